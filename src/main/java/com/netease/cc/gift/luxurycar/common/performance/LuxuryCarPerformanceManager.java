/*
 * Keeps at most one LuxuryCarPerformanceChecker per use-scene key and forwards the playback
 * lifecycle to it. start creates and registers a fresh checker, beginPlay forwards to the
 * registered one, and finish completes it and drops it. release clears the map and drops the
 * singleton, and the next getInstance call creates a new one.
 */
package com.netease.cc.gift.luxurycar.common.performance;

import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.netease.cc.mp.sdk.support3d.C3dTextureView;

/**
 *
 * 以使用场景为key，缓存各豪华座驾播放的性能监测
 */
public class LuxuryCarPerformanceManager {

    /**
     * Scene keys that callers can pass as useScene.
     */
    public static final String TYPE_DISPLAY = "display";
    public static final String TYPE_REPACK = "repack";
    public static final String TYPE_EFFECT = "effect";

    private static LuxuryCarPerformanceManager instance = new LuxuryCarPerformanceManager();

    @NonNull
    private final ArrayMap<String, LuxuryCarPerformanceChecker> checkers = new ArrayMap<>();

    public static LuxuryCarPerformanceManager getInstance() {
        if (instance == null) {
            instance = new LuxuryCarPerformanceManager();
        }
        return instance;
    }

    public static void release() {
        if (instance != null) {
            instance.checkers.clear();
            instance = null;
        }
    }

    private LuxuryCarPerformanceManager() {
    }

    public void finish(@NonNull String useScene) {
        LuxuryCarPerformanceChecker checker = checkers.get(useScene);
        if (checker != null) {
            checker.complete();
        }
        // The key is removed even when no checker was registered, so a finish without a matching
        // start changes nothing.
        checkers.remove(useScene);
    }

    public void beginPlay(@NonNull String useScene) {
        LuxuryCarPerformanceChecker checker = checkers.get(useScene);
        if (checker != null) {
            checker.beginPlay();
        }
    }

    public void start(int saleId, @NonNull String useScene, @NonNull C3dTextureView textureView) {
        LuxuryCarPerformanceChecker checker = new LuxuryCarPerformanceChecker(useScene, textureView);
        checker.start(saleId);
        // A second start for the same scene replaces the earlier checker without calling complete
        // on it, so that checker's samples are never reported.
        checkers.remove(useScene);
        checkers.put(useScene, checker);
    }

    public void start(@NonNull String useScene, @NonNull C3dTextureView textureView) {
        // Sale id 0 makes the checker's report leave out sale_id.
        start(0, useScene, textureView);
    }
}
