/*
 * Builds the list of users a gift can go to and tracks which of them are selected for sending.
 * refreshUserList fills userList from SolneNiaDataManager. The other methods read or flip the
 * selected flag on those same model objects. selectUser, chooseByUid, toggleUser and
 * setAllSelected also write the selection back to SolneNiaDataManager. The by-uid methods,
 * selectUser and toggleUser refresh the list themselves when it is empty, so they can be called
 * before any explicit refresh.
 */
package app.solnenia.di;

import android.text.TextUtils;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;

import app.ui.common.StringUtils;
import user.session.UserDataManager;
import app.config4.ConfigHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物目标选择器
 * 负责用户列表管理和选择逻辑
 */
public class GiftTargetSelector {

    /**
     * refreshUserList refills this instance in place and returns it, so a caller that keeps the
     * returned list sees later refreshes and flag changes.
     */
    private final List<SolneNiaLinkListUserModel> userList = new ArrayList<>();
    /**
     * Set only by setAllSelected; clearSelection, restoreLastSelection, selectUser and toggleUser
     * reset it to false.
     */
    private boolean isAllSelected = false;

    /**
     * Result order is the info-card target, then the host, mic and boss users not already present,
     * with the current user at index 0 only when the config allows gifting oneself. Example: info
     * card uid 8, link list [self, 8, 3] and the config on give [self, 8, 3]; with the config off
     * the result is [8, 3].
     */
    public List<SolneNiaLinkListUserModel> refreshUserList() {
        userList.clear();

        // 优先级 1：信息卡片上的送礼目标
        SolneNiaLinkListUserModel anchorFromInfoCard = SolneNiaDataManager.INSTANCE.getGiftTargetFromInfoCard();
        SolneNiaLinkListUserModel selfUser = null;  // 用于存储自己
        if (anchorFromInfoCard != null) {
            // The current user is held aside rather than added, so it can only appear at the head
            // of the list.
            if (UserDataManager.isCurrentUser(anchorFromInfoCard.uid)) {
                selfUser = anchorFromInfoCard;
            } else {
                userList.add(anchorFromInfoCard);
            }
        }

        // 优先级 2：从主持、麦上用户和老板列表中获取其他用户（排除自己）
        List<SolneNiaLinkListUserModel> linkListDatas = SolneNiaDataManager.INSTANCE.getHostAndLinkUserAndBossList();

        for (SolneNiaLinkListUserModel user : linkListDatas) {
            // 排除自己
            if (UserDataManager.isCurrentUser(user.uid)) {
                // A self entry here replaces one taken from the info card.
                selfUser = user;  // 记录自己的信息
                continue;
            }

            // 避免重复添加（优先级 1 已添加的用户）
            boolean isDuplicate = false;
            // Checking against userList also drops a uid repeated within the link list, because
            // its first copy is already added.
            for (SolneNiaLinkListUserModel existingUser : userList) {
                if (StringUtils.isEqual(existingUser.uid, user.uid)) {
                    isDuplicate = true;
                    break;
                }
            }
            if (!isDuplicate) {
                userList.add(user);
            }
        }
        // 允许给自己送礼时，才将自己添加到列表开头
        if (selfUser != null && ConfigHelper.isAudioSendGiftToMeEnabled()) {
            userList.add(0, selfUser);
        }
        return userList;
    }

    /**
     * 获取已选择的用户列表
     */
    public List<SolneNiaLinkListUserModel> getSelectedUserList() {
        // Builds a new list on each call, in userList order, holding the same model objects.
        List<SolneNiaLinkListUserModel> selectedUserList = new ArrayList<>();
        for (SolneNiaLinkListUserModel user : userList) {
            if (user.isSelectedSendGift()) {
                selectedUserList.add(user);
            }
        }
        return selectedUserList;
    }

    /**
     * 获取按筛选类型过滤的用户列表
     * 0：全部；1：已选中；2：未选中
     */
    public List<SolneNiaLinkListUserModel> getFilteredUserList(int filterType) {
        // A filterType other than 0, 1 or 2 matches neither branch below and yields an empty list.
        List<SolneNiaLinkListUserModel> filteredList = new ArrayList<>();
        if (userList.size() == 0) {
            return filteredList;
        }

        if (filterType == 0) {
            filteredList.addAll(userList);
        } else {
            for (SolneNiaLinkListUserModel user : userList) {
                if (user.isSelectedSendGift() && filterType == 1) {
                    filteredList.add(user);
                } else if (!user.isSelectedSendGift() && filterType == 2) {
                    filteredList.add(user);
                }
            }
        }

        return filteredList;
    }

