/*
 * Tinker ApplicationLike that drives the app's process lifecycle. onBaseContextAttached runs
 * dependency injection, stores the singleton and installs the AppContext2 provider before anything
 * can call getInstance. onCreate then runs the startup chain of config, logging, database,
 * services and component registration, but only in the main process. The static accessors throw
 * until the singleton is set. exitCC tears down services, components, resources and activities in
 * a fixed order and then kills the process, while the memory callbacks broadcast trim levels over
 * EventBus and clear the image cache.
 */
package com.netease.cc.config;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.strictmode.StrictModeSetup;
import com.netease.cc.common.tcp.TCPService;
import com.netease.cc.common.tcp.event.TrimMemoryEvent;
import com.netease.cc.common.utils.AppCleanup;
import com.netease.cc.common.utils.DynamicResourceManager;
import com.netease.cc.common.utils.StaticResourceManager;
import com.netease.cc.dagger.AppInitializer;
import com.netease.cc.database.DBManager;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.kv.KVUtils;
import com.netease.cc.main.BaseMainActivity;
import com.netease.cc.model.DarkModeEvent;
import com.netease.cc.service.TCPTaskReconMgr;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.soloader.ClassLoaderPatcher;
import com.netease.cc.soloader.FlutterSoLoader;
import com.netease.cc.utils.DeviceInfo;
import com.tencent.tinker.entry.ApplicationLike;

import app.common.ProcessUtil;
import app.component.ComponentRegistry;
import app.component.ServiceRegistry;
import app.config4.DeviceSnChangeManager;
import app.log2.LogConfig;
import app.services.ZenvaRioService;
import app.services.IxtaRiaService;
import app.services.ProgramReservationApi;
import app.services.ShareService;
import app.state3.AppStatus;
import app.state3.RoomState;
import app.ui.common.AppContext2;
import app.util6.ActivityStack;
import httpdns.HttpDnsManager;
import telmevia.SolneNiaView;

import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusInitHelper;

public class AppContext extends ApplicationLike {
    public static final String TAG = "APP_START_Application";

    @Inject
    public AppInitializer appInjector;

    private boolean mHasPostedSysFontScaleByInit = false;
    /**
     * Bound to the main looper, so anything posted through the provider's getHandler runs on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set in onBaseContextAttached; while it is still null, getInstance and getCCApplication throw
     * NullPointerException with the given message.
     */
    private static AppContext mAppContext;
    /**
     * Filled by the provider's setFragmentActivity and returned as the top FragmentActivity; it
     * stays null until that call.
     */
    private BaseMainActivity main;
    /**
     * Written and read only through the provider's setActivity and getTopActivity, so it is null
     * until the first setActivity call.
     */
    @Nullable
    private Activity topActivity;

    static {
        // Any failure here is only logged, so loading AppContext itself does not fail because of
        // it.
        try {
            // 提前加载 AsyncTask 类
            Class.forName("android.os.AsyncTask");
        } catch (Throwable t) {
            Logger.warn(t.getMessage());
        }
    }

