/*
 * An open base that implements both Drawable.Callback and SvgaEventListener, where each callback
 * only writes a log line through SvgaLogger under one fixed tag. Because SvgaLogger drops messages
 * until a sink is set, these methods have no visible effect by default. Repeat and window attach
 * or detach are logged at info level, the rest at debug. Subclasses override only the events they
 * act on.
 */
package svga2

import android.graphics.drawable.Drawable

open class SvgaDrawableCallback: Drawable.Callback, SvgaEventListener {

    /**
     * Only logs; it neither redraws nor forwards the request.
     */
    override fun invalidateDrawable(who: Drawable) {
        SvgaLogger.debug(logTag, "$this invalidateDrawable")
    }

    /**
     * Only logs; the given Runnable is not posted or run here.
     */
    override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
        SvgaLogger.debug(logTag, "$this scheduleDrawable")
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        SvgaLogger.debug(logTag, "$this unscheduleDrawable")
    }


    /**
     * Left empty, so unlike the other events, frame progress writes no log line.
     */
    override fun onStep(frame: Int, percentage: Double) {

    }

    override fun onStart() {
        SvgaLogger.debug(logTag, "$this onStart")
    }

    override fun onCancel() {
        SvgaLogger.debug(logTag, "$this onCancel")
    }

    override fun onPause() {
        SvgaLogger.debug(logTag, "$this onPause")
    }

    override fun onRepeat() {
        SvgaLogger.info(logTag, "$this onRepeat")
    }

    override fun onFinished() {
        SvgaLogger.debug(logTag, "$this onFinished")
    }

    override fun onAttachedToWindow() {
        SvgaLogger.info(logTag, "$this onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        SvgaLogger.info(logTag, "$this onDetachedFromWindow")
    }

    private val logTag get() = "CcSVGADrawableCallback"

}
