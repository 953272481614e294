/*
 * Holds one controller that owns the current OnlineZenvaRioConfig, requests it over TCP, caches it
 * as JSON and uses it to decide whether to move the app to a restricted main page or schedule a
 * guide dialog. Config replies arrive through onEvent(SID5Event) on a background thread, are
 * parsed there and handed to the UI thread, where updateConfig stores, caches and posts the
 * config, then runs checkSwitchMainActivity and, only if no switch applies, checkGuideDialog.
 * Heartbeats trigger fetchZenvaRioBan while the service and user flags are both on. Logout clears
 * the config in memory and in storage.
 */
package com.netease.cc.zenvario;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.netease.cc.zenvario.activity.ZenvaRioMainActivity;
import com.netease.cc.zenvario.activity.ZenvaRioOfficialMainActivity;
import com.netease.cc.zenvario.config.ZenvaRioConfig;
import com.netease.cc.zenvario.fragment.ZenvaRioGuideDialogFragment;
import com.netease.cc.zenvario.model.OnlineZenvaRioConfig;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID5Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.TcpHeartBeatEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.main.R;
import com.netease.cc.push.NotificationUtil;
import com.netease.cc.services.global.VMode;
import com.netease.cc.utils.JsonModel;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.ui.common.IntentUtils;

import zenvario.ui.ZenvaRioDialogHelper;
import zenvario.ui.ZenvaRioSettingHelper;

import app.common.TimeUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import app.state3.RoomState;

import app.log3.TrackingIds;

import app.component.ServiceRegistry;

import app.services.ZenvaRioService;
import app.services.SuccessCallback;

import app.util6.ActivityStack;
import app.util6.ResHelper;

import executor.ThreadUtil;

import com.netease.cc.zenvario.AntiAddictionEvent;

import login.tcp2.Router;

import app.room.exit.RoomExitManager;

import user.session.UserDataManager;

import app.stats2.ClickEventJsonBuilder;

import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.ActionDialog.ButtonAction;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.util.dialog.DialogHelper;

/**
 * 未成年模式 main 控制类
 *
 */
public class ZenvaRioController {

    private static final String TAG = "ZenvaRioController";

    /**
     * Created lazily by getInstance and never reset in this class, so the constructor's event-bus
     * registration and config load run once per process.
     */
    private static ZenvaRioController instance;

    /**
     * Helper whose setting dialog startTimer shows and stopTimer dismisses.
     */
    private ZenvaRioSettingHelper timer;
    private ZenvaRioDialogHelper consumeDialog;

    /**
     * Null until loaded or received, and set to null on logout; while it is null every is*Enabled
     * check returns false and getDefaultDuration and getTimeRange fall back to defaults.
     */
    @Nullable
    private OnlineZenvaRioConfig config;

    /**
     * Set after routing to the plain or the official restricted page and cleared when the user
     * leaves the mode; checkSwitchMainActivity pairs each with an ActivityStack running check, so
     * a page that has since finished is opened again.
     */
    private boolean mainSwitched = false;
    private boolean officialMainSwitched = false;

    /**
     * Subscribes before loading, so events may be handled while config still holds the cached
     * copy; loadLastConfig restores the last persisted JSON so the flags answer before the first
     * server reply.
     */
    private ZenvaRioController() {
        EventBusRegisterUtil.register(this);
        timer = new ZenvaRioSettingHelper();
        consumeDialog = new ZenvaRioDialogHelper();
        config = loadLastConfig();
    }

