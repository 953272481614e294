package com.netease.epay.sdk.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One action the server suggests after an error: a button titled title whose way says what it
 * does (quit, open the page in content, call the number in content, ...). subContent is the URL
 * used instead of content when the wallet app is installed.
 */
public class SuggestAction implements Parcelable {

    public String title;
    public String way;
    public String content;
    public String subContent;
    public boolean quitAfterClose;
    public boolean hideBackButton;

    public SuggestAction() {
    }

    protected SuggestAction(Parcel in) {
        title = in.readString();
        way = in.readString();
        content = in.readString();
        subContent = in.readString();
        quitAfterClose = in.readByte() != 0;
        hideBackButton = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(way);
        dest.writeString(content);
        dest.writeString(subContent);
        dest.writeByte((byte) (quitAfterClose ? 1 : 0));
        dest.writeByte((byte) (hideBackButton ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SuggestAction> CREATOR = new Creator<SuggestAction>() {
        @Override
        public SuggestAction createFromParcel(Parcel in) {
            return new SuggestAction(in);
        }

        @Override
        public SuggestAction[] newArray(int size) {
            return new SuggestAction[size];
        }
    };
}
