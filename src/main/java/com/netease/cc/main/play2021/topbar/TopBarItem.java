/*
 * Keeps the ordered list of top-bar entries behind one play-page row. Each setter removes its own
 * view type and reinserts it at a fixed place. Activities (type 0) go first, then one lordanor
 * entry (type 1), then friend entries (type 2). The static helpers search the list by view type.
 * isSameItem compares two rows entry by entry.
 */
package com.netease.cc.main.play2021.topbar;

import com.netease.cc.common.log.Logger;
import app.util6.CollectionUtils;
import com.netease.cc.main.play2021.core.PlayLiveItem;
import com.netease.cc.main.play2021.topbar.act.ActItem;
import com.netease.cc.main.play2021.topbar.friend.FriendItem;
import com.netease.cc.main.play2021.topbar.lordanor.LordanorItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The setters keep activity entries (view type 0) at the front, the lordanor entry (type 1) next
 * to them, and friend entries (type 2) appended at the end.
 */
public class TopBarItem extends PlayLiveItem {
    /**
     * The list object is final and is only mutated in place, so references to it stay valid across
     * updates.
     */
    public final List<TopFuncItem> topFuncItems = new ArrayList<>();

    public void copy(TopBarItem copyItem) {
        // An empty or null-content source leaves the current entries untouched instead of clearing
        // them.
        if (CollectionUtils.isNotEmpty(copyItem.topFuncItems)) {
            topFuncItems.clear();
            topFuncItems.addAll(copyItem.topFuncItems);
        }
    }

    public void setActData(List<ActItem> actList) {
        try {
            // This pass drops null entries as well as activities, and any exception is only
            // logged.
            Iterator<TopFuncItem> iterator = topFuncItems.iterator();
            while (iterator.hasNext()) {
                TopFuncItem item = iterator.next();
                if (item == null || item.getViewType() == 0) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
        //假设: 玩伴永远在活动后面
        topFuncItems.addAll(0, actList);
    }

    public void setLordanorData(LordanorItem lordanorItem) {
        // Only the first lordanor entry is removed.
        int lordanorPosition = getPosition(topFuncItems, 1);
        if (lordanorPosition > -1) {
            topFuncItems.remove(lordanorPosition);
        }

        int pos = 0;
        // With any activity present the lordanor goes right after the last activity, so activities
        // [A1, A2] become [A1, A2, P].
        if (containsViewType(topFuncItems, 0)) {
            for (int i = 0; i < topFuncItems.size(); i++) {
                TopFuncItem item = topFuncItems.get(i);
                if (item != null && item.getViewType() == 0) {
                    pos = i + 1;
                }
            }
        }
        topFuncItems.add(pos, lordanorItem);
    }

    /**
     * This replaces every lordanor entry, unlike setLordanorData, which removes only the first.
     */
    public void setLordanorList(List<LordanorItem.LordanorInfo> lordanorInfos) {
        try {
            clearLordanorList();
            LordanorItem item = new LordanorItem();
            item.lordanorInfos = lordanorInfos;
            // clearLordanorList above has already removed null entries, so findLastActPos can call
            // getViewType on each one. For [A, A, F] the insert index is 2.
            topFuncItems.add(findLastActPos(topFuncItems), item);
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    public void setFriendList(List<FriendItem> friendItems) {
        try {
            // Friends are appended without removing existing ones, so callers clear the old
            // friends first with clearFriendList to avoid duplicates.
            topFuncItems.addAll(friendItems);
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    public int getFriendListSize() {
        return getSizeByType(2);
    }

    public void clearFriendList() {
        try {
            Iterator<TopFuncItem> iterator = topFuncItems.iterator();
            while (iterator.hasNext()) {
                TopFuncItem item = iterator.next();
                // Null entries are removed along with friends, so the friend count after this is
                // zero.
                if (item == null || item.getViewType() == 2) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    public void clearLordanorList() {
        try {
            Iterator<TopFuncItem> iterator = topFuncItems.iterator();
            while (iterator.hasNext()) {
                TopFuncItem item = iterator.next();
                if (item == null || item.getViewType() == 1) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    private int getSizeByType(int viewType) {
        int size = 0;
        // Only entries whose view type matches exactly are counted. For [A, A, F, F], type 2 gives
        // 2.
        if (CollectionUtils.isNotEmpty(this.topFuncItems)) {
            for (TopFuncItem item : topFuncItems) {
                if (item.getViewType() == viewType) {
                    size++;
                }
            }
        }
        return size;
    }

    /**
     * 从前往后遍历查找type类型的item所在位置
     *
     * @param dataList 查找的数据源
     * @param type     item类型
     * @return 查找的位置
     */
    public static int getPosition(List<TopFuncItem> dataList, int type) {
        // Returns the first matching index and skips nulls. For [A, P, F] with type 2 this returns
        // 2, and with no match it returns -1.
        if (CollectionUtils.isNotEmpty(dataList)) {
            for (int index = 0; index < dataList.size(); index++) {
                if (dataList.get(index) != null && dataList.get(index).getViewType() == type) {
                    return index;
                }
            }
        }
        return -1;
    }

    public static boolean containsViewType(List<TopFuncItem> dataList, int type) {
        if (CollectionUtils.isNotEmpty(dataList)) {
            for (TopFuncItem item : dataList) {
                if (item != null && item.getViewType() == type) {
                    return true;
                }
            }
        }
        return false;
    }

    public static TopBarItem create() {
        TopBarItem item = new TopBarItem();
        // This sets the row's own view type, inherited from PlayLiveItem, not the type of any
        // entry in topFuncItems.
        item.viewType = 0;
        return item;
    }

    private int findLastActPos(List<TopFuncItem> itemList) {
        // The result is the first index whose type isn't 0. For [A, F] it returns 1, and for [A,
        // A] it returns 2.
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).getViewType() != 0) {
                return i;
            }
        }
        //如果全部是活动,则加入最后
        return itemList.size();
    }

    public boolean isSameItem(TopBarItem newItem) {
        try {
            // An empty list on either side counts as different, even when both are empty.
            if (CollectionUtils.isEmpty(topFuncItems) || CollectionUtils.isEmpty(newItem.topFuncItems)) {
                return false;
            }
            boolean isSame = true;
            if (this.topFuncItems.size() != newItem.topFuncItems.size()) {
                return false;
            }
            for (int i = 0; i < this.topFuncItems.size(); i++) {
                // Entries are compared by position, so the same entries in a different order count
                // as different, and any exception also gives false.
                if (!topFuncItems.get(i).areItemsTheSame(newItem.topFuncItems.get(i))) {
                    isSame = false;
                    break;
                }
            }
            return isSame;
        } catch (Exception e) {
            return false;
        }
    }
}
