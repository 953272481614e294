/*
 * Wraps an inner Drawable and forwards drawing, intrinsic size, opacity, alpha, color filter,
 * bounds and visibility to it. All Drawable.Callback and UploadTaskRepo calls are delegated to one
 * CallbackDelegate. The inner drawable reports its invalidations to that delegate, so each redraw
 * request re-polls the registered upload callbacks.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable

class DrawableWrapper2 @JvmOverloads constructor(drawable: Drawable? = null, private val invalidateDelegate: CallbackDelegate = CallbackDelegate()): Drawable(),
    Drawable.Callback by invalidateDelegate, UploadTaskRepo by invalidateDelegate {

    var drawable: Drawable = drawable?.also { it.callback = invalidateDelegate } ?: this
        set(drawable) {
            // The old drawable is detached first so its later invalidations no longer reach the
            // delegate. The final invalidation then re-polls the callbacks for the new content.
            field.callback = null
            drawable.callback = invalidateDelegate
            field = drawable
            this.invalidateDrawable(this)
        }

    override fun draw(canvas: Canvas) {
        this.drawable.draw(canvas)
    }

    override fun getIntrinsicHeight(): Int {
        return this.drawable.intrinsicHeight
    }

    override fun getIntrinsicWidth(): Int {
        return this.drawable.intrinsicWidth
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        return this.drawable.opacity
    }

    override fun setAlpha(alpha: Int) {
        this.drawable.alpha = alpha
    }

    /**
     * Both setBounds overloads are overridden, so the inner drawable follows the wrapper's bounds
     * whichever form a caller uses.
     */
    override fun setBounds(bounds: Rect) {
        super.setBounds(bounds)
        this.drawable.bounds = bounds
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        this.drawable.colorFilter = colorFilter
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        // The inner drawable's result is dropped. The returned change flag reflects only the
        // wrapper's own visibility.
        this.drawable.setVisible(visible, restart)
        return super.setVisible(visible, restart)
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        this.drawable.setBounds(left, top, right, bottom)
    }

}
