/*
 * Places incoming gift combos on the registered FenvaVoView slots and keeps the overflow in two
 * queues keyed by level. onNewFenvaVo tries, in order: merging into a matching queued or shown
 * combo, filling an idle view, placing the current user's own combo, and replacing a lower or
 * equal-level view that can exit. Only then does it queue the combo in waitingQueues. Own combos
 * with no slot go to pendingQueues, which the view callbacks onComboTimeout, onComboShown and
 * onComboExited read before waitingQueues. Polling always runs from level 5 downward, so higher
 * levels come out first.
 */
package app.fenvavo;

import com.netease.cc.activity.fenvavo.FenvaVoView;
import com.netease.cc.activity.fenvavo.model.RoomComboQueueModel;
import com.netease.cc.activity.fenvavo.model.RoomFenvaVoInfo;
import com.netease.cc.common.log.Logger;

import callback.FenvaVoListener;

import app.util6.CollectionUtils;
import user.session.UserDataManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 连击相关的队列管理器
 * 等级规则：等级低不能插队等级高
 */
public class FenvaVoQueueManager implements FenvaVoListener {

    private static final String TAG = "RoomFenvaVo";

    /**
     * Each list is FIFO: enqueue adds at the tail and polling takes the head. Lists stay in the
     * map once created, so a non-empty map may still hold only empty lists, which is why every
     * poll checks each list too.
     */
    private Map<Integer, LinkedList<RoomComboQueueModel>> waitingQueues = new ConcurrentHashMap<>();
    /**
     * Filled only by handleSelfCombo, with own combos that had nowhere to show.
     */
    private Map<Integer, LinkedList<RoomComboQueueModel>> pendingQueues = new ConcurrentHashMap<>();

    /**
     * Views are kept in registration order, and the loops below favour earlier views when levels
     * tie.
     */
    private List<FenvaVoView> comboViews = new ArrayList<>();

    @Override
    public void onComboTimeout(FenvaVoView itemView) {

        Logger.info(TAG, "onComboTimeout:%s", itemView);

        //优先取自己的连击中不低于当前等级的
        RoomComboQueueModel model = null;
        if (!pendingQueues.isEmpty()) {
            // Only own combos at or above this view's level are taken, so a timed-out view never
            // switches to a lower own combo.
            model = pollPendingCombo(itemView.getCurrentLevel2());
        }

        if (model == null) {
            //再取等待队列
            if (!waitingQueues.isEmpty()) {
                model = pollWaitingCombo(itemView.getCurrentLevel2());
            }
        }

        if (model != null) {
            itemView.attachQueue(model);

        }
    }

    /**
     * Example: with currentLevel 3 and pending lists at levels 2 and 4, this returns the head of
     * level 4. The level-2 list is never reached.
     */
    private RoomComboQueueModel pollPendingCombo(int currentLevel) {
        for (int i = 5; i >= currentLevel; i--) {
            LinkedList<RoomComboQueueModel> comboQueueModels = pendingQueues.get(i);
            if (CollectionUtils.isNotEmpty(comboQueueModels)) {
                return comboQueueModels.poll();
            }
        }
        return null;
    }

    private RoomComboQueueModel pollWaitingCombo(int currentLevel) {

        // Set when any registered view currently shows a lower level than currentLevel. The view
        // asking never counts, because its level equals currentLevel.
        boolean hasHighLevelIn = false;
        for (FenvaVoView comboView : comboViews) {
            if (currentLevel > comboView.getCurrentLevel2()) {
                hasHighLevelIn = true;
            }
        }

        for (int i = 5; i >= currentLevel; i--) {
            LinkedList<RoomComboQueueModel> delayComboQueueModels = waitingQueues.get(i);
            if (CollectionUtils.isNotEmpty(delayComboQueueModels)) {
                // A combo at the asking view's own level is held back while a lower-level view
                // exists, leaving it for that view. A higher-level combo is still returned: with
                // currentLevel 2, views at 2 and 1, and only a level-2 combo waiting, this returns
                // null.
                if (currentLevel == i && hasHighLevelIn) {
                    return null;
                }

                return delayComboQueueModels.poll();
            }
        }
        return null;
    }

    @Override
    public void onComboShown(FenvaVoView itemView) {

        //自己的连击挤占非自己的界面，原连击放回等待队列
        if (pendingQueues.isEmpty() || itemView.isSenderSelf()) {
            return;
        }

        //取等级最高的自己的连击
        RoomComboQueueModel model = pollHighestCombo(pendingQueues);
        if (model == null) {
            return;
        }

        RoomComboQueueModel queueModel = itemView.getComboQueue();
        // The displaced combo goes back into waitingQueues under its level so it is not lost.
        if (!queueModel.isEmpty()) {
            enqueue(waitingQueues, queueModel);
        }

        itemView.attachQueue(model);
    }

