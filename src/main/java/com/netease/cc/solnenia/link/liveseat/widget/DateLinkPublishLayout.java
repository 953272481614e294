/*
 * Shows three pair views, each with a left and right seat, for a heart-pairing reveal, and moves
 * them into rank order with an animation. On the first non-empty update, updateSeats maps each
 * coupleId to a pair view. It then gives each seat a position from 1 to 6 and fills any gaps.
 * Later updates reorder those same pair views by rank and hand the rearrangement to a
 * DateLinkRankAnimation posted on EventBus. seatViews is a six-slot list indexed by position minus
 * one, and getUserItemViews returns it to callers. A delayed heartbeat animation runs on a
 * main-looper handler, which is cleared on detach.
 */
package com.netease.cc.solnenia.link.liveseat.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.link.liveseat.model.HeartPublicPairModel;
import com.netease.cc.solnenia.link.view.DateLinkRankAnimation;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.common.ListUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import solnenia.seat.DatingStateChangedEvent;

import org.greenrobot.eventbus.EventBus;

import seat.DateLinkLayout;

public class DateLinkPublishLayout extends ConstraintLayout implements DateLinkLayout {

  private static final String TAG = "语音厅相亲派对-心动公布";
  public View interruptButton;

  /**
   * Starts as six null slots; only set() is used on it, so the size stays six, and slot i holds
   * the seat at position i + 1.
   */
  private final List<DateLinkSeatView> seatViews = new ArrayList<>(Arrays.asList(new DateLinkSeatView[6]));
  /**
   * The order of these ids is the default order of the pairs: the first is the top pair and the
   * next two are the bottom pairs.
   */
  private final int[] seatIds = {R.id.date_link_publish_seat_1, R.id.date_link_publish_seat_2, R.id.date_link_publish_seat_3};
  private final HeartPublishPairSeatView[] pairSeatViews = new HeartPublishPairSeatView[3];

  private TextView nextStateButton;
  private View.OnClickListener nextStateClickListener;
  private View.OnClickListener interruptClickListener;

  private HeartPublishAnimLayout heartAnimLayout;
  /**
   * Filled on the first non-empty update and reused for ranking after that; null or empty sends
   * updateSeats down its first-time branch.
   */
  private Map<String, HeartPublishPairSeatView> pairSeatMap;
  /**
   * Holds the coupleId ranked first when it was first recorded; resetSeats does not clear it.
   */
  private String currentCoupleId = "";

  private View tipLayout;
  private TextView tipText;

  private Handler handler;

  public DateLinkPublishLayout(Context context) {
    super(context);
  }

  public DateLinkPublishLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public DateLinkPublishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  // Seat list holds the left and right seat of each pair in order.
  private void syncSeatViews() {
    // Example: pair 1 puts its left seat in slot 2 and its right seat in slot 3, which are
    // positions 3 and 4.
    for (int i = 0; i < pairSeatViews.length; i++) {
      seatViews.set(i * 2, pairSeatViews[i].leftSeat);
      seatViews.set(i * 2 + 1, pairSeatViews[i].rightSeat);
    }
  }

  private void startHeartbeat(List<HeartPublicPairModel> data) {
    heartAnimLayout.playPublishAnimations(data);
  }

  public void initViews() {
    inflate(getContext(), R.layout.layout_date_link_publish, this);
    heartAnimLayout = (HeartPublishAnimLayout) findViewById(R.id.anim_heartbeat_publish);
    for (int i = 0; i < seatIds.length; i++) {
      pairSeatViews[i] = (HeartPublishPairSeatView) findViewById(seatIds[i]);
      // Every seat starts locked.
      pairSeatViews[i].leftSeat.setLocked(true);
      pairSeatViews[i].rightSeat.setLocked(true);
    }
    syncSeatViews();
    // The handler is bound to the main looper, so the delayed heartbeat runs on the UI thread and
    // can be cancelled in onDetachedFromWindow.
    handler = new Handler(Looper.getMainLooper());
    tipLayout = findViewById(R.id.layout_tip_date_link_publish);
    tipText = findViewById(R.id.tip_date_link_publish);
    nextStateButton = findViewById(R.id.btn_link_next_state);
    interruptButton = findViewById(R.id.btn_interrupt);
  }

  public void refreshControls() {
    updateControls();
  }

