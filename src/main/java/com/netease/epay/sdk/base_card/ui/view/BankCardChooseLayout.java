/*
 * Builds a vertical list of card rows from one BankInfo's bankCardList and keeps a single
 * selection. setCardList inflates a row per card and picks the selection as it goes, then
 * updateSelection notifies the listener and marks the matching row. Tapping a row makes its tagged
 * card the selection and repeats that update. Set the listener before setCardList to hear the
 * initial selection. Each setCardList call appends rows and does not remove existing ones.
 */
package com.netease.epay.sdk.base_card.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.epay.sdk.base.view.NetLoadImageView;

import pay.bank.BankCardInfo;
import pay.bank.BankInfo;
import epay.config.ResourceIds;
import app.util4.ErrorReporter;

public class BankCardChooseLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Matched against row tags by reference in updateSelection. It is never set to a card under
     * maintenance.
     */
    private BankCardInfo selectedCard;
    private OnItemSelectedListener itemSelectedListener;

    public BankCardChooseLayout(Context context) {
        this(context, null);
    }

    public BankCardChooseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BankCardChooseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setCardList(BankInfo cardList) {
        // A missing or empty list is reported, and no rows are added or selection updates made.
        if (cardList == null || cardList.bankCardList == null || cardList.bankCardList.isEmpty()) {
            ErrorReporter.report("EP1503_P");
            return;
        }
        for (BankCardInfo card : cardList.bankCardList) {
            addCardItem(card);
        }
        updateSelection();
    }

    private void addCardItem(final BankCardInfo card) {
        // A card without a type is reported and gets no row, so it can never be selected.
        if (TextUtils.isEmpty(card.cardType)) {
            ErrorReporter.report("EP1502_P");
            return;
        }
        View bankCardItem = View.inflate(getContext(), ResourceIds.LayoutIds.epaysdk_layout_card_item, null);
        bankCardItem.setClickable(true);
        // The card in the tag lets onClick and updateSelection map a row back to its card.
        bankCardItem.setTag(card);
        bankCardItem.setOnClickListener(this);

        TextView bankNameView = bankCardItem.findViewById(ResourceIds.ViewIds.tv_bank_card_type_title);
        bankNameView.setText(card.bankName);
        TextView bankTypeView = bankCardItem.findViewById(ResourceIds.ViewIds.tv_bank_card_type);
        // Any type other than "debit", including unexpected values, gets the credit card label.
        String bankTypeText = "debit".equals(card.cardType) ? "储蓄卡" : "信用卡";
        bankTypeView.setText(bankTypeText);
        TextView couponView = bankCardItem.findViewById(ResourceIds.ViewIds.tv_bank_promotion);
        if (card.couponInfo != null && !TextUtils.isEmpty(card.couponInfo.amountDesc)) {
            couponView.setVisibility(View.VISIBLE);
            couponView.setText(card.couponInfo.amountDesc);
        } else {
            couponView.setVisibility(View.GONE);
        }

        ((NetLoadImageView) bankCardItem.findViewById(ResourceIds.ViewIds.nliv_logo)).setPlaceholderRes(ResourceIds.DrawableIds.epaysdk_icon_bank_default).setImageUrl(card.getAbsoluteIconUrl());

        // Measuring with unspecified specs gives the row's natural height, which becomes its fixed
        // height. The width is match-parent (-1).
        bankCardItem.measure(0, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, bankCardItem.getMeasuredHeight());
        addView(bankCardItem, params);

        // Selection rule: maintained cards are skipped, the first available card is taken, and any
        // later available card with defaultSelect overrides it. For cards A (maintained), B, C
        // (defaultSelect) and D (defaultSelect), the selection goes B, then C, then D, so the last
        // flagged card wins.
        if (card.maintain) {
            setItemUnavailable(bankCardItem);
        } else if (selectedCard == null) {
            // 默认选中第一张
            selectedCard = card;
        } else if (card.defaultSelect) {
            selectedCard = card;
        }
    }

    private void updateSelection() {
        // With no available card, the problem is reported, the listener is not called and no row
        // is marked.
        if (selectedCard == null) {
            ErrorReporter.report("EP1504_P");
            return;
        }
        // Called on every update, including a tap on the already selected card.
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(selectedCard);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            View cardItem = child.findViewById(ResourceIds.ViewIds.ll_card_item);
            View selectIcon = child.findViewById(ResourceIds.ViewIds.iv_card_select);
            // Both the row background and the check icon follow the same reference match.
            boolean isSelected = selectedCard == child.getTag();
            cardItem.setSelected(isSelected);
            selectIcon.setSelected(isSelected);
        }
    }

    private void setItemUnavailable(View itemView) {
        ((TextView) itemView.findViewById(ResourceIds.ViewIds.tv_bank_card_type_title)).setTextColor(getResources().getColor(ResourceIds.ColorIds.epaysdk_main_text_second));
        ((TextView) itemView.findViewById(ResourceIds.ViewIds.tv_bank_card_type)).setTextColor(getResources().getColor(ResourceIds.ColorIds.epaysdk_main_text_second));
        itemView.findViewById(ResourceIds.ViewIds.nliv_logo).setAlpha(0.5f);
        itemView.findViewById(ResourceIds.ViewIds.iv_card_select).setVisibility(View.GONE);
        itemView.findViewById(ResourceIds.ViewIds.tv_maintaining).setVisibility(View.VISIBLE);
        // A disabled view does not deliver clicks, so a maintained row cannot become the
        // selection.
        itemView.setEnabled(false);
    }

    public BankCardInfo getSelectedCard() {
        return selectedCard;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BankCardInfo card);
    }

    @Override
    public void onClick(View v) {
        // Each row's tag is the BankCardInfo set in addCardItem.
        selectedCard = (BankCardInfo) v.getTag();
        updateSelection();
    }
}
