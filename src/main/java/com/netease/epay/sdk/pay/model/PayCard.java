/*
 * A card entry whose usability and description depend on an optional PayDto attached through
 * setDto. The dto field is marked with @Expose so that Gson skips it both ways when Expose
 * filtering is enabled.
 */
package com.netease.epay.sdk.pay.model;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.netease.epay.sdk.base.model.Card;

import base.CardDisplay;

import dto.PayDto;

import res.R.Strings;

import holder.DtoHolder;

import com.netease.epay.sdk.base.util.JsonUtils;

public class PayCard extends Card implements CardDisplay, DtoHolder {

    @Expose(serialize = false, deserialize = false)
    public PayDto dto;

    public static final String USABLE_RESIGN = "QUICKPAY_PLATFORM_NOT_SUPPORT_PAYGATE";

    public PayCard(Parcel in) {
        super(in);
    }

    public PayDto getDto() {
        return dto;
    }

    public void setDto(PayDto dto) {
        this.dto = dto;
    }

    @Override
    public boolean isUsable() {
        return !requiresDto() || dto != null;
    }

    @Override
    public int getResolveTipRes() {
        // Returns the forward-resolve string resource only when useable equals USABLE_RESIGN, and
        // 0 otherwise.
        if (USABLE_RESIGN.equals(useable))
            return Strings.epaysdk_forward_resolve;
        else
            return 0;
    }

    @Override
    public String getDescription() {
        // The points format, filled with the formatted dto amount and the points text, is used
        // only when a dto is required, present and has non-empty points text; otherwise the Card
        // description is returned.
        if (requiresDto() && dto != null && !TextUtils.isEmpty(dto.getPointsDesc())) {
            return JsonUtils.getString(Strings.epaysdk_pay_chooser_jifen_desp, JsonUtils.formatAmount(dto.getAmount()), dto.getPointsDesc());
        } else
            return super.getDescription();
    }
}
