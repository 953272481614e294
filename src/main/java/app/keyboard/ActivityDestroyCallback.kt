/*
 * Lifecycle callback that ignores every event except the destruction of one given activity. When
 * that activity is destroyed, it unregisters itself from that activity's application and then
 * calls the abstract onTargetDestroyed hook that subclasses implement.
 */
package app.keyboard

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 当指定的活动被销毁时触发 [onTargetDestroyed]。
 */
internal abstract class ActivityDestroyCallback constructor(targetActivity: Activity) : Application.ActivityLifecycleCallbacks {

    private val targetActivity: Activity = targetActivity

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // Identity comparison, so only the exact instance passed to the constructor matches, not
        // another instance of the same activity class.
        if (activity === targetActivity) {
            // Unregistering before the hook means this callback receives no further lifecycle
            // events from that application.
            targetActivity.application.unregisterActivityLifecycleCallbacks(this)
            onTargetDestroyed()
        }
    }

    abstract fun onTargetDestroyed()
}
