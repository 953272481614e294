/*
 * Maps each controller name that flows launch by, such as "card" or "finger", to the fully
 * qualified class name to build. The table is filled once in the static block when the class
 * loads, and getClassMap then serves it read-only. Nothing here creates a controller; callers look
 * up the name and build the class themselves.
 */
package com.netease.epay.sdk.controller;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's controllers by the name pages start them with. A controller is made by reflection
 * from its (JSONObject params, BaseController2 callback) constructor, so a module that is not
 * built in simply has no class.
 */
public class ControllerRegistry {

    /**
     * Holds class names as strings, not Class objects, so building this table loads none of the
     * controller classes.
     */
    private static final Map<String, String> CLASS_MAP;

    static {
        // The plain map exists only inside the static block; once wrapped, nothing else keeps a
        // reference to it.
        Map<String, String> map = new HashMap<>();
        map.put("pay", "com.netease.epay.sdk.pay.PayController");
        map.put("card", "com.netease.epay.sdk.card.AddOrVerifyCardController");
        map.put("resetPwd", "com.netease.epay.sdk.psw.ResetPwdController");
        map.put("setPwd", "com.netease.epay.sdk.psw.SetPwdController");
        map.put("verifyPwd", "com.netease.epay.sdk.psw.VerifyPwdController");
        map.put("modifyPwd", "com.netease.epay.sdk.psw.ModifyPwdController");
        map.put("risk", "com.netease.epay.sdk.risk.RiskController");
        map.put("face", "com.netease.epay.sdk.face.controller.FaceController");
        map.put("gztIdcard", "com.netease.epay.sdk.face.controller.GZTIDCardRecognizeController");
        map.put("idCard", "com.netease.epay.sdk.face.controller.IDCardRecognizeController");
        map.put("bankcardScan", "com.netease.epay.sdk.face.controller.BankScanController");
        map.put("verifySms", "com.netease.epay.sdk.sms.VerifySmsController");
        map.put("confirmID", "com.netease.epay.sdk.acid.ConfirmIdController");
        map.put("abroadPay", "com.netease.epay.sdk.abroadpay.AbroadpayController");
        map.put("universalPay", "com.netease.epay.sdk.universalpay.UniversalPayController");
        map.put("h5onlinebank", "com.netease.epay.sdk.pay.H5OnLineBankController");
        map.put("h5router", "com.netease.epay.sdk.router.H5RouterController");
        map.put("finger", "com.netease.epay.sdk.finger.FingerController");
        map.put("switchAccount", "com.netease.epay.sdk.pay.SwitchAccountController");
        // The unmodifiable wrapper makes put or remove on the map from getClassMap throw
        // UnsupportedOperationException, so the 19 entries above stay fixed for the life of the
        // process.
        CLASS_MAP = Collections.unmodifiableMap(map);
    }

    /**
     * Only static access; no instance is ever needed.
     */
    private ControllerRegistry() {
    }

    public static Map<String, String> getClassMap() {
        return CLASS_MAP;
    }
}
