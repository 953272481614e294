/*
 * Runs the home screen: a bottom tab bar whose tabs each show one child fragment in the
 * layout_tabcontent container, kept in fragmentCache by tab index so later switches only hide and
 * show. Selections reach switchFragment through onTabSelected, from the bar's listener, from
 * intents parsed by handleIntentPath, from restored state in restoreFragments, or from a posted
 * CcEvent. onViewCreated registers receivers and the EventBus subscription, and onDestroyView
 * releases them. A main-looper handler runs the deferred UI work. Login, logout and unread events
 * update badges, gift limits and unread state.
 */
package com.netease.cc.main.fragment;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.activity.channel.game.plugin.livelist.util.GameClassifyInfoManager;
import com.netease.cc.zenvario.ZenvaRioController;
import com.netease.cc.appstart.GDPRHelper;
import com.netease.cc.base.fragment.BaseCCMainFragment;
import com.netease.cc.brordcast.PhoneNetworkReceiver;
import com.netease.cc.garvivio.GarviVioPos;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.utils.HttpReportManager;
import com.netease.cc.common.tcp.TcpRecorder;
import com.netease.cc.common.tcp.event.QRLoginErrorEvent;
import com.netease.cc.common.tcp.event.base.CcEvent;
import com.netease.cc.common.tcp.event.base.MainTabChangeEvent;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.common.tcp.event.login.ThirdAuthorizeExpiredEvent;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.dagger.CcInjection;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.main.R;
import com.netease.cc.main.R2;
import com.netease.cc.main.bottom.MainBottomTabHelper;
import com.netease.cc.main.bottom.MainIconHelper;
import com.netease.cc.main.messagetab.TabMessageFragment;
import com.netease.cc.main.util.AppUpdateChecker;
import com.netease.cc.model.CcJumpModel;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.interfaceo.MoreFragmentInterface;
import com.netease.cc.share.ShareTools;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.NetworkUtil;
import com.netease.cc.widget.glsurfaceview.SettingGLSurfaceView;
import com.tencent.tauth.Tencent;

