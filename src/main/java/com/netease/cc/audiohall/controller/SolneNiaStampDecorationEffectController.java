/*
 * Plays stamp and decoration effects as dialogs over the room view, one queued signal at a time.
 * Stamp effects come from SID42318 events with cid 4. Decoration effects come from a LiveData
 * exposed by AudioHallDecorationController's ViewModel. Both enter a GameSvgaPlayQueue of type
 * EFFECT_TYPE_STAMP_DECORATION through enqueueEffect. The queue hands each signal back through
 * onPlay, which builds the matching dialog on the main thread, and the dialog's dismiss listener
 * calls sendFreeAll to release the queue. When the window starts or stops floating, the anchor
 * moves between the floating container and the root view.
 */
package com.netease.cc.audiohall.controller;

import static com.netease.cc.animation.GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_STAMP_DECORATION;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.audiohall.controller.decoration.AudioHallDecorationController;
import com.netease.cc.audiohall.controller.decoration.effect.AudioHallDecorationEffectDialog;
import com.netease.cc.audiohall.controller.decoration.effect.AudioHallDecorationEffectModel;
import com.netease.cc.audiohall.controller.stamp.effect.AudioHallStampEffectDialog;
import com.netease.cc.audiohall.controller.stamp.effect.AudioHallStampEffectModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID42318Event;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.utils.JsonModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.room.di.RxRoomController;

import app.roomcontroller.ControllerRegistry;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

@FragmentScope
public class SolneNiaStampDecorationEffectController extends RxRoomController implements GameSvgaPlayQueue.SignalCallback {

    public static final String TAG = "SolneNiaStampDecorationEffectController";

    /**
     * Player side of the queue, registered in onRegister and unregistered in onDestroy.
     */
    private final GameSvgaPlayQueue                      effectPlayer = new GameSvgaPlayQueue(EFFECT_TYPE_STAMP_DECORATION);
    /**
     * Posting side of the queue: every signal, free and clear for this effect type is sent through
     * it.
     */
    private final GameSvgaPlayQueue.SignalPoster         effectQueue  = new GameSvgaPlayQueue.SignalPoster();
    private       AudioHallStampEffectDialog             stampEffectDialog;
    private       AudioHallDecorationEffectDialog        decorationEffectDialog;
    /**
     * View the dialogs are shown against: the root view normally, or the container view while the
     * window floats.
     */
    private       View                                   anchorView;
    /**
     * Root view captured in onRegister, and restored as the anchor when the window stops floating.
     */
    private       View                                   defaultView;

    @Inject
    public SolneNiaStampDecorationEffectController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Both dismiss listeners release the queue in the same way, whichever dialog closed.
     */
    private void onDecorationDismissed() {
        effectQueue.sendFreeAll(EFFECT_TYPE_STAMP_DECORATION);
    }

    private void onStampDismissed() {
        effectQueue.sendFreeAll(EFFECT_TYPE_STAMP_DECORATION);
    }

    /**
     * A new dialog is built for each effect and kept in decorationEffectDialog, so onDestroy and
     * onWindowChanged can dismiss it. Without an anchor nothing is shown.
     */
    private void showDecorationEffect(AudioHallDecorationEffectModel data) {

        if (anchorView == null) {
            return;
        }
        if (data == null) {
            effectQueue.sendFreeAll(EFFECT_TYPE_STAMP_DECORATION);
        }
        decorationEffectDialog = new AudioHallDecorationEffectDialog(anchorView.getContext());
        decorationEffectDialog.setOnDismissListener(this::onDecorationDismissed);
        decorationEffectDialog.show(anchorView, data);
    }

    /**
     * Same flow as showDecorationEffect, with the stamp dialog kept in stampEffectDialog.
     */
    private void showStampEffect(AudioHallStampEffectModel data) {
        if (anchorView == null) {
            return;
        }
        if (data == null) {
            effectQueue.sendFreeAll(EFFECT_TYPE_STAMP_DECORATION);
        }

        stampEffectDialog = new AudioHallStampEffectDialog(anchorView.getContext());
        stampEffectDialog.setOnDismissListener(this::onStampDismissed);
        stampEffectDialog.show(anchorView, data);
    }

