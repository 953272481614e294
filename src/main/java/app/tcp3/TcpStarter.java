/*
 * Singleton that acts as the TCP client's connect-status handler and EventBus subscriber, and
 * registers the device on each new connection. A successful status sends a registration request
 * (6144/105) built from device details. Its reply arrives on a background thread: success starts
 * the heartbeat, posts TCPConnectEvent, initialises push, auto-logs in, stores the client IP and
 * runs queued tasks, while failure shows a dialog. A failed status schedules a reconnect check and
 * a reconnect toast. Registration timeouts force a reconnect, and other timeouts go to
 * BNetworkTester.
 */
package app.tcp3;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.netease.cc.R;
import com.netease.cc.common.appchannel.AppChannelUtil;
import com.netease.cc.common.appchannel.ChannelNullException;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.TCPService;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.TCPConnectEvent;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.helper.EventAutoRegHelper;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.push.NGPushManager;
import com.netease.cc.service.TCPTaskReconMgr;
import com.netease.cc.util.FreeFlowHelper;
import com.netease.cc.util.gray.switcher.BuglyCatchSwitcher;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.NetworkUtil;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.tcp.TcpHostConnector;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.state3.OnlineStringCache;
import app.state3.RoomState;
import app.util6.ResHelper;
import app.component.ServiceRegistry;
import app.services.AccountManager;
import app.diagnostic.InstallLogController;
import crash.AppDumpReporter;
import launch.DeviceStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class TcpStarter implements TCPClient.TcpConnectStatusHandler {

    private static final String TAG = "CCStartTcp";

    /**
     * False until the first successful registration, and passed to autoLogin so it can tell the
     * first registration from later ones.
     */
    private static AtomicBoolean hasLoggedIn = new AtomicBoolean(false);

    /**
     * Its monitor is shared with onDispatchMessage, which resets the test from the message thread.
     */
    private final BNetworkTester bNetworkTester = new BNetworkTester();

    /**
     * Kept as a field so removeCallbacks can find the same Runnable instance before it is posted
     * again.
     */
    private Runnable checkConnectTask = TcpStarter::reconnectIfAllowed;

    /**
     * Time the reconnect toast was last scheduled; used for the 30 s gap between toasts.
     */
    private long lastCheckTime = 0;

    private Runnable reconnectTipTask = TcpStarter::showReconnectToast;

    /**
     * Time of the last status 0, used to spot a disconnect within 3 s of connecting.
     */
    private long lastConnectTime = 0;

    /**
     * True only until the first quick disconnect is reported, so the report tells whether it is
     * the first one.
     */
    private boolean showReconnectTip = true;

    /**
     * Tasks deferred by runWhenConnected until the first successful registration; guarded by this
     * object's monitor.
     */
    private List<Runnable> pendingTasks = new ArrayList<>();

    /**
     * Set once by flushPendingTasks and never cleared, so after the first registration every task
     * runs at once.
     */
    private boolean pendingFlushed = false;

    /**
     * Private so getInstance is the only way in; installs this object as the client's connect
     * handler and TcpHostConnector as its host address handler.
     */
    private TcpStarter() {
        Logger.log(TAG, "CCStartTcp ctor");
        EventBusRegisterUtil.register(this);
        TCPClient.getInstance().setTcpConnectHandler(this);
        TCPClient.getInstance().setHostAddressHandler(TcpHostConnector.getInstance());
        registerAutoEvents();
    }

    /**
     * Does nothing beyond resetting expired free-flow state when the client IP is empty. On mobile
     * data only telecom subscribers are refreshed; on other networks the state is updated with the
     * IMSI.
     */
    private void refreshChannelInfo(String clientIp) {
        Application app = AppContext2.getApplication();
        FreeFlowHelper.resetExpiredFreeFlow(app);
        String imsi = DeviceInfo.getImsi(app);
        if (StringUtils.isNotEmpty(clientIp)) {
            if (NetworkUtil.isMobile(app)) {
                if (DeviceInfo.isTelecomBySubId(imsi, app)) {
                    FreeFlowHelper.refresh(app);
                }
            } else {
                // WIFI
                FreeFlowHelper.updateNetworkState(AppContext2.getApplication(), imsi);
            }
        }
    }

    /**
     * Reconnects directly only when the user agreed at start and TCPService is running; in every
     * other disconnected case it binds TCPService with BIND_AUTO_CREATE to bring it back.
     */
    public static void checkConnectState(String from) {
        boolean state = TCPClient.getInstance(AppContext2.getApplication()).isConnected();
        Logger.info("TAG_CONNECT", "检查当前连接状态 " + state + " from " + from, true);
        if (!state) {
            if (AppConfig.getIsUserAgreeAgreementInAppStart()) {
                if (DeviceInfo.isServiceRunning(AppContext2.getApplication(), TCPService.class.getName())) {
                    Logger.info("TAG_CONNECT", "checkTcpConnectState 重连TCP", true);
                    TCPClient.getInstance().startConnectTcp(AppContext2.getApplication(), "checkTcpConnectState " + from);
                    return;
                }
            }
            Logger.info("TAG_CONNECT", "checkTcpConnectState 重启 TCPService", true);
            Intent intent = new Intent(AppContext2.getApplication(), TCPService.class);
            AppContext2.getContext().bindService(intent, TCPService.SERVICE_CONNECTION, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private volatile static TcpStarter instance = null;

    public static TcpStarter getInstance() {
        if (instance == null) {
            synchronized (TcpStarter.class) {
                if (instance == null) {
                    instance = new TcpStarter();
                }
            }
        }
        return instance;
    }

    @Override
    public void onTcpConnectBegan() {
        // The last field reads like "back_true" when a room is started.
        ReportUtil.reportBeginConnectHost(AppContext2.getApplication(), TCPClient.getInstance().getIp(), TCPClient.getInstance().getPort(), 0, "back_" + RoomState.getInstance().isStarted());
    }

    @Override
    public void onTcpConnectStatusChanged(int status, int error, String errcode) {
        // Install and upgrade checks run on every status change, success or failure.
        InstallLogController.checkAddInstallLog();
        InstallLogController.checkAppUpgrade();
        // Status 0 counts as connected and starts device registration.
        if (status == 0) {
            registerDevice();
            String testing = bNetworkTester.networkTesting ? "testing" : "normal";
            ReportUtil.reportConnectHostSuccess(AppContext2.getApplication(), TCPClient.getInstance().getIp(), TCPClient.getInstance().getPort(), status, "back_" + RoomState.getInstance().isStarted(), testing);
            if (!BuglyCatchSwitcher.currentStatus) {
                AppDumpReporter.setLoginInfo(AppContext2.getApplication());
            }
        } else {
            String errmsg = "status=" + status + " error=" + error + " errcode=" + errcode;
            ReportUtil.reportConnectHostFailed(AppContext2.getApplication(), TCPClient.getInstance().getIp(), TCPClient.getInstance().getPort(), errmsg, "back_" + RoomState.getInstance().isStarted(), TCPClient.getInstance().isConnected());

            // Removing first keeps at most one pending check, which runs 2 s after the latest
            // failure.
            AppContext2.getHandler2().removeCallbacks(checkConnectTask);
            AppContext2.getHandler2().postDelayed(checkConnectTask, 2000);
        }
        // Any status change ends a running network test.
        bNetworkTester.resetTestState();
        if (status == 0) {
            AppContext2.getHandler2().removeCallbacks(reconnectTipTask);// 连接成功时，取消提示
        } else {
            // 两次提示间隔30s
            if (System.currentTimeMillis() - lastCheckTime >= 30 * 1000) {
                AppContext2.getHandler2().postDelayed(reconnectTipTask, 10 * 1000);
                lastCheckTime = System.currentTimeMillis();
            }
        }
        if (status == 0) {
            lastConnectTime = System.currentTimeMillis();
        } else if (status == 1) {
            long curTime = System.currentTimeMillis();
            if (curTime - lastConnectTime <= 3000) { // 距上次连接成功不超过3s，上报打点
                ReportUtil.reportTcpDisconnectQuickly(showReconnectTip);
                showReconnectTip = false;
            }
        }

    }

    @Override
    public void onDispatchMessage(int sid, int cid, JsonData data) {
        // Any incoming message while testing proves the link works, so the test ends and is
        // reported with false.
        synchronized (bNetworkTester) {
            if (bNetworkTester.networkTesting) {
                Logger.info("TAG_CONNECT", "dispatch sid: " + sid + " cid: " + cid, false);
                bNetworkTester.resetTestState();
                ReportUtil.reportTcpHeartbeatTestEnd(AppContext2.getApplication(), TCPClient.getInstance().getIp(), TCPClient.getInstance().getPort(), false);
            }
        }
    }

    /**
     * Runs on the app handler 2 s after a failed status; TCPTaskReconMgr can veto the reconnect.
     */
    private static void reconnectIfAllowed() {
        if (TCPTaskReconMgr.getInstance().canReconnectTcp()) {
            checkConnectState("checkTcpRunnable");
        } else {
            Logger.info("TAG_CONNECT", "Check tcp but not allow reconnect tcp.", true);
        }
    }

    private static void showReconnectToast() {
        ToastUtil.showToast(AppContext2.getApplication(), ResHelper.getString4(R.string.text_network_reconnect), Toast.LENGTH_SHORT);
    }

    private static void showChannelErrorToast() {
        ToastUtil.showToast(AppContext2.getApplication(), "渠道异常", Toast.LENGTH_SHORT);
    }

    /**
     * Runs the task on the caller's thread. A task also runs at once when the client is connected
     * but nothing has been flushed yet. Otherwise pendingFlushed is checked again under the lock,
     * so a task is never added after the flush has drained the list; if the flush won, the task
     * runs directly.
     */
    public void runWhenConnected(Runnable task) {
        if (pendingFlushed) {
            task.run();
            return;
        }
        if (TCPClient.getInstance().isConnected()) {
            task.run();
        } else {
            synchronized (this) {
                if (!pendingFlushed) {
                    pendingTasks.add(task);
                    return;
                }
            }
            task.run();
        }
    }


    /**
     * The flag is set before locking, so callers arriving after that point run their tasks
     * themselves instead of queueing. Queued tasks then run in insertion order on the event
     * thread, and the list is cleared.
     */
    private void flushPendingTasks() {
        if (!pendingFlushed) {
            pendingFlushed = true;
            synchronized (this) {
                for (Runnable task : pendingTasks) {
                    task.run();
                }
                pendingTasks.clear();
            }
        }
    }

    private void saveClientIp(JSONObject json) {
        if (json != null) {
            // optString returns an empty string when the key is missing, so an empty IP is stored
            // and refreshChannelInfo skips the channel refresh.
            String clientIp = json.optString("client_ip");
            AppConfig.setClientIp(clientIp);
            refreshChannelInfo(clientIp);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onEvent(SID6144Event event) {
        // Only the registration reply (cid 105) is handled. Throwable is caught so failures in
        // either handler stay out of EventBus.
        if (event.cid == 105) {
            try {
                Logger.info(TAG, "获取服务端返回的Rc4key和注册设备结果：" + event.toString(), true);
                // Called for both outcomes, before the result is checked.
                TcpHostConnector.resetConnecting();

                if (event.result == 0) {
                    onRegisterSucceeded(event);
                } else {
                    onRegisterFailed(event);
                }
            } catch (Throwable e) {
                Logger.error(TAG, "获取服务端返回的Rc4key和注册设备 error", e, true);
            }
        }
    }

    private void onRegisterSucceeded(SID6144Event event) {
        // A success without a JSON body is ignored: no heartbeat, no event and no flush.
        if (event == null || event.mData == null || event.mData.mJsonData == null) {
            return;
        }
        Logger.info("TAG_CONNECT", "TCP连接建立成功，启动心跳连接", true);
        TCPClient.getInstance(AppContext2.getApplication()).startHeartbeat();
        EventBus.getDefault().post(new TCPConnectEvent());
        Logger.info("TAG_CONNECT", "发送TCP连接成功通知", true);

        NGPushManager.getInstance().initPush();

        AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
        if (accountManager != null) {
            // Read before being set true below, so the first registration passes false.
            accountManager.autoLogin(hasLoggedIn.get());
        }

        saveClientIp(event.mData.mJsonData);
        // Runs after the client IP is stored, so queued tasks can see it.
        flushPendingTasks();
        hasLoggedIn.set(true);

        Logger.debug("PUSH", "tcp_regist_device", false);
    }

    private void onRegisterFailed(SID6144Event event) {
        if (event != null && event.mData != null) {
            Logger.info("TAG_CONNECT", "handleRegisterDeviceFailed：" +
                    event.toString(), true);
            // Posted to the app handler because this event arrives on a background thread and the
            // dialog needs an activity.
            AppContext2.getHandler2().post(() -> showBlacklistDialog(event));
        }
    }

    /**
     * Used as the dialog's positive-button listener; it only closes the dialog.
     */
    private static boolean dismissDialog(ActionDialog dialog, ActionDialog.ButtonAction buttonAction) {
        dialog.dismiss();
        return false;
    }

    private static void showBlacklistDialog(SID6144Event event) {
        String errorMsg = "";
        // Only result 100 gets a local fallback message; other results pass an empty one.
        if (event.result == 100) {
            errorMsg = ResHelper.getString4(R.string.tip_tcp_ip_blacklist);
        }

        String tip = OnlineStringCache.getErrorText(6144, 105, event.result, errorMsg);
        // The dialog appears only when the looked-up text is non-empty and an activity is on top.
        if (StringUtils.isNotEmpty(tip) && AppContext2.getTopActivity() != null) {
            AlertDialog2 dialog = new AlertDialog2.AlertDialogBuilder(AppContext2.getTopActivity())
                    .setMessageText(tip)
                    .setPositiveTextRes(com.netease.cc.pay.R.string.btn_confirm)
                    .setPositiveClickListener(TcpStarter::dismissDialog).build();
            dialog.show();
        }
    }

    private void registerAutoEvents() {
        EventAutoRegHelper.registerAll();
    }

    /**
     * The reply to this 6144/105 request is handled by onEvent(SID6144Event), and its timeout
     * triggers a reconnect in onEvent(TCPTimeoutEvent). If building fails, nothing is sent: a
     * missing channel posts a toast, and other exceptions are only logged.
     */
    private void registerDevice() {
        Logger.info("TAG_CONNECT", "获取服务端Rc4Key并注册设备", true);

        JsonData jsonData = JsonData.obtain();
        String clientType = "1";
        Application context = AppContext2.getApplication();
        String sn;
        String mac;
        try {
            //设备号
            sn = AppConfig.getDeviceSN();
            jsonData.mJsonData.put("sn", sn);
            // 仅在同意隐私政策的情况下, 上报mac地址, 不同意则不上报
            if (AppConfig.getIsUserAgreeAgreementInAppStart(false)) {
                mac = AppConfig.getDeviceMAC();
                jsonData.mJsonData.put("mac", mac);
            } else {
                mac = "";
            }
            Logger.debug("RandomUUID", "sn: " + sn + "  mac: " + mac, false);

            jsonData.mJsonData.put("platform", "ccyy"); //客户端平台
            jsonData.mJsonData.put("dev_type", DeviceInfo.getModel()); //设备型号
            jsonData.mJsonData.put("os_type", "1"); // 操作系统类型
            jsonData.mJsonData.put("os_ver", DeviceInfo.getSdkVersion());  //客户端当前的安卓版本号
            jsonData.mJsonData.put("phone_num", "13100000001"); //虚拟手机号
            jsonData.mJsonData.put("app_version", DeviceInfo.getVersionName(context));
            jsonData.mJsonData.put("device_token", sn); //设备令牌
            jsonData.mJsonData.put("ipinfo", TcpHostConnector.ipinfo);
            jsonData.mJsonData.put("udid", DeviceInfo.getUnisdkDeviceId(context));
            jsonData.mJsonData.put("status", DeviceStatus.getStatus()); // 设备状态标识
            jsonData.mJsonData.put("clienttype", 1376); // 客户端标识
            jsonData.mJsonData.put("isp", DeviceInfo.querySubscriberId(context));//运营商识别码
            String deviceModel = DeviceInfo.getDeviceInfoSummary();
            jsonData.mJsonData.put("device_model", deviceModel);
            jsonData.mJsonData.put("device_height", DeviceInfo.getScreenHeight(context));
            jsonData.mJsonData.put("device_width", DeviceInfo.getScreenWidth(context));
            // Sends clientType "1" when shouldLogin is true, otherwise "0".
            jsonData.mJsonData.put("user", UserConfig.shouldLogin() ? clientType : "0");// 是否已登录
            jsonData.mJsonData.put("os_name", DeviceInfo.getOsName());
            jsonData.mJsonData.put("network", NetworkUtil.getNetworkTypeName(context));
            jsonData.mJsonData.put("app_channel", AppChannelUtil.getChannelName(context));
            jsonData.mJsonData.put("install_info", InstallLogController.getInstallInfo());

            String customDeviceId = DeviceInfo.getCustomDeviceId();
            // The key is left out entirely when the custom id is null or empty.
            if (customDeviceId != null && !"".equals(customDeviceId)) {
                jsonData.mJsonData.put("patch_version", customDeviceId);
            }

            TCPClient.getInstance().send(6144, 105, 6144, 105, jsonData, true, true);
            Logger.info("TAG_CONNECT", "注册设备信息" + jsonData.mJsonData.toString(), true);
            Logger.info("CHANNEL", "渠道信息：" + AppChannelUtil.getCcAppChannel(AppContext2.getApplication()) + " 是否加固：" + AppChannelUtil.isProtectedChannel(AppContext2.getApplication()), true);
        } catch (ChannelNullException ne) {
            Logger.error(TAG, ne.getMessage(), ne, true);
            AppContext2.getHandler2().post(TcpStarter::showChannelErrorToast);
        } catch (Exception e) {
            Logger.error(TAG, "sendRc4RequestAndRegisterDevice error", e, true);
        }
    }

    /**
     * Sends the host names as a JSON array under "hosts" with sid 6144 and cid 100; errors are
     * only logged.
     */
    public void fetchHostIp(List<String> hostList) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("hosts", new JSONArray(hostList));
            TCPClient.getInstance().send(6144, 100, 6144, 100, jsonData, false, true);
            Logger.info("HttpDNS", "fetchHostIp " + jsonData.toString(), true);
        } catch (Exception e) {
            Logger.error(TAG, "fetchHostIp error", e, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent tcpTimeoutEvent) {
        // A registration timeout reconnects at once and bypasses the tester; every other timeout
        // feeds BNetworkTester's counters.
        if (6144 == tcpTimeoutEvent.sid && 105 == tcpTimeoutEvent.cid) {
            Logger.warn("TAG_CONNECT", "TCPTimeoutEvent sid: " + tcpTimeoutEvent.sid + " cid: " + tcpTimeoutEvent.cid, true);
            TCPClient.getInstance().reconnectTcp("reg device timeout");
        } else {
            bNetworkTester.onTcpTimeout(tcpTimeoutEvent);
        }
    }

}
