/*
 * Gson-mapped results of several account checks, each a nested object that carries at least a code
 * string. Three helpers reduce the e-pay, agreement and real-name checks to booleans. Each returns
 * true only when the nested object exists and its code is exactly "SUC"; a missing object, a null
 * or empty code, or any other code gives false. The remaining checks are only exposed as raw
 * objects for callers to read.
 */
package com.netease.cc.componentgift.ccwallet.model;

import com.google.gson.annotations.SerializedName;

import app.ui.common.StringUtils;

import java.io.Serializable;

public class PrecheckInfo implements Serializable {
    /**
     * 检查主播游戏专业状态
     * */
    public Major major;
    /**
     * 是否签约
     * */
    public Sign sign;
    /**
     * 绑定手机号状态
     * */
    public Phone phone;
    /**
     * 签署保护协议
     * */
    public Protect protect;
    /***
     * 是否填写真实姓名
     */
    @SerializedName("realname")
    public RealNameModel realName;
    /**
     * 是否已签署往来协议
     * */
    public AgreementModel agreement;

    /**
     * Carries only a code, and no helper here interprets it.
     */
    @SerializedName("idcard")
    public IdCard idCard;

    /**
     * 是否绑定 epay
     * */
    @SerializedName("epay")
    public EpayModel ePay;

    /**
     * The null and empty checks come first so that equals is never called on a null code.
     */
    public boolean isBindEPay() {
        return ePay != null && StringUtils.isNotEmpty(ePay.code) && ePay.code.equals("SUC");
    }

    public boolean isAgreement() {
        return agreement != null && StringUtils.isNotEmpty(agreement.code) && agreement.code.equals("SUC");
    }

    public boolean isRealName() {
        return realName != null && StringUtils.isNotEmpty(realName.code) && realName.code.equals("SUC");
    }

    //检查主播游戏专业状态
    public class Major implements Serializable {
        public String code;

    }

    //检查主播经纪合约状态
    public class Sign implements Serializable {
        public String code;
    }

    //检查主播绑定手机状态
    public class Phone implements Serializable {
        public String reason;
        public String code;
    }

    public class Protect implements Serializable {
        public String reason;
        public String code;
    }

    public class RealNameModel implements Serializable{

        public String code;

        /**
         * 姓名
         */
        @SerializedName("idcard_name")
        public String idcardName;

        /**
         * 身份证号
         */
        @SerializedName("idcard_number")
        public String idcardNumber;

        /**
         * 填写时间
         */
        @SerializedName("update_time")
        public String updateTime;
    }

    public class IdCard implements Serializable{

        public String code;

    }

    public class AgreementModel implements Serializable{
        public String code;

        /**
         * Mapped from the JSON key "data" inside the agreement object.
         */
        @SerializedName("data")
        public AgreementData agreementData;
    }

    public class AgreementData implements Serializable{
        @SerializedName("compid")
        public String compId;

        @SerializedName("comp_version")
        public String compVersion;
    }

    public class EpayModel implements Serializable{

        public String code;

        /**
         * The key "epayurs" appears at two levels: here it maps a nested object, and inside
         * EpaUrsModel it maps a plain string.
         */
        @SerializedName("epayurs")
        public EpaUrsModel epayUrs;
    }

    public class EpaUrsModel implements Serializable{

        public String name;

        @SerializedName("epayurs")
        public String epayUrs;
    }

}
