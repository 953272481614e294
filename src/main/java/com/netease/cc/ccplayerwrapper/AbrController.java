/*
 * Chooses the neighbouring bitrate name for adaptive playback from the play request's vbrList, and
 * limits how far up the list playback may go. The limit, mMaxVbr, comes from network quality when
 * the controller is built, from the device tier in evaluatePerformance, and from frequent
 * automatic switches seen by recordSwitch. getLowerVbr restores the limit to mStableVbr once
 * playback has stayed on one bitrate long enough. recordSwitch also keeps switch intervals in
 * seconds for getSwitchCount and getAverageJitter. When the ping option is on, a Timer pings
 * mPingUrl and reports the average to the listener until stopPing cancels it.
 */
package com.netease.cc.ccplayerwrapper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.netease.cc.ccplayerwrapper.utils.DeviceLevelUtil;
import com.netease.cc.ccplayerwrapper.utils.NetworkQualityUtil;
import player.request.PlayRequest;
import ping.PingMonitor;
import player.util.PlayerLog;
import tv.danmaku.ijk.media.player.OptHelper;

/**
 * Abr 控制器，计算需要切换的码率
 */
public class AbrController {

    /**
     * Receives the average ping time on the Timer's background thread, not on the caller's thread.
     */
    public interface AbrListener{
        void onProgress(float avgPingTime);
    }

    /**
     * Only vbrList entries whose names appear here are used. The filtered list keeps vbrList's
     * order, so the order of this list does not matter.
     */
    private static List<String> SUPPORTED_VBRS = new ArrayList<>();
    static {
        SUPPORTED_VBRS.add("original");
        SUPPORTED_VBRS.add("blueray_10M");
        SUPPORTED_VBRS.add("blueray_10M_avc");
        SUPPORTED_VBRS.add("blueray_6M");
        SUPPORTED_VBRS.add("blueray_5M");
        SUPPORTED_VBRS.add("blueray_5M_avc");
        SUPPORTED_VBRS.add("blueray_3M");
        SUPPORTED_VBRS.add("blueray_3M_avc_lowfps");
        SUPPORTED_VBRS.add("ultra");
        SUPPORTED_VBRS.add("high");
        SUPPORTED_VBRS.add("standard");
    }

    private String TAG = "CCPLAYER";
    private PlayRequest mPlayerItem;
    /**
     * Stays true until getHigherVbr is called with a non-zero current. While it is true,
     * recordSwitch never lowers the cap.
     */
    private Boolean mFirstSwitch = true;

    /**
     * Entries before this name in the filtered list are cut off in getLowerVbr when max-quality
     * ABR is enabled.
     */
    private String mMaxVbr = "original";
    /**
     * Value mMaxVbr returns to after stable playback. It is set whenever the cap is derived from
     * network or device.
     */
    private String mStableVbr = "original";

    private boolean mModelEvaluated = false;
    private int mDeviceLevel = -1;

    /**
     * Epoch seconds of the last recorded switch; 0 means no switch has been recorded yet.
     */
    private long mLastSwitchTime = 0;
    private int mSwitchCount = 0;
    /**
     * Seconds between consecutive switches. The oldest entry is dropped first, so it holds at most
     * 101 entries.
     */
    private List<Long> mJitterIntervals = new LinkedList<>();
    private int mMaxSamples = 100;
    /**
     * Volatile because the Timer thread reads it while setPingUrl writes it from the caller.
     */
    private volatile String mPingUrl = null;
    private AbrListener mListener = null;
    private Timer mTimer;