    /**
     * 收到用户防沉迷配置的返回包
     *
     * @param event tcp event
     */
    private void handleUserConfigResponse(SID5Event event) {
        Logger.info(TAG, String.format("on recv user anti addiction config: %s", event));
        // A failed reply leaves the current config untouched.
        if (event.isFailed()) {
            return;
        }
        JsonData jsonData = event.mData;
        if (jsonData == null) {
            return;
        }
        JSONObject json = jsonData.mJsonData;
        if (json == null) {
            return;
        }
        // The mJsonData check only guards the envelope; the payload that is actually parsed comes
        // from optData.
        json = event.optData();
        if (json == null) {
            return;
        }
        String source = json.optString("source");
        if (!"".equals(source)) {
            return;
        }
        // Parsing runs on the background event thread; applying is posted to the UI thread because
        // updateConfig is marked @UiThread and starts or finishes activities.
        OnlineZenvaRioConfig config = JsonModel.parseObject(json, OnlineZenvaRioConfig.class);
        ThreadUtil.runOnUiThread(() -> applyConfig(config));
    }

    /**
     * 收到防沉迷限制查询的返回包
     *
     * @param event tcp event
     */
    private void handleBanResponse(SID5Event event) {
        // Only a successful reply whose limit equals 1 and whose text is non-empty goes on; a
        // missing limit defaults to 0 and nothing happens.
        if (event.isSuccessful()) {
            JSONObject body = event.optData();
            if (body != null) {
                int limit = body.optInt("limit", 0);
                if (limit == 1) {
                    Logger.info(TAG, "");
                    String text = body.optString("text");
                    if (StringUtils.isNotEmpty(text)) {
                        // The text is passed on as the pwd argument of the password path.
                        ThreadUtil.runOnUiThread(() -> showPasswordDialogFragment(text));
                    }
                }
            }
        }
    }

    /**
     * Serializes the in-memory config with Gson and stores it so loadLastConfig can restore it
     * when the controller is next created; a null config or a serialization failure leaves the
     * previously stored JSON in place.
     */
    private void cacheConfig() {
        if (config == null) {
            return;
        }

        String config_json = null;
        try {
            config_json = new Gson().toJson(config, OnlineZenvaRioConfig.class);
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }

        if (config_json == null) {
            return;
        }

        ZenvaRioConfig.setLastZenvaRioConfig(config_json);
    }

    /**
     * With the user and cc-added flags both on, the guide is shown after a further 2000 ms;
     * otherwise it waits for RoomState's loading LiveData to emit true, observed with the top
     * activity as lifecycle owner.
     */
    private boolean showGuideDialogWhenReady() {
        if (isCcAddedEnabled()) {
            ThreadUtil.runOnUiThreadDelayed(() -> showCcAddedGuide(), 2000L);
        } else {
            RoomState.getInstance().getLoadingLive()
                    .observe(AppContext2.getTopFragmentActivity(), new Observer<Boolean>() {

                        @Override
                        public void onChanged(Boolean aBoolean) {
                            // Only a true emission acts, and it always removes the observer, so
                            // each registration handles at most one show; false or null emissions
                            // keep it waiting.
                            if (Boolean.TRUE.equals(aBoolean)) {
                                // The guide is shown only when UserDataManager reports no login;
                                // the show time is written first so checkGuideDialog treats today
                                // as already shown.
                                if (!UserDataManager.getInstance().isLoggedIn()) {
                                    ZenvaRioConfig.setAppStartShowTipsTime(System.currentTimeMillis());
                                    Logger.info(TAG, "ccMainFragment change to show ZenvaRioGuideDialogFragment");
                                    ClickEventJsonBuilder.newBuilder()
                                            .setEventIdAndCommon("")
                                            .addEventClassify("", "青少年引导弹窗", "")
                                            .addLogFrom(TrackingIds.join("", ""))
                                            .send();
                                    ZenvaRioGuideDialogFragment.show();
                                }

                                RoomState.getInstance().getLoadingLive().removeObserver(this);
                            }
                        }
                    });
        }
        // Always returns true; the delayed lambda that calls it discards the value.
        return true;
    }

    private void showPasswordDialogFragment(String pwd) {
        Logger.info(TAG, "青少年模式 showZenvaRioPasswordDialogFragment");
        // Uses the IGNORE_ONE_TIME_VERIFICATION mode; the callback forwards to onPasswordResult,
        // which only logs.
        showPasswordDialog(VMode.IGNORE_ONE_TIME_VERIFICATION, pwd, s -> {
            onPasswordResult(s);
        });
    }

