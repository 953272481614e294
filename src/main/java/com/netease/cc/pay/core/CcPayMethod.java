/*
 * Enumerates payment methods, each with an id, a pay gate, a sub gate and a converter for request
 * parameters.
 */
package com.netease.cc.pay.core;

import android.text.TextUtils;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public enum CcPayMethod {
    WXPAY("", "EpayThirdPay", "", DefaultPayConverter.INSTANCE),
    ALIPAY("alipay", "AlipayAll", "AlipaySdk", DefaultPayConverter.INSTANCE),
    EPAY("netease", "Epay", "EpaySdk", DefaultPayConverter.INSTANCE),
    UNIONPAY("cloud", "UnionpayCloudPay", "UnionpayCloudPay", DefaultPayConverter.INSTANCE),
    /**
     * GAME_POINT uses the same value for id, gate and sub gate; PayLauncher routes it to
     * PointVerifyPresenter instead of a channel processor.
     */
    GAME_POINT("point", "point", "point", DefaultPayConverter.INSTANCE),
    /**
     * HUA_BEI shares ALIPAY's gates; its converter adds an enable_paymethod entry to the passed
     * map, mutating it, before the default conversion.
     */
    HUA_BEI("huabei", "AlipayAll", "AlipaySdk", new DefaultPayConverter() {
        @Override
        public Map<Object, Object> convertParams(@NotNull CcPayMethod method, @NotNull Map<Object, Object> params) {
            params.put("enable_paymethod", "pcredit");
            return super.convertParams(method, params);
        }
    });

    private final String id;
    private final String payGate;
    private final String subGate;
    private final PayParamConverter converter;

    CcPayMethod(String id, String payGate, String subGate, PayParamConverter converter) {
        // Ids are stored uppercased, so alipay becomes ALIPAY, which isIdEqual matches
        // case-insensitively.
        this.id = id.toUpperCase();
        this.payGate = payGate;
        this.subGate = subGate;
        this.converter = converter;
    }

    public PayParamConverter getConverter() {
        return converter;
    }

    public String getId() {
        return id;
    }

    public String getPayGate() {
        return payGate;
    }

    public String getSubGate() {
        return subGate;
    }

    public boolean isIdEqual(String idString) {
        // Null or empty input never matches any method.
        if (TextUtils.isEmpty(idString)) return false;
        return idString.equalsIgnoreCase(id);
    }

}
