/*
 * Tunes a shared static render rate from a measured average frame rate, where a rate of 0 means
 * rendering with no post delay. Low averages raise the rate, high ones lower it, and the middle
 * band keeps it unchanged.
 */
package app.luxurycar;

import com.netease.cc.common.log.Logger;

public class LuxuryCarFpsAutoAdjuster {

    private static final String TAG = "LuxuryCarFpsAutoAdjustMgr";

    // FPS自适应调整的常量
    public static int RENDER_FPS = 60;
    private static final int   LOW_FPS_THRESHOLD = 30; // 临界最低fps
    private static final float STEP_FACTOR      = 1.2f; // 调整步子
    private static final float WARMUP_RATIO     = 1.5f;
    private static final float JITTER_LIMIT     = 4f;

    public LuxuryCarFpsAutoAdjuster() {
        Logger.info(TAG, "RENDER_FPS:%s", RENDER_FPS);
    }

    public void adjustFps(float avgFps) {
        Logger.info(TAG, "checkIfNeedAdjustFps:%s", avgFps);

        // Below an average of 30, the rate is multiplied by 1.2: from 60 it goes 72, 86, 103, and
        // once the product passes 120 (123.6) it becomes 0.
        if (avgFps < LOW_FPS_THRESHOLD) {
            if (RENDER_FPS == 0) {
                Logger.log(TAG, "checkIfNeedAdjustFps already render without post delay");
                return;
            }

            final float increaseFps = RENDER_FPS * STEP_FACTOR;
            if (increaseFps > 120) {
                RENDER_FPS = 0;
                Logger.info(TAG, "increaseFps:%s and without post delay", increaseFps);
            } else {
                RENDER_FPS = (int) increaseFps;
                Logger.info(TAG, "increaseFps:%s", increaseFps);
            }

        } else if (avgFps > 45) {
            // Above 45, a rate of 0 goes back to 120; otherwise the rate is divided by avgFps / 45
            // * 1.2. A rate of 90 at an average of 60 gives 90 / 1.6 = 56, and results under 45
            // are held at 45.
            if (RENDER_FPS == 0) {
                RENDER_FPS = 120;
                Logger.info(TAG, "decreaseFps:%s max", RENDER_FPS);
            } else {
                final float decreaseFps = RENDER_FPS / (avgFps / 45f * STEP_FACTOR);
                if (decreaseFps < 45) {
                    RENDER_FPS = 45;
                    Logger.info(TAG, "decreaseFps:%s min", RENDER_FPS);
                } else {
                    RENDER_FPS = (int) decreaseFps;
                    Logger.info(TAG, "decreaseFps:%s", RENDER_FPS);
                }
            }

        } else {
            // Averages from 30 to 45 inclusive leave the rate as it is.
            Logger.info(TAG, "RENDER_FPS:%s avgFps:%s is ok", RENDER_FPS, avgFps);
        }
    }

}
