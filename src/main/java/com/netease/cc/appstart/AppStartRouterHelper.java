/*
 * Routes an Intent that started the app to a destination screen. canRedirect tells whether an
 * Intent carries anything to route. The three redirectByIntent* entry points check in the same
 * order: a data URI first, then an ACTION_SEND share with a MIME type, then a "notifyFlag" push
 * extra of the form "CCMsgPush/<type>". They differ in what happens when nothing matches or an
 * exception occurs: redirectByIntent opens the main activity, redirectByIntentCallback hands off
 * to the callback, and redirectByIntent4CCMain does nothing. Push routing reads the numeric type
 * after the slash and builds a report string from "msg_id" before it dispatches.
 */
package com.netease.cc.appstart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import app.component.ServiceRegistry;
import app.services.IxtaRiaService2;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.common.log.Logger;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.message.share.CCShareActivity;
import com.netease.cc.push.NotificationUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.share.ShareItemModel;
import com.netease.cc.share.ShareTools;
import com.netease.cc.util.CcSchemeParseHelper;

import app.room.keys.MobTicketKeys;
import app.room.exit.RoomExitManager;
import login.tcp2.Router;

import launch.AudioHallLongClickEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import os.ChatMessage;


public class AppStartRouterHelper {
    private static final String TAG = "AppStartRouterHelper";

    /**
     * Returns true for a non-empty data string, a "notifyFlag" or "ccRecordAppIntra" extra, or
     * ACTION_SEND with a non-null type. Any exception while reading the intent is logged and the
     * result stays false. For example, ACTION_SEND with a null type and no extras gives false. An
     * intent with only "ccRecordAppIntra" passes here but reaches the main-activity branch in
     * redirectByIntent.
     */
    public static boolean canRedirect(Intent intent) {
        boolean result = false;
        try {
            String data = intent.getDataString();
            String action = intent.getAction();
            String type = intent.getType();
            if (StringUtils.isNotEmpty(data) || intent.hasExtra("notifyFlag") || intent.hasExtra("ccRecordAppIntra")
                    || (Intent.ACTION_SEND.equals(action) && type != null)) {
                Logger.info(TAG, "canRedirect true", true);
                result = true;
            }
        } catch (Exception e) {
            Logger.warn(TAG, "canRedirect exception", e);
        }
        return result;
    }

    /**
     * Looks up IxtaRiaService2 in the registry and resets it. When no implementation is
     * registered, it does nothing. The push handlers call it before they route contact messages.
     */
    private static void notifyServiceStart() {
        IxtaRiaService2 ixtaRiaService2 = ServiceRegistry.getService(IxtaRiaService2.class);
        if (ixtaRiaService2 != null) {
            ixtaRiaService2.resetIxtaRia();
        }
    }

