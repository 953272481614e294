package viewutil

import android.view.View

object ViewVisibilityUtils {

    /** Shows the view, or removes it from the layout; a null view is ignored. */
    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
