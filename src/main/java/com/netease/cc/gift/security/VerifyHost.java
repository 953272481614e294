package com.netease.cc.gift.security;

/**
 * The host of the phone verification form: it sends codes, submits them and switches to another
 * way of verifying when the form asks for one.
 */
public interface VerifyHost {

    interface VerifyCallback {
        /** phone is the number typed into the form (type 5), else null. */
        void onSendCode(int verifyType, String phone);

        void onClose();

        void onNoAlternativeVerify();

        void onSwitchVerifyType(int verifyType, int verifyMode);

        void onNoMobileBound();

        void onSwitchAlternateVerify(int verifyType, int verifyMode);

        void onSubmit(String code, int verifyType, int verifyMode, String phone, String verifyToken);
    }
}
