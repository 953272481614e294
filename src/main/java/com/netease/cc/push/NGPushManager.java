/*
 * Keeps one process-wide state machine for binding this device, and then a user id, to the push
 * server. initPush starts the push SDK once the user has agreed to the privacy policy; its success
 * callback stores the SDK device id and calls bindSn, whose success in turn calls bindUid when a
 * uid was stored earlier. The volatile bindState field, stepped through BindState, decides which
 * calls go ahead: bindSn is held back while a device bind runs or is done, and bindUid waits until
 * the device is bound. Failures are reported through ReportUtil and move the state back so a later
 * call can retry.
 */
package com.netease.cc.push;

import android.content.Context;

import androidx.annotation.Nullable;

import com.huawei.hms.push.HmsMessaging;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.TCPConnectEvent;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.ResultErrorException;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.TCPTimeoutException;
import com.netease.cc.utils.DeviceInfo;
import com.netease.push.utils.PushSetting;
import com.netease.pushclient.PushManager;

import push.PushSubscriptionApi;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.util6.RomUtil;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.log4.Logger2;

public class NGPushManager {

    public static final String TAG = "NGPushHelper";

    /**
     * Titles passed to reportToStats so a report shows whether it came from the device bind, the
     * user bind or SDK init.
     */
    public interface SourceName {

        String DEVICE = "device";
        String USER = "user";
        String INIT = "init";
    }

    /**
     * Codes sent with reports; ERROR_RESULT is also the server result that handleBindError treats
     * as a rejection whose state is kept rather than rolled back.
     */
    public interface ErrorCode {

        int ERROR_RESULT = -1;
        int ERROR_INIT = -2;
        int ERROR_OTHER = -3;
    }

    /**
     * Process name checked in initPush; the result is only logged and does not decide whether init
     * goes ahead.
     */
    private static final String PUSH_SERVICE_PROCESS = "com.netease.ccliveaudio:PushService";

    /**
     * Created eagerly; with the private constructor, getInstance is the only way to reach it.
     */
    private static NGPushManager instance = new NGPushManager();

    /**
     * Both start empty, and an empty uid means no user bind is waiting; volatile so writes made in
     * callbacks are seen by other threads.
     */
    private volatile String deviceId = "";
    private volatile String uid = "";

    /**
     * Turns true only in onInitSuccess; until then bindSn with GET_DEVID returns at once.
     */
    private volatile boolean initialized = false;
    private volatile boolean tcpConnected = false;//是否已经连上tcp
    private volatile BindState bindState = BindState.DEFAULT;

    /**
     * Number of PushManager.init calls still waiting for a callback: initPush adds one and
     * checkInitCallbacks takes one off.
     */
    private int pendingInitCount = 0;

    private NGPushManager() {
    }

    public static NGPushManager getInstance() {
        return instance;
    }

    private boolean checkBindingSn() {
        return bindState == BindState.BINDING_SN;
    }

    private boolean hasUid() {
        return StringUtils.isNotEmpty(uid);
    }

    /**
     * Static bridges that the anonymous SDK and Rx callbacks below use to read and change this
     * instance's private state.
     */
    public static boolean isBindingSnOf(NGPushManager pushManager) {
        return pushManager.checkBindingSn();
    }

    public static String getDeviceId(NGPushManager pushManager) {
        return pushManager.deviceId;
    }

    public static String setDeviceId(NGPushManager pushManager, String deviceId) {
        pushManager.deviceId = deviceId;
        return deviceId;
    }

    public static boolean setInitialized(NGPushManager pushManager, boolean initialized) {
        pushManager.initialized = initialized;
        return initialized;
    }

    public static void setBindState(NGPushManager pushManager, BindState bindState) {
        pushManager.updateBindState(bindState);
    }

    public static void finishInit(NGPushManager pushManager) {
        pushManager.checkInitCallbacks();
    }

