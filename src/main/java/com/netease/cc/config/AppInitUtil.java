/*
 * Drives application startup: startAppInit runs a fixed chain of main-thread initializations, then
 * hands a second batch to a background thread through RxUtils. Several steps check the
 * privacy-agreement flag in AppConfig, and while it is false they skip image loading, web view
 * setup, crash catching and the URS login SDK. URS setup zips a synchronous Observable (login API,
 * URSdk, one-pass SDK) with one composed through the IO/main transformer (resource install), so
 * the zip function runs only after both have emitted. HTTP failures go through a LogSink that
 * updates HttpDNS state, reports errors and rebuilds the client on certificate errors.
 */
package com.netease.cc.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.activity.gift.GiftRealNameViewModel;
import com.netease.cc.appstart.CCMain;
import com.netease.cc.behaviorlog.BehaviorLogInitializer;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.utils.CertificateHelper;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.utils.CommonUtilsHelper;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.crashcatch.BuglyCrashCatcher;
import com.netease.cc.detect.CCDetectService;
import com.netease.cc.detect.util.DetectHelper;
import com.netease.cc.nordetro.NordeTroSender;
import com.netease.cc.js.WebViewLoadReporter;
import com.netease.cc.js.webview.X5WebViewManager;
import com.netease.cc.library.audiofocus.AudioFocusManager;
import com.netease.cc.onlinedata.OnlineDataManager;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.push.NGPushManager;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.share.ShareCallBack;
import com.netease.cc.util.GsonParse;
import com.netease.cc.util.gray.manager.GrayFetchTiming;
import com.netease.cc.util.gray.switcher.BuglyCatchSwitcher;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.GaidUtils;
import com.netease.cc.utils.NetworkUtil;
import com.netease.cc.widget.svgaimageview.SvgaImageUtil;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.NELoginAPIFactory;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.urs.android.sfl.OnePassSdkConfig;
import com.netease.urs.android.sfl.OnePassSdkFactory;

import app.audio2.AudioFocusChangedEvent;
import app.audio2.AudioLogger;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.config5.ApiUrls;
import app.config5.AppConfig2;
import config.ConfigInitializer;
import crash.AppDumpReporter;
import app.diagnostic.CrashHandler;
import app.diagnostic.InstallLogController;
import ui.display.DisplayHolder;
import grayswitch.GraySwitchManager;
import httpdns.HttpDnsManager;
import httpdns.LogSink;
import installer.ResourceInstaller;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import org.greenrobot.eventbus.EventBus;

import rom.RomChecker;
import login.tcp2.Router;
import startup.StartupTaskRunner;
import app.state3.OnlineStringCache;
import app.state3.RoomState;
import app.stats2.ClickEventJsonBuilder;
import app.util6.LoginConfig;
import app.util6.RomUtil;
import app.tcp3.TcpStarter;
import executor.BackgroundExecutor;
import app.log3.TrackingIds;

/**
 * app start初始化逻辑工具类
 */
public class AppInitUtil {

    public static final String TAG = "APP_START_AppInitUtil";
    /**
     * Serves both as the default sampling rate and as the threshold at or above which online log
     * reporting is switched on without sampling.
     */
    private static final int DEFAULT_LOG_RATE = 100;
    /**
     * Shared by every call of updateOnlineLogReportState to draw the sampling number.
     */
    private static final Random random = new Random();

