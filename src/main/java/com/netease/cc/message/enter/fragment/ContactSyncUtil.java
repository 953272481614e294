/*
 * Pulls the friend and stranger session lists from the server and writes them into the local
 * message databases. syncContacts starts two independent requests through
 * MessageRequestApi.fetchContacts. Each is bound to the given lifecycle and handled on the io
 * scheduler, so the database writes stay off the main thread and stop when the lifecycle ends. The
 * two requests run in no fixed order. Friend contacts become last-message rows, and stranger
 * contacts become stranger records plus their latest message.
 */
package com.netease.cc.message.enter.fragment;

import com.netease.cc.activity.message.IMDbUtil;
import com.netease.cc.activity.message.chat.model.StrangerBean;
import com.netease.cc.common.log.Logger;
import com.netease.cc.library.chat.ChatTextParser;
import com.netease.cc.library.chat.FriendUtil;
import com.netease.cc.message.chat.model.ChatMsg;
import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.message.sqlite.StrangerDbUtil;
import com.netease.cc.rx2.NoErrorConsumer;

import app.ixradex.LifecycleProvider;

import app.ui.common.DateUtils2;

import im.message.MsgListBean;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class ContactSyncUtil {

    private static final String TAG = "ChatContractVModel";

    @NonNull
    public static String formatTimestamp(long timestamp) {
        return formatDateTime(timestamp);
    }

    @NonNull
    private static String formatDateTime(long timestamp) {
        // Treats the input as seconds since the epoch: 90 becomes 90000 ms before the pattern is
        // applied.
        return DateUtils2.createGmt8Format("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(timestamp * 1000L));
    }

    /**
     * Both subscriptions use NoErrorConsumer and handle only onNext, so a failed request writes
     * nothing.
     */
    public static void syncContacts(LifecycleProvider lifecycleProvider) {
        // 好友会话
        MessageRequestApi.fetchContacts(54)
                .compose(lifecycleProvider.bindToEnd2())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new NoErrorConsumer<List<ContactJModel>>() {
                    @Override
                    public void onNext(@NonNull List<ContactJModel> contacts) {
                        Logger.info(TAG, "同步到好友 %s 个", contacts.size());
                        for (ContactJModel contact : contacts) {
                            // Null entries are skipped instead of being written.
                            if (contact == null) {
                                continue;
                            }
                            MsgListBean msg = new MsgListBean();
                            // Only a plain summary of the last message goes into the session row;
                            // this loop does not store the raw text.
                            msg.messageContent = ChatTextParser.toPlainSummary(contact.msg, false);
                            msg.messageId = contact.lastMsgId;
                            msg.messageTalker = msg.messageTitle = contact.nick;
                            //groupID is same to uid
                            msg.groupID = contact.uid;
                            // Server seconds become a formatted string, the same conversion the
                            // stranger records use below.
                            msg.messageTime = ContactSyncUtil.formatTimestamp(contact.time);
                            msg.messageType = 6;
                            msg.draft = 0;
                            IMDbUtil.insertOrUpdateLastMessageByTalker(msg);
                        }
                    }
                });
        // 陌生人会话
        MessageRequestApi.fetchContacts(59)
                .compose(lifecycleProvider.bindToEnd2())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new NoErrorConsumer<List<ContactJModel>>() {
                    @Override
                    public void onNext(@NonNull List<ContactJModel> contacts) {
                        Logger.info(TAG, "陌生人会话 %s 个", contacts.size());
                        for (ContactJModel vo : contacts) {
                            // Friends and blacklisted users are left out here. This is the same
                            // check that MessageCenterFragment uses to send a tap to the friend
                            // chat.
                            if (vo == null || FriendUtil.isFriendOrBlack(vo.uid)) {
                                continue;
                            }
                            StrangerBean strangerBean = new StrangerBean();
                            strangerBean.setNick(vo.nick);
                            strangerBean.setUid(vo.uid);
                            strangerBean.setPortrait_url(vo.portraitUrl);
                            strangerBean.setTime(ContactSyncUtil.formatTimestamp(vo.time));
                            strangerBean.setContent(ChatTextParser.toPlainSummary(vo.msg, false));
                            strangerBean.setPortrait_type(vo.portraitType);
                            strangerBean.setMsgTalkerUid(vo.fromUid);
                            // The status comes from local data for the last message id and is
                            // looked up before the record is written.
                            strangerBean.setMsgStatus(StrangerDbUtil.getStrangerMsgStatusById(vo.lastMsgId));
                            // The returned bean, not the one built here, supplies the item uuid
                            // that links the message below; if it is null, no message is stored.
                            strangerBean = StrangerDbUtil.insertOrUpdateStrangerListBlock(strangerBean);
                            if (strangerBean != null) {
                                ChatMsg chatMsg = new ChatMsg();
                                chatMsg.msgUUID = vo.lastMsgId;
                                chatMsg.chatMsgId = vo.lastMsgId;
                                chatMsg.uid = vo.fromUid;
                                chatMsg.msg = vo.msg;
                                chatMsg.time = ContactSyncUtil.formatTimestamp(vo.time);
                                // Both msgUUID and chatMsgId take the server's last message id,
                                // and the message is filed under the stranger record's item uuid.
                                FriendMsgDbUtil.insertOrNotByMsgId(chatMsg, strangerBean.getItemUuid());
                            }

                        }
                    }
                });
    }
}
