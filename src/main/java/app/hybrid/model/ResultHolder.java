/*
 * Carries one bridge result: a callback id, a typed BaseMsg payload, and a numeric code with a
 * message.
 */
package app.hybrid.model;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

public class ResultHolder<T extends BaseMsg> {
    public String callbackId;
    public T payload;

    public int code;
    public String message;

}
