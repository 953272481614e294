/*
 * Runs a voice-recording card on top of an activity-scoped VoiceUploadViewModel. Taps on the voice
 * image or the record text start or stop a take. The view model's LiveData streams drive the UI
 * back: a spinner and running seconds while recording, a done panel with the duration once a take
 * of at least 5 seconds ends, and play or pause icons during playback. authViewModel has its
 * upload voice cleared whenever a take starts or is redone, and it is given an earlier upload
 * restored from the loaded config. Pause, stop, or hiding through setVisibleToUser aborts a
 * recording in progress, discarding it, and stops playback.
 */
package com.netease.cc.auth.eltatra.controller;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.auth.eltatra.model.AAApplyAndConfigModel;
import com.netease.cc.auth.eltatra.model.VoiceUploadViewModel;
import com.netease.cc.main.R;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.widget.AnimationImageView;
import com.netease.cc.common.log.Logger;

import app.eltatra.EltaTraStats;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

/**
 * Description: 录制语音
 */

public class AAPersonalVoiceViewController extends BaseAAViewController {

    public static final String TAG = "AAUploadVoiceViewController";

    private TextView descText;

    private View voiceLayout;

    private ImageView voiceImage;

    private ImageView processImage;

    private TextView secondText;

    private TextView recordText;

    private View doneLayout;

    private View downBgView;

    private ImageView playImage;

    private AnimationImageView playAnimView;

    private TextView durationText;

    private TextView reuploadText;

    private ObjectAnimator rotationAnimator;

    private VoiceUploadViewModel viewModel;

    private boolean visibleToUser;

    private TextView notAllowText;

    public AAPersonalVoiceViewController(Fragment fragment, View rootView) {
        super(fragment, rootView);
        this.view = rootView;
        this.fragment = fragment;
        // Registers the controller as a lifecycle observer, so the @OnLifecycleEvent methods below
        // run on the fragment's pause, stop and destroy.
        fragment.getLifecycle().addObserver(this);
    }

    /**
     * Toggles playback of the finished take and reports the tap to stats under the personal-info
     * page label.
     */
    private void onPlayClick(View view) {
        if (viewModel == null) {
            return;
        }
        // State 2 is the state that stopAll also handles by stopping playback, so a tap here acts
        // as pause, and any other state starts playing.
        if (viewModel.getRecordState() == 2) {
            viewModel.stopPlayback(true);
        } else {
            viewModel.play();
        }
        EltaTraStats.reportPageContent(ResHelper.getString4(R.string.txt_person_info), "\u64ad\u653e\u5f55\u97f3");
    }

    private void onReRecordClick(View view) {
        EltaTraStats.reportPageContent(ResHelper.getString4(R.string.txt_person_info), "\u91cd\u65b0\u5f55\u97f3");
        resetRecord();
    }

    /**
     * Discards the current take, returns the card to the recording layout, then calls
     * toggleRecord, which starts a new recording at once if the state is 0 after deletion. The
     * upload voice in authViewModel is cleared even when viewModel is null.
     */
    private void resetRecord() {
        if (viewModel != null) {
            viewModel.deleteRecord();
            resetUi();
            toggleRecord();
        }

        if (authViewModel != null) {
            authViewModel.setUploadVoice("");
        }
    }

    /**
     * Only states 0 and 1 react: 0 starts a take and 1 stops it, while any other state, such as 2,
     * leaves the tap without effect.
     */
    private void toggleRecord() {
        if (viewModel == null) return;

        if (viewModel.getRecordState() == 0) {
            viewModel.startRecord();
            // Starting a take hides the not-allowed hint; showNotAllow never hides it itself.
            notAllowText.setVisibility(View.GONE);
        } else if (viewModel.getRecordState() == 1) {
            viewModel.stopRecording(true);
        }
    }

    /**
     * Hiding the card stops recording and playback through stopAll, while showing it only stores
     * the flag.
     */
    public void setVisibleToUser(boolean isVisible) {
        Logger.logFormat(TAG, "visibleToUser = %s", isVisible);
        this.visibleToUser = isVisible;
        if (!isVisible) {
            stopAll();
        }
    }

