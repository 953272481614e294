package views

import android.content.res.Resources
import android.view.View

/** Shows the view, or removes it from the layout. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** This many dp in pixels on the current display. */
fun Int.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density
