/*
 * Shows a list of banks in a ListView. setCards stores the rows and the footer flag. getView
 * inflates a row or reuses a recycled one, then binds its logo, name, coupon and maintenance state
 * and sets its dividers. Each row gets a click handler that ignores banks under maintenance.
 * Otherwise the handler passes the bank to the registered OnItemClickListener or, when no listener
 * is set and the row sits in a FragmentLayoutActivity, opens BankCardEntry. setCards only stores
 * the references and does not notify data-set observers itself.
 */
package com.netease.epay.sdk.base_card.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.view.NetLoadImageView;
import com.netease.epay.sdk.base_card.biz.BankCardEntry;

import pay.bank.BankInfo;
import epay.config.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Stays null until setCards runs, and getCount reports 0 meanwhile. After setCards it is never
     * null, because a null argument is replaced by an empty list.
     */
    private List<BankInfo> cards = null;
    /**
     * Read only for the last row, where it decides whether the bottom divider shows.
     */
    private boolean showFooter = true;

    /**
     * Cached in each row's tag at inflation, so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        public NetLoadImageView logo;
        public TextView nameText;
        public TextView couponText;
        public TextView maintainText;
        public ImageView arrowImage;
        public View topDivider;
        public View bottomDivider;
    }

    public interface OnItemClickListener {
        void onItemClick(BankInfo bankInfo);
    }

    /**
     * When null, clicks on available rows fall back to opening BankCardEntry.
     */
    private OnItemClickListener itemClickListener;

    public BankCardAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public BankInfo getItem(int position) {
        // Returns null instead of throwing when there is no list or the position is past its end.
        return cards != null && cards.size() > position ? cards.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and carry no identity across
        // setCards calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The theme mode is applied only here at inflation; recycled rows keep what they were
            // given then.
            convertView = inflater.inflate(ResourceIds.LayoutIds.epaysdk_item_bank_list, null);
            LightDarkSupport.setLightOrDarkMode(convertView.getContext(), convertView);

            holder = new ViewHolder();
            holder.logo = convertView.findViewById(ResourceIds.ViewIds.nliv_bank_logo);
            holder.nameText = convertView.findViewById(ResourceIds.ViewIds.tv_bank_name);
            holder.couponText = convertView.findViewById(ResourceIds.ViewIds.tv_bank_coupon);
            holder.maintainText = convertView.findViewById(ResourceIds.ViewIds.tv_bank_maintain);
            holder.arrowImage = convertView.findViewById(ResourceIds.ViewIds.iv_bank_arrow);
            holder.topDivider = convertView.findViewById(ResourceIds.ViewIds.view_item_divider);
            holder.bottomDivider = convertView.findViewById(ResourceIds.ViewIds.view_footer_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click handler below captures this row's bank rather than whatever the
        // recycled view shows later.
        final BankInfo bankInfo = cards.get(position);

        holder.logo.setPlaceholderRes(ResourceIds.DrawableIds.epaysdk_icon_bank_default).setImageUrl(bankInfo.getAbsoluteIconUrl());
        holder.nameText.setText(bankInfo.bankName);
        // Both branches set every state-dependent view, because a recycled row may still carry the
        // previous bank's colour, alpha and visibilities. Banks under maintenance are greyed, half
        // transparent, and show the maintenance label instead of the coupon and arrow.
        if (bankInfo.maintain) {
            holder.nameText.setTextColor(convertView.getResources().getColor(ResourceIds.ColorIds.epaysdk_main_text_second));
            holder.logo.setAlpha(0.5f);
            holder.couponText.setVisibility(View.GONE);
            holder.arrowImage.setVisibility(View.GONE);
            holder.maintainText.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setTextColor(convertView.getResources().getColor(ResourceIds.ColorIds.epaysdk_main_text));
            holder.logo.setAlpha(1f);
            holder.arrowImage.setVisibility(View.VISIBLE);
            holder.maintainText.setVisibility(View.GONE);
            // The coupon shows only when proposalCoupon exists and its amountDesc is non-empty.
            // Either missing hides it.
            if (bankInfo.proposalCoupon != null && !TextUtils.isEmpty(bankInfo.proposalCoupon.amountDesc)) {
                holder.couponText.setVisibility(View.VISIBLE);
                holder.couponText.setText(bankInfo.proposalCoupon.amountDesc);
            } else {
                holder.couponText.setVisibility(View.GONE);
            }
        }

        // A new handler is set on each bind and replaces the old one, so a recycled row never
        // fires for the bank it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bankInfo.maintain) {
                    return;
                }

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bankInfo);
                } else if (v.getContext() instanceof FragmentLayoutActivity) {
                    BankCardEntry entry = new BankCardEntry();
                    entry.showEntry((FragmentLayoutActivity) v.getContext(), bankInfo.toString());
                }
            }
        });

        // With 5 cards, position 4 hides the top divider and shows the bottom one only if
        // showFooter is true. Positions 0 to 3 show the top divider and hide the bottom one.
        if(position == getCount()-1){
            holder.bottomDivider.setVisibility(showFooter?View.VISIBLE:View.GONE);
            holder.topDivider.setVisibility(View.GONE);
        }else {
            holder.bottomDivider.setVisibility(View.GONE);
            holder.topDivider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void setCards(List<BankInfo> cards, boolean showFooter) {
        // The list is kept by reference, so later changes the caller makes to it show up on the
        // next redraw.
        this.cards = cards == null ? new ArrayList<BankInfo>() : cards;
        this.showFooter = showFooter;
    }

    /**
     * Passing null restores the BankCardEntry fallback.
     */
    public void setItemClickListener(@Nullable OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
