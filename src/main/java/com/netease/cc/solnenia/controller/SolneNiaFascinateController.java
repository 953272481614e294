/*
 * Shows who currently holds the top1 position in this room. A view model delivers top1 data;
 * qualifying data is stored in SolneNiaDataManager and the seat views are refreshed. When the
 * score reaches the threshold and top1 changed, an entry animation is queued. When it starts
 * playing, a dialog anchored to the mode layout appears, is closed after 3000 ms by a handler
 * message, and posts an exit animation event when dismissed. On room resume the love-rank switch
 * and rank data are forwarded to the link gift panel, if one exists.
 */
package com.netease.cc.solnenia.controller;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.activity.solnenia.FascinateAnimModel;
import com.netease.cc.activity.solnenia.FascinateTop1Model;
import com.netease.cc.animation.DefaultSignalCallback;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.solnenia.link.SolneNiaLinkGiftController;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;

import app.room.di.RxRoomController;

import handler.MainHandler;

import brivolia.SolneNiaLinkManager;

import app.solnenia.invite.FascinateAnimController;

import app.roomcontroller.ControllerRegistry;

import popup.FascinateTop1Dialog;

import fascinate.FascinateTop1ViewModel;

import love.rank.LoveRankViewModel;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@FragmentScope
public class SolneNiaFascinateController extends RxRoomController {
    public static final String TAG = "SolneNiaFascinateController";

    /**
     * Sent with a 3000 ms delay by showTop1Dialog; dismissHandler closes the dialog when it
     * arrives.
     */
    private static final int MSG_DISMISS = 4;

    /**
     * Holds at most one dialog; showing a new one dismisses the previous one.
     */
    private FascinateTop1Dialog   top1Dialog;
    private FascinateTop1ViewModel top1ViewModel;

    @Inject
    public SolneNiaLiveViewController fascinateHolder;

    @Inject
    public FascinateAnimController liveLinkHelper;

    @Inject
    public SolneNiaController linkPresenter;