  public void resetSeats() {
    for (HeartPublishPairSeatView view : pairSeatViews) {
      view.setTipMsg("");
      view.resetPositions();
      view.stopSeatAnimations();
    }
    // Clearing the map makes the next updateSeats rebuild the coupleId mapping from scratch.
    pairSeatMap = null;
    // Applies the default order at once; a null runnable means the transition end only refreshes
    // the tip and seats.
    createArrangeCallback(pairSeatViews).post(null);
    syncSeatViews();
  }

  public void updateSeats(List<HeartPublicPairModel> data, boolean showHeartbeat) {
    // Swaps room user models into each couple before binding, so the seats show the room's data
    // plus the pair's intimacy.
    fillSolneNiaUsers(data);

    if (pairSeatMap == null || pairSeatMap.isEmpty()) {
      pairSeatMap = new ArrayMap<>();
      for (int i = 0; i < data.size(); i++) {
        HeartPublicPairModel user = data.get(i);
        // Rank i binds to the pair view at default order i, so the first build needs no
        // reordering.
        HeartPublishPairSeatView pairSeat = pairSeatViews[i];
        if (user == null || user.coupleId == null) {
          continue;
        }

        pairSeatMap.put(user.coupleId, pairSeat);
        Logger.debug(TAG, "最开始的第" + (i + 1) + "名: " + user.beautifyString() + " 座位是: " + pairSeat.getId());
        pairSeat.setData(user);

        // Only the rank-one entry sets the tip banner and, if none is recorded yet,
        // currentCoupleId.
        if (i == 0) {
          if (StringUtils.isEmpty(currentCoupleId)) {
            currentCoupleId = user.coupleId;
          }

          if (StringUtils.isNotEmpty(pairSeat.getTipMsg())) {
            tipLayout.setVisibility(VISIBLE);
            tipText.setText(pairSeat.getTipMsg());
          } else {
            tipLayout.setVisibility(GONE);
          }
        }

        // seq is 1-based, so a leftSeq of 4 writes slot 3; a seq of zero or less leaves this seat
        // to the gap-filling loop below.
        if (user.leftSeq > 0) {
          seatViews.set(user.leftSeq - 1, pairSeat.leftSeat);
          pairSeat.leftSeat.setPosition(user.leftSeq);
        }

        if (user.rightSeq > 0) {
          seatViews.set(user.rightSeq - 1, pairSeat.rightSeat);
          pairSeat.rightSeat.setPosition(user.rightSeq);
        }
      }

      // Each free position goes to the first seat whose position is still 0, scanning pairs in
      // order with left before right. Example: if seqs claimed 1 to 4 on pairs 0 and 1, then
      // positions 5 and 6 go to pair 2's left and right seats.
      for (int i = 1; i <= 6; i++) {
        if (!isPositionTaken(i)) {
          placeSeat(i);
        }
      }

      EventBus.getDefault().post(new SolneNiaLiveViewController.SolneNiaModeRefreshEvent());
    } else {
      HeartPublishPairSeatView[] newPairSeats = new HeartPublishPairSeatView[3];
      for (int i = 0; i < data.size(); i++) {
        HeartPublicPairModel user = data.get(i);
        // currentCoupleId is not updated here, so the event is posted again on every update while
        // a different couple stays first.
        if (i == 0 && !StringUtils.isEmpty(currentCoupleId) && !currentCoupleId.equals(user.coupleId)) {
          EventBus.getDefault().post(new DatingStateChangedEvent(false));
        }

        // A couple missing from the first mapping is skipped, which leaves its rank slot null for
        // the fill step below.
        HeartPublishPairSeatView pairSeat = pairSeatMap.get(user.coupleId);
        if (pairSeat == null) {
          continue;
        }

        Logger.debug(TAG, "[排名更新]现在的第" + (i + 1) + "名: " + user.beautifyString() + " 座位是: " + pairSeat.getId());
        if (user.coupleId != null) {
          pairSeat.setData(user);
          newPairSeats[i] = pairSeat;
        }
      }

      // Pairs not placed by rank fill the remaining empty slots.
      for (HeartPublishPairSeatView pairSeat : pairSeatViews) {
        // Example: if ranking gave [B, null, A], the unranked pair C fills index 1, giving [B, C,
        // A].
        if (Arrays.asList(newPairSeats).contains(pairSeat)) {
          continue;
        }
        for (int i = 0; i < newPairSeats.length; i++) {
          if (newPairSeats[i] == pairSeat) {
            break;
          } else {
            if (newPairSeats[i] == null) {
              newPairSeats[i] = pairSeat;
              break;
            }
          }
        }
      }

      // The arrange runner only runs when the event's consumer plays the animation, not at this
      // point.
      DateLinkRankAnimation animation = new DateLinkRankAnimation(null, null);
      animation.setRunner(createArrangeCallback(newPairSeats));
      EventBus.getDefault().post(new SolneNiaLiveViewController.SolneNiaSeatUpdateEvent(animation));
    }

    if (showHeartbeat && !data.isEmpty()) {
      // The delay is one second, and the lambda holds onto the same list instance that was passed
      // in.
      handler.postDelayed(() -> startHeartbeat(data), 1000);
    }
  }