    public static void reportError(String title, int code, String message) {
        reportToStats(title, code, message);
    }

    public static boolean hasUidOf(NGPushManager pushManager) {
        return pushManager.hasUid();
    }

    public static String getUid(NGPushManager pushManager) {
        return pushManager.uid;
    }

    public static boolean handleBindErrorOf(NGPushManager pushManager, Throwable error, String title) {
        return pushManager.handleBindError(error, title);
    }

    /**
     * States in the order a full bind passes through them; the numbers matter because bindUid
     * orders states with compare instead of testing equality.
     */
    public enum BindState {

        DEFAULT(0), INITIALIZING(1), INITED(2), BINDING_SN(3), SN_HAS_BIND(4), BINDING_UID(5), UID_HAS_BIND(6);

        public int state;

        BindState(int i) {
            state = i;
        }

        /**
         * Returns the difference of the state numbers, so a negative result means v1 comes
         * earlier, e.g. compare(INITED, SN_HAS_BIND) is 2 - 4 = -2.
         */
        public static int compare(BindState v1, BindState v2) {
            return v1.state - v2.state;
        }
    }

    /**
     * Skips a device bind that is running or already done, unless the source is INIT, which this
     * check always lets through; from UID_HAS_BIND a LOGOUT bind goes ahead again.
     */
    private boolean shouldSkipBind(String source) {
        return !BindSource.INIT.equals(source) &&
                (bindState == BindState.BINDING_SN || bindState == BindState.SN_HAS_BIND);
    }

    /**
     * Expects exactly one SDK callback per pending init: with one init the count drops to 0 and
     * nothing is reported; with two pending, the first callback leaves 1, which is reported as a
     * callback times error and reset to 0.
     */
    private void checkInitCallbacks() {
        pendingInitCount = pendingInitCount - 1;
        if (pendingInitCount != 0) {
            reportToStats(SourceName.INIT, ErrorCode.ERROR_INIT, StringUtils.format("callback times error:%d", pendingInitCount));
            pendingInitCount = 0;
        }
    }

    /**
     * Reports every bind failure under the given title and returns true only for a
     * ResultErrorException whose result is ERROR_RESULT (-1); a timeout is also reported with -1
     * but returns false, so callers roll their state back.
     */
    private boolean handleBindError(Throwable error, String source) {
        if (error instanceof ResultErrorException) {
            ResultErrorException resultErrorException = (ResultErrorException) error;
            reportToStats(source, resultErrorException.result, resultErrorException.reason);
            if (resultErrorException.result == ErrorCode.ERROR_RESULT) {
                Logger.warn(TAG, "bindSN result error:%s", resultErrorException.data);
                return true;
            }
        } else if (error instanceof TCPTimeoutException) {
            reportToStats(source, ErrorCode.ERROR_RESULT, "timeout");
        } else {
            reportToStats(source, ErrorCode.ERROR_OTHER, error.getMessage());
        }
        return false;
    }

