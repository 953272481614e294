/*
 * Chooses the TCP host and port that the shared TCPClient connects to, and refreshes the stored
 * list of candidate addresses from a server before connecting. requestHostAddress is the entry
 * point. It throttles calls with the connecting flag and timestamp, then on a background thread
 * either connects at once (when ipinfo is non-empty) or fetches the address list over HTTP, stores
 * it through parseLbsResponse, and connects whether the fetch succeeded or not.
 * selectHostAndConnect picks the address: a debug override first, then stored slots tried in order
 * (non-empty ipinfo) or at random (empty ipinfo), else a built-in default. All paths share the
 * static host, port, lbsIndex and ipinfo fields and the numbered slots in LbsConfig's preferences.
 */
package com.netease.cc.tcp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.netease.cc.appstart.GDPRHelper;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.LbsConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.StringCallback;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.utils.DeviceInfo;

import app.config5.ApiUrls;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import executor.BackgroundExecutor;
import user.session.UserDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TcpHostAddressHandler so TCPClient can ask the single instance from getInstance for a
 * fresh address; the instance holds no state of its own, and all work goes through the static
 * methods.
 */
public class TcpHostConnector implements TCPClient.TcpHostAddressHandler {

    private static final String TAG = "TCPTask";

    /**
     * Overwritten by every selection path just before connectToHost; it starts at the default
     * constants.
     */
    public static String host = ApiConstants.DEFAULT_TCP_HOST;
    public static int port = ApiConstants.DEFAULT_TCP_PORT;
    /**
     * Next stored slot to try on the in-order path. It grows by one per attempt and is reset to 0
     * once it reaches the stored count.
     */
    private static int lbsIndex = 0;
    /**
     * Milliseconds a request must wait while connecting is still true. For example, with timestamp
     * 10000, a call at 11500 is dropped and a call at 12000 proceeds.
     */
    private static final long CONNECT_INTERVAL = 2000L;
    /**
     * An empty value selects random slot choice plus an HTTP fetch; a non-empty value selects
     * in-order choice and no fetch. It is set by parseLbsResponse from the response and by
     * connectRandom from LbsConfig.
     */
    public static String ipinfo = "";

    /**
     * Cleared only by resetConnecting; together with timestamp it forms the throttle in
     * requestHostAddress.
     */
    private static boolean connecting = false;
    private static long timestamp = 0;

    /**
     * Created lazily by getInstance.
     */
    private static TcpHostConnector tcpConnector;

    /**
     * True exactly when ipinfo is non-empty; requestHostAddress uses it to skip the HTTP fetch.
     */
    public static boolean isOversea() {
        return hasIpInfo();
    }

    public static void connect(Context context) {
        selectHostAndConnect(context);
    }

    public static Map getLbsParams(Context context) {
        return buildLbsParams(context);
    }

    public static void onLbsResponse(Context context, String response) {
        parseLbsResponse(context, response);
    }

    private static void selectHostAndConnect(Context context) {
        SharedPreferences sPrefs = LbsConfig.getSharedPref();

        // Number of slots that parseLbsResponse last stored, keyed "0" to "lbsNum-1".
        int lbsNum = LbsConfig.getLbsResult();

        Logger.info("TAG_CONNECT", "初始化TCP完成,准备建立TCP连接，LBS地址组:" + lbsNum, true);
        String tcpHost = AppConfig.getTcpServerIpDebug();
        int tcpPort = StringUtils.toInt(AppConfig.getTcpServerPortDebug());
        // 本地开启连接指定的mobilelink功能，尝试连接特定的tcpip，方便测试
        if (StringUtils.isNotEmpty(tcpHost) && tcpPort > 0) {
            host = tcpHost;
            port = tcpPort;
            Logger.info("TAG_CONNECT", "本地开启连接指定的mobilelink功能 尝试建立TCP连接 ===" + tcpHost + ":" + tcpPort, true);
        } else {
            if (lbsNum > 0) {
                if (hasIpInfo()) {
                    // Once every slot has been tried, the index restarts at 0 and the flag is
                    // cleared. Without the reset, the throttle would drop the new request made
                    // within CONNECT_INTERVAL. Because ipinfo is still non-empty, that request
                    // connects again directly, starting from slot 0, and this call returns without
                    // connecting.
                    if (lbsIndex < lbsNum) { //从0开始取
                        connectInOrder(sPrefs, lbsNum);
                    } else {
                        Logger.info("TAG_CONNECT", "海外用户，所有地址已连接过，重新请求LBS", true);
                        lbsIndex = 0;
                        resetConnecting();
                        TcpHostConnector.requestHostAddress(context, "connect tried all");
                        return;
                    }
                } else {
                    connectRandom(sPrefs, lbsNum);
                }
            } else {
                // 没有LBS地址组时使用本地默认的连接地址
                useLocalDefaultHost();
            }

            Logger.info("TAG_CONNECT", "尝试建立TCP连接 ===" + host + ":" + port, true);
        }

        // Every branch that falls through reaches here with host and port already assigned.
        TCPClient.getInstance(AppContext2.getApplication()).connectToHost(host, port, 2);
    }



