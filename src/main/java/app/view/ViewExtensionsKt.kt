package app.view

import android.view.View
import android.view.ViewTreeObserver

/**
 * This function works almost like [doOnPreDraw], but triggers the action only one time.
 */
inline fun View.doOnceOnPreDraw(crossinline action: () -> Unit) {
    var done = false
    val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Removed before the action runs, so the action runs once even if it causes another
            // draw.
            viewTreeObserver.removeOnPreDrawListener(this)
            done = true
            action()
            // Returning true lets the current draw go ahead.
            return true
        }
    }
    viewTreeObserver.addOnPreDrawListener(preDrawListener)
    //Retain only the last preDrawListener to prevent this view was remove and added
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // Remove then add, so a view that is attached again never holds a duplicate
            // registration; once the action has run it is not added again.
            viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            if (!done) viewTreeObserver.addOnPreDrawListener(preDrawListener)
        }
        override fun onViewDetachedFromWindow(v: View) {
            // Detaching drops the listener from the observer the view is leaving.
            viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        }
    })
}
