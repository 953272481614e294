/*
 * Builds ChatAdapterBean objects for chat items: a bare image entry, an outgoing image, outgoing
 * text and an outgoing share. Outgoing beans take the sender's uid, nickname, ptype and purl from
 * UserDataManager and get a fresh UUID. ChatTextParser parses their content. createShareBean
 * starts from createSendTextBean, then adds share fields and a Gson-serialised MobileShareFlyBean.
 * firstNJsonObjects is a standalone JSON helper.
 */
package db;

import app.chat.ChatAdapterBean;
import app.chat.MessageContent;
import app.component.ServiceRegistry;
import app.services.IxtaRiaService2;
import app.ui.common.AppContext2;
import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import com.google.gson.Gson;
import com.netease.cc.common.log.Logger;
import com.netease.cc.library.chat.ChatTextParser;
import com.netease.cc.share.MobileShareFlyBean;
import com.netease.cc.utils.NetworkUtil;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

import user.session.UserDataManager;

public class MessageBeanFactory {

    public static ChatAdapterBean createImgBean(String url) {
        ChatAdapterBean bean = new ChatAdapterBean();
        // Only showType and desc are set; this bean carries no id, time or sender.
        bean.showType = 14;
        bean.desc = url;
        return bean;
    }


    public static ChatAdapterBean createSendImgBean2(String filePath, String sendUid) {
        ChatAdapterBean bean = new ChatAdapterBean();

        bean.showType = 3;
        bean.receiveId = sendUid;
        // One random UUID serves as both chatMsgId and uuid, and the cache lookup below is keyed
        // by it.
        bean.chatMsgId = bean.uuid = UUID.randomUUID().toString();
        bean.time = DateUtils2.getNowDateTime();
        bean.uid = UserDataManager.getUidStr();
        bean.nickname = UserDataManager.getNickName();
        bean.ptype = UserDataManager.getPType();
        bean.purl = UserDataManager.getPUrl();
        // Image beans start at send state 10001, while text beans start at 10004.
        bean.sendState = 10001;

        bean.filePath = filePath;
        bean.desc = StringUtils.format("[img]%s[/img]", filePath);
        bean.sendContent = bean.desc;
        bean.message = ChatTextParser.parseMessage("[img]" + filePath + "[/img]", 0);

        // Cache info is looked up only when IxtaRiaService2 is registered. Otherwise the picture
        // size and jsonInfo stay unset.
        IxtaRiaService2 ixtaRiaService = ServiceRegistry.getService(IxtaRiaService2.class);
        if (ixtaRiaService != null) {
            Logger.info("TAG_ChatImgCacheInfo", "createSendImgBean() getChatImgCacheInfo");
            bean.chatImgCacheInfo = ixtaRiaService.getChatImgCache(bean.chatMsgId, filePath);
        }
        if (null != bean.chatImgCacheInfo) {

            bean.picW = bean.chatImgCacheInfo.originalWidth;
            bean.picH = bean.chatImgCacheInfo.originalHeight;
            // Example: a cached original of 640 by 480 gives {"pic_sizes":[{"w":640,"h":480}]}.
            bean.jsonInfo = String.format("{\"pic_sizes\":[{\"w\":%d,\"h\":%d}]}", bean.picW,
                    bean.picH);
        }

        return bean;
    }

    //分享
    public static ChatAdapterBean createShareBean(String chatContent, String cid,
            boolean needReplaceEmotion, String roomid, String subcid, String title,
            String description, String url) {
        // Parsing, show type and send state all come from createSendTextBean. The share payload is
        // then serialised into jsonInfo, which replaces any jsonInfo already set. The same title,
        // description and url are also kept as separate fields.
        ChatAdapterBean bean = createSendTextBean(chatContent, cid, needReplaceEmotion);
        MobileShareFlyBean mobileShareFlyBean =
                new MobileShareFlyBean(title, description, url);
        Gson gson = new Gson();
        String json= gson.toJson(mobileShareFlyBean);
        bean.jsonInfo = json;
        bean.title = title;
        bean.description = description;
        bean.imgurl = url;

        bean.roomid = roomid;
        bean.subcid = subcid;

        return bean;
    }

    public static ChatAdapterBean createSendTextBean(String chatContent, String cid,
            boolean needReplaceEmotion) {
        // Emoji tags are replaced only when needReplaceEmotion is false.
        if (!needReplaceEmotion) {
            chatContent = ChatTextParser.replaceEmojiTags(AppContext2.getApplication(), chatContent);
        }

        ChatAdapterBean bean = new ChatAdapterBean();
        bean.uid = UserDataManager.getUidStr();
        bean.nickname = UserDataManager.getNickName();
        bean.desc = chatContent;
        bean.sendContent = chatContent;
        MessageContent messageContent =
                ChatTextParser.parseMessage(chatContent.replaceAll("\r\n", " "), 0);

        bean.message = messageContent;
        bean.time = DateUtils2.getNowDateTime();
        bean.chatMsgId = bean.uuid = UUID.randomUUID().toString();
        bean.ptype = UserDataManager.getPType();
        bean.purl = UserDataManager.getPUrl();

        bean.receiveId = cid;

        // More than one element gives 5, or 9 for exactly two elements whose first is a call-out.
        if (messageContent.emojiList.size() > 1) {
            if ((messageContent.emojiList.size() == 2) && messageContent.emojiList.get(0).isShareUserLink()) {


                bean.showType = 9;
            } else {
                bean.showType = 5;
            }
        } else {
            // This branch expects at least one element, since get(0) is read. Type 0 gives show
            // type 1, and type 1 gives 3 with the element's content as filePath. Type 6 gives 10,
            // and any other type leaves showType at its default.
            int type = messageContent.emojiList.get(0).getType();
            switch (type) {
                case 0:
                    bean.showType = 1;
                    break;
                case 1:
                    bean.showType = 3;
                    bean.filePath = bean.message.emojiList.get(0).getContent();
                    break;
                case 6:
                    bean.showType = 10;
                    break;
            }
        }
        // The state starts at 10004 and becomes 10005 when no network is connected. That case is
        // only logged, and the bean is still returned.
        bean.sendState = 10004;
        if (!NetworkUtil.isAnyNetworkConnected(AppContext2.getApplication())) {
            bean.sendState = 10005;
            Logger.error("ChatBeanUtil", "createSendTextBean error is not NetworkAvailable",
                    true);
        }
        return bean;
    }

    /**
     * Returns a new array with the first n entries; n below zero or above the length yields an
     * empty array. Example: with length 5, n = 3 copies entries 0 to 2, n = 5 copies all, and n =
     * 6 gives [].
     */
    public static JSONArray firstNJsonObjects(JSONArray jsonArray, int n) {
        JSONArray result = new JSONArray();
        if (n < 0) {
            return result;
        }
        if (n > jsonArray.length()) {
            return result;
        }
        for (int i = 0; i < n; i++) {
            try {
                // An entry that is not a JSON object throws here and is skipped, so the result can
                // hold fewer than n items.
                result.put(jsonArray.getJSONObject(i));
            } catch (JSONException ex) {
            }
        }
        return result;
    }
}
