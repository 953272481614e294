/*
 * Counts down the reception seat's remaining mic time once per second and shows it as whole
 * seconds. `setSeatModel` stops any countdown and copies `micRemaining`. It then only redraws if
 * mic is paused, and otherwise starts a one-second RxJava interval that decrements and redraws on
 * the main thread. `refresh` hides the label and stops the timer once the seat is empty or the
 * count reaches zero. Every other seat hides the label at init and returns early from
 * `setSeatModel` and `refresh`.
 */
package com.netease.cc.sytavex.roomcontroller.seatlist.seathelper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cc.common.ui.UiTools;
import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel;

import functional.ThrowingConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import sytavex.seat.helper.SeatHelper;
import sytavex.seat.helper.SeatHelperRegistry;

/**
 * 该类只用于处理接待位发言时长, 不支持其他坑位的时长显示
 */
@SeatUIScope
public class SpeakTimeSeatUIHelper extends SeatHelper {

    private static final String TAG = "ReceptionSpeakTimeSingleSeatUIHelper";

    private TextView talkTimeView;
    /**
     * Set from `micRemaining` and lowered by one on each tick. For example, 3 shows 3'', then 2'',
     * then 1'', and when it reaches 0 `refresh` hides the label and disposes the timer.
     */
    private int remainingSeconds = 0;

    /**
     * Only one countdown runs at a time, because `startTimer` disposes the previous subscription
     * before creating a new one.
     */
    private io.reactivex.disposables.Disposable timerDisposable;

    @Inject
    public SpeakTimeSeatUIHelper(ViewGroup container, SeatHelperRegistry registry, View root, int seatType) {
        super(container, registry, root, seatType);
        initViews(container, root);
    }

    // seat 2 is the reception seat
    private boolean isReceptionSeat() {
        return seatNumber == 2;
    }

    private void cancelTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    private void startTimer() {
        cancelTimer();
        // The first tick only arrives after one second, so the starting value is drawn
        // immediately.
        refresh();

        // Ticks are observed on the Android main thread, so `refresh` can touch the view directly.
        timerDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ThrowingConsumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        remainingSeconds--;
                        refresh();
                    }
                });
    }

    private void resetTimer() {
        // Zeroing the count makes the next `refresh` hide the label.
        remainingSeconds = 0;
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    @Override
    public void initViews(ViewGroup container, View root) {
        super.initViews(container, root);

        talkTimeView = root.findViewById(R.id.talk_time);

        // The label is hidden once here and stays hidden, since `refresh` returns early for these
        // seats.
        if (!isReceptionSeat()) {
            UiTools.setViewVisibility(talkTimeView, View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the countdown when the helper is detached, so no ticks arrive afterwards.
        resetTimer();
    }

    @Override
    public void setSeatModel(SytaVexUserSeatModel newSeatModel) {
        // The old seat's countdown is stopped before the model is replaced.
        resetTimer();

        seatModel = newSeatModel;

        if (!isReceptionSeat()) {
            return;
        }

        // A null model leaves the count at 0 from `resetTimer`, so the label ends up hidden.
        if (seatModel != null) {
            remainingSeconds = seatModel.micRemaining;
        }

        // While mic is paused, the current value is shown frozen and no timer runs.
        if (SytaVexDataManager.INSTANCE.isPauseMic()) {
            refresh();
        } else {
            startTimer();
        }
    }

    @Override
    public void refresh() {
        if (!isReceptionSeat()) {
            return;
        }
        if (isEmptySeat()) {
            UiTools.setViewVisibility(talkTimeView, View.GONE);
            resetTimer();
        } else {
            if (remainingSeconds <= 0) {
                UiTools.setViewVisibility(talkTimeView, View.GONE);
                resetTimer();
            } else {
                UiTools.setViewVisibility(talkTimeView, View.VISIBLE);
                // Renders the seconds followed by two apostrophes, for example 45 becomes 45''.
                talkTimeView.setText(String.format("%s''", remainingSeconds));
            }
        }
    }

    /**
     * Resuming continues from the current `remainingSeconds`, not from the model's `micRemaining`.
     */
    public void setMicPaused(boolean paused) {
        if (paused) {
            cancelTimer();
        } else {
            startTimer();
        }
    }
}
