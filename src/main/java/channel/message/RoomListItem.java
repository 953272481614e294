/*
 * One entry of a room list, tagged with an int kind. Each static factory sets the kind and fills
 * only the fields that kind uses. Fields a factory leaves alone keep Java defaults (0, null,
 * false), except paramA and paramB, which start at -1.
 */
package channel.message;

import com.netease.cc.activity.noble.GameRoomNobleUserList;
import com.netease.cc.fans.model.CustomBadgeInfoModel;

import java.util.List;

public class RoomListItem {
    public int kind;
    public int value;
    public String text;
    public boolean isFirstPage;
    public boolean isLastPage;
    public List<GameRoomNobleUserList.GameRoomNobleUserInfo> nobleUsers;
    public CustomBadgeInfoModel badgeInfo;
    /**
     * Among the factories, only createWithValues assigns these, so items from every other factory
     * carry -1 in both.
     */
    public int paramA = -1;
    public int paramB = -1;

    /**
     * Private, so the kind is chosen through one of the factories below.
     */
    private RoomListItem(int kind) {
        this.kind = kind;
    }

    public static RoomListItem createDefault() {
        return new RoomListItem(TYPE_ONE);
    }

    public static RoomListItem createWithValues(int a, int b) {
        RoomListItem item = new RoomListItem(TYPE_ONE);
        item.paramA = a;
        item.paramB = b;
        return item;
    }

    /**
     * Accepts any int without checking it, so it can make kinds that have no named constant.
     */
    public static RoomListItem createOfKind(int kind) {
        return new RoomListItem(kind);
    }

    /**
     * The nobleUsers list is stored by reference, so later changes to that list show through this
     * item.
     */
    public static RoomListItem createWithBadge(String itemText, boolean isFirstPage, List<GameRoomNobleUserList.GameRoomNobleUserInfo> nobleUsers, boolean isLastPage, CustomBadgeInfoModel badgeInfo) {
        RoomListItem item = new RoomListItem(TYPE_FIVE);
        item.text = itemText;
        item.isFirstPage = isFirstPage;
        item.nobleUsers = nobleUsers;
        item.isLastPage = isLastPage;
        item.badgeInfo = badgeInfo;
        return item;
    }

    public static RoomListItem createTypeSix(int val) {
        RoomListItem item = new RoomListItem(TYPE_SIX);
        item.value = val;
        return item;
    }

    public static RoomListItem createTypeSeven(int val) {
        RoomListItem item = new RoomListItem(TYPE_SEVEN);
        item.value = val;
        return item;
    }

    public static RoomListItem createTypeEight(int val) {
        RoomListItem item = new RoomListItem(TYPE_EIGHT);
        item.value = val;
        return item;
    }

    /**
     * Stores val in value like the three factories above; only the kind differs.
     */
    public static RoomListItem createTypeTwo(int val) {
        RoomListItem item = new RoomListItem(TYPE_TWO);
        item.value = val;
        return item;
    }

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_SEVEN = 7;
    public static final int TYPE_EIGHT = 8;
}
