/*
 * Launcher activity that first decides whether this launch should finish and hand off to an
 * existing main task, then builds the start and main views and installs the main fragment from
 * IxtaRiaService. On resume, while the start view is visible, startNormalLaunch either takes the
 * privacy path on a new launch or hands the intent to an AppStartRedirector. Both paths end in
 * appStartCallback, which shows the main fragment, swaps the start view for the main view and
 * releases the redirector. hasNormalStartCc survives instance state so a restored activity reshows
 * main instead of starting again. Once main is shown, touch, key, result and tab queries go to the
 * fragment.
 */
package com.netease.cc.appstart;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.base.fragment.BaseCCMainFragment;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.PermissionResultEvent;
import com.netease.cc.common.tcp.event.PhoneNetworkStateEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.main.BaseMainActivity;
import com.netease.cc.main.R;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.soloader.FlutterSoLoader;
import com.netease.cc.util.BusinessShieldingUtil;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.NetworkUtil;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.common.TimeUtils;
import app.common.CompatUtils;

import app.component.ServiceRegistry;
import app.services.ZenvaRioService;
import app.services.IxtaRiaService;
import app.services.ShareService;
import app.state3.RoomState;
import app.util6.ActivityStack;
import app.util6.LaunchTimingTracker;
import app.util6.ResHelper;
import app.secret.UserSecretListener;

import launch.DeviceStatus;
import launch.AudioHallLongClickEvent;

import dialog.DialogHelper;

import rom.RomChecker;

import oaid.OaidHelper;

import executor.BackgroundExecutor;
import executor.ThreadUtil;

import login.tcp2.Router;

import startup.StartupHelper;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CCRouterPath("main")
public class CCMain extends BaseMainActivity implements UserSecretListener {
    public static final String TAG = "APP_START_CCMain";
    public static final String KEY_CHECK_NEED_SHOW_LAUNCH_AD = "checkNeedShowLaunchAD";
    private static final String KEY_HAS_NORMAL_START_CC = "hasNormalStartCC";

    /**
     * Becomes true only when startNormalLaunch gets past its GlobalService visibility check;
     * onSaveInstanceState stores it and onCreate restores it from the bundle.
     */
    private boolean hasNormalStartCc = false;

    /**
     * True after an onCreate that received a bundle, and cleared by the first onResume that sees
     * hasNormalStartCc true.
     */
    private boolean savedInstanceStateRestored = false;
    /**
     * Starts true and drops to false at the first onStop; the code here never sets it back to
     * true.
     */
    private boolean resumeFromAppStart = true;

    private View startContentView;
    private View mainContentView;
    private BaseCCMainFragment mainFragment;
    private AppStartRedirector appStartHelper;

    /**
     * Returns false when ZenvaRioService exists and both of its enabled checks pass, or when the
     * intent is an ACTION_VIEW with the cc_scheme scheme and host join-room. Any exception in
     * these chained calls, for example from a null host or action, is swallowed, so the result
     * stays true.
     */
    private boolean checkAllowLaunch(Intent intent) {
        boolean allowLaunch = true;
        try {
            ZenvaRioService zenvaRioService = ServiceRegistry.getService(ZenvaRioService.class);
            if (zenvaRioService != null && zenvaRioService.isZenvaRioServiceEnabled() && zenvaRioService.isUserZenvaRioEnabled()) {
                allowLaunch = false;
            } else if (StringUtils.isNotEmpty(intent.getDataString()) && ResHelper.getString4(R.string.cc_scheme).equals(intent.getData().getScheme())
                    && intent.getData().getHost().equals("join-room") && intent.getAction().equals(Intent.ACTION_VIEW)) {
                allowLaunch = false;
            }

        } catch (Exception e) {
            //don't consider
        }
        return allowLaunch;
    }

    /**
     * Returns true after calling finish in two cases: the intent was brought to front, or
     * CompatUtils treats it as a relaunch, and the router cannot redirect it; or the activity
     * stack already holds the top fragment activity. onCreate stops at once on true, so this
     * instance never sets its layout or registers for events.
     */
    private boolean checkReLaunchNeedFinish(Intent intent) {
        boolean reLaunchNeedFinish = false;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 || CompatUtils.isReLaunchCompat(intent)) {
            reLaunchNeedFinish = true;
        }

