/*
 * The full JSON reply is kept in the response field and printed in the message.
 */
package com.netease.cc.rx2;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * 接口返回成功但没有可用的data时，发射此Throwable；response为完整的返回
 */
public class DataNullException extends Exception {

    @Nullable
    public JSONObject response;

    public DataNullException(@Nullable JSONObject response) {
        // A null response appears as "null".
        super("Request data is null, response:" + response);
        this.response = response;
    }
}
