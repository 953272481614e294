/*
 * Carries the server's guidance for paying again after a payment fails. Its recommended switch
 * method is expected to be one of the four constants, and the other fields hold explanatory text
 * and identifiers for the follow-up step. Every value is written to a Parcel as a string.
 */
package com.netease.epay.sdk.base_pay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SecondPayInfo implements Parcelable {

    public static final String PAY_METHOD_ORIGINCARD_BINDAGAIN = "originCardBindAgain";
    public static final String PAY_METHOD_NEWCARD = "newCard";
    public static final String PAY_METHOD_SWITCH_BALANCE = "switchBalance";
    public static final String PAY_METHOD_SWITCH_OTHERCARD = "switchOtherCard";


    // 推荐的 switch 支付方式，为上面四个常数之一
    public String recommendSwitchPayMethod;
    // 支付失败原因
    public String failReason;
    // 后续引导提示文案
    public String secondPayGuideMsg;
    // 重新绑定后新卡的 bankStyleId
    public String bankStyleId;
    // 当前支持的支付方式标识
    public String supportGateSign;

    // 返回用户可用新快捷的id
    public String quickPayId;
    /**
     * The only constructor reads the six strings in the same order writeToParcel writes them;
     * reordering either side puts values into the wrong fields.
     */
    public SecondPayInfo(Parcel in) {
        recommendSwitchPayMethod = in.readString();
        failReason = in.readString();
        secondPayGuideMsg = in.readString();
        bankStyleId = in.readString();
        supportGateSign = in.readString();
        quickPayId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.recommendSwitchPayMethod);
        dest.writeString(this.failReason);
        dest.writeString(this.secondPayGuideMsg);
        dest.writeString(this.bankStyleId);
        dest.writeString(this.supportGateSign);
        dest.writeString(this.quickPayId);
    }

    /**
     * Android uses this to recreate a SecondPayInfo from a Parcel; newArray gives an array of
     * nulls.
     */
    public static final Creator<SecondPayInfo> CREATOR = new Creator<SecondPayInfo>() {
        @Override
        public SecondPayInfo createFromParcel(final Parcel source) {
            return new SecondPayInfo(source);
        }

        @Override
        public SecondPayInfo[] newArray(final int size) {
            return new SecondPayInfo[size];
        }
    };

}
