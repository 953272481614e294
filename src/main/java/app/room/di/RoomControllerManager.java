/*
 * Fans fragment and room callbacks out to every controller in the inherited controllers
 * collection, usually logging first and, for several callbacks, posting a matching EventBus event
 * carrying the host after all controllers have run. initControllers decides which groups of lazily
 * injected controllers get created, based on the room mode passed in. The stored roomMode is
 * separate from that argument: only setRoomMode writes it, and shouldKeepAlive reads it. Callers
 * therefore need to call setRoomMode as well as initControllers for keep-alive to match the room.
 */
package app.room.di;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.services.room.model.IControllerMgrHost;
import event.IndexedEvent;
import event.IntentEvent;
import event.StatusEvent;
import event.TaskEvent;
import event.ViewEvent;
import event.ViewFlagEvent;
import event.ViewPayloadEvent;
import inject.members.InjectTarget;
import injection.ChannelFragmentControllers;
import injection.GameFragmentControllers;
import injection.SytaVexInfoController;
import app.selradex.playtype.PlayTypeChecks;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

@FragmentScope
public class RoomControllerManager extends com.netease.cc.roomcontrollermgr.base.RoomControllerManager<RoomControllerBase> {

    private static final String TAG = "RoomControllerManager";

    /**
     * These Lazy fields are assigned by RoomControllerManagerMembersInjector, which wraps each
     * provider in DoubleCheck.lazy, so nothing is built until initControllers calls get(), and
     * repeated get() calls on one field return the same instance.
     */
    @Inject
    public dagger.Lazy<RoomControllerRegistry> commonController;

    @Inject
    public dagger.Lazy<DefaultRoomController> gameController;

    @Inject
    public dagger.Lazy<InjectTarget> solneNiaController;

    @Inject
    public dagger.Lazy<GameFragmentControllers> sytaVexController;

    @Inject
    public dagger.Lazy<ChannelFragmentControllers> teamMicController;

    @Inject
    public dagger.Lazy<SytaVexInfoController> sytaVexInfoController;

    /**
     * Defaults to 0 until setRoomMode is called; initControllers never stores its own argument
     * here.
     */
    private int roomMode;

    @Inject
    public RoomControllerManager(IControllerMgrHost host) {
        super(host);
    }

    @Override
    public Class<RoomControllerBase> getControllerClass() {
        return RoomControllerBase.class;
    }

    @Override
    public boolean shouldKeepAlive() {
        // Only rooms whose stored mode passes the type-eleven check are kept alive; every other
        // mode, including the default 0 unless it passes that check, returns false.
        return PlayTypeChecks.isTypeEleven(roomMode);
    }

    @Override
    public void onBackPressed() {
        Logger.info(TAG, "onGetGameAudioInfo");
        for (RoomControllerBase controller : controllers) {
            controller.onDestroyView();
        }
    }

    @Override
    public void onHide() {
        Logger.info(TAG, "onGetGameAudioInfo");
        for (RoomControllerBase controller : controllers) {
            controller.onHide();
        }
    }


    @Override
    public void onVisibilityChanged(boolean visibility) {
        Logger.infoFormat(TAG, "onHeaderChange visible %s", visibility);
        for (RoomControllerBase controller : controllers) {
            controller.onSwitchChanged(visibility);
        }
    }

    @Override
    public void onScrollChanged(int position) {
        Logger.infoFormat(TAG, "onSwitchRoomMode mode %s", position);
        for (RoomControllerBase controller : controllers) {
            controller.onOrientationChanged(position);
        }
        // The IndexedEvent is posted only after every controller has handled the position, and
        // carries the host so subscribers can tell rooms apart.
        EventBus.getDefault().post(new IndexedEvent(host, position));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.infoFormat(TAG, "onActivityResult requestCode: %s resultCode: %s  data: %s", requestCode, resultCode, data);
        for (RoomControllerBase controller : controllers) {
            controller.onActivityResult(requestCode, resultCode, data);
        }
        EventBus.getDefault().post(new IntentEvent(host, requestCode, resultCode, data));
    }


