/*
 * Turns pushes and notification clicks from the push client into local notifications, navigation
 * and reports. onReceiveNotifyMessage parses the push's ext JSON into a PushMsg and filters it by
 * the message setting and type. It then passes the message to dispatchMsg, which picks a handler
 * by type. Each handler shows a notification through CcNotificationHelper and returns whether it
 * did, and dispatchMsg reports that outcome. getAppState classifies the app as foreground,
 * background or shutdown, and that value feeds both the notifications and the reports.
 */
package com.netease.cc.brordcast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.netease.cc.R;
import com.netease.cc.common.config.SettingConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.push.NGPushManager;
import com.netease.cc.push.model.NgPushMsg;
import com.netease.cc.push.model.PushMsg;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.util.CcNotificationHelper;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;
import com.netease.push.utils.NotifyMessage;
import com.netease.pushclient.PushClientReceiver;

import app.state3.RoomState;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import app.ui.common.AppContext2;

import java.util.ArrayList;
import java.util.List;

public class NGPushClientReceiver extends PushClientReceiver {

    private static final String TAG = "NGPushHelper";
    private static final String FOREGROUND = "foreground";
    private static final String BACKGROUND = "background"; //退到后台
    private static final String SHUTDOWN = "shutdown";//关闭app
    /**
     * This type passes the filter in onReceiveNotifyMessage even when the message setting is off.
     * dispatchMsg has no case for it, so it is only reported, with show=false.
     */
    private static final int ALLOWED_MSG_TYPE = 16;

    /**
     * "background" means the app is not in the foreground but RoomState is started. Anything else
     * is "shutdown". The state is recomputed on every call, so the handlers and the report each
     * classify the app separately.
     */
    private String getAppState() {
        if (DeviceInfo.isAppForeground(AppContext2.getApplication())) {
            return FOREGROUND;
        } else if (RoomState.getInstance().isStarted()) {
            return BACKGROUND;
        } else {
            return SHUTDOWN;
        }
    }

    @Override
    public void onReceiveNotifyMessage(Context answerChannelId, NotifyMessage ngPushMsg) {
        // A missing or unparsable ext yields null, which the log line below shows as type 0.
        PushMsg pushMsg = JsonModel.parseObject(ngPushMsg.getExt(), PushMsg.class);

        Logger.info(TAG, "onReceiveNotifyMessage  msg.getMsgType():" + (pushMsg == null ?
                0 : pushMsg.getMsgType()) + "  SettingConfig.getMsgNtSettingState() =" + SettingConfig
                .getMsgNtSettingState());

        // Passes when the setting is on, when parsing failed, or for type 16. Example: with the
        // setting off, type 10 is dropped with no report. With the setting off and a null pushMsg,
        // the icon and force-show are set but nothing is dispatched.
        if (SettingConfig.getMsgNtSettingState() || pushMsg == null || pushMsg.getMsgType() ==
                ALLOWED_MSG_TYPE) {
            Logger.info(TAG, "onReceiveNotifyMessage:" + ngPushMsg);
            ngPushMsg.setIcon(R.drawable.cc_push_icon);
            NGPushClientReceiver.this.setForceShowMsgOnFront(true);
            if (pushMsg != null) {
                dispatchMsg(answerChannelId, ngPushMsg.getTitle(), pushMsg);
            }
        }
    }


