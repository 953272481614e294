package com.netease.epay.sdk.base.hybrid;

import java.util.HashMap;
import java.util.Map;

import app.hybrid.WebBridgeHandler;
import app.util4.ErrorReporter;

/**
 * The SDK's H5 bridge: the handler class of each JS action. A call gets a new handler instance,
 * so no state of one call reaches the next.
 */
public class HybridRegistry {

    private static final Map<String, Class<? extends WebBridgeHandler>> handlers = new HashMap<>();

    private HybridRegistry() {
    }

    public static synchronized void register(String action, Class<? extends WebBridgeHandler> handlerClass) {
        handlers.put(action, handlerClass);
    }

    public static synchronized boolean isRegistered(String action) {
        return handlers.containsKey(action);
    }

    /** A new handler for the action; null for an action nobody registered. */
    public static WebBridgeHandler createHandler(String action) {
        Class<? extends WebBridgeHandler> clazz;
        synchronized (HybridRegistry.class) {
            clazz = handlers.get(action);
        }
        if (clazz == null) {
            return null;
        }
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0115");
            return null;
        }
    }
}
