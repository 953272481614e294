/*
 * Drives the room's disco and crowdfunding display from SID42331 push events. Events arrive on a
 * background thread, where cid 1 is parsed into a disco model and cid 2 into a crowdfunding model.
 * Each model is then moved to the main thread through an Rx subscription held by the controller's
 * disposables. Disco updates fill the float window, register the disco's gift ids with
 * GiftLimitManager under a key built from the atmosphere id, and may show a once-a-day carousel
 * tip on the first update after a room resume. Vibration and seat dancing follow both the float
 * window switches and the host's start and stop lifecycle. onRegister must run first, because it
 * creates the float window and the vibrator, which later methods use.
 */
package com.netease.cc.solnenia.controller.disco;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.config.SolneNiaConfig;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.controller.SolneNiaSkinController;
import com.netease.cc.solnenia.model.SolneNiaCrowdFundingModel;
import com.netease.cc.solnenia.model.SolneNiaDiscoModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID42331Event;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.model.LockGiftChangedEvent;
import com.netease.cc.utils.JsonModel;

import app.room.di.RxRoomController;

import app.ui.common.AppContext2;
import app.ui.common.DateUtils2;

import solnenia.seat.DatingStateChangedEvent;

import app.gift5.GiftLimitManager;
import app.collection.CollectionFilter;
import app.roomcontroller.ControllerRegistry;
import app.util6.CollectionUtils;
import app.util6.ResHelper;
import user.session.UserDataManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@FragmentScope
public class SolneNiaDiscoController extends RxRoomController implements LifecycleObserver {

    private static final String TAG = "SolneNiaDiscoController";

    @Inject
    public SolneNiaSkinController skinController;

    @Inject
    public SolneNiaLiveViewController hallUi;

    private SolneNiaDiscoModel discoModel;

    private DiscoSettingFloatWindow floatWindow;

    private DiscoVibrator vibrator;

    /**
     * The atmosphere whose gift ids are currently registered with GiftLimitManager;
     * resetAtmosphere sets it to -1.
     */
    private int atmosphereId;

    /**
     * Set by onRoomResume and cleared after every disco update, so only the first disco update
     * after a resume can show the carousel tip.
     */
    private boolean resumed;

    private final DiscoListenerGroup danceAnimator = new DiscoListenerGroup();

    @Inject
    public SolneNiaDiscoController(ControllerRegistry registry) {
        super(registry);
    }

    // region 状态管理

    private void showFloatWindowState(DiscoSettingFloatWindow.State state) {
        // floatWindow exists only after onRegister, so this helper guards against null.
        if (floatWindow != null) {
            floatWindow.resetState(state);
        }
    }

    /**
     * The key is TAG plus the id, e.g. "SolneNiaDiscoController12" for id 12. resetAtmosphere
     * removes with the same key, so both places must build it the same way.
     */
    private void applyAtmosphere(SolneNiaDiscoModel model) {
        // A change of id first removes the old key, so only the current atmosphere's gift ids stay
        // registered.
        if (atmosphereId > 0 && atmosphereId != model.getAtmosphereId()) {
            GiftLimitManager.getInstance().removeAtmosphereIds(TAG + atmosphereId);
        }
        atmosphereId = model.getAtmosphereId();
        GiftLimitManager.getInstance().putAtmosphereIds(
                TAG + atmosphereId,
                model.getUpgradeSaleIdList());
        // Tells listeners that the gift lock set has changed, after both adding and removing ids.
        LockGiftChangedEvent.post();
    }

    private void onCarouselConfirmed(boolean isDiscoAudioOpen, ActionDialog dialog, ActionDialog.ButtonAction action) {
        // isDiscoAudioOpen is the value saved before the tip forced audio off, so confirming the
        // tip restores the user's earlier choice.
        SolneNiaConfig.setIsDiscoAudioOpen(isDiscoAudioOpen);
        skinController.onAudioSwitchChanged(isDiscoAudioOpen);
    }

    private void onCarouselDismissed(DialogInterface dialog) {
        if (floatWindow != null) {
            floatWindow.showFloatWindowSettingTip();
        }
    }

    private void onCrowdfundingUpdate(@NonNull SolneNiaCrowdFundingModel model) {
        // A positive expire time means crowdfunding is in progress and its data gets bound;
        // otherwise the window is only reset to the crowdfunding state.
        if (model.getCrowdfundingExpire() > 0) {
            Logger.debug(TAG, "蹦迪筹备中: %s", model);
            bindCrowdfundingState(model);
        } else {
            showFloatWindowState(DiscoSettingFloatWindow.State.CROW_FUNDING);
        }
    }