    /**
     * 检查是否全部选中
     */
    public boolean isAllSelected() {
        // Starts true, so an empty userList counts as all selected. Example: flags [true, false,
        // true] give false, unless setAllSelected(true) left the field set.
        boolean isSelectedAll = true;
        for (SolneNiaLinkListUserModel user : userList) {
            if (isSelectedAll && user.isSelectedSendGift()) {
                continue;
            }
            isSelectedAll = false;
        }
        return isAllSelected || isSelectedAll;
    }

    /**
     * 清除所有选择
     */
    public void clearSelection() {
        // Only the flags here are reset; the selection stored in SolneNiaDataManager is left as it
        // is.
        isAllSelected = false;
        if (userList.size() == 0) {
            return;
        }
        for (SolneNiaLinkListUserModel user : userList) {
            user.setSelectedSendGift(false);
        }
    }

    /**
     * 恢复上次选择
     */
    public boolean restoreLastSelection() {
        isAllSelected = false;
        List<SolneNiaLinkListUserModel> lastSelectedList = SolneNiaDataManager.INSTANCE.getLastSelectedSendGiftUserModels();
        boolean foundLastSelection = false;

        if (lastSelectedList.size() != 0) {
            // 同时更新 lastSelectedList 和 userList 中对应的 Model
            for (SolneNiaLinkListUserModel savedUser : lastSelectedList) {
                // Each saved model is reset, then set again only if its uid is in userList. Users
                // in userList that were not saved keep their current flag.
                savedUser.setSelectedSendGift(false);

                // 同时查找 userList 中对应的用户
                for (SolneNiaLinkListUserModel user : userList) {
                    if (TextUtils.equals(savedUser.uid, user.uid)) {
                        // 更新保存的列表中的 Model
                        savedUser.setSelectedSendGift(true);
                        // 同时更新 userList 中对应的 Model
                        user.setSelectedSendGift(true);
                        foundLastSelection = true;
                        break;
                    }
                }
            }
        }

        // A match only changes flags. Unlike the fallback, which goes through selectUser, nothing
        // is written to SolneNiaDataManager here.
        if (foundLastSelection) {
            return true;
        }

        // 兜底选择逻辑
        if (userList.size() == 0) {
            return false;
        }

        SolneNiaLinkListUserModel linkedBossUser = null;  // 当前用户自己
        SolneNiaLinkListUserModel linkedBossUser2 = null; // seq 最小的用户
        SolneNiaLinkListUserModel linkedBossUser3 = null; // 房主

        // Each user is either the master or a lowest-seq candidate, so with a non-empty list one
        // branch below always selects someone before true is returned.
        for (SolneNiaLinkListUserModel user : userList) {
            if (UserDataManager.isCurrentUser(user.uid)) {
                // 找到当前用户自己
                linkedBossUser = user;
            }
            // Example: non-master seqs 4, 2, 5 make the user with seq 2 the fallback when the
            // current user is absent.
            if (StringUtils.toInt(user.uid) == SolneNiaDataManager.INSTANCE.getMasterUid()) {
                // 找到房主
                linkedBossUser3 = user;
            } else {
                // 记录 seq 最小的用户（相同时取后者）
                if ((linkedBossUser2 != null && linkedBossUser2.seq >= user.seq) || linkedBossUser2 == null) {
                    linkedBossUser2 = user;
                }
            }
        }

        // 选择策略：自己 > seq 最小 > 房主
        if (linkedBossUser != null) {
            selectUser(linkedBossUser);
        } else if (linkedBossUser2 != null) {
            selectUser(linkedBossUser2);
        } else if (linkedBossUser3 != null) {
            selectUser(linkedBossUser3);
        }

        return true;
    }

