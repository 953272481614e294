package app.controller;

import android.content.Context;
import android.text.TextUtils;

import com.netease.epay.brick.crypto.CryptoFactor;
import com.netease.epay.sdk.ResultDispatcher;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.util.Logger;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerRegistry;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.util4.ErrorReporter;
import epay2.EpayConfig;

/**
 * Starts the SDK's controllers by name and keeps the running ones, so pages find the controller
 * of their flow; also holds the flow's data bus, the merchant's extra params and the session key
 * that encrypts the user's sensitive input.
 */
public class ServiceLocator {

    /** No controller of that name is built in, or it could not be made. */
    public static final String CODE_NO_CONTROLLER = "FC0302";

    private static final Map<String, BaseController> running = new LinkedHashMap<>();
    private static Map<String, String> params = Collections.emptyMap();
    private static byte[] sessionKey;

    private ServiceLocator() {
    }

    // ------------------------------------------------------------------ starting controllers

    /**
     * Makes the named controller from the params and the callback, keeps it as the running one
     * of that name and starts it. When it can't be made, the callback (or, without one, the
     * caller of the flow) gets CODE_NO_CONTROLLER.
     */
    public static BaseController launch(String name, Context context, JSONObject params, BaseController2 callback) {
        BaseController controller = create(name, params, callback);
        if (controller == null) {
            String msg = "SDK内部出现错误退出";
            if (callback != null) {
                callback.handleResult(new ControllerResult(CODE_NO_CONTROLLER, msg));
            } else {
                ResultDispatcher.notifyFailure(CODE_NO_CONTROLLER, msg);
            }
            return null;
        }
        synchronized (running) {
            running.remove(name);
            running.put(name, controller);
        }
        Logger.log("ServiceLocator", "start " + name);
        controller.start(context);
        return controller;
    }

    public static BaseController startController(String name, Context context, JSONObject params, BaseController2 callback) {
        return launch(name, context, params, callback);
    }

    public static BaseController start(String name, Context context, JSONObject params, BaseController2 callback) {
        return launch(name, context, params, callback);
    }

    public static BaseController send(String name, Context context, JSONObject params, BaseController2 callback) {
        return launch(name, context, params, callback);
    }

    public static BaseController startFlow(String name, Context context, JSONObject params, BaseController2 callback) {
        return launch(name, context, params, callback);
    }

    public static BaseController execute(String name, Context context, JSONObject params, BaseController2 callback) {
        return launch(name, context, params, callback);
    }

    public static BaseController route(String name, Context context, JSONObject params, BaseController2 callback) {
        return launch(name, context, params, callback);
    }

    public static BaseController request(String name, Context context, JSONObject params, BaseController2 callback) {
        return launch(name, context, params, callback);
    }

    public static BaseController sign(String name, Context context, JSONObject params, BaseController2 callback) {
        return launch(name, context, params, callback);
    }

    private static BaseController create(String name, JSONObject params, BaseController2 callback) {
        String className = ControllerRegistry.getClassMap().get(name);
        if (className == null) {
            ErrorReporter.reportBusinessError("EP0301_" + name);
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            return (BaseController) clazz.getConstructor(JSONObject.class, BaseController2.class)
                    .newInstance(params == null ? new JSONObject() : params, callback);
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0302_" + name);
            return null;
        }
    }

    // ------------------------------------------------------------------ finding controllers

    public static BaseController getController(String name) {
        synchronized (running) {
            return running.get(name);
        }
    }

    /** The controller started last. */
    public static BaseController getController() {
        synchronized (running) {
            BaseController last = null;
            for (BaseController controller : running.values()) {
                last = controller;
            }
            return last;
        }
    }

    public static BaseController findController(String name) {
        return getController(name);
    }

    public static BaseController get(String name) {
        return getController(name);
    }

    public static BaseController getService(String name) {
        return getController(name);
    }

    public static BaseController find(String name) {
        return getController(name);
    }

    public static BaseController getData(String name) {
        return getController(name);
    }

    /** The controller's flow is over; it is no longer found by its name. */
    public static void removeController(String name) {
        synchronized (running) {
            running.remove(name);
        }
    }

    /** The names of the running controllers in start order, e.g. "pay>card", for error reports. */
    public static String getControllerChain() {
        synchronized (running) {
            return TextUtils.join(">", new ArrayList<>(running.keySet()));
        }
    }

    public static void onResultHandled(String message) {
        if (message != null) {
            Logger.log("ServiceLocator", "result handled: " + message);
        }
    }

    // ------------------------------------------------------------------ flow data

    public static CustomerDataBus getCustomerDataBus() {
        return EpayConfig.getCustomerDataBus();
    }

    /** The session the server opened, with the order of the flow. */
    public static CustomerDataBus getSessionData() {
        return getCustomerDataBus();
    }

    public static CustomerDataBus getPayInfo() {
        return getCustomerDataBus();
    }

    public static CustomerDataBus getOrderInfo() {
        return getCustomerDataBus();
    }

    public static CryptoFactor getCryptoFactor() {
        return getCustomerDataBus();
    }

    /** The merchant's extra params of the flow. */
    public static void setParams(Map<String, String> newParams) {
        params = newParams == null ? Collections.<String, String>emptyMap() : new HashMap<>(newParams);
    }

    /** The key of this SDK session that encrypts passwords, names and card numbers. */
    public static synchronized byte[] getEncryptKey() {
        if (sessionKey == null) {
            sessionKey = new byte[16];
            new SecureRandom().nextBytes(sessionKey);
        }
        return sessionKey;
    }

    public static byte[] getKey() {
        return getEncryptKey();
    }

    public static byte[] getSessionKey() {
        return getEncryptKey();
    }

    public static byte[] getKeySource() {
        return getEncryptKey();
    }

    public static byte[] getEncodeKey() {
        return getEncryptKey();
    }

    /** Ends the flow's state: no controller runs any more and the next flow gets a new key. */
    public static void clear() {
        synchronized (running) {
            running.clear();
        }
        synchronized (ServiceLocator.class) {
            sessionKey = null;
        }
        params = Collections.emptyMap();
    }
}
