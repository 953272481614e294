package tasks;

import com.netease.cc.push.NGPushManager;

import executor.BackgroundExecutor;

/**
 * The SDK setup that waits for the privacy agreement and has no other starter: once started it
 * brings up the push SDK on a background thread at background priority.
 */
public class DelayedInitTask {

    public void start() {
        BackgroundExecutor.execute(new PriorityRunnable(() -> NGPushManager.getInstance().initPush()));
    }
}
