/*
 * Drives push-to-talk speech input into a text view: bindViews wires a click handler on the image
 * view that toggles a session on or off, and setListening tears everything down. A start requests
 * the record-audio permission, snapshots the current text and cursor, optionally mutes music,
 * plays a short ding with a vibration and, after 200 ms, starts the SpeechRecorder and hands
 * RecognitionTask to RxUtils.singleOnBackground. RecognitionTask uploads each recorded chunk
 * through AsrUploader under one request id with increasing page numbers and parses each reply. All
 * UI work goes through a main-looper Handler: upload callbacks post MSG_RESULT and MSG_ERROR,
 * while MSG_NETWORK_CHECK and MSG_SILENCE_TIMEOUT re-post themselves every second as countdowns
 * that can end the session.
 */
package com.netease.cc.util.speechrecognize;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.cc.R;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.util.ToastUtil;

import app.speech.SpeechConfig;
import app.speech.SpeechEventListener;
import app.speech.SpeechViewListener;

import app.ui.common.AppContext;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import org.json.JSONObject;

import app.ixradex.LifecycleProvider;

public class SpeechRecognitionHelper implements SpeechViewListener {

    private static final String TAG = "SpeechRecognitionHelper";

    /**
     * Message codes for the handler; handleMessage compares them only by equality, so the
     * power-of-two values are not combined.
     */
    private static final int MSG_RESULT = 2;
    private static final int MSG_END = 4;
    private static final int MSG_ERROR = 8;
    private static final int MSG_NETWORK_CHECK = 16;
    private static final int MSG_SILENCE_TIMEOUT = 32;

