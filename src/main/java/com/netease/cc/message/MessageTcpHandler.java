/*
 * Builds and sends message-related TCP requests, and turns incoming pushes and replies into stored
 * notifications and conversation entries. The single instance registers itself on EventBus when it
 * is created, so its onEvent handler only starts receiving SID8194Event replies after getInstance
 * has been called once. The three notification methods follow one sequence: fill a
 * NotificationMessage, insert it through NotificationMsgDbUtil, post it on EventBus, save an entry
 * for the shared "-1001" conversation through LastMessageStore, then ask UnreadStateManager to
 * refresh. In onEvent, cid 2 replies store live-start reminders and send the handled sender ids
 * back, and cid 4 replies mark friend chat settings in the database.
 */
package com.netease.cc.message;

import android.content.Context;

import androidx.annotation.Nullable;

import app.ui.common.AppContext2;
import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import com.netease.cc.common.config.SettingConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID8194Event;
import com.netease.cc.message.sqlite.AnchorInviteDbUtil;
import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.message.sqlite.NotificationMsgDbUtil;
import com.netease.cc.util.ToastUtil;

import db.LastMessageStore;
import db.MessageConstants;

import im.UnreadStateManager;

import app.room.OrderInfo;

import notification.NotificationMessage;

import user.session.UserDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息相关的 Tcp handler。
 *
 */
public class MessageTcpHandler {

    private static final String TAG = "MessageTcp";
    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully built instance, not a partly constructed one.
     */
    private static volatile MessageTcpHandler instance;

    private MessageTcpHandler() {
        // Registering here ties event delivery to construction, so nothing reaches onEvent until
        // the first getInstance call.
        EventBusRegisterUtil.register(this);
    }

    private Context getContext() {
        return AppContext2.getApplication();
    }

