/*
 * Converts a request parameter map for the given payment method.
 */
package com.netease.cc.pay.core;

import java.util.Map;

interface PayParamConverter {
    Map<Object, Object> convertParams(CcPayMethod method, Map<Object, Object> params);
}
