/*
 * Binds seat stamp decorations to the room's seat views. On resume it lazily gets the fragment's
 * StampViewModel, observes its list and sends a request. Each posted list goes through
 * updateSeatStamps to every seat helper and then the party boss helper, and refreshStamps
 * re-applies the cached list. onRoomResume, refreshStamps and updateSeatStamps return early in
 * mode eight.
 */
package app.solnenia.stamp;

import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.link.liveseat.SolneNiaPartyBossView;
import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaSeatView;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.model.SolneNiaStampModel;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;

import app.room.di.RxRoomController;

import app.ui.common.AppContext2;

import app.roomcontroller.ControllerRegistry;

import java.util.List;

import javax.inject.Inject;

/**
 * 请求并展示麦位装饰信息
 */
@FragmentScope
public class StampSeatController extends RxRoomController {
    private static final String    TAG = "SolneNiaUserSeatStampController";

    /**
     * Created lazily in onRoomResume and stays null until a fragment is available, so
     * refreshStamps does nothing before that.
     */
    private StampViewModel stampViewModel;


    @Inject
    public StampSeatController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    /**
     * Seats without a helper are skipped without ending the loop. A missing boss view or boss
     * helper only skips the final step.
     */
    private void updateSeatStamps(List<SolneNiaStampModel> stamps) {
        if (ChannelDataController.getInstance().isModeEight()) {
            return;
        }
        SolneNiaLiveViewController liveViewController = RoomController.getController(SolneNiaLiveViewController.class);
        if (liveViewController == null) {
            return;
        }
        List<? extends BaseSolneNiaSeatView> seatViews = liveViewController.getSeatViews();

        // A null or empty list means the layout is not built yet, so nothing is applied;
        // refreshStamps can re-apply the cached list later.
        if (seatViews == null || seatViews.size() <= 0) {
            Logger.debug(TAG, "还未准备好布局");
            return;
        }

        for (BaseSolneNiaSeatView seatView : seatViews) {
            StampSeatUIHelper stampSeatUIHelper = seatView.getStampSeatUIHelper();
            if (stampSeatUIHelper == null) {
                continue;
            }

            stampSeatUIHelper.setStamps(stamps);
        }

        SolneNiaPartyBossView partyBossView = liveViewController.getPartyBossView();
        if (partyBossView == null || partyBossView.getStampSeatUIHelper() == null) {
            return;
        }
        partyBossView.getStampSeatUIHelper().setStamps(stamps);
    }

    public void refreshStamps() {
        if (stampViewModel == null) {
            return;
        }

        if (ChannelDataController.getInstance().isModeEight()) {
            return;
        }

        // The value is null until a response has been posted; setStamps then returns false without
        // touching any view.
        List<SolneNiaStampModel> stampList = stampViewModel.getStamps().getValue();

        updateSeatStamps(stampList);
    }

    public void requestStamps() {
        // The reply is not returned here; it arrives as an event handled by
        // StampViewModel.onEvent.
        JsonData json = JsonData.obtain();
        TCPClient.getInstance(AppContext2.getContext()).send(
                42318,
                3,
                42318,
                3,
                json,
                true,
                false);
    }

    @Override
    public void onRoomResume() {
        super.onRoomResume();

        if (ChannelDataController.getInstance().isModeEight()) {
            return;
        }

        // The null check keeps the observer registered once across repeated resumes, while the
        // request below still goes out on every resume.
        if (stampViewModel == null && getFragment3() != null) {
            stampViewModel =
                    ViewModelProviders.of(getFragment3()).get(StampViewModel.class);
            stampViewModel.getStamps().observe(getFragment3(), this::updateSeatStamps);
        }

        requestStamps();
    }
}
