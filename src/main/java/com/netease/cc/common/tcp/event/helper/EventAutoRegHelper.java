/*
 * Registers mappings from TCP message sids to event classes, gathered from every module named in a
 * fixed string. For each name, registerAll clears one shared map, lets that module's index class
 * fill it through reflection, and passes each sid-to-class entry to the TCPClient singleton. A
 * module with no index class is skipped silently.
 */
package com.netease.cc.common.tcp.event.helper;

import androidx.collection.ArrayMap;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.TCPClient;

import app.ui.common.AppContext2;

import java.lang.reflect.Method;
import java.util.Map;

public class EventAutoRegHelper {

    private static final String TAG = "EventAutoRegHelper";

    private static String[] getModules() {
        String moduleStr = "[CCAUDIOLIVENEW, BASICLIBCOMMON, BASICLIBUI, BASICLIBUIUTIL, CCPERMISSION, CCSTART, COMPONENTAUDIOHALL, COMPONENTCCVOICE, COMPONENTEFFECTS, COMPONENTFACE, COMPONENTGAMEGUESS, COMPONENTGIFT, COMPONENTLOGIN, COMPONENTMAIN, COMPONENTMESSAGE, COMPONENTPAY, COMPONENTROOMPLAY, COMPONENTTEAMAUDIO, COMPONENTTRASH, COMPONENTUPDATE, COMPONENTUSERINFO, LIBRARYANNOTATIONS, LIBRARYBUSINESSUTIL, LIBRARYCCAVP, LIBRARYCHANNEL, LIBRARYCOMMONRESOURCES, LIBRARYDAGGER, LIBRARYDATA, LIBRARYIMAGELOADER, LIBRARYPROCESSORS, LIBRARYROUTER, LINTJAR, SERVICES]";

        // Strips the enclosing brackets and splits on commas; every name after the first keeps a
        // leading space, which getTcpEventIndexPathClass trims.
        return moduleStr
                .substring(1, moduleStr.length() - 1)
                .split(",");
    }

    private static String getTcpEventIndexPathClass(String id) {
        // Example: " ab-c" becomes "ABC" (hyphen dropped, trimmed, upper-cased), giving a class
        // name ending in TcpEventMap_ABC.
        return String.format("com.netease.cc.common.tcp.event.TcpEventMap_%s",
                id.replace("-", "").trim().toUpperCase());
    }

    private static void initModule(String name, ArrayMap<Integer, Class<?>> routes) {
        String components = "";
        try {
            components = getTcpEventIndexPathClass(name);
            Class<?> clazz = Class.forName(components);
            Logger.debug(TAG, "find class %s", components);
            Method method = clazz.getMethod("register", ArrayMap.class);
            // register must be a public static method taking an ArrayMap, because it is invoked
            // with a null receiver. If the lookup or the call throws, the exception is swallowed;
            // routes gains nothing from the call unless the invoked method had already added
            // entries before throwing.
            method.invoke(null, routes);

        } catch (Exception e) {
        }
    }

    private static void register(ArrayMap<Integer, Class<?>> eventMap) {
        if (eventMap == null || eventMap.isEmpty()) {
            return;
        }
        for (Map.Entry<Integer, Class<?>> entry : eventMap.entrySet()) {
            int sid = entry.getKey();
            Class<?> clazz = entry.getValue();
            TCPClient.getInstance(AppContext2.getApplication()).registMessageEvent(sid, clazz);
        }
    }

    public static void registerAll() {
        String[] allModules = getModules();

        ArrayMap<Integer, Class<?>> eventMap = new ArrayMap<>();
        for (String moduleName : allModules) {
            // One map is reused, so it is cleared first; otherwise entries from earlier modules
            // would be registered again.
            eventMap.clear();
            initModule(moduleName, eventMap);
            register(eventMap);
        }
    }
}
