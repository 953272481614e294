/*
 * Renders a list of tagged drawable delegates onto a transparent TextureView from a background
 * HandlerThread. Callers register delegates with addDrawable, then post requests that carry a tag.
 * DrawHandler runs those requests on the draw thread: drawFrame repaints every delegate,
 * clearDrawable wipes and detaches one, and playSvga starts an SVGA animation. The delegate list
 * is shared between caller threads and the draw thread and is guarded by the view's monitor.
 * Drawing is skipped until the surface is available and the view is shown, and reset stops the
 * handler, quits the thread and releases every delegate.
 */
package com.netease.cc.solnenia.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.TextureView
import animdelegate.SolneNiaCommonEvent
import com.netease.cc.common.log.Logger
import com.netease.cc.svgaplayer.CcSVGADrawable
import java.lang.ref.WeakReference

class SolneNiaAnimTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    companion object {

        const val TAG = "SolneNiaAnimSurfaceView"

    }

    private var drawHandler: DrawHandler? = null

    /**
     * Registered delegates in registration order, which is also the paint order in drawFrame;
     * every access is inside synchronized(this).
     */
    private val delegates = ArrayList<SolneNiaCommonEvent>()

    /**
     * Scratch copy of delegates, refilled at the start of each draw pass so the loop walks a list
     * that add and remove calls do not touch.
     */
    private val drawingDelegates = ArrayList<SolneNiaCommonEvent>()

    private val paint: Paint = Paint()

    /**
     * Set by the SurfaceTexture callbacks; every draw path returns early while it is false.
     */
    private var surfaceAvailable = false

    private var handlerThread: HandlerThread? = null

    init {
        surfaceTextureListener = this
        // Non-opaque so that cleared pixels let whatever is behind the view show through.
        isOpaque = false
        // CLEAR mode makes drawRect with this paint erase pixels to full transparency instead of
        // painting a colour; clearRect relies on this to wipe a drawable's old area.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        paint.color = 0x00000000
    }

    /**
     * Stops the handler first so queued draw requests are ignored, then quits the looper thread;
     * the drawHandler field itself stays set.
     */
    @Synchronized
    private fun release() {
        try {
            drawHandler?.stop()
            handlerThread?.quit()
        } catch (e: InterruptedException) {
            Logger.warnFormat(TAG, "InterruptedException e %s", e)
        }
    }

    /**
     * Runs draw requests on the HandlerThread's looper and holds the view only weakly, so any
     * request that arrives after the view has been collected does nothing.
     */
    class DrawHandler(looper: Looper, textureView: SolneNiaAnimTextureView) : Handler(looper) {
        companion object {
            const val PLAY_SVGA = 1
            const val UPDATE_ANIM = 2
            const val CLEAR_DRAWABLE = 3
            const val QUIT = 4
        }

        private val textureViewRef: WeakReference<SolneNiaAnimTextureView>
        private var stopped = false

        init {
            this.textureViewRef = WeakReference(textureView)
        }

        fun stop() {
            // Set before QUIT is queued, so messages already waiting ahead of QUIT return early
            // when they are dispatched.
            stopped = true
            sendEmptyMessage(QUIT)
        }

        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            // Each request carries its tag in msg.obj as a String, and the view method is chosen
            // by msg.what.
            when (msg.what) {
                PLAY_SVGA -> if (stopped) {
                    return
                } else {
                    val view = textureViewRef.get()
                    if (view != null) {
                        view.playSvga(msg.obj as String)
                    }
                }
                UPDATE_ANIM -> if (stopped) {
                    return
                } else {
                    val view = textureViewRef.get()
                    if (view != null) {
                        view.drawFrame(msg.obj as String)
                    }
                }

                CLEAR_DRAWABLE -> if (stopped) {
                    return
                } else {
                    val view = textureViewRef.get()
                    if (view != null) {
                        view.clearDrawable(msg.obj as String)
                    }
                }

                QUIT -> {
                    // Drops every message still queued on this handler.
                    removeCallbacksAndMessages(null)
                    stopped = true
                }
            }
        }
    }

    fun addDrawable(drawableDelegate: SolneNiaCommonEvent) {
        synchronized(this) {
            // Duplicate registrations are ignored, so each delegate is drawn once per frame.
            if (!delegates.contains(drawableDelegate)) {
                delegates.add(drawableDelegate)
            }
        }
    }

    fun removeDrawable(animDrawableDelegate: SolneNiaCommonEvent) {
        synchronized(this) {
            if (!delegates.contains(animDrawableDelegate)) {
                return
            }
            delegates.remove(animDrawableDelegate)
        }
    }

    fun reset() {
        release()
        synchronized(this) {
            // Delegates are released and removed only after the draw thread has been told to stop.
            delegates.forEach {
                it.release()
            }
            delegates.clear()
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        surfaceAvailable = false
        // Returning true lets the view release the SurfaceTexture.
        return true
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        surfaceAvailable = true
    }

    fun ensureHandler() {
        if (drawHandler == null) {
            // getLooper starts a new HandlerThread and quits any earlier one.
            drawHandler = DrawHandler(getLooper(), this)
        }
    }

    /**
     * Posts a request to redraw all drawables on the draw thread.
     */
    fun postUpdateAnim(tag: String) {
        if (drawHandler == null) {
            ensureHandler()
        }
        drawHandler?.apply {
            val msg = obtainMessage(DrawHandler.Companion.UPDATE_ANIM)
            msg.obj = tag
            sendMessage(msg)
        }
    }

    fun postClearDrawable(tag: String) {
        if (drawHandler == null) {
            ensureHandler()
        }
        drawHandler?.apply {
            val msg = obtainMessage(DrawHandler.Companion.CLEAR_DRAWABLE)
            msg.obj = tag
            sendMessage(msg)
        }
    }

    private fun getLooper(): Looper {
        val currentThread = handlerThread
        // Quitting the old thread first keeps at most one draw thread referenced by handlerThread.
        if (currentThread != null) {
            currentThread.quit()
            handlerThread = null
        }
        val handlerThread = HandlerThread("SolneNiaAnimSurfaceView thread")
        handlerThread.start()
        // Returns the thread's looper, waiting until the new thread has prepared it.
        val looper = handlerThread.looper
        this.handlerThread = handlerThread
        return looper
    }

    private fun clearDrawable(tag: String) {
        Logger.info(TAG, "want clear tag $tag")
        // The surface and visibility checks come first because lockCanvas needs a live surface.
        if (!surfaceAvailable || !isShown) {
            Logger.info(TAG, "clear tag $tag fail")
            return
        }

        // lockCanvas returns null when the surface cannot be locked; in that case nothing is
        // drawn.
        val canvas = this.lockCanvas() ?: return
        try {
            synchronized(this) {
                drawingDelegates.clear()
                drawingDelegates.addAll(delegates)
                for (delegate in drawingDelegates) {
                    // Only the first delegate with a matching tag is handled: its bounds are
                    // erased and its drawable is set to null, so later frames skip it.
                    if (delegate.getTag() == tag) {
                        val drawable = delegate.getDrawable()
                        if (drawable != null) {
                            val bounds = drawable.bounds
                            clearRect(canvas, bounds)
                        }
                        delegate.setDrawable(null)
                        break
                    }
                }
            }
        } catch (e: Exception) {
            Logger.warn(TAG, e.message)
        } finally {
            // Posting in finally releases the canvas lock even when drawing throws.
            unlockCanvasAndPost(canvas)
        }

    }

    private fun drawFrame(tag: String) {
        if (!surfaceAvailable || !isShown) {
            return
        }
        val canvas = this.lockCanvas() ?: return
        try {
            synchronized(this) {
                Logger.info(TAG, "onDraw $tag")
                // The whole surface is wiped first, so each frame shows only what the current
                // delegates draw.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                drawingDelegates.clear()
                drawingDelegates.addAll(delegates)
                // Drawn in list order, so a later delegate paints over an earlier one where their
                // bounds overlap.
                for (delegate in drawingDelegates) {
                    val drawable = delegate.getDrawable()
                    if (drawable != null) {
                        drawDrawable(canvas, drawable)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.warn(TAG, e.message)
        } finally {
            unlockCanvasAndPost(canvas)
        }
    }

    private fun drawDrawable(canvas: Canvas, drawable: Drawable) {
        val bounds = drawable.getBounds()
        // The bounds are cleared before drawing so translucent pixels do not blend with the
        // previous frame's content.
        clearRect(canvas, bounds)
        drawable.draw(canvas)
    }

    private fun clearRect(canvas: Canvas, rect: Rect) {
        // An empty or inverted rect, for example one with width 0, is skipped.
        if (rect.width() > 0 && rect.height() > 0) {
            canvas.drawRect(rect, paint)
        }
    }

    /**
     * Starts the animation of the first delegate with this tag if its drawable is a
     * CcSVGADrawable; no canvas is locked here.
     */
    private fun playSvga(tag: String) {
        if (!surfaceAvailable || !isShown) {
            return
        }

        try {
            synchronized(this) {
                Logger.info(TAG, "onDraw")
                drawingDelegates.clear()
                drawingDelegates.addAll(delegates)
                for (delegate in drawingDelegates) {
                    if (delegate.getTag() == tag) {
                        if (delegate.getDrawable() is CcSVGADrawable) {
                            (delegate.getDrawable() as CcSVGADrawable).startAnimation()
                        }
                        break
                    }
                }
            }
        } catch (e: Exception) {
            Logger.warn(TAG, e.message)
        }
    }
}