    /**
     * Called on entering the restricted mode so the setting dialog is not left above the new main
     * page.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.dismissSettingDialog();
        }
    }

    /**
     * The first call builds the controller; every later call returns that same object, even after
     * unregisterEventBus.
     */
    public static ZenvaRioController getInstance() {
        if (instance == null) {
            instance = new ZenvaRioController();
            Logger.debug(TAG, "getInstance");
        }
        return instance;
    }

    // 获取本地配置
    @Nullable
    private OnlineZenvaRioConfig loadLastConfig() {
        // Asks for "{}" when nothing is stored, and logout writes the same value, so in both cases
        // an empty JSON object is handed to JsonModel.parseObject; null is returned only if
        // storage yields null.
        String config_json = ZenvaRioConfig.getLastZenvaRioConfig("{}");
        if (config_json == null) {
            return null;
        }

        return JsonModel.parseObject(config_json, OnlineZenvaRioConfig.class);
    }

    // 应用新的防沉迷配置
    private void applyConfig(OnlineZenvaRioConfig config) {
        // Called on the UI thread from handleUserConfigResponse; the boolean from updateConfig is
        // discarded.
        updateConfig(config);
    }

    private static void showCcAddedGuide() {
        // Records the cc-added show time before showing, so checkGuideDialog skips this guide for
        // the rest of the day.
        ZenvaRioConfig.setCcAddedShowTipsTime(System.currentTimeMillis());
        ZenvaRioGuideDialogFragment.show();
    }

    private static void onPasswordResult(String pwd) {
        Logger.info(TAG, "");
    }

    /**
     * Dismisses first, then starts a dial intent; if starting it throws, the exception is logged
     * and an error dialog is shown on the same activity.
     */
    private static void openCallCenter(Activity act, ActionDialog dialog, ButtonAction action) {
        dialog.dismiss();

        try {
            act.startActivity(IntentUtils.newDialIntent(""));
        } catch (Exception e) {
            Logger.exception(TAG, "showCallCenterDialog error", e);
            DialogHelper.showCallPhoneErrorDialog(act, "");
        }
    }

    private static void dismissDialog(ActionDialog dialog, ButtonAction action) {
        dialog.dismiss();
    }

    //返回值代表是否需要弹出引导弹窗
    @UiThread
    public boolean updateConfig(OnlineZenvaRioConfig config) {
        // A null config changes nothing and reports that no dialog is needed.
        if (config == null) {
            return false;
        }

        this.config = config;

        // Caching and posting happen before the page check, so the stored copy and event listeners
        // already hold the new values when activities are switched.
        cacheConfig();
        AntiAddictionEvent.post(config);

        // 检查是否需要切换主页
        if (!checkSwitchMainActivity()) {
            // 如果不需要跳主页
            return checkGuideDialog();
        }
        // Reached when checkSwitchMainActivity reports restricted mode: with the service and user
        // flags both on, no guide is scheduled and the result is false.
        return false;
    }

    /**
     * 发包同步防沉迷配置
     */
    public void requestUserConfig() {
        // Either login route is enough; with neither, nothing is sent.
        if (!UserConfig.isTcpLogin() && !UserDataManager.getInstance().isLoggedIn()) {
            return;
        }
        try {
            JsonData jsonData = JsonData.obtain();
            String deviceSN = AppConfig.getDeviceSN();
            // The anonymous id is the device serial prefixed with "anon_", e.g. serial X1 gives
            // anon_X1, and the raw serial is sent alongside it.
            jsonData.mJsonData.put("anon_id", String.format("anon_%s", deviceSN));
            jsonData.mJsonData.put("native_sn", deviceSN);
            jsonData.mJsonData.put("is_new_install", 0);
            jsonData.mJsonData.put("source", "");
            // The reply is expected as an SID5Event with cid 262, which onEvent routes to
            // handleUserConfigResponse; a timeout for that cid is only logged.
            TCPClient.getInstance(AppContext2.getApplication())
                    .send(5, 262, 5, 262, jsonData, true, true);
        } catch (JSONException e) {
            // Raised by JSONObject.put; the request is then not sent and only logged.
            Logger.exception(TAG, "requestUserZenvaRioConfig", e);
        }
    }

