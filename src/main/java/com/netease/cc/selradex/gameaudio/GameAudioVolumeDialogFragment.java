/*
 * Shows a bottom dialog with two seek bars, one for the system music-stream volume and one for
 * in-app voice volume. `showFragment` first rewrites the current music volume onto itself as a
 * permission probe. If that throws `SecurityException`, it asks for the write-settings permission
 * and shows nothing. `onViewCreated` fills `audioManager` and `maxVolume` and seeds both bars. The
 * system bar applies its value while dragging, while the voice bar pushes its value live to
 * `GlobalService` and stores it in `AudioControlConfig` only on release.
 */
package com.netease.cc.selradex.gameaudio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.component.ServiceRegistry;
import app.util6.ResHelper;

import com.netease.cc.activity.voice.AudioControlConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.selradex.R;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.services.global.GlobalService;

import dialog.DialogHelper;

/**
 * 语音声音大小的对话框
 */
public class GameAudioVolumeDialogFragment extends BaseRxDialogFragment implements SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "GameAudioVolumeDialogFragment";

    /**
     * Highest music-stream index, read in `onViewCreated`; 0 or less makes `setSystemVolume`
     * ignore input.
     */
    private int maxVolume;
    private AudioManager audioManager;

    /**
     * Maps 0–100 progress onto the stream's index range by truncation, e.g. progress 50 with
     * `maxVolume` 15 gives 7.5, set as 7; flag 0 changes the volume without showing the system
     * volume UI.
     */
    private void setSystemVolume(int progress) {
        if (audioManager == null) {
            Logger.error(TAG, "onChangeSysVolume, mAudioManager == null");
            return;
        }
        if (maxVolume <= 0) {
            Logger.error(TAG, "onChangeSysVolume, max volume error");
            return;
        }
        float percent = progress / 100.0f;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (percent * maxVolume), 0);
    }

    /**
     * Hands the value to `GlobalService.setTabIndex` for each drag step, dropping anything outside
     * 0–100 or when the service is absent; persistence happens separately in
     * `onStopTrackingTouch`.
     */
    private void setVoiceVolume(int progress) {
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null && progress >= 0 && progress <= 100) {
            globalService.setTabIndex(progress);
        }
    }


    public static void showFragment() {
        try {
            // Setting the volume to its own value changes nothing audible but surfaces a missing
            // permission before any dialog is created.
            AudioManager mAudioManager = (AudioManager)AppContext2.getApplication().getSystemService(Context.AUDIO_SERVICE);
            int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        } catch (SecurityException secrityEx) {
            PermissionUtil.checkWriteSettingsPermission(AppContext2.getApplication(), ResHelper.getString4(R.string.toast_permission_write_setting_voice));
            Logger.error(TAG, "permission error", secrityEx);
            return;
        }

        // The dialog is shown only when the top activity can host fragments; otherwise the call
        // silently does nothing.
        Activity activity = AppContext2.getTopActivity();
        if (activity instanceof FragmentActivity) {
            GameAudioVolumeDialogFragment dialog = new GameAudioVolumeDialogFragment();
            DialogHelper.showDialogFragment((FragmentActivity) activity, dialog);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new com.netease.cc.common.ui.DialogHelper.Builder()
                .setActivity(getActivity())
                .setStyle(R.style.TransparentBottomDialog)
                .setHeight(DensityUtil.dpIntToPx(250))
                .create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_game_audio_volume_dialog, container, false);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both bars share this listener, so the view id selects which volume the progress drives.
        if (seekBar.getId() == R.id.seekbar_sys_volume) {
            setSystemVolume(progress);
        } else if (seekBar.getId() == R.id.seekbar_voice_volume) {
            setVoiceVolume(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only the voice bar is persisted, once per drag on release rather than on every progress
        // step.
        if (seekBar.getId() == R.id.seekbar_voice_volume) {
            int progress = seekBar.getProgress();
            if (progress >= 0 && progress <= 100) {
                AudioControlConfig.setVoiceVolume(progress);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        audioManager = (AudioManager) AppContext2.getApplication().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        SeekBar sysVolumeSeekbar = view.findViewById(R.id.seekbar_sys_volume);
        // Converts the current index back to a percentage, e.g. volume 7 of max 15 gives 46.67,
        // shown as 46.
        sysVolumeSeekbar.setProgress((int) (currentVolume * 1.0f / maxVolume * 100));
        // The listener is attached after `setProgress`, so seeding the bar does not write the
        // volume back.
        sysVolumeSeekbar.setOnSeekBarChangeListener(this);

        SeekBar voiceVolumeSeekbar = view.findViewById(R.id.seekbar_voice_volume);
        // Stored values outside 0–100 leave the voice bar at its layout default.
        int voiceVolume = AudioControlConfig.getVoiceVolume(100);
        if (voiceVolume >= 0 && voiceVolume <= 100) {
            voiceVolumeSeekbar.setProgress(voiceVolume);
        }
        voiceVolumeSeekbar.setOnSeekBarChangeListener(this);
    }
}
