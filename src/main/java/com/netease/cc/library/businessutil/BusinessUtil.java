package com.netease.cc.library.businessutil;

import android.app.Activity;
import android.content.Context;

import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.library.businessutil.dm.ClickEventBuilder;

import app.log4.Logger2;
import app.stats2.JsonInfoBuilder;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

/**
 * Click and show statistics of the business modules, posted through ClickEventBuilder, and the
 * few business actions that go with them. Nothing is posted before {@link #init()} (or one of the
 * other init calls), which the app makes once the user has accepted the agreement.
 *
 * The report methods take the forms their callers use: an optional Context, the event id, then
 * either nothing, an info value (JSON text, JsonInfoBuilder or number) and/or a log_from tracking
 * id, two room numbers (room, sub-channel), or template, room, sub-channel and info with an
 * optional log_from. A missing value is sent as -2.
 */
public class BusinessUtil {

    private static final String TAG = "BusinessUtil";
    private static final String DEFAULT = "-2";
    private static volatile boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static void initDelayedSdk() {
        initialized = true;
    }

    public static void initWithActivity(Activity activity) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    // ---- reports, in the caller forms described above ----

    public static void reportEvent(Object... args) {
        post(args);
    }

    public static void reportClick(Object... args) {
        post(args);
    }

    public static void reportClickEvent(Object... args) {
        post(args);
    }

    public static void sendClickEvent(Object... args) {
        post(args);
    }

    public static void trackClickEvent(Object... args) {
        post(args);
    }

    public static void trackEvent(Object... args) {
        post(args);
    }

    public static void trackClick(Object... args) {
        post(args);
    }

    public static void track(Object... args) {
        post(args);
    }

    public static void report(Object... args) {
        post(args);
    }

    public static void reportLog(Object... args) {
        post(args);
    }

    public static void reportClickLog(Object... args) {
        post(args);
    }

    public static void reportClickWithData(Object... args) {
        post(args);
    }

    /** Room click: event id, room id, channel id, anchor uid and a template (-2 when none). */
    public static void reportRoomEvent(String eventId, int roomId, int channelId, int anchorUid, int template) {
        if (!initialized) {
            return;
        }
        new ClickEventBuilder().setId(eventId).buildBasicWithVersion()
                .setRoom1Ids(template, roomId, channelId).setRoom2Default()
                .put("anchor_uid", anchorUid > 0 ? anchorUid : -2)
                .putEmptyInfo().buildAndPost();
    }

    public static void reportRoomClickEvent(String eventId, int roomId, int channelId, int anchorUid, int template) {
        reportRoomEvent(eventId, roomId, channelId, anchorUid, template);
    }

    public static void reportMsg20911Click(int roomId, int gameId) {
        post("clk_msg_20911", DEFAULT, String.valueOf(roomId), String.valueOf(gameId), DEFAULT);
    }

    public static void reportMsg20912Click(int roomId, int gameId) {
        post("clk_msg_20912", DEFAULT, String.valueOf(roomId), String.valueOf(gameId), DEFAULT);
    }

    public static void trackMsg20911Click() {
        post("clk_msg_20911");
    }

    public static void trackMsg20912Click() {
        post("clk_msg_20912");
    }

    public static void reportShow(String name, String linkUrl) {
        post("show_ad_popup", new JsonInfoBuilder().put("name", name).put("link", linkUrl));
    }

    public static void reportPushMessage(String typeId, String msgId, String extra) {
        post("clk_push_message", new JsonInfoBuilder().put("type_id", typeId).put("msg_id", msgId)
                .put("extra", extra));
    }

    /** Free-flow switch: type 1 entering free flow, 2 leaving it, with the old and new state. */
    public static void reportFreeFlowSwitch(Context context, int type, String fromState, String toState) {
        post("free_flow_switch", new JsonInfoBuilder().put("type", type).put("from", fromState)
                .put("to", toState));
    }

    public static void reportFirstRechargeClick() {
        post("clk_first_recharge");
    }

