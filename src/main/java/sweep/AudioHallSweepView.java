/*
 * Draws the mine-sweeping game over the seat list in an overlay FrameLayout added to rootView. The
 * overlay holds the starting area, the round bar and one box per seat rect; boxes are made the
 * first time setSeatRects sees an index and are reused after that. The controller drives it
 * through showStartAnim, updateStatus, updateEmptyBoxes, showBomb, showReward and updateSeats.
 * Open animations are kept in runningAnimators, and together with the starting area's active flag
 * they decide isAnimating. scheduleTick queues at most one tickRunnable on the overlay, and it
 * only posts a SweepTickEvent once nothing animates; endGame hides the game, and release also
 * unregisters and detaches the overlay.
 */
package sweep;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.sweep.model.MineSweepingGiftModel;
import com.netease.cc.solnenia.controller.sweep.model.MineSweepingOpenResultModel;
import com.netease.cc.solnenia.controller.sweep.model.MineSweepingSeatInfo;
import com.netease.cc.solnenia.controller.sweep.model.MineSweepingStatusModel;
import com.netease.cc.solnenia.controller.sweep.view.LayoutStartingArea;
import com.netease.cc.solnenia.controller.sweep.view.SingleSweepingBoxLayout;
import com.netease.cc.solnenia.controller.sweep.view.SweepRoundView;

import event.StartingAreaHideEvent;
import event.SweepTickEvent;

import java.util.ArrayList;
import java.util.List;

import minesweep.MineSweepBoxRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音大厅扫雷层：盖在麦位列表上，每个麦位一个盲盒（按 seq 对应麦位矩形的序号，0 为主播位），
 * 另有开局动画区和轮次条。开局动画或开箱动画播完后发出 SweepTickEvent。
 */
public class AudioHallSweepView {

    /**
     * Length in milliseconds of the open pulse in openBox; the tick is held back for at least this
     * long after a box opens.
     */
    public static final long OPEN_ANIMATION_DURATION = 600;

    private final ViewGroup rootView;
    private final ViewGroup seatGroup;
    private final FrameLayout layer;
    private final LayoutStartingArea startingArea;
    private final SweepRoundView roundView;
    /**
     * Boxes keyed by seat index, the same number that a seat seq or an open result seq looks up;
     * entries are added by setSeatRects and never removed, so hidden boxes are reused in the next
     * game.
     */
    private final SparseArray<SingleSweepingBoxLayout> boxViews = new SparseArray<>();
    /**
     * Open animators still running; each removes itself when it ends, and while the list is not
     * empty no tick is sent.
     */
    private final List<Animator> runningAnimators = new ArrayList<>();
    /**
     * Last status from the controller; showStartAnim only refreshes the round bar when it is
     * non-null, and endGame clears it.
     */
    private MineSweepingStatusModel statusModel;

