/*
 * A user's profile, built from server JSON by fromJson and turned into display text. Gender,
 * birthday and location each have a check for whether they are set. getUserInfo combines those
 * checks with a Location that getLocation resolves off the main thread. labels is a bit field read
 * by isOfficial and isBlueV.
 */
package com.netease.cc.model;

import android.text.SpannableString;

import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.R;

import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

import app.util6.ResHelper;

import org.json.JSONObject;

public class UserDetailInfo {
    /**
     * This default only applies to instances created directly. fromJson replaces it with
     * optString, which gives "" when the key is missing, and isBirthdaySet then returns false.
     */
    public String birthday = "1998-01-01";
    public static final String DEFAULT_BIRTHDAY = "1998-01-01";

    // 省
    public String province;

    public String uid;
    // 0：女；1：男；2：保密
    public int gender;
    public String nickname;
    public int pType;
    public String pUrl;
    public int cuteId;
    public String sign;

    // 市
    public String city;
    /**
     * Bit flags: value 1 is checked by isOfficial and value 2 by isBlueV.
     */
    public int labels;

    public int beautifulIdGrade;

    public int vipLevel;

    public int wealthLevel;

    /**
     * 是否是官V
     *
     * @return true - 是
     */
    public boolean isOfficial() {
        // Checks the lowest bit only; for example, labels 3 makes both this method and isBlueV
        // return true.
        return (this.labels & 1) == 1;
    }

    /**
     * 是否是蓝V
     *
     * @return true - 是
     */
    public boolean isBlueV() {
        return (this.labels & 2) == 2;
    }

    /**
     * 是否是女
     *
     * @return true - 是
     */
    public boolean isFemale() {
        return this.gender == FEMALE;
    }

    /**
     * json解析
     *
     * @param jsonData 服务端返回json
     * @return UserDetailInfo
     */
    public static UserDetailInfo fromJson(JSONObject jsonData) {
        UserDetailInfo detailInfo = new UserDetailInfo();
        detailInfo.uid = jsonData.optString("uid");
        // A missing gender key falls back to SECRET, which isGenderSet treats as not set.
        detailInfo.gender = jsonData.optInt("gender", SECRET);
        detailInfo.nickname = jsonData.optString("nickname");
        // A missing ptype becomes -1; the other int fields fall back to optInt's default of 0.
        detailInfo.pType = jsonData.optInt("ptype", -1);
        detailInfo.pUrl = jsonData.optString("purl");
        detailInfo.cuteId = jsonData.optInt("cuteid");
        detailInfo.sign = jsonData.optString("sign");
        detailInfo.birthday = jsonData.optString("birthday");
        detailInfo.province = jsonData.optString("province");
        detailInfo.city = jsonData.optString("city");
        detailInfo.labels = jsonData.optInt("labels");
        detailInfo.beautifulIdGrade = jsonData.optInt("cuteidgrade");
        detailInfo.vipLevel = jsonData.optInt("noble_level");
        detailInfo.wealthLevel = jsonData.optInt("wealth_level");
        return detailInfo;
    }

    @Override
    public String toString() {
        return "UserDetailInfo{" +
                "birthday='" + birthday + '\'' +
                ", province='" + province + '\'' +
                ", uid='" + uid + '\'' +
                ", gender=" + gender +
                ", nickname='" + nickname + '\'' +
                ", pType=" + pType +
                ", pUrl='" + pUrl + '\'' +
                ", cuteId=" + cuteId +
                ", sign='" + sign + '\'' +
                ", city='" + city + '\'' +
                '}';
    }

    private static final int FEMALE = 0;
    private static final int MALE = 1;
    private static final int SECRET = 2;

    private boolean isBirthdaySet() {
        return StringUtils.isNotEmpty(birthday);
    }

    private boolean isGenderSet() {
        return gender != SECRET;
    }

    /**
     * On a new instance province and city are null, which also counts as set, because
     * "-1".equals(null) is false.
     */
    private boolean isLocationSet() {
        // 省份和市同时为"-1"时才表示没有设置地理位置
        return !("-1".equals(province)) || !("-1".equals(city));
    }

    /**
     * 获取性别文字描述
     *
     * @return 根据gender显示，0：女；1：男；2：保密
     */
    public String getGender() {
        // Any value other than 0 or 1 gets the secret text.
        if (gender == FEMALE) {
            return ResHelper.getString4(R.string.text_personal_gender_female);
        } else if (gender == MALE) {
            return ResHelper.getString4(R.string.text_personal_gender_male);
        } else {
            return ResHelper.getString4(R.string.text_personal_gender_secret);
        }
    }

    public String getBirthday() {
        return this.birthday;
    }

    /**
     * 获取地理位置
     *
     * @return 地理位置
     */
    public Observable<Location> getLocation() {
        // fromCallable waits until subscription to read the asset, so every subscription reads it
        // again. IOException or JSONException from getCityFromJSON arrives as an onError.
        return Observable.fromCallable(new Callable<Location>() {
            @Override
            public Location call() throws Exception {
                return Location.getCityFromJSON(province, city);
            }
        }).compose(RxTransformers.getIoMainTransformer());
    }

    /**
     * 获取用户签名
     *
     * @param isSelf 是否是本人
     * @return 签名为空时，本人与其他人显示不同的默认文案
     */
    public String getSignature(boolean isSelf) {
        if (StringUtils.isEmpty(sign)) {
            // An empty signature shows a different default text for the user themself than for
            // others.
            return ResHelper.getString4(isSelf ? R.string.txt_default_i_has_no_signature : R.string.txt_default_user_signature);
        } else {
            return sign;
        }
    }

    /**
     * 获取用户签名，直接返回文本
     *
     * @return sign
     */
    public String getSignature() {
        return this.sign;
    }

    public String getUserAge() {
        // The age is computed from birthday and the unit "岁" is appended. getUserAgeWithNull
        // returns "" for an empty birthday instead.
        return DateUtils2.getAgeByBirthday(getBirthday()) + "岁";
    }

    public String getUserAgeWithNull() {
        if (StringUtils.isEmpty(getBirthday())) {
            return "";
        } else {
            return DateUtils2.getAgeByBirthday(getBirthday()) + "岁";
        }
    }

    // 性别、省市、生日都未设置时显示默认文案；
    // 只设置了性别时只显示性别；
    // 其他情况显示：性别 + 空格 + 年龄 + 空格 + 省市（未设置的项省略）
    public CharSequence getUserInfo(Location location) {

        // Example: gender 1, both location fields "-1" and an empty birthday take the second
        // branch and give only the gender text. Any case with a birthday or a location set takes
        // the third branch, which always starts with the gender text (even the secret text) and
        // adds age and address separated by two spaces. location must be non-null whenever
        // isLocationSet is true.
        if (!isGenderSet() && !isLocationSet() && !isBirthdaySet()) {
            return new SpannableString(ResHelper.getString4(R.string.txt_default_user_info));
        } else if (isGenderSet() && !isLocationSet() && !isBirthdaySet()) {
            return getGender();
        } else {
            return getGender() +
                    (isBirthdaySet() ? ("  " + getUserAge()) : "") +
                    (isLocationSet() ? ("  " + location.address()) : "");
        }
    }
}
