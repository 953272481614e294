/*
 * Turns a stored chat item (TaskInfo) into one or more ChatAdapterBean rows for the chat list.
 * splitChatMessage parses the item's tag JSON and text. It then either builds one row through
 * addMessage or, for multi-segment text, one row per segment through splitMultiPart. Both paths go
 * through buildChatBean, which picks the viewType by side and segment type, maps send states and
 * fills in user details. The self side reads the static selfBean, so refreshSelfUser must run
 * before rows for the current user are built, and attachImgCacheInfo adds cached image info to
 * single-image rows.
 */
package app.chat4;

import app.chat.ChatAdapterBean;
import app.chat.MessageContent;
import app.chat.MessageSegment;
import app.gif.TaskInfo;

import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;
import com.netease.cc.database.account.FriendMsg;
import com.netease.cc.library.chat.ChatTextParser;
import com.netease.cc.message.chat.utils.IMConfig;
import com.netease.cc.services.global.chat.ChatImgCacheInfo;
import com.netease.cc.services.global.chat.ShareTicketInfo;
import com.netease.cc.services.global.chat.SingleChatUserBean;

import db.MessageBeanFactory;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import user.session.UserDataManager;

public class ChatMessageSplitter {

    /* 自己 */
    private static final SingleChatUserBean selfBean = new SingleChatUserBean();

    /**
     * 构建单段消息模型
     *
     * @param chatList            消息链表
     * @param item                消息item
     * @param user                目标用户
     * @param pic_sizes           图片尺寸
     * @param from_anchor_assitant 是否来自主播小助手
     */
    private static void addMessage(List<ChatAdapterBean> chatList, TaskInfo item, SingleChatUserBean user,
                                   JSONArray pic_sizes, int from_anchor_assitant) {
        // One row covers the whole item, and only the first pic_sizes entry can size it.
        final ChatAdapterBean chatBean = buildChatBean(item, user);

        JSONObject pwh = null;
        if (pic_sizes != null && pic_sizes.length() > 0) {
            pwh = pic_sizes.optJSONObject(0);
        }

        // A missing or non-object first entry leaves picW and picH as the new bean had them.
        if (pwh != null) {
            chatBean.picW = pwh.optInt("w");
            chatBean.picH = pwh.optInt("h");
        }

        // viewType 11 is the other side's share card. When the tag sets from_anchor_assistant to
        // 1, an extra row with viewType 4 is added ahead of it, so one item yields two rows.
        if (chatBean.viewType == 11
                && from_anchor_assitant == 1) {
            final ChatAdapterBean chatBean_text = buildChatBean(item, user);
            chatBean_text.viewType = 4;
            chatList.add(chatBean_text);
        }

        attachImgCacheInfo(chatBean);

        chatList.add(chatBean);
    }

    /**
     * Only reached for items with more than one segment, except the two-segment share-user-link
     * case, which splitChatMessage keeps as a single row.
     */
    private static void splitMultiPart(List<ChatAdapterBean> chatList, MessageContent message,
                                       TaskInfo item, SingleChatUserBean user, JSONArray pic_sizes) {
        // Builds one row per segment. item.msg is overwritten each time, so the caller's item
        // keeps the last segment's content.
        for (int i = 0; i < message.emojiList.size(); i++) {
            final MessageSegment emojiItem = message.emojiList.get(i);

            // Image segments (type 1) are rewrapped, e.g. content "a.png" becomes
            // "[img]a.png[/img]", so each rebuilt row parses its own segment from item.msg; other
            // types pass their content as it is.
            item.msg = emojiItem.getType() == 1 ? String.format(
                    "[img]%s[/img]", emojiItem.getContent()) : emojiItem.getContent();
            ChatAdapterBean chatBean = buildChatBean(item, user);

            // Only image segments take a size, and the first entry of pic_sizes is removed once a
            // size has been applied.
            if (pic_sizes != null && pic_sizes.length() > 0
                    && emojiItem.getType() == 1) {
                // Sizes are used up in order: with pic_sizes [{w:100,h:50},{w:200,h:80}] the first
                // image gets 100x50 and the second 200x80. A first entry that is not an object is
                // never removed, so no later image gets a size.
                JSONObject pwh = pic_sizes.optJSONObject(0);
                if (pwh != null) {
                    chatBean.picW = pwh.optInt("w");
                    chatBean.picH = pwh.optInt("h");
                    pic_sizes.remove(0);
                }
            }

            // Type 8 segments get viewType 19 on both sides here, while buildChatBean sets 19 only
            // on the other side.
            if (emojiItem.getType() == 8) {
                chatBean.viewType = 19;
            }

            attachImgCacheInfo(chatBean);

            chatList.add(chatBean);
        }
    }

