/*
 * Feeds the two voice-gift lists of VoiceGiftViewModel to the hall's seat helpers once the room
 * resumes. voiceGifts goes to every seat helper except the boss's, and userGifts goes only to the
 * boss helper. Each helper picks its own model from the list and plays its entry animation when it
 * finds one. After any update, a single one-second interval calls tickCountDown on every helper
 * and stops itself on the first tick where none still needs it. The next list update starts it
 * again.
 */
package com.netease.cc.solnenia.controller.voicegift;

import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.activity.solnenia.SolneNiaVoiceGiftModel;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaSeatView;
import com.netease.cc.solnenia.link.liveseat.SolneNiaPartyBossView;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.roomdata.ChannelDataController;

import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import solnenia.voicegift.VoiceGiftViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Hands the voice gifts of VoiceGiftViewModel to the seats' voice-gift helpers and drives their
 * one-second countdown while any seat still needs it.
 */
public class SolneNiaVoiceGiftController extends RxRoomController {
    /**
     * When this is null, no helpers are found and both lists are ignored.
     */
    @Inject
    public SolneNiaLiveViewController hallController;

    private VoiceGiftViewModel voiceGiftViewModel;
    private Disposable tickDisposable;

    @Inject
    public SolneNiaVoiceGiftController(ControllerRegistry registry) {
        super(registry);
    }

    @Override
    public void onRoomResume() {
        super.onRoomResume();
        // This is skipped in mode eight or without a fragment. The non-null check keeps a repeated
        // resume from adding second observers.
        if (ChannelDataController.getInstance().isModeEight() || getFragment3() == null
                || voiceGiftViewModel != null) {
            return;
        }
        // The ViewModel and both observers are tied to the fragment, so updates stop arriving once
        // its lifecycle ends.
        voiceGiftViewModel = ViewModelProviders.of(getFragment3()).get(VoiceGiftViewModel.class);
        voiceGiftViewModel.voiceGifts.observe(getFragment3(), this::applySeatGifts);
        voiceGiftViewModel.userGifts.observe(getFragment3(), this::applyBossGifts);
    }

    private List<SolneNiaVoiceGiftSeatUIHelper> seatHelpers() {
        List<SolneNiaVoiceGiftSeatUIHelper> helpers = new ArrayList<>();
        if (hallController == null) {
            return helpers;
        }
        // Helpers are looked up again on every call, so seats replaced since the last update or
        // tick are picked up. The boss helper is appended last.
        for (BaseSolneNiaSeatView seatView : hallController.getSeatViews()) {
            if (seatView != null && seatView.getSolneNiaVoiceGiftSeatUIHelper() != null) {
                helpers.add(seatView.getSolneNiaVoiceGiftSeatUIHelper());
            }
        }
        SolneNiaPartyBossView bossView = hallController.getPartyBossView();
        if (bossView != null && bossView.getVoiceGiftSeatUIHelper() != null) {
            helpers.add(bossView.getVoiceGiftSeatUIHelper());
        }
        return helpers;
    }

    private void applySeatGifts(List<SolneNiaVoiceGiftModel> gifts) {
        SolneNiaPartyBossView bossView = hallController == null ? null : hallController.getPartyBossView();
        SolneNiaVoiceGiftSeatUIHelper bossHelper = bossView == null ? null : bossView.getVoiceGiftSeatUIHelper();
        for (SolneNiaVoiceGiftSeatUIHelper helper : seatHelpers()) {
            // This is a reference comparison that keeps the boss helper out of the seat list,
            // since applyBossGifts feeds it separately.
            if (helper != bossHelper) {
                showPicked(helper, gifts);
            }
        }
        startTicking();
    }

    private void applyBossGifts(List<SolneNiaVoiceGiftModel> gifts) {
        SolneNiaPartyBossView bossView = hallController == null ? null : hallController.getPartyBossView();
        if (bossView != null && bossView.getVoiceGiftSeatUIHelper() != null) {
            showPicked(bossView.getVoiceGiftSeatUIHelper(), gifts);
            startTicking();
        }
    }

    private static void showPicked(SolneNiaVoiceGiftSeatUIHelper helper, List<SolneNiaVoiceGiftModel> gifts) {
        // A null pick means nothing in the list belongs to this helper, so it plays no animation.
        if (helper.pickCurrentModel(gifts) != null) {
            helper.playEntryAnimation();
        }
    }

    private void startTicking() {
        // At most one interval runs; calls made while it is live change nothing.
        if (tickDisposable != null && !tickDisposable.isDisposed()) {
            return;
        }
        tickDisposable = Observable.interval(1L, 1L, TimeUnit.SECONDS)
                .compose(RxTransformers.getIoMainTransformer())
                .compose(bindToEnd2())
                .subscribe(tick -> onTick());
    }

    private void onTick() {
        boolean needed = false;
        for (SolneNiaVoiceGiftSeatUIHelper helper : seatHelpers()) {
            // The non-short-circuit |= lets every helper tick even after one has returned true.
            needed |= helper.tickCountDown();
        }
        // For example, three helpers returning false, false, false stop the interval, while a
        // single true keeps it running.
        if (!needed) {
            RxUtils.disposeAll(tickDisposable);
            tickDisposable = null;
        }
    }

    @Override
    public void onDestroy() {
        // The tick is disposed here as well, in case it is still live when the controller ends.
        super.onDestroy();
        RxUtils.disposeAll(tickDisposable);
        tickDisposable = null;
    }
}