    public AbrController(PlayRequest PlayerItem, AbrListener listener) {
        mPlayerItem = PlayerItem;
        // The starting cap follows network quality, and unknown quality is treated like MODERATE.
        if (OptHelper.enable_max_quality_abr_android == 1) {
            NetworkQualityUtil.Quality quality = NetworkQualityUtil.getNetworkQuality(PlayerItem.context);
            switch (quality) {
                case GOOD:
                    mMaxVbr = "original";
                    break;
                case MODERATE:
                    mMaxVbr = "ultra";
                    break;
                case POOR:
                    mMaxVbr = "standard";
                    break;
                default:
                    mMaxVbr = "ultra";
                    break;
            }

            PlayerLog.logToFileTagged(TAG, "[ABR] 网络质量-最高档位-" + mMaxVbr);
            mStableVbr = mMaxVbr;
        }
        mListener = listener;
        if (OptHelper.enable_abr_ping_method == 1) {
            mTimer = new Timer();
            // The first ping runs 30 s after construction and then every 60 s. Each run is skipped
            // while the play URL or the ping URL is null.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mPlayerItem.url == null) {
                        return;
                    }
                    if (mPingUrl == null) {
                        return;
                    }
                    PingMonitor.pingHost(mPingUrl,10,1000);
                    float ping = PingMonitor.getAveragePingTime();
                    mListener.onProgress(ping);
                }
            }, 30000, 60000);
        }
    }

    /**
     * Returns null when there is no request or the list is empty. It also returns null when the
     * current bitrate is already the last filtered entry.
     */
    public  String getHigherVbr(int current) {
        if (mPlayerItem == null) {
            return null;
        }
        if (mPlayerItem.vbrList == null) {
            return null;
        }
        if (mPlayerItem.vbrList.size() <= 0) {
            return null;
        }
        // Example: vbrList [original, ultra, foo, high] filters to [original, ultra, high].
        List<String> vbrs=new ArrayList<>();
        for(int i=0;i<mPlayerItem.vbrList.size();i++){
            for(int j=0;j<SUPPORTED_VBRS.size();j++){
                if(mPlayerItem.vbrList.get(i).equals(SUPPORTED_VBRS.get(j))){
                    vbrs.add(mPlayerItem.vbrList.get(i));
                }
            }
        }
        // On the first call with a non-zero current, this jumps straight to the last filtered
        // entry, or returns null if already there. mFirstSwitch is cleared either way.
        if (mFirstSwitch && current != 0){
            mFirstSwitch = false;

            if (mPlayerItem.currentVbr != null && !vbrs.isEmpty()){
                if (!mPlayerItem.currentVbr.equals(vbrs.get(vbrs.size()-1))){
                    return vbrs.get(vbrs.size()-1);
                }
            }
            return null;
        }else {
            if (vbrs.size()>0){
                // A current bitrate that is missing or unsupported falls back to the first entry.
                // Otherwise the next entry is returned.
                if (!vbrs.contains(mPlayerItem.currentVbr)){
                    return vbrs.get(0);
                }else {
                    int index = 0;
                    for (index=0; index < vbrs.size(); index++){
                        if (vbrs.get(index).equals(mPlayerItem.currentVbr)){
                            break;
                        }
                    }
                    if (index < vbrs.size()-1){
                        return vbrs.get(index+1);
                    }
                }
            }
        }
        return null;
    }

    public void stopPing() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    public void setPingUrl(String url) {
        mPingUrl = url;
    }

    /**
     * Counts every switch and stores the interval since the previous one. The first call records
     * an interval of 0.
     */
    public void recordSwitch(String newVbr, int userSet) {
        long curTime = System.currentTimeMillis() / 1000;
        if (mLastSwitchTime == 0) {
            mLastSwitchTime = curTime;
        }
        mSwitchCount++;
        if (mJitterIntervals.size() > mMaxSamples) {
            mJitterIntervals.remove(0);
        }
        mJitterIntervals.add(curTime - mLastSwitchTime);
        if (OptHelper.enable_max_quality_abr_android == 1
                && userSet == 0
                && !mFirstSwitch) {
            // An automatic switch arriving more than 1 s but under the threshold after the
            // previous one caps quality at the new bitrate. For example, switches at 100 s and 105
            // s with a 60 s threshold set mMaxVbr to newVbr.
            if (curTime - mLastSwitchTime > 1 && curTime - mLastSwitchTime < OptHelper.abr_turn_vbr_down_threshold_sec) {
                mMaxVbr = newVbr;
                PlayerLog.logToFileTagged(TAG, "[ABR] jitter playback. reset max vbr " + mMaxVbr);
            }
        }
        mLastSwitchTime = curTime;
    }

    /**
     * Only logs the list and selection. With null data the closing bracket is not appended.
     */
    public void updateVbrInfo(JSONObject data) {
        String vbrInfo = "[ABR ";
        try {
            if (data != null) {
                JSONArray vbr_list = data.optJSONArray("vbrList");
                if (vbr_list != null) {
                    for (int i = 0; i < vbr_list.length(); i++) {
                        vbrInfo += vbr_list.get(i).toString() + " ";
                    }
                }
                vbrInfo += "]";
                String vbrSel = data.optString("vbrSel");
                if (vbrSel != null) {
                    vbrInfo += " vbrSel:" + vbrSel;
                }
            }
            PlayerLog.logToFileTagged(TAG, "[ABR] update vbr info " + vbrInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for H.265 decoding or when max-quality ABR is off.
     */
    public void evaluatePerformance(boolean isDecodeH265) {
        if (isDecodeH265 || OptHelper.enable_max_quality_abr_android != 1) {
            return;
        }
        // The device tier is queried only once. Tier 0 caps at standard, tier 1 at ultra, and tier
        // 2 keeps the current cap.
        if (!mModelEvaluated) {
            mDeviceLevel = DeviceLevelUtil.getDeviceLevel(mPlayerItem.context);
            String deviceInfo = "未知";
            switch (mDeviceLevel) {
                case 0:  // 低端
                    mMaxVbr = "standard";
                    deviceInfo = "低端";
                    break;
                case 1:  // 中端
                    mMaxVbr = "ultra";
                    deviceInfo = "中端";
                    break;
                case 2:  // 高端
                    deviceInfo = "高端";
                    break;
                default:
                    break;
            }
            PlayerLog.logToFileTagged(TAG, "[ABR] 机型评估:" + deviceInfo);
            mModelEvaluated = true;
        }

        // Example: tier 2 with a jitter cap of blueray_6M raises the cap to original. Tier 1, or
        // tier 2 already at ultra, gives ultra. Caps of standard or high, or an unknown tier of
        // -1, are left as they are.
        if (!mMaxVbr.equals("standard") && !mMaxVbr.equals("high")) {
            if (mDeviceLevel != -1) {
                if (mDeviceLevel == 2 && !mMaxVbr.equals("ultra")) {
                    mMaxVbr = "original";
                } else {
                    mMaxVbr = "ultra";
                }
            }
        }

        // Re-anchors the stable cap so later stable-playback resets return to this value.
        mStableVbr = mMaxVbr;
        PlayerLog.logToFileTagged(TAG, "[ABR] 性能评估-"  + "最高档位-" + mMaxVbr);
    }

    public String getCurrentVbr() {
        if (mPlayerItem != null) {
            return mPlayerItem.currentVbr;
        }
        PlayerLog.logToFileTagged(TAG, "[ABR] mPlayerItem null");
        return null;
    }

    /**
     * Returns null when there is no request or no list.
     */
    public String getLowerVbr() {
        if (mPlayerItem == null || mPlayerItem.vbrList == null || mPlayerItem.vbrList.size() <= 0) {
            PlayerLog.logToFileTagged(TAG, "[ABR] getUpLevelVbr fail to get current vbr " + mPlayerItem
                    + " vbrlist " + (mPlayerItem != null ? mPlayerItem.vbrList : null));
            return null;
        }
        List<String> vbrs = new ArrayList<>();
        for (int j = 0; j < mPlayerItem.vbrList.size(); j++) {
            for (int k = 0; k < SUPPORTED_VBRS.size(); k++) {
                if (mPlayerItem.vbrList.get(j).equals(SUPPORTED_VBRS.get(k))) {
                    vbrs.add(mPlayerItem.vbrList.get(j));
                }
            }
        }
        // 稳定播放超过阈值时长后，将最高档位恢复为稳定档位
        if (OptHelper.enable_max_quality_abr_android == 1
                && (mLastSwitchTime != 0)
                && ((System.currentTimeMillis() / 1000) - mLastSwitchTime > OptHelper.abr_limit_max_vbr_duration_sec)) {
            mMaxVbr = mStableVbr;
            PlayerLog.logToFileTagged(TAG, "[ABR] stable playback. reset max vbr "
                    + mMaxVbr + ". switch duration "
                    + ((System.currentTimeMillis() / 1000) - mLastSwitchTime) + "s");
        }
        // Example: [original, ultra, high, standard] capped at ultra becomes [ultra, high,
        // standard].
        if (OptHelper.enable_max_quality_abr_android == 1 && vbrs.contains(mMaxVbr)) {
            vbrs = vbrs.subList(vbrs.indexOf(mMaxVbr), vbrs.size());
        }

        int index = 0;
        // Searches backwards, so index ends at -1 when the current bitrate is absent. For current
        // high, index 1 returns ultra. For current ultra at index 0, or a bitrate removed by the
        // cap, it returns null.
        for (index = vbrs.size() -1; index >=0; index--){
            if (vbrs.get(index).equals(mPlayerItem.currentVbr)) {
                break;
            }
        }

        if (index>0){
            return vbrs.get(index-1);
        }
        return null;
    }

    public int getSwitchCount() {
        return mSwitchCount;
    }

    /**
     * Integer mean of the stored intervals, or -1 when none are stored. For example, 0, 5 and 3
     * give 8/3 = 2.
     */
    public long getAverageJitter() {
        if (mJitterIntervals == null || mJitterIntervals.isEmpty()) {
            return -1;
        }
        long result = 0;
        for (int i = 0; i < mJitterIntervals.size(); i++) {
            // Stops before the sum would overflow and divides what has been summed by i+1.
            if (result >= Long.MAX_VALUE - mJitterIntervals.get(i)){
                return result / ++i;
            }
            result += mJitterIntervals.get(i);
        }
        return result / mJitterIntervals.size();
    }
}