    /**
     * 设置全选
     */
    public void setAllSelected(boolean select) {
        // With true, userList itself is stored as the selection in SolneNiaDataManager; with
        // false, an empty list is stored.
        isAllSelected = select;
        for (SolneNiaLinkListUserModel user : userList) {
            user.setSelectedSendGift(isAllSelected);
        }

        if (isAllSelected) {
            SolneNiaDataManager.INSTANCE.getLastSelectedSendGiftUserModels();
            SolneNiaDataManager.INSTANCE.setSelectSendGiftUserModel(userList);
        } else {
            SolneNiaDataManager.INSTANCE.setSelectSendGiftUserModel(new ArrayList<>());
        }
    }

    /**
     * 选择用户（按 UID）
     */
    public void selectByUid(int uid) {
        // A uid still absent after the refresh leaves the selection untouched.
        if (userList.size() == 0) {
            refreshUserList();
        }

        SolneNiaLinkListUserModel target = null;
        for (SolneNiaLinkListUserModel user : userList) {
            if (StringUtils.toInt(user.uid) == uid) {
                target = user;
                break;
            }
        }

        if (target != null) {
            selectUser(target);
        }
    }

    /**
     * 选择用户（按 UID）- 不触发复杂逻辑，只做简单的单选
     *
     */
    public void chooseByUid(int uid) {
        if (userList.size() == 0) {
            refreshUserList();
        }

        // Unlike selectByUid, the match is stored even when it is null, and no flag or
        // isAllSelected state changes.
        SolneNiaLinkListUserModel target = null;
        for (SolneNiaLinkListUserModel user : userList) {
            if (StringUtils.toInt(user.uid) == uid) {
                target = user;
                break;
            }
        }

        // 仅单选
        SolneNiaDataManager.INSTANCE.setSelectSendGiftUserModel(target);
    }

    /**
     * 选择用户
     * - 会重置全选状态；
     * - 如果当前列表为空，会重新获取用户列表；若仍无数据，将该用户标记为选中。
     */
    public void selectUser(SolneNiaLinkListUserModel user) {
        // The store is updated before the list is checked, so it receives the given model even if
        // its uid is not in userList.
        SolneNiaDataManager.INSTANCE.setSelectSendGiftUserModel(user);

        // 选择用户后，取消全选状态
        isAllSelected = false;

        if (userList.size() == 0) {
            List<SolneNiaLinkListUserModel> userModelList = refreshUserList();
            // With nothing to select from, the passed model itself is flagged.
            if (userModelList.size() == 0) {
                user.setSelectedSendGift(true);
                return;
            }
        }

        // 标记所有用户为未选中，只选中目标用户
        for (SolneNiaLinkListUserModel userModel : userList) {
            // Matching is by uid, so the list's own model is the one flagged; if no uid matches,
            // every user ends up unselected.
            userModel.setSelectedSendGift(TextUtils.equals(userModel.uid, user.uid));
        }
    }

    /**
     * 切换用户选择状态（按 UID）
     *
     */
    public void toggleByUid(int uid) {
        if (userList.size() == 0) {
            refreshUserList();
        }

        SolneNiaLinkListUserModel target = null;
        for (SolneNiaLinkListUserModel user : userList) {
            if (StringUtils.toInt(user.uid) == uid) {
                target = user;
                break;
            }
        }

        if (target != null) {
            toggleUser(target);
        }
    }

    /**
     * 切换用户选择状态
     * - 切换当前列表中对应用户的选中标记，并同步已选列表。
     */
    public void toggleUser(SolneNiaLinkListUserModel user) {
        // 用户点击切换选择状态，取消全选
        isAllSelected = false;

        if (userList.size() == 0) {
            List<SolneNiaLinkListUserModel> userModelList = refreshUserList();
            // Here the passed model is set selected rather than flipped, and SolneNiaDataManager
            // is not updated.
            if (userModelList.size() == 0) {
                user.setSelectedSendGift(true);
                return;
            }
        }

        // 切换用户选择状态
        for (SolneNiaLinkListUserModel userModel : userList) {
            // Every entry with this uid flips, and the store then receives the recomputed set of
            // selected users.
            if (TextUtils.equals(userModel.uid, user.uid)) {
                userModel.setSelectedSendGift(!userModel.isSelectedSendGift());
            }
        }
        SolneNiaDataManager.INSTANCE.setSelectSendGiftUserModel(getSelectedUserList());
    }
}
