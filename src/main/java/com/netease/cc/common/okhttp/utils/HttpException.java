package com.netease.cc.common.okhttp.utils;

import java.io.IOException;

/**
 * A response whose status was not accepted, with its code and body text.
 */
public class HttpException extends IOException {

    private final int code;
    private final String body;

    public HttpException(int code, String body) {
        super("HTTP " + code + (body == null || body.isEmpty() ? "" : ": " + body));
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public String body() {
        return body;
    }
}