    /**
     * Reads the "_data" column of the first row returned for the URI. It returns null when the
     * query yields no cursor, and "" when the cursor has no rows or the column read throws. The
     * cursor is closed on every path that got one.
     */
    private static String getFilePathFromUri(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        String path = "";
        if (cursor.moveToFirst()) {
            try {
                path = cursor.getString(cursor.getColumnIndex("_data"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return path;
    }

    /**
     * Falls back to the application context when no activity is passed, so Router calls can still
     * build and start their intents.
     */
    private static Context getSafeContext(Activity mActivity) {
        if (mActivity != null) {
            return mActivity;
        }
        return AppContext2.getApplication();
    }

    /**
     * The contact id is passed to the "friendchat" route under the key "uid".
     */
    private static void intentFriendChat(Activity mActivity, String contactId) {
        Router.createForClassName(getSafeContext(mActivity), "friendchat")
                .putString("uid", contactId).start();
        Logger.info(TAG, "intent to intentFriendChat mActivity: " + mActivity, true);
    }

    private static void intentMessageMain(Activity mActivity) {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing message-center instance to the top and closes
        // the activities above it, instead of stacking a duplicate.
        Router.createForClassName(getSafeContext(mActivity), "MessageEnterActivity")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .start();

        Logger.info(TAG, "intent to intentMessageMain mActivity: " + mActivity, true);
    }


    /**
     * Order matters: a non-empty data string wins even if the intent is also ACTION_SEND or
     * carries a notifyFlag. Every other case ends at the main activity, including a flag without
     * the push prefix and any exception thrown while routing.
     */
    public static void redirectByIntent(Activity mActivity, Intent intent) {
        try {
            Logger.info(TAG, "redirectByIntent", true);

            String data = intent.getDataString();
            String action = intent.getAction();
            String type = intent.getType();
            if (StringUtils.isNotEmpty(data)) {//跳转到指定页面
                Logger.info(TAG, "redirectByIntent data:" + data, true);
                CcSchemeParseHelper.parseSchemeOnAppStart(mActivity, data, null);
            } else if (Intent.ACTION_SEND.equals(action) && type != null) {//分享
                Logger.info(TAG, "redirectByIntent ACTION_SEND", true);
                redirectShareIntent(mActivity, intent, type);
            } else {
                String notifyFlag = intent.getStringExtra("notifyFlag");
                // Only flags starting with "CCMsgPush/" count as pushes. For example,
                // "CCMsgPush/10" is routed as push type 10, while "Other/10" falls through to the
                // main activity.
                if (StringUtils.isNotEmpty(notifyFlag) && notifyFlag.startsWith(
                        "CCMsgPush/")) {//推送消息
                    redirectPush(mActivity, notifyFlag, intent);
                } else {
                    intentMainActivity(mActivity);

                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "redirectByIntent Exception", e);
            intentMainActivity(mActivity);

        }


    }

    /**
     * Runs the same dispatch as redirectByIntent but never opens the main activity itself.
     */
    public static void redirectByIntentCallback(Activity mActivity, Intent intent, AudioHallLongClickEvent callback) {
        try {
            Logger.info(TAG, "redirectByIntent_callback", true);
            String data = intent.getDataString();
            String action = intent.getAction();
            String type = intent.getType();
            if (StringUtils.isNotEmpty(data)) {//跳转到指定页面
                Logger.info(TAG, "redirectByIntent_callback data:" + data, true);
                CcSchemeParseHelper.parseSchemeOnAppStart(mActivity, data, null);

            } else if (Intent.ACTION_SEND.equals(action) && type != null) {//分享
                Logger.info(TAG, "redirectByIntent_callback ACTION_SEND", true);
                redirectShareIntent(mActivity, intent, type);
            } else {
                String notifyFlag = intent.getStringExtra("notifyFlag");
                if (StringUtils.isNotEmpty(notifyFlag) && notifyFlag.startsWith(
                        "CCMsgPush/")) {//推送消息
                    redirectPushCallback(mActivity, notifyFlag, intent, callback);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "redirectByIntent_callback Exception", e);

        }
        // This call sits outside the try/catch, so the callback fires on every path: after a data
        // or share redirect, after push routing, after an exception, and when nothing matched.
        redirectToMain(callback);

    }

    /**
     * Has no fallback. An intent that matches no branch, or one that throws, leaves the current
     * screen unchanged apart from the error log.
     */
    public static void redirectByIntent4CCMain(Activity mActivity, Intent intent) {
        try {
            Logger.info(TAG, "redirectByIntent4CCMain", true);
            String data = intent.getDataString();
            String action = intent.getAction();
            String type = intent.getType();
            if (StringUtils.isNotEmpty(data)) {//跳转到指定页面
                Logger.info(TAG, "redirectByIntent4CCMain data:" + data, true);
                CcSchemeParseHelper.parseSchemeOnAppStart(mActivity, data, null);

            } else if (Intent.ACTION_SEND.equals(action) && type != null) {//分享
                Logger.info(TAG, "redirectByIntent4CCMain ACTION_SEND", true);
                redirectShareIntent(mActivity, intent, type);
            } else {
                String notifyFlag = intent.getStringExtra("notifyFlag");
                if (StringUtils.isNotEmpty(notifyFlag) && notifyFlag.startsWith(
                        "CCMsgPush/")) {//推送消息
                    redirectPush(mActivity, notifyFlag, intent);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "redirectByIntent4CCMain Exception", e);
        }
    }


    //处理推送消息的跳转
    private static void redirectPush(Activity mActivity, String notifyFlag, Intent intent_) {
        // Parses the text after the first "/"; for example, "CCMsgPush/6" gives push type 6.
        int pushType = StringUtils.parseInt(notifyFlag.substring(notifyFlag.indexOf("/") + 1));
        Logger.info(TAG, "redirect pushType:" + pushType, true);
        String jsonInfo = "";
        JSONObject json = new JSONObject();
        // With msg_id "abc", {"message_id":"abc"} is passed with the tag to
        // MobTicketKeys.buildKeyInfo. Without msg_id, jsonInfo is just the bare tag. Only cases 10
        // and 12 forward jsonInfo to the scheme parser.
        if (StringUtils.isNotEmpty(intent_.getStringExtra("msg_id"))) {
            try {
                json.put("message_id", intent_.getStringExtra("msg_id"));
            } catch (JSONException e) {
                Logger.error(TAG, e);
            }
            jsonInfo = MobTicketKeys.buildKeyInfo("mob-sys-push-message", json);
        } else {
            jsonInfo = "mob-sys-push-message";
        }
        switch (pushType) {
            case 2://房间广播推送
                // Missing room or channel extras default to 0.
                int roomId = intent_.getIntExtra("roomId", 0);
                int channelId = intent_.getIntExtra("channelId", 0);

                EnterRoomBuilder builder = new EnterRoomBuilder(mActivity);
                builder.setRoomIds(roomId, channelId).setIntentPath(IntentPath.REDIRECT_NOTIFY)
                        .setJoinType("mob-broadcast-notice").enter();
                // The launching activity is finished only when AppContext2 reports the app is not
                // in the foreground.
                if (!AppContext2.isAppInForeground(mActivity)) {
                    mActivity.finish();
                }


                break;
            case 10://通用通知跳转
                String scheme10 = intent_.getStringExtra("action");
                CcSchemeParseHelper.parseSchemeOnAppStart(mActivity, scheme10, jsonInfo);
                Logger.info(TAG, "redirect commonNotifyAction:" + scheme10, true);
                break;

            case 6:
            case 19://联系人消息

                notifyServiceStart();

                // Null when the intent has no "contactType" extra.
                NotificationUtil.ContactNotifyType notifyType = (NotificationUtil.ContactNotifyType) intent_
                        .getSerializableExtra("contactType");

                // Push type 19 reacts only to the two message-center kinds. Any other contact
                // type, including null, does nothing.
                if (19 == pushType) {
                    if (NotificationUtil.ContactNotifyType.CHAT_NOTICE_MIX == notifyType || NotificationUtil.ContactNotifyType.GROUP_FRIEND_TRIBE_CHAT == notifyType) {
                        intentMessageMain(mActivity);
                    }
                } else {
                    // With no contactType extra this switch throws NullPointerException. In
                    // redirectByIntent the outer catch then opens the main activity.
                    switch (notifyType) {
                        //好友 单聊消息
                        case FRIEND_SINGLE_CHAT:
                            String contactId = intent_.getStringExtra("contactId");
                            // While the user is in a room and channel, a ChatMessage event
                            // carrying the contact id is posted on EventBus instead of opening the
                            // chat screen.
                            if (ChannelDataController.getInstance().hasRoomAndChannel()) {
                                EventBus.getDefault().post(new ChatMessage(ChatMessage.TYPE_IMAGE, contactId));
                            } else {
                                intentFriendChat(mActivity, contactId);
                            }
                            break;
                        //消息中心
                        case CHAT_NOTICE_MIX:
                        case GROUP_FRIEND_TRIBE_CHAT:
                            intentMessageMain(mActivity);
                            break;

                        default:
                            break;
                    }
                }
                break;
            //链接跳转
            case 12:
                String link = intent_.getStringExtra("link");
                // Calls RoomExitManager to close the room activity and its float window before the
                // link is parsed.
                RoomExitManager.getInstance().closeActivityAndCloseFloatWindow();
                CcSchemeParseHelper.parseSchemeOnAppStart(mActivity, link, jsonInfo);
                break;
            // Unknown push types, including a suffix that parses to some other number, land on the
            // main activity.
            default:
                intentMainActivity(mActivity);
                break;
        }

    }

    /**
     * Mirrors redirectPush with three differences. The room broadcast case never finishes the
     * activity, the single-chat case always opens the chat screen without the room check, and
     * unknown types do nothing. The caller invokes the callback afterwards.
     */
    private static void redirectPushCallback(Activity mActivity, String notifyFlag, Intent intent_, AudioHallLongClickEvent callback) {
        int pushType = StringUtils.parseInt(notifyFlag.substring(notifyFlag.indexOf("/") + 1));
        Logger.info(TAG, "redirect pushType:" + pushType, true);
        String jsonInfo = "";
        JSONObject json = new JSONObject();
        if (StringUtils.isNotEmpty(intent_.getStringExtra("msg_id"))) {
            try {
                json.put("message_id", intent_.getStringExtra("msg_id"));
            } catch (JSONException e) {
                Logger.error(TAG, e);
            }
            jsonInfo = MobTicketKeys.buildKeyInfo("mob-sys-push-message", json);
        } else {
            jsonInfo = "mob-sys-push-message";
        }
        switch (pushType) {
            case 2://房间广播推送
                int roomId = intent_.getIntExtra("roomId", 0);
                int channelId = intent_.getIntExtra("channelId", 0);

                EnterRoomBuilder builder = new EnterRoomBuilder(mActivity);
                builder.setRoomIds(roomId, channelId).setIntentPath(IntentPath.REDIRECT_NOTIFY)
                        .setJoinType("mob-broadcast-notice").enter();


                break;
            case 10://通用通知跳转
                String scheme10 = intent_.getStringExtra("action");
                CcSchemeParseHelper.parseSchemeOnAppStart(mActivity, scheme10, jsonInfo);
                Logger.info(TAG, "redirect commonNotifyAction:" + scheme10, true);
                break;

            case 6:
            case 19://联系人消息

                notifyServiceStart();

                NotificationUtil.ContactNotifyType notifyType = (NotificationUtil.ContactNotifyType) intent_
                        .getSerializableExtra("contactType");

                if (19 == pushType) {
                    if (NotificationUtil.ContactNotifyType.CHAT_NOTICE_MIX == notifyType || NotificationUtil.ContactNotifyType.GROUP_FRIEND_TRIBE_CHAT == notifyType) {
                        intentMessageMain(mActivity);
                    }
                } else {
                    switch (notifyType) {
                        //好友 单聊消息
                        case FRIEND_SINGLE_CHAT:
                            String contactId = intent_.getStringExtra("contactId");
                            intentFriendChat(mActivity, contactId);
                            break;
                        //消息中心
                        case CHAT_NOTICE_MIX:
                        case GROUP_FRIEND_TRIBE_CHAT:
                            intentMessageMain(mActivity);
                            break;

                        default:
                            break;
                    }
                }
                break;
            //链接跳转
            case 12:
                String link = intent_.getStringExtra("link");
                RoomExitManager.getInstance().closeActivityAndCloseFloatWindow();
                CcSchemeParseHelper.parseSchemeOnAppStart(mActivity, link, jsonInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards a system share to CCShareActivity as a ShareItemModel stored under "share". The
     * MIME type and ACTION_SEND are copied onto the new intent. A null subject or text becomes "".
     */
    private static void redirectShareIntent(Activity mActivity, Intent intent, String type) {
        Intent i = new Intent(mActivity, CCShareActivity.class);
        String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        String url = "";
        if (StringUtils.isNotEmpty(text) && text.contains("http")) {
            url = text.substring(text.indexOf("http"));
        }
        // Image shares resolve the EXTRA_STREAM URI to a file path and build the model with kind
        // 1. All other types build it with kind 3 and ShareTools.codeWeibo.
        if (type.startsWith("image/")) {
            Bundle extras = intent.getExtras();
            Uri imgUri = (Uri) extras.getParcelable(Intent.EXTRA_STREAM);
            String imgPath = getFilePathFromUri(mActivity.getBaseContext(), imgUri);
            Logger.debug(TAG, "imgPath:" + imgPath + " | uri:" + imgUri.toString());
            ShareItemModel model = new ShareItemModel(subject == null ? "" : subject, text == null ? "" : text, imgPath,
                    url, 1, "");
            i.putExtra("share", model);
        } else {
            ShareItemModel model = new ShareItemModel(subject == null ? "" : subject, text == null ? "" : text, url, 3,
                    ShareTools.codeWeibo, "");
            i.putExtra("share", model);
        }
        i.setAction(Intent.ACTION_SEND);
        i.setType(type);
        mActivity.startActivity(i);
        // As in the room-push case, the launcher is finished only when the app is not in the
        // foreground.
        if (!AppContext2.isAppInForeground(mActivity)) {
            mActivity.finish();
        }
    }

    /**
     * CLEAR_TOP reuses an existing main activity and closes the activities above it.
     */
    private static void intentMainActivity(Activity mActivity) {

        Router.createMain(getSafeContext(mActivity))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .start();


        Logger.info(TAG, "intent to MainActivity mActivity: " + mActivity, true);

    }

    /**
     * Hands the callback an empty Intent. A null callback is only logged.
     */
    private static void redirectToMain(AudioHallLongClickEvent callback) {
        Logger.info(TAG, "redirectToMain ShowCCMainCallback: " + callback);
        if (callback != null) {
            callback.onShowCCMainFragment(new Intent());
        }
    }
}
