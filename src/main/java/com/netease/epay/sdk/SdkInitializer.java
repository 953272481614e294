/*
 * Sets up the SDK for one business flow. A Builder collects the scene, result callback, request
 * parameters and an optional request executor. initialize then prepares, in order, the device id,
 * reporting, crash monitoring, runtime state, networking, the database, remote configs and hybrid
 * handlers. The scene written to EpayRuntimeState.bizType and the callback registered with
 * ResultDispatcher are what later let a notify call find and run that callback.
 */
package com.netease.epay.sdk;

import android.content.Context;

import com.netease.epay.sdk.base.db.SqlDatabase;
import com.netease.epay.sdk.base.error.ErrorCodeManager;
import com.netease.epay.sdk.base.hybrid.HybridRegistry;
import com.netease.epay.sdk.base.hybrid.handle.CardVerifyHandler;
import com.netease.epay.sdk.base.hybrid.handle.FaceVerifyHandler;
import com.netease.epay.sdk.base.hybrid.handle.ScreenshotHandler;
import com.netease.epay.sdk.base.hybrid.handle.TakeIdPhotoHandler;
import com.netease.epay.sdk.base.model.EpayScenes;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.qconfig.ConfigManager;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.util.Logger;
import com.netease.epay.sdk.datac.BizTypeDataPointBuilder;
import com.netease.epay.sdk.datac.DataTrackUtil;
import com.netease.epay.sdk.datac.soldier.SoldierManager;
import com.netease.epay.sdk.stable.CrashMonitor;

import network.callback.DataCallback;
import pay.chooser.BizType;
import app.controller.ServiceLocator;
import app.datacollect.DataCollectConfig;
import epay2.EpayConfig;
import epay2.EpayLogger;
import epay2.EpayRuntimeState;
import epay.net.RequestExecutor;
import app.plugin.api.PluginGroup;
import app.util4.PreferenceUtils;
import app.verify.VerifyHandler;
import app.epay.handler.CloseWindowHandler;
import app.epay.handler.DeviceInfoHandler;
import app.epay.handler.ExitSdkHandler;
import app.epay.handler.OpenEpayAppHandler;
import app.epay.handler.OpenOuterAppHandler;
import app.epay.handler.OpenWebViewHandler;
import app.epay.handler.SaveConfigHandler;
import app.epay.handler.SetClipboardHandler;
import app.epay.handler.SetPageClosePromptHandler;
import app.epay.handler.SetWebViewOptionHandler;
import app.epay.handler.ShowToastHandler;
import app.hybrid.model.WebCommands;
import app.pay.CcbPayHandler;
import epay.relegate.RelegateManager;
import epay.wrapper.EpaySdkDbProvider;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

public class SdkInitializer  {
    /**
     * Copied from the Builder and applied only by initialize; a null callback or interceptor is
     * not registered.
     */
    private BizType scene;
    private DataCallback callback;
    private RequestExecutor interceptor;
    private Map<String, String> params;

    /**
     * Private, so instances come only from Builder.build.
     */
    private SdkInitializer(Builder builder) {
        this.scene = builder.scene;
        this.callback = builder.callback;
        this.params = builder.params;
        this.interceptor = builder.interceptor;
    }

    // loads the device UUID from preferences, generating and saving one if missing
    private void ensureDeviceUuid(Context context) {
        // A UUID already in memory skips the preference read. An empty stored value counts as
        // missing, so a new random UUID is made and saved for later runs.
        if (EpayConfig.payMethod == null) {
            EpayConfig.payMethod = PreferenceUtils.getString3(context, "epaysdk_habo_dev_uuid_val", "");
        }
        if (EpayConfig.payMethod == null || "".equals(EpayConfig.payMethod)) {
            EpayConfig.payMethod = UUID.randomUUID().toString();
            PreferenceUtils.putString(context, "epaysdk_habo_dev_uuid_val", EpayConfig.payMethod);
        }
    }