    @Inject
    public SolneNiaFascinateController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Returning false lets the Handler's own handleMessage run after this callback.
     */
    private MainHandler dismissHandler = new MainHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_DISMISS) {
                if (top1Dialog != null) {
                    top1Dialog.dismiss();
                    top1Dialog = null;
                }
            }
            return false;
        }
    });

    /**
     * onPlay reposts the work with postRunnable; only a type 1 model, the kind queued in
     * handleFascinateTop1Model, leads to the dialog.
     */
    private final DefaultSignalCallback animCallback = new DefaultSignalCallback() {

        private void onSignalPlayed(GameSvgaPlayQueue.Signal signal) {
            Object data = signal.object;
            if (data instanceof FascinateAnimModel) {
                FascinateAnimModel model = (FascinateAnimModel) data;
                if (model.getType() == 1) {
                    scheduleShowTop1();
                }
            }
        }

        @Override
        public void onPlay(GameSvgaPlayQueue.Signal signal) {
            postRunnable(() -> this.onSignalPlayed(signal));
        }
    };

    /**
     * A model at or above top1Thres is stored, and if top1Change is set an entry animation is
     * queued. A null model clears a previously stored one. A non-null model below threshold
     * changes nothing; for example, charmingScore 80 with top1Thres 100 is ignored.
     */
    private void handleFascinateTop1Model(FascinateTop1Model top1Model) {
        if (top1Model == null) {
            Logger.info(TAG, "handleFascinateTop1Model top1Model = null");
        } else {
            Logger.infoFormat(TAG, "handleFascinateTop1Model top1Model = %s", top1Model.toString());
        }
        if (top1Model != null && top1Model.charmingScore >= top1Model.top1Thres) {
            setTop1Model(top1Model);
            if (top1Model.top1Change) {
                // 展示入场动画
                FascinateAnimModel model = new FascinateAnimModel(1);
                liveLinkHelper.playFascinateSignal(model, animCallback);
            }
        } else if (top1Model == null && SolneNiaDataManager.INSTANCE.getFascinateTop1Model() != null) {
            setTop1Model(null);
        }
    }

    /**
     * Set as the dialog's dismiss listener; type 2 matches the event showTop1Dialog posts when
     * there is no model.
     */
    private static void postDismissAnim() {
        FascinateAnimModel model = new FascinateAnimModel(2);
        EventBus.getDefault().post(model);
    }

    /**
     * Reads the stored model when the dialog is shown, so an update that arrives after the
     * animation is queued is the one displayed.
     */
    private void showCurrentTop1() {
        FascinateTop1Model model = SolneNiaDataManager.INSTANCE.getFascinateTop1Model();
        showTop1Dialog(model, fascinateHolder.getModeLayout());
    }

    /**
     * Runs showCurrentTop1 later through the layout's post; with no layout, no dialog is shown.
     */
    private void scheduleShowTop1() {
        if (fascinateHolder.getModeLayout() == null) {
            return;
        }

        fascinateHolder.getModeLayout().post(this::showCurrentTop1);
    }

    private void setTop1Model(@Nullable FascinateTop1Model top1Model) {
        SolneNiaDataManager.INSTANCE.setFascinateTop1Model(top1Model);
        fascinateHolder.refreshSeatViews();
    }

    /**
     * Passes the love-switch value straight to the gift panel; a missing banner controller or
     * panel makes this a no-op.
     */
    private void setLinkMute(boolean mute) {
        SolneNiaLinkManager linkBar = linkPresenter.getBannerController();
        if (linkBar == null) {
            return;
        }

        SolneNiaLinkGiftController panel = linkBar.getLinkPanel();
        if (panel == null) {
            return;
        }

        panel.setGiftVisible(mute);
    }

    /**
     * Same lookup as setLinkMute, forwarding rank data to the panel.
     */
    private void updateLinkInfo(JSONObject data) {
        SolneNiaLinkManager linkBar = linkPresenter.getBannerController();
        if (linkBar == null) {
            return;
        }

        SolneNiaLinkGiftController panel = linkBar.getLinkPanel();
        if (panel == null) {
            return;
        }

        panel.updateGiftInfo(data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissHandler.disable();
    }

    /**
     * With no anchor view nothing happens; with no model only the type 2 animation event is
     * posted. Otherwise pending messages are removed first so an earlier 3000 ms timer cannot
     * close the new dialog. Dismissing the old dialog also fires its listener.
     */
    public void showTop1Dialog(FascinateTop1Model top1Model, View targetView) {
        if (targetView == null) {
            return;
        }

        if (top1Model == null) {
            EventBus.getDefault().post(new FascinateAnimModel(2));
            return;
        }

        dismissHandler.removeCallbacksAndMessages(null);
        if (top1Dialog != null) {
            top1Dialog.dismiss();
        }
        top1Dialog = new FascinateTop1Dialog(targetView.getContext());
        top1Dialog.setOnDismissListener(SolneNiaFascinateController::postDismissAnim);
        top1Dialog.show(targetView, top1Model.nickname, top1Model.updateDesc, top1Model.updateBgUrl);
        dismissHandler.sendEmptyMessageDelayed(MSG_DISMISS, 3000);
    }

    /**
     * The view model is created with the special-mode flag as it stands at registration and
     * observed for the host fragment's lifetime.
     */
    @Override
    public void onRegister() {
        super.onRegister();
        top1ViewModel = FascinateTop1ViewModel.create(
                getFragment3(),
                ChannelDataController.getInstance().isSpecialMode());
        top1ViewModel.getTop1Data().observe(getHost().getFragment(), this::handleFascinateTop1Model);
    }

    /**
     * fetchLoveSwitch triggers the fetch; its results reach the panel through the two observers
     * added below.
     */
    @Override
    public void onRoomResume() {
        super.onRoomResume();
        if (getFragment3() != null) {
            LoveRankViewModel viewModel = ViewModelProviders.of(getFragment3()).get(LoveRankViewModel.class);
            LoveRankViewModel.fetchLoveSwitch();
            viewModel.switchEnabled.observe(getFragment3(), this::setLinkMute);
            viewModel.rankData.observe(getFragment3(), this::updateLinkInfo);
        }
    }
}