    public void onChangeQuavoNo(String resDir) {
        Logger.infoFormat(TAG, "onChangeQuavoNo resDir %s", resDir);
        for (RoomControllerBase controller : controllers) {
            controller.onRoomEvent(resDir);
        }
    }

    public void onDirectionChanged(boolean isLandscape) {
        Logger.infoFormat(TAG, "onDirectionChanged isLandscape %s", isLandscape);
        for (RoomControllerBase controller : controllers) {
            controller.onPageSelected(isLandscape);
        }
        EventBus.getDefault().post(new StatusEvent(isLandscape, host));
    }

    /**
     * Unlike most callbacks here, this one neither logs nor posts an event.
     */
    public void onRoomRefresh() {
        for (RoomControllerBase controller : controllers) {
            controller.onReload();
        }
    }

    public void onFirstGetMicTop() {
        Logger.info(TAG, "onFirstGetMicTop");
        for (RoomControllerBase controller : controllers) {
            controller.onStart();
        }
        EventBus.getDefault().post(new TaskEvent(host));
    }

    public void onGetSolneNiaInfo() {
        Logger.info(TAG, "onGetSolneNiaInfo");
        for (RoomControllerBase controller : controllers) {
            controller.onStop();
        }
    }

    public void onGiftEffectWinShow(boolean show, View root) {
        Logger.infoFormat(TAG, "onGiftEffectWinShow isShow %s", show);
        for (RoomControllerBase controller : controllers) {
            controller.onVisibilityChanged(show, root);
        }
        // ViewEvent is sent through its own post() method rather than through
        // EventBus.getDefault() as the other events here are.
        new ViewEvent(show, root, host).post();
    }

    public void onGiftShelfShow(boolean show, View root, boolean isRecording) {
        Logger.infoFormat(TAG, "onGiftShelfShow isShow %s", show);
        for (RoomControllerBase controller : controllers) {
            controller.onVisibilityChangedWithState(show, root, isRecording);
        }
        EventBus.getDefault().post(new ViewFlagEvent(show, root, isRecording, host));
    }

    /**
     * Only notifies controllers; nothing is logged or posted, and the controllers collection is
     * not cleared here.
     */
    public void onRoomDestroy() {
        for (RoomControllerBase controller : controllers) {
            controller.onDetached();
        }
    }

    public void onRoomMsgViewCreated(View view, Bundle bundle) {
        Logger.infoFormat(TAG, "onRoomMsgViewCreated %s", view);
        for (RoomControllerBase controller : controllers) {
            controller.onViewCreated(view, bundle);
        }
        EventBus.getDefault().post(new ViewPayloadEvent(view, host));
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Logger.infoFormat(TAG, "onWindowFocusChanged hasFocus %s", hasFocus);
        for (RoomControllerBase controller : controllers) {
            controller.onKeyboardShow(hasFocus);
        }
    }

    public void initControllers(int roomMode) {
        // The type-eleven check comes first, so a mode that would also pass the seven/eight/ten
        // check takes the team audio branch; a mode passing neither check, for example 0 if it
        // fails both, creates commonController and gameController.
        if (PlayTypeChecks.isTypeEleven(roomMode)) {
            Logger.info(TAG, "init team audio register");
            // get() is called only to force creation; the returned instances are discarded, so
            // whatever a controller must do on startup has to happen during its construction or
            // injection.
            teamMicController.get();
            sytaVexInfoController.get();
            sytaVexController.get();
        } else if (PlayTypeChecks.isTypeSevenEightOrTen(roomMode)) {
            Logger.info(TAG, "init audio hall register");
            commonController.get();
            solneNiaController.get();
        } else {
            Logger.info(TAG, "init game room register");
            commonController.get();
            gameController.get();
        }
    }

    public void keepFloatWindowData() {
        Logger.info(TAG, "keepFloatWindowData");
        for (RoomControllerBase controller : controllers) {
            controller.onAttach();
        }
    }

    public int getRoomMode() {
        return roomMode;
    }

    public void setRoomMode(int roomMode) {
        this.roomMode = roomMode;
    }
}