    @Override
    public void onComboExited(FenvaVoView itemView) {

        Logger.info(TAG, "onComboExited:%s", itemView);

        RoomComboQueueModel model = null;
        if (!pendingQueues.isEmpty()) {
            model = pollHighestCombo(pendingQueues);
        }

        // Pending own combos always win; waiting combos are tried only when none is left.
        if (model == null && !waitingQueues.isEmpty()) {
            model = pollHighestCombo(waitingQueues);
        }

        if (model != null) {
            itemView.setComboQueue(model);
        }

    }

    /**
     * Only keys 1 to 5 are visited, so a model queued under any other level is never returned from
     * here.
     */
    private RoomComboQueueModel pollHighestCombo(Map<Integer, LinkedList<RoomComboQueueModel>> queues) {
        if (!queues.isEmpty()) {
            for (int i = 5; i >= 1; i--) {
                LinkedList<RoomComboQueueModel> delayComboQueueModels = queues.get(i);
                if (CollectionUtils.isNotEmpty(delayComboQueueModels)) {
                    return delayComboQueueModels.poll();
                }
            }
        }
        return null;
    }

    public void addComboView(FenvaVoView comboView) {

        // There is no duplicate check. A view added twice is visited twice by every loop.
        comboViews.add(comboView);
    }

    public void onNewFenvaVo(RoomFenvaVoInfo info) {

        Logger.debug(TAG, "get new gift combo:%s, level=%s", info.getComboId(), info.getLevel());

        //遍历队列和界面，合并同一连击
        if (mergeIntoExistingCombo(info)) {
            return;
        }

        //遍历界面显示，如果有空闲 ，直接显示连击
        if (tryShowInIdleCombo(info)) {
            return;
        }

        // This runs before the level-based replacement, so the user's own combos are placed only
        // by handleSelfCombo's rules.
        if (handleSelfCombo(info)) {
            return;
        }

        //如果有可离场的低等级界面，取代低等级，否则加入等待队列
        if (tryAssignToExistingCombo(info)) {
            return;
        }

        RoomComboQueueModel model = new RoomComboQueueModel(info);
        //队列超出上限时截断
        trimQueue(waitingQueues, model);
        enqueue(waitingQueues, model);
    }

    private void trimQueue(Map<Integer, LinkedList<RoomComboQueueModel>> waitingQueues, RoomComboQueueModel model) {
        LinkedList<RoomComboQueueModel> delayComboQueueModels = waitingQueues.get(model.getLevel());
        if (CollectionUtils.isNullOrEmpty(delayComboQueueModels)) {
            return;
        }

        // && binds tighter than ||, so this reads as two separate checks: 20 entries for level 1,
        // 100 for higher levels.
        if (model.getLevel() == 1 && delayComboQueueModels.size() >= ComboLevelCalculator.MAX_WAITING_LEVEL_1
                || model.getLevel() > 1 && delayComboQueueModels.size() >= ComboLevelCalculator.MAX_WAITING_HIGH) {
            //remove first
            Iterator<RoomComboQueueModel> iterator = delayComboQueueModels.iterator();

            int max = ComboLevelCalculator.MAX_WAITING_HIGH;
            if (model.getLevel() == 1) {
                max = ComboLevelCalculator.MAX_WAITING_LEVEL_1;
            }
            while (iterator.hasNext()) {
                // Removes from the head, oldest first, until the list is below max. A full level-1
                // list of 20 loses one entry, and the add then brings it back to 20.
                if (delayComboQueueModels.size() < max) {
                    break;
                }
                iterator.next();
                iterator.remove();
                Logger.verbose(TAG, "handleWaitingCombosLength remove");
            }
        }
    }

    private boolean tryAssignToExistingCombo(RoomFenvaVoInfo info) {
        // Set when any view currently shows a lower level than the incoming combo.
        boolean hasHighLevelIn = false;
        for (FenvaVoView comboView : comboViews) {
            if (info.getLevel() > comboView.getCurrentLevel2()) {
                hasHighLevelIn = true;
            }
        }
        for (FenvaVoView comboView : comboViews) {
            // The first view in list order that can exit and shows a lower level takes the combo.
            // An equal-level view takes it only when no view anywhere is lower. Example: a level-2
            // combo, view A at level 2 that can exit, and view B at level 1 that cannot. A is
            // skipped because the flag is set, B cannot exit, and the combo ends up waiting.
            if (comboView.canExit() && info.getLevel() > comboView.getCurrentLevel2()) {
                comboView.attachQueue(new RoomComboQueueModel(info));
                return true;
            } else if (comboView.canExit() && !hasHighLevelIn && info.getLevel() == comboView.getCurrentLevel2()) {
                comboView.attachQueue(new RoomComboQueueModel(info));
                return true;
            }
        }
        return false;
    }

    private boolean tryShowInIdleCombo(RoomFenvaVoInfo info) {
        // The first idle view takes the combo, with no level check.
        for (FenvaVoView comboView : comboViews) {
            if (!comboView.isIdle()) {
                continue;
            }
            RoomComboQueueModel queueModel = new RoomComboQueueModel(info);
            comboView.setComboQueue(queueModel);
            return true;
        }
        return false;
    }