    /**
     * Shared by a finished take and by restoring an earlier upload. It also stores the duration in
     * authViewModel and puts the play button in its paused look, so the panel never opens looking
     * like it is playing.
     */
    private void showRecorded(int duration) {
        if (authViewModel != null) {
            authViewModel.setUploadVoiceTime(duration);
        }

        voiceLayout.setVisibility(View.GONE);
        doneLayout.setVisibility(View.VISIBLE);
        durationText.setText(ResHelper.getString4(R.string.txt_voice_second,duration));
        playImage.setImageResource(R.drawable.icon_accompany_auth_play);
        playAnimView.stopAnimation();
    }

    /**
     * Returns the card to its idle recording look, with the spinner and seconds hidden and the
     * record prompt shown. It does not touch the view model, so callers that need the take gone
     * delete it first.
     */
    private void resetUi() {
        voiceLayout.setVisibility(View.VISIBLE);
        doneLayout.setVisibility(View.GONE);
        processImage.setVisibility(View.GONE);
        secondText.setVisibility(View.GONE);
        recordText.setVisibility(View.VISIBLE);
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
    }

    /**
     * The animator is built once and then reused: one full turn each 1000 ms, linear, repeating
     * without end. Calling cancel before start makes a repeat call restart from 0 degrees instead
     * of carrying on.
     */
    private void startRotation() {
        processImage.setVisibility(View.VISIBLE);
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(processImage, "rotation", 0f, 360.0f).setDuration(1000L);
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimator.setInterpolator(new LinearInterpolator());
        }
        rotationAnimator.cancel();
        rotationAnimator.start();
    }

    /**
     * Each state check reads the view model again, so after the recording branch has run, the
     * playback branch is judged on the state that the stop and delete calls left behind.
     */
    private void stopAll() {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }

        if (viewModel != null) {
            if (viewModel.getRecordState() == 1) {
                viewModel.stopRecording(false);
                viewModel.deleteRecord();
                resetUi();
            }

            if (viewModel.getRecordState() == 2) {
                playAnimView.stopAnimation();
                viewModel.stopPlayback(false);
                onPausedState(true);
            }
        }
    }

    /**
     * Driven by the count-time LiveData, and it shows the seconds text again on each tick, because
     * resetUi hides it.
     */
    private void updateSecond(int second) {
        secondText.setVisibility(View.VISIBLE);
        secondText.setText(ResHelper.getString4(R.string.txt_voice_second_sum, second));
    }

    /**
     * Fed by the error LiveData. Only true resets the layout, and the take itself is not deleted
     * here.
     */
    private void onResetState(boolean isReset) {
        if (isReset) {
            resetUi();
        }

    }

    private void onPlayingState(boolean isPlaying) {
        if (isPlaying) {
            playImage.setImageResource(R.drawable.icon_accompany_auth_pause);
            playAnimView.startAnimation();
        }

    }

    /**
     * A false value is ignored here; the layout change after a take ends comes from
     * onRecordDuration.
     */
    private void onRecordingState(boolean isRecording) {
        if (!isRecording) {
            return;
        }
        startRotation();
        recordText.setVisibility(View.GONE);
        if (authViewModel != null) {
            authViewModel.setUploadVoice("");
        }
    }

    private void onPausedState(boolean isPausing) {
        if (isPausing) {
            playImage.setImageResource(R.drawable.icon_accompany_auth_play);
            playAnimView.stopAnimation();
        }
    }

    /**
     * Takes under 5 seconds are thrown away. A duration of 3 shows the toast, but only if the
     * fragment's user-visible hint is set, then deletes the take and resets the card, while a
     * duration of 5 goes to showRecorded.
     */
    private void onRecordDuration(int duration) {
        if (duration < 5) {
            if (fragment.getUserVisibleHint()) {
                ToastUtil.showToast(fragment.getContext(), ResHelper.getString4(R.string.txt_more_than_5), Toast.LENGTH_SHORT);
            }

            if (viewModel != null) {
                viewModel.deleteRecord();
            }

            resetUi();
        } else {
            showRecorded(duration);
        }
    }

    /**
     * Fed by authViewModel's audio-error LiveData, and only ever shows the hint.
     */
    private void showNotAllow(boolean isShow) {
        if (isShow) {
            notAllowText.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews() {
        voiceLayout = view.findViewById(R.id.a_a_voice_layout);
        voiceImage = view.findViewById(R.id.aa_voice_iv);
        processImage = view.findViewById(R.id.aa_voice_process_iv);
        secondText = view.findViewById(R.id.voice_second_tv);
        recordText = view.findViewById(R.id.voice_record_tv);

        doneLayout = view.findViewById(R.id.a_a_voice_done_layout);
        downBgView = view.findViewById(R.id.a_a_voice_down_bg_view);
        playImage = view.findViewById(R.id.a_a_voice_play_iv);
        playAnimView = view.findViewById(R.id.a_a_voice_play_anim_iv);
        durationText = view.findViewById(R.id.a_a_second_tv);
        reuploadText = view.findViewById(R.id.upload_again_tv);
        descText = view.findViewById(R.id.a_a_voice_des_tv);
        notAllowText = view.findViewById(R.id.not_allow_voice_tv);

        // Puts the card in its idle recording layout before any click or LiveData value arrives.
        resetUi();

        voiceImage.setOnClickListener(this::onVoiceImageClick);
        recordText.setOnClickListener(this::onRecordTextClick);
        downBgView.setOnClickListener(this::onPlayClick);
        reuploadText.setOnClickListener(this::onReRecordClick);
    }

    /**
     * The view model is scoped to the activity, so other holders in the same activity share its
     * state. If the fragment has no activity, viewModel stays null and every handler that checks
     * it does nothing. initRecorder runs before the observers are attached, and the observers
     * follow the fragment's view lifecycle.
     */
    private void observeViewModel2() {
        if (fragment != null && fragment.getActivity() != null) {
            viewModel = ViewModelProviders.of(fragment.getActivity()).get(VoiceUploadViewModel.class);
            viewModel.initRecorder();
            viewModel.getErrorLive().observe(fragment.getViewLifecycleOwner(), this::onResetState);
            viewModel.getRecordingLive().observe(fragment.getViewLifecycleOwner(), this::onRecordingState);
            viewModel.getCountTimeLive().observe(fragment.getViewLifecycleOwner(), this::updateSecond);
            viewModel.getDurationLive().observe(fragment.getViewLifecycleOwner(), this::onRecordDuration);
            viewModel.getPlaybackStoppedLive().observe(fragment.getViewLifecycleOwner(), this::onPausedState);
            viewModel.getPlayingLive().observe(fragment.getViewLifecycleOwner(), this::onPlayingState);
        }
    }

    private void onVoiceImageClick(View view) {
        toggleRecord();
        EltaTraStats.reportPageContent(ResHelper.getString4(R.string.txt_person_info), "\u70b9\u51fb\u5f55\u97f3");
    }

    private void onRecordTextClick(View view) {
        toggleRecord();
        EltaTraStats.reportPageContent(ResHelper.getString4(R.string.txt_person_info), "\u70b9\u51fb\u5f55\u97f3");
    }

    /**
     * A description from config replaces the layout text only when it is non-empty. An earlier
     * audio upload is restored as a finished take through setRecordPath and showRecorded, which
     * needs viewModel to be set already, and it is mirrored into authViewModel with its duration.
     */
    @Override
    public void onConfigLoaded(AAApplyAndConfigModel model) {
        if (model == null) return;
        if (model.configModel != null) {
            if (StringUtils.isNotEmpty(model.configModel.audio_introduce_desc)) {
                descText.setText(model.configModel.audio_introduce_desc);
            }
        }

        if (model.applyInfo != null) {
            if (StringUtils.isNotEmpty(model.applyInfo.audio_introduce)) {
                if (viewModel != null) {
                    viewModel.setRecordPath(model.applyInfo.audio_introduce);
                    showRecorded(model.applyInfo.audio_duration);
                }

                if (authViewModel != null) {
                    authViewModel.setUploadVoice(model.applyInfo.audio_introduce);
                    authViewModel.setUploadVoiceTime(model.applyInfo.audio_duration);
                }
            }
        }

    }

    @Override
    public void observeViewModel() {
        // Keeps the base observers and adds the audio-error hint on top.
        super.observeViewModel();
        if (authViewModel != null) {
            authViewModel.getAudioErrorLive().observe(fragment.getViewLifecycleOwner(), this::showNotAllow);
        }
    }

    @Override
    public void init() {
        // Views are bound first, because LiveData can deliver a current value as soon as an
        // observer is added, and every handler touches the bound views.
        bindViews();
        observeViewModel2();
        observeViewModel();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Only the spinner is cancelled here; recording and playback were already handled by the
        // pause and stop hooks below.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        stopAll();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        stopAll();
    }
}