import channel.ChannelSubscriber;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import app.config5.LoginResultCodes;
import config.MainTabTags;
import app.gift5.GiftLimitManager;
import app.common.GlobalBroadcastHelper;
import app.common.QrCaptureUtil;
import im.RefreshImMessageEvent;
import im.UnreadStateManager;
import ui.immersion.ImmersionHelper;
import app.log2.LogConfig;
import app.audio.event.PositionEvent;
import app.config6.ConfigValueReader;
import app.garvivio.event.GarviVioPosEvent;
import login.tcp2.Router;
import app.services.AccountManager;
import app.services.AdPopupService;
import app.services.ZenvaRioService;
import app.services.NotificationTipsProvider;
import app.services.IxtaRiaService;
import app.services.RealNameAuthService;
import app.services.ShareService;
import app.services.UserInfoNavigator;
import app.state3.RoomState;
import executor.ThreadUtil;
import app.util6.LaunchTimingTracker;
import app.util6.MemoryReporter;
import app.util6.NetworkMonitor;
import app.util6.ResHelper;
import webbrowser.WebBrowserUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CCMainFragment extends BaseCCMainFragment {

    private static final String TAG = "APP_START_CCMainFragment";

    /**
     * Only logs and constructs; all view and tab setup waits for onViewCreated and handleIntent.
     */
    public static BaseCCMainFragment newInstance() {
        Logger.debug("APP_START", "CCMainFragment.newInstance");
        return new CCMainFragment();
    }

    /**
     * Created in setupViews, so any path that selects a tab (handleIntentTab, restoreFragments,
     * updateTabBadge) needs the view to exist first.
     */
    private MainBottomTabHelper bottomTab; // 主页切换tab
    @BindView(R2.id.layout_main_tab_bottom)
    public LinearLayout bottomTabLayout;

    @BindView(R2.id.img_bottom_tab_bg)
    public ImageView imgTabsBg;

    @BindView(R2.id.root_main_layout)
    public RelativeLayout rootMainLayout;

    /**
     * Tab indices; the third tab is written as the literal 2 throughout, and every index is also
     * used to look up MainTabTags.TAGS.
     */
    private static final int TAB_DISCOVER = 0;
    private static final int TAB_MESSAGE = 1;
    private final int defaultTab = TAB_DISCOVER; // 默认是 发现 tab
    /**
     * -1 means no tab shown yet; switchFragment acts only when the requested index differs, and
     * handleIntentPath falls back to discover while it is still -1.
     */
    private int selectedTab = -1;        // 已选中的tab

    /**
     * Milliseconds of the last back press that showed the exit toast; starting at 0 makes the
     * first press always show the toast, because the gap is then far above 2000.
     */
    private long lastBackPressTime = 0; // 最后一次按返回键的时间

    /**
     * Maps tab index to its fragment; a slot can hold null when the providing service was missing,
     * and a later switch then tries to build it again.
     */
    private final SparseArray<Fragment> fragmentCache = new SparseArray<>();
    private Fragment currentFragment;
    private boolean intentHandled = false;
    /**
     * Set by handleIntent; getSafeIntent replaces a null with an empty Intent.
     */
    private Intent launchIntent;
    /**
     * Both are fetched from GlobalService on first registration and reused by later register and
     * unregister calls.
     */
    private BroadcastReceiver commonReceiver;
    private BroadcastReceiver secondaryReceiver;
    private final BroadcastReceiver networkReceiver = new PhoneNetworkReceiver();
    private final AppUpdateChecker appUpdateChecker = new AppUpdateChecker(this);
    /**
     * Local receiver; the action is checked again before refreshMoreFragment runs.
     */
    private final BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent && intent.getAction() != null && "com.netease.cc.userinfo".equals(intent.getAction())) {
                refreshMoreFragment();
            }
        }
    };
    /**
     * Created lazily only when no system GPU renderer string is stored, and dropped on CcEvent
     * type 16 so it can be recreated.
     */
    private SettingGLSurfaceView glSurfaceView;
    private CcJumpModel jumpModel;
    private View rootView;

    /**
     * ButterKnife must bind first, because bottomTabLayout and imgTabsBg are passed straight into
     * MainBottomTabHelper and MainIconHelper. The EventBus and receiver registrations made here
     * are undone in onDestroyView.
     */
    private void setupViews() {
        ButterKnife.bind(this, rootView);
        EventBusRegisterUtil.register(this);
        registerReceivers();
        ImmersionHelper.setActivityLightStatusBar(AppContext2.getTopActivity(), true);
        bottomTab = new MainBottomTabHelper(bottomTabLayout);

        MainIconHelper.getInstance().setTabHelper(bottomTab, imgTabsBg);
        bottomTab.addListener(this.tabSelectListener);

        GiftConfig.setCarePlayingInstallDeadline();
        GiftConfig.checkAndUpdateCarePlayingCountCycleTime();
    }

    /**
     * Undoes registerReceivers; the two receivers from GlobalService are unregistered only if they
     * were obtained.
     */
    private void unregisterReceivers() {
        GlobalBroadcastHelper.unregisterReceiver2(networkReceiver);
        if (commonReceiver != null) {
            GlobalBroadcastHelper.unregisterReceiver2(commonReceiver);
        }
        if (secondaryReceiver != null) {
            GlobalBroadcastHelper.unregisterReceiver2(secondaryReceiver);
        }
        GlobalBroadcastHelper.unregisterLocalReceiver(userInfoReceiver);
    }

    /**
     * Main-looper handler: message 0 clears the ShareService cache, and posted runnables (GL view
     * removal, tab selection, URL dialog, memory report) run on the UI thread. Returning false
     * hands the message on to Handler's own empty handleMessage.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                ShareService shareService = ServiceRegistry.getService(ShareService.class);
                if (shareService != null) {
                    shareService.clearCache();
                }
            }
            return false;
        }
    });

    /**
     * Signs out, then clears the share cache 500 ms later through message 0; if the view is
     * destroyed first, onDestroyView removes the message and the cache is not cleared.
     */
    private void signOutAndWait() {
        AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
        if (null != accountManager) {
            accountManager.signout();
        }
        handler.sendEmptyMessageDelayed(0, 500);
    }

    private final MainBottomTabHelper.OnTabChangeListener tabSelectListener = tab -> onTabSelected(tab);

    /**
     * Switching from discover to message the first time misses the cache, builds a
     * TabMessageFragment, adds it under TAGS[1] and hides discover. Switching back hits the cache,
     * so pos becomes the -1 marker and discover is only shown again.
     */
    private void switchFragment(int pos) {
        Logger.info(TAG, "CCMainFragment switchFragment pos=" + pos);
        // Reselecting the current tab does nothing.
        if (selectedTab != pos) {
            selectedTab = pos;

            // Marker put into pos on a cache hit, meaning the fragment exists and should only be
            // shown.
            int TAG_NULL = -1;
            Fragment targetFragment = fragmentCache.get(pos);
            // Read before pos can be overwritten with the marker; pos must be a valid index into
            // MainTabTags.TAGS.
            String tag = MainTabTags.TAGS[pos];

            IxtaRiaService ixtaRiaService = ServiceRegistry.getService(IxtaRiaService.class);

            if (null == targetFragment) {
                switch (pos) {
                    case TAB_DISCOVER:
                        // The discover tab has no fragment of its own; it takes IxtaRiaService's
                        // current page fragment, or null without that service.
                        targetFragment = ixtaRiaService != null ? ixtaRiaService.getCurrentPageFragment() : null;
                        break;
                    case TAB_MESSAGE:
                        targetFragment = new TabMessageFragment();
                        break;
                    case 2:
                        NotificationTipsProvider tipsProvider = ServiceRegistry.getService(NotificationTipsProvider.class);
                        if (tipsProvider != null) {
                            targetFragment = tipsProvider.getMoreFragment();
                        }
                        break;
                    default:
                        break;
                }
                // Stored even when null, and fragmentCache.get then misses again next time.
                fragmentCache.put(pos, targetFragment);
            } else {
                pos = TAG_NULL;
            }

            FragmentTransaction trans = getChildFragmentManager().beginTransaction();
            if (null != currentFragment) {
                // Hiding and capping the outgoing tab at STARTED pauses it without stopping it, so
                // only the visible tab is resumed.
                trans.hide(currentFragment).setMaxLifecycle(currentFragment, Lifecycle.State.STARTED);
            }
            if (null != targetFragment) {
                // Show when the fragment is already attached, already under its tag, or came from
                // the cache; otherwise add it under its tag so restoreFragments can find it later.
                if (targetFragment.isAdded() || getChildFragmentManager().findFragmentByTag(tag) != null || pos == TAG_NULL) {
                    trans.show(targetFragment);
                } else {
                    trans.add(R.id.layout_tabcontent, targetFragment, tag); // 添加到容器，并按 id 做了tag做了缓存
                }
                trans.setMaxLifecycle(targetFragment, Lifecycle.State.RESUMED);
                // Allowing state loss lets a switch run after the host state was saved, at the
                // cost of that transaction not surviving a restore.
                trans.commitAllowingStateLoss();
            }
            currentFragment = targetFragment;
        }
    }

    /**
     * Runs through runAsyncInit from initDeferred. Logging, the TCP config report (delayed 3 s)
     * and stored HTTP records are processed only when a network is connected; the remaining steps
     * always run.
     */
    private void asyncInit() {
        if (NetworkUtil.isAnyNetworkConnected(AppContext2.getApplication())) {
            LogConfig.enableLog();
            ThreadUtil.executeDelayed(() -> reportTcpConfig(), 3000L);
            HttpReportManager.processRecords();
        }
        setLoadingEnabled(false);
        UserInfoNavigator userInfoNavigator = ServiceRegistry.getService(UserInfoNavigator.class);
        if (userInfoNavigator != null) {
            userInfoNavigator.fetchActiveLevelSystemConfig();
        }
        GameClassifyInfoManager.getInstance().requestGameClassifyInfo();
        NetworkMonitor.startMonitoring();

        Logger.info(TAG, "首页CCMainFragment asyncInstantiate run end ");
    }

    /**
     * Both branches refresh unread state: true calls runRefreshOnUiThread (after login state
     * changes), false calls requestRefresh (from asyncInit and logout).
     */
    private void setLoadingEnabled(boolean enabled) {
        if (enabled) {
            UnreadStateManager.runRefreshOnUiThread();
        } else {
            UnreadStateManager.requestRefresh();
        }
    }

    /**
     * Arms the GDPR observer only when GDPRHelper reports state 2 and its dialog has not been
     * shown.
     */
    private void checkAppStartState() {
        if (GDPRHelper.getInstance().getState() == 2 && !GDPRHelper.getInstance().isShown()) {
            observeAppStartReady();
        }
    }

    /**
     * One-shot observer bound to this fragment's lifecycle: the first true value shows the GDPR
     * dialog with signOutAndWait as its callback, and the observer then removes itself so the
     * dialog opens once per arming.
     */
    private void observeAppStartReady() {
        RoomState.getInstance().getLoadingLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (Boolean.TRUE.equals(aBoolean)) {
                    GDPRHelper.getInstance().show(() -> signOutAndWait());
                    RoomState.getInstance().getLoadingLive().removeObserver(this);
                }
            }
        });
    }

    /**
     * Never returns null, so handleIntentTab can call getExtras without a check.
     */
    private Intent getSafeIntent() {
        if (launchIntent == null) {
            return new Intent();
        }
        return launchIntent;
    }

    /**
     * Looks a tab name up in config and returns defaultIndex when no value is found.
     */
    private static int getTabIndex(String tabName, int defaultIndex) {
        return ConfigValueReader.getConfigInt(tabName, defaultIndex);
    }

    /**
     * Runs asyncInit, then finishInit with this fragment, with the subscription bound to this
     * fragment.
     */
    private void initDeferred() {
        RxUtils.subscribeBoundWithCompletion(
            () -> this.runAsyncInit(),
            instance -> {
                finishInit(instance);
            },
            this
        );
    }

    private CCMainFragment runAsyncInit() throws Exception {
        asyncInit();
        return this;
    }

    /**
     * The GL view setup is skipped if the fragment has been detached by the time init finishes.
     */
    private void finishInit(CCMainFragment instance) throws Exception {
        if (instance != null && !instance.isDetached()) {
            initSecondaryOperation();
        }
    }

    /**
     * The surface view is reused across calls and added only while it has no parent, so repeated
     * calls never add it twice.
     */
    private void initGLSurfaceView() {
        if (StringUtils.isEmpty(AppConfig.getSystemGpuRenderer())) {
            FrameLayout tabContentLayout = rootView.findViewById(R.id.layout_tabcontent);
            if (glSurfaceView == null && getActivity() != null) {
                glSurfaceView = new SettingGLSurfaceView(getActivity());
            }
            if (glSurfaceView.getParent() == null) {
                tabContentLayout.addView(glSurfaceView);
            }
        }
    }

    /**
     * Falls back to the discover tab when the extras are missing or carry no handled intent path.
     */
    private void handleIntentTab(Intent tabIntent) {
        intentHandled = true;
        if (!handleIntentPath(tabIntent.getExtras())) {
            bottomTab.selectTab(defaultTab);
        }
    }

    private void initSecondaryOperation() {
        Logger.info(TAG, "首页CCMainFragment initSecondaryOperation");
        initGLSurfaceView();
    }

    /**
     * With saved state the tabs are rebuilt from the child fragment manager and the intent is
     * ignored; otherwise the intent picks the tab. handleIntent always passes null here.
     */
    private void handleRestore(Bundle savedInstanceState, Intent passedIntent) {
        if (savedInstanceState != null) {
            restoreFragments();
            return;
        }
        intentHandled = false;
        handleIntentTab(passedIntent);
    }

    private static void reportTcpConfig() {
        LogConfig.setLogToFile(false);
        TcpRecorder.INSTANCE.onConfigChange();
        TcpRecorder.INSTANCE.report();
    }

    /**
     * The sticky MainTabChangeEvent is posted before switchFragment updates selectedTab, so it
     * carries the old and new index, for example (0, 1). The timing record that follows then sees
     * the new index.
     */
    private void onTabSelected(int tab) {
        switch (tab) {
            case TAB_DISCOVER:   //发现
                GarviVioPosEvent.postEvent(getFragmentManager(), GarviVioPos.MAIN_DISCOVER);
                break;

            case TAB_MESSAGE:    //消息
                GarviVioPosEvent.postEvent(getFragmentManager(), GarviVioPos.MAIN_MESSAGE);
                break;

            case 2:    //我的
                GarviVioPosEvent.postEvent(getFragmentManager(), GarviVioPos.MAIN_MINE);
                break;

            default:
                break;
        }
        RoomState.getInstance().setPageIndex(tab);
        EventBus.getDefault().postSticky(new MainTabChangeEvent(selectedTab, tab));
        switchFragment(tab);
        LaunchTimingTracker.getInstance().recordHomeLoadTime(selectedTab);
    }

    /**
     * Nulls the field so initGLSurfaceView creates a new view next time.
     */
    private void removeGLSurfaceView() {
        if (glSurfaceView != null) {
            FrameLayout tabContentLayout = rootView.findViewById(R.id.layout_tabcontent);
            tabContentLayout.removeView(glSurfaceView);
            glSurfaceView = null;
        }
    }

    /**
     * ce.object must hold an Integer tab index; the tab is selected rather than badged.
     */
    private void updateTabBadge(CcEvent ce) {
        final int tab = (int) ce.object;
        bottomTab.selectTab(tab);
    }

    /**
     * Returns 0 only to give the background single a value.
     */
    private Integer initBusinessUtils() throws Exception {
        BusinessUtil.initWithActivity(getActivity());
        return 0;
    }

    private void openMainTabUrl(String url) {
        WebBrowserUtil.showLinkDialog(getActivity(), url);
    }

    /**
     * Runs the same steps whatever isLogin is: an immediate unread refresh and a new gift-limit
     * request.
     */
    private void onLoginStateChanged(boolean isLogin) {
        setLoadingEnabled(true);
        GiftLimitManager.getInstance().requestGiftLimits();
    }

    /**
     * Hides any ad popup, then resets and re-requests unread state.
     */
    private void onLogout() {
        AdPopupService adPopupService = ServiceRegistry.getService(AdPopupService.class);
        if (null != adPopupService) {
            adPopupService.hidePopupFragment(getFragmentManager());
        }
        UnreadStateManager.getInstance().reset();
        setLoadingEnabled(false);
    }

    /**
     * Assumes the fragment tagged "more" implements MoreFragmentInterface; the cast fails
     * otherwise.
     */
    private void refreshMoreFragment() {
        Fragment moreFragment = getChildFragmentManager().findFragmentByTag("more");
        if (moreFragment != null) {
            ((MoreFragmentInterface) moreFragment).dismissPanel();
        }
    }

    /**
     * Returns false for a null bundle or an intent path with no case here. Channel keeps the
     * current tab. App and browser take the tab from the main_tab config name, with an optional
     * URL dialog and sub-tab. The record paths select discover. For example main_tab mapped to 1
     * with main_sub_tab 2 posts PositionEvent(1, 2) and selects tab 1.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private boolean handleIntentPath(Bundle b) {
        if (b == null) {
            return false;
        }
        Object enumObj = b.getSerializable("intentpath");
        // A missing or non-IntentPath value becomes REDIRECT_DEFAULT, which reaches the default
        // branch and returns false.
        IntentPath enumIntent = (enumObj instanceof IntentPath) ? (IntentPath) enumObj : IntentPath.REDIRECT_DEFAULT;
        int targetTab = TAB_DISCOVER;
        switch (enumIntent) {
            default:
                return false;
            case REDIRECT_CHANNEL:
                targetTab = selectedTab != -1 ? selectedTab : TAB_DISCOVER;
                break;
            case REDIRECT_APP:
            case REDIRECT_BROWSER:  // URL 跳转
                String tabValue = b.getString("main_tab", "");
                if (StringUtils.isNotEmpty(tabValue)) {
                    targetTab = getTabIndex(tabValue, TAB_DISCOVER);
                    String url = b.getString("main_tab_url", "");
                    if (StringUtils.isNotEmpty(url)) {
                        // Posted to the handler so the dialog opens after this call returns;
                        // onDestroyView drops it if it has not run.
                        handler.post(() -> openMainTabUrl(url));
                    }
                } else {
                    // Without main_tab the current tab is kept and any main_sub_tab is ignored.
                    targetTab = selectedTab != -1 ? selectedTab : TAB_DISCOVER;
                    break;
                }
                int targetSubTab = b.getInt("main_sub_tab", -1);
                if (targetSubTab >= 0) {
                    PositionEvent.postSticky(targetTab, targetSubTab);
                }
                break;
            case REDIRECT_RECORD_RELEASE:
            case REDIRECT_RECORD_MAIN:
                break;
        }
        bottomTab.selectTab(targetTab);
        return true;
    }

    /**
     * The network and user-info receivers are always registered; the other two only when
     * GlobalService supplied them.
     */
    private void registerReceivers() {
        GlobalBroadcastHelper.registerReceiver2(networkReceiver, GlobalBroadcastHelper.createNetworkFilter());
        if (null == this.commonReceiver) {
            GlobalService gs = ServiceRegistry.getService(GlobalService.class);
            if (null != gs) {
                this.commonReceiver = gs.getStateReceiver();
            }
        }
        if (null != this.commonReceiver) {
            GlobalBroadcastHelper.registerReceiver2(commonReceiver, GlobalBroadcastHelper.createNotificationFilter());
        }

        if (null == this.secondaryReceiver) {
            GlobalService gs = ServiceRegistry.getService(GlobalService.class);
            if (null != gs) {
                this.secondaryReceiver = gs.getNetworkReceiver();
            }
        }

        if (null != this.secondaryReceiver) {
            GlobalBroadcastHelper.registerReceiver2(secondaryReceiver, GlobalBroadcastHelper.createPhoneStateFilter());
        }
        GlobalBroadcastHelper.registerLocalReceiver(userInfoReceiver, new IntentFilter("com.netease.cc.userinfo"));
    }

    private void fetchZenvaRioConfig() {
        ZenvaRioService zenvaRioService = ServiceRegistry.getService(ZenvaRioService.class);
        if (zenvaRioService != null) {
            zenvaRioService.requestUserZenvaRioConfig();
        }
    }

    /**
     * Rebuilds the cache from the child fragments restored under the "play", "message" and "more"
     * tags. This happens only when IxtaRiaService exists, and the play fragment is kept only if
     * the service reports it as showing. Discover is forced as the selected tab and every other
     * tab is hidden.
     */
    private void restoreFragments() {
        selectedTab = TAB_DISCOVER;
        fragmentCache.clear();
        IxtaRiaService ixtaRiaService = ServiceRegistry.getService(IxtaRiaService.class);
        if (ixtaRiaService != null) {
            Fragment playFragment = getChildFragmentManager().findFragmentByTag("play");
            if (ixtaRiaService.isFragmentShowing(playFragment)) {
                fragmentCache.put(TAB_DISCOVER, playFragment);
            }

            Fragment msgFragment = getChildFragmentManager().findFragmentByTag("message");
            if (msgFragment instanceof TabMessageFragment) {
                fragmentCache.put(TAB_MESSAGE, msgFragment);
            }

            Fragment moreFragment = getChildFragmentManager().findFragmentByTag("more");
            if (moreFragment instanceof MoreFragmentInterface) {
                fragmentCache.put(2, moreFragment);
            }
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Only the cached fragment for discover is shown and becomes currentFragment; all other
        // cached tabs are hidden.
        for (int i = 0; i < fragmentCache.size(); i++) {
            int key = fragmentCache.keyAt(i);
            Fragment f = fragmentCache.get(key);
            if (key == selectedTab) {
                currentFragment = f;
                ft.show(f);
                continue;
            }
            ft.hide(f);
        }
        ft.commitAllowingStateLoss();
        bottomTab.selectTab(selectedTab);
    }

    /**
     * Motion events go to IxtaRiaService together with the current tab fragment when that service
     * exists.
     */
    @Override
    public boolean handleGenericMotion(MotionEvent event) {
        IxtaRiaService ixtaRiaService = ServiceRegistry.getService(IxtaRiaService.class);
        return ixtaRiaService != null ? ixtaRiaService.dispatchTouchEvent(currentFragment, event) : super.handleGenericMotion(event);
    }

    @Override
    public int getLayoutResId() {
        return bottomTabLayout.getHeight();
    }

    @Override
    public int getTitleResId() {
        return selectedTab;
    }

    @Override
    public int getMenuResId() {
        return selectedTab;
    }

    /**
     * A visible ad popup that hides successfully consumes the key first. Action 0 with key 4 is a
     * back press: a press at 10000 ms shows the toast, and a second at 11500 ms (gap 1500, within
     * 2000) sends the user to the home screen without finishing the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AdPopupService adPopupService = ServiceRegistry.getService(AdPopupService.class);
        FragmentManager fm = getFragmentManager();
        if (adPopupService != null && adPopupService.isShowingAdPopup(fm)) {
            if (adPopupService.hidePopupFragment(fm)) {
                return false;
            }
        }
        if (event.getAction() == 0 && event.getKeyCode() == 4) {
            long currentTime = System.currentTimeMillis(); // 双击退出app
            long gap = currentTime - this.lastBackPressTime;
            if (gap > 2000) {
                ToastUtil.showToast(AppContext2.getApplication(), ResHelper.getString4(R.string.tip_exit_app), 0);
                lastBackPressTime = currentTime;
            } else {
                Logger.info(TAG, "[Exit] User click and exit app");
                if (getActivity() != null) {
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    home.addCategory(Intent.CATEGORY_HOME);
                    startActivity(home);
                }
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unlike handleIntentTab there is no discover fallback, so an unhandled path leaves the
     * current tab as it is.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (intent != null) {
            handleIntentPath(intent.getExtras());
        } else {
            Logger.warn(TAG, "onNewIntent intent is null");
        }
    }

    /**
     * Treats each call as a fresh start: stores the intent for getSafeIntent, selects the tab from
     * it, then starts deferred init.
     */
    @Override
    public void handleIntent(Intent intent) {
        launchIntent = intent;
        handleRestore(null, intent);
        initDeferred();
    }

    /**
     * A QR capture result is handled first and ends processing. A login result is then routed by
     * its callback extra, and the QQ share listener gets the result on every path that does not
     * return early.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getActivity() == null) return;
        if (QrCaptureUtil.handleActivityResult(getActivity(), resultCode, data)) {
            return;
        } else if (resultCode == LoginResultCodes.RESULT_LOGIN) {
            String callBack = data.getStringExtra("callback");
            if ("ZHIMA_FROM_WEB_AUTH".equals(callBack)) {
                RealNameAuthService realNameAuthService = ServiceRegistry.getService(RealNameAuthService.class);
                if (realNameAuthService != null && realNameAuthService.isRealNameAuthSuccess()) {
                    ToastUtil.showToastRes(AppContext2.getApplication(), R.string.text_account_has_auth, 0); // 已经完成授权则不进行跳转
                    return;
                } else {
                    Router.createForClassName(getActivity(), "zhimaauth").putInt("AUTH_SOURCE", 102).start(); // 未实名认证时跳转实名认证
                }
            } else if ("AdPopupFragment".equals(callBack)) { // 广告经过登录回调
                AdPopupService adPopupService = ServiceRegistry.getService(AdPopupService.class);
                if (adPopupService != null) {
                    adPopupService.login();
                }
            }
        }
        if (ShareTools.getInstance().getQqListener() != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareTools.getInstance().getQqListener());
            // Cleared after one delivery, so a listener receives only one result.
            ShareTools.getInstance().clearQqListener();
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so injected members are set before the base attach
        // logic.
        CcInjection.injectFragment(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.infoFormat(TAG, "首页CCMainFragment onCreate %s", this);
        // Clears a stale value so the GDPR observer, which receives the current value when it
        // starts, does not fire at once on a new instance.
        if (null != RoomState.getInstance().getLoadingLive().getValue()) RoomState.getInstance().getLoadingLive().setValue(null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.infoFormat(TAG, "首页CCMainFragment onCreateView start %s", this);
        return inflater.inflate(R.layout.activity_main, container, false);
    }

    /**
     * Removing all handler messages keeps queued runnables from touching views that no longer
     * exist; the unregistrations pair with setupViews.
     */
    @Override
    public void onDestroyView() {
        Logger.infoFormat(TAG, "首页CCMainFragment onDestroyView %s", this);
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        unregisterReceivers();
        EventBusRegisterUtil.unregister(this);
        NetworkMonitor.stopMonitoring();
    }

    /**
     * Delivered on a background thread, so both cases post their UI work to the main-looper
     * handler.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(CcEvent ce) {
        switch (ce.type) {
            case 16:
                handler.post(() -> removeGLSurfaceView());
                break;
            case 72:
                handler.post(() -> updateTabBadge(ce));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending memory report; onResume schedules a new one.
        handler.removeCallbacks(periodicTask); // 移除未执行的任务
    }

    @Override
    public void onResume() {
        Logger.infoFormat(TAG, "首页CCMainFragment onResume %s", this);
        super.onResume();
        // BusinessUtil init runs on a background single bound through bindToEnd2.
        RxUtils.singleOnBackground(() -> this.initBusinessUtils())
            .compose(bindToEnd2())
            .subscribe();
        checkAppStartState();
        // Each resume schedules one memory report 5 s later; it is not repeated.
        handler.postDelayed(periodicTask, 5000); // 5 秒后执行任务
        ZenvaRioController.getInstance().checkSwitchMainActivity();
    }

    @Override
    public void onStop() {
        Logger.infoFormat(TAG, "首页CCMainFragment onStop %s", this);
        super.onStop();
    }

    private final Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            MemoryReporter.reportMemoryAsync(AppContext2.getApplication());
            // Clears any duplicate copy still queued, so the report runs once per resume.
            handler.removeCallbacks(this); // 移除此次任务
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.infoFormat(TAG, "首页CCMainFragment onViewCreated start %s", this);
        // Must be set before setupViews, which binds views against it, and setupViews must run
        // before handleRestore because selecting a tab needs bottomTab.
        this.rootView = view;
        setupViews();
        handleRestore(savedInstanceState, getSafeIntent());
        ChannelSubscriber.INSTANCE.register(this);
        Logger.infoFormat(TAG, "首页CCMainFragment onViewCreated end %s", this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QRLoginErrorEvent event) {
        if (event == null) return;
        Router.openQrCapture(AppContext2.getTopActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        // Logout cleanup runs before the shared login-state refresh.
        onLogout();
        onLoginStateChanged(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        onLoginStateChanged(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailEvent event) {
        onLoginStateChanged(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThirdAuthorizeExpiredEvent event) {
        // Opens login only when there is no TCP login.
        if (!UserConfig.isTcpLogin()) {
            Router.openLogin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GDPRHelper.AgreementEvent event) {
        // Accepting the agreement re-arms the one-shot observer.
        observeAppStartReady();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshImMessageEvent event) {
        // The message tab badge shows UnreadStateManager's current count.
        bottomTab.setBadgeCount(TAB_MESSAGE, UnreadStateManager.getInstance().getUnReadCount());
    }

}
