/*
 * Asks the user to pass real-name auth before a hall can be created. show() stores the caller's
 * from, room_id and room_info_id with the create dialog's buildArgs. When the positive button
 * dismisses the dialog, goToAuth sends the user to the auth page. The callback handed to the auth
 * service gives those same three values to SolneNiaManagementAssistant.showCreateDialog.
 */
package com.netease.cc.solnenia.manage.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.manage.SolneNiaManagementAssistant;

import app.component.ServiceRegistry;
import app.services.RealNameAuthService;
import app.util6.ResHelper;
import dialog.DialogHelper;

/**
 * Shown instead of the create dialog while the user has no real-name auth: going to auth and
 * passing it opens the create dialog with the same arguments.
 */
public class SolneNiaRealNameAuthDialogFragment extends DialogFragment {

    private static final String TAG = "SolneNiaRealNameAuthDialogFragment";

    public static void show(FragmentActivity activity, FragmentManager fm, String from, String roomId,
                            String roomInfoId) {
        SolneNiaRealNameAuthDialogFragment fragment = new SolneNiaRealNameAuthDialogFragment();
        // Reusing buildArgs keeps the keys the same as those goToAuth reads back.
        fragment.setArguments(SolneNiaCreateDialogFragment.buildArgs(from, roomId, roomInfoId));
        DialogHelper.show(activity, fm, fragment, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The positive button leads to goToAuth; the negative button has no listener of its own
        // here.
        return new AlertDialog2.AlertDialogBuilder(requireActivity())
                .setMessageText(ResHelper.getString4(R.string.text_solnenia_real_name_tip))
                .setPositiveTextRes(R.string.txt_a_a_real_name_positive)
                .setPositiveDismissListener((dialog, action) -> goToAuth())
                .setNegativeTextRes(R.string.text_cancel)
                .build();
    }

    private void goToAuth() {
        RealNameAuthService authService = ServiceRegistry.getService(RealNameAuthService.class);
        FragmentActivity activity = getActivity();
        Bundle args = getArguments();
        // Returns without navigating when the auth service is not registered, the fragment has no
        // activity, or it has no arguments.
        if (authService == null || activity == null || args == null) {
            return;
        }
        // The activity and arguments are captured now, so the callback reopens the create dialog
        // with them even after this fragment is gone; when the callback runs is up to the auth
        // service.
        authService.jumpToAuthActivity(() -> SolneNiaManagementAssistant.getInstance().showCreateDialog(activity,
                args.getString(SolneNiaCreateDialogFragment.KEY_FROM),
                args.getString(SolneNiaCreateDialogFragment.KEY_ROOM_ID),
                args.getString(SolneNiaCreateDialogFragment.KEY_ROOM_INFO_ID), true));
    }
}