    public AppContext(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * Reads the new-install flag once, hands it to RoomState, then clears it so every later start
     * sees false.
     */
    private void checkIsNewInstall() {

        boolean isNewInstall = AppConfig.getIsNewInstall();
        RoomState.getInstance().setEnabled(isNewInstall);
        AppConfig.setIsNewInstall(false);
    }

    /**
     * Delegates to BaseImgUtils.clearDiskCache; called from onLowMemory and from onTrimMemory at
     * TRIM_MEMORY_MODERATE.
     */
    private void clearImgMemoryCaches() {
        BaseImgUtils.clearDiskCache();
    }

    /**
     * Kills its own process by pid, then calls System.exit(0) as a second way out.
     */
    private void forceExitVM() {
        Logger.info(TAG, "exitCC forceExitVM before");
        Process.killProcess(Process.myPid());
        System.exit(0);
        Logger.info(TAG, "exitCC forceExitVM after");
    }

    /**
     * Returns the wrapped Application of the singleton and throws if onBaseContextAttached has not
     * run yet.
     */
    private static Application getCCApplication() {
        ApplicationLike applicationLike = mAppContext;
        Objects.requireNonNull(applicationLike, "appcontext not create or destroy");
        return applicationLike.getApplication();
    }

    public static AppContext getInstance() {
        ApplicationLike application = mAppContext;
        Objects.requireNonNull(application, "appcontext not create or destroy");
        return (AppContext) application;
    }

    /**
     * Installs the provider that AppContext2 callers use for the application, activities,
     * main-thread handler and process name; each getter reads this instance's fields at call time,
     * so values set later are seen.
     */
    private void initApplicationWrapper() {
        AppContext2.setProvider(new AppContext2.ContextProvider() {
            @Override
            public Application getApplication() {
                return AppContext.this.getApplication();
            }

            @Override
            public ApplicationLike getApplicationLike() {
                return AppContext.getInstance();
            }

            @Override
            public Activity getTopActivity() {
                return topActivity;
            }

            @Override
            public void setActivity(Activity activity) {
                topActivity = activity;
            }

            @Override
            public FragmentActivity getTopFragmentActivity() {
                return main;
            }

            // Returns false when no IxtaRiaService is registered.
            @Override
            public boolean isAppInForeground(Context context) {
                IxtaRiaService service = ServiceRegistry.getService(IxtaRiaService.class);
                return service != null && service.isNetworkAvailable(context);
            }

            @Override
            public Handler getHandler() {
                return handler;
            }

            @Override
            public void setFragmentActivity(FragmentActivity activity) {
                // The cast throws for any activity that is not a BaseMainActivity; the error is
                // logged and main keeps its previous value.
                try {
                    AppContext.getInstance().main = (BaseMainActivity) activity;
                } catch (Throwable e) {
                    Logger.error(TAG, "setMainActivity failed !!!!!!", e);
                }
            }

            @Override
            public String getProcessName() {
                // Returns a fixed string rather than querying the system for the running process.
                return "com.netease.ccliveaudio";
            }
        });
    }

    /**
     * Components are registered by fully qualified class-name strings, so renaming a listed class
     * is not caught at compile time; they register in the order written.
     */
    private static void initGlobalComponent() {
        Logger.info(TAG, "AppContext initGlobalComponent start");
        ComponentRegistry.registerComponent("com.netease.cc.CCVoiceComponent");
        ComponentRegistry.registerComponent("com.netease.cc.component.gameguess.security.SecurityVerifyComponent");
        ComponentRegistry.registerComponent("com.netease.cc.face.chatface.ChatFaceComponent");
        ComponentRegistry.registerComponent("com.netease.cc.face.customface.GameFaceComponent");
        ComponentRegistry.registerComponent("com.netease.cc.face.FaceComponent");
        ComponentRegistry.registerComponent("com.netease.cc.gift.GiftComponent");
        ComponentRegistry.registerComponent("com.netease.cc.pay.PayComponent");
        ComponentRegistry.registerComponent("com.netease.cc.zenvario.ZenvaRioComponent");
        ComponentRegistry.registerComponent("com.netease.cc.auth.AuthComponent");
        ComponentRegistry.registerComponent("com.netease.cc.bindphone.BindPhoneComponent");
        ComponentRegistry.registerComponent("com.netease.cc.activity.more.UserMoreComponent");
        ComponentRegistry.registerComponent("com.netease.cc.message.MessageComponent");
        ComponentRegistry.registerComponent("com.netease.cc.userinfo.UserInfoComponent");
        ComponentRegistry.registerComponent("com.netease.cc.login.LoginComponent");
        ComponentRegistry.registerComponent("com.netease.cc.adpopup.AdPopupComponent");
        ComponentRegistry.registerComponent("com.netease.cc.main.CCMainPageComponent");
        ComponentRegistry.registerComponent("com.netease.cc.main.ExposureManagerComponent");
        ComponentRegistry.registerComponent("com.netease.cc.live.ProgramReservationComponent");
        ComponentRegistry.registerComponent("com.netease.cc.UpdateComponent");
        ComponentRegistry.registerComponent("com.netease.cc.effects.EffectsComponent");
        ComponentRegistry.registerComponent("com.netease.cc.auth.withdrawauth.WithdrawAuthImpl");
        ComponentRegistry.registerComponent("com.netease.cc.selradex.SelradexComponent");
        ComponentRegistry.registerComponent("com.netease.cc.solnenia.SolneNiaComponent");
        ComponentRegistry.registerComponent("com.netease.cc.gameaudio.GameAudioComponent");
        ComponentRegistry.registerComponent("com.netease.cc.sytavex.SytaVexComponent");
        ComponentRegistry.registerComponent("com.netease.cc.HotfixComponent");
        Logger.info(TAG, "AppContext initGlobalComponent end");
    }

    /**
     * Registers only the hotfix component; the main process registers it together with the rest in
     * initGlobalComponent.
     */
    private void initGlobalComponentInHotfixProcess() {
        ComponentRegistry.registerComponent("com.netease.cc.HotfixComponent");
    }

    /**
     * Called only from onCreate in the main process. The new-install flag is consumed and TCP
     * login reset first, and EventBus and logging are set up before anything logs.
     */
    private void onCreateApplication() {
        checkIsNewInstall();
        UserConfig.setTcpLogin(false);
        EventBusInitHelper.init();
        LogConfig.init();
        DeviceSnManager.INSTANCE.start();
        DeviceSnChangeManager.getInstance().register();
        // AppContext2.getApplication works here because the provider was installed in
        // onBaseContextAttached.
        DBManager.initDB(AppContext2.getApplication());
        LogConfig.init();
        Logger.infoFormat(TAG, "***进程名：%s ***", getApplication().getPackageName());
        Logger.info(TAG, "***AppContext.onCreate, cc进程启动***");
        Logger.infoFormat(TAG, "***设备名：%s cc版本：%s  ***", DeviceInfo.getDeviceModelName(), DeviceInfo.getVersionName(getCCApplication()));
        // The ShareService entry is a DelayInitDelegate and is registered before the components
        // are.
        ServiceRegistry.addService(ShareService.class, new DelayInitDelegate());
        getCCApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        initGlobalComponent();
        // Creates the audio hall's management assistant, so it hears the first login (59/5).
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        // Null when no SolneNiaView is registered, in which case the notification is skipped.
        if (solneNiaView != null) {
            solneNiaView.notifyMicChanged();
        }
        AppInitUtil.startAppInit();
        //将 so 目录加入 ClassLoader 的库路径
        ClassLoaderPatcher.INSTANCE.addLibDirToClassLoader(getCCApplication().getClassLoader(),
            FlutterSoLoader.INSTANCE.getSoDir(getCCApplication()).getAbsolutePath());
    }

    //退出CC
    public void exitCC() {
        // Order matters: the TCP service is unbound first, then per-service cleanup runs while
        // services are still registered, and only then are the registry, sticky events,
        // components, resources, activities, DNS cache, database and reconnect manager torn down
        // before the process is killed.
        Application app = getCCApplication();

        try {
            // unbindService throws IllegalArgumentException when the connection was never bound;
            // it is logged so the exit goes on.
            app.unbindService(TCPService.SERVICE_CONNECTION);
        } catch (Exception e) {
            Logger.warn(TAG, "unbindService(TCPService.SERVICE_CONNECTION) error", e);
        }

        // Each optional service is looked up and skipped when absent.
        IxtaRiaService ixtariaService = ServiceRegistry.getService(IxtaRiaService.class);
        if (ixtariaService != null) {
            ixtariaService.resetState();
        }

        ProgramReservationApi programService = ServiceRegistry.getService(ProgramReservationApi.class);
        if (programService != null) {
            programService.clearReservations();
        }


        GlobalService gservice = ServiceRegistry.getService(GlobalService.class);
        if (gservice != null) {
            gservice.stopMedia();
        }

        ZenvaRioService zenvaRioService = ServiceRegistry.getService(ZenvaRioService.class);
        if (zenvaRioService != null) {
            zenvaRioService.destroy();
        }

        // Must follow the per-service cleanup above, since it empties the registry those lookups
        // read.
        ServiceRegistry.clearServices();

        EventBus.getDefault().removeAllStickyEvents();
        ComponentRegistry.stopAllComponents();
        StaticResourceManager.getInstance(app).release();
        DynamicResourceManager.getInstance(app).release();

        ActivityStack.getInstance().finishAllActivities();
        AppCleanup.cleanup();
        // Saves the exit flag with the current RoomState started state, read before the process
        // dies.
        AppStatus.setExitStatus(app, true, RoomState.getInstance().isStarted());
        HttpDnsManager.getInstance().clearCache();
        DBManager.destroy();
        TCPTaskReconMgr.destroy();

        // Kills the process, so control does not return to the caller of exitCC.
        forceExitVM();
    }

    @Override
    public Resources getResources(Resources resources) {
        // Any non-default scale is forced back to 1 on the passed Resources before it is returned;
        // e.g. a system fontScale of 1.3 becomes 1.0.
        if (resources.getConfiguration().fontScale != 1.0f) {
            //该方法禁止系统字体大小变化时app界面字体跟闲。
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        Logger.debug(TAG, "attachBaseContext start ");
        // Injection must finish before the singleton is stored and the provider installed, and
        // KVUtils is set up here for every process, not only the main one.
        AppInitializer.initialize(this);
        appInjector.injectAll();
        mAppContext = this;
        initApplicationWrapper();
        KVUtils.init(getCCApplication());
        // In the patch process onCreate returns early, so the hotfix component is registered here
        // instead.
        if (ProcessUtil.isPatchProcess()) {
            initGlobalComponentInHotfixProcess();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.info(TAG, "AppContext.onConfigurationChanged fontScale: " + newConfig.fontScale);
        Logger.info(TAG, "AppContext.onConfigurationChanged newConfig: " + newConfig.toString());
        // Posts the current night-mode state on every configuration change, not only theme
        // changes, so subscribers can get repeats.
        EventBus.getDefault().post(new DarkModeEvent(DeviceInfo.isNightMode()));
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        // StrictModeSetup.apply runs before super.onCreate, in every process.
        StrictModeSetup.apply();
        super.onCreate();
        // Secondary processes stop here and skip onCreateApplication entirely.
        if (!ProcessUtil.isMainProcess()) {
            Logger.info(TAG, "AppContext.onCreate is not cc process");
            return;
        }
        Logger.info(TAG, "AppContext.onCreate start ");
        onCreateApplication();
        Logger.info(TAG, "AppContext.onCreate end ");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        clearImgMemoryCaches();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Every trim level is broadcast; only TRIM_MEMORY_MODERATE also clears the image cache
        // here.
        EventBus.getDefault().post(new TrimMemoryEvent(level));

        if (level == ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            clearImgMemoryCaches();
        }
    }
}