        if (reLaunchNeedFinish && !AppStartRouterHelper.canRedirect(intent)) {
            finish();
            Logger.info(TAG, "CCMain checkReLaunchNeedFinishNow FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            return true;
        }

        String data = intent.getDataString();
        String scheme = intent.getScheme();
        boolean hasNewTaskFlag = (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;

        Logger.info(TAG, "checkReLaunchNeedFinishNow action: %s scheme: %s data: %s hasNewTaskFlag: %s",
                intent.getAction(), scheme, data, hasNewTaskFlag);
        if (ActivityStack.getInstance().containsActivity(AppContext2.getTopFragmentActivity())) {
            Logger.info(TAG, "CCMain checkReLaunchNeedFinishNow CCMain已存在，moveTaskToFront");
            // The task is moved and the intent redirected before finish, so the existing main
            // instance is the one that handles the link.
            moveMainTaskToFront();
            handleLaunchRedirect(intent);
            finish();
            return true;
        }
        return false;
    }

    /**
     * 将当前顶层 Activity 所在任务移到前台
     */
    private void moveMainTaskToFront() {
        // Uses MOVE_TASK_WITH_HOME on the top fragment activity's task; it silently does nothing
        // if either the ActivityManager or that activity is null.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || AppContext2.getTopFragmentActivity() == null) {
            return;
        }
        am.moveTaskToFront(AppContext2.getTopFragmentActivity().getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
    }

    private void handleLaunchRedirect(Intent intent) {
        if (AppStartRouterHelper.canRedirect(intent)) {
            AppStartRouterHelper.redirectByIntent4CCMain(this, intent);
        }
    }

    private boolean shouldShowGuide() {
        boolean startInfoNewLaunch = DeviceStatus.isNewLaunch();
        // firstInstallCC can only be true when startInfoNewLaunch is true, so the returned value
        // always equals DeviceStatus.isNewLaunch().
        boolean firstInstallCC = startInfoNewLaunch && DeviceInfo.getVersionCode(AppContext2.getApplication()) != AppConfig.getGuideAppVersionCode() && AppConfig.getGuideAppVersionCode() == 0;
        return firstInstallCC || startInfoNewLaunch;
    }

    /**
     * Empty task that onCreate passes to RomChecker.postOnActivity.
     */
    private static void doNothing() {
    }


    // 适配浸没式状态栏
    private static void setMainTopBarColor() {
        RomChecker.setStatusBarColor(AppContext2.getTopFragmentActivity(), ResHelper.getColor2(R.color.main_top_bar));
    }

    /**
     * reset removes any redirect still queued on the main looper before the reference is dropped,
     * so a late redirect cannot run after main is shown or the activity is gone.
     */
    private void clearAppStartHelper() {
        if (appStartHelper != null) {
            appStartHelper.reset();
            appStartHelper = null;
        }
    }

    private void startMainWithSecret(Intent intent) {
        Logger.info(TAG, " goMainActivityAndShowSecret intent:%s ", intent);
        // This flag sends onShowCCMainFragment down the privacy path; the extra is written into
        // the caller's intent, which here is getIntent().
        intent.putExtra("need_show_guide", true);
        appStartCallback.onShowCCMainFragment(intent);
    }

    private void showAppStartLaunch(Intent intent) {
        View view = findViewById(R.id.layout_cc_app_start);
        if (view != null) {
            // The launch ad check extra is forced to false before the redirector logs it. Nothing
            // happens if layout_cc_app_start is missing from the current layout.
            intent.putExtra(KEY_CHECK_NEED_SHOW_LAUNCH_AD, false);
            if (appStartHelper == null) {
                appStartHelper = new AppStartRedirector();
            }
            appStartHelper.start(intent, view, appStartCallback);
        }
    }

    /**
     * Without IxtaRiaService, mainFragment stays null, so isMainFragmentShown is always false, and
     * input stays with the start screen.
     */
    private void initMain() {
        IxtaRiaService ixtaRiaService = ServiceRegistry.getService(IxtaRiaService.class);
        if (ixtaRiaService != null) {
            ixtaRiaService.resetState();
            mainFragment = ixtaRiaService.getMainFragment();
            AppContext2.setFragmentActivity(this);
            // The main fragment is installed only when IxtaRiaService exists. Other activities
            // are finished after this one is set as the fragment activity.
            ActivityStack.getInstance().finishAllActivitiesExceptMain();
            // Runs after setContentView in onCreate, because the fragment is added into
            // layout_main_content.
            DialogHelper.addFragment(getSupportFragmentManager(), R.id.layout_main_content, mainFragment);
        }
        Logger.info(TAG, "initMain");

    }

    /**
     * Worked cases: stored guide code 0 and current 120 gives startType 1, shown; stored 110 and
     * current 120 gives type 2, shown, and the agreement flag is cleared so the privacy dialog
     * asks again; equal codes give type 3, not shown. onCreate calls this only when no normal
     * start was restored.
     */
    private void showGuideIfNeeded() {
        int guideVersionCode = AppConfig.getGuideAppVersionCode();
        int currentVersionCode = DeviceInfo.getVersionCode(this);
        int startType;
        boolean isNeedShow;
        if (currentVersionCode != guideVersionCode) {
            if (guideVersionCode == 0) {
                startType = 1;
            } else {
                startType = 2;
                AppConfig.setIsUserAgreeAgreementInAppStart(false);
            }
            isNeedShow = true;
            Logger.info(TAG, "show guide startType = " + startType);
        } else {
            isNeedShow = false;
            startType = 3;
            Logger.info(TAG, "no show guide", true);
        }
        DeviceStatus.setGuideState(startType, isNeedShow);
    }

    /**
     * Shared by the redirector, startMainWithSecret, onResume after a restore and the permission
     * result event. Without a main fragment, onShowCCMainFragment does nothing.
     */
    private final AudioHallLongClickEvent appStartCallback = new AudioHallLongClickEvent() {

        @Override
        public void onShowCCMainFragment(Intent intent) {
            Logger.info(TAG, "onShowCCMainFragment: " + mainFragment);
            if (mainFragment != null) {
                // An intent marked need_show_guide skips showMain here only while the privacy
                // dialog is actually shown.
                if (!shouldShowUserSecret(intent)) {
                    showMain(intent);
                }
                // Runs even when the privacy dialog stopped showMain; it calls
                // GlobalService.exitRoom with this activity when that service is registered.
                checkClipboardOnShow("onShowCCMainFragment()");
            }
        }

        @Override
        public void onShowMainDirect(Intent intent) {
            showMainFragment(intent);
            showMainViews();
        }

        private boolean shouldShowUserSecret(Intent intent) {
            boolean needShowGuide = intent.getBooleanExtra("need_show_guide", false);
            boolean show = false;
            Logger.info(TAG, ">>>>>>>>>>>>>isNeedShow " + needShowGuide + "   " + DeviceInfo.getVersionCode(AppContext2.getApplication()) + "   " + AppConfig.getGuideAppVersionCode());
            // Both branches call handleAppStartSecret. The split only changes the log line, and
            // the result reports whether the privacy dialog was shown.
            if (needShowGuide && DeviceInfo.getVersionCode(AppContext2.getApplication()) != AppConfig.getGuideAppVersionCode()
                    && AppConfig.getGuideAppVersionCode() == 0) {
                Logger.info(TAG, "CC FIRST INSTALL showCCUserSecret", true);
                show = handleAppStartSecret();
            } else if (needShowGuide) {
                Logger.info(TAG, "CC UPDATE showCCUserSecret", true);
                show = handleAppStartSecret();
            }
            return show;
        }

        private void showMain(Intent intent) {
            showMainFragment(intent);
            showMainViews();
            IxtaRiaService ixtaRiaService = ServiceRegistry.getService(IxtaRiaService.class);
            if (ixtaRiaService != null) {
                ixtaRiaService.hideLoading();
            }
        }

        // isMainFragmentShown reads these two visibilities, so after this call key, touch, result
        // and tab queries reach the fragment. The redirector is released here, which also cancels
        // any redirect it still has queued.
        private void showMainViews() {
            RoomState.getInstance().getLoadingLive().postValue(true);
            UiTools.setViewVisibility(startContentView, View.GONE);
            UiTools.setViewVisibility(mainContentView, View.VISIBLE);
            clearAppStartHelper();
            openLoginIfNeeded();
        }

        private void openLoginIfNeeded() {
            // Opens login with an empty scene only when UserConfig.shouldLogin() returns false.
            if (!UserConfig.shouldLogin()) {
                Router.openLoginWithScene("");
            }
        }
    };

    /**
     * True when no IxtaRiaService is registered or it reports that it is not playing.
     */
    private boolean isUserLoggedOut() {
        IxtaRiaService ixtaRiaService = ServiceRegistry.getService(IxtaRiaService.class);
        if (ixtaRiaService != null) {
            return !ixtaRiaService.isPlaying();
        }
        return true;
    }

    /**
     * All three conditions must hold. It stays false until showMainViews has hidden the start
     * view, and always false without a main fragment.
     */
    private boolean isMainFragmentShown() {
        return mainFragment != null
                && UiTools.isVisibility(startContentView, View.GONE)
                && UiTools.isVisibility(mainContentView, View.VISIBLE);
    }

    private void showMainFragment(Intent intent) {
        if (mainFragment != null) {
            // The fragment gets the intent first, then the router redirects it if it can. The
            // status bar colour is posted to the top fragment activity rather than applied at
            // once. Without a main fragment only the final log line runs.
            mainFragment.handleIntent(intent);

            handleLaunchRedirect(intent);
            RomChecker.postOnActivity(AppContext2.getTopFragmentActivity(), CCMain::setMainTopBarColor);
            Logger.info(TAG, "permssion phonestate = " + PermissionUtil.isReadPhoneStateGranted(this) + "  storage = " + PermissionUtil.isStorageGranted(this) + TimeUtils.formatDateTimeMillis(System.currentTimeMillis()));
        }
        Logger.info(TAG, "showMain mCCMainFragment: " + mainFragment);
    }

    /**
     * 处理启动app时的用户服务协议
     *
     * @return true 表示显示了用户隐私策略相关的弹框
     * false 表示未显示用户隐私策略相关的弹框
     */
    private boolean handleAppStartSecret() {
        // Reports whether showUserSecretDialog will actually show the dialog.
        boolean show = !AppConfig.getIsUserAgreeAgreementInAppStart(false)
                && ServiceRegistry.getService(IxtaRiaService.class) != null;
        // The show flag repeats both conditions that showUserSecretDialog checks; if one changes
        // without the other, the reported result no longer matches what is displayed.
        showUserSecretDialog();
        return show;
    }

    /**
     * 显示隐私政策弹窗
     */
    private void showUserSecretDialog() {
        Logger.info(TAG, "开始尝试显示用户隐私协议");
        if (!AppConfig.getIsUserAgreeAgreementInAppStart(false)) {
            // The login agreement check is reset before the dialog opens. This activity is passed
            // as the UserSecretListener, so agreeing calls onAgreeUserSecret here.
            AppConfig.setLoginAgreementChecked(false);
            IxtaRiaService ixtaRiaService = ServiceRegistry.getService(IxtaRiaService.class);
            if (ixtaRiaService != null) {
                Logger.info(TAG, "显示用户隐私协议执行");
                ixtaRiaService.showFragment(this, getSupportFragmentManager(), this);
            }
        }

    }

    // 用户同意隐私协议后，记录当前版本并在后台初始化
    @Override
    public void onAgreeUserSecret() {
        // Storing the current version code makes later showGuideIfNeeded runs choose type 3, and
        // makes the first-install branch of shouldShowUserSecret fail. The rest of the work is
        // handed to ThreadUtil.execute.
        AppConfig.setGuideAppVersionCode(DeviceInfo.getVersionCode(AppContext2.getApplication()));
        ThreadUtil.execute(this::onUserAgreedPrivacy);
    }

    private void onUserAgreedPrivacy() {
        Logger.info("TAG_DELAY_INIT_SDK", "用户点击同意隐私政策");
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        BusinessShieldingUtil.getInstance();
        // Clearing new launch makes startNormalLaunch take the showAppStartLaunch path instead of
        // asking for the privacy dialog again. If this runs off the main thread, the redirector
        // posts its redirect to the main looper.
        DeviceStatus.setNewLaunch(false);
        startNormalLaunch();
        ShareService shareService = ServiceRegistry.getService(ShareService.class);
        if (shareService != null) {
            shareService.showShareDialog();
        }
        CcSchemeParseHelper.resumePendingScheme();
        Logger.info("TAG_DELAY_INIT_SDK", "用户点击同意隐私政策 end");
    }

    /**
     * OaidHelper is initialised only after agreement. The constant 0 exists only so the Single
     * emits a value.
     */
    private static Integer initOnAgreementCallable() throws Exception {
        if (AppConfig.getIsUserAgreeAgreementInAppStart()) {
            OaidHelper.getInstance().init(AppContext2.getApplication());
        }
        return 0;
    }

    private void initSdkWithoutAgreement() {
        // Runs in onCreate after showGuideIfNeeded. Example: an update run of showGuideIfNeeded
        // clears agreement as type 2; if isNewLaunch is false, this sets agreement back to true at
        // once, but only when ShareService is registered.
        if (!shouldShowGuide() && !AppConfig.getIsUserAgreeAgreementInAppStart()) {
            Logger.info("TAG_DELAY_INIT_SDK", "不需要展示隐私协议弹窗又没有同意隐私协议的情况，直接同意并初始化相关sdk");
            ShareService shareService = ServiceRegistry.getService(ShareService.class);
            if (shareService != null) {
                AppConfig.setIsUserAgreeAgreementInAppStart(true);
                shareService.showShareDialog();
            }
        }
    }

    private void checkClipboardOnShow(String tag) {
        Logger.info("ClipboardWatcher", "CCMain %s", tag);
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            globalService.exitRoom(this);
        }
    }