    /**
     * Posted to the next loop, so the controller is not re-entered while it is still showing a
     * status; several settles in one loop give one tick.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // A tick that arrives while something still animates is dropped; the end of that
            // animation (openBox's listener or StartingAreaHideEvent) schedules a new one.
            if (!isAnimating()) {
                EventBus.getDefault().post(new SweepTickEvent());
            }
        }
    };

    public AudioHallSweepView(FragmentActivity activity, ViewGroup rootView, ViewGroup seatGroup) {
        // With a null activity the root view's context is used, so rootView must not be null.
        Context context = activity != null ? activity : rootView.getContext();
        this.rootView = rootView;
        this.seatGroup = seatGroup;
        // Not clickable, so touches go through to the seats below.
        layer = new FrameLayout(context);
        // Lets the layer's children draw outside the layer's bounds.
        layer.setClipChildren(false);
        rootView.addView(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inflated against the layer only to get its layout params; it is then added centered with
        // wrap-content size.
        startingArea = (LayoutStartingArea) LayoutInflater.from(context)
                .inflate(R.layout.layout_mine_sweep_starting_area, layer, false);
        layer.addView(startingArea, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        roundView = new SweepRoundView(context);
        roundView.setVisibility(View.GONE);
        layer.addView(roundView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        // Needed for the StartingAreaHideEvent subscriber; release undoes it.
        EventBusRegisterUtil.register(this);
    }

    public boolean isAnimating() {
        // True while the starting area is active or any open animation runs; tickRunnable checks
        // this before posting.
        return startingArea.isActive() || !runningAnimators.isEmpty();
    }

    public void setStatusModel(MineSweepingStatusModel statusModel) {
        this.statusModel = statusModel;
    }

    /**
     * Places one box over each seat; the rects are in window coordinates, as the rect controller
     * measures them. The round bar goes to the top of the seat list.
     */
    public void setSeatRects(List<Rect> seatRects) {
        Rect origin = new Rect();
        // The layer's origin in window coordinates; subtracting it turns each seat rect into
        // margins inside the layer. For example, a seat at left 300, top 500 over a layer whose
        // origin is 0, 200 gets margins 300 and 300.
        layer.getGlobalVisibleRect(origin);
        for (int index = 0; index < seatRects.size(); index++) {
            Rect rect = seatRects.get(index);
            SingleSweepingBoxLayout box = boxViews.get(index);
            // A new index gets a hidden box added to the layer; later calls only move it. Boxes
            // beyond the size of a shorter list keep their old params.
            if (box == null) {
                box = new SingleSweepingBoxLayout(layer.getContext());
                box.setVisibility(View.GONE);
                boxViews.put(index, box);
                layer.addView(box);
            }
            // The width follows the seat rect, and the height wraps the box content.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rect.width(), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = rect.left - origin.left;
            params.topMargin = rect.top - origin.top;
            box.setLayoutParams(params);
        }
        // Only the top margin changes; the bar keeps its TOP | START gravity from the constructor.
        if (seatGroup != null) {
            Rect groupRect = new Rect();
            seatGroup.getGlobalVisibleRect(groupRect);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) roundView.getLayoutParams();
            params.topMargin = groupRect.top - origin.top;
            roundView.setLayoutParams(params);
        }
    }

    /**
     * 开局：麦位盲盒回到未开状态，播放开局动画
     */
    public void showStartAnim(List<MineSweepingGiftModel> initGifts, List<MineSweepingSeatInfo> seatInfos) {
        startingArea.showGifts(initGifts);
        // Each box made so far is reset, including boxes of seats missing from seatInfos;
        // visibility is then set by updateSeats.
        for (int index = 0; index < boxViews.size(); index++) {
            boxViews.valueAt(index).showClosedState();
        }
        if (statusModel != null) {
            roundView.updateRound(statusModel);
        }
        // Binds the seats and schedules a tick, which is held back until the starting area stops
        // being active.
        updateSeats(seatInfos);
    }

    public void updateStatus(MineSweepingStatusModel statusModel) {
        roundView.updateRound(statusModel);
    }

    /**
     * The boxes opened before stay empty; the one just opened plays the open animation.
     */
    public void updateEmptyBoxes(MineSweepingOpenResultModel.RoundEmptyInfo current,
                                 List<MineSweepingOpenResultModel.RoundEmptyInfo> opened) {
        // Earlier empty boxes only get the empty image, with no animation and no change of
        // visibility.
        for (MineSweepingOpenResultModel.RoundEmptyInfo emptyInfo : opened) {
            SingleSweepingBoxLayout box = boxViews.get(emptyInfo.seq);
            if (box != null) {
                box.boxImage.setBackgroundResource(R.drawable.mine_sweeping_opened_box_empty);
            }
        }
        // With a null current no box animates and no tick is scheduled here.
        if (current != null) {
            openBox(current.seq, R.drawable.mine_sweeping_opened_box_empty);
        }
    }

    public void showBomb(MineSweepingOpenResultModel.BombBoxInfo bombBoxInfo) {
        // bombBoxInfo must not be null; its seq picks the box to open.
        openBox(bombBoxInfo.seq, R.drawable.mine_sweeping_opened_box_bomb);
    }

    public void showReward(MineSweepingOpenResultModel.RewardInfo rewardInfo) {
        // The opened image depends on the reward's box level.
        openBox(rewardInfo.seq, MineSweepBoxRes.INSTANCE.getOpenedBoxRes(rewardInfo.boxLv));
    }

    /**
     * Seats without a box (no rect yet) are skipped. This is the last call for a result status,
     * so the tick follows once nothing animates.
     */
    public void updateSeats(List<MineSweepingSeatInfo> seatInfos) {
        // A null list binds nothing, but the tick is still scheduled.
        if (seatInfos != null) {
            for (MineSweepingSeatInfo seatInfo : seatInfos) {
                SingleSweepingBoxLayout box = boxViews.get(seatInfo.seq);
                if (box != null) {
                    box.bindSeatInfo(seatInfo);
                    box.setVisibility(View.VISIBLE);
                }
            }
        }
        scheduleTick();
    }

    /**
     * 本局结束：收起盲盒和轮次条
     */
    public void endGame() {
        // After this, showStartAnim skips the round bar update until setStatusModel is called
        // again.
        statusModel = null;
        cancelAnimators();
        for (int index = 0; index < boxViews.size(); index++) {
            boxViews.valueAt(index).setVisibility(View.GONE);
        }
        roundView.cancelAnimations();
        roundView.setVisibility(View.GONE);
        // The tick after the end only goes out if the starting area is not active.
        scheduleTick();
    }

    public void release() {
        endGame();
        // Drops the tick endGame has just posted, so no event follows release.
        layer.removeCallbacks(tickRunnable);
        EventBusRegisterUtil.unregister(this);
        // Takes the overlay, with every box and the round bar, out of the window.
        rootView.removeView(layer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartingAreaHideEvent event) {
        scheduleTick();
    }

    private void openBox(int seq, int openedRes) {
        SingleSweepingBoxLayout box = boxViews.get(seq);
        // A seq without a box (no seat rect yet) does nothing: no animation and no tick.
        if (box == null) {
            return;
        }
        box.setVisibility(View.VISIBLE);
        box.boxImage.setBackgroundResource(openedRes);
        AnimatorSet animator = new AnimatorSet();
        // Scales the image up to 130% and back on both axes.
        animator.playTogether(ObjectAnimator.ofFloat(box.boxImage, "scaleX", 1f, 1.3f, 1f),
                ObjectAnimator.ofFloat(box.boxImage, "scaleY", 1f, 1.3f, 1f));
        animator.setDuration(OPEN_ANIMATION_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The tick is scheduled only after removal, so isAnimating sees the list without
                // this animator.
                runningAnimators.remove(animation);
                scheduleTick();
            }
        });
        // Added before start so isAnimating is true at once.
        runningAnimators.add(animator);
        animator.start();
    }

    private void cancelAnimators() {
        // Iterates over a copy because cancel ends the set, and its end listener removes it from
        // runningAnimators.
        for (Animator animator : new ArrayList<>(runningAnimators)) {
            animator.cancel();
        }
        runningAnimators.clear();
    }

    private void scheduleTick() {
        // Removing before posting keeps at most one tickRunnable waiting in the queue.
        layer.removeCallbacks(tickRunnable);
        layer.post(tickRunnable);
    }
}
