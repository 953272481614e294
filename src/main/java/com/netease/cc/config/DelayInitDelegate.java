/*
 * Implements ShareService with app-start tasks: most methods forward to app, install-log, TCP,
 * click-event or business helpers, and two check whether a given or the top activity is a CCMain
 * in its app-start state. showShareDialog runs the deferred SDK setup step by step on the calling
 * thread. It then zips a background init step with the URS init observable, so the TCP reconnect
 * waits for both.
 */
package com.netease.cc.config;

import android.app.Activity;
import android.content.Context;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.appstart.CCMain;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.utils.GaidUtils;
import com.netease.cc.common.log.Logger;
import com.netease.cc.js.webview.X5WebViewManager;
import com.netease.cc.js.WebViewLoadReporter;

import app.ui.common.AppContext2;
import app.diagnostic.InstallLogController;
import app.tcp3.TcpStarter;
import app.stats2.ClickEventJsonBuilder;
import app.log3.TrackingIds;
import app.component.ServiceRegistry;
import app.services.AppUpdateService;
import app.services.ShareService;
import oaid.OaidHelper;
import tasks.DelayedInitTask;

import io.reactivex.Observable;

import io.reactivex.ObservableEmitter;

import org.json.JSONObject;

public class DelayInitDelegate implements ShareService {

    @Override
    public void clearCache() {
        AppContext.getInstance().exitCC();
    }

    @Override
    public JSONObject buildShareData() {
        return InstallLogController.getInstallInfo();
    }

    @Override
    public boolean canShare(Activity activity) {
        return isShareEnabled(activity);
    }

    @Override
    public void shareToPlatform(String jsonData) {
        TcpStarter.checkConnectState(jsonData);
    }

    @Override
    public void saveShareRecord(String platform, String record) {
        // Sends one click event with platform as the event id, the record as the third classify
        // value, and a log-from value joined from two tracking ids.
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon(platform)
                .addEventClassify("弹窗", "安装后启动CC授权提示", record)
                .addLogFrom(TrackingIds.join("N22117", "280027"))
                .send();
    }

    @Override
    public boolean isShareEnabled(Context context) {
        // Any context that is not a CCMain, null included, gives false.
        if (!(context instanceof CCMain)) {
            return false;
        }
        return ((CCMain) context).isAppStart();
    }
    @Override
    public boolean isWeiboInstalled() {
        // Reads whatever activity is on top at call time; null or an activity other than CCMain
        // gives false.
        Object top = AppContext2.getTopFragmentActivity();
        return top instanceof CCMain && ((CCMain) top).isResumeFromAppStart();
    }
    @Override
    public void showShareDialog() {
        Logger.info("TAG_DELAY_INIT_SDK", "initDelayInitializedSDK start");
        // 1. 设置GaidUtils的context
        GaidUtils.init(AppContext2.getApplication());
        // 2. 启动DeviceSnManager
        DeviceSnManager.INSTANCE.start();
        // 3. 初始化picasso
        PicassoImageLoader.reinitPicasso(false);
        Logger.info("TAG_DELAY_INIT_SDK", "用户已同意隐私政策，初始化picasso");

        WebViewLoadReporter.reportPendingStats();


        // 4. 初始化WebViewSdkManager
        X5WebViewManager.getInstance().init();
        // 5. 初始化Tinker
        AppUpdateService appUpdateService = ServiceRegistry.getService(AppUpdateService.class);
        if (appUpdateService != null) {
            appUpdateService.initTinker();
        }

        // Crash catching is set up after the synchronous steps above and before the async chain
        // below starts.
        AppInitUtil.initCrashCatch();


        // zip pairs the first item from each source, so the reconnect runs once and only after
        // both the delayed init and the URS init have emitted; if either source errors, the
        // reconnect does not run.
        Observable.zip(
                Observable.create(emitter -> runDelayedInit(emitter))
                        .compose(RxTransformers.getIoMainTransformer()),
                AppInitUtil.createUrsInitObservable(),
                (initResult, ursResult) -> reconnectTcpAfterInit(initResult, ursResult))
                .subscribe();
        Logger.info("TAG_DELAY_INIT_SDK", "initDelayInitializedSDK end");
    }
    /**
     * Runs OAID, business SDK and DelayedInitTask setup, then emits once so the zip can go on.
     */
    private static void runDelayedInit(ObservableEmitter<Object> emitter) throws Exception {
        // An exception from any of these three calls is turned by Observable.create into an error,
        // so onNext is never reached and the zip never calls the reconnect.
        OaidHelper.getInstance().init(AppContext2.getApplication());
        BusinessUtil.initDelayedSdk();
        new DelayedInitTask().start();
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Ignores both zipped results and passes initDelayInitializedSDK as the only argument to
     * reconnectTcp.
     */
    private static Boolean reconnectTcpAfterInit(Object initResult, Boolean ursResult) throws Exception {
        TCPClient.getInstance().reconnectTcp("initDelayInitializedSDK");
        return true;
    }

    @Override
    public void sendShareMessage(String platform, String record, String tag) {
        BusinessUtil.handleShareMessage(platform, record, tag);
    }

    /**
     * Logs the start-flow step under the start tag.
     */
    @Override
    public void markStep(String step) {
        Logger.info(AppContext.TAG, "markStep " + step);
    }

    @Override
    public String getShareChannel() {
        // Returns a fixed string with no lookup.
        return "5347f559";
    }


}
