/*
 * A GLSurfaceView that acts as its own renderer and hands each GL callback to an attached
 * IjkMediaPlayer, which does the actual video drawing. Frames are drawn only when a render is
 * requested. The view also records the last surface size in public fields.
 */
package com.netease.cc.effects.game3dgift.ijkplayer

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import com.netease.cc.common.log.Logger
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class CCAvpSurfaceView : GLSurfaceView, GLSurfaceView.Renderer {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // The GLSurfaceView API requires the ES 2.0 client version to be chosen before
        // setRenderer, and setRenderer may be called only once.
        setEGLContextClientVersion(2);
        setRenderer(this);
        renderMode = RENDERMODE_WHEN_DIRTY
    }

    // Does not set up the renderer.
    constructor(context: Context?) : super(context, null)

    companion object {
        private val TAG = "dq-av" + CCAvpSurfaceView::class.java.simpleName
    }

    var mSurfaceWidth: Int = 0
    var mSurfaceHeight: Int = 0
    private var player: IjkMediaPlayer? = null

    /**
     * Every player call is null-safe, so with no player attached the callbacks only set the
     * viewport, store the size and log.
     */
    fun setPlayer(player: IjkMediaPlayer?) {
        this.player = player
    }

    override fun onDrawFrame(gl: GL10) {
        player?.draw()
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        val w = width;
        val h = height;
        GLES20.glViewport(0, 0, w, h);
        mSurfaceWidth = w
        mSurfaceHeight = h
        Logger.info(TAG, "onSurfaceChanged $w $h")
        player?.glGLSurfaceChanged(width, height)
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        Logger.info(TAG, "onSurfaceCreated")
        player?.glSurfaceCreated()
        // The player receives the SurfaceHolder only after its GL state has been created in this
        // context.
        player?.setSurfaceHolder(holder)
    }
}
