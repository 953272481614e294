/*
 * Detaches a global layout listener from the first child of an activity's content view. Both the
 * activity and the listener are held weakly, so this handle alone keeps neither alive. unregister
 * removes the listener only when both are still reachable and the root child exists, and then
 * clears both references.
 */
package app.keyboard

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference

/**
 * 使用 WeakReference 保存引用
 */
internal class LayoutListenerHandle constructor(activity: Activity,
                                                globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener) : Unregisterable {

    private val activityRef = WeakReference(activity)
    private val listenerRef = WeakReference(globalLayoutListener)

    override fun unregister() {
        val activity = activityRef.get()
        val listener = listenerRef.get()

        if (activity != null && listener != null) {
            // If the content view or its first child is missing, this returns before the
            // references below are cleared.
            val root: View = activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) ?: return
            // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older versions only
            // offer the deprecated removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                root.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            } else {
                @Suppress("DEPRECATION")
                root.viewTreeObserver.removeGlobalOnLayoutListener(listener)
            }
        }

        activityRef.clear()
        listenerRef.clear()
    }
}
