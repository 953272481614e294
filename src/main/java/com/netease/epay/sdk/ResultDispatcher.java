/*
 * Ends the current SDK flow and delivers its result. The notify methods build an Options from the
 * current EpayRuntimeState.bizType and pass it to dispatchResult. dispatchResult closes activities
 * and marks the flow finished; for exit codes or an uninitialized SDK it then tears down shared
 * state and calls the callback registered for that type. Setting bizType to ORIGINAL_BIZ is the
 * shared flag that makes a second dispatch a no-op, and SdkInitializer registers the callback each
 * flow uses.
 */
package com.netease.epay.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.epay.sdk.base.api.ServiceRegistry;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.hybrid.outer.OuterBridge;
import com.netease.epay.sdk.base.receiver.NetBroadCast;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.util.Logger;
import com.netease.epay.sdk.core.EpayHelper;

import network.callback.DataCallback;
import pay.chooser.BizType;
import app.controller.ServiceLocator;
import app.zalrira.DataCollector;
import epay2.EpayConfig;
import epay2.EpayRuntimeState;
import app.controller.request.Options;
import app.util4.ActivityStack;
import app.util4.ErrorReporter;

import java.util.Map;

/**
 * Resolves async callbacks, broadcasts them and finishes the current flow.
 */
public class ResultDispatcher {

    /**
     * Keyed by BizType.getType(); each entry is removed when it fires, so a flow's callback runs
     * at most once.
     */
    private static SparseArray<DataCallback> callbacks = new SparseArray<>(8);

    public static void dispatchResult(Options result) {
        // close all foreground activities for the caller
        ActivityStack.getInstance().finishAllExceptRetained();

        // flow already finished
        if (EpayRuntimeState.bizType == BizType.ORIGINAL_BIZ) {
            // Activities are closed before this check, so a repeated dispatch still finishes them
            // but delivers nothing.
            return;
        }

        // flag flow as finished
        EpayRuntimeState.bizType = BizType.ORIGINAL_BIZ;

        // unless the code ends the flow, an initialized SDK only asks the wallet to refresh
        if (!ErrorConstant.EXIT_CODES.contains(result.subtitle) && EpayRuntimeState.initialized) {
            // In this branch the registered callback is not called and SDK state is not cleared.
            try {
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(null);
                if (manager != null) {
                    manager.sendBroadcast(new Intent("epaysdk.wallet.refresh"));
                }
            } catch (Exception ex) {
                ErrorReporter.report(ex, "EP1822");
            }
        } else {
            if (EpayConfig.sceneCode != null) {
                // The extra H5 data kept by EpayResponseHandler.execute reaches the caller here,
                // in a Bundle created when the result has none.
                if (result.args == null) {
                    result.args = new Bundle();
                }
                result.args.putString("key_epay_extraH5Data", EpayConfig.sceneCode);
            }

            // collect any buffered business params for this flow
            if (result.type == 1) {
                Map<String, String> extraParams = EpayConfig.extraParams;
                if (extraParams != null && !extraParams.isEmpty()) {
                    for (Map.Entry<String, String> entry : EpayConfig.extraParams.entrySet()) {
                        if (entry.getValue() != null) {
                            Logger.log(entry.getKey(), entry.getValue());
                        }
                    }
                    // Cleared after logging so the values do not carry into the next flow.
                    EpayConfig.extraParams.clear();
                }
            }

            // flush accumulated analytics events
            DataCollector.flush();

            // release remote/SDK state
            ServiceLocator.clear();
            JsonUtils.reset();
            OuterBridge.getInstance().clearListener();
            EpayHelper.setAgreementCallback(false, null);
            Logger.flush();
            ServiceRegistry.getInstance().clear();
            NetBroadCast.unregister();

            // The callback runs last, after all teardown, with the Options the notify method
            // built.
            notifyCallback(result);
        }
    }

    public static void clearCallbacks() {
        callbacks.clear();
    }

    public static void notifyFailure(String errorCode, String errorMsg) {
        Options result = new Options();
        // The type is read before dispatchResult resets bizType, so notifyCallback finds the
        // callback registered for the flow being ended; enabled false and the code in subtitle
        // mark a failure.
        result.type = EpayRuntimeState.bizType.getType();
        result.enabled = false;
        result.subtitle = errorCode;
        result.title = errorMsg;
        ResultDispatcher.dispatchResult(result);
    }

    public synchronized static void registerCallback(BizType bizType, DataCallback callback) {
        if (callback != null) {
            callbacks.put(bizType.getType(), callback);
        }
    }

    private static void notifyCallback(Options result) {
        int type = result.type;
        DataCallback dc = callbacks.get(type);
        if (dc != null) {
            callbacks.remove(type);
            dc.onData(result);
        }
    }

    public static void notifyEmpty() {
        ResultDispatcher.notifyMessage(null);
    }

    public static void notifyMessage(String message) {
        Options result = new Options();
        result.type = EpayRuntimeState.bizType.getType();
        // A success result carries the message in url; notifyEmpty passes null.
        result.enabled = true;
        result.url = message;
        ResultDispatcher.dispatchResult(result);
    }

    public static void notifyWithData(String message, Object data) {
        Options result = new Options();
        result.type = EpayRuntimeState.bizType.getType();
        result.enabled = true;
        result.url = message;
        result.data = data;
        ResultDispatcher.dispatchResult(result);
    }
}