    @Override
    public void onChannelNotiClickMessage(Context answerChannelId, NotifyMessage answerChannel) {
        super.onChannelNotiClickMessage(answerChannelId, answerChannel);
        // Click data is nested twice: the notify ext parses to NgPushMsg, and its own ext parses
        // to PushMsg. A missing level, empty data or a null action stops the handling.
        NgPushMsg allMsg = JsonModel.parseObject(answerChannel.getExt(), NgPushMsg.class);
        if (allMsg == null) {
            return;
        }
        PushMsg pushMsg = JsonModel.parseObject(allMsg.getExt(), PushMsg.class);
        if (pushMsg == null || pushMsg.dataNull() || pushMsg.data.action == null) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(pushMsg.data.action));
        // The activity is started only if something resolves the action URI, which avoids
        // ActivityNotFoundException for unknown schemes.
        if (i.resolveActivity(answerChannelId.getPackageManager()) != null) {
            answerChannelId.startActivity(i);
        }
    }

    @Override
    public void onGetNewDevId(Context answerChannelId, String reachChannelId) {
        super.onGetNewDevId(answerChannelId, reachChannelId);
        Logger.info(TAG, "onGetNewDevId() regId = [" + reachChannelId + "]");
        // Every new device id triggers bindSn with the "on_get_devid" tag, after the superclass
        // handling and the log line.
        NGPushManager.getInstance().bindSn("on_get_devid");
    }


    /**
     * Handles type 12. Unlike the common and anchor handlers, it needs no TCP login and returns
     * false only when data is empty.
     */
    private boolean handleLinkMsg(Context answerChannelId, String prevChannelId, PushMsg pushMsg) {
        if (!pushMsg.dataNull()) {
            PushMsg.PushData contentMsg = pushMsg.data;
            String mUrl = contentMsg.link;
            String ccId = contentMsg.typeId;
            String mActionId = contentMsg.receivedTypeId;
            String mMsgId = contentMsg.msgId;
            int mMsgType = contentMsg.msgType;
            CcNotificationHelper.showLinkNotification(answerChannelId, prevChannelId, pushMsg.body, mUrl, ccId,
                    mMsgId, 0, mMsgType, getAppState());
            BusinessUtil.reportPushMessage(mActionId, mMsgId, prevChannelId);
            return true;
        } else {
            return false;
        }
    }

    private void dispatchMsg(Context answerChannelId, String prevChannelId, @NonNull PushMsg pushMsg) {
        boolean isShow = false;
        // Types 2, 15, 18 and 19 are shown only when the app is not in the foreground. Types 10,
        // 12 and 22 are shown regardless. Any other type leaves isShow false but is still
        // reported.
        switch (pushMsg.getMsgType()) {
            case 2:
                if (!isForeground()) {
                    isShow = handlePrivateAnchorMsg(answerChannelId, prevChannelId, pushMsg);
                }
                break;
            case 10:
                isShow = handleCommonMsg(answerChannelId, prevChannelId, pushMsg);
                break;
            case 15:
            case 18:
            case 19:
                if (!isForeground()) {
                    isShow = handleCommonMsg(answerChannelId, prevChannelId, pushMsg);
                }
                break;
            case 22: {
                isShow = handleCallMsg(answerChannelId, prevChannelId, pushMsg);
                // This case returns after its own report, so the call is reported exactly once,
                // like the cases that break.
                reportNotificationShow(pushMsg, isShow);
                return;
            }
            case 12: {
                isShow = handleLinkMsg(answerChannelId, prevChannelId, pushMsg);
                break;
            }
            default:
                break;
        }
        reportNotificationShow(pushMsg, isShow);
    }

    // 主播私信
    private boolean handlePrivateAnchorMsg(Context answerChannelId, String prevChannelId, PushMsg pushMsg) {
        Logger.infoFormat(TAG, "handlePrivateAnchorMsg getAnchorNtSettingState = %s",
                SettingConfig.getAnchorNtSettingState());
        // All three must hold: data present, TCP login, and the anchor notification setting on. On
        // success, clk_mob_4_17 is also reported for the room, channel and uid.
        if (!pushMsg.dataNull() && isLoggedIn() && SettingConfig.getAnchorNtSettingState()) {
            PushMsg.PushData pushData = pushMsg.data;
            int roomId = pushData.roomId;
            int cid = pushData.channelId;
            int ccId = pushData.ptype;
            String url = pushData.purl;
            int mastuid = pushData.uid;
            int cuteid = pushData.cuteid;
            String nickname = pushData.nickname;
            int mType = pushData.msgType;
            CcNotificationHelper.showLivePlayNotification(answerChannelId, prevChannelId, pushMsg.body, ccId, url, 0,
                    roomId, cid, mastuid, cuteid, nickname, mType, getAppState());
            BusinessUtil.reportRoomEvent("clk_mob_4_17", roomId, cid, mastuid, -2);
            return true;
        } else {
            return false;
        }
    }

    private boolean handleCallMsg(Context answerChannelId, String prevChannelId, PushMsg pushMsg) {
        if (!pushMsg.dataNull()) {
            // 已在呼叫所在的频道内时不再弹通知
            if (ChannelDataController.getInstance().getRoomId() == pushMsg.data.roomId
                    && ChannelDataController.getInstance().getChannelId() == pushMsg.data.channelId) {
                return false;
            }

            // This handler does not check the TCP login. The call fields copied below into
            // SolneNiaCallFansBC travel as the notification's extra.
            int ptype = pushMsg.data.ptype;
            String purl = pushMsg.data.purl;
            String action = pushMsg.data.action;
            String act_id = pushMsg.data.typeId;
            String mActionId = pushMsg.data.receivedTypeId;
            String mMsgId = pushMsg.data.msgId;
            int msgtype = pushMsg.data.msgType;
            SolneNiaCallFansBC mContent = new SolneNiaCallFansBC();
            mContent.is_host = pushMsg.data.is_host;
            mContent.masterUid = pushMsg.data.master_uid;
            mContent.uid = pushMsg.data.uid;
            mContent.bc_type = pushMsg.data.bc_type;
            mContent.roomid = pushMsg.data.roomId;
            mContent.channelid = pushMsg.data.channelId;

            CcNotificationHelper.showMessageAlertWithExtra(answerChannelId, prevChannelId, pushMsg.body, ptype, purl, 0, action, act_id, mMsgId, msgtype, getAppState(), mContent);
            BusinessUtil.reportPushMessage(mActionId, mMsgId, prevChannelId);
            // The show event clk_new_3_100_2 labels bc_type 1 with one type string and every other
            // value with the other. call_back_uid is uid for bc_type 1 and master_uid otherwise.
            // Example: bc_type 2 with master_uid 500 gives call_back_uid 500.
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon("clk_new_3_100_2")
                    .addMainInfo(ReportInfo.create()
                            .put("type", pushMsg.data.bc_type == 1 ? "\u7528\u6237\u53ec\u5524" : "\u5385\u53ec\u5524")
                            .put("message_id", mMsgId)
                            .put("message_content", pushMsg.body))
                    .addOtherInfo(ReportInfo.create()
                            .put("call_back_uid", pushMsg.data.bc_type == 1 ? pushMsg.data.uid : pushMsg.data.master_uid)
                            .put("if_MC", pushMsg.data.is_host))
                    .addRoomInfo(pushMsg.data.roomId, pushMsg.data.channelId)
                    .setAnchorUid(pushMsg.data.master_uid)
                    .addLogFromPage("G10321", "326175").send();

            return true;
        } else {
            return false;
        }
    }

    private boolean handleCommonMsg(Context answerChannelId, String prevChannelId, PushMsg pushMsg) {
        // Requires data and a TCP login. Unlike handleCallMsg, it passes null as the notification
        // extra.
        if (!pushMsg.dataNull() && isLoggedIn()) {
            int ptype = pushMsg.data.ptype;
            String purl = pushMsg.data.purl;
            String action = pushMsg.data.action;
            String act_id = pushMsg.data.typeId;
            String mActionId = pushMsg.data.receivedTypeId;
            String mMsgId = pushMsg.data.msgId;
            int mMsgType = pushMsg.data.msgType;

            CcNotificationHelper.showMessageAlertWithExtra(answerChannelId, prevChannelId, pushMsg.body, ptype, purl, 0, action, act_id, mMsgId, mMsgType, getAppState(), null);
            BusinessUtil.reportPushMessage(mActionId, mMsgId, prevChannelId);
            return true;
        } else {
            return false;
        }
    }

    private boolean isLoggedIn() {
        return UserConfig.isTcpLogin();
    }

    private boolean isForeground() {
        // Compares against the state string, so it follows the same foreground rule as
        // getAppState.
        return FOREGROUND.equals(getAppState());
    }


    private void reportNotificationShow(PushMsg pushMsg, boolean isShow) {
        // Skipped when data is empty, so such messages are never reported. Each entry is a
        // "key=value" string, and a null link or action appears as "null".
        if (pushMsg != null && !pushMsg.dataNull()) {
            List<String> params = new ArrayList<>();
            params.add("rid=" + pushMsg.data.roomId);
            params.add("cid=" + pushMsg.data.channelId);
            params.add("uid=" + pushMsg.data.uid);
            params.add("link=" + pushMsg.data.link);
            params.add("action=" + pushMsg.data.action);
            params.add("type=" + pushMsg.getMsgType());
            params.add("status=" + getAppState());
            params.add("show=" + isShow);

            ReportUtil.submitReport(AppContext2.getApplication(), "cc_notification_show", params);
        }
    }
}