    /**
     * 显示消费提示弹窗
     */
    public void showConsumeDialog(Context context, String business) {
        if (consumeDialog != null) {
            consumeDialog.showConsumeTips(context, business);
        }
    }

    /**
     * 目前只记录日志，不显示弹窗
     *
     * @param modeName 当前是哪个模式
     * @param pwd      密码
     */
    public void showPasswordDialog(VMode modeName, String pwd, SuccessCallback cb) {
        Logger.info(TAG, "showZenvaRioPasswordDialog, 显示了，但又不完全显示。因为现在只有一个首页，什么也不给操作");
    }

    /**
     * Shows the helper's setting dialog; stopTimer is the counterpart run when the restricted mode
     * takes over.
     */
    public void startTimer() {
        if (timer != null) {
            timer.showSettingDialog();
        }
    }

    /**
     * 显示呼叫客服的 弹窗
     */
    public void showCallCenterDialog(Activity activity) {
        // A null activity is ignored; the dialog below cannot be cancelled by back press or an
        // outside touch, so the user must either dial or press cancel.
        if (activity == null) {
            return;
        }

        ((AlertDialog2.AlertDialogBuilder) new AlertDialog2.AlertDialogBuilder(activity).setTitleText(null)
                .setMessageText(ResHelper.getString4(R.string.text_anti_addiction_call_center))
                .setPositiveText(ResHelper.getString4(R.string.text_anti_addiction_call_center_confirm))
                .setPositiveDismissListener((dialog, action) -> {
                    openCallCenter(activity, dialog, action);
                })
                .setNegativeText(ResHelper.getString4(R.string.btn_cancel))
                .setNegativeDismissListener((dialog, action) -> {
                    dismissDialog(dialog, action);
                })
                .setCancelable(false))
                .setCanceledOnTouchOutside(false)
                .build()
                .show();
    }

    /**
     * 检查是否需要显示提示弹窗
     *
     * @return 是否安排了弹窗
     */
    public boolean checkGuideDialog() {
        Logger.info(TAG, StringUtils.format("检查是否需要弹出提示弹窗, 上次弹出时间戳"));

        // Without a login by either route no guide is considered.
        if (!UserConfig.isTcpLogin() && !UserDataManager.getInstance().isLoggedIn()) {
            return false;
        }

        // 配置
        if (config == null) {
            return false;
        }

        // 防沉迷模式已开启
        if (!isServiceEnabled()) {
            return false;
        }
        if (config.isUserEnabled()) {
            // 未成年
            if (!config.isCcAdded()) {
                // 非CC
                return false;
            }
        }

        // 今天弹过提示弹窗 就不再弹
        long showTipsTime;
        // Reaching here means the service is on and either the user flag is off or the user and
        // cc-added flags are both on; in the second case the cc-added timestamp is checked,
        // otherwise the app-start one.
        if (isCcAddedEnabled()) {
            showTipsTime = ZenvaRioConfig.getCcAddedShowTipsTime();
        } else {
            showTipsTime = ZenvaRioConfig.getAppStartShowTipsTime();
        }
        Logger.info(TAG, String.format(Locale.getDefault(), "检查是否需要弹出提示弹窗, 上次弹出时间戳：%d", showTipsTime));
        ZenvaRioService zenvaRioService = ServiceRegistry.getService(ZenvaRioService.class);
        // If no service is registered the same-day check is skipped and the dialog is scheduled
        // anyway; a show time from earlier today returns false here.
        if (zenvaRioService != null && zenvaRioService.hasShowZenvaRioGuideDialogFragment(showTipsTime)) {
            Logger.info(TAG, StringUtils.format("今天已弹出过提示弹窗，不再弹出"));
            return false;
        }

        // 延迟弹出
        ThreadUtil.runOnUiThreadDelayed(() -> showGuideDialogWhenReady(), 2000L);
        // True means only that a show was scheduled; in the path where cc-added is off,
        // showGuideDialogWhenReady still shows nothing while UserDataManager reports a login.
        return true;
    }

