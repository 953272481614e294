/*
 * Holds a wallet's real-name record parsed from JSON, with the num and name keys mapped onto
 * idCard and realName, and produces masked forms of both for display. Parsing yields null if any
 * exception is thrown, and valid then checks that the usable flag and both strings arrived. The
 * masking methods read the length of their string directly, so they depend on that check having
 * passed.
 */
package com.netease.cc.user.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import app.log4.Logger2;

public class WalletRealNameModel extends JsonModel {

    public static final String TAG = "WalletRealNameInfo";
    public Boolean usable;
    @SerializedName("num")
    public String idCard;
    @SerializedName("name")
    public String realName;

    public static WalletRealNameModel parseWalletRealNameInfoFromJsonStr(String walletRealNameInfoStr) {
        WalletRealNameModel realNameInfoModel = null;

        try {
            // Any exception is logged under TAG and swallowed, so the caller gets null.
            realNameInfoModel = parseObject(walletRealNameInfoStr, WalletRealNameModel.class);
        } catch (Exception e) {
            Logger2.i(TAG, e, true);
        }

        return realNameInfoModel;
    }

    public static boolean valid(WalletRealNameModel info) {

        return info != null && info.usable != null &&  info.idCard != null && info.realName != null;

    }

    /**
     * Examples: "AB" becomes "*B", "ABC" becomes "A*C" and "ABCDE" becomes "**CDE"; names of
     * length 0 or 1 are returned unchanged.
     */
    public String shieldedName() {

        String rstName = realName;
        int size = realName.length();

        if (size == 2) {
            //两个字姓名屏蔽第一个字符
            rstName = "*" + realName.charAt(1);
        } else if (size == 3) {
            //三个字姓名屏蔽中间字符，保留第一个和最后一个字符
            rstName = realName.charAt(0) + "*" + realName.charAt(2);
        } else if (size > 3) {
            //四个字以上名字屏蔽第一、二字符
            rstName = "**" + realName.substring(2, size);
        }

        return rstName;
    }

    /**
     * A 15-character id keeps its first 6 and last 3 characters, an 18-character id its first 8
     * and last 4, each with six asterisks between them, so the length stays 15 or 18; any other
     * length is returned unmasked.
     */
    public String shieldedNum() {
        String num = idCard;

        int length = idCard.length();

        if (length == 15) {
            num = idCard.substring(0, 6) + "******" + idCard.substring(12, 15);
        } else if (length == 18){
            num = idCard.substring(0, 8) + "******" + idCard.substring(14, 18);
        }

        return num;
    }
}