    /**
     * True while the start ding plays, so another start in that window does not restart it;
     * cleared by onSoundComplete and on teardown.
     */
    private boolean soundPlaying = false;
    private SpeechRecorder recorder;
    private MediaPlayer mediaPlayer;
    private boolean listening = false;
    /**
     * Set by setVisible; when true, music volume is muted at session start and restored on stop
     * when a listener is present.
     */
    private boolean muteOnStart = false;
    /**
     * Music volume captured by muteVolume; zero means there is nothing to restore, and
     * restoreVolume sets it back to zero after each attempt.
     */
    private int savedVolume;
    @Nullable
    private TextView textView;
    /**
     * Cursor position in the EditText at session start; recognized text is inserted here, and only
     * EditText sessions update it.
     */
    private int selectionStart;
    /**
     * Text of the view when the session began; every MSG_RESULT rebuilds the view from this
     * snapshot, so each result replaces the previous one rather than piling up.
     */
    private CharSequence textBeforeInput = "";
    /**
     * Latest distinct result for the current session; written in the upload subscriber, read by
     * MSG_NETWORK_CHECK handling and finishRecognition, cleared by resetRecognition.
     */
    private String recognizedText = "";
    private ImageView imageView;
    private SpeechEventListener listener;
    /**
     * Set at each session start and cleared on the first non-empty displayed result, so
     * onFirstResult fires at most once per session.
     */
    private boolean speaking;
    private LifecycleProvider  lifecycleProvider;
    /**
     * Bound to the main looper, so every view update and state change triggered from the
     * recognition worker runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_END:
                    reset();
                    break;
                case MSG_ERROR:
                    // A failed upload or a non-success reply stops the session and shows the
                    // no-network tip.
                    stopRecognition(true, R.string.tip_speech_recgnize_error_no_network);
                    break;
                case MSG_RESULT:
                    // Results can still arrive after setListening cleared the view; they are
                    // dropped.
                    if (isViewNull()) {
                        return;
                    }
                    final String recognized = (String) msg.obj;
                    if (StringUtils.isNotEmpty(recognized)) {
                        if (textView instanceof  EditText) {
                            // Example: snapshot "Hi ", cursor 3, result "there" gives "Hi there"
                            // with the cursor moved to 8, just after the inserted text.
                            textView.setText(new StringBuilder(textBeforeInput).insert(selectionStart, msg.obj));
                            ((EditText) textView).setSelection(selectionStart + recognized.length());
                        } else {
                            textView.setText(new StringBuilder(textBeforeInput).append(recognized));
                        }
                        if (speaking && listener != null) {
                            speaking = false;
                            listener.onFirstResult();
                        }
                    }
                    break;
                case MSG_SILENCE_TIMEOUT: {
                    // A null obj starts a fresh countdown; each re-post carries the count plus
                    // one, one second apart.
                    final int errorCount = msg.obj == null ? 0 : (Integer) msg.obj;
                    // With a VAD end timeout of 3, counts 0, 1 and 2 re-post, and the message with
                    // count 3, about three seconds after the countdown started, resets the
                    // session.
                    if (errorCount < SpeechConfig.getVadEndTimeout()) {
                        final Message message = Message.obtain();
                        message.what = MSG_SILENCE_TIMEOUT;
                        message.obj = errorCount + 1;
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        reset();
                    }
                }
                break;
                case MSG_NETWORK_CHECK: {
                    // Keeps counting while nothing has been recognized; finishes after the configured timeout
                    final int errorCount = msg.obj == null ? 0 : (Integer) msg.obj;
                    // Example: with a timeout of 5 and no result, counts 0 to 4 re-post one second
                    // apart and count 5 calls finishRecognition, which sends no text because it is
                    // empty and then posts MSG_END.
                    if (errorCount < SpeechConfig.getVadBosTimeout()) {
                        if (StringUtils.isEmpty(recognizedText)) {
                            final Message message = Message.obtain();
                            message.what = MSG_NETWORK_CHECK;
                            message.obj = errorCount + 1;
                            handler.sendMessageDelayed(message, 1000);
                        } else {
                            handler.removeMessages(MSG_NETWORK_CHECK);
                        }
                    } else {
                        recognitionTask.finishRecognition();
                    }
                }
                default:
                    break;
            }
        }
    };

    /**
     * Posted by the click handler; the permission request uses this runnable's hash code as its
     * request code, and recognition starts only when the call returns true and a text view is
     * still bound.
     */
    private final Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            if (PermissionUtil.requestRecordAudioDefault(AppContext.getTopActivity(),
                    ResHelper.getString4(R.string.txt_mic_for_speech_recognition), this.hashCode(),
                    true) && !isViewNull()) {
                startRecognition();
            }
        }
    };

    /**
     * One task instance shared by all sessions; each session calls run again, which first resets
     * the recognition state.
     */
    private final RecognitionTask recognitionTask = new RecognitionTask();

    private boolean isViewNull() {
        return textView == null;
    }

    private void startRecognition() {
        // The recorder is created lazily. An existing recorder that is still recording or still
        // has queued audio means the previous upload loop has not drained, so this start is
        // ignored.
        if (recorder == null) {
            recorder = new SpeechRecorder();
        } else if (recorder.isRecording() || !recorder.isAudioQueueEmpty()) {
            return;
        }
        beginSpeech();
    }

    private void initSound() {
        AssetFileDescriptor afd = null;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this::onSoundComplete);
            afd = AppContext.getApplication().getResources().openRawResourceFd(R.raw.ding);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.setVolume(0.1f, 0.1f);
            mediaPlayer.prepare();
        } catch (IOException e) {
            Logger.warn(TAG, "initSound error  ", e);
            // Dropping the player to null makes the next start try to build it again; the session
            // continues without the ding.
            mediaPlayer = null;
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    Logger.warn(TAG, "initSound close error  ", e);
                }
            }
        }
    }

    /**
     * Rewinds the prepared player so it can be started again for the next session.
     */
    private void onSoundComplete(final MediaPlayer player) {
        soundPlaying = false;
        player.seekTo(0);
    }

    private void beginSpeech() {
        if (isViewNull()) {
            return;
        }
        speaking = true;
        final CharSequence text = textView.getText();
        // A null text becomes an empty snapshot so the StringBuilder in MSG_RESULT never gets
        // null.
        textBeforeInput = text != null && StringUtils.isNotEmpty(text.toString()) ? text.toString() : "";
        if (textView instanceof EditText) {
            selectionStart = textView.getSelectionStart();
        }
        // Guarded by listening so a repeated begin does not mute twice, which would overwrite
        // savedVolume with zero.
        if (!listening && listener != null) {
            listener.onSpeechStart();
            if (muteOnStart) {
                muteVolume();
            }
        }
        setListeningState(true);
        playStartFeedback();
        // Recording starts 200 ms after the feedback, through a timer composed with
        // lifecycleProvider.bindToEnd2().
        Observable.timer(200L,
                TimeUnit.MILLISECONDS).compose(lifecycleProvider.bindToEnd2())
                .subscribe(new NoErrorConsumer<Long>() {
                    @Override
                    public void onNext(final Long aLong) {
                        // setListening may have cleared the provider or recorder during the delay;
                        // then nothing is started.
                        if (lifecycleProvider == null || recorder == null) {
                            return;
                        }
                        recorder.startRecording(lifecycleProvider);
                        // The upload loop keeps running until recording stops and the queue
                        // drains, so it is handed to RxUtils.singleOnBackground; the returned 0
                        // only satisfies the callable.
                        RxUtils.singleOnBackground(this::runRecognition).compose(
                                lifecycleProvider.bindToEnd2()).subscribe();
                    }

                    private Integer runRecognition() throws Exception {
                        recognitionTask.run();
                        return 0;
                    }
                });
        Logger.info(TAG, "onBeginOfSpeech");
    }

    private void playStartFeedback() {
        if (mediaPlayer == null) {
            initSound();
        }
        if (!soundPlaying && mediaPlayer != null) {
            soundPlaying = true;
            mediaPlayer.start();
        }
        // Vibrates for 200 ms on each start, even when the ding could not be loaded.
        final Vibrator vibrator = (Vibrator) AppContext.getApplication().getSystemService(
                Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }

    /**
     * Removes at most one trailing full-width or ASCII period or comma, so "hello。" becomes
     * "hello"; null or empty input is returned as is.
     */
    private String stripTrailingPunctuation(final String text) {
        if (StringUtils.isNotEmpty(text)) {
            return text.replaceFirst("[。，,.]$", "");
        }
        return text;
    }

    private void restoreVolume() {
        if (savedVolume <= 0) {
            return;
        }
        try {
            final AudioManager manager = (AudioManager) AppContext.getApplication().getSystemService(
                    Context.AUDIO_SERVICE);
            // Volume is put back only if the stream is still silent, so a volume changed during
            // the session is kept.
            if (manager != null && manager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0) {
                manager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            }
        } catch (Exception e) {
            Logger.warn(TAG, e.getMessage());
        } finally {
            // Cleared even on failure so a later stop cannot restore a stale value.
            savedVolume = 0;
        }
    }

    private void muteVolume() {
        try {
            final AudioManager manager = (AudioManager) AppContext.getApplication().getSystemService(
                    Context.AUDIO_SERVICE);
            if (manager == null) {
                return;
            }
            savedVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
            manager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        } catch (Exception e) {
            Logger.warn(TAG, e.getMessage());
        }
    }

    private void stopRecognition(final boolean notify, final int toastRes) {
        // Cancels a start still queued on the handler, so a stop right after a click does not
        // begin recording.
        handler.removeCallbacks(startRunnable);
        if (recorder != null) {
            try {
                // Once the recorder stops, the upload loop ends after its queue drains; failures
                // are only logged so the rest of the stop still runs.
                recorder.stopRecording();
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
            }
        }
        // Volume is restored only when a listener exists, matching the condition under which
        // beginSpeech mutes.
        if (listening && listener != null) {
            listener.onSpeechStop();
            restoreVolume();
        }
        setListeningState(false);
        if (toastRes > 0) {
            showToast(toastRes);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void setListeningState(final boolean active) {
        this.listening = active;
        if (imageView != null) {
            imageView.setSelected(active);
        }
    }

    private void showToast(final int toastRes) {
        ToastUtil.showToast(AppContext.getApplication(), toastRes, Toast.LENGTH_SHORT);
    }

    /**
     * Full teardown whatever the argument: clearing textView and lifecycleProvider first makes
     * pending results drop and the background loop exit, then the recorder, listener, click
     * handler, queued messages and player are released.
     */
    @Override
    public void setListening(final boolean active) {
        textView = null;
        lifecycleProvider = null;
        stopRecognition(true, 0);
        releaseRecorder();
        this.listener = null;
        this.listening = false;
        if (imageView != null) {
            imageView.setOnClickListener(null);
            imageView = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            soundPlaying = false;
            mediaPlayer.release();
            mediaPlayer = null;
        }
        Logger.info(TAG, "release");

    }

    @Override
    public void setVisible(final boolean visible) {
        // Only records whether music should be muted on the next start.
        muteOnStart = visible;
    }

    @Override
    public void bindViews(LifecycleProvider lifecycleProvider,
            final ImageView imageView, final TextView textView, final SpeechEventListener listener) {
        // The listener may be null; the other three are required.
        if (lifecycleProvider == null || imageView == null || textView == null) {
            throw new IllegalStateException("binding view is null!!");
        }
        this.lifecycleProvider = lifecycleProvider;
        this.imageView = imageView;
        this.textView = textView;
        this.listener = listener;
        imageView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // While idle, the start is removed and re-posted so rapid posts collapse into one;
                // while listening, the click stops without a toast.
                if (!listening) {
                    handler.removeCallbacks(startRunnable);
                    handler.post(startRunnable);
                } else {
                    reset();
                }
            }
        });
    }

    @Override
    public void reset() {
        stopRecognition(false, 0);
    }

    public class RecognitionTask implements Runnable {

        /**
         * Greedy capture: ["hello"] yields hello, and ["a","b"] yields a","b, everything between
         * the first [" and the final "].
         */
        private final String resultRegex = "\\[\"([\\S\\s]*)\"]";

        // The server result is a JSON array holding one string: ["text"]
        private final Pattern resultPattern = Pattern.compile(resultRegex, Pattern.CASE_INSENSITIVE);

        private RecognitionTask() {
        }

        /**
         * Uploads one PCM chunk and handles its reply; replies arriving after the session stopped
         * are ignored because listening is false.
         */
        private void recognizeAudioChunk(byte[] pcmBuffer, String requestId, int pager) {
            final NoErrorConsumer<JSONObject> subscriber = new NoErrorConsumer<JSONObject>() {
                @Override
                public void onNext(final JSONObject jsonObject) {
                    if (!listening) {
                        return;
                    }
                    // ret_code 1 is treated as success; any other code stops the session through
                    // MSG_ERROR.
                    if (jsonObject.optInt("ret_code") == 1) {
                        final Matcher matcher = resultPattern.matcher(
                                jsonObject.optString("result", ""));
                        // Successful replies whose result lacks the ["..."] form are ignored.
                        if (matcher.matches()) {
                            final String result = matcher.group(1);
                            // A changed result is shown and cancels the silence countdown; an
                            // unchanged one restarts that countdown from zero.
                            if (!recognizedText.equals(result)) {
                                sendResult(result);
                                handler.removeMessages(MSG_SILENCE_TIMEOUT);
                                recognizedText = result;
                                Logger.info(TAG, result);
                            } else {
                                handler.removeMessages(MSG_SILENCE_TIMEOUT);
                                handler.sendEmptyMessage(MSG_SILENCE_TIMEOUT);
                            }
                        }
                    } else {
                        handleError();
                        Logger.error(TAG, jsonObject.optString("ret_msg"));
                    }
                }

                @Override
                public void onError(final Throwable throwable) {
                    if (!listening) {
                        return;
                    }
                    handleError();
                    Logger.error(TAG, throwable);
                }
            };
            // Copied to a local because setListening can clear the field on the main thread while
            // this runs on the worker.
            final LifecycleProvider provider = lifecycleProvider;
            if (provider == null) {
                return;
            }
            AsrUploader.uploadAudioChunk(pcmBuffer, requestId, pager).compose(
                    provider.bindToEnd2()).subscribe(subscriber);
        }

        /**
         * Starts the begin-of-speech countdown for the new session and clears the old result so
         * the first reply counts as changed.
         */
        private void resetRecognition() {
            handler.removeMessages(MSG_NETWORK_CHECK);
            handler.removeMessages(MSG_SILENCE_TIMEOUT);
            handler.sendEmptyMessage(MSG_NETWORK_CHECK);
            recognizedText = "";
        }

        private void handleError() {
            final Message message = Message.obtain();
            message.what = MSG_ERROR;
            handler.sendMessage(message);
            Logger.info(TAG, "SpeechRecognitionHelper-error");
        }

        private void sendResult(final String sentence) {
            if (StringUtils.isNotEmpty(sentence)) {
                final Message message = Message.obtain();
                message.what = MSG_RESULT;
                message.obj = sentence;
                handler.sendMessage(message);
            }
        }

        public void finishRecognition() {
            // Sends the last result without a trailing comma or period, then ends the session;
            // with no text only MSG_END goes out, since sendResult skips empty strings.
            sendResult(stripTrailingPunctuation(recognizedText));
            final Message message = Message.obtain();
            message.what = MSG_END;
            handler.sendMessage(message);
            Logger.info(TAG, "SpeechRecognitionHelper-end");
        }

        @Override
        public void run() {
            resetRecognition();
            // One id for the whole session, the device serial number followed by a random UUID,
            // shared by every chunk upload.
            final String requestId = AppConfig.getDeviceSN() + AppConfig.getRandomUUID();
            // Page numbers start at 1 and advance only for non-null chunks, so uploaded pages stay
            // consecutive.
            int pager = 1;
            // Uploads recorded chunks in order while recording or while chunks are still queued
            SpeechRecorder activeRecorder = recorder;
            while (lifecycleProvider != null && activeRecorder != null && (activeRecorder.isRecording()
                    || !activeRecorder.isAudioQueueEmpty())) {
                final byte[] pcmBuffer = activeRecorder.takeAudioChunk();
                if (pcmBuffer != null) {
                    recognizeAudioChunk(pcmBuffer, requestId, pager);
                    pager += 1;
                }
                // Re-reads the field each pass so releaseRecorder, which sets it to null, ends the
                // loop.
                activeRecorder = recorder;
            }
        }
    }
}
