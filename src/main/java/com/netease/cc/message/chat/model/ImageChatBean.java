/*
 * Builds a serializable list of the image messages in a chat, keeping each message's id, time,
 * file path and on-screen bounds. filterImageChatBean produces the list that getItemByChatMsgID
 * then searches by message id.
 */
package com.netease.cc.message.chat.model;

import android.graphics.Rect;

import app.chat.ChatAdapterBean;

import app.ui.common.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageChatBean implements Serializable {
    public String chatMsgID;

    public ImageRect locationRect;

    public String time;

    public String filePath;

    public ImageChatBean(ChatAdapterBean beanObj) {
        this.time = beanObj.time;
        this.chatMsgID = beanObj.chatMsgId;
        this.filePath = beanObj.filePath;
        // A null source rect yields an all-zero ImageRect rather than a null field.
        this.locationRect = new ImageRect(beanObj.locationRect);
    }

    /**
     * Stores width and height rather than right and bottom, so Rect(10, 20, 110, 70) gives left
     * 10, top 20, width 100, height 50.
     */
    public class ImageRect implements Serializable {
        public int left = 0;
        public int top = 0;
        public int width = 0;
        public int height = 0;

        public ImageRect(Rect rect) {
            if (rect != null) {
                this.left = rect.left;
                this.top = rect.top;
                this.width = rect.width();
                this.height = rect.height();
            } else {
                this.left = 0;
                this.top = 0;
                this.width = 0;
                this.height = 0;
            }
        }

        public boolean isEmpty() {
            // Either dimension being zero makes the rect empty, even when its position is
            // non-zero.
            return this.width == 0 || this.height == 0;
        }

        /**
         * A null rect leaves the current values unchanged, whereas the constructor zeroes them.
         */
        public void setData(Rect rect) {
            if (rect != null) {
                this.left = rect.left;
                this.top = rect.top;
                this.width = rect.width();
                this.height = rect.height();
            }
        }

        public void setEmpty() {
            this.left = 0;
            this.top = 0;
            this.width = 0;
            this.height = 0;
        }

    }

    /**
     * 从聊天列表中筛选出图片消息，生成新的列表
     */
    public static ArrayList<ImageChatBean> filterImageChatBean(List<ChatAdapterBean> list) {
        ArrayList<ImageChatBean> tempBeans = new ArrayList<>();
        if (list == null) {
            return tempBeans;
        }

        for (int i = 0; i < list.size(); ++i) {
            // Only items with view type 2 or 3 are kept, and they stay in their original order.
            if (list.get(i).viewType == 2 || list.get(i).viewType == 3) {
                tempBeans.add(new ImageChatBean(list.get(i)));
            }
        }

        return tempBeans;
    }

    /**
     * 从该列表中查找 chatMsgID 对应的位置，找不到时返回 -1
     */
    public static int getItemByChatMsgID(List<ImageChatBean> list, String chatMsgID) {
        // A null list, an empty list or an empty id each give -1 without scanning.
        if (list == null || list.size() == 0 || StringUtils.isEmpty(chatMsgID)) {
            return -1;
        }

        for (int i = 0; i < list.size(); ++i) {
            if (chatMsgID.equals(list.get(i).chatMsgID)) {
                return i;
            }
        }

        return -1;
    }
}