    /**
     * 本地FriendMsg模型转换成主模型
     *
     * @param friendMsg 本地FriendMsg模型
     * @return 主模型
     */
    public static ChatAdapterBean fromFriendMsg(final FriendMsg friendMsg) {
        // Copies only the ids, content, msgType as viewType and the two user ids; time, send state
        // and the parsed message stay unset.
        final ChatAdapterBean chatAdapterBean = new ChatAdapterBean();

        chatAdapterBean.uuid = friendMsg.getItemUuid();
        chatAdapterBean.chatMsgId = friendMsg.getChatMsgId();
        chatAdapterBean.sendContent = friendMsg.getMsg();

        chatAdapterBean.viewType = friendMsg.getMsgType();
        // msgType 18 rows also get typeItemTips 3.
        if (chatAdapterBean.viewType == 18) {
            chatAdapterBean.typeItemTips = 3;
        }

        chatAdapterBean.uid = friendMsg.getUid();
        chatAdapterBean.receiveId = friendMsg.getRid();

        return chatAdapterBean;
    }

    /**
     * Copies the logged-in user's uid, portrait and nick into the shared selfBean; self-side rows
     * built before this call use whatever selfBean held at that moment.
     */
    public static void refreshSelfUser() {
        selfBean.setUid(UserDataManager.getUidStr());
        selfBean.setPortrait_type(UserDataManager.getPType());
        selfBean.setPortrait_url(UserDataManager.getPUrl());
        selfBean.setNick(UserDataManager.getNickName());
    }

    /**
     * 填充私聊大图消息时的缓存信息
     *
     * @param chatAdapterBean 消息内容
     */
    private static void attachImgCacheInfo(ChatAdapterBean chatAdapterBean) {
        if (chatAdapterBean == null) {
            return;
        }

        final int viewType = chatAdapterBean.viewType;
        // Only viewTypes 2 and 3, the single-image rows from buildChatBean, look up cached image
        // info by chatMsgId.
        boolean needCache = (viewType == 2
                || viewType == 3);
        if (!needCache) {
            return;
        }

        final ChatImgCacheInfo cacheInfo = IMConfig.getImgInfo(chatAdapterBean.chatMsgId);

        // Info that fails isInfoValid is stored as null rather than kept, so a bean never carries
        // an invalid entry.
        if (ChatImgCacheInfo.isInfoValid(cacheInfo)) {
            chatAdapterBean.chatImgCacheInfo = cacheInfo;
        } else {
            chatAdapterBean.chatImgCacheInfo = null;
        }

        Logger.info("TAG_ChatImgCacheInfo",
                "ChatMessageSplitUtil setChatImgCacheInfo() chatBean.chatMsgID: %s %s ",
                chatAdapterBean.chatMsgId, chatAdapterBean.chatImgCacheInfo);
    }

