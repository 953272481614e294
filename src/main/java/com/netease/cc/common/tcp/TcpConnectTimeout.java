/*
 * Schedules one wall-clock alarm per sent request, keyed by sid and cid, which fires a broadcast
 * with the re-connect action unless a reply cancels it first. start builds the PendingIntent
 * through buildAndAddIntent, stores it in the shared mTimeoutMap and passes it to AlarmManager.
 * cancel rebuilds a matching PendingIntent, while cancelAll walks the stored ones. Entries leave
 * the map only after cancelIntent returns true. Pairs in whiteList wait 5 seconds instead of the
 * stored or default 10 seconds.
 */
package com.netease.cc.common.tcp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.Tracker;

import app.ui.common.StringUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 发包后，超过一定时间没返回，模拟tcp连接 or 请求超时event
 */
public class TcpConnectTimeout {
    private static final int QUICK_TIMEOUT_INTERVAL = 5000;  // 快速超时时长（毫秒）

    /**
     * Keyed by "sid_cid"; a second start for the same pair replaces the stored PendingIntent.
     */
    private static final Map<String, PendingIntent> mTimeoutMap = new ConcurrentHashMap<>();

    /**
     * Read only by start; postRegistedTcpTimeoutEvent checks the same three pairs with its own
     * condition.
     */
    private static HashSet<String> whiteList = new HashSet<>();

    // 使用快速超时的 sid_cid
    static {
        whiteList.add(getKey(0, 0));
        whiteList.add(getKey(6144, 5));
        whiteList.add(getKey(6144, 105));
    }

    private static PendingIntent buildAndAddIntent(Context context, int sid, int cid, String data) {
        final PendingIntent pendingIntent = createTcpReConnectIntent(context, sid, cid, data);

        if (sid == 0 && cid == 0) {
            Logger.d("TAG_CONNECT", "CONNECT_TCP:create tcp connect broadcast", true);
        }

        mTimeoutMap.put(getKey(sid, cid), pendingIntent);

        return pendingIntent;
    }

    /**
     * The cancel intent has empty data, but PendingIntent matching ignores extras, so the same
     * action and request code still identify the alarm that start set.
     */
    private static PendingIntent buildCancelIntent(Context context, int sid, int cid) {
        if (sid == 0 && cid == 0) {
            Logger.d("TAG_CONNECT", "CONNECT_TCP:" + " cancel tcp connect broadcast", true);
        }
        return createTcpReConnectIntent(context, sid, cid, null);
    }

    public static void cancel(Context context, int sid, int cid) {
        String key = getKey(sid, cid);

        if (cancelIntent(context, buildCancelIntent(context, sid, cid), key)) {
            mTimeoutMap.remove(key);
        }
    }

    public static void cancelAll(Context context) {
        try {
            // The ConcurrentHashMap iterator is weakly consistent and supports remove, so a start
            // running during the loop causes no ConcurrentModificationException.
            Iterator<String> iterator = mTimeoutMap.keySet().iterator();
            Tracker.trackSize(mTimeoutMap.size());

            while (iterator.hasNext()) {
                String key = iterator.next();

                Logger.i("TAG_CONNECT", "cancelAll mTimeoutMap " + "key: " + key, true);

                boolean cancelResult = cancelIntent(context, mTimeoutMap.get(key), key);

                Logger.i("TAG_CONNECT", String.format("cancelAll " + "cancelResult: %s key = %s  ", cancelResult,
                        key), false);

                if (cancelResult) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            // An exception ends the loop early, leaving later entries and their alarms in place.
            Logger.e("TAG_CONNECT", "cancelAll error: " + e.getMessage(), false);
        }
    }

    private static boolean cancelIntent(Context context, PendingIntent pendingIntent, String key) {
        // A true result only means AlarmManager.cancel was called, not that a matching alarm
        // existed.
        if (pendingIntent == null || !StringUtils.isNotEmpty(key)) {
            return false;
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

        return true;
    }

    private static PendingIntent createTcpReConnectIntent(Context context, int sid, int cid, String data) {
        Intent intent = new Intent("com.netease.cc.tcp.re-connect");
        // The request code is derived from the "sid_cid" key, so each pair gets its own code.
        int requestCode = getRequestCode(sid, cid);

        intent.putExtra("param_sid", sid);
        intent.putExtra("param_cid", cid);
        intent.putExtra("param_data", data == null ? "" : data);

        // FLAG_CANCEL_CURRENT drops any existing PendingIntent with the same action and request
        // code, so the data extra always comes from the latest call.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private static String getKey(int sid, int cid) {
        return sid + "_" + cid;
    }

    private static int[] getSid_Cid(String key) {
        // A key that does not split into exactly two parts on "_", such as "1_2_3", keeps {0, 0},
        // which postRegistedTcpTimeoutEvent treats like the connect pair and posts nothing for.
        int[] sid_cid = new int[]{0, 0};
        try {
            if (StringUtils.isNotEmpty(key)) {
                String[] keys = key.split("_");
                if (keys.length == 2) {
                    int sid = StringUtils.toInt(keys[0]);
                    int cid = StringUtils.toInt(keys[1]);
                    sid_cid[0] = sid;
                    sid_cid[1] = cid;
                }
            }
        } catch (Exception e) {
            Logger.e("TAG_CONNECT", "getSid_Cid error" + e.getMessage(), true);
        }
        return sid_cid;
    }

    private static void postRegistedTcpTimeoutEvent(String key) {
        int[] sid_cid = getSid_Cid(key);
        int sid = sid_cid[0];
        int cid = sid_cid[1];

        // 针对tcp连接超时、获取Rc4key超时、注册设备超时、心跳超时，不需要模拟tcp超时 event
        Logger.i("TAG_CONNECT", "cancelAll sid: " + sid + " cid: " + cid, true);
        // Example: key "512_3" yields 512 and 3, fails this test and posts a TCPTimeoutEvent
        // carrying an empty JsonData.
        if ((sid == 0 && cid == 0) || (6144 == sid && 105 == cid) || (6144 == sid && 5 == cid)) {
            Logger.i("TAG_CONNECT", "tcp连接超时、获取Rc4key超时、注册设备超时、心跳超时 或者sid cid值异常，不需要模拟tcp超时event " +
                    " ==sid: " + sid + " cid: " + cid, true);
        } else {
            TcpConnectTimeoutHelper.sendTcpTimeoutEvent(sid, cid, new JsonData());
        }
    }

    public static void start(Context context, int sid, int cid, String data) {
        long defaultTimeout = PreferenceManager.getDefaultSharedPreferences(context).getLong("tcpconnecttimeout",
                10000);
        long time = defaultTimeout;

        // 白名单内的包直接设置5秒超时
        if (whiteList.contains(getKey(sid, cid))) {
            time = QUICK_TIMEOUT_INTERVAL;
        }


        // AlarmManager.RTC takes a System.currentTimeMillis time, so the delay is added to now,
        // e.g. now + 10000; RTC alarms do not wake a sleeping device.
        time += System.currentTimeMillis();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, time, buildAndAddIntent(context, sid, cid, data));
        Tracker.flushStats();
        Tracker.resetStats();
    }

    private static int getRequestCode(int sid, int cid) {
        // -1 in either field gives the same code as the 0_0 connect alarm.
        if (sid == -1 || cid == -1){
            return getKey(0, 0).hashCode();
        }
        // Example: sid 6144 and cid 5 give "6144_5".hashCode().
        return getKey(sid, cid).hashCode();
    }
}