    /**
     * 检查是否切换Main页
     *
     * @return 是否处于青少年模式
     */
    public boolean checkSwitchMainActivity() {
        // Restricted mode means the service and user flags are both on; on every such call the
        // setting dialog is dismissed, all notifications are cancelled and room activities and the
        // floating window are closed, even if the restricted page is already open.
        if (isServiceEnabled() && isUserEnabled()) {
            stopTimer();
            NotificationUtil.cancelAllNotifications(AppContext2.getApplication());
            RoomExitManager.getInstance().closeActivityAndCloseFloatWindow();

            // The plain page opens when cc-added is off and either it was never opened or is no
            // longer running; e.g. mainSwitched true with that activity finished opens it again.
            if (!isCcAddedEnabled() && (!mainSwitched || !ActivityStack.getInstance()
                    .isActivityRunning(ZenvaRioMainActivity.class))) {
                // 所有启动自己是青少年的界面之前 都要把其他的activity都finish
                ActivityStack.getInstance().finishAllActivitiesExceptMain();
                // Other activities are finished first so the restricted page replaces the normal
                // flow; the top activity is then used only as the launch context.
                FragmentActivity mainActivity = AppContext2.getTopFragmentActivity();
                if (mainActivity != null) {
                    //未开启上cc渠道包
                    Router.createForClassName(mainActivity, "anti_main").open();
                    // Set only after routing; a null top activity leaves the flag false so the
                    // next call tries again.
                    mainSwitched = true;
                    Logger.info(TAG, "checkSwitchMainActivity 打开青少年模式的 简化版首页");
                } else {
                    Logger.error(TAG,
                            "checkSwitchMainActivity error, 青少年模式切换首页失败，" + " MainActivity 为 null");
                }
            } else if (isCcAddedEnabled() && (!officialMainSwitched || !ActivityStack.getInstance()
                    .isActivityRunning(ZenvaRioOfficialMainActivity.class))) {
                // 所有启动自己是青少年的界面之前 都要把其他的activity都finish
                ActivityStack.getInstance().finishAllActivitiesExceptMain();
                // Same steps for the cc-added case, opening the official route instead.
                FragmentActivity mainActivity = AppContext2.getTopFragmentActivity();
                if (mainActivity != null) {
                    //如果 是上了 cc渠道包
                    Router.createForClassName(mainActivity, "anti_official_main").open();
                    officialMainSwitched = true;
                    Logger.info(TAG, "checkSwitchMainActivity 打开官方青少年模式的 简化版首页");
                } else {
                    Logger.error(TAG,
                            "checkSwitchMainActivity error, 官方青少年模式切换首页失败，" + " MainActivity 为 null");
                }
            } else {
                Logger.info(TAG, "checkSwitchMainActivity 青少年模式简化版首页已经打开了");
            }

            // Returns true in restricted mode even when the route could not be opened.
            return true;
        } else {
            //如果是非青少年模式则不限渠道包都finish掉
            ActivityStack.getInstance().finishActivitiesOf(ZenvaRioMainActivity.class);
            // Both restricted pages are finished whichever one was open.
            ActivityStack.getInstance().finishActivitiesOf(ZenvaRioOfficialMainActivity.class);
            Logger.info(TAG, "checkSwitchMainActivity 如果是非青少年模式，直接finish掉 青少年模式的简化版首页");
            // Resetting both flags makes a later return to restricted mode open the page again.
            mainSwitched = false;
            officialMainSwitched = false;
        }
        return false;
    }

