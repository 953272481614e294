/*
 * Holds account-security flags together with a mutable verification state. The int flags count as
 * set only at the value 1, and the two phone strings count as bound when non-empty. isBindSecurity
 * combines mb, jjl and either phone, and isAbnormal needs both the abnormal flag and one of those
 * bindings. isRetrying and verifyingType are plain fields that callers change, and toString reads
 * them with the flags to build a multi-line debug summary.
 */
package com.netease.cc.services.global.model;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SecurityInfo {

    // 开启密保卡
    public int mb;

    // 绑定手机
    public String mobile;

    // 绑定cc手机
    public String cc_mobile;

    // 锁定状态
    public int lock;

    // 冻结状态
    public int freeze;

    // 异常
    public int abnormal;

    // 认证中心的url
    public String secCenterUrl;

    // 获取短信轮询的间隔
    public int waitInterval;

    // 是否可以正常登录
    public boolean normalDevice;

    // cc认证中心支持的加密列表
    public List<String> sec = new ArrayList<>();

    // 将军令
    public int jjl;

    // 验证结果
    public static final int VERIFY_SUCCESS = 0;
    public static final int VERIFY_PWD_ERROR = 1;
    public static final int VERIFY_FREEZE = 2;
    public static final int VERIFY_MB_SEC_TIMEOUT = 6;

    // 验证手机的类型
    public static final int VERIFY_TYPE_MB = 1; // 密保
    public static final int VERIFY_TYPE_JJL = 2; // 将军令
    public static final int VERIFY_TYPE_PHONE = 3; // cc密保
    public static final int VERIFY_TYPE_CC_PHONE = 4; // 绑定过的手机密保
    public static final int VERIFY_TYPE_PHONE_CHANGE = 5; // 换绑手机
    public static final int VERIFY_TYPE_NORMAL_DEVICE = 6; // 正常设备登录


    // 登录过程中的验证状态
    public boolean isRetrying = false;
    public int verifyingType = 0;


    public boolean isAbnormal() {
        // An account flagged abnormal but with no card, jjl or phone bound reports false here.
        return abnormal == 1 && isBindSecurity();
    }

    public boolean isLocked() {
        return lock == 1;
    }

    public boolean isFreeze() {
        return freeze == 1;
    }

    public boolean isMb() {
        return mb == 1;
    }

    public boolean isJjl() {
        return jjl == 1;
    }

    public boolean isCCMobile(){
        return StringUtils.isNotEmpty(cc_mobile);
    }

    public boolean isMobile() {
        return StringUtils.isNotEmpty(mobile);
    }

    public boolean isBindPhone() {
        return isCCMobile() || isMobile();
    }

    public boolean isBindSecurity() {
        return isMb() || isJjl() || isBindPhone();
    }

    /**
     * Only VERIFY_TYPE_PHONE and VERIFY_TYPE_CC_PHONE count; VERIFY_TYPE_PHONE_CHANGE (5) does
     * not.
     */
    public static boolean isPhoneType(int state) {
        return VERIFY_TYPE_PHONE == state || VERIFY_TYPE_CC_PHONE == state;
    }

    @Override
    public String toString() {
        StringBuilder msg = new StringBuilder();
        msg.append("\nSECURITY INFO:");
        if (isAbnormal()) {
            msg.append("\n* Abnormal account!");
        }

        if (isLocked()) {
            msg.append("\n* Account lockout!");
        }

        // When nothing is bound, a single unbind line is printed in place of the per-binding
        // lines.
        if (isBindSecurity()) {
            if (isMb()) {
                msg.append("\n* 【密保卡】 bind!");
            }
            if (isJjl()) {
                msg.append("\n* 【将军令】 bind!");
            }
            if (isMobile()) {
                msg.append("\n* 【手机号】 bind!");
            }
            if (isCCMobile()) {
                msg.append("\n* 【cc手机号】 bind!");
            }
        } else {
            msg.append("\n* Account unbind!!");
        }

        if (isFreeze()) {
            // The mobile line is independent, while the chain below prints at most one more line,
            // checking the cc phone first, then jjl, then mb.
            if (isMobile()) {
                msg.append("\n* 【手机号】 frozen!");
            }
            if (isCCMobile()) {
                msg.append("\n* 【cc手机号】 frozen!");
            } else if (isJjl()) {
                msg.append("\n* 【将军令】 frozen!");
            } else if (isMb()) {
                msg.append("\n* 【密保卡】 frozen!");
            }
        }

        if (isRetrying) {
            msg.append("\n* ");
            // Any type other than MB or JJL, including the default 0 and both phone types, prints
            // the generic label.
            if (verifyingType == VERIFY_TYPE_MB) {
                msg.append("【密保卡】");
            } else if (verifyingType == VERIFY_TYPE_JJL) {
                msg.append("【将军令】");
            } else {
                msg.append("【密保】");
            }
            msg.append(" verifying...");
        }

        return msg.toString();
    }
}
