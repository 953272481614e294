/*
 * Static helpers that keep a UserListItemModel list ordered by weight and report each change to a
 * UserListCallback. getWeightByMode picks the weight a sort mode uses. findInsertPos
 * binary-searches a list already sorted by that weight in descending order, mergeUserItems uses it
 * to insert new items, and sortByWeight sorts a whole list the same way. updateUserList,
 * removeSpeakerItems and removeItemsByEid move items between caller-owned lists, changing them in
 * place, and nothing is kept between calls.
 */
package com.netease.cc.roomdata.userlist;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.common.StringUtils;

import app.userlist.ExtendedUserListCallback;
import app.userlist.UserListCallback;

import app.util6.CollectionUtils;

import com.netease.cc.common.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * des: UserListHelper
 */
public class UserListHelper {

    private static final String TAG = "RoomUserListHelper";

    /**
     * Sort modes, passed in as weightLevel, weightTag or sortMode and read by getWeightByMode.
     */
    public static final short SORT_WEIGHT = 1;

    public static final short SORT_WEIGHT_WITHOUT_SELF = 2;

    public static final short SORT_WEIGHT_VALUE = 3;

    /**
     * 根据排序模式获取排序权重
     *
     * @param item
     * @param sortMode
     * @return
     */
    public static double getSortWeight(UserListItemModel item, int sortMode) {
        return getWeightByMode(item, sortMode);
    }

    /**
     * 合并更新用户列表
     *
     * @param sourceList  资源列表
     * @param targetList  待合并的目标列表
     * @param callback    通知回调
     * @param weightLevel 权重类型 SORT_WEIGHT
     */
    public static void mergeUserItems(@Nullable List<UserListItemModel> sourceList,
                                      @Nullable List<UserListItemModel> targetList,
                                      @NonNull UserListCallback callback, short weightLevel) {
        if (sourceList == null || targetList == null || targetList.isEmpty()) {
            return;
        }

        for (UserListItemModel targetItem : targetList) {
            if (null == targetItem) {
                continue;
            }

            // indexOf matches by equals. An item already present is updated in place, and only an
            // ExtendedUserListCallback hears about it; a plain callback gets nothing.
            int index = sourceList.indexOf(targetItem);
            if (0 <= index) {
                if (callback instanceof ExtendedUserListCallback) {
                    UserListItemModel.copyValue(targetItem, sourceList.get(index));
                    ((ExtendedUserListCallback) callback).onSelectionChanged(index);
                }
            } else {
                // Searches the whole list. Example: with SORT_WEIGHT and an empty source the
                // bounds check returns -1 and the item is skipped, unless its type is 2, which
                // returns size 0. Other modes on an empty list return 0, so the item is inserted.
                index = findInsertPos(sourceList, 0, sourceList.size() - 1, targetItem, weightLevel);
                if (0 <= index && index <= sourceList.size()) {
                    sourceList.add(index, targetItem);
                    callback.onCountChanged(index);
                }
            }
        }
    }

    /**
     * 获得插入的位置
     *
     * @param userList  mUserList 用户列表
     * @param start     开始位置
     * @param end       结束位置
     * @param userItem  用户Item
     * @param weightTag 权重类型
     * @return
     */
    public static int findInsertPos(@NonNull List<UserListItemModel> userList, int start, int end,
                                    @NonNull UserListItemModel userItem, int weightTag) {
        try {
            if (weightTag == SORT_WEIGHT) {
                // Under SORT_WEIGHT, type 2 items go to the end, and this is checked before the
                // bounds check.
                if (userItem.type == 2) {
                    return userList.size();
                }

                // Only SORT_WEIGHT validates the range; the other modes leave an empty range to
                // the loop, which then returns start.
                if (start < 0 || start >= userList.size() || end < 0 || end >= userList.size()) {
                    return -1;
                }
            }

            // 按权重从大到小二分查找插入位置
            while (start <= end) {
                int middle = (start + end) >> 1;
                UserListItemModel userItem2 = userList.get(middle);
                if (null == userItem2) {
                    return -1;
                }
                // A tie moves start right, so equal weights insert after the existing ones.
                // Example: with weights [9,5,5,2] and a new 5, middle is 1 (start 2), then 2
                // (start 3), then 3 (end 2), and the result is 3.
                if (getWeightByMode(userItem, weightTag) > getWeightByMode(userItem2, weightTag)) {
                    end = middle - 1;
                } else {
                    start = middle + 1;
                }
            }

            // start ends at the first index whose weight is lower than the item's, or at size when
            // there is none.
            return start;
        } catch (Exception e) {
            Logger.error(TAG, "getInsertPos exception!", e);
            return -1;
        }
    }

    private static double getWeightByMode(@NonNull UserListItemModel item, int weightTag) {
        switch (weightTag) {
            case SORT_WEIGHT:
                return item.getWeight();

            case SORT_WEIGHT_WITHOUT_SELF:
                return item.getWeightWithoutSelf();

            case SORT_WEIGHT_VALUE:
                return item.weightVaule;

            // An unknown mode falls back to getWeight, the same as SORT_WEIGHT.
            default:
                return item.getWeight();
        }
    }

    /**
     * 获得列表下标
     *
     * @param userList 需要查询的列表
     * @param userItem 参照对象
     * @return
     */
    public static int indexOfUid(@Nullable List<UserListItemModel> userList, UserListItemModel userItem) {
        if (null == userList || userList.isEmpty() || null == userItem) {
            return -1;
        }

        int pos = -1;
        for (int i = 0; i < userList.size(); ++i) {
            UserListItemModel tmp = userList.get(i);
            // Returns the first index whose uid matches, skips null entries, and returns -1 when
            // nothing matches.
            if (null != tmp && tmp.uid == userItem.uid) {
                pos = i;
                break;
            }
        }

        return pos;
    }

