package com.netease.epay.sdk.base.api;

import java.util.HashMap;
import java.util.Map;

/**
 * The implementations that optional SDK modules register for an interface (permission checks,
 * phone number login...), found by that interface; cleared when a flow ends.
 */
public class ServiceRegistry {

    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    /** Null when no module registered one. */
    public synchronized <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }

    public synchronized void clear() {
        services.clear();
    }
}
