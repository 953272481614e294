/*
 * Picks the next stream address after a playback failure and reports it through RetryListener.
 * Each dispatch call runs one step. A live peer-mic video only gets a delayed replay. For other
 * videos, the last address a request returned is offered once more with usedAas set, which is
 * logged as an ffmpeg attempt. After that, the next CDN entry is resolved by quick play. Once the
 * entries are spent, a play-url request is made, and its reply can refill the CDN queue and switch
 * the manager to play-url mode. The counters, queue, mode and fallback address persist across
 * calls, and request failures re-enter retry directly.
 */
package com.netease.cc.ccplayerwrapper.task;

import android.os.Handler;

import com.netease.cc.ccplayerwrapper.VideoConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import player.util.PlayerLog;
import player.request.PlayRequest;
import player.quickplay.QuickPlayCallback;
import player.quickplay.QuickPlayTask;

public class RetryManager {

    public interface RetryListener {
        void onAllFailed(int playType);

        void onUrlReady(int playType, String url, boolean usedAas);

        void onRetryPlay(int playType);
    }

    /**
     * Retry-count thresholds. In quick mode, an empty queue at 3 or more attempts falls through to
     * a play-url request. In play-url mode, an empty queue at 6 or more ends with onAllFailed.
     */
    private final int       quickLimit      = 3;
    private final int       cdnLimit        = 6;
    private final int       modeIdle        = 0;
    private final int       modeQuick       = 1;
    private final int       modePlayUrl     = 2;
    private List<String>    cdnList         = new ArrayList<>();
    private boolean         ffmpegTried     = false; // 当前播放地址是否尝试过ffmpeg
    private int             mode            = modeQuick;    // 播放地址试用quick还是playurl

    /**
     * currentUrl is the CDN entry popped by advanceUrl, or empty when the queue ran dry.
     * fallbackUrl is the last address a successful request returned, and it is cleared once
     * replayed.
     */
    private String currentUrl = "";
    private String fallbackUrl = "";
    private int retryCount = 0; // 重试次数
    /**
     * Unlike retryCount, this is not reset by onStop, so it keeps counting across stops.
     */
    private int totalAttempts = 0;  // 尝试流总数
    private int playType = 0;

    public RetryManager() {
        PlayerLog.logToFileTagged("CCPlayerImp", "[RetryMgr] New Retry Mgr");
    }

    public void dispatch(PlayRequest request, int playType, Handler handler, RetryListener listener) {
        // Peer-mic videos are handled entirely by tryLiveConmicPeer; every other type goes through
        // retry.
        if (tryLiveConmicPeer(request, handler, listener)) {
            return;
        }
        retry(request, handler, listener);
    }

