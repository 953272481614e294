package app.controller;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.util.JsonUtils;

import org.json.JSONObject;

import epay.net.EpayResponse;

/**
 * The launch params of the SDK's controllers, one builder per way the pages call them. The keys
 * are the ones the controllers read: "resetPwd", "setPwd", "card", "face", "verifySms",
 * "verifyPwd", "finger", "wallet", "dw", "close_risk", "confirmID", "h5onlinebank", "abroadPay",
 * "risk", "rsa" and "pay".
 */
public class PayRequestFactory {

    /** Key of the face controller's biz type ("verify", "promote_limit", ...). */
    private static final String KEY_FACE_BIZ_TYPE = "";

    private PayRequestFactory() {
    }

    private static JSONObject json(Object... keyValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            JsonUtils.put(json, (String) keyValues[i], keyValues[i + 1]);
        }
        return json;
    }

    // ---------------------------------------------------------------- "resetPwd"

    /**
     * @param fromBizFlow started from inside another flow (pay, card), which gets the result
     * @param resetType   1: from a pay or verify page, 2: the forgot-password entry
     */
    public static JSONObject resetPwdParams(boolean fromBizFlow, int resetType) {
        return json("isFromBiz", fromBizFlow, "resetType", resetType);
    }

    public static JSONObject buildResetPwdParams(boolean fromBizFlow, int resetType) {
        return resetPwdParams(fromBizFlow, resetType);
    }

    public static JSONObject build(boolean fromBizFlow, int resetType) {
        return resetPwdParams(fromBizFlow, resetType);
    }

    public static JSONObject create(boolean fromBizFlow, int resetType) {
        return resetPwdParams(fromBizFlow, resetType);
    }

    public static JSONObject buildParams(boolean fromBizFlow, int resetType) {
        return resetPwdParams(fromBizFlow, resetType);
    }

    // ---------------------------------------------------------------- "setPwd"

    /**
     * @param isNeedPsw   the starting step wants the new password back (otherParams "psw") and
     *                    sets it itself
     * @param isForgetPwd the password is set again after the user forgot it
     * @param tips        text shown above the password input, or null
     */
    public static JSONObject setPwdParams(boolean isNeedPsw, boolean isForgetPwd, String tips) {
        return json("isNeedPsw", isNeedPsw, "isForgetPwd", isForgetPwd, "tips", tips);
    }

    public static JSONObject buildSetPwdParams(boolean isNeedPsw, boolean isForgetPwd) {
        return setPwdParams(isNeedPsw, isForgetPwd, null);
    }

    public static JSONObject build(boolean isNeedPsw, boolean isForgetPwd) {
        return setPwdParams(isNeedPsw, isForgetPwd, null);
    }

    public static JSONObject create(boolean isNeedPsw, boolean isForgetPwd) {
        return setPwdParams(isNeedPsw, isForgetPwd, null);
    }

    public static JSONObject buildParams(boolean isNeedPsw, boolean isForgetPwd) {
        return setPwdParams(isNeedPsw, isForgetPwd, null);
    }

    // ---------------------------------------------------------------- "card"

    /**
     * @param cardType 3: add a card, 4: the card list, 5: identify by a card, 7: verify by a card
     *                 to find the pay password
     */
    public static JSONObject addCardParams(boolean fromBizFlow, int cardType, String title, String isCredit) {
        return json("isFromBiz", fromBizFlow, "type", cardType, "title", title, "isCredit", isCredit);
    }

    public static JSONObject buildCardParams(boolean fromBizFlow, int cardType, String title) {
        return addCardParams(fromBizFlow, cardType, title, null);
    }

    public static JSONObject identifyParams(boolean fromBizFlow, int cardType, String title) {
        return addCardParams(fromBizFlow, cardType, title, null);
    }

    public static JSONObject create(boolean fromBizFlow, int cardType, String title) {
        return addCardParams(fromBizFlow, cardType, title, null);
    }

    /** Adds another card in place of the one whose SMS did not come (the uuid of that check). */
    public static JSONObject build(boolean fromBizFlow, String uuid, String title) {
        JSONObject json = addCardParams(fromBizFlow, 3, title, null);
        JsonUtils.put(json, "uuid", uuid);
        return json;
    }

    /** Verifies or re-signs the given card. */
    public static JSONObject buildCardParams(Card card) {
        return json("isFromBiz", true, "type", 6, "quickPayId", card == null ? null : card.getQuickPayId(),
                "bankId", card == null ? null : card.bankId, "cardType", card == null ? null : card.cardType);
    }

    public static JSONObject createCardRequest(Card card) {
        return buildCardParams(card);
    }

    // ---------------------------------------------------------------- "face"

    /** @param bizType "verify", "verify_noAudit", "promote_limit", "risk" ... */
    public static JSONObject buildFaceParams(String bizType, String uuid) {
        return json(KEY_FACE_BIZ_TYPE, bizType, "UUID", uuid);
    }

    public static JSONObject build(String bizType, String uuid) {
        return buildFaceParams(bizType, uuid);
    }

    public static JSONObject buildRequest(String bizType, String uuid) {
        return buildFaceParams(bizType, uuid);
    }

    /** uuid: the verify id the face check is for (sent with face_check.data). */
    public static JSONObject createFaceRequest(String bizType, String uuid, String scene) {
        JSONObject json = buildFaceParams(bizType, uuid);
        JsonUtils.put(json, "sceneType", scene);
        return json;
    }

    public static JSONObject createFaceRequestNoAudit(String bizType, String uuid) {
        return createFaceRequest(bizType, uuid, null);
    }

    // ---------------------------------------------------------------- "verifySms"

    public static JSONObject buildVerifySmsParams(String uuid, String title, boolean isVoice) {
        return json("uuid", uuid, "title", title, "isVoice", isVoice);
    }

    public static JSONObject buildSmsVerifyRequest(String uuid, String title, boolean isVoice) {
        return buildVerifySmsParams(uuid, title, isVoice);
    }

    public static JSONObject buildVerifyRequest(String uuid, String title, boolean isVoice) {
        return buildVerifySmsParams(uuid, title, isVoice);
    }

    /** The check of the verify id uuid; isVoice sends a voice code instead of an SMS. */
    public static JSONObject createSmsRequest(String uuid, String tips, boolean isVoice) {
        return json("uuid", uuid, "tips", tips, "isVoice", isVoice);
    }

    /** The quick-pay card's check: the code goes to the card's (masked) phone. */
    public static JSONObject createSmsRequestWithCode(String uuid, String tips, boolean isVoice, String mobile, String quickPayId) {
        JSONObject json = createSmsRequest(uuid, tips, isVoice);
        JsonUtils.put(json, "mobile", mobile);
        JsonUtils.put(json, "quickPayId", quickPayId);
        return json;
    }

    // ---------------------------------------------------------------- "verifyPwd"

    /**
     * @param pwdType   1: long (login) password, 2: short pay password
     * @param validType how the server checks it
     * @param uuid      the caller's token, sent with the check (security_validate.htm)
     */
    public static JSONObject createPwdRequest(int pwdType, int validType, String uuid, String scene) {
        return json("pwdType", pwdType, "validType", validType, "uuid", uuid, "scene", scene);
    }

    // ---------------------------------------------------------------- "finger"

    /** @param action 1: open, 2: close, 3: query, 4: verify */
    public static JSONObject buildFingerprintParams(int action, boolean needCheck, String identifyKey) {
        return json("action", action, "needCheck", needCheck, "identifyKey", identifyKey);
    }

    public static JSONObject createFingerRequest(int action, boolean needCheck, String identifyKey) {
        return buildFingerprintParams(action, needCheck, identifyKey);
    }

    // ---------------------------------------------------------------- other controllers

    /** @param openType 1: wallet with its result reported, 2: wallet opened directly */
    public static JSONObject walletParams(int openType) {
        return json("openType", openType);
    }

    public static JSONObject closeRiskParams(int closeType) {
        return json("closeType", closeType);
    }

    public static JSONObject buildDepositParams(boolean showTip) {
        return json("showTip", showTip);
    }

    public static JSONObject buildConfirmIdParams(String uuid, String btnString) {
        return json("uuid", uuid, "btnString", btnString);
    }

    public static JSONObject buildOnlineBankParams(String h5BankUrl, String params) {
        return json("h5BankUrl", h5BankUrl, "params", params);
    }

    public static JSONObject buildOnlineBankRequest(String h5BankUrl, String bankId) {
        return json("h5BankUrl", h5BankUrl, "bankId", bankId);
    }

    public static JSONObject createOrderParams(String orderId) {
        return json("orderId", orderId);
    }

    /** The sign ("rsa") request of a balance or card payment. */
    public static JSONObject create(int signType, String challengeType, String payMethod, Object key) {
        return json("signType", signType, "challengeType", challengeType, "payMethod", payMethod, "key", key == null ? null : String.valueOf(key));
    }

    /** The risk check that the server asked for before the request may go through. */
    public static JSONObject buildRiskParams(JSONObject requestJson, EpayResponse response, CustomerDataBus bus) {
        JSONObject json = json("request", requestJson, "operationResp", response.operationResp,
                "detailMsg", response.detailMsg, "quickPayId", response.quickPayId);
        if (response.riskChallengeType != null) {
            JsonUtils.put(json, "faceType", response.riskChallengeType.faceType);
        }
        if (bus != null) {
            JsonUtils.put(json, "orderId", bus.orderId);
        }
        return json;
    }

    // ---------------------------------------------------------------- "pay"

    /**
     * @param cardToken   the chosen card's token, or null
     * @param requestJson the pay method's request from the cashier
     * @param orderJson   the order amounts computed for the method, or null
     * @param needPwd     the payment asks for the pay password
     */
    public static JSONObject buildPayRequest(String cardToken, String requestJson, String orderJson, boolean needPwd) {
        return json("cardToken", cardToken, "requestJson", requestJson, "orderJson", orderJson, "needPwd", needPwd);
    }

    public static JSONObject buildRequest(String cardToken, String requestJson, String orderJson, boolean needPwd) {
        return buildPayRequest(cardToken, requestJson, orderJson, needPwd);
    }

    public static JSONObject buildPayParams(String cardToken, String requestJson, String orderJson, boolean needPwd) {
        return buildPayRequest(cardToken, requestJson, orderJson, needPwd);
    }
}
