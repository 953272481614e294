/*
 * Static entry points that each build a verification request with PayRequestFactory and send it
 * through ServiceLocator under a service key: "verifySms", "face", "verifyPwd" or "finger". The
 * given controller is passed along with every request. No state is kept, so each call is
 * independent of the others.
 */
package epay.wrapper;

import org.json.JSONObject;

import com.netease.epay.sdk.base.util.JsonUtils;

import android.content.Context;
import android.text.TextUtils;

import app.controller.BaseController2;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;

/**
 * 验证服务
 */
public class EpayVerifyHelper {


    public static void verifySms(Context ctx, String tid, String phone, String authWord, boolean isReadOnly, String bid, BaseController2 controller) {
        // An empty or null tid selects the plain SMS request; any other tid also sends bid and
        // tid. For example, tid "" calls createSmsRequest(phone, authWord, isReadOnly).
        ServiceLocator.send("verifySms", ctx, TextUtils.isEmpty(tid) ? PayRequestFactory.createSmsRequest(phone, authWord, isReadOnly) : PayRequestFactory.createSmsRequestWithCode(phone, authWord, isReadOnly, bid, tid), controller);
    }

    public static void verifyFace(Context ctx, String scene, String bid, BaseController2 controller) {
        ServiceLocator.send("face", ctx, PayRequestFactory.createFaceRequest("verify", scene, bid), controller);
    }

    /** Face check for paying the given order. */
    public static void verifyFaceWithOrder(Context ctx, String orderId, BaseController2 controller) {
        // Starts from a face verify request with no scene or bid, then adds orderId to that same
        // JSON object before sending.
        JSONObject params = PayRequestFactory.createFaceRequest("verify", null, null);
        JsonUtils.put(params, "orderId", orderId);
        ServiceLocator.send("face", ctx, params, controller);
    }

    public static void verifyFaceNoAudit(Context ctx, String scene, BaseController2 controller) {
        ServiceLocator.send("face", ctx, PayRequestFactory.createFaceRequestNoAudit("verify_noAudit", scene), controller);
    }

    public static void verifyPwd(Context ctx, String pwd, String scene, BaseController2 controller) {
        // verifyPwd and verifyPwdAlt differ only in the two leading numbers passed to
        // createPwdRequest: 2 and 3 here, 1 and 2 in verifyPwdAlt.
        ServiceLocator.send("verifyPwd", ctx, PayRequestFactory.createPwdRequest(2, 3, pwd, scene), controller);
    }

    public static void verifyFinger(Context ctx, String identifyKey, BaseController2 controller) {
        ServiceLocator.send("finger", ctx, PayRequestFactory.createFingerRequest(4, true, identifyKey), controller);
    }

    public static void verifyPwdAlt(Context ctx, String pwd, String scene, BaseController2 controller) {
        ServiceLocator.send("verifyPwd", ctx, PayRequestFactory.createPwdRequest(1, 2, pwd, scene), controller);
    }



}
