/*
 * Renders a Gallery of recent accounts as square avatar tiles, sized by a dimension resource, each
 * with a badge for the way the account logged in. getView inflates a row or reuses a recycled one,
 * with a RecentAccountViewHolder kept in the view's tag. It then loads the avatar through
 * ImageLoaderUtil and picks the badge from the login type.
 */
package com.netease.cc.login.thirdpartylogin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.netease.cc.common.model.AccountInfo;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.constants.ApiConstants;

import app.util6.ResHelper;

import app.account.ThirdPartyLoginHelper;

import cc.netease.com.login.LoginResources;

import java.util.List;

public class RecentAccountAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied, so it must be non-null. Changes the caller makes to it show
     * up in later getCount and getView calls.
     */
    private List<AccountInfo> accounts;

    public RecentAccountAdapter(List<AccountInfo> list) {
        accounts = list;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public AccountInfo getItem(final int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecentAccountViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(LoginResources.LoginLayouts.item_recent_account_avatar, parent, false);
            // The tile size comes from a dimension resource and is used for both width and height.
            int element_width = ResHelper.getDimensionPixelSize2(LoginResources.LoginDimens.recent_account_item_size);
            convertView.setLayoutParams(new Gallery.LayoutParams(element_width, element_width));
            holder = new RecentAccountViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecentAccountViewHolder) convertView.getTag();
        }
        AccountInfo accountInfo = getItem(position);
        ImageLoaderUtil.loadTypedAvatar(parent.getContext(), holder.avatarView, ApiConstants.cgiSignatureValue, accountInfo.purl, accountInfo.ptype);
        // Type 0 hides the badge. Type 5, the type doPhoneLogin records for phone logins, uses the
        // phone icon directly. Any other value asks ThirdPartyLoginHelper for the icon.
        final int loginType = accountInfo.logintype;
        if (loginType == 0) {
            holder.loginTypeIcon.setVisibility(View.GONE);
        } else if (loginType == 5) {
            holder.loginTypeIcon.setVisibility(View.VISIBLE);
            holder.loginTypeIcon.setImageResource(LoginResources.LoginDrawables.icon_login_type_phone);
        } else {
            holder.loginTypeIcon.setVisibility(View.VISIBLE);
            holder.loginTypeIcon.setImageResource(ThirdPartyLoginHelper.getIconId(accountInfo.logintype));
        }
        return convertView;
    }

    /**
     * Holds the badge and avatar views of item_recent_account_avatar so recycled rows skip the
     * lookups.
     */
    public static class RecentAccountViewHolder {
        public ImageView loginTypeIcon;

        public ImageView avatarView;

        public RecentAccountViewHolder(View rootView) {
            loginTypeIcon = (ImageView) rootView.findViewById(LoginResources.LoginIds.iv_login_type);
            avatarView = (ImageView) rootView.findViewById(LoginResources.LoginIds.iv_avatar);
        }
    }
}