    /**
     * Stops receiving events, unregisters the player and clears any queued signals of this type,
     * then dismisses whichever dialogs are still referenced.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
        effectPlayer.unregister2();
        effectQueue.sendClear(EFFECT_TYPE_STAMP_DECORATION);

        if (stampEffectDialog != null) {
            stampEffectDialog.dismiss();
        }
        if (decorationEffectDialog != null) {
            decorationEffectDialog.dismiss();
        }

    }

    /**
     * Single entry point for both effect sources. A null value, such as a null LiveData emission,
     * queues nothing and frees the queue instead. Any other object is wrapped in a Signal with
     * this controller as its callback, so onPlay receives it later.
     */
    public void enqueueEffect(Object data) {
        if (data == null) {
            effectQueue.sendFreeAll(EFFECT_TYPE_STAMP_DECORATION);
            return;
        }

        effectQueue.sendSignal(new GameSvgaPlayQueue.Signal(data, this), EFFECT_TYPE_STAMP_DECORATION);
    }

    /**
     * The anchor and the default view both start as the root view. The decoration LiveData is
     * observed with the fragment as lifecycle owner, and only when getFragment3 returns a
     * fragment.
     */
    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
        this.effectPlayer.register2();
        this.anchorView = getRootView();
        this.defaultView = this.anchorView;

        if (getFragment3() != null) {
            ViewModelProviders.of(getFragment3()).get(AudioHallDecorationController.class).getDecorationEffect()
                    .observe(getFragment3(), this::enqueueEffect);
        }
    }

    /**
     * Runs on a background thread. Cid 4 needs both a success payload and a nested "data" object
     * before a stamp model is parsed and queued.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42318Event event) {
        Logger.info(TAG, "SID42318Protocol: %s", event);
        switch (event.cid) {
            case 4:
                JSONObject data = event.optSuccData();
                if (data == null) {
                    return;
                }
                final JSONObject data1 = data.optJSONObject("data");
                if (data1 == null) {
                    return;
                }
                enqueueEffect(JsonModel.parseObject(data1, AudioHallStampEffectModel.class));
                break;
        }
    }

    /**
     * The signal is re-emitted on the Android main thread so the dialogs are always built there.
     * Objects of any other type are ignored, so null never reaches the show methods.
     */
    @Override
    public void onPlay(GameSvgaPlayQueue.Signal signal) {
        io.reactivex.Observable.just(signal)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<GameSvgaPlayQueue.Signal>() {
                    @Override
                    public void onNext(@NotNull GameSvgaPlayQueue.Signal signal) {

                        Object data = signal.object;
                        if (data instanceof AudioHallStampEffectModel) {
                            showStampEffect((AudioHallStampEffectModel) data);
                        } else if (data instanceof AudioHallDecorationEffectModel) {
                            showDecorationEffect((AudioHallDecorationEffectModel) data);
                        }
                    }
                });
    }

    /**
     * Open dialogs are dismissed on both branches because they were shown against the previous
     * anchor. Later effects then use the floating container or the root view.
     */
    @Override
    public void onWindowChanged(boolean isFloating, View containerView, boolean isInResumeOrPause) {
        if (isFloating) {
            if (stampEffectDialog != null) {
                stampEffectDialog.dismiss();
            }
            if (decorationEffectDialog != null) {
                decorationEffectDialog.dismiss();
            }
            anchorView = containerView;
        } else {
            if (stampEffectDialog != null) {
                stampEffectDialog.dismiss();
            }
            if (decorationEffectDialog != null) {
                decorationEffectDialog.dismiss();
            }
            anchorView = defaultView;
        }
    }

    /**
     * Always reports -1, for any signal type.
     */
    @Override
    public short getPlayState(GameSvgaPlayQueue.Signal.Type type, GameSvgaPlayQueue.Signal signal) {
        return -1;
    }
}