  /**
   * Index 0 is centred at the top below the top space, index 1 sits left of the centre guideline
   * and index 2 to its right, both below index 0. Each side leaves a 2.5dp gap at the guideline,
   * and the code reads all three entries.
   */
  private DateLinkRankAnimation.RunnablePoster createArrangeCallback(HeartPublishPairSeatView[] pairSeats) {
    return new DateLinkRankAnimation.RunnablePoster() {
      @Override
      public void post(Runnable runnable) {
        Logger.debug(TAG, "[位置变化]座位现在是这样子排: " + pairSeats[0].getId() + " " + pairSeats[1].getId() + " " + pairSeats[2].getId());
        ConstraintSet set = new ConstraintSet();
        set.constrainWidth(pairSeats[0].getId(), ConstraintSet.WRAP_CONTENT);
        set.constrainHeight(pairSeats[0].getId(), ConstraintSet.WRAP_CONTENT);
        set.setMargin(pairSeats[0].getId(), ConstraintSet.START, 0);
        set.setMargin(pairSeats[0].getId(), ConstraintSet.END, 0);

        set.constrainWidth(pairSeats[1].getId(), ConstraintSet.WRAP_CONTENT);
        set.constrainHeight(pairSeats[1].getId(), ConstraintSet.WRAP_CONTENT);
        set.setMargin(pairSeats[1].getId(), ConstraintSet.START, 0);
        set.setMargin(pairSeats[1].getId(), ConstraintSet.END, DensityUtil.dpToPxScreen(2.5f));

        set.constrainWidth(pairSeats[2].getId(), ConstraintSet.WRAP_CONTENT);
        set.constrainHeight(pairSeats[2].getId(), ConstraintSet.WRAP_CONTENT);
        set.setMargin(pairSeats[2].getId(), ConstraintSet.START, DensityUtil.dpToPxScreen(2.5f));
        set.setMargin(pairSeats[2].getId(), ConstraintSet.END, 0);

        set.connect(pairSeats[0].getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(pairSeats[0].getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        set.connect(pairSeats[0].getId(), ConstraintSet.TOP, R.id.space_date_link_publish_top, ConstraintSet.TOP);

        set.connect(pairSeats[1].getId(), ConstraintSet.END, R.id.guideline_center_vertical, ConstraintSet.START);
        set.connect(pairSeats[1].getId(), ConstraintSet.TOP, pairSeats[0].getId(), ConstraintSet.BOTTOM);

        set.connect(pairSeats[2].getId(), ConstraintSet.START, R.id.guideline_center_vertical, ConstraintSet.END);
        set.connect(pairSeats[2].getId(), ConstraintSet.TOP, pairSeats[0].getId(), ConstraintSet.BOTTOM);

        Transition transition = new AutoTransition();
        transition.setDuration(200);
        // The tip is read when the poster runs, not when the transition ends.
        final String tipMsg = pairSeats[0].getTipMsg();
        transition.addListener(new Transition.TransitionListener() {
          @Override
          public void onTransitionStart(@NonNull Transition transition) {
          }

          @Override
          public void onTransitionEnd(@NonNull Transition transition) {
            if (StringUtils.isNotEmpty(tipMsg)) {
              tipLayout.setVisibility(VISIBLE);
              tipText.setText(tipMsg);
            } else {
              tipLayout.setVisibility(GONE);
            }

            for (int i = 0; i < seatViews.size(); i++) {
              DateLinkSeatView seatView = seatViews.get(i);
              if (seatView != null) {
                seatView.syncDancingState();
                seatView.refreshBadge();
              }
            }

            if (runnable != null) {
              runnable.run();
            }
          }

          @Override
          public void onTransitionCancel(@NonNull Transition transition) {
          }

          @Override
          public void onTransitionPause(@NonNull Transition transition) {
          }

          @Override
          public void onTransitionResume(@NonNull Transition transition) {
          }
        });
        // The delayed transition must begin before applyTo, so that the constraint change is
        // animated instead of jumping.
        TransitionManager.beginDelayedTransition(DateLinkPublishLayout.this, transition);
        set.applyTo(DateLinkPublishLayout.this);
      }
    };
  }

  /**
   * Gives position i to the first seat whose position is 0, scanning pairs in order with left
   * before right. If no seat is free, nothing changes.
   */
  private void placeSeat(int i) {
    for (int j = 0; j < pairSeatViews.length; j++) {
      if (pairSeatViews[j].leftSeat.getPosition() == 0) {
        pairSeatViews[j].leftSeat.setPosition(i);
        // Slot i - 1 matches the index used elsewhere in seatViews.
        ListUtil.setIfInRange(seatViews, i - 1, pairSeatViews[j].leftSeat);
        break;
      } else if (pairSeatViews[j].rightSeat.getPosition() == 0) {
        pairSeatViews[j].rightSeat.setPosition(i);
        ListUtil.setIfInRange(seatViews, i - 1, pairSeatViews[j].rightSeat);
        break;
      }
    }
  }

  /**
   * Returns true if any of the six seats already holds position i.
   */
  private boolean isPositionTaken(int i) {
    for (int j = 0; j < pairSeatViews.length; j++) {
      if (pairSeatViews[j].leftSeat.getPosition() == i || pairSeatViews[j].rightSeat.getPosition() == i) {
        return true;
      }
    }
    return false;
  }

  /**
   * For each couple member, finds the room user with the same uid, copies the pair's intimacy onto
   * it and replaces the entry in coupleInfo. The first match wins, and the list is changed in
   * place and returned as it is.
   */
  private List<HeartPublicPairModel> fillSolneNiaUsers(List<HeartPublicPairModel> data) {
    List<SolneNiaLinkListUserModel> solneNiaUsers = SolneNiaDataManager.INSTANCE.getSolneNiaLinkListUserModels();
    for (HeartPublicPairModel datum : data) {
      for (int i = 0; i < datum.coupleInfo.size(); i++) {
        for (SolneNiaLinkListUserModel solneNiaUser : solneNiaUsers) {
          if (Objects.equals(solneNiaUser.uid, datum.coupleInfo.get(i).uid)) {
            solneNiaUser.intimacy = datum.coupleInfo.get(i).intimacy;
            datum.coupleInfo.set(i, solneNiaUser);
            break;
          }
        }
      }
    }
    return data;
  }

  /**
   * Re-applies the stored listeners and shows the host panel only to the host; INVISIBLE keeps its
   * space in the layout.
   */
  public void updateControls() {
    UiTools.setViewOnClickListener(nextStateButton, nextStateClickListener);
    UiTools.setViewOnClickListener(interruptButton, interruptClickListener);
    if (SolneNiaDataManager.INSTANCE.isHost()) {
      findViewById(R.id.layout_link_publish_host).setVisibility(VISIBLE);
    } else {
      findViewById(R.id.layout_link_publish_host).setVisibility(INVISIBLE);
    }
  }

  @Override
  public List<DateLinkSeatView> getUserItemViews() {
    // Returns the live list, so a caller sees later rearrangements.
    return seatViews;
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops the heartbeat animation and drops any delayed heartbeat that has not run yet.
    stopHeartbeat();
    handler.removeCallbacksAndMessages(null);
  }

  public void setInterruptClickListener(View.OnClickListener interruptClickListener) {
    // Stored so that updateControls can re-apply it later.
    this.interruptClickListener = interruptClickListener;
    UiTools.setViewOnClickListener(interruptButton, interruptClickListener);
  }

  public void setToNextStateClickListener(View.OnClickListener onClickListener) {
    // Stored so that updateControls can re-apply it later.
    this.nextStateClickListener = onClickListener;
    UiTools.setViewOnClickListener(nextStateButton, onClickListener);
  }

  public void stopHeartbeat() {
    heartAnimLayout.cancelAnimation();
  }
}
