/*
 * Backs the second-confirmation prompt for leaving this room type, exposed to SecondConfirmHelper
 * through SecondConfirmHost. show opens a dialog with continue and leave buttons. Leaving sets
 * leaveConfirmed, clears the channel's voice-link state and closes the activity with a 500 delay;
 * continuing clears the flag and cancels the global service's timers. isVisible is true only in
 * special mode after leave was confirmed. setActivity must be called before show, or no dialog
 * appears.
 */
package com.netease.cc.solnenia.controller;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.netease.cc.solnenia.R;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.constants.SecondConfirmType;

import app.util6.ResHelper;

import app.ui.common.DebouncedDialogButtonListener;

import app.room.exit.RoomExitManager;

import app.component.ServiceRegistry;

import app.room.ui.SecondConfirmHelper;
import app.room.ui.SecondConfirmHost;

import javax.inject.Inject;

public class SolneNiaFloatController implements SecondConfirmHost {
    /**
     * Written only by the dialog buttons and read by isVisible.
     */
    private boolean  leaveConfirmed;
    private Activity activity;

    /**
     * The positive button continues and the negative one leaves. Cancelling with back or an
     * outside touch runs neither listener, so leaveConfirmed keeps its previous value.
     */
    private void showLeaveRoomDialog() {
        DebouncedDialogButtonListener leaveRoomListener = new DebouncedDialogButtonListener() {
            @Override
            public void onDebouncedClick(ActionDialog view, ActionDialog.ButtonAction action) {
                leaveConfirmed = true;
                view.dismiss();
                SolneNiaController.clearUserVoiceLinkState(ChannelDataController.getInstance().getChannelId());
                RoomExitManager.getInstance().closeActivityAndCloseFloatWindowInDelay(500);
            }
        };

        DebouncedDialogButtonListener continueListener = new DebouncedDialogButtonListener() {
            @Override
            public void onDebouncedClick(ActionDialog view, ActionDialog.ButtonAction action) {
                leaveConfirmed = false;
                view.dismiss();
                GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                if (globalService != null) {
                    globalService.cancelTimers();
                }
            }
        };

        if (activity == null) {
            return;
        }

        AlertDialog2 dialog = new AlertDialog2.AlertDialogBuilder(activity)
                .setTitleText(null)
                .setMessageText(ResHelper.getString4(R.string.text_voice_live_leave_room_tips))
                .setPositiveText(ResHelper.getString4(R.string.text_voice_live_continue_listen))
                .setPositiveFocus()
                .setPositiveClickListener(continueListener)
                .setNegativeText(ResHelper.getString4(R.string.text_voice_live_leave_room))
                .setNegativeClickListener(leaveRoomListener)
                .setCancelable3(true)
                .setCanceledOnTouchOutside2(true)
                .build();
        dialog.show();
    }

    @Override
    public void show() {
        showLeaveRoomDialog();
    }

    /**
     * Always false in mode eight; otherwise it needs the global service, a live connection and
     * special mode.
     */
    @Override
    public boolean isAttached() {
        if (ChannelDataController.getInstance().isModeEight()) {
            return false;
        }

        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        return globalService != null &&
               globalService.isConnected() &&
               ChannelDataController.getInstance().isSpecialMode();
    }

    public void hideFloat() {
        dismiss();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void showFloat() {
        refresh();
    }

    @NonNull
    @Override
    public SecondConfirmType getConfirmType() {
        return SecondConfirmType.AUDIO_HALL_FLOAT;
    }

    @Override
    public boolean isVisible() {
        return ChannelDataController.getInstance().isSpecialMode() && leaveConfirmed;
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
        return SecondConfirmHelper.isDismissible(this);
    }

    /**
     * No-argument constructor for injection; setActivity must be called separately.
     */
    @Inject
    public SolneNiaFloatController() {

    }
}
