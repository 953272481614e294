package com.netease.epay.sdk.base.network;

/**
 * An SDK request that got no usable answer: the HTTP code and the request ids, for the report.
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }
}
