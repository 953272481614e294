/*
 * Holds an overlay view, which a private helper creates as a FrameLayout on the activity.
 */
package overlay

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class OverlayController(rootView: ViewGroup) {
    var overlayView: View? = null
    private fun attachOverlay(parent: ViewGroup?, activity: Activity) {
        overlayView = FrameLayout(activity)
    }
}
