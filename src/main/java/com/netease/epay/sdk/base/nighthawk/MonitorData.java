/*
 * Models one monitoring event, signs it and builds the JSON body that MonitorUploader posts.
 * buildParamMap gathers the fields in key order, and buildSignPayload renders that map as a
 * JSON-style string. signWith encodes that string with Base64Codec, turns the result into hex and
 * hands it to RsaUtils with the key, keeping the output in sign. toJson merges the same map with
 * the CommonParams extras and sign, so signWith must run first for bizSign to carry a value. The
 * extras are not part of the signed string.
 */
package com.netease.epay.sdk.base.nighthawk;

import app.model.CommonParams;

import app.util4.Base64Codec;
import app.util4.ErrorReporter;
import app.util4.HexUtils;
import app.util4.RsaUtils;

import com.netease.epay.sdk.base.util.JsonUtils;

import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 对需要上报的监控数据进行建模
 */
public class MonitorData {
    public static final String CODE_ZERO = "0";
    public static final String CODE_ONE = "1";
    public static final String CODE_TWO = "2";
    public static final String CODE_THREE = "3";

    public String monitorBizType;
    public String payGate;
    public String subGate;
    public String bizDateTime;
    public boolean isBizSuccess;
    public String errorCode;
    public String errorMsg;
    public String errorLevel;
    public boolean isCommunicateException;
    public boolean isSystemException;
    private String sign;
    private JSONObject extraParams;

    public MonitorData(String monitorBizType, String payGate, String subGate,
                       String bizDateTime, boolean isBizSuccess) {
        this.monitorBizType = monitorBizType;
        this.payGate = payGate;
        this.subGate = subGate;
        this.bizDateTime = bizDateTime;
        this.isBizSuccess = isBizSuccess;
        this.extraParams = new CommonParams().build();
    }

    /**
     * Returns false when encoding throws, in which case the exception is reported and the RSA step
     * is skipped. It also returns false when RsaUtils.encrypt returns null.
     */
    public boolean signWith(String signKey) {
        String plainText = buildSignPayload();
        String base64Cipher = null;
        try {
            byte[] bytes = plainText.getBytes(StandardCharsets.UTF_8);
            base64Cipher = Base64Codec.encode(bytes);
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0155_P");
        }

        if (base64Cipher == null) return false;

        String hexCipher = HexUtils.toHexString(base64Cipher);
        sign = RsaUtils.encrypt(signKey, hexCipher);
        return sign != null;
    }

    public JSONObject toJson() {
        JSONObject data = new JSONObject(buildParamMap());

        // Extras are added after the signed fields, so a clashing name is settled by
        // JsonUtils.put.
        Iterator<String> indicator = extraParams.keys();
        while (indicator.hasNext()) {
            String frame = indicator.next();
            JsonUtils.put(data, frame, extraParams.opt(frame));
        }

        JsonUtils.put(data, "bizSign", sign);

        return data;
    }

    private String buildSignPayload() {
        SortedMap<String, Object> sortedParamMap = buildParamMap();

        StringBuffer buffer = new StringBuffer("{");
        for (Map.Entry<String, Object> entry : sortedParamMap.entrySet()) {
            String k = entry.getKey();
            Object v = entry.getValue();
            // Null fields are dropped entirely. For example, with bizDateTime "x", payGate "p",
            // both flags false, isBizSuccess true and everything else null, the result is
            // {"bizDateTime":"x","encryptType":"RSA2","isBizSuccess":true,"isCommunicateException":false,"isSystemException":false,"payGate":"p"}.
            if (v == null) continue;
            if (buffer.length() > 1) buffer.append(',');
            buffer.append(quote(k)).append(':').append(formatValue(v));
        }
        return buffer.append('}').toString();
    }

    private SortedMap<String, Object> buildParamMap() {
        // Plain case-sensitive String.compareTo, the same as TreeMap's natural order, fixes the
        // signed key order: bizDateTime, bizErrorLevel, encryptType, errorCode, errorMsg,
        // isBizSuccess, isCommunicateException, isSystemException, monitorBizType, payGate,
        // subGate.
        SortedMap<String, Object> data = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.compareTo(s2);
            }
        });

        data.put("bizDateTime", bizDateTime);
        data.put("bizErrorLevel", errorLevel);
        data.put("errorCode", errorCode);
        data.put("errorMsg", errorMsg);
        data.put("isBizSuccess", isBizSuccess);
        data.put("isCommunicateException", isCommunicateException);
        data.put("isSystemException", isSystemException);
        data.put("monitorBizType", monitorBizType);
        data.put("payGate", payGate);
        data.put("subGate", subGate);
        data.put("encryptType", "RSA2");

        return data;
    }

    private Object formatValue(Object input) {
        // Booleans go out bare as true or false; every other value is quoted through toString, so
        // numbers also appear as strings.
        if(input instanceof Boolean) return input;
        return quote(input.toString());
    }

    /**
     * e.g. input = 234.30  →  "234.30"
     */
    public String quote(String input) {
        if (input == null) {
            return "\"\"";
        }

        return String.format("\"%s\"", input);
    }

}
