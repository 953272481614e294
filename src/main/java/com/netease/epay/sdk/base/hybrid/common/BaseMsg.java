/*
 * Base bean for hybrid protocol messages: it carries the pass-through context field, which is read
 * from the request JSON and carried across Parcel writes and reads as a single string.
 */
package com.netease.epay.sdk.base.hybrid.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 所有hybrid交互协议对应的msg实体bean的基类
 *
 * @see FinanceHandler
 */
public class BaseMsg implements Parcelable {

    /**
     * 通用透传字段，允许h5附带数据，sdk应该在所有回包中透传该字段
     */
    public String context;

    /**
     * 由sdk从原始input数据初始化上述字段
     */
    public BaseMsg(JSONObject j) {
        if (j != null) {
            // optString gives an empty string, not null, when the key is absent, while a null JSON
            // object leaves context null.
            context = j.optString("context");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.context);
    }

    public BaseMsg() {
    }

    /**
     * Must read fields in the same order that writeToParcel writes them, which here is only
     * context.
     */
    public BaseMsg(Parcel in) {
        this.context = in.readString();
    }

    public static final Parcelable.Creator<BaseMsg> CREATOR = new Parcelable.Creator<BaseMsg>() {
        @Override
        public BaseMsg createFromParcel(Parcel source) {
            return new BaseMsg(source);
        }

        @Override
        public BaseMsg[] newArray(int size) {
            return new BaseMsg[size];
        }
    };
}
