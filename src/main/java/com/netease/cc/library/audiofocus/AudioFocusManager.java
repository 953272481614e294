/*
 * Wraps system audio focus for the app's own media playback and turns each focus change into an
 * AudioFocusChangedEvent for one listener. A single instance is built by init or initWithLogger
 * and read through getInstance, so init must run first. Events reach the listener in two ways. The
 * system calls focusChangeListener, which goes through dispatchFocusChange to
 * notifyAudioFocusChanged2. A granted request or abandon sends its own GAIN or LOSS event. Below
 * API 26 the stream-based calls are used; from 26 one AudioFocusRequest is built on the first
 * request and reused by later requests and abandons.
 */
package com.netease.cc.library.audiofocus;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.audio2.AudioFocusChangedEvent;
import app.audio2.AudioFocusEventListener;
import app.audio2.AudioLogger;

/**
 * 封装对系统音频焦点的监控，控制app自身播放多媒体音频时对焦点请求和释放
 *
 */

public class AudioFocusManager {

    /**
     * Written only by initWithLogger; volatile so a thread calling getInstance sees the most
     * recently built manager.
     */
    private static volatile AudioFocusManager instance;

    private static final String TAG = "CcAudioFocusManager";

    private AudioManager audioManager;
    private AudioFocusEventListener eventListener;
    private AudioLogger logger;

    private AudioFocusRequest focusRequest;

    private AudioFocusManager(@NonNull Context context, @NonNull AudioFocusEventListener l, @Nullable AudioLogger audioLogger) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.eventListener = l;
        this.logger = audioLogger;
        // With no logger given, a fallback writes to Android's Log, so logger is never null after
        // construction.
        if (logger == null){
            logger = new AudioLogger() {
                @Override
                public void debug(String tag, String msg) {
                    Log.w(tag, msg);
                }

                @Override
                public void info(String tag, String msg) {
                    Log.i(tag, msg);
                }
            };
        }
    }

    /**
     * Registered with the system on each request; the system calls it on gains, losses and delayed
     * grants, and it forwards the raw focus code to the listener.
     */
    private AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            dispatchFocusChange(AudioFocusManager.this, "onAudioFocusChange()", focusChange);
        }
    };

    /**
     * Sends nothing when no listener is set; the text is logged next to the state to show which
     * caller caused the event.
     */
    private void notifyAudioFocusChanged2(String birdText, int focusState){
        if (eventListener != null){
            logger.info(TAG, String.format("notifyAudioFocusChanged(%s)", focusState) + " --- "+birdText);

            eventListener.onAudioFocusChanged(new AudioFocusChangedEvent(focusState));
        }
    }

    public static void dispatchFocusChange(AudioFocusManager _this, String s, int focusChange) {
        _this.notifyAudioFocusChanged2(s, focusChange);
    }

    /**
     * 尝试丢弃音频焦点，会触发本地AUDIO_FOCUS_CHANGE的回调
     */
    public int abandonAudioFocus(){
        // Same as abandonAudioFocusFor with an empty tag.
        return abandonAudioFocusFor("");
    }

    /**
     * 尝试丢弃音频焦点，会触发本地AUDIO_FOCUS_CHANGE的回调
     */
    public int abandonAudioFocusFor(String bizTag){
        final String birdText = bizTag;

        // Stays -1 if the call throws, or on API 26+ when no request was ever made, because
        // focusRequest is then null; the caller gets -1 and no LOSS event is sent.
        int res = -1;

        try {
            if (Build.VERSION.SDK_INT < 26){
                res = audioManager.abandonAudioFocus(focusChangeListener);
            } else {
                if (focusRequest != null){
                    res = audioManager.abandonAudioFocusRequest(focusRequest);
                }
            }
        } catch (Throwable t){
            logger.debug(TAG, String.format("onAbandonAudioFocus() failed! --- %s, %s", bizTag, t));
        } finally {
            // Runs after success or failure, so each attempt logs its final result.
            logger.info(TAG,  String.format("onAbandonAudioFocus() result:%s --- %s", res, bizTag));
        }

        // Only a granted abandon sends a local AUDIOFOCUS_LOSS, because the system does not call
        // the app's own listener when the app gives focus up itself.
        if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
            notifyAudioFocusChanged2(birdText, AudioManager.AUDIOFOCUS_LOSS);
        }

        return res;
    }

    /**
     * 请求音频焦点
     */
    public int requestAudioFocus(){
        return requestAudioFocusFor("");
    }

    /**
     * 请求音频焦点
     */
    public int requestAudioFocusFor(String bizTag) {
        final String birdText = bizTag;

        // -1 means the call threw; other values are AudioManager results such as GRANTED, FAILED,
        // or on API 26+ DELAYED, since delayed gain is accepted.
        int res = -1;

        try {
            if (Build.VERSION.SDK_INT < 26){
                res = audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC/*类型*/, AudioManager.AUDIOFOCUS_GAIN);
            } else {
                // Built once and kept, so abandonAudioFocusFor can later pass the same request
                // object the system holds.
                if (focusRequest == null){
                    AudioAttributes attr = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                            .build();

                    focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(attr)
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(focusChangeListener)
                            .build();
                }
                res = audioManager.requestAudioFocus(focusRequest);
            }
        } catch (Throwable t){
            logger.debug(TAG, String.format("onRequestAudioFocus() failed! --- %s, %s", bizTag, t));
        } finally {
            logger.info(TAG,  String.format("onRequestAudioFocus() result:%s --- %s", res, bizTag));
        }

        // Only an immediate grant sends AUDIOFOCUS_GAIN here; a DELAYED result sends nothing now,
        // and the gain arrives later through focusChangeListener.
        if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
            notifyAudioFocusChanged2(birdText, AudioManager.AUDIOFOCUS_GAIN);
        }

        return res;
    }

    //////////////////////////////////////////////////////////static

    public static AudioFocusManager getInstance(){
        // Throws instead of building an instance, because the manager needs the Context and
        // listener that only init supplies.
        if (instance != null){
            return instance;
        } else {
            throw new NullPointerException("Must call 'CcAudioFocusManager.init(cxt, l)' first!");
        }
    }

    public static void init(@NonNull Context context, @NonNull AudioFocusEventListener l){
        initWithLogger(context, l, null);
    }

    /**
     * Each call replaces the previous instance; code still holding the old one keeps that
     * instance's focus request and listener.
     */
    public static void initWithLogger(@NonNull Context context, @NonNull AudioFocusEventListener l, @Nullable AudioLogger audioLogger){
        instance = new AudioFocusManager(context, l, audioLogger);
    }
}
