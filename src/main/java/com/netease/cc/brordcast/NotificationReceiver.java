/*
 * Handles taps on the app's own notifications, which arrive as broadcasts with a fixed action and
 * a from_notification type code. Each code fills openIntent with a notifyFlag and the extras its
 * target needs, reports the click, and moves the current task to the front. It then hands the
 * intent to AppStartRouterHelper together with the top activity. Type 100 opens the main screen
 * directly and type 105 enters a room directly. The report helpers read the same intent extras,
 * and any exception inside the switch is logged rather than thrown.
 */
package com.netease.cc.brordcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.appstart.AppStartRouterHelper;
import com.netease.cc.push.NotificationUtil;
import com.netease.cc.util.UIHelper;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import app.ui.common.AppContext2;
import login.tcp2.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收Notification相关广播
 */
public class NotificationReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and any other action are ignored.
        if (intent == null || !"com.netease.cc.notification.intent".equals(intent.getAction())) {
            return;
        }

        try {
            // A missing type reads as -1 and falls to the default branch. That branch only brings
            // the app forward and routes an intent with no extras.
            int type = intent.getIntExtra("from_notification", -1);
            Intent openIntent = new Intent();
            switch (type) {
                case 100:
                    // The flags clear activities above main, reuse a top instance, keep the screen
                    // out of recents and history, and allow starting from a receiver context.
                    Router.createMain(context)
                            .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                            .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .start();
                    break;
                case 105: {//进入房间
                    // Missing extras default to 0 for the ids and -1 for the game type.
                    int rid = intent.getIntExtra("roomId", 0);
                    int anchorUid = intent.getIntExtra("anchor_uid", 0);
                    int channelId = intent.getIntExtra("channelId", 0);
                    int anchorCcid = intent.getIntExtra("anchor_ccid", 0);
                    int gameType = intent.getIntExtra("game_type", -1);
                    UIHelper.buildEnterRoom(context, rid, channelId).setCcid(anchorCcid).setAnchorUid(anchorUid)
                            .setGameType(gameType).enter();
                    break;
                }
                case 104:
                    // The intent carries ccRecordAppIntra as both key and value.
                    openIntent.putExtra("ccRecordAppIntra", "ccRecordAppIntra");
                    bringAppToFront();
                    AppStartRouterHelper.redirectByIntent(AppContext2.getTopActivity(), openIntent);
                    break;
                case 106: {
                    String action = intent.getStringExtra("action");
                    // Only msg_type 19 keeps its own flag. Any other value, including the default
                    // 10 and the call type 22, becomes CCMsgPush/10.
                    openIntent.putExtra("notifyFlag", "CCMsgPush/" + (intent.getIntExtra("msg_type", 10) == 19 ? 19 : 10)).putExtra("action", action);
                    openIntent.putExtra("msg_id", intent.getStringExtra("msg_id"));
                    BusinessUtil.reportPushMessage(intent.getStringExtra("type_id"), intent.getStringExtra("msg_id"), intent.getStringExtra("title"));
                    reportNotificationClick(intent);
                    // Returns at once unless msg_type is 22.
                    reportCallFansClick(intent);
                    bringAppToFront();
                    AppStartRouterHelper.redirectByIntent(AppContext2.getTopActivity(), openIntent);
                    break;
                }
                case 102: {
                    int rid = intent.getIntExtra("roomId", 0);
                    int cid = intent.getIntExtra("channelId", 0);
                    int uid = intent.getIntExtra("uid", 0);
                    // The flag suffixes 2, 10, 12 and 19 used here are the same numbers as the
                    // push types that NGPushClientReceiver dispatches on.
                    openIntent.putExtra("notifyFlag", "CCMsgPush/2").putExtra("roomId", rid).putExtra("channelId", cid).putExtra("uid", intent.getIntExtra("uid", 0)).putExtra("cuteid", intent.getIntExtra("cuteid", 0)).putExtra("nickname", intent.getStringExtra("nickname"));
                    BusinessUtil.reportRoomClickEvent(
                            "clk_mob_4_1",
                            rid,
                            cid,
                            uid,
                            -2);
                    reportNotificationClick(intent);
                    bringAppToFront();
                    AppStartRouterHelper.redirectByIntent(AppContext2.getTopActivity(), openIntent);
                    break;
                }
                case 108: {
                    String link = intent.getStringExtra("link");
                    openIntent.putExtra("notifyFlag", "CCMsgPush/12").putExtra("link", link);
                    openIntent.putExtra("msg_id", intent.getStringExtra("msg_id"));
                    BusinessUtil.reportPushMessage(intent.getStringExtra("type_id"), intent.getStringExtra("msg_id"), intent.getStringExtra("title"));
                    reportNotificationClick(intent);
                    bringAppToFront();
                    AppStartRouterHelper.redirectByIntent(AppContext2.getTopActivity(), openIntent);
                    break;
                }
                case 103: { // 联系人消息，进入聊天页面
                    String clkEvent = "clk_mob_4_3";
                    // Defaults to the click event clk_mob_4_3. Only FRIEND_SINGLE_CHAT adds the
                    // contact id and nickname and switches to clk_mob_4_4.
                    NotificationUtil.ContactNotifyType contactType = (NotificationUtil.ContactNotifyType) intent.getSerializableExtra(
                            "contactType");
                    openIntent.putExtra("contactType", contactType);
                    if (contactType == NotificationUtil.ContactNotifyType.FRIEND_SINGLE_CHAT) {
                        openIntent.putExtra("contactId", intent.getStringExtra("contactId"));
                        openIntent.putExtra("nickname", intent.getStringExtra("nickname"));
                        clkEvent = "clk_mob_4_4";
                    }
                    // KEFU_CHAT maps to 19. Every other contact type, including a missing one,
                    // maps to 6.
                    openIntent.putExtra("notifyFlag", "CCMsgPush/" + (contactType == NotificationUtil.ContactNotifyType.KEFU_CHAT ? 19 : 6));
                    BusinessUtil.reportClickEvent(clkEvent, -2, -2);
                    bringAppToFront();
                    AppStartRouterHelper.redirectByIntent(AppContext2.getTopActivity(), openIntent);
                    break;
                }

                // Type 109 is consumed with no action.
                case 109:
                    break;
                default:
                    bringAppToFront();
                    AppStartRouterHelper.redirectByIntent(AppContext2.getTopActivity(), openIntent);
                    break;
            }
        } catch (Exception e) {
            // A failure anywhere in the switch is logged and the broadcast ends. Steps already
            // done, such as reports, are not undone.
            Logger.error("onReceive error", e);
        }
    }

    private void reportCallFansClick(Intent intent) {
        // Both checks must pass: msg_type 22 and an extra_obj of type SolneNiaCallFansBC. An
        // absent extra fails the instanceof test, so the cast below cannot fail.
        if (intent.getIntExtra("msg_type", 10) != 22) {
            return;
        }

        if (!(intent.getSerializableExtra("extra_obj") instanceof SolneNiaCallFansBC)) {
            return;
        }

        SolneNiaCallFansBC mContent = (SolneNiaCallFansBC) intent.getSerializableExtra("extra_obj");
        String mMsgId = intent.getStringExtra("msg_id");
        String body = intent.getStringExtra("content");

        // Uses the same fields as the call show event but under clk_new_3_100_1, with
        // message_content read from the "content" extra.
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_3_100_1")
                .addRoomInfo(mContent.roomid, mContent.channelid)
                .addMainInfo(ReportInfo.create()
                        .put("type", mContent.bc_type == 1 ? "\u7528\u6237\u53ec\u5524" : "\u5385\u53ec\u5524")
                        .put("message_id", mMsgId)
                        .put("message_content", body))
                .addOtherInfo(ReportInfo.create()
                        .put("call_back_uid", mContent.bc_type == 1 ? mContent.uid : mContent.masterUid)
                        .put("if_MC", mContent.is_host))
                .setAnchorUid(mContent.masterUid)
                .addLogFromPage("G10321", "326175").send();
    }


    private static void bringAppToFront() {
        // Does nothing without a top activity. Otherwise it moves that activity's task to the
        // front, and MOVE_TASK_WITH_HOME places the home screen behind it.
        if (AppContext2.getTopActivity() == null) {
            return;
        }
        ActivityManager am = (ActivityManager) AppContext2.getTopActivity().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.moveTaskToFront(AppContext2.getTopActivity().getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
        }
    }

    private static void reportNotificationClick(Intent data) {
        if (data == null) {
            return;
        }

        // Missing ints report as 0 and missing strings as "null". last_status is read from the
        // app_active_state extra.
        int rid = data.getIntExtra("roomId", 0);
        int cid = data.getIntExtra("channelId", 0);
        int uid = data.getIntExtra("uid", 0);
        int msgType = data.getIntExtra("msg_type", 0);
        String lastStatus = data.getStringExtra("app_active_state");
        String link = data.getStringExtra("link");
        String action = data.getStringExtra("action");

        List<String> params = new ArrayList<>();
        params.add("rid=" + rid);
        params.add("cid=" + cid);
        params.add("uid=" + uid);
        params.add("link=" + link);
        params.add("action=" + action);
        params.add("type=" + msgType);
        params.add("last_status=" + lastStatus);

        ReportUtil.submitReport(AppContext2.getApplication(), "cc_notification_click", params);
    }
}
