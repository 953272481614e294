/*
 * Measures one luxury-car playback and reports its frame rate. start records the load start time
 * and the sale id. beginPlay records the play start time and subscribes to FPS callbacks from the
 * texture view's model controller. complete averages the collected samples, reports them when the
 * average is above zero, clears the samples and passes the average to LuxuryCarFpsAutoAdjuster.
 * The calls are meant to run in the order start, beginPlay, complete, because the reported
 * durations subtract the earlier timestamps from the later ones.
 */
package com.netease.cc.gift.luxurycar.common.performance;

import android.util.ArrayMap;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.luxurycar.LuxuryCarFpsAutoAdjuster;

import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.mp.sdk.support3d.C3dTextureView;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 *
 * 豪华座驾 性能监测
 */
class LuxuryCarPerformanceChecker implements PerformanceListener {
    private static final String TAG = "LuxuryCarPerformanceChecker";

    @NonNull
    private final C3dTextureView textureView;  //使用的容器
    @NonNull
    private final String useScene;           //使用场景
    @NonNull
    private final List<Integer> fpsSamples = new LinkedList<>();
    private long loadStartTime;  //加载开始时间
    private long playStartTime;  //开始播放时间
    /**
     * A value of 0 means no sale id; reportStats adds sale_id only when this is above 0.
     */
    private int saleId = 0;

    public LuxuryCarPerformanceChecker(@NonNull String useScene, @NonNull C3dTextureView textureView) {
        this.useScene = useScene;
        this.textureView = textureView;
    }

    /**
     * Serves as the body of the listener lambda set in beginPlay, which is why it returns the Unit
     * type and gives null.
     */
    private Unit recordFps(Integer fps) {
        Logger.debug(TAG, "%s FPS:%d", useScene, fps);
        fpsSamples.add(fps);
        return null;
    }

    private void reportStats(float avgFps, String fpsSamples) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("use_scene", useScene);
        map.put("fps", fpsSamples);
        map.put("avg_fps", avgFps);
        // duration runs from the play start to now, and loading_duration from the load start to
        // the play start. For example, a load at 1000 ms, play at 3500 ms and report at 9500 ms
        // give 6.0 and 2.5 seconds before formatting.
        map.put("duration", formatSeconds(System.currentTimeMillis() - playStartTime));
        map.put("loading_duration", formatSeconds(playStartTime - loadStartTime));
        if (saleId > 0) {
            map.put("sale_id", saleId);
        }
        ReportUtil.reportMapEvent("", map);
    }

    private String formatSeconds(long timeMillis) {
        // Turns milliseconds into fractional seconds before formatting; for example, 2500 ms
        // becomes 2.5f.
        return StringUtils.format("", timeMillis / 1000f);
    }

    @Override
    public void start(int saleId) {
        Logger.info(TAG, "onStart:%s, saleId:%s", useScene, saleId);
        loadStartTime = System.currentTimeMillis();
        this.saleId = saleId;
    }

    @Override
    public void beginPlay() {
        Logger.log(TAG, "onRealBeginPlay");
        playStartTime = System.currentTimeMillis();
        textureView.getModelController().setFpsStatisticsListener((fps) -> recordFps(fps));
    }

    @Override
    public void complete() {
        Logger.info(TAG, "onCompleted:%s", useScene);
        Pair<Float, String> result = summarizeFps();
        // A zero average, which summarizeFps returns for an empty sample list, skips the report.
        // The adjuster below still receives that average.
        if (result.first > 0f) {
            reportStats(result.first, result.second);
        }
        fpsSamples.clear();
        new LuxuryCarFpsAutoAdjuster().adjustFps(result.first);
    }

    /**
     * 统计FPS 性能结果
     *
     * @return Pair第一是平均fps，第二是字符串描述。
     */
    public Pair<Float, String> summarizeFps() {
        // With no samples, this returns (0, "") so the average is never computed as a division by
        // zero.
        if (fpsSamples.isEmpty()) { //无样本不报错
            return new Pair<>(0f, "");
        }

        float total = 0f;
        int index = 0;
        StringBuilder builder = new StringBuilder();
        for (Integer fps : fpsSamples) {
            builder.append(fps);
            // A separator is added after every sample except the last. For example, samples 58, 60
            // and 62 build "58, 60, 62" with a total of 180, which gives an average of 60.0.
            builder.append((index < fpsSamples.size() - 1) ? ", " : "");
            total += fps;
            index++;
        }


        //计算平均fps
        float result = total / fpsSamples.size();
        return new Pair<>(result, builder.toString());
    }
}
