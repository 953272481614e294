/*
 * Supplies a pay request's gateway fields by writing the pay method's paygate and subgate into the
 * caller's map in place and returning that same map.
 */
package com.netease.cc.pay.core;

import androidx.annotation.NonNull;

import java.util.Map;

class DefaultPayConverter implements PayParamConverter {

    public static final DefaultPayConverter INSTANCE = new DefaultPayConverter();

    public DefaultPayConverter() {}

    @Override
    public Map<Object, Object> convertParams(@NonNull CcPayMethod payMethod, @NonNull Map<Object, Object> base) {
        base.put("paygate", payMethod.getPayGate());
        base.put("subgate", payMethod.getSubGate());
        return base;
    }

}
