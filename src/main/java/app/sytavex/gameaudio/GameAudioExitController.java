/*
 * Handles leaving the room. The exit button closes any loading indicator and opens the room
 * fragment's toolbar menu. show() opens the exit dialog, whose two listeners either close the
 * activity with a delayed float-window check or close both activity and float window. The
 * controller is a SecondConfirmHost of type TEAM_AUDIO_FLOAT: onRegister registers it with
 * SecondConfirmHelper through dismiss(), and onDestroy unregisters it through refresh(). Static
 * fields carry state across controller instances: onOrientationChanged records whether game audio
 * was on and the user's seat, and the next onFinish that finds room info restarts speaking on that
 * seat once, then resets both.
 */
package app.sytavex.gameaudio;

import android.view.View;

import androidx.annotation.NonNull;

import app.component.ServiceRegistry;
import app.room.di.RxRoomController;
import app.room.exit.RoomExitManager;
import app.room.ui.SecondConfirmHelper;
import app.room.ui.SecondConfirmHost;
import app.roomcontroller.ControllerRegistry;
import app.services.SecondConfirmService;

import com.netease.cc.activity.channel.BaseRoomFragment;
import com.netease.cc.activity.voice.AudioSpeakManager;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.constants.SecondConfirmType;
import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;
import com.netease.cc.sytavex.roomcontroller.header.SytaVexExitDialogFragment;
import com.netease.cc.sytavex.roomcontroller.seatmic.SytaVexSeatMicHelper;

import dialog.DialogHelper;

import user.session.UserDataManager;

import javax.inject.Inject;

@FragmentScope
public class GameAudioExitController extends RxRoomController implements SecondConfirmHost {
    private static final String LOG_TAG = "GameAudioExitController";
    /**
     * Static so it outlives this controller; it is set in onOrientationChanged and cleared in
     * onFinish or clearFloatWindowState.
     */
    private static boolean exitToFloatWindowSpeaking;
    /**
     * Seat to resume speaking on; any value at or below zero, such as the initial -1 or the 0
     * written on reset, means none.
     */
    private static int seatSeqToRestore = -1;

    /**
     * Set by onOrientationChanged; when true, onDestroy leaves game audio running.
     */
    private boolean floatWindowKept = false;
    private View exitButton;

    @Inject
    public GameAudioExitController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    public static void clearFloatWindowState() {
        Logger.info(LOG_TAG, "clearFloatWindowState");
        exitToFloatWindowSpeaking = false;
        seatSeqToRestore = 0;
    }

    /**
     * Dismisses any loading indicator and leaves through the room's exit path, whose second confirm
     * opens the exit dialog (show).
     */
    private void onExitClicked(View v) {
        Logger.info(LOG_TAG, getActivity3() + " ");
        Logger.info(LOG_TAG, getFragment3() + " ");
        Logger.info(LOG_TAG, v + " ");
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            globalService.dismissLoading();
        }
        ((BaseRoomFragment) getFragment3()).openToolbarMenu();
    }

    private void onExitConfirmed(View view) {
        SecondConfirmService confirmService = ServiceRegistry.getService(SecondConfirmService.class);
        // When the service reports this confirm type as already confirmed, nothing closes;
        // otherwise the activity closes and the float window is checked after a delay of 500.
        if (confirmService != null && confirmService.isConfirmed(getConfirmType())) {
            return;
        }

        RoomExitManager.getInstance().closeActivityAndCheckFloatWindowInDelay(500);
    }

    /**
     * Static because it uses no instance state; it closes the activity and the float window
     * together.
     */
    private static void onExitCancelled(View view) {
        RoomExitManager.getInstance().closeActivityAndCloseFloatWindow();
    }

    @Override
    public void show() {
        SytaVexExitDialogFragment fragment = new SytaVexExitDialogFragment();
        fragment.setShowFloatListener(this::onExitConfirmed);
        fragment.setExitRoomListener(GameAudioExitController::onExitCancelled);
        DialogHelper.showDialog(getActivity3(), getActivity3().getSupportFragmentManager(), fragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from SecondConfirmHelper first; game audio is then stopped only if it is on
        // and no float window was kept, so after onOrientationChanged the audio keeps running.
        refresh();
        if (AudioSpeakManager.getInstance().isGameAudioEnabled() && !floatWindowKept) {
            AudioSpeakManager.getInstance().stopGameAudioSpeak();
        }
    }

    @Override
    public boolean isAttached() {
        return ChannelDataController.getInstance().isModeEleven();
    }

    @NonNull
    @Override
    public SecondConfirmType getConfirmType() {
        return SecondConfirmType.TEAM_AUDIO_FLOAT;
    }

    @Override
    public void onRegister() {
        super.onRegister();
        View view = getRootView();
        if (view == null) {
            return;
        }
        // Registration with SecondConfirmHelper happens only when a root view exists.
        dismiss();
        exitButton = view.findViewById(R.id.iv_exit_room);
        exitButton.setOnClickListener(GameAudioExitController.this::onExitClicked);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Without room info the saved state is left untouched, so a later onFinish can still use
        // it.
        if (SytaVexDataManager.INSTANCE.getRoomInfo() == null) {
            return;
        }

        Logger.info(LOG_TAG, "onGetSytaVexInfo exitToFloatWindowSpeaking %s", exitToFloatWindowSpeaking);
        // E.g. audio was on and seat 3 was saved, so speaking restarts on seat 3; with seat 0 or
        // -1 nothing restarts. Both fields are cleared afterwards, so the restore happens at most
        // once.
        if (exitToFloatWindowSpeaking && seatSeqToRestore > 0) {
            Logger.info(LOG_TAG, "restart speaking five people");
            SytaVexSeatMicHelper.restartSpeaking(seatSeqToRestore);
        }
        exitToFloatWindowSpeaking = false;
        seatSeqToRestore = 0;
    }

    @Override
    public void onOrientationChanged() {
        floatWindowKept = true;
        exitToFloatWindowSpeaking = AudioSpeakManager.getInstance().isGameAudioEnabled();
        // Seat is looked up by the current user's uid.
        seatSeqToRestore = SytaVexDataManager.INSTANCE.getSeatSeq(UserDataManager.getUid());
        Logger.info(LOG_TAG, "onKeepFloatWindowData exitToFloatWindowSpeaking %s", exitToFloatWindowSpeaking);
    }

    @Override
    public void dismiss() {
        SecondConfirmHelper.register(this);
    }

    @Override
    public void refresh() {
        SecondConfirmHelper.unregister(this);
    }

    @Override
    public void setData(Object data) {
        SecondConfirmHelper.bindData(this, data);
    }

    @Override
    public boolean isLoading() {
        // isLoading and isVisible both delegate to SecondConfirmHelper checks for this host.
        return SecondConfirmHelper.isDismissible(this);
    }

    @Override
    public boolean isVisible() {
        return SecondConfirmHelper.isConfirmEnabled(this);
    }
}
