/*
 * Sends chat messages to friends, either one at a time or as a share to many users. Builders pick
 * a share bean when a url is given and a plain text bean otherwise, and can attach ticket info
 * with showType 1. Single sends run on BackgroundExecutor and post the TCP result on the EventBus
 * as a ChatMessage. Bulk shares build the per-user messages and the friend or stranger split on a
 * background thread, then pass them to FriendTcp.shareToUsers. Image messages are only saved to
 * the local message tables and are not sent from here.
 */
package com.netease.cc.message.chat;

import android.util.Pair;

import app.chat.ChatAdapterBean;
import app.chat8.ChatMessage;
import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;
import com.netease.cc.library.chat.FriendUtil;
import com.netease.cc.message.FriendTcp;
import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.message.sqlite.MsgListDbUtil;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.services.global.chat.FriendBean;
import com.netease.cc.services.global.chat.ShareTicketInfo;
import com.netease.cc.services.global.chat.SingleChatUserBean;

import db.MessageBeanFactory;

import im.message.MsgListBean;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import share.ShareCallback;

import executor.BackgroundExecutor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import user.session.UserDataManager;

public class FriendMessageSender {

    public static void sendMessage(String uid, ChatAdapterBean message) {
        sendAndPost(uid, message);
    }

    /**
     * Only an empty url selects the text bean; e.g. url "" with msg "hi" gives a text bean for the
     * friend's uid, while any non-empty url gives a share bean that carries title, desc and image
     * fields.
     */
    public static ChatAdapterBean buildMessage(SingleChatUserBean userBean, String msg, boolean isSelfMood,
                                               String url, String title, String desc, String imgUrl, String imgSub) {
        ChatAdapterBean message = null;

        if (StringUtils.isNotEmpty(url)) {
            message = MessageBeanFactory.createShareBean(msg, userBean.getUid(), isSelfMood, url, title, desc, imgUrl, imgSub);
        } else {
            message = MessageBeanFactory.createSendTextBean(msg, userBean.getUid(), isSelfMood);
        }

        return message;
    }

    /**
     * Stores the message locally under the conversation uid and returns its sendContent; nothing
     * is sent over the network.
     */
    public static String saveMessage(String uid, ChatAdapterBean message) {
        FriendMsgDbUtil.saveCurSendMessage(message, 0, uid);
        return message.sendContent;
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString().toLowerCase();
    }

    /**
     * Reuses the messageId of the conversation's existing row in the message list, so repeated
     * calls for one uid give a stable id; an empty uid or a missing row gives a new random
     * lowercase UUID each time.
     */
    public static String getItemUuid(String uid) {
        MsgListBean msgListBean = null;
        if (StringUtils.isNotEmpty(uid)) {
            msgListBean = MsgListDbUtil.getSingleMessage(uid);
        }
        if (msgListBean != null) {
            return msgListBean.messageId;
        } else {
            return UUID.randomUUID().toString().toLowerCase();
        }
    }

    /**
     * Fills the caller's lists in order, one entry per friend; uuidList and listMessage line up
     * index by index with friendList.
     */
    private static Integer buildMessages(List<FriendBean> friendList,
                                         List<String> uuidList,
                                         String msg,
                                         boolean isSelfMood,
                                         String url,
                                         String title,
                                         String desc,
                                         String imgUrl,
                                         String imgSub,
                                         ShareTicketInfo shareTicketInfo,
                                         final List<ChatAdapterBean> listMessage,
                                         final List<Integer> listFriend,
                                         final List<Integer> listStranger) throws Exception {
        for (int i = 0; i < friendList.size(); i++) {
            FriendBean friendBean = friendList.get(i);
            String uuidi = FriendMessageSender.getItemUuid(friendBean.getUid());
            uuidList.add(uuidi);

            ChatAdapterBean message =
                    FriendMessageSender.buildMessage(friendBean, msg, isSelfMood, url, title, desc, imgUrl, imgSub);

            // 加入门票信息
            if (shareTicketInfo != null) {
                message.shareTicketInfo = shareTicketInfo;
                message.showType = 1;
            }

            listMessage.add(message);

            // Blacklisted users go into the friend list too; only users who are neither friends
            // nor blacklisted count as strangers.
            if (FriendUtil.getFriendByUid(friendBean.getUid()) != null || FriendUtil.containBlack(friendBean.getUid())) {
                // The uid string is converted with StringUtils.toInt before it is added.
                listFriend.add(StringUtils.toInt(friendBean.getUid()));
            } else {
                listStranger.add(StringUtils.toInt(friendBean.getUid()));
            }
        }
        // The constant 0 carries no meaning; its emission is only what lets the subscriber go on
        // to the share.
        return 0;
    }

