/*
 * Extends a card with optional points-bank deduction data that controls how it is shown and
 * whether it can be chosen. The card is disabled when deduction data is required but missing. It
 * shows a deduction description when that data is present. It uses a re-sign notice skin when its
 * useable status equals USABLE_RESIGN.
 */
package com.netease.epay.sdk.base_pay.model;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base_pay.ResourceIds;

import pay.chooser.ExtendedItem;

import pay.info.JifenBankInfo;

import skin.SkinIndexProvider;

public class PayCard extends Card implements SkinIndexProvider, ExtendedItem {
    public static final String USABLE_RESIGN = "QUICKPAY_PLATFORM_NOT_SUPPORT_PAYGATE";

    @Expose(serialize = false,deserialize = false)
    private JifenBankInfo dto;

    public JifenBankInfo getDto() {
        return dto;
    }

    public void setDto(JifenBankInfo dto) {
        this.dto = dto;
    }

    public PayCard(Parcel p) {
        super(p);
    }

    @Override
    public boolean isEnabled() {
        // A card that does not require deduction data is always enabled.
        return !isDtoRequired() || dto != null;
    }

    @Override
    public int getSkinIndex() {
        return USABLE_RESIGN.equals(useable) ? ResourceIds.CardTexts.RESIGN_NOTICE : 0;
    }

    @Override
    public String getDisplayDesc() {
        // Falls back to the card's default description unless dto is required, present and has a
        // non-empty deduction text.
        if (isDtoRequired() && dto != null && !TextUtils.isEmpty(dto.getDeductionDesc())) {
            return JsonUtils.getString(ResourceIds.CardTexts.DEDUCTION_FORMAT, JsonUtils.getBankName(dto.getBankId()), dto.getDeductionDesc());
        }
        return super.getDisplayDesc();
    }

}
