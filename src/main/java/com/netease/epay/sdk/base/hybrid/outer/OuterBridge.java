/*
 * Routes an action name and a JSON string from outside the SDK to a handler class found in a
 * static action map, and creates a fresh handler for each call. Every outcome, including bad input
 * and unknown actions, is passed to the current ResultListener through an OuterCallbackAdapter,
 * which clears the listener after its first result. Callers set a listener before dispatching. The
 * singleton's constructor adds the two built-in actions the first time getInstance is used.
 */
package com.netease.epay.sdk.base.hybrid.outer;

import android.content.Context;
import android.text.TextUtils;

import com.netease.epay.sdk.base.hybrid.common.FinanceRep;

import app.hybrid.FinanceHandler2;
import app.jsbridge.EpayJsHandler;
import app.jsbridge.JsBridgeHandler;
import app.util4.ErrorReporter;
import app.controller.request.Options;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OuterBridge {
    /**
     * Static, so all callers share it, and registering an action key again replaces the earlier
     * class.
     */
    private static Map<String, Class<? extends JsBridgeHandler>> handlers = new HashMap<>();

    private ResultListener listener;

    public static void registerHandler(String action, Class<? extends JsBridgeHandler> handler) {
        handlers.put(action, handler);
    }

    private OuterBridge() {
        // Runs once, when the singleton is created, and overwrites any earlier registration of
        // these two actions.
        registerHandler("upgrade", UpgradeHandler.class);
        registerHandler("closeWebviewResult", EpayJsHandler.class);
    }

    public static OuterBridge getInstance() {
        return InstanceHolder.get();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public boolean hasListener() {
        return this.listener != null;
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * Returns true only when a handler accepted the request; the result then arrives whenever that
     * handler calls setRep on the callback.
     */
    public boolean dispatch(Context context, String action, String data) {
        if (context == null || TextUtils.isEmpty(action) || TextUtils.isEmpty(data)) {
            // Each callback captures the listener as it is at that moment, so a listener set after
            // dispatch receives nothing from this call.
            FinanceHandler2 fh = createCallback();
            fh.setRep(FinanceRep.create(3, action));
            return false;
        }

        JSONObject json;
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            ErrorReporter.report(e, "EP0118_P");
            FinanceHandler2 fh = createCallback();
            fh.setRep(FinanceRep.create(3, action));
            return false;
        }

        if (!hasHandler(action)) {
            FinanceHandler2 fh = createCallback();
            fh.setRep(FinanceRep.create(1, action));
            return false;
        }
        // An IllegalAccessException from createHandler escapes dispatch as a RuntimeException,
        // because this call is outside the try.
        JsBridgeHandler handler = createHandler(action);
        FinanceHandler2 fh = createCallback();
        if (handler != null) {
            try {
                handler.handle(context, action, json, fh);
                return true;
            } catch (Exception e) {
                // Execution falls through to the failure report below. If the handler already
                // delivered a result, the listener has been cleared and this second report is
                // dropped.
                ErrorReporter.report(e, "EP0119_P");
            }
        }
        createCallback().setRep(FinanceRep.create(1, action));
        return false;
    }

    public boolean hasHandler(String action) {
        return handlers.containsKey(action);
    }

    private JsBridgeHandler createHandler(String action) {
        try {
            // Needs a no-argument constructor that reflection can reach. An InstantiationException
            // yields null, which dispatch then reports with code 1.
            return handlers.get(action).newInstance();
        } catch (InstantiationException e) {
            ErrorReporter.report(e, "EP0120");
        } catch (IllegalAccessException e) {
            ErrorReporter.report(e, "EP0121");
            throw new RuntimeException("The default constructor is missing");
        }
        return null;
    }

    private FinanceHandler2 createCallback() {
        return new OuterCallbackAdapter(listener);
    }

    public static class InstanceHolder {
        /**
         * Class initialization creates the instance once, on the first call to get.
         */
        private static OuterBridge instance = new OuterBridge();

        private InstanceHolder() {
        }

        public static OuterBridge get() {
            return instance;
        }
    }

    public interface ResultListener {
        void onResult(String action, Options options);
    }
}
