/*
 * Drives a six-seat matchmaking panel that switches between a waiting screen and an intro screen,
 * each with host and audience variants. The state methods combine a panel switch, a seat visual
 * reset or selection clear, and seat locking. Selections are maps from seat seq to the seq that
 * seat picked, and they are drawn differently for the host, an unseated viewer and a seated user.
 * Intimacy values are keyed by uid and can be parked for later application. Listeners are kept in
 * fields so they are reattached each time a panel is shown.
 */
package com.netease.cc.solnenia.link.liveseat.widget;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.services.global.model.WebBrowserBundle;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.ui.common.DebouncedOnClickListener;

import webbrowser.WebBrowserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import seat.DateLinkLayout;

/**
 * 相亲模式-心动链接视图
 */
public class DateLinkPlayLayout extends ConstraintLayout implements DateLinkLayout {
    private final static String logTag = "相亲模式-DateLinkPlayLayout";

    /**
     * Parked intimacy JSON, applied and then cleared by restorePendingIntimacy.
     */
    private JSONObject pendingIntimacyJson;

    /**
     * Filled once by initViews in seat order, so index i holds seat seq i+1. Every selection
     * method relies on this seq-to-index mapping.
     */
    private final List<DateLinkSeatView> seatViews = new ArrayList<>(6);

    private View waitingLayout;
    private View introLayout;
    private View hostIntroLayout;
    private View audienceIntroLayout;

    /**
     * The last map passed to setSelectInfo. restoreSelectState replays it, and clearSeats nulls
     * it.
     */
    private Map<Integer, Integer> selectInfo;

    private OnClickListener toNextStateClickListener;
    private OnClickListener interruptClickListener;
    private OnClickListener startClickListener;
    private OnClickListener stateClickListener;

    /**
     * Assigned only when showWaitingLayout runs for a host. startClickListener keeps the listener
     * so that call can attach it.
     */
    public TextView waitingStartButton;
    public TextView nextStateButton;
    public View interruptButton;

    /**
     * Every constructor inflates through initViews; attrs is passed along but is not read there.
     */
    public DateLinkPlayLayout(Context context) {
        super(context);
        initViews(null);
    }

    public DateLinkPlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public DateLinkPlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    /**
     * 应用暂存的亲密值信息
     */
    public void restorePendingIntimacy() {
        // Seats must already hold user models, since setUserIntimacy skips seats without one.
        // Clearing the field afterwards makes a second call do nothing.
        if (pendingIntimacyJson != null) {
            Logger.info(logTag, "读取保存的亲密值信息: %s", pendingIntimacyJson.toString());
            setUserIntimacy(pendingIntimacyJson);
            pendingIntimacyJson = null;
        }
    }

    /**
     * Overwrites any earlier parked value; only the latest one is applied.
     */
    public void setPendingIntimacyJson(JSONObject intimacyJson) {
        this.pendingIntimacyJson = intimacyJson;
    }

    /**
     * Restores full seat visuals (icons, ring, normal clicks) and locks every seat, but leaves
     * current selection marks as they are.
     */
    public void enterIntroState() {
        showIntroLayout();
        resetAllSeatViews();
        lockAllSeats();
    }

    /**
     * Zeroes the selection for seats 1–6 instead of resetting seat visuals, then locks the seats.
     */
    public void enterDefaultState() {
        showIntroLayout();
        clearSelectInfo();
        lockAllSeats();
    }

    /**
     * The refresh event is posted after the panel switch, which also unlocks the seats, and before
     * the seat visuals are reset.
     */
    public void showWaitingState() {
        showWaitingLayout();
        EventBus.getDefault().post(new SolneNiaLiveViewController.SolneNiaModeRefreshEvent());
        resetAllSeatViews();
    }

    @Override
    public List<DateLinkSeatView> getUserItemViews() {
        return seatViews;
    }

