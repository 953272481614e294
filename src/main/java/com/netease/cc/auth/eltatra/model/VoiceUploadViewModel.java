/*
 * Records, plays back and uploads a short voice introduction. It wraps one VoiceRecorderEngine
 * created by initRecorder and turns the engine's state and countdown callbacks into LiveData flags
 * for the UI. A local recording is kept in the voice cache directory under a timestamped .amr
 * name. recordPath can instead hold the path of an earlier recording, which play downloads into
 * the cache the first time it is needed. uploadRecord sends the local file through a
 * FileUploadTask, and uploadUrlLive receives the resulting URL, or an empty string on failure.
 * initRecorder must run first, since most methods do nothing while the engine is null.
 */
package com.netease.cc.auth.eltatra.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.ErrorResponseCallback;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.main.R;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.util.files.FileUploadLauncher;
import com.netease.cc.util.files.FileUploadTask;
import com.netease.cc.voice.VoiceRecorderEngine;

import app.config5.AppConfig2;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import java.io.File;

public class VoiceUploadViewModel extends ViewModel implements VoiceRecorderEngine.OnStateChangedListener,
        VoiceRecorderEngine.OnCountTimeListener, FileUploadLauncher.UploadCallback {
    public static final String TAG = "AAUploadVoiceViewModel";
    /**
     * Recording length limit in seconds, handed to the engine by startRecord.
     */
    private static final int MAX_RECORD_SECONDS = 20;
    private MutableLiveData<Integer> countTimeLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> recordingLive = new MutableLiveData<>();
    private MutableLiveData<Integer> durationLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> playingLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> playbackStoppedLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> completedLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> errorLive = new MutableLiveData<>();
    private MutableLiveData<String> uploadUrlLive = new MutableLiveData<>();
    private VoiceRecorderEngine recorderEngine;
    /**
     * Base name of the last started recording, without extension; play, hasRecord and uploadRecord
     * rebuild the cache path from it plus .amr.
     */
    private String recordFileName = "";
    /**
     * Path of an earlier recording; when non-empty it takes priority over the local file in play
     * and hasRecord, and startRecord and deleteRecord clear it.
     */
    private String recordPath = "";
    /**
     * Previous engine state, used to tell a stop after playback from other changes to state 0.
     */
    private int lastState;
    private FileUploadTask uploadTask;

    @Override
    public void onCleared() {
        super.onCleared();
        // Releasing also deletes the cached recording; dropping the engine afterwards makes the
        // null-guarded methods and callbacks stop acting.
        releaseRecorder();
        recorderEngine = null;
        if (uploadTask != null && uploadTask.isRunning()) {
            uploadTask.cancel();
        }
    }

    private String generateFileName() {
        // The millisecond timestamp gives each recording its own name, and the name is stored for
        // later lookups.
        recordFileName = StringUtils.format("accompany_auth_%s", System.currentTimeMillis());
        return recordFileName;
    }

    @Override
    public void onCountTime(int countTimeSeconds) {
        if (recorderEngine != null) {
            // Countdown ticks are published only while recording (state 1), not during playback.
            if (recorderEngine.state() == 1) {
                countTimeLive.setValue(countTimeSeconds);
            }
        }
    }

    @Override
    public void onRecordingLimit() {
        if (recorderEngine != null) {
            // Publishes the recorded length when the engine reports hitting the limit.
            durationLive.setValue(recorderEngine.sampleLength());
        }
    }

    @Override
    public void onError(int errorCode) {

    }

    @Override
    public void onStateChanged(int state) {
        // negative states are errors; 1 recording, 2 playing, 0 stopped, 4 completed
        switch (state) {
            // The error states use postValue, which delivers later on the main thread; the
            // setValue calls below must run on the main thread.
            case -4:
                errorLive.postValue(true);
                break;
            case -2:
            case -1:
                errorLive.postValue(true);
                break;
            case 1:
                recordingLive.setValue(true);
                break;
            case 2:
                playingLive.setValue(true);
                break;
            case 0:
                // A stop straight after playback (previous state 2) is reported as playback
                // stopped; a stop after recording is not.
                if (lastState == 2) {
                    playbackStoppedLive.setValue(true);
                }
                break;
            case 4:
                completedLive.setValue(true);
                break;
        }
        // Updated only after the switch, so the state-0 case can still compare against the
        // previous state.
        lastState = state;
    }

    /**
     * 初始化录音器
     */
    public void initRecorder() {
        // A second call keeps the existing engine and listeners.
        if (recorderEngine == null) {
            recorderEngine = new VoiceRecorderEngine(AppContext2.getApplication());
            recorderEngine.setOnStateChangedListener(this);
            recorderEngine.setOnCountTimeListener((c) -> onCountTime(c));
        }
    }

    /**
     * 释放录音器，会删除调缓存的录音文件
     */
    public void releaseRecorder() {
        if (recorderEngine != null) {
            recorderEngine.delete();
            // The state listener is detached before stop, so this ViewModel gets no state change
            // from that stop.
            recorderEngine.setOnStateChangedListener(null);
            recorderEngine.setRoundRectView(null);
            recorderEngine.stop();
        }
    }

    /**
     * 开始录制
     */
    public void startRecord() {
        // Cleared first, so a new recording replaces any earlier one, even if permission is then
        // denied.
        recordPath = "";
        if (recorderEngine == null) {
            return;
        }
        // Recording starts only when the permission call returns true; otherwise recordFileName
        // keeps its previous value.
        if (PermissionUtil.requestRecordAudioPermission(AppContext2.getTopActivity(), hashCode(), ResHelper.getString4(R.string.txt_mic_for_upload_info), null, true)) {
            recorderEngine.startRecording(3, generateFileName(), ".amr", false, -1L, MAX_RECORD_SECONDS);
        }
    }

    /**
     * 停止录制
     */
    public void stopRecord() {
        if (recorderEngine != null) {
            recorderEngine.stop();
        }
    }

    public void setRecordPath(String playbackPath) {
        recordPath = playbackPath;
    }

    public int getRecordState() {
        if (recorderEngine == null) {
            // -1 means no engine exists; the same value is one of the error states in
            // onStateChanged.
            return -1;
        }
        return recorderEngine.state();
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void play() {
        // A set recordPath takes priority over the local recording.
        if (StringUtils.isNotEmpty(recordPath)) {
            playOrDownload();
            return;
        }
        if (recorderEngine != null) {
            if (!StringUtils.isEmpty(recordFileName)) {
                File file = new File(AppConfig2.voiceCacheDir + "/" + recordFileName + ".amr");
                // If the local file is missing, nothing plays and no error is published.
                if (file.exists()) {
                    recorderEngine.startPlayback(file.getAbsolutePath(), 0);
                }
            }
        }
    }

    private void playOrDownload() {
        if (recorderEngine == null) {
            return;
        }
        // Uses the part after the last slash as the cache name; for example, a/b/c.amr becomes
        // c.amr in the voice cache directory.
        String fileName = recordPath.substring(recordPath.lastIndexOf("/") + 1);
        File file = new File(AppConfig2.voiceCacheDir + "/" + fileName);
        if (file.exists()) {
            recorderEngine.startPlayback(file.getAbsolutePath(), 0);
        } else {
            // Downloads into the cache under that name and plays the local copy when it arrives;
            // download errors are only logged.
            HttpClient2.downloadFile(recordPath, new ErrorResponseCallback(AppConfig2.voiceCacheDir, fileName) {
                @Override
                public void onResponse(File response, int id) {
                    // The engine may have been released while the download was running.
                    if (recorderEngine != null) {
                        recorderEngine.startPlayback(file.getAbsolutePath(), 0);
                    }
                }

                @Override
                public void onError(Exception e, int id) {
                    Logger.infoFormat(TAG, "downloadRecordFromNetwork error = %s", e.toString());
                }
            });
        }

    }

    /**
     * True for any non-empty recordPath without checking that it exists; otherwise true only if
     * the local recording file exists.
     */
    public boolean hasRecord() {
        if (StringUtils.isNotEmpty(recordPath)) {
            return true;
        }
        File recordFile = new File(AppConfig2.voiceCacheDir + "/" + recordFileName + ".amr");
        if (!recordFile.exists()) {
            return false;
        }
        return true;
    }

    public void stopPlayback(boolean postLive) {
        if (recorderEngine != null) {
            // Acts only during playback (state 2); postLive decides whether observers hear about
            // the stop.
            if (recorderEngine.state() == 2) {
                recorderEngine.stopPlayback();
                if (postLive) {
                    playbackStoppedLive.setValue(true);
                }
            }
        }
    }

    public void stopRecording(boolean stopAudio) {
        if (recorderEngine != null) {
            // Acts only while recording (state 1); stopAudio decides whether the recorded length
            // is published.
            if (recorderEngine.state() == 1) {
                recorderEngine.stopRecording();
                if (stopAudio) {
                    durationLive.setValue(recorderEngine.sampleLength());
                }
            }
        }
    }

    public boolean isPlaying() {

        return recorderEngine != null && recorderEngine.state() == 2;
    }

    /**
     * 上传录音
     */
    public boolean uploadRecord() {
        // Only the local recording is uploaded; a set recordPath is never uploaded again, and
        // false means the local file is missing.
        File file = new File(AppConfig2.voiceCacheDir + "/" + recordFileName + ".amr");
        if (!file.exists()) {
            return false;
        }
        if (uploadTask != null) {
            // Any earlier task is cancelled before being replaced, so at most one task is kept.
            uploadTask.cancel();
        }
        uploadTask = new FileUploadTask();
        uploadTask.startUploadFile(file.getPath(), "zalrebex_voice", this);
        return true;
    }

    /**
     * 取消上传
     */
    public void cancelUpload() {
        if (uploadTask != null && uploadTask.isRunning()) {
            Logger.info(TAG, "cancelTask");
            uploadTask.cancel();
        }
    }

    public void deleteRecord() {
        if (recorderEngine != null) {
            // Clears recordPath but keeps recordFileName, so hasRecord afterwards depends on
            // whether the local file still exists.
            recorderEngine.delete();
        }
        recordPath = "";
    }

    @Override
    public void onFailed(int code) {
        Logger.warnFormat(TAG, "onUploadFail, errorType = %s", code);
        // An empty string marks failure, so observers can tell it apart from a real URL.
        uploadUrlLive.setValue("");
    }

    @Override
    public void onSuccess(String url) {
        Logger.infoFormat(TAG, "onUploadSuccess, uploadUrl = %s", url);
        uploadUrlLive.setValue(url);
    }

    public MutableLiveData<Boolean> getCompletedLive() {
        return completedLive;
    }

    public MutableLiveData<Integer> getCountTimeLive() {
        return countTimeLive;
    }

    public MutableLiveData<Integer> getDurationLive() {
        return durationLive;
    }

    public MutableLiveData<Boolean> getErrorLive() {
        return errorLive;
    }

    public MutableLiveData<Boolean> getPlayingLive() {
        return playingLive;
    }

    public MutableLiveData<Boolean> getRecordingLive() {
        return recordingLive;
    }

    public MutableLiveData<Boolean> getPlaybackStoppedLive() {
        return playbackStoppedLive;
    }

    public MutableLiveData<String> getUploadUrlLive() {
        return uploadUrlLive;
    }
}
