package app.room.ui;

import androidx.lifecycle.LifecycleObserver;

/**
 * 生命周期持有接口。
 */
public interface LifecycleHolder extends LifecycleObserver {

    /**
     * 获取生命周期处理器。
     *
     * @return ActivityLifecycleHandler
     */
    ActivityLifecycleHandler getHandler();
}