    /**
     * For peer-mic videos no address is chosen and no counter moves, so the cap in retry never
     * applies; the listener is only asked to replay after 1000 ms.
     */
    private boolean tryLiveConmicPeer(PlayRequest request, Handler handler, RetryListener listener) {
        VideoConfig.VIDEO_TYPE type = request.config.getVideoType();
        if (type == VideoConfig.VIDEO_TYPE.LIVE_CONMIC_PEER ) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onRetryPlay(playType);
                }
            }, 1000);
            return true;
        }
        return false;
    }
    private void retry(PlayRequest request, Handler handler, RetryListener listener) {
        // The cap counts every attempt since the last onStop, whether ffmpeg, quick play or play
        // url. After 21 counted attempts, the next call reports onAllFailed.
        if (retryCount > 20) {
            PlayerLog.logToFileTagged("CCPlayerImp", "[RetryMgr] retry too much");
            listener.onAllFailed(playType);
            return;
        }

        // 优先扔给FFMpeg
        if (mode == modePlayUrl) {
            // An address left by the previous success is replayed before moving on to a new CDN
            // entry.
            if (tryFfmpeg(playType, listener)) {
                return;
            }
            // With an empty queue and fewer than 6 attempts, a play URL is still requested, using
            // an empty stream name.
            if (cdnList.isEmpty() && retryCount >= cdnLimit) {
                listener.onAllFailed(playType);
                return;
            }
            advanceUrl();
            tryPlayUrl(playType, currentUrl, request, handler, listener);
        } else if (mode == modeQuick) {
            if (tryFfmpeg(playType, listener)) {
                return;
            }
            // A positive reset flag discards the remaining CDN entries on every call, which pushes
            // quick mode to the play-url fallback once retryCount reaches 3.
            if (request.config.getCdnResetFlag() > 0) {
                cdnList.clear();
            }
            // Example from an empty queue: the calls at retryCount 0 to 2 make quick-play requests
            // with an empty URL, or replays of a fallback address. The call at retryCount 3
            // switches to a play-url request.
            if (cdnList.isEmpty() && retryCount >= quickLimit) {
                tryPlayUrl(playType, "", request, handler, listener);
                return;
            }
            advanceUrl();
            tryQuickPlay(playType, currentUrl, request, handler, listener);
        }
    }

    /**
     * Pops the head of the CDN queue, or uses an empty string when none is left, and re-arms the
     * ffmpeg replay for the new address.
     */
    private void advanceUrl() {
        if (!cdnList.isEmpty()) {
            currentUrl = cdnList.remove(0);
        } else {
            currentUrl = "";
        }
        ffmpegTried = false;
    }

    /**
     * Fires at most once per fallback address. The address is cleared and ffmpegTried is set, so
     * the following call moves on. It counts toward both counters like any other attempt.
     */
    private boolean tryFfmpeg(int playType, RetryListener listener) {
        if (fallbackUrl != null && !fallbackUrl.isEmpty() && !ffmpegTried) {
            PlayerLog.logToFileTagged("CCPlayerImp", "[RetryMgr] try with ffmpeg "
                    + retryCount + " "
                    + currentUrl + " "
                    + fallbackUrl);


            ++retryCount;
            ++totalAttempts;

            listener.onUrlReady(playType, fallbackUrl, true);
            ffmpegTried = true;
            fallbackUrl = "";
            return true;
        }
        return false;
    }

    // 该url为RetryMgr负责分配
    private void tryQuickPlay(int playType, String url, final PlayRequest request, Handler handler,
                       final RetryListener listener) {
        // Counted before the request goes out, so a request still in flight already counts toward
        // the limits.
        ++retryCount;
        ++totalAttempts;


        PlayerLog.logToFileTagged("CCPlayerImp", "[RetryMgr] try with quick play url " + retryCount + " " + url);
        QuickPlayTask quickPlayTask = new QuickPlayTask(playType);

        quickPlayTask.updatePlayUrl(request, request.playSession, url,
                request.config.getQuickPlayOption(),new QuickPlayCallback() {

                    @Override
                    public void onSuccess(int playType, int code,
                                          JSONObject jsonObject, String url2, String json) {
                        // Remembering the returned address lets the next retry replay it through
                        // tryFfmpeg before advancing.
                        fallbackUrl = url2;
                        listener.onUrlReady(playType, url2, false);
                    }

                    @Override
                    public void onFailure(int playType, int code) {
                        // Failure re-enters retry at once, with no delay.
                        retry(request, handler, listener);
                    }
                });
    }

    private void tryPlayUrl(int playType, String mobileStream, final PlayRequest request, Handler handler,
                            final RetryListener listener) {

        ++retryCount;
        ++totalAttempts;

        PlayerLog.logToFileTagged("CCPlayerImp", "[RetryMgr] try with play url " + retryCount + " " + mobileStream);
        VideoPlayUrlTask2 task2 = new VideoPlayUrlTask2(playType);
        task2.requestPlayUrl(request, mobileStream,request.config.getPlayUrlType(), request.config.getPlayUrlExtra(), 0, 3, handler, new QuickPlayCallback() {

            @Override
            public void onSuccess(int playType, int code,
                                  JSONObject jsonObject, String url2, String json) {
                // Only a success in quick mode with an empty queue loads cdn_list and flips to
                // play-url mode. Missing entries become empty strings through optString.
                if (mode == modeQuick &&  cdnList.isEmpty()) {
                    try {
                        JSONObject j = new JSONObject(json);
                        JSONArray array = j.optJSONArray("cdn_list");
                        for (int i = 0; array != null && i < array.length(); ++i) {
                            String s = array.optString(i, "");
                            cdnList.add(s);
                        }
                        // A JSONException skips this line, so mode stays quick and the next
                        // empty-queue retry requests a play URL again.
                        mode = modePlayUrl;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                PlayerLog.logToFileTagged("CCPlayerImp", "[RetryMgr] try with play url suc " + cdnList.toString());

                fallbackUrl = url2;
                listener.onUrlReady(playType, url2, false);
            }

            @Override
            public void onFailure(int playType, int code) {
                if (mode == modeQuick &&  cdnList.isEmpty()) {
                    // Failure also switches to play-url mode, so later retries are bounded by
                    // cdnLimit instead of repeating quick play.
                    mode = modePlayUrl;
                }

                PlayerLog.logToFileTagged("CCPlayerImp", "[RetryMgr] try with play url fail " + cdnList.toString());
                retry(request, handler, listener);
            }
        });
    }


    public int getRetryCount() {
        return retryCount;
    }

    public void init(int playType, List<String> pCdnList) {
        // Reloads the CDN queue only when playType changes, and a null or empty list keeps the old
        // queue. Because playType starts at 0, a first call with type 0 copies nothing.
        if (this.playType == playType) {
            return;
        }
        this.playType = playType;
        if (pCdnList != null && !pCdnList.isEmpty()) {
            cdnList.clear();
            for (String cdn : pCdnList) {
                cdnList.add(cdn);
            }
            PlayerLog.logToFileTagged("CCPlayerImp", "[RetryMgr] ReInit Retry Mgr " + cdnList.toString());
        }
    }

    public int getTotalAttempts() {
        return totalAttempts;
    }

    public void onStop() {
        // Setting -1 makes the next init reload the queue for any other type; only playType and
        // retryCount are reset here.
        playType = -1;
        retryCount = 0;
        PlayerLog.logToFileTagged("CCPlayerImp", "on stop");
    }
}
