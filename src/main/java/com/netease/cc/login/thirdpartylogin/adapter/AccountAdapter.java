/*
 * Supplies square avatar tiles for a Gallery of saved accounts, or ten skeleton tiles when no list
 * is given. The no-argument constructor turns on placeholder mode: getCount reports 10 and getView
 * hands each row to buildPlaceholderView. The list constructor puts an empty AccountInfo at index
 * 0, so position 0 becomes an add-account tile. That tile swaps its pressed and normal images on
 * touch and passes the release to the listener given to setClickListener. The other positions load
 * the account's avatar and show a login-type badge unless the type is 0.
 */
package com.netease.cc.login.thirdpartylogin.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.netease.cc.common.model.AccountInfo;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.util.ImageLoaderUtil;

import app.ui.common.DensityUtil;

import app.account.ThirdPartyLoginHelper;

import cc.netease.com.login.LoginResources;

import java.util.List;

public class AccountAdapter extends BaseAdapter {

    /**
     * Fixed by the constructor that runs. While true, accounts stays null and is never read, and
     * every row is a skeleton.
     */
    private boolean placeholderMode = false;

    /**
     * Index 0 is the blank AccountInfo inserted by the list constructor, so real accounts start at
     * index 1.
     */
    private List<AccountInfo> accounts;

    /**
     * Fired on the finger-up event of the add-account tile. It may be null, and then a release
     * only restores the normal image.
     */
    private View.OnClickListener clickListener;

    /**
     * Caches the two image views of item_account_avatar in the row's tag, so recycled rows skip
     * findViewById.
     */
    public static class AccountViewHolder {
        public View rootView;

        public ImageView loginTypeIcon;

        public ImageView avatarView;

        public AccountViewHolder(View rootView) {
            this.rootView = rootView;
            this.loginTypeIcon = (ImageView) rootView.findViewById(LoginResources.LoginIds.iv_login_type);
            this.avatarView = (ImageView) rootView.findViewById(LoginResources.LoginIds.iv_avatar);
        }

    }

    public AccountAdapter() {
        placeholderMode = true;
    }

    public AccountAdapter(final List<AccountInfo> list) {
        placeholderMode = false;
        // Changes the caller's list in place. Every account shifts up one, so 3 accounts give
        // getCount 4, and passing the same list twice would add two blank entries.
        list.add(0, new AccountInfo());
        accounts = list;
    }

    @Override
    public int getCount() {
        return placeholderMode ? 10 : accounts.size();
    }

    @Override
    public AccountInfo getItem(final int position) {
        // There is no model in placeholder mode, so callers get null there.
        return placeholderMode ? null : accounts.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (placeholderMode) {
            convertView = buildPlaceholderView(position, convertView, parent);
            return convertView;
        }
        AccountViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(LoginResources.LoginLayouts.item_account_avatar, parent, false);
            // 68dp converted to pixels is used for both sides, which makes a square cell. Gallery
            // needs its own LayoutParams type.
            int element_width = DensityUtil.dpToPx(parent.getContext(), 68.0F);
            convertView.setLayoutParams(new Gallery.LayoutParams(element_width, element_width));
            holder = new AccountViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The mode never changes within one instance, so a recycled view here always carries
            // the holder set when it was inflated.
            holder = (AccountViewHolder) convertView.getTag();
        }
        if (position == 0) {
            holder.avatarView.setImageResource(LoginResources.LoginDrawables.icon_add_account);
            AccountViewHolder finalHolder = holder;
            // Consumes every touch event on the avatar by returning true. Down shows the pressed
            // image, and up or cancel restores the normal one. Only up calls the click listener,
            // which is read at event time.
            holder.avatarView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            UiTools.loadImageByRes(finalHolder.avatarView, LoginResources.LoginDrawables.icon_add_account_pressed);
                            break;
                        case MotionEvent.ACTION_UP:
                            UiTools.loadImageByRes(finalHolder.avatarView, LoginResources.LoginDrawables.icon_add_account_normal);
                            if (getClickListener(AccountAdapter.this) != null) {
                                getClickListener(AccountAdapter.this).onClick(v);
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            UiTools.loadImageByRes(finalHolder.avatarView, LoginResources.LoginDrawables.icon_add_account_normal);
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
        } else {
            // A recycled view may have been the add-account tile, so its touch listener is
            // cleared. Otherwise an account tile would behave as the add button.
            holder.avatarView.setOnTouchListener(null);
            AccountInfo accountInfo = getItem(position);
            ImageLoaderUtil.loadTypedAvatar(parent.getContext(),
                    holder.avatarView,
                    ApiConstants.cgiSignatureValue,
                    accountInfo.purl,
                    accountInfo.ptype);
            if (accountInfo.logintype == 0) {
                holder.loginTypeIcon.setVisibility(View.GONE);
            } else {
                holder.loginTypeIcon.setVisibility(View.VISIBLE);
                holder.loginTypeIcon.setImageResource(ThirdPartyLoginHelper.getIconId(accountInfo.logintype));
            }
        }
        return convertView;
    }

    /**
     * Builds a skeleton tile without a holder, so both views are looked up on each call. Positions
     * 0, 5, 10 and so on hide the badge and set no avatar image. The other positions show the
     * placeholder badge and avatar.
     */
    private View buildPlaceholderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(LoginResources.LoginLayouts.item_account_avatar, parent, false);
            int element_width = DensityUtil.dpToPx(parent.getContext(), 68.0F);
            convertView.setLayoutParams(new Gallery.LayoutParams(element_width, element_width));
        }
        ImageView loginTypeIcon, avatarView;
        loginTypeIcon = (ImageView) convertView.findViewById(LoginResources.LoginIds.iv_login_type);
        avatarView = (ImageView) convertView.findViewById(LoginResources.LoginIds.iv_avatar);
        if (position % 5 == 0) {
            loginTypeIcon.setVisibility(View.GONE);
        } else {
            loginTypeIcon.setVisibility(View.VISIBLE);
            loginTypeIcon.setImageResource(LoginResources.LoginDrawables.placeholder_login_type);
            avatarView.setImageResource(LoginResources.LoginDrawables.placeholder_avatar);

        }
        return convertView;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Static so the anonymous touch listener can read the listener current at event time. This
     * means a listener set after getView still applies.
     */
    public static View.OnClickListener getClickListener(AccountAdapter accountAdapter) {
        return accountAdapter.clickListener;
    }

}