    /**
     * Fills one row from item. The parsed message decides the viewType, and whether item.subtitle
     * equals the partner's uid decides the side: a match uses selfBean for nick and portrait,
     * otherwise the partner's values are used.
     */
    private static ChatAdapterBean buildChatBean(TaskInfo item, SingleChatUserBean user) {
        final ChatAdapterBean chatBean = new ChatAdapterBean();

        chatBean.jsonInfo = item.tag;
        chatBean.chatMsgId = item.chatMsgId;
        chatBean.receiveId = item.subtitle;
        // filePath starts as the raw message and is replaced below for image and voice segments.
        chatBean.filePath = chatBean.sendContent = item.msg;
        chatBean.msgCode = item.status;
        chatBean.msgReason = item.description;

        final JSONObject json = StringUtils.toJsonObject(chatBean.jsonInfo);

        // Tag text that is absent or not JSON gives showType 0 and no share ticket; the ticket is
        // parsed only when showType is 1.
        chatBean.showType = (json == null ? 0 : json.optInt("showType", 0));
        chatBean.shareTicketInfo =
                json == null || chatBean.showType != 1 ? null : ShareTicketInfo.parseJSONObject(json.optJSONObject("shareInfo"));
        // CRLF pairs become spaces before parsing, the same way splitChatMessage prepares its
        // text.
        final MessageContent message = ChatTextParser.parseMessage(
                item.msg.replaceAll("\r\n", " "), chatBean.showType);
        chatBean.message = message;

        chatBean.time = item.time;
        chatBean.uuid = item.msgUuid;

        chatBean.sendState = item.msgState;
        if (1 == chatBean.sendState) {
            chatBean.sendState = 10006;
        }

        // 发送中超过一分钟的消息视为发送失败
        if (10004 == chatBean.sendState) {
            // Example: a 10004 item whose time parses to 90 seconds ago has a gap of 90000 ms,
            // above 60000, so it becomes 10005; at 30 seconds it stays 10004.
            long chatTime = DateUtils2.parseDateTimeMillis(chatBean.time);

            if (System.currentTimeMillis() - chatTime > 1 * 60 * 1000) {
                chatBean.sendState = 10005;
            }
        }

        if (item.subtitle != null && item.subtitle.equals(user.getUid())) {
            // This side takes item.uid as the row uid, while the other side uses the partner's
            // uid.
            chatBean.uid = item.uid;
            chatBean.nickname = selfBean.getNick();

            // msgType 18 takes precedence over segment parsing, and only on this side.
            if (item.msgType == 18) {
                chatBean.viewType = 18;
            } else {
                if (message.emojiList.size() > 1) {
                    // Exactly two segments whose first is a share-user link form one share row (9
                    // here, 8 on the other side); any other multi-segment text gets 5 here and 4
                    // there.
                    if (message.emojiList.size() == 2 && message.emojiList.get(0).isShareUserLink()) {
                        chatBean.viewType = 9;
                    } else {
                        chatBean.viewType = 5;
                    }
                } else {
                    // 按单个片段的类型决定自己一侧的 viewType
                    switch (message.emojiList.get(0).getType()) {
                        case 0:
                            chatBean.viewType = 1;
                            break;
                        case 1:
                            chatBean.viewType = 3;
                            chatBean.filePath = message.emojiList.get(0).getContent();
                            break;
                        case 2:
                            chatBean.viewType = 7;
                            // Voice content is split on spaces: "12 a.amr" gives recordTotalTime
                            // "12" and filePath "a.amr".
                            chatBean.recordTotalTime = message.emojiList.get(0).getContent().split(" ")[0];
                            chatBean.filePath = message.emojiList.get(0).getContent().split(" ")[1];
                            break;
                        case 6:
                            // A share segment becomes 20 only when showType is 1, a ticket was
                            // parsed and its shareType is not 1; in every other case it is 10.
                            if (chatBean.showType == 1 && chatBean.shareTicketInfo != null) {
                                if (chatBean.shareTicketInfo.shareType == 1) {
                                    chatBean.viewType = 10;
                                } else {
                                    chatBean.viewType = 20;
                                }
                            } else {
                                chatBean.viewType = 10;
                            }
                            break;
                        case 9:
                            chatBean.viewType = 22;
                            break;
                        // Segment types not listed here, including 8 on this side, leave the
                        // viewType as the new bean had it.
                        default:
                            break;
                    }
                }
            }
            chatBean.ptype = selfBean.getPortrait_type();
            chatBean.purl = selfBean.getPortrait_url();
        } else {
            chatBean.uid = user.getUid();
            chatBean.nickname = user.getNick();

            if (message.emojiList.size() > 1) {
                if (message.emojiList.size() == 2 && message.emojiList.get(0).isShareUserLink()) {
                    chatBean.viewType = 8;
                } else {
                    chatBean.viewType = 4;
                }
            } else {
                // 按单个片段的类型决定对方一侧的 viewType
                switch (message.emojiList.get(0).getType()) {
                    case 0:
                        chatBean.viewType = 0;
                        break;
                    case 1:
                        chatBean.viewType = 2;
                        chatBean.filePath = message.emojiList.get(0).getContent();
                        break;
                    case 2:
                        chatBean.viewType = 6;
                        chatBean.recordTotalTime = message.emojiList.get(0).getContent().split(" ")[0];
                        chatBean.filePath = message.emojiList.get(0).getContent().split(" ")[1];
                        break;
                    case 6:
                        // Same share rule as on the self side, using 11 and 21.
                        if (chatBean.showType == 1 && chatBean.shareTicketInfo != null) {
                            if (chatBean.shareTicketInfo.shareType == 1) {
                                chatBean.viewType = 11;
                            } else {
                                chatBean.viewType = 21;
                            }
                        } else {
                            chatBean.viewType = 11;
                        }
                        break;
                    // Type 8 maps to 19 only on this side.
                    case 8:
                        chatBean.viewType = 19;
                        break;
                    case 9:
                        chatBean.viewType = 23;
                        break;
                    default:
                        break;
                }
            }
            chatBean.ptype = user.getPortrait_type();
            chatBean.purl = user.getPortrait_url();
        }

        return chatBean;
    }

    /**
     * Returns a new list on every call, which may hold several rows for one item.
     */
    public static List<ChatAdapterBean> splitChatMessage(TaskInfo item, SingleChatUserBean user) {
        final List<ChatAdapterBean> chatList = new LinkedList<>();

        final String showContent = item.msg.replaceAll("\r\n", " ");
        final JSONObject json = StringUtils.toJsonObject(item.tag);
        JSONArray pic_sizes = null;
        if (json != null) {
            pic_sizes = json.optJSONArray("pic_sizes");
        }
        // Each tag field falls back to 0 when the tag is not JSON.
        final int from_anchor_assitant = json == null ? 0 : json.optInt(
                "from_anchor_assistant", 0);
        final int msgShowType = json == null ? 0 : json.optInt("showType", 0);
        final MessageContent messageContent = ChatTextParser.parseMessage(showContent, msgShowType);
        // This test mirrors buildChatBean's multi-segment check, so a two-segment share-user link
        // stays one row, while e.g. three plain segments give three rows.
        if (messageContent.emojiList.size() > 1
                && !(messageContent.emojiList.size() == 2 && messageContent.emojiList.get(0).isShareUserLink())) {
            // from_anchor_assistant is not applied on the split path.
            splitMultiPart(chatList, messageContent, item, user, pic_sizes);
        } else {
            addMessage(chatList, item, user, pic_sizes, from_anchor_assitant);
        }

        return chatList;
    }
}
