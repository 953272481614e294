/*
 * Collects one JSON object of runtime flags in a lazily created singleton. collect builds a fresh
 * exception at the call site and gives it, together with the keyword list, to Reh.parseExceptions.
 * Each returned item whose type is one of four known keys is stored as a short key holding its
 * flag. getInfo returns null until collect has run at least once.
 */
package com.netease.epay.brick.dfs.runtime;

import com.netease.epay.brick.seclib.Reh;

import device.match.DebugLog;

import java.util.List;

import notice.NoticeItem;

import org.json.JSONException;
import org.json.JSONObject;

public class RuntimeInfo {

    private static String rootKey = "root";
    private static String simulatorKey = "simulator";
    private static String debugKey = "debug";
    private static String hookKey = "hook";

    private JSONObject info;
    private String[] keywords = {"netease", "substrate"};

    /**
     * The nested holder class delays creating the instance until first use, and the JVM runs that
     * class initialisation only once.
     */
    public static class Holder {
        public final static RuntimeInfo INSTANCE = new RuntimeInfo();
    }

    public static JSONObject getInfo() {
        return Holder.INSTANCE.info;
    }

    public static void collect() {
        Holder.INSTANCE.collectRuntimeInfo();
    }

    /**
     * Repeated calls reuse the same object and overwrite matching keys; keys from earlier runs are
     * never removed.
     */
    public void collectRuntimeInfo() {
        if (info == null) {
            info = new JSONObject();
        }
        List<NoticeItem> items = null;
        Reh reh = Reh.getInstance();
        if (reh != null) {
            try {
                // Thrown only to get an exception whose stack trace is the current call path,
                // which is then handed to the parser.
                throw new Exception("for runtime info");
            } catch (Exception ex) {
                items = reh.parseExceptions(ex, keywords);
            }
        }
        // If Reh is unavailable or returns null, info stays an empty object rather than null.
        if (items != null) {
            for (NoticeItem item : items) {
                try {
                    // Types map to keys as root to r0, simulator to r1, debug to r2 and hook to
                    // r3. For example, an item of type "hook" stores its flag under "r3", and
                    // unknown types are skipped.
                    if (rootKey.equals(item.type)) {
                        info.put("r0", item.flag);
                    } else if (simulatorKey.equals(item.type)) {
                        info.put("r1", item.flag);
                    } else if (debugKey.equals(item.type)) {
                        info.put("r2", item.flag);
                    } else if (hookKey.equals(item.type)) {
                        info.put("r3", item.flag);
                    }
                } catch (JSONException e) {
                    DebugLog.debug(e);
                }
            }
            DebugLog.debug("Get runtime info:" + info.toString());
        }
    }
}
