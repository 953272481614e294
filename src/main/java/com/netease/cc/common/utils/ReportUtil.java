/*
 * Builds diagnostic event reports and posts them as form data to a monitoring endpoint. Each
 * report method collects "key=value" strings, often through toKeyValueList, and hands them to
 * submitReport, which runs the send on the RxJava io scheduler. sendReportNow then puts the common
 * device, user and network fields in front, joins everything with ",," and posts it as the "info"
 * field. A global reporting switch in AppConfig gates every send: a failed request turns it off,
 * and a main-looper handler turns it back on ten minutes later. joinRoomBeginTime is shared state:
 * reportBeginJoinRoom sets it, and the join-result and enter-failed reports read it to compute
 * costTime.
 */
package com.netease.cc.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.netease.cc.common.appchannel.AppChannelUtil;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.StringCallback;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.constants.ChannelConstants;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.NetworkUtil;

import functional.ThrowingRunnable;

import app.ui.common.AppContext2;
import app.ui.common.CpuAbiUtils;
import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import app.config5.ApiUrls;
import app.state3.AppStatus;
import app.net.request.FormRequestBuilder;
import login.LoginTypeNames;
import app.util6.MemoryUtil;
import app.util6.NetworkMonitor;

import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReportUtil {
    public static final String TAG = "ReportUtil";

    /**
     * DEFAULT_ONE and DEFAULT_ZERO serve as the relogin flag values and as the fallback install
     * counts in reportLoginOk.
     */
    public static final int DEFAULT_ONE = 1;
    public static final int DEFAULT_ZERO = 0;

    /**
     * The enum name is lowercased, so ChannelType.GAME becomes "game" and UNKNOWN becomes
     * "unknown".
     */
    public static final String CHANNEL_TYPE_UNKNOWN = ChannelConstants.ChannelType.UNKNOWN.name().toLowerCase();
    public static final String CHANNEL_TYPE_GAME = ChannelConstants.ChannelType.GAME.name().toLowerCase();

    /**
     * SimpleDateFormat keeps mutable calendar state, so formatTime and formatDate read it only
     * while holding the ReportUtil.class lock.
     */
    private static SimpleDateFormat dateFormat = DateUtils2.createGmt8Format("yyyy/MM/dd HH:mm:ss.SSS");

    /**
     * Epoch milliseconds recorded by reportBeginJoinRoom. It stays 0 until that first call, so a
     * costTime computed before any begin report equals the current epoch time.
     */
    public static long joinRoomBeginTime = 0;

    /**
     * Created lazily by the first pause and reused afterwards, so it keeps the Context of that
     * first caller.
     */
    private static Handler pauseHandler = null;

    /**
     * The handler is bound to the main looper, so the resume message runs on the main thread
     * whatever thread paused reporting, including the HTTP error callback.
     */
    public static class ResumeReportHandler extends Handler {
        /**
         * 1000 * 60 * 10 = 600000 ms, which is ten minutes between the pause and the automatic
         * resume.
         */
        public static final int DELAY_MS = 1000 * 60 * 10;
        public static final int WHAT_RESUME = 0;
        public Context context;

        public ResumeReportHandler(Context context) {
            super(Looper.getMainLooper());
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_RESUME:
                    Logger.debug("pauseReport", "resetReport");
                    // Sets back to true the same flag that sendReportNow checks before it sends
                    // anything.
                    AppConfig.setOnlineLogReportState(true);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Formats epoch milliseconds with the shared pattern "yyyy/MM/dd HH:mm:ss.SSS". It takes the
     * same class lock as formatDate, so the two never use the formatter at the same time.
     */
    public static String formatTime(long time) {
        synchronized (ReportUtil.class) {
            return dateFormat.format(new Date(time));
        }
    }

    public static String formatDate(Date date) {
        synchronized (ReportUtil.class) {
            return dateFormat.format(date);
        }
    }

    /**
     * Pairs consecutive arguments as key and value, so ("rc", 5, "reason", "x") gives ["rc=5",
     * "reason=x"]. Values are joined by string concatenation, so a null value becomes "null". A
     * null or empty argument array returns the immutable empty list. An odd count throws
     * IllegalArgumentException on the caller's thread, before any background work is queued.
     */
    public static List<String> toKeyValueList(Object... params) {
        if (params == null || params.length == 0) {
            return Collections.emptyList();
        }
        if (params.length % 2 != 0) {
            throw new IllegalArgumentException("Params num must be even");
        } else {
            List<String> list = new ArrayList<>();
            // Number of pairs. With six arguments the loop reads indices 0/1, 2/3 and 4/5.
            int len = params.length / 2;
            for (int i = 0; i < len; i++) {
                list.add(params[i * 2] + "=" + params[i * 2 + 1]);
            }
            return list;
        }
    }

    // Turns online reporting off and turns it back on after DELAY_MS.
    private static void schedulePauseReport(Context context) {
        Logger.debug("pauseReport", "pauseReport");
        // Turned off first, so any sends checked after this point are dropped until the handler
        // resumes reporting.
        AppConfig.setOnlineLogReportState(false);
        if (pauseHandler == null) {
            pauseHandler = new ResumeReportHandler(context);
        }
        // Earlier pending resume messages are left in the queue. Reporting comes back on when the
        // oldest one still pending fires.
        pauseHandler.sendEmptyMessageDelayed(ResumeReportHandler.WHAT_RESUME, ResumeReportHandler.DELAY_MS);
    }

    /**
     * Public entry to the pause. The HTTP error callback in sendReportNow also calls it.
     */
    public static void pauseReport(Context context) {
        schedulePauseReport(context);
    }

    /**
     * Fire-and-forget: the caller returns at once, and the action runs later on an io scheduler
     * thread.
     */
    private static void runInBackground(ThrowingRunnable throwingRunnable) {
        io.reactivex.Completable.fromAction(throwingRunnable).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Unlike submitReport, this assembles the fields and starts the request on the calling thread.
     * reportClientCrashAsync relies on that and runs it inside its own thread.
     */
    public static void sendReport(Context context, final String id, final List<String> infos, Runnable callback) {
        sendReportNow(context, id, infos, callback);
    }

    /**
     * The throws clause lets this be used as the ThrowingRunnable lambda in submitReport, passing
     * a null callback.
     */
    private static void sendReportTask(Context context, final String id, final List<String> infos) throws Exception {
        sendReportNow(context, id, infos, null);
    }

    /**
     * The callback variant behind submitReportWithCallback. The callback reaches sendReportNow
     * unchanged.
     */
    private static void sendReportTaskWithCallback(Context context, final String id, final List<String> infos,
                                                   final Runnable callback) throws Exception {
        sendReportNow(context, id, infos, callback);
    }

    // Posts the report with common device and user fields; a failed request pauses reporting.
    private static void sendReportNow(Context context, final String id, final List<String> infos,
                                      final Runnable callback) {

        // Logged before the network and pause checks, so a report that gets dropped still appears
        // in the log.
        Logger.info(TAG, "begin sendReport id: " + id + "," + StringUtils.join(infos, ",,"));
        // If there is no connected network or reporting is paused, the report is dropped silently
        // and the callback never runs. There is no queue or retry.
        if (NetworkUtil.isAnyNetworkConnected(context) && AppConfig.getOnlineLogReportState()) {
            String version = DeviceInfo.getVersionName(context);
            String channel = DeviceInfo.getCustomDeviceId();
            // When a custom device id exists, version becomes "<versionName>-<customId>".
            // Otherwise it is the bare version name.
            if (channel != null) {
                version = version + "-" + channel;
            }
            // Common fields come first and caller fields are added after them. A caller key that
            // repeats a common one, such as the "time=" and "network=" from reportEnterRoomFailed,
            // shows up twice in the joined text.
            List<String> infoList = new ArrayList<>();
            infoList.add("id=" + id);
            infoList.add("time=" + formatDate(new Date()));
            infoList.add("src=android_audio");
            infoList.add("device_type=" + DeviceInfo.getDeviceModelName());
            infoList.add("sys_version=" + DeviceInfo.getOsVersion());
            infoList.add("version=" + version);
            infoList.add("deviceid=" + AppConfig.getDeviceSN());
            infoList.add("urs=" + UserConfig.getUserAccount());
            infoList.add("network=" + NetworkUtil.getNetworkTypeName(context));
            infoList.add("client_ip=" + AppConfig.getClientIp());
            infoList.add("tcp_server_name=" + TCPClient.getInstance(context)
                    .getTcpServerName());
            // A null infos, as passed by reportRoomExitException, or an empty list sends only the
            // common fields.
            if (infos != null && !infos.isEmpty()) {
                infoList.addAll(infos);
            }
            // For example ["id=a", "src=android_audio"] becomes "id=a,,src=android_audio". The
            // server receives one field, and ",," separates the entries in it.
            String info = StringUtils.join(infoList, ",,");
            Map<String, String> map = new HashMap<>();
            map.put("info", info);
            map.put("app", "ccaudio");
            ((FormRequestBuilder) HttpClient2.post().url(ApiUrls.mmonitorUrl(ApiConstants
                    .errorReportPath))).setFormFields(map).build().execute(new StringCallback() {
                @Override
                public void onError(Exception e, int statusCode) {
                    Logger.error("ReportUtil", "sendReport onError", e);
                    // Any request error pauses all reporting for ten minutes through the shared
                    // ResumeReportHandler.
                    pauseReport(context);
                }

                @Override
                public void onResponse(String response, int statusCode) {
                    Logger.infoFormat("ReportUtil", "%s sendReport onResponse  %s statusCode: %d", id, response,
                            statusCode);
                    // The callback runs only on a response with status 200. Other statuses and
                    // errors skip it, so callers cannot use it to learn about a failure.
                    if (callback != null && 200 == statusCode) {
                        callback.run();
                    }
                }
            });
        }
    }

    /**
     * costTime is measured from the most recent reportBeginJoinRoom. Without an earlier begin
     * report, joinRoomBeginTime is 0 and costTime equals the current epoch milliseconds.
     */
    public static void reportJoinRoomResult(Context context, String jointype, String rc, String rid, String cid,
                                            String uid) {
        List<String> fields = new ArrayList<>();
        fields.add("type=" + jointype);
        fields.add("rc=" + rc);
        fields.add("rid=" + rid);
        fields.add("cid=" + cid);
        fields.add("uid=" + uid);
        fields.add("costTime=" + (System.currentTimeMillis() - joinRoomBeginTime));
        submitReport(context, "join_room_res", fields);
    }

    /**
     * Submits begin_join_room and then stamps joinRoomBeginTime. submitReport only queues work, so
     * the stamp is taken almost immediately after the call.
     */
    public static void reportBeginJoinRoom(Context context, String jointype, String rid, String cid, String uid,
                                           String source) {
        List<String> fields = new ArrayList<>();
        fields.add("type=" + jointype);
        fields.add("rid=" + rid);
        fields.add("cid=" + cid);
        fields.add("uid=" + uid);
        fields.add("motive=" + source);
        submitReport(context, "begin_join_room", fields);
        joinRoomBeginTime = System.currentTimeMillis();
    }

    public static void reportEnterRoomFailed(Context context, String jointype, String rid, String cid, String uid,
                                             String reason, String tcpRc, boolean tcpConnectState) {
        // Reads the stored background and foreground status before the fields are built.
        // last_status is "background" when isLastStatus returns true.
        long startBgTime = AppStatus.getLastStatusTime(context);
        boolean lastStatus = AppStatus.isLastStatus(context);
        List<String> fields = new ArrayList<>();
        fields.add("type=" + jointype);
        fields.add("rid=" + rid);
        fields.add("cid=" + cid);
        fields.add("uid=" + uid);
        fields.add("reason=" + reason);
        fields.add("tcp_rc=" + tcpRc);
        fields.add("connect_state=" + tcpConnectState);
        // Milliseconds since TCPClient.lastStartConnectTime, which is a static kept by the TCP
        // client.
        fields.add("time=" + (System.currentTimeMillis() - TCPClient.lastStartConnectTime));
        fields.add("last_status=" + (lastStatus ? "background" : "foreground"));
        // A recorded time of 0 or less gives an empty value. Otherwise the value is the elapsed
        // milliseconds, so a stored time 3000 ms ago gives "3000".
        String lastStatusString = startBgTime > 0
                ? (System.currentTimeMillis() - startBgTime) + "" : "";
        fields.add("last_status_time=" + lastStatusString);
        // This is the boolean connectivity result, and network_type on the next line carries the
        // type name. sendReportNow still adds its own "network=" common field.
        fields.add("network=" + NetworkUtil.isAnyNetworkConnected(context));
        fields.add("network_type=" + NetworkUtil.getNetworkTypeName(context));
        fields.add("costTime=" + (System.currentTimeMillis() - joinRoomBeginTime));
        // Both helpers add fields only when their monitor is enabled, so these keys can be missing
        // from the report.
        appendTcpTimeoutProportion(fields);
        appendNetworkState(fields);
        submitReport(context, "enter_room_failed", fields);
    }

    /**
     * Sends the host, port, result code and both text details as connect_host_success.
     */
    public static void reportConnectHostSuccess(Context context, String host, int port, int rc, String info,
                                                String exInfo) {
        List<String> fields = new ArrayList<>();
        fields.add("host=" + host);
        fields.add("port=" + port);
        fields.add("error_code=" + rc);
        fields.add("desc=" + info);
        fields.add("reason=" + exInfo);
        submitReport(context, "connect_host_success", fields);
    }

    /**
     * Sends the failure reason, where it happened, and the TCP connect state as
     * connect_host_failed.
     */
    public static void reportConnectHostFailed(Context context, String host, int port, String info, String where,
                                               boolean tcpConnectState) {
        List<String> fields = new ArrayList<>();
        fields.add("host=" + host);
        fields.add("port=" + port);
        fields.add("reason=" + info);
        fields.add("desc=" + where);
        fields.add("connect_state=" + tcpConnectState);
        submitReport(context, "connect_host_failed", fields);
    }

    /**
     * Sent before a connect attempt. It carries the same host, port, code and description keys as
     * the success report.
     */
    public static void reportBeginConnectHost(Context context, String host, int port, int rc, String info) {
        List<String> fields = new ArrayList<>();
        fields.add("host=" + host);
        fields.add("port=" + port);
        fields.add("error_code=" + rc);
        fields.add("desc=" + info);
        submitReport(context, "begin_connect_host", fields);
    }

    /**
     * Room and channel ids arrive as ints and are written as decimal text under rid and cid.
     */
    public static void reportSendCommonChatError(Context context, int rc, String info, String roomType, int roomId,
                                                 int channelId, String uid) {
        List<String> fields = new ArrayList<>();
        fields.add("code=" + rc);
        fields.add("reason=" + info);
        fields.add("room_type=" + roomType);
        fields.add("rid=" + roomId);
        fields.add("cid=" + channelId);
        fields.add("uid=" + uid);
        submitReport(context, "send_common_chat_error", fields);
    }

    /**
     * Goes through the io scheduler with id "client_crash_2". The async variant below uses
     * "client_crash_1" and a plain thread.
     */
    public static void reportClientCrash(Context context, String crashTime) {
        List<String> fields = new ArrayList<>();
        fields.add("crash_time=" + crashTime);
        submitReport(context, "client_crash_2", fields);
    }

    /**
     * A new raw Thread calls sendReport directly, so the work does not depend on the RxJava io
     * scheduler.
     */
    public static void reportClientCrashAsync(Context context, String crashTime) {
        final List<String> fields = new ArrayList<>();
        fields.add("crash_time=" + crashTime);
        new Thread() {
            @Override
            public void run() {
                sendReport(context, "client_crash_1", fields, null);
            }
        }.start();
    }

    /**
     * Sends the numeric login type and a description for an OAuth check failure.
     */
    public static void reportCheckThirdLoginOauthFailed(Context context, int type, String desc) {
        List<String> fields = new ArrayList<>();
        fields.add("desc=" + desc);
        fields.add("login_type=" + type);
        submitReport(context, "check_third_login_oauth_failed", fields);
    }

    /**
     * The whole call stack goes into a single stackTrace field among the ",,"-joined entries.
     */
    public static void reportCheckMainThread(Context context, String desc, String className, String method,
                                             String threadName, long threadId, String callStack) {

        List<String> fields = new ArrayList<>();
        fields.add("title=" + desc);
        fields.add("className=" + className);
        fields.add("methodName=" + method);
        fields.add("threadName=" + threadName);
        fields.add("threadId=" + threadId);
        fields.add("stackTrace=" + callStack);
        submitReport(context, "check_main_thread", fields);
    }

    /**
     * Success is an end report with error_code 0 and error_desc "success".
     */
    public static void reportThirdpartyAuthSuccess(Context context, String authType) {
        reportThirdpartyAuthEnd(context, authType, DEFAULT_ZERO, "success");
    }

    /**
     * Sends only the auth type as thirdparty_auth_start.
     */
    public static void reportThirdpartyAuthStart(Context context, String authType) {
        List<String> fields = new ArrayList<>();
        fields.add("auth_type=" + authType);
        submitReport(context, "thirdparty_auth_start", fields);
    }

    /**
     * The request parameters are sent as one string under req_data.
     */
    public static void reportThirdpartyAuthLoginInfo(Context context, String params) {
        List<String> fields = new ArrayList<>();
        fields.add("req_data=" + params);
        submitReport(context, "thirdparty_auth_login_info", fields);
    }

    /**
     * Shared by the success path and by failure callers. errno and errmsg become error_code and
     * error_desc.
     */
    public static void reportThirdpartyAuthEnd(Context context, String authType, int errno, String errmsg) {
        List<String> fields = new ArrayList<>();
        fields.add("auth_type=" + authType);
        fields.add("error_code=" + errno);
        fields.add("error_desc=" + errmsg);
        submitReport(context, "thirdparty_auth_end", fields);
    }

    /**
     * Sends the anchor id, stream id, codec under type, and the numeric result code.
     */
    public static void reportAudioFailed(Context context, String anchorCcId, String audioStreamId, String audioCodec,
                                         int rc) {

        List<String> fields = new ArrayList<>();
        fields.add("anchor_ccid=" + anchorCcId);
        fields.add("audio_stream_id=" + audioStreamId);
        fields.add("type=" + audioCodec);
        fields.add("error_code=" + rc);
        submitReport(context, "audio_failed", fields);
    }

    /**
     * A one-element list is enough here, because sendReportNow only reads the list through addAll.
     */
    public static void reportWrongDevUrl(Context context, String url) {
        submitReport(context, "wrong_dev_url", Collections.singletonList("url=" + url));
    }

    /**
     * The caller builds all the fields, and the report is sent with the application context.
     */
    public static void reportCcLaunchTime(List<String> fields) {
        submitReport(AppContext2.getApplication(), "cc_launch_time", fields);
    }

    /**
     * The previous run's exit and background state is read before AppStatus.clearStatus, so the
     * report describes the earlier session. Moving the clear above the reads would report the
     * cleared values instead.
     */
    public static void reportAppLaunch(final Context context) {
        boolean isLastExit = AppStatus.isLastExit(context);
        long lastExitTime = AppStatus.getLastExitTime(context);
        boolean isLastBg = AppStatus.isLastStatus(context);
        long lastBgTime = AppStatus.getLastStatusTime(context);
        AppStatus.clearStatus(context);

        List<String> fields = new ArrayList<>();
        fields.add("last_exit=" + (isLastExit ? "normal" : "abnormal"));
        // A timestamp of 0 or less gives an empty value. Otherwise it is formatted with the shared
        // "yyyy/MM/dd HH:mm:ss.SSS" pattern under the class lock.
        String exitTimeStatus = lastExitTime > 0 ? formatTime(lastExitTime) : "";
        fields.add("last_exit_time=" + exitTimeStatus);
        fields.add("last_status=" + (isLastBg ? "background" : "foreground"));
        String bgTimeStatus = lastBgTime > 0 ? formatTime(lastBgTime) : "";
        fields.add("last_status_time=" + bgTimeStatus);
        // The release channel is looked up with AppContext2.getContext() rather than the context
        // passed in.
        fields.add("release_channel=" + AppChannelUtil.getCcAppChannel(AppContext2.getContext()));
        fields.add("is_root=" + AppStatus.isRooted());
        fields.add("bit64=" + CpuAbiUtils.is64Bit(context));
        fields.add("bit64apk=" + CpuAbiUtils.is64BitRuntime(context));
        submitReport(context, "app_launch", fields);
    }

    /**
     * The model string is sent as the reason for the background kill.
     */
    public static void reportAppBgTimeoutKill(Context context, String model) {
        List<String> fields = new ArrayList<>();
        fields.add("reason=" + model);
        submitReport(context, "app_bg_timeout_kill", fields);
    }

    /**
     * rc is turned into a String first, which gives the same text toKeyValueList would produce
     * from the int.
     */
    public static void reportHttpRecordUploadResult(int rc, String message) {
        submitReport(AppContext2.getApplication(), "http_record_upload_result", toKeyValueList("rc", rc + "", "reason", message));
    }

    public static void reportClassStatisticsUploadResult(int rc, String message) {
        submitReport(AppContext2.getApplication(), "class_statistics_upload_result", toKeyValueList("rc", rc + "",
                "reason", message));
    }

    /**
     * An empty desc is passed, so reportUploadDebugFailed leaves out the desc field.
     */
    public static void reportUploadFailed(Context context, String rc, long size) {
        reportUploadDebugFailed(context, rc, size, "");
    }

    /**
     * size is added only when it is positive and desc only when it is non-empty, so size 0 and an
     * empty desc send only rc.
     */
    public static void reportUploadDebugFailed(Context context, String rc, long size, String desc) {
        List<String> fields = new ArrayList<>();
        fields.add("rc=" + rc);
        if (size > 0) {
            fields.add("size=" + size);
        }

        if (StringUtils.isNotEmpty(desc)) {
            fields.add("desc=" + desc);
        }
        submitReport(context, "upload_debug_failed", fields);
    }

    //login_type 登录方式
    public static void reportLoginStatusError(int loginType, int status) {
        // The ints are passed straight to toKeyValueList, so loginType 3 and status 2 become
        // "login_type=3" and "status=2".
        submitReport(AppContext2.getApplication(), "login_status_error", toKeyValueList("login_type", loginType, "status", status));
    }

    /**
     * firstTime true gives relogin=0 and false gives relogin=1. The ip field is "host:port" read
     * from the TCPClient singleton.
     */
    public static void reportLoginBegin(boolean firstTime, int loginType) {
        List<String> fields = new ArrayList<>();
        fields.add("relogin=" + (firstTime ? DEFAULT_ZERO : DEFAULT_ONE));
        fields.add("ip=" + String.format("%s:%s", TCPClient.getInstance().getIp(),
                TCPClient.getInstance().getPort()));
        fields.add("login_type=" + LoginTypeNames.toName(loginType));

        // Adds the email flag after login_type when the type qualifies.
        appendEmailLoginFlag(fields, loginType);

        submitReport(AppContext2.getApplication(), "login_begin", fields);
    }

    /**
     * Both install counts default to 1 when result is null or the key is missing. optInt also
     * falls back to 1 when a value cannot be read as a number.
     */
    public static void reportLoginOk(Context context, int relogin, String ip, int loginType, JSONObject result) {
        List<String> fields = new ArrayList<>();
        fields.add("relogin=" + relogin);
        fields.add("ip=" + ip);
        fields.add("login_type=" + LoginTypeNames.toName(loginType));

        appendEmailLoginFlag(fields, loginType);

        int installTimes = DEFAULT_ONE;
        int latestVerInstallTimes = DEFAULT_ONE;
        if (result != null) {
            installTimes = result.optInt("installTimes", DEFAULT_ONE);
            latestVerInstallTimes = result.optInt("latestVersionInstallTimes", DEFAULT_ONE);
        }
        fields.add("installTimes=" + installTimes);
        fields.add("latestVerInstallTimes=" + latestVerInstallTimes);

        submitReport(context, "login_ok", fields);
    }

    /**
     * Adds network_state only while NetworkMonitor recording is enabled.
     */
    private static void appendNetworkState(List<String> fields) {
        if (NetworkMonitor.isRecordEnabled()) {
            fields.add("network_state=" + NetworkMonitor.getQualityLabel());
        }
    }

    /**
     * Written as "timeouts/total", so 3 timeouts out of 40 requests gives
     * "tcp_timeout_proportion=3/40". Nothing is added when Tracker is disabled.
     */
    public static void appendTcpTimeoutProportion(List<String> fields) {
        if (Tracker.isEnabled()) {
            fields.add("tcp_timeout_proportion=" + Tracker.getTimeoutCount() + "/" + Tracker.getTotalCount());
        }
    }

    /**
     * The login account, code, reason, type name, phase and TCP endpoint are all sent with the
     * application context.
     */
    public static void reportLoginFailed(String loginUrs, int rc, String reason, int loginType, String phase) {
        List<String> fields = new ArrayList<>();
        fields.add("login_urs=" + loginUrs);
        fields.add("rc=" + rc);
        fields.add("reason=" + reason);
        fields.add("login_type=" + LoginTypeNames.toName(loginType));
        fields.add("phase=" + phase);
        fields.add("ip=" + String.format("%s:%s", TCPClient.getInstance().getIp(),
                TCPClient.getInstance().getPort()));

        appendEmailLoginFlag(fields, loginType);

        submitReport(AppContext2.getApplication(), "login_failed", fields);
    }

    //登陆时记录邮箱登陆标记
    private static void appendEmailLoginFlag(@NonNull List<String> fields, int loginType) {
        // Only loginType 0 adds the flag. Any other type leaves the list unchanged.
        if (loginType == 0) {
            fields.add("urssdk_email_login=1");
        }
    }

    /**
     * Sends the phone number and the login type string as given by the caller.
     */
    public static void reportPhoneLoginType(String phoneNum, String loginType) {
        List<String> fields = new ArrayList<>();
        fields.add("phone_number=" + phoneNum);
        fields.add("login_type=" + loginType);
        submitReport(AppContext2.getApplication(), "phone_login_type", fields);
    }

    /**
     * The user uid comes from UserConfig at call time, not from a parameter.
     */
    public static void reportMsgsvrToken(Context context, String desc) {
        submitReport(context, "msgsvr_token", toKeyValueList("uid", UserConfig.getUserUID(), "desc", desc));
    }

    /**
     * The patch result text is sent under reason.
     */
    public static void reportPatchResult(Context context, String result) {
        List<String> fields = new ArrayList<>();
        fields.add("reason=" + result);
        submitReport(context, "patch_result", fields);
    }

    /**
     * Sends only the failing url as okhttp_exception.
     */
    public static void reportOkhttpException(Context context, String url) {
        submitReport(context, "okhttp_exception", toKeyValueList("url", url));
    }

    /**
     * submitType is used directly as the report id. Fields follow the map's own iteration order,
     * and a null map throws before anything is queued.
     */
    public static void reportMapEvent(String submitType, Map<String, Object> mapInfo) {
        List<String> fields = new ArrayList<>();
        for (Map.Entry<String, Object> entry : mapInfo.entrySet()) {
            fields.add(entry.getKey() + "=" + entry.getValue());
        }
        submitReport(AppContext2.getApplication(), submitType, fields);
    }

    /**
     * pkVer is sent under desc and id under type.
     */
    public static void reportGameListError(Context context, String pkVer, String id) {
        List<String> fields = new ArrayList<>();
        fields.add("desc=" + pkVer);
        fields.add("type=" + id);
        submitReport(context, "game_list_error", fields);
    }

    public static void reportFollowUserFailed(Context context, int followUid, int followAction, int rc, String desc) {
        List<String> fields = new ArrayList<>();
        fields.add("follow_uid=" + followUid);
        fields.add("follow_action=" + followAction);
        fields.add("error_code=" + rc);
        fields.add("error_desc=" + desc);
        submitReport(context, "follow_user_failed", fields);
    }

    /**
     * Sends the code, reason, device type and device version under the keys written here.
     */
    public static void reportPermissionApplyError(Context context, int code, String reason, String deviceType,
                                                  int deviceVersion) {
        List<String> fields = new ArrayList<>();
        fields.add("code=" + code);
        fields.add("reason=" + reason);
        fields.add("deviceType=" + deviceType);
        fields.add("diviceVersion=" + deviceVersion);
        submitReport(context, "permsiion_apply_error", fields);
    }

    /**
     * The description is wrapped in brackets, so "boom" becomes "reason=[boom]".
     */
    public static void reportThreadUtilError(String desc) {
        List<String> fields = new ArrayList<>();
        fields.add("reason=[" + desc + "]");
        submitReport(AppContext2.getApplication(), "thread_util_error", fields);
    }

    /**
     * Four pairs are sent, and the dispatch and subscriber class names come first.
     */
    public static void reportEventError(String desc, String dispatchClz, String subscribeClz, String errorMsg) {
        submitReport(AppContext2.getApplication(), "event_error", toKeyValueList("dispatchEvent", dispatchClz,
                "subscibingClass", subscribeClz, "reason", desc, "error", errorMsg));
    }

    /**
     * sid and cid are reduced to their low 16 bits before they are written. The JsonData is
     * written as its string form.
     */
    public static void reportTcpNoSerialNumber(int sid, int cid, JsonData jsonData) {
        List<String> fields = new ArrayList<>();
        fields.add("sid=" + toUnsignedShort(sid));
        fields.add("cid=" + toUnsignedShort(cid));
        fields.add("response=" + jsonData);
        submitReport(AppContext2.getApplication(), "tcp_no_serial_number", fields);
    }

    /**
     * The boolean is written as text, giving "reason=true" or "reason=false".
     */
    public static void reportTcpDisconnectQuickly(boolean isLogined) {
        submitReport(AppContext2.getApplication(),
                "tcp_disconnect_quickly", toKeyValueList("reason", isLogined));
    }

    /**
     * Skipped only when both strings are empty. If only one is empty, the report is still sent
     * with that value as is.
     */
    public static void reportRxError(String simpleName, String errorMsg) {
        if (StringUtils.isEmpty(simpleName) && StringUtils.isEmpty(errorMsg)) {
            return;
        }
        submitReport(AppContext2.getApplication(), "rx_error", toKeyValueList("reason", simpleName, "error", errorMsg));
    }

    /**
     * Sends the host and port being tested as tcp_heartbeat_test_begin.
     */
    public static void reportTcpHeartbeatTestBegin(Context context, String ip, int port) {
        List<String> fields = new ArrayList<>();
        fields.add("host=" + ip);
        fields.add("port=" + port);
        submitReport(context, "tcp_heartbeat_test_begin", fields);
    }

    /**
     * reason is taken from the cancel flag, and host and port are sent as given.
     */
    public static void reportTcpHeartbeatTestEnd(Context context, String ip, int port, boolean cancel) {
        List<String> fields = new ArrayList<>();
        fields.add("host=" + ip);
        fields.add("port=" + port);
        fields.add("reason=" + (cancel ? "reconnect" : "cancel"));
        submitReport(context, "tcp_heartbeat_test_end", fields);
    }

    /**
     * Sender and sale id are packed into one desc value, for example "from=a saleId=7".
     */
    public static void reportSendGiftError(String sender, int rc, int saleId) {
        String desc = String.format("from=%s saleId=%s", sender, saleId);
        submitReport(AppContext2.getApplication(), "send_gift_error", toKeyValueList("desc", desc,
                "error_code", rc));
    }

    /**
     * Sends the channel id and name as room_type_dismatch.
     */
    public static void reportRoomTypeMismatch(int channelId, String name) {
        submitReport(AppContext2.getApplication(), "room_type_dismatch", toKeyValueList("cid", channelId, "desc",
                name));
    }

    /**
     * This report uses AppContext2.getContext() instead of the application instance.
     */
    public static void reportNgpushError(String name, int rc, String msg) {
        submitReport(AppContext2.getContext(), "ngpush_error", toKeyValueList("bind_type", name, "error_code",
                rc, "desc", msg));
    }

    /**
     * The tab number is part of the report id, so tab 2 reports as "main_tab_init_2" and also
     * carries tab=2.
     */
    public static void reportMainTabInit(int tab) {
        submitReport(AppContext2.getApplication(), "main_tab_init_" + tab, toKeyValueList("tab", tab,
                "uid", UserConfig.getUserUID()));
    }

    /**
     * The JSON object is written through its string form into desc.
     */
    public static void reportSvgaMemoryWarning(JSONObject jsonData) {
        List<String> fields = new ArrayList<>();
        fields.add(String.format("desc=%s", jsonData));
        submitReport(AppContext2.getApplication(), "svga_memory_warning", fields);
    }

    /**
     * An empty list, so only the common fields are sent.
     */
    public static void reportMsgRootViewNull() {
        submitReport(AppContext2.getApplication(), "msg_root_view_null", toKeyValueList());
    }

    /**
     * The failure message goes under desc.
     */
    public static void reportSvgaLoadFailed(Context context, String msg) {
        List<String> fields = new ArrayList<>();
        fields.add("desc=" + msg);
        submitReport(context, "svga_load_failed", fields);
    }

    /**
     * An empty list, so only the common fields are sent.
     */
    public static void reportMainFragmentDestroyError() {
        submitReport(AppContext2.getApplication(), "mainfragment_destroy_error", toKeyValueList());
    }

    /**
     * sid and cid are masked to unsigned 16-bit values, as in the other TCP reports.
     */
    public static void reportVideoInfoTcpTimeout(Context context, int sid, int cid) {
        List<String> fields = new ArrayList<>();
        fields.add("sid=" + toUnsignedShort(sid));
        fields.add("cid=" + toUnsignedShort(cid));
        submitReport(context, "video_info_tcp_timeout", fields);
    }

    /**
     * ArrayMap orders its keys by hash code, so the index loop emits fields in that order, not the
     * order of the puts.
     */
    public static void reportTcpCallJsTimeout(long takeTime, long totalTime, int sid, int cid, String tcpRespJson) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("sid", toUnsignedShort(sid));
        map.put("cid", toUnsignedShort(cid));
        map.put("total_time", totalTime);
        map.put("take_time", takeTime);
        map.put("url", tcpRespJson);

        List<String> fields = new ArrayList<>();
        for (int i = 0; i < map.size(); i++) {
            fields.add(map.keyAt(i) + "=" + map.valueAt(i));
        }
        submitReport(AppContext2.getApplication(), "tcp_call_js_time_out", fields);
    }

    /**
     * A null field list is allowed, because sendReportNow checks for null before adding caller
     * fields.
     */
    public static void reportRoomExitException() {
        submitReport(AppContext2.getApplication(), "room_exit_exception", null);
    }

    /**
     * totalSec is sent under the key size, and errorMsg under desc.
     */
    public static void reportUploadDestroy(String errorMsg, int totalSec) {
        submitReport(AppContext2.getContext(), "id_gamehight_upload_destroy", toKeyValueList("desc", errorMsg,
                "size", totalSec));
    }

    //下载失败回报
    public static void reportResourceFailed(Context context, int responseCode, String type, String guid, String
            version, String url, String dir, String errorMsg) {
        // Each download detail is sent under the key written here, and responseCode becomes
        // error_code.
        List<String> fields = new ArrayList<>();
        fields.add("file_package=" + type);
        fields.add("file_name=" + guid);
        fields.add("file_version=" + version);
        fields.add("download_url=" + url);
        fields.add("adapt_key=" + dir);
        fields.add("error_code=" + responseCode);
        fields.add("desc=" + errorMsg);
        submitReport(context, "resource_failed", fields);
    }

    /**
     * The method name and params are combined, so "load" with "a,b" becomes
     * "methodName=load(a,b)". The timeout goes under costTime.
     */
    public static void reportOnEventTimeOut(Context context, String desc, String className, String method,
                                            String params, String threadName, long threadId, long timeoutMs,
                                            boolean isMainThread) {
        List<String> fields = new ArrayList<>();
        fields.add("title=" + desc);
        fields.add("className=" + className);
        fields.add("methodName=" + method + "(" + params + ")");
        fields.add("threadName=" + threadName);
        fields.add("threadId=" + threadId);
        fields.add("costTime=" + timeoutMs);
        fields.add("isMainThread=" + isMainThread);
        submitReport(context, "on_event_time_out", fields);
    }

    /**
     * reason is left out when error is empty. The values are also written to the debug log before
     * the report is queued.
     */
    public static void reportHttpFailed(Context context, String url, int responseCode, String error) {
        List<String> map = new ArrayList<>();
        map.add("url=" + url);
        map.add("rc=" + responseCode);
        if (StringUtils.isNotEmpty(error)) {
            map.add("reason=" + error);
        }
        Logger.debug("sendHttpFailedReport", url + ">>" + responseCode + ">>" + error);
        submitReport(context, "http_failed", map);
    }

    /**
     * The main entry used by almost every report here. It returns at once, and the network and
     * pause checks run later on an io thread.
     */
    public static void submitReport(final Context context, final String id, final List<String> infos) {
        runInBackground(() -> sendReportTask(context, id, infos));
    }

    /**
     * Like submitReport, but the callback runs on the HTTP response callback only when the status
     * is 200.
     */
    public static void submitReportWithCallback(final Context context, final String id, final List<String> infos,
                                                final Runnable callback) {
        runInBackground(() -> sendReportTaskWithCallback(context, id, infos,
                callback));
    }

    /**
     * clz must be non-null because its simple name is read at once on the calling thread.
     */
    public static void reportHttpFormatError(Context context, String json, @NonNull Class clz) {
        List<String> fields = new ArrayList<>();
        fields.add("json_str=" + json);
        fields.add("to_class=" + clz.getSimpleName());
        submitReport(context, "http_format_error", fields);
    }

    /**
     * bitmapSize in bytes is divided by 1024 * 1024, so sizeByte actually holds megabytes. For
     * example, 5242880 bytes gives 5.0, and with a configured limit of 4 the report is sent with
     * "size=5.0M".
     */
    public static void reportLoadBitmapTooBig(String url, ImageView imageView, float bitmapSize) {
        float mb = 1024 * 1024;
        float sizeByte = bitmapSize / mb;
        float size = OnlineAppConfig.getFloatValue("picture_size_report", -1L);
        // The online value "picture_size_report" falls back to -1 when it is not set, and -1 turns
        // the check off.
        if (size == -1) {
            return;
        }

        // Only sizes strictly above the limit are reported. A value equal to the limit is not.
        if (sizeByte > size) {
            List<String> fields = new ArrayList<>();
            if (StringUtils.isNotEmpty(url)) {
                fields.add("url=" + url);
            }
            if (imageView != null) {
                fields.add("imageview=" + imageView.toString());
            }
            fields.add("size=" + sizeByte + "M");
            // The size, view and url are also logged as warnings, each only when it is present.
            Logger.warn(TAG, "sendLoadBitmapBigSize bitmap size = %sM,", sizeByte);

            if (imageView != null) {
                Logger.warn(TAG, "sendLoadBitmapBigSize imageView = %s,", imageView);
            }
            if (StringUtils.isNotEmpty(url)) {
                Logger.warn(TAG, "sendLoadBitmapBigSize url = %s,", url);
            }
            ReportUtil.submitReport(AppContext2.getApplication(), "load_bitmap_too_big", fields);
        }

    }

    /**
     * The view name, url and error text are sent as given.
     */
    public static void reportLoadGifImgError(String view, String url, String errorDesc) {
        List<String> fields = new ArrayList<>();
        fields.add("view=" + view);
        fields.add("url=" + url);
        fields.add("error_desc=" + errorDesc);
        submitReport(AppContext2.getApplication(), "load_gif_img_error", fields);
    }

    /**
     * Sends the description and where the toast failed as show_toast_error.
     */
    public static void reportShowToastError(String desc, String where) {
        submitReport(AppContext2.getApplication(), "show_toast_error", toKeyValueList("desc", desc, "where", where));
    }

    /**
     * Five pairs are sent, and the booleans and numbers are turned into text by toKeyValueList.
     */
    public static void reportWebLoadTimeout(String joinType, String userAgent, int progress, long lastUpdate,
                                            boolean atRoom) {
        submitReport(AppContext2.getApplication(), "on_web_load_timeout", toKeyValueList("jointype", joinType,
                "ua", userAgent, "progress", progress, "last_update", lastUpdate, "at_room", atRoom));
    }

    /**
     * chat_type is "friend" when isFriend is true and "group" otherwise.
     */
    public static void reportImSendMsgFailed(boolean isFriend, String receiveUid, int
            rc, String reason) {
        submitReport(AppContext2.getApplication(), "im_send_msg_failed", toKeyValueList("chat_type",
                isFriend ? "friend" : "group", "receiver_uid", receiveUid, "error_code", rc,
                "error_desc", reason));
    }

    /**
     * The reason argument is used as the report id, so callers choose the event name. The
     * available memory text is read at call time.
     */
    public static void reportTcpException(Context context, String reason, int sid, int cid, int responseCode,
                                          String errorInfo, int afterlive, String extInfo) {
        List<String> fields = new ArrayList<>();
        fields.add("sid=" + toUnsignedShort(sid));
        fields.add("cid=" + toUnsignedShort(cid));
        fields.add("tcp_ip=" + errorInfo);
        fields.add("tcp_port=" + afterlive);
        fields.add("composite=" + responseCode);
        fields.add("stack_trace=" + extInfo);
        fields.add("avail_memory=" + MemoryUtil.getAvailMemText(context));
        submitReport(context, reason, fields);
    }

    /**
     * 将有符号shot类型转成unsigned type,int类型存储.
     */
    public static int toUnsignedShort(int shotValue) {
        // Keeps only the low 16 bits, so -1 becomes 65535 and 0x12345 becomes 0x2345.
        int value = shotValue & 0xffff;
        return value;
    }

    /**
     * Adds the timeout proportion and network state when those monitors are enabled, then submits
     * tcp_timeout.
     */
    public static void reportTcpTimeout(Context context, int sid, int cid, String ip, int port) {
        List<String> fields = new ArrayList<>();
        fields.add("sid=" + toUnsignedShort(sid));
        fields.add("cid=" + toUnsignedShort(cid));
        fields.add("tcp_ip=" + ip);
        fields.add("tcp_port=" + port);
        appendTcpTimeoutProportion(fields);
        appendNetworkState(fields);
        submitReport(context, "tcp_timeout", fields);
    }
}