    public static MessageTcpHandler getInstance() {
        // The first check runs without the lock so later calls stay cheap. The second check,
        // inside the lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (MessageTcpHandler.class) {
                if (instance == null) {
                    instance = new MessageTcpHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Sends back the ids gathered from one cid 2 reply, wrapped in a map under "messageIds". The
     * list can be empty when every sender entry was null, and it is still sent. A JSONException is
     * only logged, and then nothing is sent.
     */
    private void  sendMessageIds(List<Integer> uids) {
         JsonData data = JsonData.obtain();

        try {
            Map<String,Object> map = new HashMap<>();
            map.put("messageIds",uids);
            data.mJsonData.put("",map);
            TCPClient.getInstance(getContext()).send(8194, 5,  8194, 5, data, false, false);

        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

 
    /**
     * 根据 uid 删除聊天消息，非 clearAll 时带上 msgId（为空时随机生成）。
     *
     * @param uid uid
     * @param msgId msgId
     * @param clearAll clearAll
     */
    public void sendDeleteMessage(String uid, @Nullable String msgId, boolean clearAll) {

        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("uid", uid);
            String tip;
            // A single delete needs a message id, so a missing one is replaced by a random UUID. A
            // clearAll request carries only the uid and leaves the toast text empty.
            if (!clearAll) {
                if (msgId == null) {
                    msgId = UUID.randomUUID().toString();
                }
                tip = ResHelper.getFormattedString(R.string.txt_deleted);
                data.mJsonData.put("msgid", msgId);
            } else {
                tip = "";
            }

            // The request is sent before any reply arrives, and the toast that follows does not
            // wait for the server to confirm.
            TCPClient.getInstance(getContext()).send(11, 105, data, true, false);

            ToastUtil.show(AppContext2.getContext(), tip, 0);

        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage(), false);
        }
    }

    public void requestUnreadCount() {
        JsonData data = JsonData.obtain();
        try {
            // The uid comes from UserDataManager at call time. A JSONException is only logged, and
            // no request is sent.
            data.mJsonData.put("uid", UserDataManager.getUidStr());
            TCPClient.getInstance(getContext()).send(0xA0E0, 1, 0xA0E0, 1, data, true, false);

        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage(), false);
        }
    }

    /**
     * @param uid     请求者uid
     * @param msgType 消息TYPE
     */
    public void requestMsgSetting(int uid, int msgType) {
        JsonData data = JsonData.obtain();
        try {
            // uid and msgType go into their own nested object, not the top level of the request.
            JSONObject uidObj = new JSONObject();
            uidObj.put("uid", uid);
            uidObj.put("msgType", msgType);
            data.mJsonData.put("", uidObj);
            // 0x2002 is 8194 in decimal, the same value that sendMessageIds and
            // sendSubscribeSettings use.
            TCPClient.getInstance(getContext()).send(0x2002, 4, 0x2002, 4, data, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, "fetchMsgSettingInfo json error", e, false);
        }
    }

    /**
     * 处理通知，存入 DB，并发送 EventBus
     *
     * @param notificationType notificationType
     * @param objectType       objectType
     * @param cuteid           cuteid
     * @param nick             nick
     * @param uid              uid
     * @param gid              gid
     * @param msg              msg
     * @param platform         platform
     * @param portraitType     portraitType
     * @param portraitUrl      portraitUrl
     * @param wealth           wealth
     * @param noble            noble
     * @param result           result
     * @param active           active
     * @param detailInfo       detailInfo
     */
    public void saveAndPostNotification(int notificationType, String objectType, String cuteid,
                                        String nick, String uid, String gid, String msg,
                                        String platform, int portraitType, String portraitUrl,
                                        int wealth, String noble, String result, int active,
                                        String detailInfo) {
        // Every field is copied straight from a parameter, with a few mappings that differ from
        // the parameter names. platform becomes senderName, noble becomes extra, result becomes
        // remark and objectType becomes notificaExtraContent. Callers must keep to that argument
        // order.
        NotificationMessage notificationMessage = new NotificationMessage();

        notificationMessage.notificaType = notificationType;
        notificationMessage.notificaExtraContent = objectType;
        notificationMessage.ccid = cuteid;
        notificationMessage.nick = nick;
        notificationMessage.uid = uid;

        notificationMessage.groupId = gid;
        notificationMessage.notificaContent = msg;
        notificationMessage.senderName = platform;
        notificationMessage.wealth = wealth;
        notificationMessage.pType = portraitType;
        notificationMessage.pUrl = portraitUrl;

        notificationMessage.extra = noble;
        notificationMessage.remark = result;
        notificationMessage.active = active;

        // The time is epoch milliseconds turned into a string by concatenation, the same form the
        // two push handlers below use.
        notificationMessage.notificaTime = System.currentTimeMillis() + "";

        NotificationMsgDbUtil.insertLastNotification(notificationMessage);

        EventBus.getDefault().post(notificationMessage);

        // The conversation entry takes detailInfo as its preview text, not msg, and records the
        // notification's uid. The add-friend and refusal handlers use the same "-1001" id and type
        // 7.
        LastMessageStore.saveMessage(
                "-1001",
                7,
                detailInfo,
                System.currentTimeMillis(),
                MessageConstants.CONTACTS_NOTIFICATION,
                "",
                -1,
                -1,
                "",
                notificationMessage.uid,
                DateUtils2.getCurrentDateTime(),
                true,
                ""
        );

        UnreadStateManager.runRefreshOnUiThread();
    }

    /**
     * Turns an add-friend push into a notification and returns quietly on null input. Fields
     * missing from the JSON fall back to the org.json opt defaults: an empty string for text and 0
     * for numbers.
     */
    public void handleAddFriendPush(final JSONObject jsonNotification) {
        if (jsonNotification == null) {
            return;
        }

        String msg = jsonNotification.optString("msg");
        String nick = jsonNotification.optString("nick");

        NotificationMessage notificationMessage = new NotificationMessage();

        // Type is fixed at 1 and state at 2. The raw msg goes into notificaExtraContent, while the
        // displayed content is the localized add-friend sentence with the nick filled in.
        notificationMessage.notificaType = 1;
        notificationMessage.notificaExtraContent = msg;
        notificationMessage.ccid = jsonNotification.optString("cuteid");
        notificationMessage.nick = nick;
        notificationMessage.uid = jsonNotification.optString("uid");

        notificationMessage.groupId = jsonNotification.optString("groupid");
        notificationMessage.notificaContent = ResHelper.getFormattedString(R.string.tcp_tip_addfriend, notificationMessage.nick);
        notificationMessage.senderName = nick;
        notificationMessage.notificaState = 2;
        notificationMessage.pType = jsonNotification.optInt("portrait_type");
        notificationMessage.pUrl = jsonNotification.optString("portrait_url");

        notificationMessage.extra = "";
        notificationMessage.remark = "";
        notificationMessage.active = -1;

        notificationMessage.notificaTime = System.currentTimeMillis() + "";

        notificationMessage.fromType = jsonNotification.optInt("f_type");
        notificationMessage.fromDesc = jsonNotification.optString("f_desc");
        // With a detail object, wealth and active default to -1 when absent, and noble and
        // isAnchor default to 0. Without one, wealth keeps its NotificationMessage default and
        // active stays at the -1 set above.
        JSONObject infoJsonObj = jsonNotification.optJSONObject("detail");
        if (infoJsonObj != null) {
            notificationMessage.wealth = infoJsonObj.optInt("wealth", -1);
            notificationMessage.noble = infoJsonObj.optInt("noble");
            notificationMessage.isAnchor = infoJsonObj.optInt("is_anchor");
            notificationMessage.active = infoJsonObj.optInt("active", -1);
        }

        NotificationMsgDbUtil.insertLastNotification(notificationMessage);

        EventBus.getDefault().post(notificationMessage);

        // The preview saved here is the formatted add-friend sentence, so the conversation list
        // shows the same text as the notification.
        LastMessageStore.saveMessage(
                "-1001",
                7,
                notificationMessage.notificaContent,
                System.currentTimeMillis(),
                MessageConstants.CONTACTS_NOTIFICATION,
                "",
                -1,
                -1,
                "",
                notificationMessage.uid,
                DateUtils2.getCurrentDateTime(), true, ""
        );

        UnreadStateManager.runRefreshOnUiThread();
    }

    /**
     * Works like handleAddFriendPush, except that type, wealth and active come from the caller, no
     * detail object is read, and the content gets a suffix.
     */
    public void handleRefusalPush(final JSONObject jsonNotification, int notificationType, int wealth, int active) {
        if (jsonNotification == null) {
            return;
        }

        String msg = jsonNotification.optString("msg");
        String nick = jsonNotification.optString("nick");

        // True only when auto_reject is present and exactly "1"; any other value, such as "0" or
        // "true", gives false.
        boolean notShowMessage = StringUtils.isNotEmpty(jsonNotification.optString("auto_reject")) && jsonNotification.optString("auto_reject").equals("1");
        // Suffix choice: a non-empty msg wins, so msg "busy" gives ":busy". With no msg and
        // auto_reject "1", the localized auto-refusal postscript is used after a colon. Otherwise
        // there is no suffix.
        String showString = StringUtils.isNotEmpty(jsonNotification.optString("msg")) ? ":" + jsonNotification.optString("msg") : (
                notShowMessage ? ":" + ResHelper.getFormattedString(R.string.message_tip_postscript_refuse) : ""
        );

        NotificationMessage notificationMessage = new NotificationMessage();

        notificationMessage.notificaType = notificationType;
        notificationMessage.notificaExtraContent = msg;
        notificationMessage.ccid = jsonNotification.optString("cuteid");
        notificationMessage.nick = nick;
        notificationMessage.uid = jsonNotification.optString("uid");

        notificationMessage.groupId = jsonNotification.optString("groupid");
        // The localized refusal sentence comes first and the suffix follows it, e.g. the refusal
        // text followed by ":busy".
        notificationMessage.notificaContent = ResHelper.getFormattedString(R.string.tcp_tip_refusalfriendapply) + showString;
        notificationMessage.senderName = nick;
        notificationMessage.wealth = wealth;
        notificationMessage.pType = jsonNotification.optInt("portrait_type");
        notificationMessage.pUrl = jsonNotification.optString("portrait_url");

        notificationMessage.extra = "";
        notificationMessage.remark = "";
        notificationMessage.active = active;

        notificationMessage.notificaTime = System.currentTimeMillis() + "";

        NotificationMsgDbUtil.insertLastNotification(notificationMessage);

        EventBus.getDefault().post(notificationMessage);
        // 这里存入最后一条消息的时候，针对content消息内容，做一个特殊处理
        // 拼接上发这条消息的消息主人
        LastMessageStore.saveMessage(
                "-1001",
                7,
                nick + notificationMessage.notificaContent,
                System.currentTimeMillis(),
                MessageConstants.CONTACTS_NOTIFICATION,
                "",
                -1,
                -1,
                "",
                notificationMessage.uid,
                DateUtils2.getCurrentDateTime(), true, ""
        );

        UnreadStateManager.runRefreshOnUiThread();
    }

    /**
     * 设置主播开播以及音频开播订阅开关
     */
    public void sendSubscribeSettings() {
        JsonData data = JsonData.obtain();

        try {
            // Builds the body as an object whose "data" key holds an array of two subscription
            // entries. That object is then nested into the request.
            JSONObject jsonObject = new JSONObject();
            JSONArray subscribeJsonArray = new JSONArray();

            JSONObject audioSubscribeJson = new JSONObject();

            JSONObject officialSubscribeJson = new JSONObject();

            // 主播开播提醒的订阅
            officialSubscribeJson.put("msgType", 2);
            // Each isSubscribe is 1 when the saved switch in SettingConfig is on and 0 when it is
            // off. The value is read fresh on every call.
            officialSubscribeJson.put("isSubscribe", SettingConfig.getAnchorNtSettingState() ? 1 : 0);
            // 收听开播的订阅
            audioSubscribeJson.put("msgType", 23);
            audioSubscribeJson.put("isSubscribe", SettingConfig.getSolneNiaOpenLiveNtState() ? 1 : 0);

            // The audio entry is added to the array before the anchor entry, so the array order is
            // msgType 23 then msgType 2.
            subscribeJsonArray.put(audioSubscribeJson);
            subscribeJsonArray.put(officialSubscribeJson);

            jsonObject.put("data", subscribeJsonArray);

            data.mJsonData.put("", jsonObject);

            // A JSONException while building the body is only logged, and then nothing is sent.
            TCPClient.getInstance(getContext()).send(0x2002, 1, 0x2002, 1, data, true, false);

        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Uses ThreadMode.BACKGROUND, so EventBus calls this off the main thread and the database
     * writes below do not block the UI. Only cid values 2 and 4 do anything.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID8194Event event) {
        switch (event.cid) {
            case 2:
                    JsonData resultData = event.mData;
                    // Only a result of 0 is processed; other results skip the whole reply.
                    if (event.result == 0) {
                        try {
                            List<Integer> uids = new ArrayList<>();
                            JSONArray dataJson = resultData.mJsonData.optJSONArray("");
                            if (dataJson != null) {
                                // Walks the reply items and reads only those with msgType 2; all
                                // other types are passed over.
                                for (int i = 0; i < dataJson.length(); i++) {
                                    JSONObject item = dataJson.optJSONObject(i);
                                    int msgType = item.optInt("msgType");
                                    // 开播提醒
                                    if (msgType == 2) {

                                        JSONArray senderInfo =  item.optJSONArray("sender_info");
                                        if(  senderInfo != null && senderInfo.length() >0){
                                            for (int j = 0; j < senderInfo.length(); j++) {
                                                JSONObject sender = senderInfo.optJSONObject(j);
                                                if ( sender != null){
                                                    JSONObject messageObject = sender.optJSONObject("lasterMsg");
                                                    JSONObject detailObject = messageObject.optJSONObject("detail");
                                                    // OrderInfo fields are reused to hold a reminder.
                                                    // cover holds the sender id, url the message
                                                    // content, count the sender ccid and timestamp the
                                                    // send time. roomType is the msgType, which is
                                                    // always 2 here.
                                                    OrderInfo orderInfo = new OrderInfo();
                                                    orderInfo.roomType = msgType;
                                                    orderInfo.cover = sender.optString("sender");
                                                    orderInfo.timestamp = messageObject.optInt("sendTime");
                                                    orderInfo.url = messageObject.optString("content");
                                                    orderInfo.count = messageObject.optInt("sender_ccid");

                                                    try {
                                                        // desc becomes a JSON string holding roomId,
                                                        // channelId, ptype (-1 when absent), purl and the
                                                        // sender nick. locked is true only when mobile
                                                        // equals 1.
                                                        JSONObject detailInfo = new JSONObject();
                                                        detailInfo.put("roomId", detailObject.optInt("roomId"));
                                                        detailInfo.put("channelId", detailObject.optInt("channelId"));
                                                        detailInfo.put("ptype", detailObject.optInt("ptype", -1));
                                                        detailInfo.put("purl", detailObject.optString("purl"));
                                                        String nickName = messageObject.optString("senderNick");
                                                        detailInfo.put("nickname", nickName);
                                                        orderInfo.desc = detailInfo.toString();
                                                        orderInfo.locked = detailObject.optInt("mobile") == 1;

                                                        // The "-2001" conversation preview is the sender
                                                        // nick followed by the content, e.g. nick "A" and
                                                        // content " is live" give "A is live". It is saved
                                                        // before the reminder row is added.
                                                        LastMessageStore.buildAndSaveMessage("-2001", 2, nickName + orderInfo.url, System.currentTimeMillis(), MessageConstants.PLAY_NOTIFICATION, "", 0, -1, "", orderInfo.cover, DateUtils2.getCurrentDateTime(), true, false, "");
                                                    } catch (JSONException e) {
                                                        Logger.warn("mark", "parse anchor message detail error", e, false);
                                                        // If building desc fails, desc is set to empty, but
                                                        // the reminder is still stored and its sender id is
                                                        // still collected.
                                                        orderInfo.desc = "";
                                                    }

                                                    AnchorInviteDbUtil.addAnchorInviteMessage(orderInfo);
                                                    // The sender id string is parsed to an int for the
                                                    // list that is sent back through sendMessageIds.
                                                    uids.add(StringUtils.parseInt(orderInfo.cover));
                                                }
                                            }
                                            // 将已处理的发送者 id 回传给服务器
                                            sendMessageIds(uids);
                                        }
                                    }
                                }
                            }
                        } catch ( Exception e){
                            // Any exception while reading the reply is logged and ends processing
                            // of the remaining items.
                            Logger.warn("TCPClient",e);
                        }
                    }

                break;
            case 4:
                // Reads only msgType 6 entries and stores state 1 in the friend chat settings for
                // each id in their subIds array. Other types, or a missing or empty subIds array,
                // change nothing. The result field is not checked here.
                resultData = event.mData;
                if (resultData != null && resultData.mJsonData != null) {
                    JSONArray msgSettingArray = resultData.mJsonData.optJSONArray("");
                    if (msgSettingArray != null) {
                        for (int i = 0; i < msgSettingArray.length(); ++i) {
                            final JSONObject jsonObj = msgSettingArray.optJSONObject(i);
                            if (jsonObj != null) {
                                int msgType = jsonObj.optInt("msgType");
                                if (msgType == 6) {
                                    JSONArray settingArray = jsonObj.optJSONArray("subIds");
                                    if (settingArray != null && settingArray.length() > 0) {
                                        for (int j = 0; j < settingArray.length(); j++) {
                                            FriendMsgDbUtil.saveFriendCharSettingStateToDB(settingArray.optString(j), 1);
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
                break;
            default:
                break;
        }

    }
}