    private static void sendAndPost(String uid, ChatAdapterBean message) {
        // The result pair is delivered only if FriendTcp's stream emits one; NoErrorConsumer takes
        // its errors, so none reach the caller.
        FriendTcp.sendMsgIfAllowed(uid, message)
        .subscribe(new NoErrorConsumer<Pair<Boolean, JSONObject>>() {
            @Override
            public void onNext(Pair<Boolean, JSONObject> sid105CidResultPair) {
                // Listeners receive the TCP result wrapped in a ChatMessage of type 7.
                EventBus.getDefault().post(new ChatMessage(7, sid105CidResultPair));
            }
        });
    }

    /**
     * Does nothing unless both the friend and the picture url are present. The image bean is
     * stored with mode 1, unlike saveMessage's 0, and the conversation's last-message row is
     * updated with a fixed picture label and the friend's note and nickname.
     */
    public static void sendImageMessage(String uid, FriendBean friendBean, String pictureUrl) {
        if (friendBean != null && StringUtils.isNotEmpty(pictureUrl)) {
            ChatAdapterBean message = MessageBeanFactory.createSendImgBean2(pictureUrl, friendBean.getUid());
            FriendMsgDbUtil.saveCurSendMessage(message, 1, uid);

            MsgListDbUtil.saveLastMessage(
                    uid,
                    friendBean.getNote(),
                    friendBean.getNick(),
                    friendBean.getUid(),
                    message.time,
                    UserDataManager.getUidStr(),
                    "[图片]",
                    6,
                    0,
                    -1);
        }
    }

    /**
     * 暴露的这个方法的 openUrl 填的是空串 ""
     */
    public static void sendMessageToFriend(String uid, final FriendBean bean, final String msg,
                                           final boolean isSlefMood, ShareTicketInfo shareTicketInfo) {
        sendMessageInternal(uid, bean, msg, isSlefMood, "", "", "", "", "", shareTicketInfo);
    }

    private static void sendMessageInternal(String uid, final FriendBean bean, final String msg,
                                            final boolean isSlefMood, final String url, final String title,
                                            final String desc, final String imgUrl, final String imgSub,
                                            final ShareTicketInfo shareTicketInfo) {
        // A null friend or an empty conversation uid drops the send silently.
        if (bean == null || StringUtils.isEmpty(uid)) {
            return;
        }

        Logger.debug("TAG_DEBUG_SHARE_VIDEO", "sendMsg msg = " + msg, false);

        // The message is built on the calling thread and only the network send moves to the
        // background.
        final ChatAdapterBean message =
                FriendMessageSender.buildMessage(bean, msg, isSlefMood, url, title, desc, imgUrl, imgSub);
        if (shareTicketInfo != null) {
            message.shareTicketInfo = shareTicketInfo;
            message.showType = 1;
        }

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Sends to the bean's uid, not to the uid parameter, which is used only in the
                // guard above.
                sendMessage(bean.getUid(), message);
            }
        });
    }

    public static void sendMessageWithParams(String uid, final FriendBean bean, String msg,
                                             final boolean isSlefMood, final String url, final String title,
                                             final String desc, final String imgUrl, final String imgSub,
                                             final ShareTicketInfo shareTicketInfo) {
        // Same path as sendMessageToFriend, but passes the caller's share fields, so a non-empty
        // url produces a share bean.
        sendMessageInternal(uid, bean, msg, isSlefMood, url, title, desc, imgUrl, imgSub, shareTicketInfo);
    }

    public static void sendMessagesToFriends(final List<FriendBean> friendList, final String msg,
                                             final boolean isSlefMood, final String url, final String title,
                                             final String desc, final String imgUrl, final String imgSub,
                                             final ShareTicketInfo shareTicketInfo,
                                             final ShareCallback callback) {
        // A null or empty list returns before any work, and the callback is never invoked.
        if (friendList == null || friendList.size() <= 0) {
            return;
        }
        final List<String> uuidList = new ArrayList<>();
        final List<Integer> listFriend = new ArrayList<>();
        final List<Integer> listStranger = new ArrayList<>();
        final List<ChatAdapterBean> listMessage = new ArrayList<>();

        synchronized (friendList) {
            // The per-friend messages and friend or stranger split are built in the background,
            // then handed to FriendTcp.shareToUsers.
            RxUtils.singleOnBackground(
                () -> FriendMessageSender.buildMessages(friendList,
                                                        uuidList,
                                                        msg,
                                                        isSlefMood,
                                                        url,
                                                        title,
                                                        desc,
                                                        imgUrl,
                                                        imgSub,
                                                        shareTicketInfo,
                                                        listMessage,
                                                        listFriend,
                                                        listStranger)
            )
            .subscribe(
                new NoErrorConsumer<Integer>() {
                    @Override
                    public void onNext(@NonNull Integer integer) {
                        // Runs only after buildMessages has filled the lists; shareToUsers
                        // receives the uid splits and the raw msg, not the built message beans.
                        FriendTcp.shareToUsers(friendList, listFriend, listStranger, msg, callback);
                    }
                }
            );
        }
    }
}
