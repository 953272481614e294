/*
 * Records one sample file with MediaRecorder and plays files with MediaPlayer, with at most one of
 * the two live at a time because each start method calls stop() first. A main-looper Handler
 * drives two repeating runnables while recording: countTick reports elapsed seconds and enforces
 * the time limit, and vuMeterTick feeds the meter view. Every state change goes through setState,
 * which keeps the stored state non-negative but passes the raw code to the listener.
 */
package com.netease.cc.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.netease.cc.common.log.Logger;
import com.netease.cc.player.widget.RoundRectView;

import java.io.File;

/**
 * 语音录制与播放引擎
 *
 * One engine records one sample file at a time and plays files back. state() is 0 when idle, 1
 * while recording, 2 while playing; a finished playback reports 4 and then 0. Errors are reported
 * as negative states: -1 recording failed, -2 playback failed, -4 no sample file could be made.
 */
public class VoiceRecorderEngine {

    private static final String TAG = "VoiceRecorderEngine";

    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_COMPLETED = 4;
    public static final int ERROR_RECORD = -1;
    public static final int ERROR_PLAYBACK = -2;
    public static final int ERROR_FILE = -4;

    /**
     * Serves both as the tick interval and as the milliseconds-per-second divisor in
     * elapsedSeconds.
     */
    private static final long TICK_MS = 1000L;
    private static final long VU_METER_MS = 100L;

    private final Context context;
    /**
     * Ticks and the file-size reaction all run on the main thread through this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MediaRecorder recorder;
    private MediaPlayer player;
    private int state = STATE_IDLE;
    private File sampleFile;
    private long recordStartMillis;
    private int sampleLength;
    private int maxSeconds;

    private OnStateChangedListener stateListener;
    private OnCountTimeListener countTimeListener;
    private RoundRectView roundRectView;

    /**
     * Reposts itself each second; when maxSeconds is positive and reached (say 60, at the tick
     * reading 60) it stops and signals the limit without reposting.
     */
    private final Runnable countTick = new Runnable() {
        @Override
        public void run() {
            // Leaving the recording state ends the loop here.
            if (state != STATE_RECORDING) {
                return;
            }
            int seconds = elapsedSeconds();
            if (countTimeListener != null) {
                countTimeListener.onCountTime(seconds);
            }
            if (maxSeconds > 0 && seconds >= maxSeconds) {
                stopRecording();
                if (stateListener != null) {
                    stateListener.onRecordingLimit();
                }
                return;
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    /**
     * A single stored instance, so removeCallbacks can match what postDelayed queued.
     */
    private final Runnable vuMeterTick = this::updateVUMeterView;

    public VoiceRecorderEngine(Context context) {
        this.context = context;
    }

    public int state() {
        return state;
    }

    public File sampleFile() {
        return sampleFile;
    }

    /**
     * Length of the last recording in seconds.
     */
    public int sampleLength() {
        return sampleLength;
    }

    public long sampleFileSize() {
        return sampleFile == null ? 0 : sampleFile.length();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.stateListener = listener;
    }

    public void setOnCountTimeListener(OnCountTimeListener listener) {
        this.countTimeListener = listener;
    }

    public void setRoundRectView(RoundRectView view) {
        this.roundRectView = view;
    }

    /**
     * Records into a new file named fileName + extension under the cache's audio folder.
     *
     * @param outputFormat a MediaRecorder.OutputFormat value (3 is AMR_NB)
     * @param append       keeps the current sample file when one is already set
     * @param maxFileSize  a byte limit, or -1 for none
     * @param seconds      the length after which recording stops and onRecordingLimit is called
     */
    public void startRecording(int outputFormat, String fileName, String extension, boolean append,
                               long maxFileSize, int seconds) {
        // This releases any earlier recorder or player before a new one is built.
        stop();
        // With append and an existing file the same path is handed to the recorder again;
        // otherwise the file goes to cacheDir/audio.
        if (!append || sampleFile == null) {
            File dir = new File(context.getCacheDir(), "audio");
            if (!dir.exists() && !dir.mkdirs()) {
                setState(ERROR_FILE);
                return;
            }
            sampleFile = new File(dir, fileName + extension);
        }
        // maxSeconds of zero or less turns the time limit off.
        sampleLength = 0;
        maxSeconds = seconds;
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, format, encoder, output file, then prepare
            // and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(outputFormat);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(sampleFile.getAbsolutePath());
            if (maxFileSize > 0) {
                recorder.setMaxFileSize(maxFileSize);
                // The info callback is posted to the handler; the recorder != mr check skips it
                // when that recorder was already stopped or replaced.
                recorder.setOnInfoListener((mr, what, extra) -> {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                        handler.post(() -> {
                            if (recorder != mr) {
                                return;
                            }
                            stopRecording();
                            if (stateListener != null) {
                                stateListener.onRecordingLimit();
                            }
                        });
                    }
                });
            }
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Logger.error(TAG, e);
            // The listener hears -1 twice, through onStateChanged and onError, while the stored
            // state becomes idle.
            releaseRecorder();
            setState(ERROR_RECORD);
            if (stateListener != null) {
                stateListener.onError(ERROR_RECORD);
            }
            return;
        }
        // Taken only after start succeeds, so elapsed time excludes setup.
        recordStartMillis = System.currentTimeMillis();
        setState(STATE_RECORDING);
        handler.postDelayed(countTick, TICK_MS);
        // First meter reading now, then every VU_METER_MS.
        updateVUMeterView();
    }

    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        // Measured before stopping; fractions are dropped, so 2.9 s gives 2.
        sampleLength = elapsedSeconds();
        try {
            // stop() can throw, for instance right after start; it is caught so the release and
            // cleanup below still run.
            recorder.stop();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        releaseRecorder();
        handler.removeCallbacks(countTick);
        handler.removeCallbacks(vuMeterTick);
        setState(STATE_IDLE);
    }

    public void startPlayback(String path, int position) {
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            // Reports 4 then 0 to the listener; the stored state is idle after both.
            player.setOnCompletionListener(mp -> {
                releasePlayer();
                setState(STATE_COMPLETED);
                setState(STATE_IDLE);
            });
            // Returning true keeps MediaPlayer from also calling the completion listener; onError
            // gets MediaPlayer's own what code, not ERROR_PLAYBACK.
            player.setOnErrorListener((mp, what, extra) -> {
                releasePlayer();
                setState(ERROR_PLAYBACK);
                if (stateListener != null) {
                    stateListener.onError(what);
                }
                return true;
            });
            player.prepare();
            // position is in milliseconds.
            player.seekTo(position);
            player.start();
        } catch (Exception e) {
            Logger.error(TAG, e);
            releasePlayer();
            // Unlike a recording failure, only onStateChanged(-2) is sent here, with no onError.
            setState(ERROR_PLAYBACK);
            return;
        }
        setState(STATE_PLAYING);
    }