    /**
     * 处理自己发送的连击
     * 优先选择非自己且不忙碌的最低等级界面，把其当前连击放回等待队列
     * 否则选择等级不高于该连击的自己的最低等级界面
     * 都无法展示时放入 pendingQueues
     */
    private boolean handleSelfCombo(RoomFenvaVoInfo info) {

        // Own combos always return true here, so they never reach the waiting queue at the end of
        // onNewFenvaVo.
        if (info.getSenderId() == UserDataManager.getUid()) {
            RoomComboQueueModel roomFenvaVoModel = new RoomComboQueueModel(info);
            FenvaVoView lowestValueView = null;

            // The first pass looks for the lowest-level view that shows someone else's combo and
            // is not busy.
            for (FenvaVoView comboView : comboViews) {
                if (comboView.isSenderSelf()) {
                    continue;
                }
                if (comboView.isBusy()) {
                    continue;
                }

                if (lowestValueView == null) {
                    lowestValueView = comboView;
                    continue;
                }

                // The strict > keeps the earlier view when levels tie.
                if (lowestValueView.getCurrentLevel2() > comboView.getCurrentLevel2()) {
                    lowestValueView = comboView;
                }
            }
            if (lowestValueView != null) {
                //把当前正在播放得连击先放入等待队列
                RoomComboQueueModel queueModel = lowestValueView.getComboQueue();
                // The other sender's combo shown there goes back to waitingQueues before the own
                // combo takes the view.
                if (!queueModel.isEmpty()) {
                    enqueue(waitingQueues, queueModel);
                }

            }

            if (lowestValueView == null) {
                //没有非自己的连击，寻找自己的连击界面
                for (FenvaVoView comboView : comboViews) {
                    if (!comboView.isSenderSelf()) {
                        continue;
                    }

                    // The second pass only considers own-combo views whose level is not above the
                    // new combo's level.
                    if (info.getLevel() < comboView.getCurrentLevel2()) {
                        continue;
                    }
                    if (lowestValueView == null) {
                        lowestValueView = comboView;
                        continue;
                    }

                    if (lowestValueView.getCurrentLevel2() > comboView.getCurrentLevel2()) {
                        lowestValueView = comboView;
                    }

                }

            }

            // A view showing someone else's combo is always taken. One of the user's own views is
            // taken only if it can exit; otherwise the combo waits in pendingQueues.
            if (lowestValueView != null && (!lowestValueView.isSenderSelf() || lowestValueView.canExit())) {
                lowestValueView.attachQueue(roomFenvaVoModel);
            } else {
                //没有展示的位置

                RoomComboQueueModel modelNew = new RoomComboQueueModel(info);
                enqueue(pendingQueues, modelNew);
            }
            return true;
        }
        return false;
    }

    private void enqueue(Map<Integer, LinkedList<RoomComboQueueModel>> queues, RoomComboQueueModel model) {
        LinkedList<RoomComboQueueModel> queueModels = queues.get(model.getLevel());
        // Each level's list is created on first use and is put back under its level every time.
        if (queueModels == null) {
            queueModels = new LinkedList<>();
        }

        queueModels.add(model);
        queues.put(model.getLevel(), queueModels);
    }


    private boolean mergeIntoExistingCombo(RoomFenvaVoInfo info) {
        // In each map only the list for the incoming combo's level is searched, so a match queued
        // under another level is not found.
        LinkedList<RoomComboQueueModel> delayComboQueueModels = pendingQueues.get(info.getLevel());
        if (delayComboQueueModels != null) {
            for (RoomComboQueueModel queueModel : delayComboQueueModels) {
                if (RoomComboQueueModel.isSameCombo(queueModel, info)) {
                    queueModel.addCombo(info);
                    return true;
                }
            }
        }

        delayComboQueueModels = waitingQueues.get(info.getLevel());
        if (delayComboQueueModels != null) {
            for (RoomComboQueueModel queueModel : delayComboQueueModels) {
                if (RoomComboQueueModel.isSameCombo(queueModel, info)) {
                    queueModel.addCombo(info);
                    return true;
                }
            }
        }

        // When no queue holds the combo, each view is asked whether it is already showing it.
        for (FenvaVoView comboView : comboViews) {
            if (comboView.isSameCombo(info)) {
                comboView.addCombo(info);
                return true;
            }
        }
        return false;
    }

    /**
     * Resets every view and clears waitingQueues. pendingQueues is left as it is, so queued own
     * combos outlive a reset.
     */
    public void resetAll() {
        for (FenvaVoView comboView : comboViews) {
            comboView.resetAll();
        }

        waitingQueues.clear();
    }

    public void resumeAll() {
        // Each view recomputes its screen width, for example after the screen size has changed.
        if (CollectionUtils.isNotEmpty(comboViews)) {
            for (FenvaVoView comboView : comboViews) {
                comboView.refreshScreenWidth();
            }
        }
    }

    /**
     * The queues are left untouched. Views must be registered again through addComboView before
     * further combos can show.
     */
    public void destroyAll() {
        for (FenvaVoView comboView : comboViews) {
            comboView.release();
        }

        comboViews.clear();
    }
}