    @MainThread
    private void onDiscoModelUpdate(SolneNiaDiscoModel model) {
        discoModel = model;
        // Only the first in-crowdfunding entry is sent.
        if (CollectionUtils.isNotEmpty(model.getInCrowdfunding())) {
            DiscoTcpRequests.sendAtmosphere(model.getInCrowdfunding().get(0));
        }
        // An atmosphere id of -1 means no disco is running: effects stop, gift ids are
        // unregistered and the window returns to its idle disco state.
        if (model.getAtmosphereId() == -1) {
            showFloatWindowState(DiscoSettingFloatWindow.State.DISCO);
            vibrator.cancel();
            danceAnimator.stop();
            resetAtmosphere();
        } else {
            Logger.debug(TAG, "蹦迪开启: %s", model);
            // showCarouselTipIfNeeded runs first, so the dialog is already up when setState
            // receives whether it is showing.
            bindDiscoState(model, showCarouselTipIfNeeded());
            applyAtmosphere(model);
            EventBus.getDefault().post(new DatingStateChangedEvent(false));
        }
        // Cleared after either branch, so later updates in the same session never show the tip.
        resumed = false;
    }

    private void resetAtmosphere() {
        if (atmosphereId > 0) {
            GiftLimitManager.getInstance().removeAtmosphereIds(TAG + atmosphereId);
        }
        atmosphereId = -1;
        LockGiftChangedEvent.post();
    }

    /**
     * Returns true only if the room was just resumed and the tip has not yet been shown today for
     * this uid. While the dialog is up, disco audio is switched off in both config and skin.
     */
    private boolean showCarouselTipIfNeeded() {
        if (!resumed) {
            return false;
        } else if (DateUtils2.isSameDay(SolneNiaConfig.getShowCarouseTipsDate(UserDataManager.getUidStr("0")), System.currentTimeMillis())) {
            return false;
        } else {
            boolean isDiscoAudioOpen = SolneNiaConfig.getIsDiscoAudioOpen();
            SolneNiaConfig.setIsDiscoAudioOpen(false);
            skinController.onAudioSwitchChanged(false);
            Dialog dialog = new AlertDialog2.AlertDialogBuilder(AppContext2.getTopActivity())
                    .setCancelable3(false)
                    .setCanceledOnTouchOutside2(false)
                    .setMessageText(ResHelper.getString4(R.string.text_current_room_carouse))
                    .setPositiveTextRes(R.string.tip_ignore)
                    .positiveFocus(0xff0069ff)
                    .setPositiveDismissListener((dialog2, which) -> onCarouselConfirmed(isDiscoAudioOpen, dialog2, which))
                    .build();
            dialog.setOnDismissListener(this::onCarouselDismissed);
            dialog.show();

            // Records today's date, so the same-day check above suppresses further tips until the
            // next day.
            SolneNiaConfig.setShowCarouseTipsDate(UserDataManager.getUidStr("0"), System.currentTimeMillis());

            return true;
        }
    }

    @MainThread
    private void bindDiscoState(SolneNiaDiscoModel model, boolean isShowingCarouselTip) {
        // Unlike showFloatWindowState, this method uses floatWindow without a null check, so it
        // relies on onRegister having run.
        floatWindow.setHostName(model.getUnlockSaleName());
        floatWindow.setFloatText(model.getName());
        // Both costs are divided by 1000 before they reach the progress display.
        floatWindow.updateExp(model.getNextNeedCost() / 1000, model.getAlreadyCost() / 1000);
        floatWindow.setTotalTime(model.getTotalTime());
        floatWindow.setCountdownTime(model.getRemainingTime());
        floatWindow.updateProgressColor(model.getLevel());
        floatWindow.onUpgradeStateChanged(model.getEvent());
        List<Integer> highGiftIdList = model.getHighGiftIdList();
        List<Integer> lowGiftIdList = model.getLowGiftIdList();
        CollectionFilter.removeMatching(highGiftIdList, model.getNotShowList(), SolneNiaDiscoController::mapHighGiftId);
        CollectionFilter.removeMatching(lowGiftIdList, model.getNotShowList(), SolneNiaDiscoController::mapLowGiftId);
        floatWindow.updateGiftFlipper(highGiftIdList, lowGiftIdList, model.getResetSaleId());
        floatWindow.setState(DiscoSettingFloatWindow.State.DISCO, isShowingCarouselTip);
    }

