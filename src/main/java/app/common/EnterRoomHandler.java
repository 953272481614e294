/*
 * Turns an EnterRoomBuilder request into a launch of ChannelActivity. Creating the singleton
 * registers it through EnterRoomBuilder.setGlobalListener, and onEnterRoom is the callback that
 * receives requests. onEnterRoom uses the builder's own Intent when one is present; otherwise
 * buildIntent copies the request fields into extras. It then picks task flags, starts the activity
 * and hands timing to EnterRoomReporter. createRequest fills a builder from a LiveItemModel.
 * buildIntent also marks RoomState busy and checks the room and channel ids, logging and reporting
 * a request in which either is zero.
 */
package app.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.state3.RoomState;
import app.ui.common.StringUtils;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.floatwindow.FloatWindowManager;
import com.netease.cc.services.global.model.LiveItemModel;
import com.netease.cc.util.EnterRoomOptimizer;

import enterroom.callback.EnterRoomCallback;

import java.util.ArrayList;
import java.util.List;

public class EnterRoomHandler implements EnterRoomCallback {

    public static final String TAG = "EnterRoomHandler";

    /**
     * Created lazily by getInstance without synchronization.
     */
    private static EnterRoomHandler sInstance;

    /**
     * Registration happens only here, so requests reach onEnterRoom only after getInstance has
     * been called once.
     */
    private EnterRoomHandler() {
        EnterRoomBuilder.setGlobalListener(this);
    }

    public static Intent buildIntent(EnterRoomBuilder request) {
        // The room state is marked busy before any extra is read, even for a request that later
        // fails the id check.
        RoomState.getInstance().setBusy(true);

        Intent intent = new Intent(request.context, ChannelActivity.class);
        intent.putExtra("roomid", request.roomId);
        intent.putExtra("channelid", request.channelId);
        intent.putExtra("anchorCCid", request.ccid);
        intent.putExtra("anchorUid", request.anchorUid);
        intent.putExtra("anchorNickname", request.nickname);
        intent.putExtra("anchorPtype", request.ptype);
        intent.putExtra("anchorPurl", request.purl);
        intent.putExtra("streamName", request.streamName);
        intent.putExtra("videoTitle", request.videoTitle);
        intent.putExtra("intentpath", request.intentPath);
        intent.putExtra("jointype", request.joinType);
        intent.putExtra("cover", request.coverUrl);
        intent.putExtra("enter_from_tab", request.tabId);
        intent.putExtra("ent_aggr_id", request.aggrId);

        intent.putExtra("join-room-open-activity", request.activityId);
        intent.putExtra("join-room-open-play", request.playId);
        intent.putExtra("join-room-open-plugin", request.dispatchKey);

        intent.putExtra("join_words", request.joinWords);
        // -1 means no game type, and then the extra is left out entirely.
        if (request.gameType != -1) {
            intent.putExtra("game_type", request.gameType);
        }
        intent.putExtra("key_recommend_token", request.getRecToken());
        intent.putExtra("key_room_type", request.roomType);
        intent.putExtra("key_pei_wan_dispatch_uid", request.zalreBexDispatchUid);

        // Entries of request.extras are added last, so a key that repeats one of the fixed names
        // above replaces its value.
        for (String key: request.extras.keySet()) {
            intent.putExtra(key,request.extras.get(key));
        }

        // The check runs after the Intent is built. It only logs and reports, and the Intent is
        // returned either way.
        isValidRequest(request);
        return intent;
    }

    /**
     * Copies the room and channel ids, anchor identity, title, cover, game type and recommendation
     * token from the list item into a new builder.
     */
    public static EnterRoomBuilder createRequest(Context context, LiveItemModel model) {
        return new EnterRoomBuilder(context)
                .setRoomIds(model.room_id, model.channel_id)
                .setCcid(model.ccid)
                .setAnchorUid(model.uid)
                .setVideoTitle(model.title)
                .setCoverUrl(model.cover)
                .setGameType(model.gametype)
                .setNicknamePtypePurl(model.nickname, model.ptype, model.purl)
                .setRecTokenValue(model.getRecomToken());
    }

    public static EnterRoomHandler getInstance() {
        if (sInstance == null) {
            sInstance = new EnterRoomHandler();
        }
        return sInstance;
    }

    /**
     * Returns false when roomId or channelId is 0. For example, roomId 123 with channelId 0 is
     * reported, while both non-zero pass silently.
     */
    private static boolean isValidRequest(EnterRoomBuilder request) {
        boolean isValid = true;
        if (request.roomId == 0 || request.channelId == 0) {
            isValid = false;
            int rid = request.roomId;
            try {
                // The exception is thrown only to be caught on the next line and given to
                // Logger.exception together with the request's ids.
                throw new IllegalArgumentException(StringUtils.concat("enter room with illegal data!", "  roomId: ", String.valueOf(rid),
                        ", channelId: ", String.valueOf(request.channelId), ", anchorCCId: ", String.valueOf(request.ccid), ", anchorUid: ", String.valueOf(request.anchorUid), ", joinType: ", request.joinType));
            } catch (Exception e) {
                Logger.exception(TAG,e);
            } finally {
                // Runs in finally, so the "enter_room_illegal_data" report is submitted whenever
                // the ids are invalid, whatever the logging does.
                List<String> data = new ArrayList<>();
                data.add("rid=" + request.roomId);
                data.add("cid=" + request.channelId);
                data.add("uid=" + request.anchorUid);
                data.add("anchor_ccid=" + request.ccid);
                data.add("type=" + request.joinType);
                ReportUtil.submitReport(request.context, "enter_room_illegal_data", data);
            }
        }
        return isValid;
    }

    @Override
    public void onEnterRoom(EnterRoomBuilder builder) {
        // Timing starts before the small float window is closed and the Intent is built.
        EnterRoomOptimizer.getInstance().markStart();

        FloatWindowManager.closeSmallWindow();

        Intent intent;

        // A prebuilt Intent on the builder takes precedence and skips buildIntent, so it also
        // skips the busy flag and the id check.
        if (builder.intent != null)
            intent = builder.intent;
        else
            intent = buildIntent(builder);

        // setFlags replaces any flags already on the Intent. Both branches set the same single
        // flag, so meeting both conditions changes nothing.
        if (builder.newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the Application.
        if (builder.context instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Logger.info(TAG,"handleEnterRoom rid=%s cid=%s type=%s",builder.roomId,builder.channelId,builder.roomType);

        builder.context.startActivity(intent);

        // The reporter receives the builder's start time, and its later onActivityResume call
        // measures the duration from that moment.
        EnterRoomReporter.getInstance().onStart(builder.startTime, builder.lastRoomType);
        EnterRoomOptimizer.getInstance().mark("点击进入房间");
    }

}
