/*
 * Converts stored CCMsg rows into OrderInfo beans and exposes the official-message clear, delete
 * and paged load calls. Each of those three is marked @CcDbOpt("queue-im") and passes its
 * arguments straight to OfficialMsgDbUtil_Simplify. CcMsgListQuery in this package reuses
 * ccMsg2Beans for its conversion.
 */
package com.netease.cc.message.sqlite;

import androidx.annotation.Nullable;

import com.netease.cc.annotations.CcDbOpt;
import com.netease.cc.database.account.CCMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.room.OrderInfo;
import app.ui.common.DateUtils2;

/**
 * 官方消息数据库底层操作
 */
public class OfficialMsgDbUtil {

    /**
     * Packs message fields into general OrderInfo slots: the id goes to title as text, content to
     * url, link to extra, image to tag, the send time to timestamp plus a formatted date in name,
     * and banner and tag styling into the remaining fields.
     */
    @Nullable
    private static OrderInfo ccMsg2Bean(CCMsg msg) {
        if (msg == null) {
            return null;
        }
        OrderInfo info = new OrderInfo();
        // Every converted message carries room type 5.
        info.roomType = 5;
        info.title = String.valueOf(msg.getMsgId());
        info.remark = msg.getMsgTitle();
        info.url = msg.getMsgContent();
        info.extra = msg.getLink();
        info.tag = msg.getImgUrl();
        info.timestamp = msg.getMsgSendTime();
        info.name = DateUtils2.formatSmartDate(info.timestamp);
        info.level = msg.getBannerType();
        info.nickname = msg.getTagColor();
        info.avatar = msg.getTagContent();
        info.icon = msg.getTitleContent();
        info.label = msg.getTimeContent();
        info.source = msg.getTitleColor();
        info.channel = msg.getBanner710X400();
        return info;
    }

    /**
     * Returns a new list without null conversions; null or empty input returns the immutable
     * Collections.emptyList, which callers cannot add to.
     */
    static List<OrderInfo> ccMsg2Beans(List<CCMsg> list) {
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        } else {
            List<OrderInfo> orderInfos = new ArrayList<>();
            for (CCMsg msg : list) {
                OrderInfo info = ccMsg2Bean(msg);
                if (info != null) {
                    orderInfos.add(info);
                }
            }
            return orderInfos;
        }
    }

    @CcDbOpt("queue-im")
    public static void clearCCMsgList() {
        OfficialMsgDbUtil_Simplify.clearCCMsgList();
    }

    @CcDbOpt("queue-im")
    public static void deleteCCMsg(final OrderInfo msg) {
        OfficialMsgDbUtil_Simplify.deleteCCMsg(msg);
    }

    /**
     * Takes size before lastMessageTime, the reverse of the CcMsgListQuery constructor order.
     */
    @CcDbOpt("queue-im")
    public static List<OrderInfo> loadCCMsgListFromDB(final int size, final int lastMessageTime) {
        return OfficialMsgDbUtil_Simplify.loadCCMsgListFromDB(size, lastMessageTime);
    }
}