    /**
     * Maps each of 17 WebCommands commands to its handler class in HybridRegistry.
     */
    private void registerBridges() {
        HybridRegistry.register(WebCommands.VERIFY_IDENTITY, VerifyHandler.class);
        HybridRegistry.register(WebCommands.CLOSE_WEB_VIEW, CloseWindowHandler.class);
        HybridRegistry.register(WebCommands.GET_DEVICE_INFO, DeviceInfoHandler.class);
        HybridRegistry.register(WebCommands.EXIT_SDK, ExitSdkHandler.class);
        HybridRegistry.register(WebCommands.OPEN_EPAY_APP, OpenEpayAppHandler.class);
        HybridRegistry.register(WebCommands.OPEN_OUTER_APP, OpenOuterAppHandler.class);
        HybridRegistry.register(WebCommands.OPEN_WEB_VIEW, OpenWebViewHandler.class);
        HybridRegistry.register(WebCommands.SET_CLIPBOARD, SetClipboardHandler.class);
        HybridRegistry.register(WebCommands.SHOW_TOAST, ShowToastHandler.class);
        HybridRegistry.register(WebCommands.SET_PAGE_CLOSE_PROMPT, SetPageClosePromptHandler.class);
        HybridRegistry.register(WebCommands.SET_WEBVIEW_OPTION, SetWebViewOptionHandler.class);
        HybridRegistry.register(WebCommands.GET_ID_CARD_PHOTO, TakeIdPhotoHandler.class);
        HybridRegistry.register(WebCommands.GET_SCREENSHOT_IMAGE, ScreenshotHandler.class);
        HybridRegistry.register(WebCommands.SDK_ADD_CARD, CardVerifyHandler.class);
        HybridRegistry.register(WebCommands.SDK_LIVENESS_SCAN, FaceVerifyHandler.class);
        HybridRegistry.register(WebCommands.PAY_BY_BANK_APP, CcbPayHandler.class);
        HybridRegistry.register(WebCommands.SAVE_CONFIG, SaveConfigHandler.class);
    }

    public void initialize(Context context) {
        // 1. prepare device info & soldier
        Logger.log("SdkInitializer trigger");
        ensureDeviceUuid(context);
        // The encrypted key wins when set; otherwise the device UUID is used, which is why
        // ensureDeviceUuid must run first.
        String podcast = EpayConfig.encryptedKey == null ? EpayConfig.payMethod : EpayConfig.encryptedKey;
        // The SoldierManager set up here is what EpayResponseHandler.reportRequestLog reports
        // through.
        SoldierManager.init(context, podcast, true);
        ErrorCodeManager.getInstance().init(context);
        // data points under the merchant's app key (EpayOperations.setAppKey), kept and sent in
        // batches of 6 as the Hubble batch setting's default gives
        DataTrackUtil.init(context, new DataCollectConfig(EpayConfig.productName, true, 6, BizTypeDataPointBuilder.class));
        JsonUtils.init();
        // the crypto fallback's detectors register with the crash monitor, so they come first
        RelegateManager.INSTANCE.init(context);
        CrashMonitor.getInstance().start(context);

        // 2. set the flow type and register callbacks
        EpayRuntimeState.bizType = scene;
        EpayLogger.setLogger(SdkConstants.sdkCallbackListener);
        // Stored under the scene's type, replacing any callback already kept for that type; a null
        // callback is ignored.
        ResultDispatcher.registerCallback(scene, callback);
        // Params are handed to ServiceLocator unchanged; this class never reads them.
        ServiceLocator.setParams(params);

        //  register customer configured RequestExecutor
        RequestExecutor it = interceptor;
        // Without an interceptor HttpClient is not touched here.
        if (it != null) {
            HttpClient.setCustomClient(it);
        }

        // 3. initialize the database with the SDK's provider
        ArrayList<PluginGroup> list = new ArrayList<>();
        // The SDK's own provider is the only plugin group passed in.
        list.add(new EpaySdkDbProvider());
        SqlDatabase.initAll(context, list);
        // the remote settings (query_config.data) are stored through the database above
        ConfigManager.getInstance().syncConfigs(context, null);

        //  register hybrid bridge handlers
        registerBridges();
    }

    /**
     * Each setter returns the same builder for chaining; build passes it to the private
     * constructor, which copies scene, callback, params and interceptor.
     */
    public static class Builder {


        private BizType scene;
        private EpayScenes sceneType;
        private DataCallback callback;
        private Map<String, String> params;
        private RequestExecutor interceptor;


        public SdkInitializer build() {
            return new SdkInitializer(this);
        }

        public Builder setScene(BizType data) {
            scene = data;
            return this;
        }

        public Builder setCallback(DataCallback cb) {
            callback = cb;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setInterceptor(RequestExecutor interceptor) {
            this.interceptor = interceptor;
            return this;
        }
    }

}
