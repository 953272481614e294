package realname;

import com.netease.cc.auth.RealNameAuthManager;
import com.netease.cc.auth.realnameauth.model.RealNameInfo;
import com.netease.cc.auth.zhimaauth.model.BindPhoneInfo;
import com.netease.cc.auth.zhimaauth.model.VerifyCodeInfo;
import com.netease.cc.auth.zhimaauth.model.ZhimaAuthResult;
import com.netease.cc.auth.zhimaauth.model.ZhimaVerifyInfo;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41220Event;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.TcpRxHelper;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Talks to the real-name service of the server. The auth state (sid 41220, cid 2211) is kept in
 * RealNameAuthManager's cache whenever a reply or push arrives; the photo commit (cid 2214) and the
 * pre-check and login url of the wallet (sid 6144, cid 88 and 95) are answered as events to the
 * pages that sent them; the Zhima and phone requests of the Zhima page return their replies.
 */
public class RealNameInfoUploader {

    private static final String TAG = "RealNameInfo";

    public static final int SID_REAL_NAME = 41220;
    public static final int CID_ZHIMA_VERIFY_INFO = 2202;
    public static final int CID_ZHIMA_AUTH_RESULT = 2203;
    public static final int CID_AUTH_INFO = 2211;
    public static final int CID_SYNC_WALLET = 2213;
    public static final int CID_UPLOAD = 2214;

    public static final int SID_WALLET = 6144;
    public static final int CID_PRE_CHECK = 88;
    public static final int CID_EPAY_LOGIN_URL = 95;

    private static final int SID_PHONE = 3;
    private static final int CID_VERIFY_CODE = 26;
    private static final int CID_BIND_PHONE = 27;

    private static volatile RealNameInfoUploader instance;

    private RealNameInfoUploader() {
        EventBusRegisterUtil.register(this);
    }

    public static RealNameInfoUploader getInstance() {
        if (instance == null) {
            synchronized (RealNameInfoUploader.class) {
                if (instance == null) {
                    instance = new RealNameInfoUploader();
                }
            }
        }
        return instance;
    }

    /** Asks for the auth state; the reply is stored by onEvent. */
    public void refresh() {
        send(SID_REAL_NAME, CID_AUTH_INFO, JsonData.obtain());
    }

    /** Commits the photos and video of the auth page; the page waits for the cid 2214 reply. */
    public void upload(RealNameInfo info) {
        try {
            send(SID_REAL_NAME, CID_UPLOAD, JsonData.obtain(new JSONObject(RealNameInfo.createJsonString(info))));
        } catch (Exception e) {
            Logger.error(TAG, "upload " + e.getMessage(), false);
        }
    }

    /** Checks name and ID number against the wallet before the photo step (reply: cid 88). */
    public void requestPreCheck(String realName, String idCardNo) {
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("real_name", StringUtils.nullToEmpty(realName));
            data.mJsonData.put("idcard", StringUtils.nullToEmpty(idCardNo));
        } catch (Exception e) {
            Logger.error(TAG, "requestPreCheck " + e.getMessage(), false);
            return;
        }
        send(SID_WALLET, CID_PRE_CHECK, data);
    }

    /** Asks for the page that logs the user in to the wallet (reply: cid 95). */
    public void requestEpayLoginUrl() {
        send(SID_WALLET, CID_EPAY_LOGIN_URL, JsonData.obtain());
    }

    private static void send(int sid, int cid, JsonData data) {
        TCPClient.getInstance(AppContext2.getApplication()).send(sid, cid, sid, cid, data, true, false);
    }

    /** Stores every auth state the server sends, asked for or pushed. */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41220Event event) {
        if (event.cid == CID_AUTH_INFO && event.isSuccessful()) {
            JSONObject response = event.mData == null ? null : event.mData.mJsonData;
            RealNameAuthManager.updateRealNameInfo(response == null ? null : response.optJSONObject("data"));
        }
    }

    /**
     * Fetches the auth state and stores it before passing the reply on, so that subscribers read
     * the new state from RealNameAuthManager.
     */
    public static Observable<JSONObject> fetchAuthInfo() {
        return TcpRxHelper.request(SID_REAL_NAME, CID_AUTH_INFO)
                .map(response -> {
                    if (response.optInt("result", -1) == 0) {
                        RealNameAuthManager.updateRealNameInfo(response.optJSONObject("data"));
                    }
                    return response;
                });
    }

    public static Observable<JSONObject> checkAuthState() {
        return fetchAuthInfo();
    }

    /** Takes over the real name of the wallet for this account, then fetches the new state. */
    public static void syncWalletRealName() {
        TcpRxHelper.request(SID_REAL_NAME, CID_SYNC_WALLET)
                .flatMap(RxJsonUtils.dataIfSuccessMapper())
                .flatMap(response -> fetchAuthInfo())
                .subscribe(NoErrorConsumer.nothing());
    }

    public static Observable<ZhimaVerifyInfo> requestZhimaVerifyInfo(int uid, String realName, String idCardNo) {
        return TcpRxHelper.requestWithParams(SID_REAL_NAME, CID_ZHIMA_VERIFY_INFO,
                TcpRxHelper.mapOf("uid", uid, "real_name", StringUtils.nullToEmpty(realName),
                        "idcard", StringUtils.nullToEmpty(idCardNo)))
                .flatMap(RxJsonUtils.dataOrErrorMapper())
                .map(ZhimaVerifyInfo::parse);
    }

    public static Observable<ZhimaAuthResult> queryZhimaAuthResult(int uid, String bizNo) {
        return TcpRxHelper.requestWithParams(SID_REAL_NAME, CID_ZHIMA_AUTH_RESULT,
                TcpRxHelper.mapOf("uid", uid, "biz_no", StringUtils.nullToEmpty(bizNo)))
                .flatMap(RxJsonUtils.dataOrErrorMapper())
                .map(ZhimaAuthResult::parse);
    }

    public static Observable<VerifyCodeInfo> getVerifyCode(String phoneNumber) {
        return TcpRxHelper.requestWithParams(SID_PHONE, CID_VERIFY_CODE,
                TcpRxHelper.mapOf("mobile", StringUtils.nullToEmpty(phoneNumber)))
                .flatMap(RxJsonUtils.dataOrErrorMapper())
                .map(VerifyCodeInfo::parse);
    }

    public static Observable<BindPhoneInfo> bindPhone(String phoneNumber, String verifyCode) {
        return TcpRxHelper.requestWithParams(SID_PHONE, CID_BIND_PHONE,
                TcpRxHelper.mapOf("mobile", StringUtils.nullToEmpty(phoneNumber),
                        "code", StringUtils.nullToEmpty(verifyCode)))
                .flatMap(RxJsonUtils.dataOrErrorMapper())
                .map(BindPhoneInfo::parse);
    }
}
