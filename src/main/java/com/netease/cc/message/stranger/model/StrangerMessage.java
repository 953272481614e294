/*
 * Carries one stranger chat message, filled either by Gson, where the annotation maps JSON key
 * "msgid" onto msgUuid, or by fromOfflineMsg from an offline-message JSONObject. toStrangerList
 * turns the message into a StrangerBean conversation entry. When an earlier entry for the same
 * conversation is passed in, the new entry keeps its id and item uuid and continues its unread
 * count.
 */
package com.netease.cc.message.stranger.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.activity.message.chat.model.StrangerBean;
import com.netease.cc.config.FollowConfig;
import com.netease.cc.model.ImageSize;
import com.netease.cc.utils.JsonModel;

import app.ui.common.DateUtils2;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

// 陌生人消息体
public class StrangerMessage extends JsonModel {

    public String client_msg_id; // 客户端消息id
    @SerializedName("msgid")
    public String msgUuid; // 消息uuid
    public int dst_uid; // 目标uid
    public int uid; // 用户uid
    public int ruid;
    public String msg; // 消息内容
    public String nick; // 昵称
    public String ts; // 消息时间
    public int ptype; // 头像type
    public String purl; // 头像url
    public String alert;
    public List<ImageSize> pic_sizes; // 图片大小，

    /**
     * Maps JSON keys to fields, including "portrait_type" to ptype and "portrait_url" to purl.
     * Missing keys give "" for strings and 0 for ints. dst_uid and ruid are not read here, so they
     * stay 0.
     */
    public static StrangerMessage fromOfflineMsg(JSONObject object) {
        StrangerMessage strangerMessage = new StrangerMessage();
        strangerMessage.client_msg_id = object.optString("client_msg_id");
        strangerMessage.msgUuid = object.optString("msgid");
        strangerMessage.uid = object.optInt("uid");
        strangerMessage.msg = object.optString("msg");
        strangerMessage.nick = object.optString("nick");
        strangerMessage.ts = object.optString("ts");
        strangerMessage.ptype = object.optInt("portrait_type");
        strangerMessage.purl = object.optString("portrait_url");
        strangerMessage.pic_sizes = null;
        strangerMessage.alert = object.optString("alert");
        return strangerMessage;
    }

    // 接收到消息包
    public StrangerBean toStrangerList(boolean fromSql, StrangerBean lastBean) {
        StrangerBean strangerBean = new StrangerBean();
        strangerBean.setUid(String.valueOf(uid));
        strangerBean.setNick(nick);
        strangerBean.setContent(msg);
        strangerBean.setPortrait_type(ptype);
        strangerBean.setPortrait_url(purl);

        // Only messages restored from SQL keep their own ts; a freshly received message is stamped
        // with the current time.
        if (!fromSql) {
            strangerBean.setTime(DateUtils2.getCurrentDateTime());
        } else {
            strangerBean.setTime(ts);
        }

        // The care flag is 1 when the sender's uid is followed, else 0.
        if (FollowConfig.hasFollow(strangerBean.getUid())) {
            strangerBean.setCare(1);
        } else {
            strangerBean.setCare(0);
        }

        strangerBean.setMsgTalkerUid(String.valueOf(uid));

        // Merging with the previous entry keeps its id and item uuid and adds one unread, so 3
        // becomes 4. Without a previous entry, the count starts at 1 and a new lowercase random
        // UUID identifies the item.
        if (lastBean != null) {
            strangerBean.setId(lastBean.getId());
            int count = lastBean.getUnreadCount();
            strangerBean.setUnreadCount(count + 1);
            strangerBean.setItemUuid(lastBean.getItemUuid());
        } else {
            strangerBean.setUnreadCount(1);
            strangerBean.setItemUuid(UUID.randomUUID().toString().toLowerCase());
        }
        return strangerBean;
    }

}