    /**
     * Asks the SDK for the device id only when none is cached; returns false if it is still empty,
     * which stops bindSn.
     */
    private boolean ensureDeviceId() {
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = PushManager.getDevId();
        }
        return StringUtils.isNotEmpty(deviceId);
    }

    @Nullable
    private static Context getAppContext() {
        return AppContext2.getApplication();
    }

    private static void reportToStats(String title, int code, String message) {
        ReportUtil.reportNgpushError(title, code, message);
    }

    private void updateBindState(BindState state) {
        bindState = state;
    }

    /**
     * 绑定sn到消息推送服务器
     */
    public void bindSn(@BindSource.Source String source) {
        Logger2.info(TAG, "bindSN, bindState:" + bindState + ",source:" + source);

        // GET_DEVID rebinds only when init has finished and the SDK now reports a different device
        // id; dropping to INITED lets the bind pass shouldSkipBind even if the old id was already
        // bound.
        if (BindSource.GET_DEVID.equals(source)) {
            String devId = PushManager.getDevId();
            if (devId.equals(deviceId) || !initialized) {
                return;
            } else {
                deviceId = devId;
                updateBindState(BindState.INITED);
            }
        }

        if (!ensureDeviceId()) {
            Logger2.info(TAG, "deviceId empty, return");
            return;
        }
        if (shouldSkipBind(source)) {
            return;
        }

        // Set before the request so overlapping non-INIT calls are skipped while it runs.
        updateBindState(BindState.BINDING_SN);
        final Context context = AppContext2.getContext();
        Logger.info(TAG, "PushTcp.bindSN source: " + source + " mDeviceId: " + deviceId);
        // Sends the device SN together with the push device id; the outcome arrives in onNext or
        // onError below.
        PushSubscriptionApi.subscribePush(AppConfig.getDeviceSN(), deviceId)
                .flatMap(RxJsonUtils.codeResponseMapper())
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        Logger2.info(TAG, "bindSN Success:" + jsonObject + ", source:" + source);
                        NGPushManager.setBindState(NGPushManager.this, BindState.SN_HAS_BIND);
                        ReportUtil.reportMsgsvrToken(context, "bindSN source:" + source);

                        // A uid that bindUid stored while the device was not yet bound is bound
                        // now.
                        if (NGPushManager.hasUidOf(NGPushManager.this)) {
                            bindUid(NGPushManager.getUid(NGPushManager.this));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // When handleBindError returns true the state stays BINDING_SN, so later
                        // non-INIT bindSn calls keep being skipped; any other error goes back to
                        // INITED so every source can retry.
                        if (handleBindErrorOf(NGPushManager.this, error, SourceName.DEVICE)) {
                            return;
                        }
                        NGPushManager.setBindState(NGPushManager.this, BindState.INITED);
                        Logger2.error(TAG, "bindSN onError, source:" + source, error, true);
                    }
                });
    }

    /**
     * 绑定uid
     */
    public void bindUid(String uid) {
        Logger2.info(TAG, "bindUid:" + uid + ",bindState:" + bindState);
        // Before the device is bound (a state below SN_HAS_BIND) the uid is only stored, and
        // bindSn's success handler binds it later.
        if (BindState.compare(bindState, BindState.SN_HAS_BIND) < 0) {
            NGPushManager.this.uid = uid;
            return;
        }
        // From here the request is either sent or skipped, so the stored uid is cleared and the
        // next successful bindSn does not bind it again.
        this.uid = "";

        // Skips while a user bind runs or is done (BINDING_UID or UID_HAS_BIND), so only
        // SN_HAS_BIND reaches the request.
        if (BindState.compare(bindState, BindState.BINDING_UID) >= 0) {
            return;
        }
        updateBindState(BindState.BINDING_UID);
        Logger.info(TAG, "PushTcp.bindUid uid: " + uid + " mDeviceId: " + deviceId);
        PushSubscriptionApi.unsubscribePush(uid, deviceId)
                .flatMap(RxJsonUtils.resultDataOrError())
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        Logger2.info(TAG, "bindUid Success:" + jsonObject);
                        // Success moves to UID_HAS_BIND, after which a LOGOUT bindSn is no longer
                        // skipped.
                        NGPushManager.setBindState(NGPushManager.this, BindState.UID_HAS_BIND);
                        ReportUtil.reportMsgsvrToken(AppContext2.getContext(), "bindUid");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The return value is ignored here: every error drops back to SN_HAS_BIND
                        // so another bindUid call can retry.
                        handleBindErrorOf(NGPushManager.this, e, SourceName.USER);
                        NGPushManager.setBindState(NGPushManager.this, BindState.SN_HAS_BIND);
                        Logger2.error(TAG, "bindUid Error", e, true);
                    }
                });
    }

    /**
     * 退出登录
     */
    public void onLogout() {
        // Clears the notifications tracked for types 1004 and 1006, then binds the device again
        // with LOGOUT, which goes ahead only when the state is neither BINDING_SN nor SN_HAS_BIND.
        Context context = AppContext2.getContext();
        NotificationUtil.cancelNotificationsByType(context, NotificationUtil.MSG_NOTIFY_ID_1004);
        NotificationUtil.cancelNotificationsByType(context, NotificationUtil.MSG_NOTIFY_ID_1006);
        bindSn(BindSource.LOGOUT);
    }

    /**
     * 连接上服务器后，标记tcp已连接
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPConnectEvent event) {
        // Runs on an EventBus background thread, and only after registerEventBus; the flag is set
        // once and never cleared here.
        if (!tcpConnected) {
            tcpConnected = true;
        }
    }

    /**
     * 初始化pushSDK
     */
    public void initPush() {
        //判断是否同意隐私政策,没有同意的话不初始化sdk
        if (!AppConfig.getIsUserAgreeAgreementInAppStart(false)) {
            Logger.info("TAG_DELAY_INIT_SDK", "用户未同意隐私政策，暂时不初始化ngpush");
            return;
        }
        Logger.info("TAG_DELAY_INIT_SDK", "用户已经同意隐私政策，初始化ngpush");

        // Nothing is started without an application context.
        final Context appContext = getAppContext();
        if (appContext == null) {
            return;
        }

        boolean processPushRunning = DeviceInfo.isProcessRunning(appContext, PUSH_SERVICE_PROCESS);
        Logger2.info(TAG, "init PushService, process exist:" + processPushRunning);
        // Only an init still waiting for its callback blocks a new one; from any other state the
        // state is reset to INITIALIZING and the SDK is initialized again.
        if (bindState == BindState.INITIALIZING) {
            Logger2.info(TAG, "initializing, return");
            return;
        }
        updateBindState(BindState.INITIALIZING);

        // Paired with the finishInit call in each callback; see checkInitCallbacks.
        pendingInitCount++;

        HmsMessaging.getInstance(getAppContext()).setAutoInitEnabled(true);
        PushManager.init(appContext, new PushManager.PushManagerCallback() {
            @Override
            public void onInitFailed(String reason) {
                NGPushManager.setBindState(NGPushManager.this, BindState.DEFAULT);
                Logger2.info(TAG, "onInitFailed reason:" + reason);
                finishInit(NGPushManager.this);
                reportError(SourceName.INIT, ErrorCode.ERROR_INIT, reason);
            }

            @Override
            public void onInitSuccess() {
                if (isBindingSnOf(NGPushManager.this)) {
                    Logger.info(TAG, "init isBindingSn 不需要重复init 和 bindSn");
                    return;
                }

                if (RomUtil.isMiuiGlobal()) {
                    Logger2.info(TAG, "isMiuiGlobal, use niepush");
                    PushSetting.setServiceType(appContext, "niepush");
                }

                // The device id is read after the service is started and stored before
                // bindSn(INIT), which needs it.
                PushManager.setNiepushMode(2);
                PushManager.startService();
                PushManager.applicationLifeListen(AppContext2.getApplication());
                NGPushManager.setDeviceId(NGPushManager.this, PushManager.getDevId());

                Logger2.info(TAG, "onInitSuccess getDeviceId:" + getDeviceId(NGPushManager.this));
                // Marks init done and moves to INITED before bindSn, which with the INIT source is
                // not held back by shouldSkipBind.
                NGPushManager.setInitialized(NGPushManager.this, true);
                NGPushManager.setBindState(NGPushManager.this, BindState.INITED);
                bindSn(BindSource.INIT);
                finishInit(NGPushManager.this);
            }
        });
    }

    /**
     * Must be called before onEvent can receive TCPConnectEvent.
     */
    public void registerEventBus() {
        EventBusRegisterUtil.register(this);
    }
}
