/*
 * Public entry point for storing and reading anchor invites. Each public method carries the
 * queue-im database option and forwards to the AnchorInviteDbUtil_Simplify method of the same
 * name. The package-private helpers convert between stored AnchorInvite rows and ChatMessage
 * objects in both directions. The numbered transaction and query classes call these helpers from
 * inside Realm operations.
 */
package com.netease.cc.message.sqlite;

import androidx.annotation.Nullable;

import com.netease.cc.annotations.CcDbOpt;
import com.netease.cc.database.account.AnchorInvite;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import app.chat.message.ChatMessage;

import app.room.OrderInfo;

public class AnchorInviteDbUtil {
    /**
     * All five forwarding methods name queue-im, the same queue the Simplify layer runs them on.
     */
    @CcDbOpt("queue-im")
    public static void addAnchorInviteMessage(OrderInfo message) {
        AnchorInviteDbUtil_Simplify.addAnchorInviteMessage(message);
    }

    @CcDbOpt("queue-im")
    public static void deleteAnchorInviteBeforeTime(long time) {
        AnchorInviteDbUtil_Simplify.deleteAnchorInviteBeforeTime(time);
    }

    @CcDbOpt("queue-im")
    public static List<ChatMessage> queryAnchorInviteList() {
        return AnchorInviteDbUtil_Simplify.queryAnchorInviteList();
    }

    @CcDbOpt("queue-im")
    public static void insertOrReplaceAnchorInvite(ChatMessage bean) {
        AnchorInviteDbUtil_Simplify.insertOrReplaceAnchorInvite(bean);
    }

    @CcDbOpt("queue-im")
    public static List<ChatMessage> queryAnchorInviteBySender(String sender) {
        return AnchorInviteDbUtil_Simplify.queryAnchorInviteBySender(sender);
    }

    static List<ChatMessage> anchorInviteList2Beans(List<AnchorInvite> list) {
        List<ChatMessage> result;
        // Null or empty input returns the immutable Collections.emptyList(), so callers must not
        // add to the result.
        if (list == null || list.isEmpty()) {
            result = Collections.emptyList();
            return result;
        }

        result = new ArrayList<>();
        for (AnchorInvite invite : list) {
            result.add(anchorInviteToBean(invite));
        }
        return result;
    }

    private static ChatMessage anchorInviteToBean(AnchorInvite anchorInvite) {
        ChatMessage message = new ChatMessage();
        // A null row still produces a blank ChatMessage, so the output size always equals the
        // input size.
        if (anchorInvite == null) {
            return message;
        }
        message.remark = anchorInvite.getId();
        message.message = anchorInvite.getContent();
        message.mobile = anchorInvite.isMobileLive();
        if (anchorInvite.getSender() != null) {
            // The sender is stored as text and is turned back into the int uid that
            // bean2AnchorInvite wrote.
            message.uid = StringUtils.toInt(anchorInvite.getSender());
        }
        message.sendTime = anchorInvite.getSendTime();
        message.cuteId = anchorInvite.getSenderCCId();

        // Bad JSON is caught and printed, which leaves the room fields at their ChatMessage
        // defaults.
        if (StringUtils.isNotEmpty(anchorInvite.getMsgDetailJsonData())) {
            try {
                JSONObject jsonObject = new JSONObject(anchorInvite.getMsgDetailJsonData());
                // A missing roomId or channelId reads as 0; a missing ptype reads as -1.
                message.roomId = jsonObject.optInt("roomId");
                message.channelId = jsonObject.optInt("channelId");
                message.ptype = jsonObject.optInt("ptype", -1);
                message.portraitUrl = jsonObject.optString("purl");
                message.nickname = jsonObject.optString("nickname");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return message;
    }


    @Nullable
    static AnchorInvite bean2AnchorInvite(ChatMessage message) {
        if (message == null) {
            return null;
        }
        AnchorInvite anchorInvite = new AnchorInvite();
        if (message.remark != null) {
            anchorInvite.setId(message.remark);
        }
        anchorInvite.setContent(message.message);
        anchorInvite.setMobileLive(message.mobile);
        // The uid is stored as its decimal string; for example, 1024 becomes "1024".
        anchorInvite.setSender(String.valueOf(message.uid));
        // sendTime is narrowed from long to int for storage.
        anchorInvite.setSendTime((int) message.sendTime);
        anchorInvite.setSenderCCId(message.cuteId);

        // Detail JSON is written only when neither roomId nor channelId is -1; for example, roomId
        // 5 with channelId -1 stores none.
        if (message.roomId != -1 && message.channelId != -1) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("roomId", message.roomId);
                jsonObject.put("channelId", message.channelId);
                jsonObject.put("ptype", message.ptype);
                jsonObject.put("purl", message.portraitUrl);
                jsonObject.put("nickname", message.nickname);
                anchorInvite.setMsgDetailJsonData(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return anchorInvite;
    }

}
