/*
 * Wraps channel, anchor, room or plain-text entries in one row type, told apart by an integer
 * viewType. Static factories build rows from channel lists, from anchor lists, or from a room
 * header plus its channel groups, and they insert title rows whose text is resolved from string
 * resources. equals and hashCode look only at viewType and channelItem. Two rows of the same type
 * over equal channels therefore compare equal whatever their other fields hold.
 */
package com.netease.cc.search.model;

import androidx.annotation.StringRes;

import com.netease.cc.businessutil.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util6.ResHelper;

public class RoomDetailItem implements Serializable {

    /**
     * The default 256 matches the type convertToChildItems uses when none is given, but every
     * constructor overwrites it.
     */
    public int viewType = 256;
    public ChannelItem channelItem;
    public AnchorItem anchorItem;
    public int fromType;

    public int position;

    public String content;

    public boolean isSelected;
    public RoomItem roomItem;

    public RoomDetailItem(int type) {
        this.viewType = type;
    }

    public RoomDetailItem(ChannelItem channelItem, int type) {
        this.channelItem = channelItem;
        this.viewType = type;
    }

    /**
     * Builds a text-only row of view type 512 whose content is the resolved message, with no
     * channel attached.
     */
    public static RoomDetailItem createEmpty(@StringRes int messageId) {
        RoomDetailItem detailItem = new RoomDetailItem(512);
        detailItem.content = ResHelper.getString4(messageId);
        return detailItem;
    }

    public static List<RoomDetailItem> convertToChildItems(List<ChannelItem> roomList) {
        return convertToChildItems(roomList, 256);
    }

    /**
     * A null list yields Collections.emptyList, which is immutable, so callers must not add to
     * that result. Otherwise it returns one row per channel, in input order, all sharing viewType.
     */
    public static List<RoomDetailItem> convertToChildItems(List<ChannelItem> roomList, int viewType) {
        if (roomList == null) {
            return Collections.emptyList();
        }

        List<RoomDetailItem> items = new ArrayList<>(roomList.size());
        for (ChannelItem room : roomList) {
            items.add(new RoomDetailItem(room, viewType));
        }
        return items;
    }

    /**
     * items must be non-null. The optional title row comes first, then one row of type 2 per
     * anchor, each with fromType 1005.
     */
    public static List<RoomDetailItem> createLiveAnchor(List<AnchorItem> items, boolean needAddTitle) {
        List<RoomDetailItem> list = new ArrayList<>();
        // 当前直播主播
        if (needAddTitle) {
            list.add(createTitle(R.string.text_cur_room_live));
        }

        for (AnchorItem anchorItem : items) {
            RoomDetailItem item = new RoomDetailItem(2);
            item.fromType = 1005;
            item.anchorItem = anchorItem;
            list.add(item);
        }
        return list;
    }

    public static List<RoomDetailItem> createGroupChannel(List<ChannelGroupItem> roomList) {
        return createGroupChannel(roomList, 128);
    }

    public static List<RoomDetailItem> createGroupChannel(List<ChannelGroupItem> roomList, int viewType) {
        List<RoomDetailItem> items = new ArrayList<>();
        for (ChannelGroupItem room : roomList) {
            items.add(new RoomDetailItem(room, viewType));
        }
        return items;
    }

    /**
     * The result order is fixed: a title row, then a type 64 row carrying a RoomItem built from
     * the room arguments, then one type 128 row per channel group. roomList must be non-null.
     */
    public static List<RoomDetailItem> createGroupChannel(int roomid, int channelid, int channelTemplateType,
                                                          int visitor, String chname, List<ChannelGroupItem> roomList,
                                                          int pnum, int type, int mode, int seats, int seat_num) {
        List<RoomDetailItem> list = new ArrayList<>();
        list.add(createTitle(R.string.text_room_channel_list));
        RoomDetailItem channelItem = new RoomDetailItem(64);
        channelItem.roomItem = new RoomItem(roomid, channelid, channelTemplateType, visitor, chname, pnum);
        channelItem.roomItem.type = type;
        channelItem.roomItem.mode = mode;
        channelItem.roomItem.seats = seats;
        channelItem.roomItem.seat_num = seat_num;
        list.add(channelItem);
        for (ChannelGroupItem room : roomList) {
            list.add(new RoomDetailItem(room, 128));
        }
        return list;
    }

    /**
     * Title rows default to view type 8.
     */
    private static RoomDetailItem createTitle(@StringRes int messageId) {
        return createTitle(messageId, 8);
    }

    private static RoomDetailItem createTitle(@StringRes int messageId, int type) {
        RoomDetailItem title = new RoomDetailItem(type);
        title.content = ResHelper.getString4(messageId);
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            RoomDetailItem roomItem = (RoomDetailItem) o;

            // Channels are compared with their own equals, and two rows with no channel are equal
            // when their view types match.
            return viewType == roomItem.viewType && (channelItem == null
                    ? roomItem.channelItem == null : channelItem.equals(roomItem.channelItem));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result;
        result = viewType;
        // Combines the same two fields as equals with the usual 31 multiplier, so equal rows hash
        // alike. A null channel adds 0.
        result = 31 * result + (channelItem == null ? 0 : channelItem.hashCode());
        return result;
    }
}
