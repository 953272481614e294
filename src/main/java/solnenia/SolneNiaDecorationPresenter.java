/*
 * Feeds seat decorations to the seat views of a room fragment. It waits until the room has resumed
 * and a SolneNiaEvent of type 4 has arrived. Then it gets a fragment-scoped
 * AudioHallDecorationController once, observes its decoration list and asks it to refresh for the
 * current host, seat and boss uids. Each emitted list goes through applyDecorations to the party
 * boss view and every seat view of SolneNiaLiveViewController. Every path stops early when
 * ChannelDataController reports isModeEight. EventBus registration is made in onRegister and
 * undone in onDestroy, which also resets the gates.
 */
package solnenia;

import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.audiohall.controller.decoration.AudioHallDecorationController;
import com.netease.cc.solnenia.link.liveseat.SolneNiaPartyBossView;
import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaSeatView;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.model.SolneNiaDecorationModel;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;

import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.state2.SolneNiaEvent;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentScope
public class SolneNiaDecorationPresenter extends RxRoomController {

    /**
     * Null until tryObserveDecorations first passes every check, and kept afterwards; until then
     * refreshDecorations does nothing.
     */
    private AudioHallDecorationController decorationViewModel;

    /**
     * All three gates must be true to observe: [0] is set on room resume, [1] on SolneNiaEvent
     * type 4, and [2] starts true. Once [2] is cleared by applyDecorations, tryObserveDecorations
     * stops refreshing until onDestroy resets it.
     */
    private final boolean[] readyFlags = {false, false, true};

    private String pendingKey;

    @Inject
    public SolneNiaDecorationPresenter(ControllerRegistry controllerRegistry2) {
        super(controllerRegistry2);
    }

    private void tryObserveDecorations() {
        if (!readyFlags[0]
                || !readyFlags[1]
                || !readyFlags[2]) {
            return;
        }

        // The fragment is both the ViewModel scope and the LiveData lifecycle owner; without it
        // nothing is retried until the next resume or type 4 event.
        if (getFragment3() == null) {
            return;
        }

        // Creating once keeps a single observer; a second registration would apply each list
        // twice.
        if (decorationViewModel == null) {
            decorationViewModel = ViewModelProviders.of(getFragment3()).get(AudioHallDecorationController.class);
            decorationViewModel.getDecorationLiveData().observe(getFragment3(), (decorationModels) -> {
                applyDecorations(decorationModels);
            });
        }
        // A refresh is asked for on every pass through the gates, also when the view model already
        // exists.
        decorationViewModel.refresh(seatUids());//刷新装扮
    }

    /**
     * Uids of the host, the seated users and the party boss; unparsable or empty seats are left
     * out.
     */
    private static List<Integer> seatUids() {
        List<Integer> uids = new ArrayList<>();
        for (SolneNiaLinkListUserModel user : SolneNiaDataManager.INSTANCE.getHostAndLinkUserAndBossList()) {
            // Only positive uids are kept, so a null user (taken as 0) and any uid converting to 0
            // or less are skipped.
            int uid = user == null ? 0 : StringUtils.toInt(user.uid);
            if (uid > 0) {
                uids.add(uid);
            }
        }
        return uids;
    }

    private void applyDecorations(List<SolneNiaDecorationModel> decorationModels) {
        // Checked again here because lists can be emitted after room mode checks done elsewhere.
        if (ChannelDataController.getInstance().isModeEight()) {
            return;
        }

        // Cleared before the controller lookup, so refreshing stops even when no live view
        // controller is found.
        readyFlags[2] = false;
        SolneNiaLiveViewController solneNiaLiveViewController = RoomController.getController(SolneNiaLiveViewController.class);
        if (solneNiaLiveViewController == null) {
            return;
        }

        //让群主seat设置装扮
        SolneNiaPartyBossView bossView = solneNiaLiveViewController.getPartyBossView();
        // A missing boss view or helper is skipped; the seat views still get the list.
        if (null != bossView && bossView.getDecorationSeatUIHelper() != null) {
            bossView.getDecorationSeatUIHelper().setDecorations(decorationModels);
        }

        //让普通麦位"视图"设置装扮
        List<? extends BaseSolneNiaSeatView> seatViews = solneNiaLiveViewController.getSeatViews();
        // Each seat helper gets the whole list and picks its own entry by uid.
        if (null != seatViews && seatViews.size() > 0) {
            for (BaseSolneNiaSeatView seatView : seatViews) {
                if (null != seatView && null != seatView.getDecorationSeatUIHelper()) {
                    seatView.getDecorationSeatUIHelper().setDecorations(decorationModels);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // After unregistering, onEvent can no longer reopen gate 1 once it is reset below.
        EventBusRegisterUtil.unregister(this);
        // A later start needs a fresh room resume and type 4 event.
        readyFlags[0] = false;
        readyFlags[1] = false;
        readyFlags[2] = true;
        super.onDestroy();
    }

    /**
     * 手动刷新一次麦位装扮
     */
    public void refreshDecorations() {
        if (ChannelDataController.getInstance().isModeEight()) {
            return;
        }
        if (decorationViewModel == null) {
            return;
        }
        // getValue is null before the first emission; applyDecorations still clears gate 2, and
        // the seat helpers ignore a null list.
        List<SolneNiaDecorationModel> decorations = decorationViewModel.getDecorationLiveData().getValue();
        applyDecorations(decorations);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent event) {
        // Only type 4 opens gate 1; other event types are ignored.
        if (event.type == 4) {
            readyFlags[1] = true;
            tryObserveDecorations();
        }
    }

    @Override
    public void onRoomResume() {
        super.onRoomResume();
        // In this mode gate 0 stays closed, so decorations are not loaded for this resume.
        if (ChannelDataController.getInstance().isModeEight()) {
            return;
        }
        // Resume and the type 4 event may arrive in either order; whichever comes second starts
        // the observation.
        readyFlags[0] = true;
        tryObserveDecorations();
    }
}