    public static void openRechargeGuide() {
        post("clk_recharge_guide");
    }

    public static void onCustomerServiceLinkClick() {
        post("clk_customer_service");
    }

    public static void onGuardianTabClick() {
        post("clk_guardian_tab");
    }

    public static void onImageLoadError(Context context, String referer) {
        post("image_load_error", new JsonInfoBuilder().put("referer", referer));
    }

    /** A share finished on a platform; record and tag say what was shared from where. */
    public static void handleShareMessage(String platform, String record, String tag) {
        post("share_result", new JsonInfoBuilder().put("platform", platform).put("record", record)
                .put("tag", tag));
    }

    /** Records the click event named by title, with channel as its data. */
    public static void showMessage(String title, String channel, String logFrom) {
        post(title, channel, logFrom);
    }

    /** Opens the room of a recorded link (ref is the join type) and records the click. */
    public static void joinRoomByRecord(String ref, String url, int group, int roomId, int channelId) {
        post("clk_record_join_room", new JsonInfoBuilder().put("url", url).put("group", group).toJson(),
                ref);
        new EnterRoomBuilder(AppContext2.getApplication()).setRoomIds(roomId, channelId)
                .setJoinType(ref).setNewTask().enter();
    }

    /** The fields every record of the old report template carries. */
    public static ClickEventBuilder getCommonParams() {
        return new ClickEventBuilder().putModel().putNetwork().putClientIp();
    }

    /** ",,log_from=tag_path", to append to a record. */
    public static String buildParam(String tag, String path) {
        return ClickEventBuilder.logFromWithSource(tag, path);
    }

    public static String joinParams(String tag, String path) {
        return buildParam(tag, path);
    }

    private static void post(Object... args) {
        if (!initialized || args == null || args.length == 0) {
            return;
        }
        int i = args[0] instanceof Context ? 1 : 0;
        if (i >= args.length) {
            return;
        }
        String eventId = String.valueOf(args[i]);
        Object[] rest = new Object[args.length - i - 1];
        System.arraycopy(args, i + 1, rest, 0, rest.length);

        ClickEventBuilder builder = new ClickEventBuilder().setId(eventId).buildBasicWithVersion();
        Object info = DEFAULT;
        String logFrom = null;
        if (rest.length >= 4) {
            builder.setRoom1IdsText(text(rest[0]), text(rest[1]), text(rest[2])).setRoom2Default();
            info = rest[3];
            if (rest.length >= 5) {
                logFrom = text(rest[4]);
            }
        } else {
            if (rest.length == 2 && rest[0] instanceof Number && rest[1] instanceof Number) {
                builder.setRoom1Ids(-2, ((Number) rest[0]).intValue(), ((Number) rest[1]).intValue());
            } else {
                builder.setRoom1FromRoomData();
                if (rest.length == 1) {
                    if (isInfo(rest[0])) {
                        info = rest[0];
                    } else {
                        logFrom = text(rest[0]);
                    }
                } else if (rest.length >= 2) {
                    info = rest[0];
                    logFrom = text(rest[1]);
                }
            }
            builder.setRoom2Default();
        }
        if (info instanceof JsonInfoBuilder) {
            builder.putInfoFromHolder((JsonInfoBuilder) info);
        } else {
            builder.putInfo(StringUtils.isEmpty(text(info)) ? DEFAULT : text(info));
        }
        if (StringUtils.isNotEmpty(logFrom) && !DEFAULT.equals(logFrom)) {
            builder.putLogFrom(logFrom);
        }
        String sent = builder.buildAndPost();
        Logger2.debug(TAG, "post %s", sent);
    }

    /** Info is JSON, a builder, a number or the -2 placeholder; other text is a tracking id. */
    private static boolean isInfo(Object value) {
        if (value instanceof JsonInfoBuilder || value instanceof Number) {
            return true;
        }
        String s = text(value);
        return s.startsWith("{") || s.startsWith("[") || DEFAULT.equals(s);
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value).trim();
    }
}