    /**
     * 取消EventBus注册
     */
    public void unregisterEventBus() {
        // After this no heartbeat, TCP or logout event reaches the controller.
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * 关闭消费弹窗
     */
    public void dismissConsumeDialog() {
        if (consumeDialog != null) {
            consumeDialog.dismissDialog();
        }
    }

    /**
     * 发包查询防沉迷限制
     */
    public void fetchZenvaRioBan() {
        // Sends the device identifiers and the client's current time; the reply is expected as cid
        // 260 and is handled by handleBanResponse.
        try {
            JsonData jsonData = JsonData.obtain();

            String deviceSN = AppConfig.getDeviceSN();
            jsonData.mJsonData.put("anon_id", String.format("anon_%s", deviceSN));
            jsonData.mJsonData.put("native_sn", deviceSN);
            jsonData.mJsonData.put("client_time", TimeUtils.getCurrentDateTime());
            jsonData.mJsonData.put("source", "");

            TCPClient.getInstance(AppContext2.getApplication())
                    .send(5, 260, 5, 260, jsonData, false, true);
        } catch (JSONException e) {
            Logger.exception(TAG, "fetchZenvaRioBan", e);
        }
    }

    public int getDefaultDuration() {
        // Falls back to 40 when no config is held, otherwise uses the config's own value.
        return config == null ? 40 : config.getDefaultLimitationTimeDuration();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TcpHeartBeatEvent event) {
        if (event == null) {
            return;
        }

        if (!isServiceEnabled()) {
            return;
        }

        if (!isUserEnabled()) {
            return;
        }
        fetchZenvaRioBan();
    }

    public int[] getTimeRange() {
        // Without a config the class's default raw range is returned.
        return config == null ? OnlineZenvaRioConfig.DEFAULT_LIMITATION_TIME_RANGE_RAW :
                config.getLimitationTimeRangeRaw();
    }

    public boolean isCcAddedEnabled() {
        // True only when a config exists and both the user and cc-added flags are set; the
        // cc-added flag alone is not enough.
        return config != null && config.isUserEnabled() && config.isCcAdded();

    }

    public boolean isLoginAndServiceEnabled() {
        // A login by either route plus the service flag.
        return (UserConfig.isTcpLogin() || UserDataManager.getInstance().isLoggedIn())
                && isServiceEnabled();

    }

    public boolean isServiceEnabled() {
        return config != null && config.isServiceEnabled();
    }

    public boolean isUserEnabled() {
        return config != null && config.isUserEnabled();
    }

    /**
     * @param e SID5事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID5Event e) {
        // Runs on a background thread: cids 262 and 272 both count as config replies, 260 is the
        // restriction reply, 257 is only logged, and any other cid is ignored.
        switch (e.cid) {
            case 257:
                Logger.info(TAG, String.format("on recv set anti addiction result: %s", e));
                break;
            case 260:
                handleBanResponse(e);
                break;
            case 272:
            case 262:
                handleUserConfigResponse(e);
                break;
            default:
                break;
        }
    }

    /**
     * 请求超时
     *
     * @param e
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent e) {
        // Only a timeout for sid 5 and cid 262 is logged; other timeouts are ignored and no retry
        // is made.
        if (e.sid == 5) {
            switch (e.cid) {
                case 262:
                    Logger.error(TAG, String.format("timeout: %s", e));
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        // Runs on the main thread; clearing config makes every flag read false, and storing "{}"
        // keeps a later loadLastConfig from restoring the previous account's settings.
        // checkSwitchMainActivity is not run here, so an open restricted page stays open until the
        // next config update.
        dismissConsumeDialog();
        config = null;
        ZenvaRioConfig.setLastZenvaRioConfig("{}");
    }
}