    @MainThread
    private void bindCrowdfundingState(SolneNiaCrowdFundingModel model) {
        floatWindow.setFloatText(ResHelper.getString4(R.string.tip_disco_crowd_fundinging));
        floatWindow.updateExp(model.getCrowdfundingTarget() / 1000, model.getCrowdfunding() / 1000);
        floatWindow.setTotalTime(model.getCrowdfundingTotalTs());
        floatWindow.setCountdownTime(model.getCrowdfundingExpire());
        // Passes -1 as the level, so crowdfunding gets a colour separate from any disco level.
        floatWindow.updateProgressColor(-1);
        floatWindow.updateTopGift(model.getCrowdfundingSaleids());
        floatWindow.setState(DiscoSettingFloatWindow.State.CROW_FUNDING, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus before the teardown below, so no further pushes arrive while
        // the window and effects are being reset.
        EventBusRegisterUtil.unregister(this);
        showFloatWindowState(DiscoSettingFloatWindow.State.NONE);
        vibrator.cancel();
        danceAnimator.stop();
        resetAtmosphere();
    }

    // endregion

    // region api

    public boolean isDiscoRunning() {
        // Null before the first disco update and after clearDiscoState.
        return discoModel != null && discoModel.getAtmosphereId() != -1;
    }

    /**
     * Also installed as the float window's end callback in onRegister.
     */
    public void clearDiscoState() {
        discoModel = null;
        vibrator.cancel();
        danceAnimator.stop();
        floatWindow.resetState(DiscoSettingFloatWindow.State.NONE);
    }

    // endregion

    // region 生命周期

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
        vibrator = DiscoVibrator.getInstance(AppContext2.getApplication());
        addLifecycleObserver(this);
        // The float window receives this controller; every other use of floatWindow depends on
        // this assignment.
        floatWindow = new DiscoSettingFloatWindow(this);
        floatWindow.setSwitchListener(new DiscoSettingFloatWindow.DiscoSwitchListener() {
            @Override
            public void onAudioChanged(boolean isOpen, boolean isDiscoAudio) {
                skinController.onAudioSwitchChanged(isDiscoAudio);
            }

            @Override
            public void onBackgroundChanged(boolean isOpen, boolean isDiscoBackground) {
                skinController.onBackgroundSwitchChanged(isDiscoBackground);
            }

            @Override
            public void onVibrateChanged(boolean isOpen, boolean isDiscoVibrate) {
                // Each switch toggles its effect immediately, whether or not a disco is running.
                if (isDiscoVibrate) {
                    vibrator.vibrate();
                } else {
                    vibrator.cancel();
                }
            }

            @Override
            public void onDanceChanged(boolean isOpen, boolean isDiscoDance) {
                if (isDiscoDance) {
                    danceAnimator.start();
                } else {
                    danceAnimator.stop();
                }
            }
        });
        floatWindow.setEndCallback(this::clearDiscoState);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onActivityStart() {
        // Effects resume on start only while a disco is running and the user has the matching
        // setting on.
        if (isDiscoRunning()) {
            if (SolneNiaConfig.getIsDiscoVibrateOpen()) {
                vibrator.vibrate();
            }
            if (SolneNiaConfig.getIsDiscoDanceOpen()) {
                danceAnimator.start();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onActivityStop() {
        // Always stops effects when the host stops, so vibration does not continue in the
        // background.
        vibrator.cancel();
        danceAnimator.stop();
    }

    // endregion

    // region EventBus

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42331Event event) {
        // Parsing runs on the EventBus background thread, and only the UI work hops to the main
        // thread. addDisposable ties each hop to the controller's lifetime.
        JSONObject data = event.optSuccData();
        if (data == null) return;
        Logger.debug(TAG, "SID42331Event: %s", data);
        if (event.cid == 1) {
            SolneNiaDiscoModel model = JsonModel.parseObject(data, SolneNiaDiscoModel.class);
            if (model != null) {
                addDisposable(Observable.just(model)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onDiscoModelUpdate));
            }
        } else if (event.cid == 2) {
            SolneNiaCrowdFundingModel model = JsonModel.parseObject(data, SolneNiaCrowdFundingModel.class);
            if (model != null) {
                addDisposable(Observable.just(model)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onCrowdfundingUpdate));
            }
        }
    }

    @Override
    public void onRoomResume() {
        super.onRoomResume();
        resumed = true;
        // Requests fresh disco info; the reply arrives as a SID42331 event while resumed is true.
        DiscoTcpRequests.requestDiscoInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaLiveViewController.SolneNiaRefreshEvent event) {
        // Seat views are refetched on every refresh so the dance animates the current seats, then
        // restarted under the same conditions as onActivityStart.
        danceAnimator.setSeatViews(hallUi.getSeatViewsWithBoss());
        if (isDiscoRunning() && SolneNiaConfig.getIsDiscoDanceOpen()) {
            danceAnimator.start();
        }
    }

    // endregion

    private static Integer mapHighGiftId( Integer id) {
        return id;
    }

    private static Integer mapLowGiftId(final Integer id) {
        return id;
    }
}
