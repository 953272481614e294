/*
 * Turns instant-message pushes into system notifications and keeps pending ones in a local
 * push-message table so that later notifications can summarise them. init creates a single
 * instance, which registers on EventBus for customer-service chat events and subscribes to two TCP
 * broadcast streams, both gated by the message-notification setting. Each handler builds a
 * PushMessage and passes it to buildAndStoreNotification. That method reads the stored pushes,
 * picks a notification style and text from how the new message relates to them, then saves the new
 * message. clearPushMessagesIfLoggedIn empties the table.
 */
package com.netease.cc.message.manager;

import android.content.Context;

import com.netease.cc.common.config.SettingConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.dbutils.PushMsgDbUtil;
import com.netease.cc.database.common.PushMsg;
import com.netease.cc.message.R;
import com.netease.cc.message.chat.model.CustomerServiceChatMsgBean;
import com.netease.cc.model.PushMessage;
import com.netease.cc.push.NotificationUtil;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.TcpRxHelper;
import com.netease.cc.util.CcNotificationHelper;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import im.StrangerMsgManager;

import user.session.UserDataManager;

import contact.ContactInfo;

import functional.ThrowingPredicate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ImPushHelper {
    private static final String logTag = "IMPushHelper";
    /**
     * Shared filter for both broadcast streams that ignores the payload. It lets a push through
     * only while SettingConfig reports message notifications on, so pushes arriving while the
     * setting is off are dropped, not queued.
     */
    private ThrowingPredicate<JSONObject> messageFilter = new ThrowingPredicate<JSONObject>() {
        @Override
        public boolean test(JSONObject obj) throws Exception {
            return ImPushHelper.this.isNotifySettingOn();
        }
    };
    /**
     * Set once by init, and its only shown role is to turn later init calls into no-ops.
     */
    private static ImPushHelper instance = null;

    private ImPushHelper() {
        // Registering before subscribing leaves both event sources live once construction returns.
        // A second instance would register and subscribe again and show each notification twice,
        // which init prevents by building at most one.
        EventBusRegisterUtil.register(this);
        subscribePushes();
    }

    /**
     * Returns the nested "data" object when present and the object itself otherwise, so a wrapped
     * payload and a flat one are read the same way.
     */
    private JSONObject unwrapData(JSONObject data) {
        JSONObject inner = data.optJSONObject("data");
        return inner != null ? inner : data;
    }

    private boolean isNotifySettingOn() {
        return SettingConfig.getMsgNtSettingState();
    }

    /**
     * Maps a friend chat payload to a type 2, FRIEND-tagged PushMessage for the logged-in user.
     * buildAndStoreNotification can then give it the single-chat style with the sender's avatar
     * (ptype, purl) when every pending push shares its id.
     */
    private ContactInfo buildFriendNotification(JSONObject data) {
        PushMessage msg = new PushMessage();
        msg.content = data.optString("message");
        msg.uid = UserDataManager.getUidStr();
        msg.id = data.optString("uid");
        msg.name = data.optString("nick");
        msg.tag = PushMessage.PushMsgTag.FRIEND;
        msg.type = 2;
        msg.ptype = data.optInt("ptype");
        msg.purl = data.optString("purl");
        return buildAndStoreNotification(msg);
    }

    /**
     * Builds a type 8, KEFU-tagged message with the fixed id CC_KEFU_UID, the same id onEvent
     * checks to suppress notifications while that chat is open.
     */
    private ContactInfo buildKefuNotification(CustomerServiceChatMsgBean data) {
        PushMessage msg = new PushMessage();
        msg.content = data.message;
        msg.uid = UserDataManager.getUidStr();
        msg.id = "CC_KEFU_UID";
        msg.name = "CC客服";
        msg.tag = PushMessage.PushMsgTag.KEFU;
        msg.type = 8;
        msg.ptype = data.gmptype;
        msg.purl = data.gmpurl;
        return buildAndStoreNotification(msg);
    }

    // Builds the notification for the new message, taking the stored pending pushes into account, and stores the new one
    private ContactInfo buildAndStoreNotification(PushMessage data) {
        // Set by the first stored message that conflicts with the new one. mixedChatAndNotice is
        // set when one is chat-type and the other is not, and mixedNoticeTypes when both are
        // non-chat but of different type. With nothing stored or no conflict, both stay false.
        boolean mixedChatAndNotice;
        boolean mixedNoticeTypes;
        ContactInfo info = new ContactInfo();
        info.content = data.content;
        // Loaded before the insert at the end, so the list excludes the new message and count adds
        // it back: two stored pushes give count 3.
        List<PushMessage> currnetList = loadPushMessages();
        int count = currnetList.size() + 1;
        Iterator<PushMessage> it = currnetList.iterator();
        while (true) {
            if (!it.hasNext()) {
                mixedChatAndNotice = false;
                mixedNoticeTypes = false;
                break;
            }
            PushMessage msg = it.next();
            // Checked before the type comparison for each stored message, and the loop stops at
            // the first hit, so the earliest conflicting message alone decides which flag is set.
            if ((data.isChatTypeMessage() && msg.isNotChatTypeMessage()) || (data.isNotChatTypeMessage() && msg.isChatTypeMessage())) {
                mixedNoticeTypes = false;
                mixedChatAndNotice = true;
                break;
            }
            if (data.isNotChatTypeMessage() && msg.isNotChatTypeMessage() && data.type != msg.type) {
                mixedNoticeTypes = true;
                mixedChatAndNotice = false;
                break;
            }
        }
        // Either kind of mix collapses into a generic title plus a total count, dropping the
        // sender's name and text.
        if (mixedChatAndNotice) {
            info.notifyType = NotificationUtil.ContactNotifyType.CHAT_NOTICE_MIX;
            info.title = ResHelper.getString4(R.string.push_new_contact_msg);
            info.content = ResHelper.getString4(R.string.db_tip_newmessagenumber, Integer.valueOf(count));
        } else if (mixedNoticeTypes) {
            info.notifyType = NotificationUtil.ContactNotifyType.CONTACT_NOTICE;
            info.title = ResHelper.getString4(R.string.push_contact_notice_msg);
            info.content = ResHelper.getString4(R.string.db_tip_noticenumber, Integer.valueOf(count));
        } else {
            // num starts at 1 and gains one for each stored message whose id differs from the new
            // one, and newGroup stays true only if every stored id matches. Stored ids A and B
            // with new id A give num 2 and newGroup false; an empty store leaves num 1 and
            // newGroup true.
            data.num = 1;
            boolean newGroup = true;
            Iterator<PushMessage> storedIt = currnetList.iterator();
            while (storedIt.hasNext()) {
                PushMessage message = storedIt.next();
                if (!message.id.equals(data.id)) {
                    data.num++;
                    newGroup = false;
                }
            }
            // Types outside 1 to 8 leave title and notifyType unset and keep the new message's own
            // content, and a case that skips its count text likewise keeps that content.
            switch (data.type) {
                case 1:
                    info.notifyType = NotificationUtil.ContactNotifyType.CONTACT_NOTICE;
                    info.title = ResHelper.getString4(R.string.push_contact_notice_msg);
                    if (count > 1) {
                        info.content = ResHelper.getString4(R.string.db_tip_applyresultnumber, Integer.valueOf(count));
                        break;
                    }
                    break;
                case 2:
                    if (!newGroup) {
                        info.notifyType = NotificationUtil.ContactNotifyType.GROUP_FRIEND_TRIBE_CHAT;
                        info.title = ResHelper.getString4(R.string.push_new_contact_msg);
                        info.content = ResHelper.getString4(R.string.db_tip_newmessagenumber, Integer.valueOf(count));
                        break;
                    } else {
                        info.title = data.name;
                        // With other pushes pending, the count and the latest text are combined;
                        // count 3 passes "3" and the message text to db_tip_number.
                        if (count > 1) {
                            info.content = ResHelper.getString4(R.string.db_tip_number, "" + count, data.content);
                        } else {
                            info.content = data.content;
                        }
                        // Only FRIEND-tagged messages get the single-chat style and avatar; other
                        // type 2 messages keep the title and content but leave notifyType unset.
                        if (data.tag == PushMessage.PushMsgTag.FRIEND) {
                            info.notifyType = NotificationUtil.ContactNotifyType.FRIEND_SINGLE_CHAT;
                            info.ptype = data.ptype;
                            info.purl = data.purl;
                            break;
                        }
                    }
                    break;
                case 3:
                    info.notifyType = NotificationUtil.ContactNotifyType.CONTACT_NOTICE;
                    info.title = ResHelper.getString4(R.string.push_contact_notice_msg);
                    if (data.tag == PushMessage.PushMsgTag.GROUP) {
                        info.content = ResHelper.getString4(R.string.db_tip_applygroupjionnumber, Integer.valueOf(count));
                        break;
                    }
                    break;
                case 4:
                    info.notifyType = NotificationUtil.ContactNotifyType.CONTACT_NOTICE;
                    info.title = ResHelper.getString4(R.string.push_contact_notice_msg);
                    if (!newGroup) {
                        // Uses data.num, which is one plus the number of stored pushes with a
                        // different id, rather than the overall count.
                        info.content = ResHelper.getString4(R.string.db_tip_removegroup, "" + data.num);
                        break;
                    }
                    break;
                case 5:
                    info.notifyType = NotificationUtil.ContactNotifyType.CONTACT_NOTICE;
                    info.title = ResHelper.getString4(R.string.push_contact_notice_msg);
                    if (count > 1) {
                        info.content = ResHelper.getString4(R.string.db_tip_friendapply, "" + count);
                        break;
                    }
                    break;
                case 6:
                    info.notifyType = NotificationUtil.ContactNotifyType.CONTACT_NOTICE;
                    info.title = ResHelper.getString4(R.string.push_contact_notice_msg);
                    // count is at least 1, so type 6 always shows the count text.
                    if (count >= 1) {
                        info.content = ResHelper.getString4(R.string.db_tip_resultapply, "" + count);
                        break;
                    }
                    break;
                case 7:
                    info.notifyType = NotificationUtil.ContactNotifyType.CONTACT_NOTICE;
                    info.title = ResHelper.getString4(R.string.push_contact_notice_msg);
                    if (!newGroup) {
                        info.content = ResHelper.getString4(R.string.db_tip_receivejiongroupnumber, "" + count);
                        break;
                    }
                    break;
                case 8:
                    if (!newGroup) {
                        info.notifyType = NotificationUtil.ContactNotifyType.GROUP_FRIEND_TRIBE_CHAT;
                        info.title = ResHelper.getString4(R.string.push_new_contact_msg);
                        info.content = ResHelper.getString4(R.string.db_tip_newmessagenumber, Integer.valueOf(count));
                        break;
                    } else {
                        info.notifyType = NotificationUtil.ContactNotifyType.KEFU_CHAT;
                        info.title = data.name;
                        if (count > 1) {
                            info.content = ResHelper.getString4(R.string.db_tip_number, "" + count, data.content);
                        } else {
                            info.content = data.content;
                        }
                        info.ptype = data.ptype;
                        info.purl = data.purl;
                        break;
                    }
            }
        }
        // Persisted only after the notification is built, so the next call's loadPushMessages sees
        // this message while this call's count did not.
        PushMsg pushMsg = new PushMsg();
        pushMsg.setSid(data.sid);
        pushMsg.setCid(data.cid);
        pushMsg.setUid(data.uid);
        pushMsg.setType(data.type);
        pushMsg.setGroupId(data.id);
        pushMsg.setGroupName(data.name);
        pushMsg.setContent(data.content);
        pushMsg.setResult(data.result);
        PushMsgDbUtil.insertOrReplace(pushMsg);
        return info;
    }

    /**
     * Clears only when the TCP session is logged in and a user UID is known; otherwise the stored
     * pushes are kept.
     */
    public static void clearPushMessagesIfLoggedIn(Context context) {
        if (UserConfig.isTcpLogin() && StringUtils.isNotEmpty(UserConfig.getUserUID())) {
            clearPushMessages(context);
        }
    }

    private static void clearPushMessages(Context context) {
        PushMsgDbUtil.deleteInTx(context);
    }

    /**
     * Rebuilds PushMessage objects from every stored row, and a null query result yields an empty
     * list, so callers never receive null. Tag, ptype and purl are not restored, so stored
     * messages bring only the copied fields into the comparisons.
     */
    private static List<PushMessage> loadPushMessages() {
        List<PushMessage> pushMsgs = new ArrayList<>();
        List<PushMsg> list = PushMsgDbUtil.queryPushMsgList(AppContext2.getApplication());
        if (list != null) {
            for (PushMsg pMsg : list) {
                PushMessage cm = new PushMessage();
                cm.type = pMsg.getType();
                cm.content = pMsg.getContent();
                cm.id = pMsg.getGroupId();
                cm.name = pMsg.getGroupName();
                cm.sid = pMsg.getSid();
                cm.cid = pMsg.getCid();
                cm.result = pMsg.getResult();
                cm.num = pMsg.getNum();
                cm.uid = pMsg.getUid();
                pushMsgs.add(cm);
            }
        }
        return pushMsgs;
    }

    /**
     * The first call builds the instance; later calls return at once.
     */
    public static void init() {
        if (instance != null) {
            return;
        }
        instance = new ImPushHelper();
    }

    private boolean shouldSkip(String cid) {
        return false;
    }

    private void subscribeFriendApplyPush() {
        // Each push passes the notification-setting filter and RxJsonUtils.dataIfSuccessMapper
        // before onNext. The payload's uid goes to the notification helper as its id string, and
        // the message is stored as type 5 with the sender's nick and text.
        TcpRxHelper.broadcastObservable(11, 11).filter(this.messageFilter).flatMap(RxJsonUtils.dataIfSuccessMapper()).subscribe(new NoErrorConsumer<JSONObject>() {
            @Override
            public void onNext(JSONObject data) {
                String cid = data.optString("uid");
                PushMessage msg = new PushMessage();
                msg.name = data.optString("nick");
                msg.content = data.optString("message");
                msg.type = 5;
                CcNotificationHelper.showContactNotification(AppContext2.getApplication(), ImPushHelper.this.buildAndStoreNotification(msg), cid, 0);
            }
        });
    }

    private void subscribeFriendResultPush() {
        TcpRxHelper.broadcastObservable(11, 12).filter(this.messageFilter).flatMap(RxJsonUtils.dataIfSuccessMapper()).subscribe(new NoErrorConsumer<JSONObject>() {
            @Override
            public void onNext(JSONObject data) {
                // Becomes true only when auto_reject is exactly "1".
                boolean canAddAsFriend = false;
                String cid = data.optString("uid");
                PushMessage msg = new PushMessage();
                msg.type = 6;
                msg.name = data.optString("nick");
                if (StringUtils.isNotEmpty(data.optString("auto_reject")) && data.optString("auto_reject").equals("1")) {
                    canAddAsFriend = true;
                }
                // A non-empty msg is appended after a colon; failing that, auto_reject "1" appends
                // the refusal postscript, and otherwise nothing is added. For message "X" and msg
                // "hi" the content becomes "X:hi".
                String context = StringUtils.isNotEmpty(data.optString("msg")) ? ":" + data.optString("msg") : canAddAsFriend ? ":" + ResHelper.getFormattedString(R.string.message_tip_postscript_refuse) : "";
                msg.content = data.optString("message") + context;
                CcNotificationHelper.showContactNotification(AppContext2.getApplication(), ImPushHelper.this.buildAndStoreNotification(msg), cid, 0);
            }
        });
    }

    private void subscribePushes() {
        subscribeFriendApplyPush();
        subscribeFriendResultPush();
    }

    /**
     * BACKGROUND mode delivers this off the main thread, so the database reads and writes in
     * buildAndStoreNotification do not block the UI.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(CustomerServiceChatMsgBean data) {
        String currentUid = StrangerMsgManager.getInstance().getCurrentUid();
        // The customer service chat is already open, so no notification is needed
        if (StringUtils.isNotEmpty(currentUid) && currentUid.equals("CC_KEFU_UID")) {
            return;
        }
        ContactInfo info = buildKefuNotification(data);
        if (info == null) {
            return;
        }
        CcNotificationHelper.showContactNotification(AppContext2.getApplication(), info, "CC_KEFU_UID", 0);
    }
}