    /**
     * 注册异常退出广播接收器
     */
    private static void registerErrorExitReceiver() {
        // Throwing inside onReceive turns the broadcast into an uncaught exception on the thread
        // that delivers it, so it reaches whatever crash handling initCrashCatch set up.
        registerInternalReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra("com.netease.cc.error_exit_app_msg");
                // A missing or empty extra is replaced by a fixed text, so the thrown exception
                // always carries a message.
                if (StringUtils.isEmpty(message)) {
                    message = "receive error with no message!";
                }

                throw new IllegalStateException(message);
            }
        }, new IntentFilter("com.netease.cc.error_exit_app"));
    }

    /**
     * On API 33 and above the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps'
     * broadcasts are not delivered to it; older platforms use the two-argument overload, which has
     * no such flag.
     */
    private static void registerInternalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Context app = AppContext2.getApplication();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    /**
     * 注册分享回调广播接收器
     */
    private static void registerShareReceiver() {
        // 注册分享回调广播
        registerInternalReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // A missing or mistyped extra surfaces as an exception here or at the field
                    // reads below, and the catch block logs it instead of letting onReceive fail.
                    ShareCallBack mSC = (ShareCallBack) intent.getSerializableExtra("ShareCallBack");
                    EventBus.getDefault().post(mSC);
                    String roomUrl = RoomState.getInstance().getRoomKey();
                    // The click event is sent only when a room key was recorded and resultCode is
                    // 0; any other result is still posted to EventBus but not counted.
                    if (StringUtils.isNotEmpty(roomUrl) && mSC.resultCode == 0) {
                        ClickEventJsonBuilder.newBuilder()
                                .setEventIdAndCommon("")
                                .addEventClassify("移动端直播间", "", "")
                                .addMainInfoPairs("channel", String.valueOf(RoomState.getInstance().getShareChannel()))
                                .addOtherInfoPairs("url", roomUrl)
                                .addLogFrom(TrackingIds.join("", ""))
                                .send();
                    }
                    // Index and key are cleared after every callback, whatever the result, so a
                    // later share does not report the previous room.
                    RoomState.getInstance().setRoomIndex(-1);
                    RoomState.getInstance().setRoomKey("");
                    Logger.info("", String.format("AppContext onReceive ShareCallBack resultChannel = %s resultCode =%s ", mSC.resultChannel, mSC.resultCode));
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
            }
        }, new IntentFilter("com.netease.cc.share.action"));

    }

    /**
     * checkCrashCatch
     * 初始化崩溃捕捉
     */
    public static void initCrashCatch() {

        // 未同意隐私政策，不初始化
        if (!AppConfig.getIsUserAgreeAgreementInAppStart(false)) {
            // Returns before any crash library or handler is installed, so until the flag is true
            // crashes are handled by whatever default handler the process already has.
            Logger.info("TAG_DELAY_INIT_SDK", "用户未同意隐私政策，暂时不初始化checkCrashCatch");
            return;
        }
        Logger.info("TAG_DELAY_INIT_SDK", "用户已经同意隐私政策，初始化checkCrashCatch");


        Logger.info(TAG, "CCInstallationLogController.needCatchCrash() =" + InstallLogController.isInstallLogOmMissing());
        // With detection available, the Bugly gray switch picks the library; currentStatus records
        // the choice, and the log line below reads it.
        if (DetectHelper.isDetectAvailable()) {
            BuglyCatchSwitcher switcher = (BuglyCatchSwitcher) GraySwitchManager.getInstance().getSwitcher(BuglyCatchSwitcher.class);
            // A null switcher (not registered with the manager) is treated the same as a switch
            // that is off, which selects AppDump.
            if (switcher != null && switcher.getGraySwitch()) {
                BuglyCatchSwitcher.currentStatus = true;
                BuglyCrashCatcher.initBugly(AppContext2.getApplication(), "");
            } else {
                // AppDump setup is pushed to BackgroundExecutor, while Bugly is initialized inline
                // on the calling thread.
                BackgroundExecutor.execute(() -> AppDumpReporter.init());
                BuglyCatchSwitcher.currentStatus = false;
            }
            Logger.info(TAG, "使用的崩溃捕捉库为 : [" + (BuglyCatchSwitcher.currentStatus ? "bugly" : "appdump") + "]");
        } else {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(AppContext2.getApplication()));
            Logger.info(TAG, "不使用崩溃捕捉库");
        }
    }

    /**
     * 通过APP config日志上报比例更新日志上报开关
     */
    private static void startOnlineLogRateTask() {
        // Runs the sampling on AsyncTask's shared executor, off the thread that called
        // doAsyncStartupTasks.
        AsyncTask.execute(() -> updateOnlineLogReportState());
    }

    /**
     * 应用启动异步初始化
     */
    private static void startAsyncInitTask() {
        // The Integer from doAsyncStartupTasks is discarded, and subscribe is given no error
        // consumer, so a thrown exception is not handled here.
        RxUtils.singleOnBackground(() -> {
            return doAsyncStartupTasks();
        }).subscribe();
    }

    /**
     * app启动时主线程同步初始化
     */
    private static void initSyncTasks() {
        Logger.debug("APP_START", "AppInitUtil 同步任务 start");
        // Installed first so that any later DeviceInfo read checks the phone-state permission
        // through PermissionUtil.
        DeviceInfo.setPermissionChecker(PermissionUtil::isReadPhoneStateGranted);
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
        GaidUtils.init(AppContext2.getApplication());
        // Creates the cache directory before the remaining initializers run.
        createCacheDirectory();
        OnlineStringCache.getInstance().setContext(AppContext2.getApplication());
        GsonParse.init();

        // 未同意隐私政策，不初始化
        if (!AppConfig.getIsUserAgreeAgreementInAppStart(false)) {
            Logger.info("TAG_DELAY_INIT_SDK", "用户未同意隐私政策，暂时不初始化picasso");
        } else {
            Logger.info("TAG_DELAY_INIT_SDK", "用户已同意隐私政策，初始化picasso");
            PicassoImageLoader.initPicasso(false);
        }


        // Runs before initHttpClient and before the gray switch setup below.
        AppConfigInit.init();

        initHttpClient();

        if (!AppConfig.getIsUserAgreeAgreementInAppStart(false)) {
            Logger.info("TAG_DELAY_INIT_SDK", "");
        } else {
            WebViewLoadReporter.reportPendingStats();
            X5WebViewManager.getInstance().init();
            Logger.info("TAG_DELAY_INIT_SDK", "");
        }
        // The manager is initialized and asked for its START_PROCESS fetch before initCrashCatch,
        // which reads BuglyCatchSwitcher from it.
        GraySwitchManager.getInstance().init();
        GraySwitchManager.getInstance().fetchByTiming(GrayFetchTiming.START_PROCESS);
        //捕捉异常

        initCrashCatch();

        RomChecker.check();
        ConfigInitializer.init();
        // 监听网络变化
        new NetworkChangeManager().registerNetworkCallback();
        NordeTroSender.sendNordeTro();

        // rx java 2
        RxUtils.registerErrorHandler();

        //网易推送相关
        NGPushManager.getInstance().registerEventBus();

        Router.configure(CCMain.class, false);

        //初始化AudioFocus
        initAudioFocus();
        // 已同意隐私政策时初始化UrsSdk
        initUrsSdkIfAgreed();

        Logger.debug("APP_START", "AppInitUtil 同步任务 end");
    }


    /**
     * 创建UrsSdkObservable,在initSyncTasks初始化
     *
     * @return Observable
     */
    public static Observable<Boolean> createUrsInitObservable() {
        // Sync and async results are paired by zip and reduced to true by combineResults; if
        // either side logs an exception without emitting, the zipped Observable emits nothing.
        Logger.info("TAG_DELAY_INIT_SDK", "");
        // This source has no scheduler, so initUrsSync runs on the subscribing thread, which is
        // the main thread when reached from initSyncTasks.
        Observable<Boolean> syncResult = createUrsInitSync();
        Observable<Boolean> asyncResult = createUrsInitAsync();

        return Observable.zip(
                syncResult,
                asyncResult,
                (sRes, aRes) -> combineResults(sRes, aRes));
    }

    /**
     * The background batch is scheduled only after the whole main-thread chain has returned, so
     * background tasks can rely on what initSyncTasks set up.
     */
    public static void startAppInit() {
        // 主线程初始化
        initSyncTasks();
        // 异步线程初始化
        startAsyncInitTask();
    }


    /**
     * Audio Focus
     */
    private static void initAudioFocus() {
        // Focus changes are posted to EventBus, and the library's debug output is logged at warn
        // level.
        AudioFocusManager.initWithLogger(AppContext2.getApplication(), event -> postAudioFocusEvent(event), new AudioLogger() {
            @Override
            public void debug(String s, String s1) {
                Logger.warn(s, s1);
            }

            @Override
            public void info(String s, String s1) {
                Logger.info(s, s1);
            }
        });
    }

    /**
     * 公共网络请求组件初始化
     */
    private static void initHttpClient() {
        // onLog is called for a failed request; it first handles HttpDNS state, then reports the
        // error, then checks for certificate errors.
        HttpClient2.getInstance().setLogSink(new LogSink() {

            /**
             * 处理HttpDNS 错误
             */
            private void handleHttpDnsError(String url, String host, Exception httpException) {
                // With no host and an UnknownHostException, the domain is handed to TcpStarter to
                // fetch addresses; with a host, that host is removed from HttpDnsManager's entries
                // for the domain so it is not reused.
                if (StringUtils.isEmpty(host)) {
                    if (httpException instanceof UnknownHostException) {
                        List<String> list = new ArrayList<>();
                        String domain = HttpDnsManager.getDomain(url);
                        if (StringUtils.isNotEmpty(domain)) {
                            list.add(domain);
                            TcpStarter.getInstance().fetchHostIp(list);
                            Logger.info("HttpDNS", domain + " url: " + url);
                        }
                    }
                } else {
                    String domain = HttpDnsManager.getDomain(url);
                    if (StringUtils.isNotEmpty(domain)) {
                        HttpDnsManager.getInstance().removeIp(host, domain);
                        Logger.error("HttpDNS", domain + "host: " + host + " url: " + url, httpException);
                    }
                }
            }

            private void reportHttpError(int statusCode, String url, String ip, String host) {
                // Matches the error-report endpoint by URL prefix, or by the host appearing in
                // that endpoint's URL, so a failed report is only logged and does not trigger
                // another report.
                boolean isErrorReportPath = url.startsWith(ApiUrls.mmonitorUrl(ApiConstants.errorReportPath)) || (StringUtils.isNotEmpty(host) && ApiUrls.mmonitorUrl(ApiConstants.errorReportPath).contains(host));

                if (isErrorReportPath) {
                    Logger.info("yks HttpErrorWatchDog onError is cgi_report error", String.format("url =%s host =%s status code = %s", url, host, statusCode));
                    return;
                }

                Logger.info("yks HttpErrorWatchDog onError ", String.format("url =%s host =%s status code = %s " + " current thread = %s  thread id =%s", url, host, statusCode, Thread.currentThread().getName(), Thread.currentThread().getId()));
                ReportUtil.reportHttpFailed(AppContext2.getApplication(), url, statusCode, ip);
            }


            @Override
            public void onLog(int statusCode, String url, String ip, String host, Exception httpException) {
                // Requests without a URL are ignored entirely, including the certificate check.
                if (StringUtils.isEmpty(url)) {
                    return;
                }
                // HttpDns 上报
                handleHttpDnsError(url, host, httpException);

                reportHttpError(statusCode, url, ip, host);

                // When CertificateHelper classifies the exception as a certificate error for this
                // URL, the shared client is rebuilt.
                if (CertificateHelper.checkCertificateError(httpException, url)) {
                    Logger.info("APP_START_AppInitUtil", "reInitClient");
                    HttpClient2.reInitClient();
                }

            }
        });
    }

    private static void initServiceManager() {
        MemoryMonitor.getInstance(AppContext2.getApplication()).start();
    }

    /**
     * URS相关异步初始化
     */
    private static Observable<Boolean> createUrsInitAsync() {
        // The transformer moves this source off the calling thread, so ResourceInstaller runs
        // while the synchronous half is handled separately.
        return Observable.<Boolean>create((emitter) -> {
            initUrsAsync(emitter);
        }).compose(RxTransformers.getIoMainTransformer());
    }


    /**
     * 初始化UrsSdk
     */
    public static void initUrsSdkIfAgreed() {
        // 如果用户已经同意隐私政策，则初始化sdk
        if (!AppConfig.getIsUserAgreeAgreementInAppStart(false)) {
            Logger.info("TAG_DELAY_INIT_SDK", "");
            return;
        }

        // Subscribing starts both URS halves; there is no error consumer.
        createUrsInitObservable()
                .subscribe();
    }

    /**
     * URS sdk 同步初始化
     */
    private static Observable<Boolean> createUrsInitSync() {
        // No scheduler is applied, unlike createUrsInitAsync.
        return Observable.create(emitter -> {
            initUrsSync(emitter);
        });
    }


    /**
     * 更新online日志上报状态，上报比例可在APP config中通过参数online_log_rate(1~100)
     * 配置，默认100，表示全量上报。
     */
    private static void updateOnlineLogReportState() {

        // Falls back to 100 when online_log_rate is not configured.
        int logRate = OnlineAppConfig.getIntValue("online_log_rate", DEFAULT_LOG_RATE);
        // Any rate of 100 or more switches reporting on for every device.
        if (logRate >= DEFAULT_LOG_RATE) {
            AppConfig.setOnlineLogReportState(true);
        } else {
            // nextInt(100) gives 0 to 99, so the shift yields 1 to 100; with rate 30 the values 1
            // to 30 pass, which is 30 in 100, and a rate of 0 or below never passes.
            int randomInt = random.nextInt(100) + 1; // +1 防止出现0
            if (randomInt <= logRate) {
                AppConfig.setOnlineLogReportState(true);
            } else {
                AppConfig.setOnlineLogReportState(false);
            }
        }

    }

    /**
     * app异步启动任务
     */
    private static Integer doAsyncStartupTasks() throws Exception {
        // Runs on the background thread set up by startAsyncInitTask.
        Logger.info(TAG, "AppInitUtil.doAppsStartAsynchronousTask run in thread start");
        GiftRealNameViewModel.getInstance();
        /**
         * 优先初始化TCP
         * TCPClient
         * TcpStarter
         */
        TCPClient.getInstance(AppContext2.getApplication());
        //初始化TCP信息
        TcpStarter.getInstance();

        //检查当前的网络类型，更新缓存的网络名
        if (NetworkUtil.isAnyNetworkConnected(AppContext2.getApplication())) {
            NetworkUtil.setNetworkName(NetworkUtil.getNetworkTypeName(AppContext2.getApplication()));
        }

        // OnlineDataManager is initialized only when the device is not on Wi-Fi.
        if (!NetworkUtil.isWifi(AppContext2.getApplication())) {
            OnlineDataManager.getInstance().init();
        }

        // 更新日志上报开关
        startOnlineLogRateTask();

        // 注册分享回调广播
        registerShareReceiver();

        // 注册异常退出广播
        registerErrorExitReceiver();

        //初始化服务
        initServiceManager();

        //一些工具类的初始化
        CommonUtilsHelper.init();

        //游戏 礼物数据初始化
        ChannelConfigDBUtil.cacheGameGiftData();

        //启动CC检测服务
        CCDetectService.startDelayedCheck();

        //初始化系统属性
        RomUtil.loadSysPropAsync();


        //svga序列帧初始化
        SvgaImageUtil.init();


        //初始化行为日志
        BehaviorLogInitializer.init();

        new StartupTaskRunner().run();

        //屏幕信息初始化
        DisplayHolder.setDebugEnabled(false);
        // Display metrics are read from the application's resources after the debug flag is turned
        // off.
        DisplayHolder.setDisplayMetrics(AppContext2.getApplication().getResources().getDisplayMetrics());

        Logger.info(TAG, "AppInitUtil.doAppsStartAsynchronousTask run in thread end");

        checkAlwaysFinishActivities(AppContext2.getApplication());
        // The return value exists only to satisfy the Single and is ignored by startAsyncInitTask.
        return 0;
    }


    /**
     * 合并URS sdk 初始化结果
     *
     * @param res1 同步初始化结果
     * @param res2 异步初始化结果
     * @return always True
     * @throws Exception
     */
    private static Boolean combineResults(Object res1, Object res2) throws Exception {
        // Both initialization results are ignored; success or failure of the SDK is reported
        // through LoginConfig events, not here.
        return true;
    }


    /**
     * Forwards every audio focus change unchanged to the default EventBus.
     */
    private static void postAudioFocusEvent(AudioFocusChangedEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * URS sdk 异步初始化
     *
     * @param emitter
     * @throws Exception
     */
    private static void initUrsAsync(ObservableEmitter<Boolean> emitter) throws Exception {
        // On failure only the message is logged; no value or error is emitted, so the zip in
        // createUrsInitObservable never fires.
        try {
            ResourceInstaller.install(AppContext2.getContext());

            // Emits only after ResourceInstaller.install has returned.
            emitter.onNext(true);
            emitter.onComplete();
            Logger.info("TAG_DELAY_INIT_SDK", "用户已经同意隐私政策，初始化UrsSdk  initUrsAsync  WbSdk end");
        } catch (Exception e) {
            Logger.error("initUrsSdk", "initUrsAsync:" + e.getMessage());
        }
    }

    /**
     * URS sdk 同步初始化
     *
     * @param emitter
     * @throws Exception
     */
    private static void initUrsSync(ObservableEmitter<Boolean> emitter) throws Exception {
        try {
            NEConfig.NEConfigBuilder configBuilder = new NEConfig.NEConfigBuilder();
            configBuilder
                    .product("ccaudio")
                    .ursServerPublicKey("")
                    .ursClientPrivateKey("");
            NELoginAPIFactory.createAPI(AppContext2.getApplication(), true, configBuilder.build());

            // The callback publishes a LoginEvent carrying success, or failure with its error
            // code, whenever the init request finishes; that result is separate from the emitter
            // below.
            URSdk.customize("ccaudio", new URSAPICallback() {
                @Override
                public void onError(URSAPI ursapi, int i, int i1, String s, Object o, Object o1) {
                    Logger.info("APP_START_AppInitUtil", "URSdk init onError errorType:%s, code:%s, msg:%s", i, i1, s);
                    LoginConfig.publishEvent(new LoginConfig.LoginEvent(false, i1));
                }

                @Override
                public void onSuccess(URSAPI ursapi, Object o, Object o1) {
                    Logger.info("APP_START_AppInitUtil", "URSdk init onSuccess");
                    LoginConfig.publishEvent(new LoginConfig.LoginEvent(true));
                }
            }).build().requestInitMobApp();

            OnePassSdkFactory.init("ccaudio", new OnePassSdkConfig(""));

            // Emits once requestInitMobApp has been called, without waiting for its callback, so
            // true here does not mean the SDK init succeeded.
            emitter.onNext(true);
            emitter.onComplete();

            Logger.info("TAG_DELAY_INIT_SDK", "用户已经同意隐私政策，初始化UrsSdk initUrsSync URSdk  OnePassSdkFactory end");
        } catch (Exception e) {
            Logger.error("initUrsSdk", "initSync:" + e.getMessage(), true);
        }
    }

    private static void createCacheDirectory() {
        File levelDB = new File(AppConfig2.CACHE_DIRECTORY);
        if (!levelDB.exists()) {
            // The result of mkdirs is not checked, so a failure to create the directory goes
            // unnoticed here.
            levelDB.mkdirs();
        }
    }

    public static void checkAlwaysFinishActivities(Context context) {
        try {
            // Reads the developer option that destroys activities when they leave the screen,
            // defaulting to 0 when it is absent.
            int options = Settings.Global.getInt(context.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
            Logger.info(TAG, "" + (options == 1 ? "" : ""));
        } catch (Exception e) {
            // Any failure while reading the setting is only logged as a warning.
            Logger.warn(TAG, e.getMessage());
        }
    }


}
