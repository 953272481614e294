/*
 * Holds at most one service object per class name in a static map shared by synchronized static
 * methods. addService replaces any earlier entry for the class, stopping it before the new one
 * starts. removeService and clearServices stop what they drop. Only objects that implement
 * ServiceLifecycle get these onCreate and onStop calls.
 */
package app.component;

import com.netease.cc.common.log.Logger;

import java.util.HashMap;

public class ServiceRegistry {
    private static final HashMap<String, Object> services = new HashMap<>();

    public interface ServiceLifecycle {
        void onCreate();
        void onStop();
    }

    public synchronized static <T> T addService(Class<T> clazz, T service) {
        String name = clazz.getName();
        // A null service returns null at once and leaves any existing entry for the class in
        // place.
        if(service == null) {
            return null;
        }
        removeService(clazz);
        Logger.info("ServiceController", "add service " + clazz.getName());
        // The entry is stored before onCreate runs. The lock is reentrant, so the service can
        // already look itself up from inside its own onCreate.
        services.put(name, service);
        if(service instanceof ServiceLifecycle) {
            ((ServiceLifecycle)service).onCreate();
        }
        return service;
    }

    public static boolean hasService(Class<?> clazz) {
        return getService(clazz) != null;
    }

    public synchronized static <T> T getService(Class<T> clazz) {
        String name = clazz.getName();
        Object service = services.get(name);
        if(service == null) {
            return null;
        }
        return (T)service;
    }

    public static boolean isServiceMissing(Class<?> clazz) {
        return getService(clazz) == null;
    }

    public synchronized static void clearServices() {
        for(Object service:services.values()) {
            if(service instanceof ServiceLifecycle) {
                ((ServiceLifecycle)service).onStop();
            }
        }
        // If an onStop throws, the exception leaves this method before the map is cleared.
        services.clear();
    }

    public synchronized static void removeService(Class<?> clazz) {
        String name = clazz.getName();
        Object service = services.remove(name);
        if(service instanceof ServiceLifecycle) {
            ((ServiceLifecycle)service).onStop();
        }
    }
}
