/*
 * Image view that gives itself a pressed look by swapping its image for a StateListDrawable on the
 * first touch. On ACTION_DOWN, when an image is set and no pressed copy exists,
 * createStateDrawable clones the image at alpha 127 for the pressed state and keeps the original
 * for all other states. setImageDrawable then installs that list. Setting any other image clears
 * the pressed copy, so the next touch rebuilds the list from the new image.
 */
package com.netease.cc.cui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.Log
import android.util.StateSet
import android.view.MotionEvent
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat

class CImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        private val TAG = CImageButton::class.java.simpleName
        /**
         * Alpha out of 255 for the pressed copy, so pressing shows the image at about half
         * opacity.
         */
        private const val DEFAULT_ALPHA = 127
    }

    /**
     * The wildcard set matches any state, so it has to be added after pressedState in the list.
     */
    private val unpressedState: IntArray =
        StateSet.WILD_CARD
    private val pressedState: IntArray =
        intArrayOf(android.R.attr.state_pressed)
    private val pressedAlpha: Int = DEFAULT_ALPHA

    /**
     * Null means the state list must be rebuilt on the next ACTION_DOWN.
     */
    private var pressedDrawable: Drawable? = null
    /**
     * Last image passed to setImageDrawable; getDrawable returns it in place of the superclass
     * value.
     */
    private var currentDrawable: Drawable? = null
    private var stateDrawable: StateListDrawable

    init {
        ViewCompat.setFocusedByDefault(this, true)
        // A mutated copy, so adding states to this list does not change other drawables loaded
        // from the same resource.
        stateDrawable = AppCompatResources.getDrawable(context, R.drawable.c_bg_image_button)!!
            .constantState
            ?.newDrawable()
            ?.mutate() as StateListDrawable
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        currentDrawable = drawable

        // Installing stateDrawable itself must keep pressedDrawable, or every touch would rebuild
        // the list.
        if (drawable != stateDrawable) {
            clearPressedDrawable()
        }
    }

    private fun clearPressedDrawable() {
        pressedDrawable = null
    }

    /**
     * 以原图作为未按压状态
     * 克隆原图，以原图克隆作为按压状态
     */
    private fun createStateDrawable(originDrawable: Drawable?): StateListDrawable? {
        originDrawable ?: let {
            return null
        }

        // Mutated copy, so setting its alpha does not dim the original that serves as the
        // unpressed state.
        pressedDrawable = originDrawable.constantState?.newDrawable()?.mutate()
        pressedDrawable?.alpha = pressedAlpha

        // A new list each time, so states added for an earlier image are not carried over.
        stateDrawable = AppCompatResources.getDrawable(context, R.drawable.c_bg_image_button)!!
            .constantState
            ?.newDrawable()
            ?.mutate() as StateListDrawable
        stateDrawable.also {
            // StateListDrawable uses the first matching entry, so the pressed entry goes before
            // the wildcard one.
            it.addState(pressedState, pressedDrawable)
            it.addState(unpressedState, originDrawable)
        }
        return stateDrawable
    }

    /**
     * After the swap this returns the state list, not the original image.
     */
    override fun getDrawable(): Drawable? =
        currentDrawable

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == android.view.MotionEvent.ACTION_DOWN
            && drawable != null
            && pressedDrawable == null
        ) {
            // The list is built before it is installed, so setImageDrawable sees stateDrawable and
            // keeps the pressed copy.
            createStateDrawable(drawable)
            setImageDrawable(stateDrawable)
            Log.v(TAG, "create background image")
        }

        return super.onTouchEvent(event)
    }
}
