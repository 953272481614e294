/*
 * Keeps one live instance per class name, created by reflection: registerComponent builds it and
 * calls onCreate, unregisterComponent calls onStop and drops it, and stopAllComponents does that
 * for every name. These methods share one static map.
 */
package app.component;

import android.text.TextUtils;

import app.common.TimeUtils;

import com.netease.cc.common.log.Logger;

import java.util.HashMap;
import java.util.HashSet;

public class ComponentRegistry {
    /**
     * A name is present only after its instance's onCreate returned normally.
     */
    private static HashMap<String, ComponentLifecycle> components = new HashMap<>();

    public static void registerComponent(String classname) {
        if (TextUtils.isEmpty(classname)) {
            return;
        }
        if (ComponentRegistry.components.keySet().contains(classname)) {
            return;
        }
        try {
            Logger.debug("registerComponent start classname: " + classname + TimeUtils.formatDateTimeMillis(System.currentTimeMillis()));
            // The class needs a public no-argument constructor and must implement
            // ComponentLifecycle. Any failure, including one thrown by onCreate, is only logged
            // and leaves the name unregistered, so a later call tries again.
            ComponentLifecycle component = (ComponentLifecycle) Class.forName(classname).newInstance();
            component.onCreate();
            components.put(classname, component);
            Logger.debug("registerComponent end classname: " + classname + TimeUtils.formatDateTimeMillis(System.currentTimeMillis()));
        } catch (Exception e) {
            Logger.warn(e.toString());
        }
    }

    public static void stopAllComponents() {
        // The names are copied first because unregisterComponent removes entries from the map that
        // is being walked.
        HashSet<String> keySet = new HashSet<>(components.keySet());
        for(String classname:keySet) {
            unregisterComponent(classname);
        }
    }

    public static void unregisterComponent(String classname) {
        if (TextUtils.isEmpty(classname)) {
            return;
        }

        if (ComponentRegistry.components.keySet().contains(classname)) {
            try {
                ComponentLifecycle component = components.get(classname);
                component.onStop();
            } catch (Exception e) {
                Logger.warn( e.toString());
            }

            // The entry is removed even when onStop threw, so a failing component does not stay
            // registered.
            ComponentRegistry.components.remove(classname);
        }
    }
}
