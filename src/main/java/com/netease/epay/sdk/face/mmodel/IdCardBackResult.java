package com.netease.epay.sdk.face.mmodel;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * The server's OCR reading of an ID card's back (authority) side: field name to text, in the
 * server's order (MsonUtil reads it from "idCardBackInfo").
 */
@Keep
public class IdCardBackResult {
    public Map<String, String> fields;
}