    public void setInterruptClickListener(OnClickListener l) {
        interruptClickListener = l;
        UiTools.setViewOnClickListener(interruptButton, interruptClickListener);
    }

    /**
     * Keys are seat seqs as strings and values are the picked seat's seq. A missing key reads as
     * 0, meaning no pick. Only occupied seats get an entry; for example, an occupied seat 2 with
     * {"2":5} gives {2→5}.
     */
    public void setSelectInfo(JSONObject select) {
        Map<Integer, Integer> selectInfoMap = new ArrayMap<>();
        for (DateLinkSeatView view : seatViews) {
            SolneNiaLinkListUserModel model = view.getUserModel();
            if (model != null) {
                int seqOfSelected = select.optInt(String.valueOf(model.seq));
                selectInfoMap.put(model.seq, seqOfSelected);
            }
        }
        setSelectInfo(selectInfoMap);
    }

    public void setStartClickListener(OnClickListener l) {
        startClickListener = l;
        UiTools.setViewOnClickListener(waitingStartButton, startClickListener);
    }

    /**
     * The listener is attached only for a non-empty link; an empty link leaves any earlier
     * listener in place. A tap opens the link in a cancelable full-size web dialog on the top
     * activity, and does nothing if that activity is not a FragmentActivity.
     */
    public void setStateInfo(String link) {
        if (StringUtils.isNotEmpty(link)) {
            audienceIntroLayout.setOnClickListener(new DebouncedOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    Activity curActivity = AppContext2.getTopActivity();
                    if (curActivity instanceof FragmentActivity) {
                        WebBrowserUtil.showDialogCancelable((FragmentActivity) curActivity,
                                new WebBrowserBundle().setLink(link)
                                        .setHalfSize(false));
                    }
                }
            });
        }
    }

    public void setToNextStateClickListener(OnClickListener l) {
        toNextStateClickListener = l;
        UiTools.setViewOnClickListener(nextStateButton, toNextStateClickListener);
    }

    /**
     * Looks up each occupied seat's value by its uid as a string key. A uid absent from the JSON
     * sets 0.
     */
    public void setUserIntimacy(JSONObject intimacy) {
        for (DateLinkSeatView view : seatViews) {
            SolneNiaLinkListUserModel model = view.getUserModel();
            if (model != null) {
                int intimacyValue = intimacy.optInt(String.valueOf(model.uid));
                view.setIntimacy(intimacyValue);
            }
        }
    }

    /**
     * The order of the add calls defines the seq mapping. The next-state and interrupt buttons
     * live inside the host intro layout, so they show only when that layout is visible.
     */
    public void initViews(AttributeSet attrs) {
        inflate(getContext(), R.layout.layout_date_link_play, this);
        seatViews.add(findViewById(R.id.item_date_link_1));
        seatViews.add(findViewById(R.id.item_date_link_2));
        seatViews.add(findViewById(R.id.item_date_link_3));
        seatViews.add(findViewById(R.id.item_date_link_4));
        seatViews.add(findViewById(R.id.item_date_link_5));
        seatViews.add(findViewById(R.id.item_date_link_6));

        waitingLayout = findViewById(R.id.layout_link_waiting);
        introLayout = findViewById(R.id.layout_link_intro);

        hostIntroLayout = introLayout.findViewById(R.id.layout_date_link_intro_host);
        audienceIntroLayout = introLayout.findViewById(R.id.layout_date_link_intro_audience);

        nextStateButton = hostIntroLayout.findViewById(R.id.btn_link_next_state);
        interruptButton = hostIntroLayout.findViewById(R.id.btn_interrupt);
    }

    /**
     * Maps seats 1 through 6 to 0 and sends that through the role-specific rendering, so every
     * pick mark is hidden.
     */
    public void clearSelectInfo() {
        Map<Integer, Integer> pickInfoOn6Seat = new ArrayMap<>();
        for (int i = 1; i <= 6; ++i) {
            pickInfoOn6Seat.put(i, 0);
        }
        setSelectInfo(pickInfoOn6Seat);
    }

    public void resetState() {
        enterIntroState();
    }

    /**
     * restore选择关系
     */
    public void restoreSelectState() {
        // Replays the last selection if one exists; otherwise only switches the panel and locks
        // the seats.
        showIntroLayout();
        if (selectInfo != null) {
            setSelectInfo(selectInfo);
        }
        lockAllSeats();
    }

    /**
     * 展示等待开始界面
     */
    public void showWaitingLayout() {
        // Seats are unlocked here, while every intro-state entry locks them. The start listener is
        // reattached each time because the button reference is fetched again.
        waitingLayout.setVisibility(VISIBLE);
        introLayout.setVisibility(GONE);
        if (SolneNiaDataManager.INSTANCE.isHost()) {
            waitingStartButton = findViewById(R.id.date_link_waiting_start);
            waitingStartButton.setVisibility(VISIBLE);
            UiTools.setViewOnClickListener(waitingStartButton, startClickListener);
            findViewById(R.id.date_link_waiting_hint).setVisibility(GONE);
        } else {
            findViewById(R.id.date_link_waiting_start).setVisibility(GONE);
            findViewById(R.id.date_link_waiting_hint).setVisibility(VISIBLE);
        }
        unlockAllSeats();
    }

    /**
     * The map is stored before rendering so restoreSelectState can replay it. The role is chosen
     * from the data manager: host first, then a negative seat seq for an unseated viewer,
     * otherwise a seated user.
     */
    public void setSelectInfo(Map<Integer, Integer> select) {
        this.selectInfo = select;
        SolneNiaDataManager mgr = SolneNiaDataManager.INSTANCE;
        if (mgr.isHost()) {
            applyHostSelectInfo(select);
        } else if (mgr.getMineSeatSeq() < 0) {
            applyUnseatedSelectInfo(select);
        } else {
            applySeatedSelectInfo(select);
        }
    }

    /**
     * Keys outside 1–6 are skipped. For a valid key, a value in 1–6 shows that target seat's seq
     * and gender on the picking seat; for example, {3→5} marks seat 3 with seat 5's info, while 0
     * hides it.
     */
    private void applyHostSelectInfo(Map<Integer, Integer> select) {
        for (Map.Entry<Integer, Integer> selectEntry : select.entrySet()) {
            int seatSeq = selectEntry.getKey();
            int selectValue = selectEntry.getValue();
            if (seatSeq <= 0 || seatSeq > seatViews.size()) {
                continue;
            }
            DateLinkSeatView itemView = seatViews.get(seatSeq - 1);
            itemView.hideHeartbeatSelected();
            itemView.hideSelectState();
            if (selectValue <= 0 || selectValue > seatViews.size()) {
                itemView.hideHeartbeatGender();
            } else {
                itemView.setHeartbeatUserSeqAndGender(seatViews.get(selectValue - 1));
            }
        }
    }

    /**
     * Loops over seats 1–6 whatever the map holds, treating missing keys as 0. The loop marks
     * every other seat UNSELECTED first, and only then is the own pick switched to SELECTED;
     * reversing that order would wipe the mark. mineSeatSeq must be 1–6, and a positive own pick
     * at most 6, because both index seatViews directly. Example: mine 2 with {2→4} marks seat 4
     * SELECTED and shows seat 4's info on seat 2.
     */
    private void applySeatedSelectInfo(Map<Integer, Integer> select) {
        int mineSeatSeq = SolneNiaDataManager.INSTANCE.getMineSeatSeq();
        for (int i = 1; i <= 6; ++i) {
            int selectValue = getSelectValueOrDefault(select, i, 0);
            DateLinkSeatView itemView = seatViews.get(i - 1);
            itemView.hideHeartbeatSelected();
            if (i != mineSeatSeq) {
                itemView.updateSelectState(DateLinkSeatView.SelectState.UNSELECTED, mineSeatSeq);
                if (selectValue <= 0 || selectValue > seatViews.size()) {
                    itemView.hideHeartbeatGender();
                } else {
                    DateLinkSeatView targetItemView = seatViews.get(selectValue - 1);
                    itemView.setHeartbeatUserSeqAndGender(targetItemView);
                }
            }
            // Seated users get silent clicks and no icons or ring on any seat; resetAllSeatViews
            // undoes this.
            itemView.setSilentClick(true);
            itemView.hideIconViews();
            itemView.hideSeatRing();
        }
        int mineSelectValue = getSelectValueOrDefault(select, mineSeatSeq, 0);
        DateLinkSeatView itemView = seatViews.get(mineSeatSeq - 1);
        itemView.hideSelectState();
        if (mineSelectValue > 0) {
            DateLinkSeatView targetItemView = seatViews.get(mineSelectValue - 1);
            itemView.setHeartbeatUserSeqAndGender(targetItemView);
            targetItemView.updateSelectState(DateLinkSeatView.SelectState.SELECTED, mineSeatSeq);
        } else {
            itemView.hideHeartbeatGender();
        }
    }

    /**
     * An unseated viewer sees only whether each valid seat picked someone, never who was picked or
     * their gender.
     */
    private void applyUnseatedSelectInfo(Map<Integer, Integer> select) {
        for (Map.Entry<Integer, Integer> selectEntry : select.entrySet()) {
            int seatSeq = selectEntry.getKey();
            int selectValue = selectEntry.getValue();
            if (seatSeq <= 0 || seatSeq > seatViews.size()) {
                continue;
            }
            DateLinkSeatView itemView = seatViews.get(seatSeq - 1);
            itemView.hideSelectState();
            itemView.hideHeartbeatGender();
            if (selectValue <= 0 || selectValue > seatViews.size()) {
                itemView.hideHeartbeatSelected();
            } else {
                itemView.showHeartbeatSelected();
            }
        }
    }

    private void unlockAllSeats() {
        for (DateLinkSeatView view : seatViews) {
            view.setLocked(false);
        }
    }

    /**
     * Reverses the silent click and the hidden icons and ring set by applySeatedSelectInfo.
     */
    private void resetAllSeatViews() {
        for (DateLinkSeatView itemView : seatViews) {
            itemView.setSilentClick(false);
            itemView.showIconViews();
            itemView.showSeatRing();
        }
    }

    private void lockAllSeats() {
        for (DateLinkSeatView view : seatViews) {
            view.setLocked(true);
        }
    }

    /**
     * Checks for null before unboxing, since unboxing a missing Integer would throw a
     * NullPointerException.
     */
    private int getSelectValueOrDefault(Map<Integer, Integer> select, int key, int defaultValue) {
        Integer value = select.get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * Reattaches the stored next-state and interrupt listeners, then shows the host or audience
     * variant depending on the role.
     */
    private void showIntroLayout() {
        waitingLayout.setVisibility(GONE);
        introLayout.setVisibility(VISIBLE);
        UiTools.setViewOnClickListener(nextStateButton, toNextStateClickListener);
        UiTools.setViewOnClickListener(interruptButton, interruptClickListener);
        if (SolneNiaDataManager.INSTANCE.isHost()) {
            hostIntroLayout.setVisibility(View.VISIBLE);
            audienceIntroLayout.setVisibility(View.GONE);
        } else {
            audienceIntroLayout.setVisibility(View.VISIBLE);
            hostIntroLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Besides clearing each seat's user, marks and intimacy, nulls selectInfo so that
     * restoreSelectState no longer replays old picks.
     */
    public void clearSeats() {
        for (DateLinkSeatView seatView : seatViews) {
            seatView.hideHeartbeatSelected();
            seatView.hideHeartbeatGender();
            seatView.hideSelectState();
            seatView.setUserInfo(null);
            seatView.setIntimacy(0);
        }
        selectInfo = null;
    }
}