    public void stopPlayback() {
        if (player == null) {
            return;
        }
        try {
            player.stop();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        releasePlayer();
        setState(STATE_IDLE);
    }

    /**
     * Stops whatever runs, recording or playback.
     */
    public void stop() {
        stopRecording();
        stopPlayback();
    }

    /**
     * Stops recording and removes the sample file.
     */
    public void delete() {
        // Stopping first ends writing before the file is removed.
        stop();
        if (sampleFile != null && sampleFile.exists() && !sampleFile.delete()) {
            Logger.warn(TAG, "delete sample failed " + sampleFile);
        }
        sampleFile = null;
        sampleLength = 0;
    }

    /**
     * Shows the microphone level on the bound meter view, repeating while recording.
     */
    public void updateVUMeterView() {
        // Clearing the queued tick first keeps repeated calls from stacking parallel loops.
        handler.removeCallbacks(vuMeterTick);
        if (state != STATE_RECORDING || recorder == null) {
            return;
        }
        if (roundRectView != null) {
            int amplitude = 0;
            try {
                // getMaxAmplitude gives the peak since the previous call, so each reading covers
                // the last interval; 16384 becomes 50 on the meter.
                amplitude = recorder.getMaxAmplitude();
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
            // getMaxAmplitude ranges up to 32767; the meter takes 0..100.
            roundRectView.setValue(amplitude * 100 / 32767);
        }
        // Reposted even with no view bound, so a view set later starts showing levels.
        handler.postDelayed(vuMeterTick, VU_METER_MS);
    }

    private int elapsedSeconds() {
        // Integer division truncates to whole seconds.
        return (int) ((System.currentTimeMillis() - recordStartMillis) / TICK_MS);
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            // Nulling makes the null checks in stopRecording and updateVUMeterView turn later
            // calls into no-ops.
            recorder = null;
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void setState(int newState) {
        // Negative codes and 4 are stored as idle; the listener still gets the raw value, so
        // setState(-2) stores 0 and reports -2.
        state = newState < 0 || newState == STATE_COMPLETED ? STATE_IDLE : newState;
        if (stateListener != null) {
            stateListener.onStateChanged(newState);
        }
    }

    /**
     * onRecordingLimit follows a stop caused by the time or file-size limit; onError gets
     * ERROR_RECORD or a MediaPlayer error code.
     */
    public interface OnStateChangedListener {
        void onStateChanged(int newState);

        void onRecordingLimit();

        void onError(int what);
    }

    /**
     * Called about once a second with whole seconds since recording started.
     */
    public interface OnCountTimeListener {
        void onCountTime(int countTimeSeconds);
    }
}