    /**
     * Removes the fragment from the fragment manager and nulls the field, so isMainFragmentShown
     * turns false after onDestroy.
     */
    private void removeMainFragment() {
        if (mainFragment != null) {
            DialogHelper.removeFragment(getSupportFragmentManager(), mainFragment);
            mainFragment = null;
        }
    }

    /**
     * 网络可用时准备 so 库
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhoneNetworkStateEvent event) {
        // Repeats the Flutter so preparation on every network event that finds any network
        // connected; onCreate also calls prepare once without this check.
        if (NetworkUtil.isAnyNetworkConnected(AppContext2.getApplication())) {
            FlutterSoLoader.INSTANCE.prepare(AppContext2.getContext());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @TargetApi(11)
    public void onEvent(PermissionResultEvent event) {
        // Only permission requests tagged with this instance's hashCode count. The task is brought
        // forward and main is shown directly, skipping the privacy check.
        if (event != null && event.reqHashCode == this.hashCode()) {
            moveMainTaskToFront();
            Logger.info(TAG, "PermissionResultEvent and onHideStartContentLayout");
            appStartCallback.onShowMainDirect(getIntent());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.info(TAG, "CCMain onCreate " + this);
        super.onCreate(savedInstanceState);
        // Returning here skips the layout, the EventBus registration and initMain; onDestroy still
        // runs its cleanup on this empty state.
        if (checkReLaunchNeedFinish(getIntent())) {
            return;
        }

        setContentView(R.layout.activity_cc_main);
        startContentView = findViewById(R.id.layout_start_content);
        mainContentView = findViewById(R.id.layout_main_content);
        LaunchTimingTracker.getInstance().checkNewLaunch();
        EventBusRegisterUtil.register(this);
        initMain();
        RoomState.getInstance().setRecording(true);
        // A restored bundle with hasNormalStartCc true makes onResume reshow main through the
        // callback instead of starting again.
        savedInstanceStateRestored = (savedInstanceState != null);
        if (savedInstanceStateRestored) {
            hasNormalStartCc = savedInstanceState.getBoolean(KEY_HAS_NORMAL_START_CC, false);
        }
        Logger.info(TAG, "CCMain onCreate " + this + " hasNormalStartCC: " + hasNormalStartCc);

        if (!hasNormalStartCc) {
            showGuideIfNeeded();
        }

        // Must follow showGuideIfNeeded, because that call may just have cleared the agreement
        // flag that this check reads.
        initSdkWithoutAgreement();

        RomChecker.postOnActivity(CCMain.this, CCMain::doNothing);

        // RxJava's delay postpones only the success signal, and the empty subscribe ignores the
        // returned value.
        RxUtils.singleOnBackground(() -> initOnAgreementCallable())
                .delay(3L, TimeUnit.SECONDS)
                .subscribe();

        FlutterSoLoader.INSTANCE.prepare(AppContext2.getContext());
        ReportUtil.reportAppLaunch(AppContext2.getApplication());

        // These business utilities are initialised in onCreate only once agreement exists.
        // Otherwise the shield helper is created when the user agrees (onUserAgreedPrivacy).
        if (AppConfig.getIsUserAgreeAgreementInAppStart(false)) {
            BusinessUtil.init();
            BusinessShieldingUtil.getInstance();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info(TAG, "CCMain onNewIntent " + this);
        // Before main is shown, new intents are not passed to the fragment.
        if (isMainFragmentShown()) {
            mainFragment.onNewIntent(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The redirector is reset first, so a redirect still queued cannot act on this destroyed
        // activity.
        clearAppStartHelper();
        EventBusRegisterUtil.unregister(this);
        removeMainFragment();
        Logger.info(TAG, "CCMain onDestroy " + this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info(TAG, "CCMain onSaveInstanceState " + this + " hasNormalStartCC: " + hasNormalStartCc);
        outState.putBoolean(KEY_HAS_NORMAL_START_CC, hasNormalStartCc);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "CCMain onResume " + this + " hasNormalStartCC: " + hasNormalStartCc + "  isSavedInstanceState:" + savedInstanceStateRestored);
        // Three cases: a restored normal start reshows main once and then clears the restore flag;
        // a fresh run with the start view visible calls startNormalLaunch; otherwise nothing
        // happens.
        if (hasNormalStartCc) {
            if (savedInstanceStateRestored){
                appStartCallback.onShowCCMainFragment(getIntent());
            }
            savedInstanceStateRestored = false;
        } else {
            Logger.info(TAG, "CCMain onResume isAppStart " + isAppStart());
            if (isAppStart()) {
                startNormalLaunch();
            }
        }
    }

    /**
     * If GlobalService is visible, only the mark step runs and hasNormalStartCc stays false, so
     * the next onResume with the start view visible tries again. Otherwise it records the open
     * time, takes the privacy path on a new launch or the redirector path, starts background init
     * and sets hasNormalStartCc so later resumes skip this.
     */
    private void startNormalLaunch() {
        ShareService shareService = ServiceRegistry.getService(ShareService.class);
        if (shareService != null) {
            shareService.markStep("checkCCAppStartPermission");
        }
        Logger.debug(TAG, "CCLaunch normalStartCC StartInfo: " + DeviceStatus.getStartInfo());
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);