    @Override
    public void fetchHostAddress(Context context, String from) {
        requestHostAddress(context, from);
    }

    public static void requestHostAddress(final Context context, String from) {
        final long current = System.currentTimeMillis();
        Logger.info("TAG_CONNECT",
                "connectTcp, 海外用户？" + isOversea() + ", connecting " + connecting + ", timestamp " + timestamp + ", current " + current
                        + ", from " + from, true);
        // Runs if no request is marked in flight, or if the last one started at least
        // CONNECT_INTERVAL ago. Otherwise the call is ignored.
        if (!connecting || (current - timestamp >= CONNECT_INTERVAL)) {
            connecting = true;
            timestamp = current;
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (isOversea()) {
                        connect(context);
                    } else {
                        Logger.info("TAG_CONNECT", "请求LBS", true);
                        // Both callbacks end in connect, so a failed or non-200 fetch still
                        // connects using the previously stored slots or the default host.
                        HttpClient2.request(ApiUrls.mlbsUrl(ApiConstants.MLBS_PATH),
                                getLbsParams(context), new StringCallback() {
                            @Override
                            public void onResponse(String response, int statusCode) {
                                Logger.info("TAG_CONNECT", "获取LBS地址组返回结果:" + statusCode + response, true);
                                if (statusCode == 200) {
                                    if (StringUtils.isNotEmpty(response)) {
                                        onLbsResponse(context, response);
                                    }
                                }
                                connect(context);
                            }

                            @Override
                            public void onError(Exception error, int statusCode) {
                                Logger.error("TAG_CONNECT", "获取LBS地址组返回失败结果:" + statusCode, true);
                                connect(context);
                            }
                        });
                    }
                }
            });
        }
    }

    private static boolean hasIpInfo() {
        return !"".equals(ipinfo);
    }

    public static TcpHostConnector getInstance() {
        if (tcpConnector == null) {
            tcpConnector = new TcpHostConnector();
        }
        return tcpConnector;
    }

    /**
     * Builds the query parameters for the address fetch from device, account and locale data.
     */
    private static Map<String, String> buildLbsParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("sn", AppConfig.getDeviceSN());
        params.put("urs", UserConfigAccessor.getUrsToken());
        params.put("uid", UserDataManager.getUidStr());
        params.put("isp", String.valueOf(DeviceInfo.getOperatorType(context)));
        //请求参数加上时区信息
        TimeZone tiem = TimeZone.getDefault();
        // Despite the name, this is whole hours. The raw offset in ms divided by 3,600,000
        // truncates toward zero and ignores daylight saving. For example, 19,800,000 ms (UTC+5:30)
        // gives 5 and sends "+5 " followed by the zone ID; -12,600,000 ms gives -3, sent as "-3".
        int timeMinute = (int) (tiem.getRawOffset() / 1000 / 60 / 60);
        String timeFlag = timeMinute >= 0 ? "+" : "-";
        int absTime = Math.abs(timeMinute);
        String timezoneId = tiem.getID();
        params.put("deviceinfo", String.format("%s%d %s", timeFlag, absTime, timezoneId));

        String deviceName = DeviceInfo.getDeviceModelName();
        if (StringUtils.isNotEmpty(deviceName)) {
            // Spaces become underscores, so a model "A B" is sent as "A_B"; an empty name omits
            // the parameter.
            params.put("dev_type", deviceName.replaceAll(" ", "_"));
        }

        String osVersion = DeviceInfo.getOsVersion();
        if (StringUtils.isNotEmpty(osVersion)) {
            params.put("os_version", osVersion.replaceAll(" ", "_"));
        }
        params.put("app_version", DeviceInfo.getVersionName(context));

        return params;
    }




    /**
     * 按顺序从服务器下发的LBS地址组中选择一个去连接
     */
    private static void connectInOrder(SharedPreferences sPrefs, int lbsNum) {
        //通过lbs获取到的TCP连接地址组
        String add = "";
        //按顺序获取lbs中的TCP连接地址组
        if (lbsIndex < lbsNum && lbsIndex >= 0) {
            // Slots are stored under their index as a string by parseLbsResponse.
            add = sPrefs.getString("" + lbsIndex, "");
            // An entry without ":" is treated as missing, and this attempt uses the default host.
            if (StringUtils.isNotEmpty(add) && add.contains(":")) {
                Logger.info("TAG_CONNECT", "按顺序获取lbs中的第" + lbsIndex +
                        "个TCP连接地址组：" + add + ",准备建立TCP连接", true);
            } else {
                add = "";
            }
        }
        if (add.isEmpty()) {
            // 使用本地默认的tcp host
            useLocalDefaultHost();
        } else {
            // Splits "host:port". Only the first two pieces are used, so extra colons are ignored;
            // a non-numeric port goes through StringUtils.toInt.
            String[] tcpAdd = add.split(":");
            host = (tcpAdd[0]);
            port = (StringUtils.toInt(tcpAdd[1]));
        }
        // lbsIndex advances after each slot is tried, so an invalid slot is skipped too.
        lbsIndex++;

    }

    private static void notifyGdpr(int gdpr) {
        GDPRHelper.getInstance().setState(gdpr);
    }

    /**
     * Acts only when code is 0. A non-empty data array replaces all stored slots and ipinfo; an
     * empty array keeps the old slots and ipinfo. GDPR state is updated whenever code is 0, and
     * gets 0 if the field is absent. A JSON error is logged and dropped.
     */
    @SuppressLint("ApplySharedPref")
    private static void parseLbsResponse(Context context, String json) {
        try {
            JSONObject joLbs = new JSONObject(json);
            int code = joLbs.getInt("code");
            String add;
            if (code == 0) {
                SharedPreferences sPrefs = LbsConfig.getSharedPref();
                JSONArray lbsArray = joLbs.getJSONArray("data");

                int lbsnum = lbsArray.length();

                if (lbsnum > 0) {
                    // Clears first so that slots from a longer earlier list do not remain.
                    LbsConfig.clear();

                    LbsConfig.setLbsResult(lbsnum);

                    for (int i = 0; i < lbsnum; i++) {
                        add = lbsArray.getString(i);

                        Logger.info("TAG_CONNECT", "服务端LBS地址：" + i + "<==>" + add, true);
                        // commit writes synchronously, so the slots are readable by the connect
                        // that follows in the HTTP callback.
                        sPrefs.edit().putString(String.valueOf(i), add).commit();
                    }
                    ipinfo = joLbs.optString("ipinfo", "");
                    LbsConfig.setLbsIpInfo(ipinfo);
                }

                Logger.info("TAG_CONNECT", "LBS返回，海外用户？" + isOversea() + ", IPINFO：" + ipinfo, true);
                // 通知gdpr
                notifyGdpr(joLbs.optInt("gdpr_notify"));
            }
        } catch (JSONException e) {
            Logger.logError(TAG, e.toString());
        }
    }

    /**
     * 本地随机从服务器下发的LBS地址组中选择一个去连接
     */
    private static void connectRandom(SharedPreferences sPrefs, int lbsnum) {
        //本地随机选择一个连接
        Random r = new Random();
        //通过lbs获取到的TCP连接地址组
        String add = sPrefs.getString("" + Math.abs(r.nextInt() % lbsnum), "");
        if (StringUtils.isNotEmpty(add) && add.contains(":")) {
            Logger.info("TAG_CONNECT", "随机获取lbs中的TCP连接地址组：" + add + ",准备建立TCP连接", true);
            String[] tcpAdd = add.split(":");
            host = (tcpAdd[0]);
            port = (StringUtils.toInt(tcpAdd[1]));
            ipinfo = LbsConfig.getLbsIpInfo();
        } else {
            // 使用本地默认的tcp host
            useLocalDefaultHost();
        }
    }

    // 使用本地默认的tcp host
    private static void useLocalDefaultHost() {
        // The host is chosen at random by ApiConstants; the port is always the default.
        host = ApiConstants.randomDefaultHost();
        port = ApiConstants.DEFAULT_TCP_PORT;
        Logger.info("TAG_CONNECT", "随机使用本地默认的TCP连接地址组：" + host + ":" + port + ",准备建立TCP连接", true);
    }

    /**
     * Lets the next requestHostAddress proceed immediately instead of waiting CONNECT_INTERVAL.
     */
    public static void resetConnecting() {
        connecting = false;
    }

}
