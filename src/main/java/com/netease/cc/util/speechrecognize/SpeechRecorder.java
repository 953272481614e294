package com.netease.cc.util.speechrecognize;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.netease.cc.common.log.Logger;

import app.ixradex.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

/**
 * Records 16 kHz mono 16-bit PCM from the microphone off the main thread and queues it in chunks
 * of CHUNK_MILLIS for SpeechRecognitionHelper to upload in order.
 */
public class SpeechRecorder {

    private static final String TAG = "SpeechRecorder";

    private static final int SAMPLE_RATE = 16000;
    private static final int CHUNK_MILLIS = 500;
    private static final int CHUNK_BYTES = SAMPLE_RATE * 2 * CHUNK_MILLIS / 1000;

    private final BlockingQueue<byte[]> audioQueue = new LinkedBlockingQueue<>();
    /**
     * True from startRecording until the last chunk is queued, so a reader that drains the queue
     * while this is true gets every chunk.
     */
    private volatile boolean recording = false;
    private volatile boolean stopRequested = false;
    @Nullable
    private Disposable recordDisposable;

    public boolean isRecording() {
        return recording;
    }

    public boolean isAudioQueueEmpty() {
        return audioQueue.isEmpty();
    }

    /**
     * The next recorded chunk, or null when none arrives within 100 ms.
     */
    @Nullable
    public byte[] takeAudioChunk() {
        try {
            return audioQueue.poll(100, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * Recording ends on stopRecording or when the provider's lifecycle ends.
     */
    public void startRecording(LifecycleProvider provider) {
        if (recording) {
            return;
        }
        audioQueue.clear();
        stopRequested = false;
        recording = true;
        recordDisposable = Observable.<Integer>create(emitter -> {
            record();
            emitter.onComplete();
        }).doOnDispose(() -> stopRequested = true)
                .subscribeOn(Schedulers.io())
                .compose(provider.<Integer>bindToEnd2())
                .doFinally(() -> recording = false)
                .subscribe(ignored -> { }, e -> Logger.error(TAG, e));
    }

    private void record() {
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minSize, CHUNK_BYTES));
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                Logger.error(TAG, "AudioRecord not initialized");
                return;
            }
            audioRecord.startRecording();
            byte[] chunk = new byte[CHUNK_BYTES];
            int filled = 0;
            while (!stopRequested) {
                int read = audioRecord.read(chunk, filled, CHUNK_BYTES - filled);
                if (read < 0) {
                    Logger.error(TAG, "AudioRecord read error " + read);
                    break;
                }
                filled += read;
                if (filled == CHUNK_BYTES) {
                    audioQueue.offer(chunk);
                    chunk = new byte[CHUNK_BYTES];
                    filled = 0;
                }
            }
            // The part of a chunk recorded before the stop is still uploaded.
            if (filled > 0) {
                byte[] rest = new byte[filled];
                System.arraycopy(chunk, 0, rest, 0, filled);
                audioQueue.offer(rest);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            recording = false;
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException ignored) {
                    // never started
                }
                audioRecord.release();
            }
        }
    }

    public void stopRecording() {
        stopRequested = true;
    }

    /**
     * Stops recording and drops what is still queued.
     */
    public void release() {
        stopRequested = true;
        if (recordDisposable != null) {
            recordDisposable.dispose();
            recordDisposable = null;
        }
        audioQueue.clear();
    }
}
