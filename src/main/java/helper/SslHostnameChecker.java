package helper;

import androidx.annotation.Nullable;

import lifecycle.LifecycleHost;

/**
 * A screen that hands its requests and lifecycle steps to a LifeCycleManager. Lifecycle steps:
 * 1 resume, 2 pause, 3 destroy, 4 visibility hint, 5 stop.
 */
public interface SslHostnameChecker extends LifecycleHost {

    @Nullable
    LifecycleHost getLifecycleHost();

    void addRequest(HttpUriRequestCore request);

    void dispatchLifeCycle(int lifeCycle, boolean userVisible);

    void release();
}
