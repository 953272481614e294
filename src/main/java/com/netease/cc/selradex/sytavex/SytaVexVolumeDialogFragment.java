/*
 * Shows a bottom sheet for adjusting the game audio volume. showFragment first writes the current
 * music volume back as a permission check; on a SecurityException it prompts for the
 * write-settings permission and shows nothing. Otherwise the dialog goes on the top activity. The
 * dialog uses a transparent bottom style at 400 dp high, inflates the team audio volume layout,
 * and the close button dismisses it.
 */
package com.netease.cc.selradex.sytavex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.selradex.R;
import com.netease.cc.selradex.gameaudio.GameAudioVolumeDialogFragment;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import app.util6.ResHelper;

import dialog.DialogHelper;

public class SytaVexVolumeDialogFragment extends GameAudioVolumeDialogFragment {

    public SytaVexVolumeDialogFragment() {
    }

    public static void showFragment() {
        // 以当前媒体音量重新设置一次，无权限时提示并不再弹窗
        try {
            AudioManager audioManager = (AudioManager) AppContext2.getApplication().getSystemService(Context.AUDIO_SERVICE);
            int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Writing back the same volume with flags 0 changes nothing and shows no system UI; it
            // only surfaces the SecurityException.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume, 0);
        } catch (SecurityException e) {
            PermissionUtil.checkWriteSettingsPermission(AppContext2.getApplication(), ResHelper.getString4(R.string.toast_permission_write_setting_voice));
            return;
        }


        Activity activity = AppContext2.getTopActivity();
        // instanceof is false for null, so the dialog is skipped both when no top activity exists
        // and when it is not a FragmentActivity.
        if (activity instanceof FragmentActivity) {
            SytaVexVolumeDialogFragment dialogFragment = new SytaVexVolumeDialogFragment();
            DialogHelper.show((FragmentActivity) activity, dialogFragment);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The name is fully qualified because the imported dialog.DialogHelper has the same simple
        // name.
        Dialog dialog = new com.netease.cc.common.ui.DialogHelper.Builder()
                .setActivity(getActivity())
                .setStyle(R.style.TransparentBottomDialog)
                .setHeight(DensityUtil.dpIntToPx(400))
                .create();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        return inflater.inflate(R.layout.layout_team_audio_volume_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View v) {
        // dismissAllowingStateLoss does not throw when the activity has already saved its state,
        // unlike dismiss.
        dismissAllowingStateLoss();
    }
}
