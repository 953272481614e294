/*
 * Bottom-anchored, full-width dialog that prompts an app upgrade. Its button dismisses the dialog
 * and asks the AppUpdateService found in ServiceRegistry to start an update check with a fixed
 * source value. onCreateDialog builds the window, which cancels on an outside touch, sets the
 * status-bar style and adds a fullscreen flag on devices without a status bar. onViewCreated wires
 * the button.
 */
package com.netease.cc.solnenia.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.component.ServiceRegistry;
import app.services.AppUpdateService;
import ui.immersion.ImmersionHelper;

import com.netease.cc.solnenia.R;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.ui.CommonDialogs;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.utils.DeviceInfo;

public class SolneNiaNewVersionFragment extends BaseDialogFragment {

    /**
     * Source value passed to startCheckAppUpdate.
     */
    private static final int UPGRADE_SOURCE = 2;

    private void bindUpgradeButton(View view) {
        view.findViewById(R.id.btn_upgrade).setOnClickListener(
                v -> onUpgradeClick(v)
        );
    }

    private void onUpgradeClick(View view) {
        // Dismissing first closes the dialog even when no update service is registered.
        dismissAllowingStateLoss();
        AppUpdateService appUpdateService = ServiceRegistry.getService(AppUpdateService.class);
        if (appUpdateService != null) {
            appUpdateService.startCheckAppUpdate(UPGRADE_SOURCE);
        }
    }

    /**
     * Takes no arguments, so recreation needs nothing restored.
     */
    public static SolneNiaNewVersionFragment newInstance() {
        SolneNiaNewVersionFragment f = new SolneNiaNewVersionFragment();
        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new DialogHelper.Builder()
                .setActivity(getActivity())
                .setOrientation(LinearLayout.VERTICAL)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setStyle(R.style.ActPortraitBgDimDialog2)
                .setCancelOnTouchOutside(true)
                .create();
        // Passing false selects the non-light status-bar style for this dialog window.
        ImmersionHelper.setDialogLightStatusBar(dialog, false);
        // -1 leaves the dialog's system UI untouched
        int sysUiVisibility = DeviceInfo.hasStatusBar(getActivity()) ?
                -1 : View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Only devices without a status bar get the fullscreen flag: hasStatusBar true yields -1
        // and the call is skipped.
        if (sysUiVisibility != -1) {
            CommonDialogs.setSystemUiVisibility(dialog, sysUiVisibility);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_hall_new_version, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button is wired after the view exists, since bindUpgradeButton looks it up in that
        // view.
        bindUpgradeButton(view);
    }
}