        if (globalService == null || !globalService.isVisible()) {
            AppConfig.setOpenAppDate(System.currentTimeMillis());
            if (DeviceStatus.isNewLaunch()) {
                StartupHelper.setup(this, false);
                startMainWithSecret(getIntent());
            } else {
                showAppStartLaunch(getIntent());
            }
            BackgroundExecutor.execute(new AppStartRedirector.BackgroundInitRunnable());
            hasNormalStartCc = true;
        }
    }

    public boolean isAppStart() {
        // True only while the start content view is visible; showMainViews makes it false by
        // hiding that view.
        return UiTools.isVisibility(startContentView, View.VISIBLE);
    }
    public boolean isResumeFromAppStart() {
        return resumeFromAppStart;
    }
    @Override
    public void onStop() {
        super.onStop();
        resumeFromAppStart = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The fragment's generic motion handler sees the event only when main is shown and
        // isUserLoggedOut is true. super always dispatches it, and true is returned whatever super
        // reports.
        if (isMainFragmentShown() && isUserLoggedOut()) {
            mainFragment.handleGenericMotion(event);
        }
        super.dispatchTouchEvent(event);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isMainFragmentShown()) {
            mainFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once main is shown, the fragment's return value is final and super never sees the key.
        if (isMainFragmentShown()) {
            return mainFragment.onKeyDown(keyCode, event);
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //禁止闪屏界面返回键退出APP
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getBottomTabHeight() {
        if (isMainFragmentShown()) {
            // Returns the fragment's getLayoutResId value once main is shown, otherwise 0.
            return mainFragment.getLayoutResId();
        }
        return 0;
    }

    @Override
    public int getCurrentTab() {
        if (isMainFragmentShown()) {
            // Returns the fragment's getTitleResId value once main is shown, otherwise -1.
            return mainFragment.getTitleResId();
        }
        return -1;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Example: a system font scale of 1.3 is overwritten with 1 on the shared Resources each
        // time this is called, so text in this activity ignores the user's font size setting.
        if(res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1;  //设置默认值
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
