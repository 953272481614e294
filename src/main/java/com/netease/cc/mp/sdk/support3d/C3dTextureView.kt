/*
 * A public TextureView counterpart of the surface view that owns a ModelController and forwards
 * pause, resume and detach to it.
 */
package com.netease.cc.mp.sdk.support3d

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.TextureView
import androidx.annotation.RequiresApi

class C3dTextureView : TextureView {

    constructor(context: Context) : super(context)

    override fun onDetachedFromWindow() {
        // The animation callback is dropped before the superclass handles the detach.
        modelController.modelAnimationCallback = null
        super.onDetachedFromWindow()
    }

    fun onPause() {
        modelController.onPause()
    }

    fun onResume() {
        // The controller receives this TextureView itself, paired with onPause.
        modelController.onResume(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * This runs in every secondary constructor after super, so the non-null context is available.
     */
    val modelController = ModelController(context)
}
