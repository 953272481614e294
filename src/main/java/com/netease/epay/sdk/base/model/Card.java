package com.netease.epay.sdk.base.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import epay2.EpayConfig;
import pay.chooser.Item;

/**
 * A bank card the user has bound (a quick-pay card), as the server lists it.
 */
public class Card implements Parcelable, Item {

    public static final String USEABLE = "USEABLE";
    public static final String DEBIT = "debit";
    public static final String CREDIT = "credit";

    @SerializedName("quickPayId")
    public String quickPayId;
    @SerializedName("bankId")
    public String bankId;
    @SerializedName("bankName")
    public String bankName;
    /** "debit" or "credit". */
    @SerializedName("cardType")
    public String cardType;
    @SerializedName("cardNoTail")
    public String cardNoTail;
    @SerializedName("bankAccountName")
    public String bankAccountName;
    @SerializedName("mobilePhone")
    public String mobilePhone;
    @SerializedName("bizNo")
    public String bizNo;
    @SerializedName("iconUrl")
    public String iconUrl;
    /** "USEABLE" or the reason the card can't pay now. */
    @SerializedName("useable")
    public String useable;
    @SerializedName("msg")
    public String msg;
    @SerializedName("couponInfo")
    public String couponInfo;
    @SerializedName("bankStyleId")
    public String bankStyleId;
    /** The bank's single-payment limit, as text; empty or "null" when the bank sets none. */
    @SerializedName("isBankSendLimitAmount")
    public String isBankSendLimitAmount;
    @SerializedName("needSms")
    public boolean smsRequired;
    /** The card pays only together with the bank's points deduction (set through setDto). */
    @SerializedName("needDto")
    public boolean dtoRequired;

    public Card() {
    }

    public Card(Parcel in) {
        quickPayId = in.readString();
        bankId = in.readString();
        bankName = in.readString();
        cardType = in.readString();
        cardNoTail = in.readString();
        bankAccountName = in.readString();
        mobilePhone = in.readString();
        bizNo = in.readString();
        iconUrl = in.readString();
        useable = in.readString();
        msg = in.readString();
        couponInfo = in.readString();
        bankStyleId = in.readString();
        isBankSendLimitAmount = in.readString();
        smsRequired = in.readByte() != 0;
        dtoRequired = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(quickPayId);
        dest.writeString(bankId);
        dest.writeString(bankName);
        dest.writeString(cardType);
        dest.writeString(cardNoTail);
        dest.writeString(bankAccountName);
        dest.writeString(mobilePhone);
        dest.writeString(bizNo);
        dest.writeString(iconUrl);
        dest.writeString(useable);
        dest.writeString(msg);
        dest.writeString(couponInfo);
        dest.writeString(bankStyleId);
        dest.writeString(isBankSendLimitAmount);
        dest.writeByte((byte) (smsRequired ? 1 : 0));
        dest.writeByte((byte) (dtoRequired ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    public String getQuickPayId() {
        return quickPayId;
    }

    public String getCardId() {
        return quickPayId;
    }

    public boolean hasQuickPayId() {
        return !TextUtils.isEmpty(quickPayId);
    }

    /** A bound card pays by its quick-pay id; a card only typed in has none yet. */
    public boolean isQuickPayCard() {
        return hasQuickPayId();
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getBizNo() {
        return bizNo;
    }

    public boolean isSmsRequired() {
        return smsRequired;
    }

    public boolean isDtoRequired() {
        return dtoRequired;
    }

    public boolean isUseable() {
        return USEABLE.equals(useable);
    }

    public boolean isAvailable() {
        return isUseable();
    }

    public boolean isCredit() {
        return CREDIT.equals(cardType);
    }

    /** e.g. "储蓄卡" for a debit card. */
    public static String getCardTypeName(String cardType) {
        return CREDIT.equals(cardType) ? "信用卡" : "储蓄卡";
    }

    /** e.g. "招商银行储蓄卡". */
    public String getCardLabel() {
        return (bankName == null ? "" : bankName) + getCardTypeName(cardType);
    }

    /** e.g. "招商银行储蓄卡(1234)". */
    public static String getBankCardDesc(Card card) {
        if (card == null) {
            return null;
        }
        return card.getCardLabel() + (TextUtils.isEmpty(card.cardNoTail) ? "" : "(" + card.cardNoTail + ")");
    }

    /** The user's bound cards, as the last card list request left them. */
    public static boolean hasCards() {
        List<Card> cards = EpayConfig.cardList;
        return cards != null && !cards.isEmpty();
    }

    public static Card getCardAt(int index) {
        List<Card> cards = EpayConfig.cardList;
        return cards != null && index >= 0 && index < cards.size() ? cards.get(index) : null;
    }

    /** The text under the card's title: why it can't pay, or its coupon. */
    public String getDisplayDesc() {
        return isUseable() ? couponInfo : msg;
    }

    public String getDescription() {
        return getDisplayDesc();
    }

    /** The placeholder icon of a card while its bank logo loads. */
    @Override
    public int getKind() {
        return com.netease.cc.R.drawable.epaysdk_icon_bank_default;
    }

    @Override
    public String getContentId() {
        return quickPayId;
    }

    @Override
    public String getTitle() {
        return getBankCardDesc(this);
    }

    @Override
    public String getSubtitle() {
        return getDisplayDesc();
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