    /**
     * 打印列表用户的uid
     *
     * @param userList
     * @param msg
     */
    public static void logUidList(List<UserListItemModel> userList, String msg) {
        if (CollectionUtils.isNullOrEmpty(userList)) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (UserListItemModel userItem : userList) {
            builder.append(userItem.uid);
            builder.append(",");
        }

        Logger.info("GarveVelUserListManager", msg + "   uid list:" + builder.toString());
    }

    /**
     * 更新用户列表
     *
     * @param removeList     当前用户列表
     * @param cachedList     存储用户的列表
     * @param sid513UserList 需要保留的用户uid列表
     * @param callback       通知回调
     */
    public static void updateUserList(@Nullable List<UserListItemModel> removeList,
                                      @Nullable List<UserListItemModel> cachedList,
                                      @NonNull List<Integer> sid513UserList,
                                      @NonNull UserListCallback callback) {
        if (null == removeList) {
            return;
        }

        if (null == cachedList) {
            // A null cachedList is replaced by a local list the caller never sees, so the
            // additions in step 4 then reach the caller only through eidList.
            cachedList = new ArrayList<>();
        }

        List<UserListItemModel> addList = new ArrayList<>();
        Iterator<UserListItemModel> iterator = cachedList.iterator();
        while (iterator.hasNext()) {
            UserListItemModel cachedItem = iterator.next();
            // 1.跳过uid列表中的用户
            boolean skipUser = !CollectionUtils.isNullOrEmpty(sid513UserList)
                    && (null == cachedItem || sid513UserList.contains(cachedItem.uid));
            if (!skipUser) {
                if (!removeList.contains(cachedItem)) {
                    // 2.保存需要加载的用户
                    addList.add(cachedItem);
                }
                //3.需要移除的用户
                iterator.remove();
            }
        }


        List<String> eidList = new ArrayList<>();
        // 4.待添加到本地已保存列表的用户信息
        if (sid513UserList.size() > 0 && !removeList.isEmpty()) {
            // Follows the order of sid513UserList and takes only the first user in removeList with
            // each uid.
            for (Integer uid : sid513UserList) {
                for (UserListItemModel eachUser : removeList) {
                    if (uid == eachUser.uid) {
                        cachedList.add(eachUser);
                        eidList.add(eachUser.eid);
                        break;
                    }
                }
            }
        }

        // Listeners get the name change before the loaded list, both on the calling thread.
        callback.onUserNamesChanged(eidList, false);
        // 5.通知需要加载的用户列表
        callback.onUsersLoaded(addList);
    }

    /**
     * 移除对应的主播项目
     *
     * @param mUserList
     * @param removeList
     * @param ownerUids
     */
    public static void removeSpeakerItems(@Nullable List<UserListItemModel> mUserList, @NonNull List<UserListItemModel> removeList, @NonNull List<Integer> ownerUids) {
        Logger.infoFormat(TAG, "removeSpeakerItem() speakerUid:%s", ownerUids);
        if (mUserList == null || mUserList.isEmpty() || CollectionUtils.isNullOrEmpty(ownerUids)) {
            return;
        }

        // Moves at most one item per uid, the first match, into removeList, in the order of
        // ownerUids.
        for (int uid : ownerUids) {
            Iterator<UserListItemModel> iter = mUserList.iterator();
            while (iter.hasNext()) {
                UserListItemModel userItem = iter.next();
                if (uid == userItem.uid) {
                    removeList.add(userItem);
                    iter.remove();
                    break;
                }
            }
        }
    }

    /**
     * 通eid删除
     *
     * @param sourceList
     * @param removeList
     * @param callback
     */
    public static void removeItemsByEid(@Nullable List<UserListItemModel> sourceList, @Nullable List<String> removeList, @NonNull UserListCallback callback) {
        if (sourceList == null || sourceList.isEmpty() || null == removeList || removeList.isEmpty()) {
            return;
        }

        for (String eid : removeList) {
            if (StringUtils.isEmpty(eid)) {
                continue;
            }

            // pos is the index at the moment of removal, after earlier removals have shifted the
            // list. Example: in [a,b,c], removing a then c reports 0 and then 1.
            int pos = 0;
            Iterator<UserListItemModel> iterator = sourceList.iterator();
            while (iterator.hasNext()) {
                UserListItemModel item = iterator.next();
                if (null != item && item.eid.equals(eid)) {
                    iterator.remove();

                    callback.onPositionChanged(pos);
                    break;
                }

                ++pos;
            }

        }
    }

    /**
     * 根据权重从大到小排序
     *
     * @param sourceList
     * @param sortMode
     */
    public static void sortByWeight(@Nullable List<UserListItemModel> sourceList,
                                    final short sortMode) {
        if (null != sourceList && sourceList.size() > 1) {
            // Larger weights come first. Collections.sort is stable, so items with equal weight
            // keep their relative order.
            Collections.sort(sourceList, new Comparator<UserListItemModel>() {
                @Override
                public int compare(UserListItemModel o1, UserListItemModel o2) {
                    double weight1 = getSortWeight(o1, sortMode);
                    double weight2 = getSortWeight(o2, sortMode);
                    if (weight1 == weight2) {
                        return 0;
                    } else {
                        return (weight1 > weight2) ? -1 : 1;
                    }
                }
            });
        }
    }
}
