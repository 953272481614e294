/*
 * Loads glTF and GLB models into a Filament scene and draws them on each Choreographer frame onto
 * a SurfaceView or TextureView, with an orbit camera driven by touch. The primary constructor
 * builds the scene, view, camera, renderer, samplers, loaders and one directional light. The
 * secondary constructors attach a UiHelper, whose SurfaceCallback owns the swap chain and the
 * viewport size. Load calls register assets in assetMap and start resourceLoader. Each doFrame
 * schedules the next frame and then calls render, which advances loading, adds finished
 * renderables, positions the camera, steps animations and per-material textures, and draws.
 * destroyModel and releaseModelViewer undo all of this. Filament objects are touched on the main
 * thread. IO coroutines only decode bitmaps or fetch resources, then switch to Dispatchers.Main
 * before they change any shared map.
 */
package com.netease.cc.mp.sdk.support3d

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.View

import androidx.annotation.Size

import com.google.android.filament.Camera
import com.google.android.filament.Colors
import com.google.android.filament.Engine
import com.google.android.filament.Entity
import com.google.android.filament.EntityManager
import com.google.android.filament.IndirectLight
import com.google.android.filament.LightManager
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.RenderTarget
import com.google.android.filament.Renderer
import com.google.android.filament.Scene
import com.google.android.filament.Stream
import com.google.android.filament.SwapChain
import com.google.android.filament.Texture
import com.google.android.filament.TextureSampler
import com.google.android.filament.android.DisplayHelper
import com.google.android.filament.android.TextureHelper
import com.google.android.filament.android.UiHelper
import com.google.android.filament.gltfio.Animator
import com.google.android.filament.gltfio.AssetLoader
import com.google.android.filament.gltfio.FilamentAsset
import com.google.android.filament.gltfio.MaterialProvider
import com.google.android.filament.gltfio.ResourceLoader
import com.google.android.filament.utils.Float3
import com.google.android.filament.utils.GestureDetector
import com.google.android.filament.utils.KtxLoader
import com.google.android.filament.utils.Manipulator
import com.google.android.filament.utils.scale
import com.google.android.filament.utils.translation
import com.google.android.filament.utils.transpose
import com.netease.cc.common.log.Logger
import com.netease.cc.mp.sdk.R

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A simple viewer for glTF 2.0 models.
 *
 * This class encapsulates a Filament view, scene, camera, and swap chain.
 *
 * [ModelViewer] handles touch events for orbiting, panning,
 * and zooming. Clients can use [loadModelGlb] and [loadModelGltf] to
 * dynamically load a new model, which will replace the previous model.
 */

@Suppress("unused")
class ModelViewer(val engine: Engine) : View.OnTouchListener, Choreographer.FrameCallback {
    /**
     * Camera and gesture constants. The second orbit-speed component is 0, so vertical drags do
     * not move the orbit. The exposure values are aperture f/16, shutter 1/125 s and sensitivity
     * ISO 100, passed to Camera.setExposure in init.
     */
    companion object {
        private val kDefaultUpVector = Float3(0.0f, 1.0f, 0.0f)
        private val kDefaultOrbitSpeed = arrayOf(0.005f, 0.0f)
        private const val kDefaultZoomSpeed = 0.03f
        private const val kAperture = 16f
        private const val kShutterSpeed = 1.0f / 125.0f
        private const val kSensitivity = 100.0f
        private const val TAG = "ModelViewer"
    }

    /**
     * Receives the load events of the model that is currently being loaded.
     */
    private var modelLoadCallback: ModelLoadCallback? = null

    /**
     * Gets onFinish from updateAnimation for a non-looping animation. When it is null the finish
     * is never reported: the animation stays in the cache and holds its last pose, because
     * applyAnimation is clamped just below the duration.
     */
    internal var modelAnimationCallback: ModelAnimationCallback? = null

    /**
     * The setter also forwards the listener to fpsStatisticsReporter, which is the object that
     * calls it.
     */
    var fpsStatisticsListener: ((Int) -> Unit)? = null
        set(value) {
            field = value
            fpsStatisticsReporter.listener = value
        }

    /**
     * Material instance to CTexture. The CTexture's nativeTextureCache holds native handles of the
     * textures made for that material; updateSequenceFrame cycles through them, and the release
     * paths pass each handle to engine.E.
     */
    internal val cTextureMap = HashMap<MaterialInstance, CTexture>()

    /**
     * Material name to the texture that setMaterialTexture last bound. A texture replaced under
     * the same name is destroyed, so the entries in this map own their textures.
     */
    internal val textureMap = HashMap<String, Texture>()

    /**
     * Material name to capture source. updateCaptureFrame polls every entry on each rendered
     * frame.
     */
    internal val captureFrameTextureMap = HashMap<String, CaptureFrameTexture>()

    /**
     * Background jobs keyed by the object that started them, a callback lambda or a CTexture. A
     * new job with an equal key overwrites the stored reference. destroyModel cancels every stored
     * job.
     */
    internal val asyncLoadJobs = HashMap<Any, Job>()

    /**
     * Main-looper handler for pixel-read callbacks, bitmap recycling after upload and snapshot
     * retries. destroyModel drops everything still queued on it.
     */
    internal val handler = Handler(Looper.getMainLooper())

    internal var captureFrameJob: Job? = null

    private var fetchResourcesJob: Job? = null

    private var externalSurfaceTextureJob: Job? = null

    /**
     * Keyed by the caller's key in addModelGlb, or by asset.toString() in the load methods.
     */
    val assetMap: MutableMap<String, FilamentAsset> = HashMap()

    private val mediaDecoderMap = HashMap<String, MediaDecoder>()

    /**
     * Mesh name to the external texture, its Stream and the SurfaceTexture feeding it. The
     * SurfaceTexture is kept so a repeat call with the same one can be recognised and skipped.
     */
    private val externalSurfaceTextureMap = HashMap<String, Triple<Texture, Stream, SurfaceTexture>>()

    /**
     * When above 0, each next frame is posted with a delay of 1000 / rendererFps ms in integer
     * math; for example 30 gives 33 ms. At 0, frames follow every vsync.
     */
    var rendererFps = 0

    var viewTranslucent = false
        set(value) {
            field = value
            CViewHelper.setTranslucent(view, value)
        }

    /**
     * transformToUnitCube does nothing unless this is true.
     */
    var autoFitModelToViewport = false

    private val animatorMap = HashMap<FilamentAsset, Animator>()

    /**
     * Keyed by animation name only. One entry drives the animation of that name in every loaded
     * asset's animator.
     */
    private val animationInfoCache = HashMap<String, AnimationInfo>()

    private val fpsStatisticsReporter = FpsStatisticsReporter()

    val avgFps: Float
        get() = fpsStatisticsReporter.getAvgFps()

    /**
     * Vertical field of view in degrees, near plane and far plane. updateCameraProjection applies
     * them only to the viewer's own camera.
     */
    private var cameraProjectionInDegrees = 60.0
    private var cameraNearPlane = 0.05
    private var cameraFarPlane = 1000.0
    /**
     * Both flags are read when init builds resourceLoader, so later changes do not reach that
     * loader.
     */
    var normalizeSkinningWeights = true
    var recomputeBoundingBoxes = false

    /**
     * Whether two-finger touches are passed to the gesture detector.
     */
    var twoFingerEnabled = true

    /**
     * The position of the camera.
     */
    @setparam:Size(3)
    var eyePosition = Float3(0F, 0F, 1F)
        set(value) {
            // Assigning a position rebuilds the manipulator and gesture detector, which drops any
            // orbit or zoom the user has made.
            field = value
            processManipulator()
        }

    /**
     * The position of the target, aka the central area of the picture.
     */
    @setparam:Size(3)
    var targetPosition = Float3(0F, 0F, 0F)
        set(value) {
            field = value
            processManipulator()
        }

    var dynamicResolution = true
        set(value) {
            // Also forwarded to the fore/background helper so both views share the same setting.
            field = value
            CViewHelper.setDynamicResolution(view, value)
            foreBackgroundViewHelper?.dynamicResolution = value
        }

    val scene: Scene = engine.createScene()

    /**
     * The Filament view rendered by this viewer.
     */
    val view: com.google.android.filament.View = engine.createView()

    /**
     * Provides a reference to the Filament camera associated with the main view.
     */
    val camera: Camera = engine.createCamera()

    val renderer: Renderer = engine.createRenderer()

    /**
     * DONT_CHECK tells UiHelper not to check for a lost GL context.
     */
    private val uiHelper = UiHelper(UiHelper.ContextErrorPolicy.DONT_CHECK)

    /**
     * The four lateinit fields below are set only by the secondary constructors. A viewer made
     * with the primary constructor alone cannot take touches, frames or resizes.
     */
    private lateinit var cameraManipulator: Manipulator

    private lateinit var gestureDetector: GestureDetector

    private lateinit var choreographer: Choreographer

    private lateinit var displayHelper: DisplayHelper

    private var foreBackgroundViewHelper: ForeBackgroundViewHelper? = null

    /**
     * Created in onNativeWindowChanged and set to null in onDetachedFromSurface. render and
     * captureSnapshot both need it to be non-null.
     */
    private var swapChain: SwapChain? = null

    /**
     * sampler is mipmapped with repeat wrapping and is used for model textures. externalLitSampler
     * is plain linear with clamping, for external video textures, which have no mip levels.
     */
    internal val sampler: TextureSampler
    private val externalLitSampler: TextureSampler

    private val materialProvider: MaterialProvider

    private val assetLoader: AssetLoader

    private var resourceLoader : ResourceLoader

    private var externalLitMaterial: Material? = null

    /**
     * True from asyncBeginLoad until populateScene sees the load complete or destroyModel cancels
     * it. Clearing it together with modelLoadCallback ensures onResLoaded or onCancel fires at
     * most once per load.
     */
    private var asyncLoading = false

    /**
     * Entity of the directional light created in init. releaseModelViewer destroys it.
     */
    @Entity val light: Int

    /**
     * Scratch arrays that Manipulator.getLookAt fills on every frame, so render allocates nothing
     * for the camera.
     */
    @Size(3) private val eyePos = DoubleArray(3)
    @Size(3) private val target = DoubleArray(3)
    @Size(3) private val upward = DoubleArray(3)

    /**
     * Batch buffer for popRenderables. Any number of renderables is handled by draining 128 at a
     * time.
     */
    private val readyRenderables = IntArray(128)

    /**
     * Set when the viewer is created. updateSequenceFrame measures elapsed time from this point to
     * pick frames.
     */
    private var seqStartTime = System.nanoTime()

    private var surfaceView: SurfaceView? = null
    private var textureView: TextureView? = null

    /**
     * The one pending snapshot retry. It is kept so a new snapshot or destroyModel can cancel it.
     */
    private var captureRetryRunnable: Runnable? = null

    /**
     * Set by the secondary constructors. readBitmap and setExternalSurfaceTexture read it, so they
     * need one of those constructors.
     */
    lateinit var context: Context

    init {
        camera.setExposure(kAperture, kShutterSpeed, kSensitivity)

        view.setScene(scene)
        view.setCamera(camera)

        sampler = TextureSampler(
            TextureSampler.MinFilter.LINEAR_MIPMAP_NEAREST,
            TextureSampler.MagFilter.LINEAR, TextureSampler.WrapMode.REPEAT
        )
        externalLitSampler = TextureSampler(
            TextureSampler.MinFilter.LINEAR,
            TextureSampler.MagFilter.LINEAR,
            TextureSampler.WrapMode.CLAMP_TO_EDGE
        )

        materialProvider = MaterialProvider(engine)
        assetLoader = AssetLoader(engine, materialProvider, EntityManager.get())
        resourceLoader = ResourceLoader(engine, normalizeSkinningWeights, recomputeBoundingBoxes)

        // Clears to fully transparent black. Together with setOpaque(false), this lets content
        // behind the surface show through empty areas.
        val clearOptions = renderer.clearOptions
        clearOptions.clearColor = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f)
        clearOptions.clear = true
        renderer.setClearOptions(clearOptions)

        CViewHelper.buildDefault(view, dynamicResolution, viewTranslucent)

        // A directional light is always added to the scene.
        light = EntityManager.get().create()
        // Colors.cct turns a 6500 K colour temperature into linear RGB. The light points straight
        // down at 100,000 lux and casts no shadows.
        val (r, g, b) = Colors.cct(6500.0f)
        LightManager.Builder(LightManager.Type.DIRECTIONAL)
            .color(r, g, b)
            .intensity(100_000.0f)
            .direction(0.0f, -1.0f, 0.0f)
            .castShadows(false)
            .build(engine, light)
        scene.addEntity(light)
    }

    /**
     * Initializes the ModelViewer with a SurfaceView.
     *
     * @param surfaceView   used for rendering
     * @param context       used to load resources
     * @param engine        Filament Engine object
     * @param manipulator   controls the camera's orientation and zoom; a default orbit
     *                      manipulator is created when null
     */
    constructor(surfaceView: SurfaceView, context: Context, engine: Engine, manipulator: Manipulator? = null) : this(engine) {
        // context and the view field are assigned before processManipulator because it builds only
        // for a non-null view field. It runs only when no manipulator is passed in.
        this.context = context
        this.surfaceView = surfaceView
        cameraManipulator = manipulator ?: processManipulator()
        displayHelper = DisplayHelper(context)
        // SurfaceCallback receives resize, window and detach events, which create and destroy the
        // swap chain.
        uiHelper.setRenderCallback(SurfaceCallback())
        uiHelper.setOpaque(false)
        uiHelper.attachTo(surfaceView)
        // Detaching the view from its window tears down the whole viewer, the engine included.
        addDetachListener(surfaceView)

        // Choreographer.getInstance returns the instance for the calling thread, so the
        // constructor must run on a Looper thread, normally main.
        choreographer = Choreographer.getInstance()

    }

    /**
     * Same setup as the SurfaceView constructor, for a TextureView.
     */
    constructor(textureView: TextureView, context: Context, engine: Engine, manipulator: Manipulator? = null) : this(engine) {
        this.context = context
        this.textureView = textureView
        cameraManipulator = manipulator ?: processManipulator()
        displayHelper = DisplayHelper(context)
        uiHelper.setRenderCallback(SurfaceCallback())
        uiHelper.setOpaque(false)
        uiHelper.attachTo(textureView)
        addDetachListener(textureView)

        choreographer = Choreographer.getInstance()

    }

    /**
     * Connects UiHelper surface events to the swap chain, viewport, manipulator and projection.
     */
    inner class SurfaceCallback: UiHelper.RendererCallback {

        /**
         * A resize sets the viewport, updates the manipulator's size and recomputes the aspect
         * ratio. For example, 1080×1920 gives a ratio of 0.5625.
         */
        override fun onResized(width: Int, height: Int) {
            foreBackgroundViewHelper?.onResized(width, height)
            // When view.B() is false, the viewport keeps its old size, but the fore/background
            // helper has already taken the new one.
            if (!view.B()) {
                Logger.info(TAG, "view is not valid")
                return
            }
            val vp = view.viewport
            vp.width = width
            vp.height = height
            view.setViewport(vp)
            cameraManipulator.setViewport(width, height)
            updateCameraProjection()
        }

        /**
         * A new native window needs a new swap chain, so the old one is destroyed first. The
         * display helper is attached again for the current display.
         */
        override fun onNativeWindowChanged(surface: Surface) {
            if (engine.isValid) {
                swapChain?.let {
                    engine.destroySwapChain(it)
                }
                swapChain = engine.createSwapChain(surface, uiHelper.swapChainFlags)
            }
            surfaceView?.let {
                displayHelper.attach(renderer, it.display)
            }
            textureView?.let {
                displayHelper.attach(renderer, it.display)
            }
        }

        /**
         * flushAndWait blocks until the GPU work using the swap chain is done, before the surface
         * goes away.
         */
        override fun onDetachedFromSurface() {
            displayHelper.detach()
            if (engine.isValid) {
                swapChain?.let {
                    engine.destroySwapChain(it)
                    engine.flushAndWait()
                    swapChain = null

                }
            }
        }

    }
    /**
     * Window detach runs fpsStatisticsReporter.onDestroy, stops the frame chain and calls
     * releaseModelViewer, so the viewer cannot be used after this.
     */
    private fun addDetachListener(view: View) {
        view.addOnAttachStateChangeListener(object: View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // not implement
            }

            override fun onViewDetachedFromWindow(v: View) {
                Logger.info(TAG, "c3d gl view detached from window")
                fpsStatisticsReporter.onDestroy()
                removeFrameCallback()
                releaseModelViewer()
            }
        })
    }

    /**
     * Reads the viewport area of target into a direct buffer of 4 bytes per pixel; 1080×1920 needs
     * 8,294,400 bytes. The read is asynchronous, and the Runnable runs on handler once the pixels
     * have arrived. RGBA bytes match ARGB_8888's memory layout, so the buffer copies straight into
     * the bitmap.
     */
    private fun captureFrame(target: RenderTarget, callback: (Bitmap?) -> Unit) {
        val width = view.viewport.width
        val height = view.viewport.height
        val buffer = ByteBuffer.allocateDirect(width * height * 4)
        val descriptor = Texture.PixelBufferDescriptor(buffer, Texture.Format.RGBA, Texture.Type.UBYTE)
        descriptor.setCallback(handler, Runnable {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // Rewinds so the copy starts at the first pixel byte.
            buffer.rewind()
            bitmap.copyPixelsFromBuffer(buffer)
            callback(bitmap)
        })
        renderer.readPixels(target, view.viewport.left, view.viewport.bottom, width, height, descriptor)
    }

    /**
     * Removes the asset's entities from the scene, destroys them and the asset,
     * and forgets its animator.
     */
    private fun destroyAsset(asset: FilamentAsset) {
        // Drops the animator so updateAnimation stops stepping this asset.
        if (animatorMap.containsKey(asset)) {
            animatorMap.remove(asset)
        }

        // Entities leave the scene before they are destroyed, so the scene never holds destroyed
        // ids.
        scene.removeEntities(asset.entities)

        // Each entity loses its engine components and then its id in the EntityManager.
        for (entity in asset.entities) {
            engine.destroyEntity(entity)
            EntityManager.get().destroy(entity)
        }

        assetLoader.destroyAsset(asset)
    }

    /**
     * Clears all loaded content but keeps the engine, view and camera. Queued handler work and
     * background jobs are cancelled before the maps they write to are released. The resource
     * loader is cancelled before the assets whose data it holds are destroyed.
     */
    private fun destroyModel() {
        captureRetryRunnable?.let {
            handler.removeCallbacks(it)
            captureRetryRunnable = null
        }
        // Removes every pending callback and message posted through this handler object, including
        // queued pixel reads and bitmap recycles.
        handler.removeCallbacksAndMessages(null)
        releaseExternalSurfaceTexture()
        // Switches back to the viewer's own camera, because a named camera may belong to an asset
        // that is destroyed below.
        resetCamera()
        asyncLoadJobs.forEach { it.value.cancel() }
        asyncLoadJobs.clear()
        releaseSeqFrameTexture()
        releaseTextureMap()
        releaseCaptureFrameTextureMap()
        releaseMediaDecoderMap()

        fetchResourcesJob?.cancel()
        captureFrameJob?.cancel()

        resourceLoader.asyncCancelLoad()
        resourceLoader.evictResourceData()
        // A load still in progress is reported as cancelled.
        if (asyncLoading) {
            asyncLoading = false
            modelLoadCallback?.let {
                it.onCancel()
                modelLoadCallback = null
            }
        }

        assetMap.forEach { destroyAsset(it.value) }
        assetMap.clear()
        animatorMap.clear()

        stopAllAnimation()
    }

    /**
     * Decodes every path on an IO thread and builds textures on the main thread. Paths that decode
     * to null are dropped, so the list may be shorter than resList. The result is passed to
     * callback. levels(255) asks for as many mip levels as the size allows, and generateMipmaps
     * fills them.
     */
    private fun loadSeqTexture(resList: Array<String>, resType: CTexture.ResType, compressed: Boolean, callback: (ArrayList<Texture>) -> Unit) {
        // The callback lambda itself is the key, so destroyModel can cancel this job.
        asyncLoadJobs[callback] = CoroutineScope(Dispatchers.IO).launch {
            val bitmaps = resList.mapNotNull { readBitmap(it, resType, compressed) }
            withContext(Dispatchers.Main) {
                val textures = ArrayList<Texture>()
                for (bitmap in bitmaps) {
                    val texture = Texture.Builder()
                        .width(bitmap.width)
                        .height(bitmap.height)
                        .sampler(Texture.Sampler.SAMPLER_2D)
                        .format(Texture.InternalFormat.SRGB8_A8)
                        .levels(255)
                        .build(engine)
                    // No completion handler is given, so these bitmaps are not recycled here.
                    TextureHelper.setBitmap(engine, texture, 0, bitmap)
                    texture.generateMipmaps(engine)
                    textures.add(texture)
                }
                callback(textures)
            }
        }
    }

    private fun onTouchEvent(event: MotionEvent) {
        // Two-finger gestures can be switched off.
        if (!twoFingerEnabled && event.pointerCount == 2) return

        gestureDetector.onTouchEvent(event)
    }

    /**
     * Adds the renderables of the asset to the scene once its resources are loaded.
     */
    private fun populateScene(asset: FilamentAsset) {
        // progress covers the whole resourceLoader. Until every pending resource is loaded, no
        // asset's renderables enter the scene.
        if (progress < 1.0f) {
            return
        }
        val rcm = engine.renderableManager

        var count = 0
        // The lambda stores how many ids popRenderables wrote and reports whether there were any.
        // The loop runs until the asset has none left.
        val popRenderables = { count = asset.popRenderables(readyRenderables); count != 0 }
        while (popRenderables()) {
            for (i in 0 until count) {
                val ri = rcm.getInstance(readyRenderables[i])
                rcm.Q(ri, true)
            }
            // Only the first count slots are valid, because later slots still hold ids from an
            // earlier batch.
            scene.addEntities(readyRenderables.take(count).toIntArray())
        }

        scene.addEntities(asset.lightEntities)
        // Reports completion once and drops the callback so later frames do not report it again.
        if (asyncLoading) {
            asyncLoading = false
            modelLoadCallback?.let {
                it.onResLoaded()
                modelLoadCallback = null
            }
        }
    }

    /**
     * doFrame sets smooth only when rendererFps > 0, so the division never sees 0.
     */
    private fun postFrameCallback(smooth: Boolean = false) {
        if (smooth) {
            choreographer.postFrameCallbackDelayed(this, (1000L / rendererFps).toLong())
        } else {
            choreographer.postFrameCallback(this)
        }
    }

    private fun removeFrameCallback() {
        choreographer.removeFrameCallback(this)
    }

    /**
     * Builds an orbit manipulator from targetPosition, eyePosition, the default up vector and the
     * current view size, and gives it a fresh GestureDetector. The two branches match. If both
     * view fields were set, the TextureView one would be built last and kept. The return value is
     * whatever cameraManipulator holds afterwards.
     */
    private fun processManipulator(): Manipulator {
        surfaceView?.let {
            Manipulator.Builder()
            .targetPosition(targetPosition.x, targetPosition.y, targetPosition.z)
            .upVector(
                kDefaultUpVector.x,
                kDefaultUpVector.y,
                kDefaultUpVector.z
            ).orbitHomePosition(eyePosition.x, eyePosition.y, eyePosition.z)
            .zoomSpeed(kDefaultZoomSpeed)
            .orbitSpeed(kDefaultOrbitSpeed[0], kDefaultOrbitSpeed[1])
            .viewport(it.width, it.height)
            .build(Manipulator.Mode.ORBIT)
            .apply {
                cameraManipulator = this
                gestureDetector = GestureDetector(it, this)
            }
        }
        textureView?.let {
            Manipulator.Builder()
                .targetPosition(targetPosition.x, targetPosition.y, targetPosition.z)
                .upVector(
                    kDefaultUpVector.x,
                    kDefaultUpVector.y,
                    kDefaultUpVector.z
                ).orbitHomePosition(eyePosition.x, eyePosition.y, eyePosition.z)
                .zoomSpeed(kDefaultZoomSpeed)
                .orbitSpeed(kDefaultOrbitSpeed[0], kDefaultOrbitSpeed[1])
                .viewport(it.width, it.height)
                .build(Manipulator.Mode.ORBIT)
                .apply {
                    cameraManipulator = this
                    gestureDetector = GestureDetector(it, this)
                }
        }
        return cameraManipulator
    }

    /**
     * ASSETS paths are opened from the app assets. SD_STORAGE paths are opened as files, and a
     * missing file gives null. A null path or any other resType also gives null.
     */
    internal fun readBitmap(path: String?, resType: CTexture.ResType, compressed: Boolean = true): Bitmap? {
        path?.let {
            if (resType == CTexture.ResType.ASSETS) {
                return context.assets.open(it).use { stream -> readBitmap(stream, compressed) }
            }
            if (resType == CTexture.ResType.SD_STORAGE) {
                val file = File(it)
                if (file.exists()) {
                    return FileInputStream(file).use { stream -> readBitmap(stream, compressed) }
                }
            }
        }
        return null
    }

    /**
     * inPremultiplied = false keeps straight alpha. inSampleSize = 4 decodes at a quarter of the
     * width and height, so 2048×1024 becomes 512×256.
     */
    private fun readBitmap(inputStream: InputStream, compressed: Boolean): Bitmap? {
        inputStream.use {
            val options = BitmapFactory.Options()
            options.inPremultiplied = false
            if (compressed) {
                options.inSampleSize = 4
            }
            return BitmapFactory.decodeStream(it, null, options)
        }
    }

    /**
     * Reads the lit_external raw resource into a byte array sized by available() and wraps it for
     * use as a Material payload.
     */
    private fun readLitExternal(context: Context): ByteBuffer? {
        context.resources.openRawResource(R.raw.lit_external).use { input ->
            val buffer = ByteArray(input.available())
            input.read(buffer)
            return ByteBuffer.wrap(buffer)
        }
    }

    private fun releaseCaptureFrameTextureMap() {
        captureFrameTextureMap.forEach {
            it.value.release()
        }
        captureFrameTextureMap.clear()
    }

    private fun releaseExternalSurfaceTexture() {
        // Cancels any pending swap first so it cannot add to the map after it has been cleared.
        externalSurfaceTextureJob?.cancel()
        externalSurfaceTextureMap.forEach {
            engine.destroyTexture(it.value.first)
            engine.destroyStream(it.value.second)
        }
        externalSurfaceTextureMap.clear()
    }

    private fun releaseMediaDecoderMap() {
        mediaDecoderMap.forEach {
            it.value.release()
        }
        mediaDecoderMap.clear()
    }

    /**
     * Passes every cached native handle of every material to engine.E while the engine is valid.
     * The map is cleared either way.
     */
    private fun releaseSeqFrameTexture() {
        cTextureMap.forEach { entry ->
            entry.value.nativeTextureCache.forEach {
                if (engine.isValid) {
                    engine.E(it.toLong())
                }
            }
        }
        cTextureMap.clear()
    }

    private fun releaseTextureMap() {
        textureMap.forEach {
            if (engine.isValid) {
                engine.destroyTexture(it.value)
            }
        }
        textureMap.clear()
    }

    /**
     * The steps run in this order: advance async loading, add renderables that are ready, place
     * the camera, then draw. The manipulator steers only the viewer's own camera. A camera taken
     * from an asset keeps its own transform.
     */
    private fun render(frameTimeNanos: Long) {
        if (!uiHelper.isReadyToRender) {
            return
        }

        resourceLoader.asyncUpdateLoad()
        assetMap.forEach { populateScene(it.value) }

        if (view.camera == camera) {
            cameraManipulator.getLookAt(eyePos, target, upward)
            camera.lookAt(
                eyePos[0], eyePos[1], eyePos[2],
                target[0], target[1], target[2],
                upward[0], upward[1], upward[2]
            )
        }

        // Render the scene
        if (renderer.beginFrame(swapChain!!, frameTimeNanos)) {
            // The per-frame texture updates and drawing run only when updateAnimation returns
            // true.
            if (updateAnimation(frameTimeNanos)) {
                updateSequenceFrame(frameTimeNanos)
                updateCaptureFrame()
                updateVideoFrame()
                // Background first, then the model view, then the foreground, so the video layers
                // sit behind and in front of the model.
                foreBackgroundViewHelper?.renderBackground(renderer)
                renderer.render(view)
                foreBackgroundViewHelper?.renderForeground(renderer)
                renderer.endFrame()
            }
        }

    }

    /**
     * With a null or empty resList it returns without calling callback. Otherwise the new textures
     * replace this material's earlier handles, and the colour factor goes back to 1 to undo the
     * zero that setMaterialImage set. updateSequenceFrame binds the individual frames.
     */
    private fun setMaterialImageSequence(mi: MaterialInstance, cTexture: CTexture, callback: ((Boolean) -> Unit)?) {
        val resList = cTexture.resList
        if (resList.isNullOrEmpty()) return
        loadSeqTexture(resList, cTexture.resType, cTexture.compressed) { result ->
            if (cTextureMap.containsKey(mi)) {
                cTextureMap[mi]?.nativeTextureCache?.forEach {
                    engine.E(it.toLong())
                }
                cTextureMap[mi]?.nativeTextureCache?.clear()
            }
            cTexture.nativeTextureCache.clear()
            for (item in result) {
                cTexture.nativeTextureCache.add(item.nativeObject)
            }
            cTextureMap[mi] = cTexture
            mi.setParameter("baseColorFactor", 1.0f, 1.0f, 1.0f, 1.0f)
            callback?.also {
                it(true)
            }
        }
    }

    /**
     * A BITMAP-type CTexture uses its bitmap at once; a null bitmap means callback is never
     * called. Other types decode on IO, where an IOException or a null decode reports false.
     */
    private fun setMaterialImageSingle(mi: MaterialInstance, cTexture: CTexture, callback: ((Boolean) -> Unit)?) {
        if (cTexture.resType == CTexture.ResType.BITMAP) {
            cTexture.bitmap?.also {
                setMaterialTextureSingle(mi, cTexture, it)
                callback?.also {
                    it(true)
                }
            }
        } else {
            cTexture.res?.also { res ->
                val job = CoroutineScope(Dispatchers.IO).launch {
                    val bitmap = try {
                        readBitmap(res, cTexture.resType, cTexture.compressed)
                    } catch (e: IOException) {
                        null
                    }
                    withContext(Dispatchers.Main) {
                        if (bitmap != null) {
                            setMaterialTextureSingle(mi, cTexture, bitmap)
                            callback?.invoke(true)
                        } else {
                            callback?.invoke(false)
                        }
                    }
                }
                asyncLoadJobs[cTexture] = job
            }
        }
    }

    /**
     * Binds cTexture as the base colour of the first material instance named name, searching the
     * assets in order. An identical texture already stored under name is skipped. If no material
     * has that name, nothing is stored.
     */
    private fun setMaterialTexture(name: String, cTexture: Texture) {
        if (textureMap.containsKey(name) && textureMap[name] == cTexture) return
        for (asset in assetMap) {
            val mi = asset.value.materialInstances
            for (m in mi) {
                if (m?.name == name) {
                    if (textureMap.containsKey(name)) {
                        textureMap[name]?.also {
                            engine.destroyTexture(it)
                        }
                    }
                    textureMap[name] = cTexture
                    m.setParameter("baseColorMap", cTexture, sampler)
                    m.setParameter("baseColorFactor", 1.0f, 1.0f, 1.0f, 1.0f)
                    m.setParameter("baseColorIndex", 0)
                    return
                }
            }
        }
    }

    /**
     * Uploads bitmap into a new mipmapped texture. The bitmap is recycled on handler once the
     * upload finishes, so the caller must not reuse it. The texture replaces any handles this
     * material held before, and the colour factor goes back to 1 so it shows.
     */
    internal fun setMaterialTextureSingle(mi: MaterialInstance, cTexture: CTexture, bitmap: Bitmap) {
        val texture =
            Texture
                .Builder()
                .width(bitmap.width)
                .height(bitmap.height)
                .sampler(Texture.Sampler.SAMPLER_2D)
                .format(Texture.InternalFormat.SRGB8_A8)
                .levels(255)
                .build(engine)
        TextureHelper.setBitmap(engine, texture, 0, bitmap, handler, Runnable { bitmap.recycle() })
        texture.generateMipmaps(engine)

        if (cTextureMap.containsKey(mi)) {
            cTextureMap[mi]?.nativeTextureCache?.forEach {
                engine.E(it.toLong())
            }
            cTextureMap[mi]?.nativeTextureCache?.clear()
        }
        cTexture.nativeTextureCache.clear()
        cTexture.nativeTextureCache.add(texture.nativeObject)
        cTextureMap[mi] = cTexture

        mi.setParameter("baseColorMap", texture, sampler)
        mi.setParameter("baseColorFactor", 1.0f, 1.0f, 1.0f, 1.0f)
    }

    /**
     * For each animator, every animation that has an entry in animationInfoCache is sampled at its
     * elapsed time. That time is frame time minus AnimationInfo.startTime, in seconds, or the
     * fore/background playback position in ms / 1000 when synced and playing. A non-looping
     * animation is found finished when its wrapped progress falls below last frame's: with a 2 s
     * duration, 1.95 followed by 0.05.
     */
    private fun updateAnimation(frameTimeNanos: Long): Boolean {
        for ((_, animator) in animatorMap) {
            animator.apply {
                for (i in 0 until animationCount) {
                    val name = getAnimationName(i)
                    val animationInfo = animationInfoCache[name] ?: continue
                    val duration = getAnimationDuration(i).toDouble()
                    var startTime: Double
                    if (animationInfo.syncBackgroundEffect && foreBackgroundViewHelper != null) {
                        startTime = if (foreBackgroundViewHelper!!.isPlaying) {
                            max(0.0, foreBackgroundViewHelper!!.currentPosition.toDouble()/1000)
                        } else {
                            max(0.0, (frameTimeNanos - animationInfo.startTime).toDouble()/ 1_000_000_000)
                        }
                    } else {
                        startTime = max(0.0, (frameTimeNanos - animationInfo.startTime).toDouble()/ 1_000_000_000)
                    }

                    // Progress within the current cycle; for example, 5.3 s elapsed over a 2 s
                    // duration gives 1.3.
                    val progress = startTime % duration
                    val currentProgress = progress.toFloat()
                    if (!animationInfo.loop && currentProgress < animationInfo.animationProgress) {
                        modelAnimationCallback?.also {
                            it.onFinish(name)
                            animationInfoCache.remove(name)
                            // Restore animation data to default state
                            animationInfo.animationProgress = 0f
                            Logger.info(TAG, "on animation finish: $name")
                            // This return skips the rest of this animator, every other animator
                            // and updateBoneMatrices for the frame. The false result also tells
                            // render to skip drawing.
                            return false
                        }
                    }
                    animationInfo.animationProgress = currentProgress
                    // Looping animations get the raw elapsed time. Non-looping ones are clamped to
                    // just under the duration so they hold the last pose.
                    applyAnimation(i, if (animationInfo.loop) startTime.toFloat() else min(duration.toFloat() - 0.00001f, startTime.toFloat()))
                }
                // Bone matrices are updated once, after all animations of this animator have been
                // applied.
                updateBoneMatrices()
            }
        }

        return true
    }

    /**
     * The viewer's own camera gets a full perspective from the stored fov and planes. Any other
     * camera, such as one from an asset, keeps its projection and only gets x scaled by 1 / ratio.
     * At 1080×1920 that is 1.78.
     */
    private fun updateCameraProjection(camera: Camera? = view.camera) {
        if (!engine.isValid) {
            Logger.info(TAG, "engine is not valid")
            return
        }
        val eye = camera ?: return
        val width = view.viewport.width.toDouble()
        // width is already a Double, so the ratio is a floating-point division.
        val height = view.viewport.height
        val ratio = width / height
        if (eye == this.camera) {
            this.camera.setProjection(
                cameraProjectionInDegrees,
                ratio, cameraNearPlane, cameraFarPlane, Camera.Fov.VERTICAL
            )
        } else {
            eye.setScaling(1.0 / ratio, 1.0)
        }
    }

    /**
     * Asks each source to capture through a callback. When a source has produced a texture, it is
     * bound through setMaterialTexture, which then owns it in textureMap. The field is cleared so
     * the texture is bound only once.
     */
    private fun updateCaptureFrame() {
        captureFrameTextureMap.forEach {
            val cTexture = it.value
            cTexture.captureFrame(ModelViewerCaptureCallback(cTexture, this))
            if (cTexture.texture != null) {
                setMaterialTexture(it.key, cTexture.texture!!)
                cTexture.texture = null
            }
        }
    }

    /**
     * Each material's frame is chosen from seconds elapsed since seqStartTime. For example, 2.6 s
     * at 12 fps over 10 frames gives 31.2 % 10 = 1.2, which is index 1.
     */
    private fun updateSequenceFrame(frameTimeNanos: Long) {
        val duration = max(0.0, (frameTimeNanos - seqStartTime).toDouble() / 1_000_000_000)
        cTextureMap.forEach {
            val cTexture = it.value
            if (cTexture.type == CTexture.Type.SEQUENCE_FRAME && cTexture.nativeTextureCache.isNotEmpty()) {
                val index = (duration * cTexture.fps % cTexture.nativeTextureCache.size).toInt()
                it.key.s("baseColorMap", cTexture.nativeTextureCache[index].toLong(), sampler)
            }
        }
    }

    private fun updateVideoFrame() {
        mediaDecoderMap.forEach { decoder ->
            decoder.value.render()
        }
    }

    /**
     * Releases any source already stored under the name before storing the new one.
     */
    fun addExternalCaptureFrameTexture(name: String, tex: CaptureFrameTexture) {
        removeExternalCaptureFrameTexture(name)
        captureFrameTextureMap[name] = tex
    }

    /**
     * Adds a model next to those already loaded instead of replacing them all. If an asset already
     * sits under key, it is destroyed only after the new asset has been created. The callback is
     * stored before the engine check.
     */
    fun addModelGlb(key: String, buffer: Buffer, modelLoadCallback: ModelLoadCallback?) {
        this.modelLoadCallback = modelLoadCallback

        if(!engine.isValid) {
            Logger.info(TAG, "engine is not valid")
            return
        }

        assetLoader.a(buffer)?.let {
            resourceLoader.asyncBeginLoad(it)
            asyncLoading = true
            animatorMap[it] = it.animator
            // Source data is released once asyncBeginLoad has the asset, matching every load path
            // here.
            it.releaseSourceData()
            assetMap[key]?.also { asset ->
                destroyAsset(asset)
                assetMap.remove(key)
            }
            assetMap[key] = it

            this.modelLoadCallback?.onAssetCreated()
        }
    }

    /**
     * Renders only the assets named in assetList, through a temporary view, into an offscreen
     * texture, then puts the hidden entities back. It uses the named camera or the default one. If
     * the engine, the view or the swap chain is not ready, callback gets null. If beginFrame
     * declines, it retries after 5 ms, and a new call cancels a pending retry.
     */
    fun captureSnapshot(assetList: Array<String>, cameraName: String, callback: (Bitmap?) -> Unit) {
        Logger.info(TAG, "captureSnapshot")
        if (!engine.isValid) {
            Logger.info(TAG, "engine is not valid")
            callback(null)
            return
        }

        if (!view.B()) {
            Logger.info(TAG, "view is not valid")
            callback(null)
            return
        }

        if (swapChain == null) {
            Logger.info(TAG, "swap chain is not ready")
            callback(null)
            return
        }

        captureRetryRunnable?.let {
            handler.removeCallbacks(it)
            captureRetryRunnable = null
        }

        val hideEntities = ArrayList<Int>()
        assetMap.forEach {
            if (!assetList.contains(it.key)) {
                val entities = it.value.entities
                entities.forEach { entity ->
                    hideEntities.add(entity)
                }
                scene.removeEntities(entities)
            }
        }
        // Each side is at least 1 so a zero-sized viewport still gives a valid texture.
        val texture = Texture.Builder()
            .width(max(view.viewport.width, 1))
            .height(max(view.viewport.height, 1))
            .levels(255)
            .usage(17) // usage: color attachment and sampleable
            .build(engine)
        val captureTarget = RenderTarget.Builder()
            .texture(RenderTarget.AttachmentPoint.COLOR, texture)
            .build(engine)
        val captureView = engine.createView()
        captureView.setScene(scene)
        val vp = captureView.viewport
        vp.width = view.viewport.width
        vp.height = view.viewport.height
        captureView.setViewport(vp)
        captureView.setRenderTarget(captureTarget)
        val captureCamera = getCamera(cameraName)
        captureView.setCamera(captureCamera ?: camera)
        captureView.camera?.let {
            // Refreshes the chosen camera's projection for the current viewport. For the default
            // camera this also resets its perspective.
            updateCameraProjection(it)
        }
        val shouldRender = renderer.beginFrame(swapChain!!, System.nanoTime())
        if (shouldRender) {
            renderer.render(captureView)
            renderer.endFrame()
            captureFrame(captureTarget, callback)

        }
        engine.destroyTexture(texture)
        engine.destroyRenderTarget(captureTarget)
        engine.destroyView(captureView)
        hideEntities.forEach {
            scene.addEntity(it)
        }
        if (!shouldRender) {
            Logger.info(TAG, "captureSnapshot fail, retry later")
            val retryRunnable = Runnable {
                captureSnapshot(assetList, cameraName, callback)
            }
            handler.postDelayed(retryRunnable, 5)
            captureRetryRunnable = retryRunnable
        }
    }

    /**
     * The next frame is posted before any check, so the frame chain keeps running while the
     * engine, view or UI helper is not ready.
     */
    override fun doFrame(frameTimeNanos: Long) {
        // Schedule the next frame
        postFrameCallback(rendererFps > 0)

        // This check guards against any frame callbacks that arrive after the engine has been destroyed.
        if (!engine.isValid) {
            Logger.info(TAG, "engine is not valid")
            return
        }

        if (!view.B()) {
            Logger.info(TAG, "view is not valid")
            return
        }

        if (!uiHelper.isReadyToRender) {
            Logger.info(TAG, "ui helper not ready")
            return
        }

        // Only frames that reach render count toward the FPS statistics.
        fpsStatisticsReporter.addFrame()
        render(frameTimeNanos)
    }

    /**
     * Calls a user-supplied function of the form `(String) -> Buffer` to load each resource URI,
     * then hands the data to the resource loader on the main thread and starts loading.
     */
    suspend fun fetchResources(asset: FilamentAsset, callback: (String) -> Buffer?) {
        // callback runs on the caller's dispatcher, IO when called from loadModelGltfAsync, once
        // for each resource URI. Null results are passed on as they are.
        val resources = HashMap<String, Buffer?>()
        for (uri in asset.resourceUris) {
            resources[uri] = callback(uri)
        }
        var added = false
        try {
            withContext(Dispatchers.Main) {
                for (entry in resources) {
                    resourceLoader.addResourceData(entry.key, entry.value)
                }

                resourceLoader.asyncBeginLoad(asset)
                asyncLoading = true
                animatorMap[asset] = asset.animator
                asset.releaseSourceData()
                assetMap[asset.toString()] = asset
                added = true

                modelLoadCallback?.onAssetCreated()
            }
        } catch (e: CancellationException) {
            if (!added) {
                withContext(NonCancellable + Dispatchers.Main) {
                    if (engine.isValid) destroyAsset(asset)
                }
            }
            throw e
        }
    }

    /**
     * Reports the load progress of the resource loader.
     */
    val progress: Float
        get() = resourceLoader.asyncGetLoadProgress()

    /**
     * Loads a GLB model, replacing the previous model.
     */
    fun loadModelGlb(buffer: Buffer, modelLoadCallback: ModelLoadCallback?) {
        if (!engine.isValid) {
            Logger.info(TAG, "engine is not valid")
            modelLoadCallback?.onCancel()
            return
        }
        destroyModel()
        this.modelLoadCallback = modelLoadCallback
        assetLoader.a(buffer)?.let {
            resourceLoader.asyncBeginLoad(it)
            asyncLoading = true
            animatorMap[it] = it.animator
            it.releaseSourceData()
            assetMap[it.toString()] = it

            this.modelLoadCallback?.onAssetCreated()
        }
    }

    /**
     * Loads a glTF model, replacing the previous model. The bytes of each resource URI are
     * provided by [callback]; loading stops if one of them is missing.
     */
    fun loadModelGltf(buffer: Buffer, modelLoadCallback: ModelLoadCallback?, callback: (String) -> Buffer?) {
        if (!engine.isValid) {
            Logger.info(TAG, "engine is not valid")
            modelLoadCallback?.onCancel()
            return
        }
        destroyModel()
        this.modelLoadCallback = modelLoadCallback
        assetLoader.b(buffer)?.let {
            for (uri in it.resourceUris) {
                val data = callback(uri) ?: run {
                    assetMap.clear()
                    destroyAsset(it)
                    this.modelLoadCallback?.onCancel()
                    this.modelLoadCallback = null
                    return
                }
                resourceLoader.addResourceData(uri, data)
            }
            resourceLoader.asyncBeginLoad(it)
            asyncLoading = true
            animatorMap[it] = it.animator
            it.releaseSourceData()
            assetMap[it.toString()] = it

            this.modelLoadCallback?.onAssetCreated()
        }
    }

    /**
     * Loads a glTF model, replacing the previous model. The resources are fetched
     * through [callback] in the background.
     */
    fun loadModelGltfAsync(buffer: Buffer, modelLoadCallback: ModelLoadCallback?, callback: (String) -> Buffer?) {
        destroyModel()
        this.modelLoadCallback = modelLoadCallback
        assetLoader.b(buffer)?.let {
            fetchResourcesJob = CoroutineScope(Dispatchers.IO).launch {
                fetchResources(it, callback)
            }
        }
    }

    /**
     * Loads an [IndirectLight] from a KTX buffer and sets it on the scene.
     */
    fun loadIndirectLight(buffer: Buffer): IndirectLight? {
        if (!engine.isValid) {
            Logger.info(TAG, "engine is not valid")
            return null
        }

        unloadIndirectLight()
        val bundle =  KtxLoader.createIndirectLight(engine, buffer)
        scene.setIndirectLight(bundle)
        return bundle
    }

    /**
     * Loads a skybox from a KTX buffer and sets it on the scene.
     */
    fun loadSkybox(buffer: Buffer) {
        if (!engine.isValid) {
            Logger.info(TAG, "engine is not valid")
            return
        }

        unloadSkybox()
        val skybox = KtxLoader.createSkybox(engine, buffer)
        scene.setSkybox(skybox)
    }

    /**
     * Stops the frame chain. onResume posts a frame without delay to start it again.
     */
    internal fun onPause() {
        fpsStatisticsReporter.onPause()
        removeFrameCallback()
    }

    internal fun onResume() {
        fpsStatisticsReporter.onResume()
        postFrameCallback()
    }

    /**
     * Returns true so the view consumes every touch event.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        onTouchEvent(event)
        return true
    }

    /**
     * Clears models, skybox and indirect light. The engine, view and surface stay usable for a new
     * load.
     */
    fun releaseModel() {
        destroyModel()
        unloadSkybox()
        unloadIndirectLight()
    }

    /**
     * Full teardown, including the engine passed to the constructor. Content goes first, then the
     * helpers, loaders, material and light, then renderer, view, scene and camera, and finally
     * engine.destroy. After this, engine.isValid is false and the checked methods only log.
     */
    fun releaseModelViewer() {
        if (!engine.isValid) {
            Logger.info(TAG, "engine is not valid")
            return
        }
        destroyModel()
        unloadSkybox()
        unloadIndirectLight()
        releaseExternalSurfaceTexture()

        foreBackgroundViewHelper?.also {
            it.release()
            foreBackgroundViewHelper = null
        }
        uiHelper.detach()

        assetLoader.destroy()
        resourceLoader.destroy()
        externalLitMaterial?.also {
            engine.destroyMaterial(it)
        }
        engine.destroyEntity(light)
        EntityManager.get().destroy(light)

        engine.destroyRenderer(renderer)
        engine.destroyView(view)
        engine.destroyScene(scene)
        engine.destroyCamera(camera)
        engine.destroy()

        Logger.info(TAG, "ModelViewer released")
    }

    fun removeExternalCaptureFrameTexture(name: String) {
        if (captureFrameTextureMap.containsKey(name)) {
            captureFrameTextureMap[name]?.release()
            captureFrameTextureMap.remove(name)
        }
    }

    fun removeForeBackgroundEffect() {
        foreBackgroundViewHelper?.also {
            it.release()
            foreBackgroundViewHelper = null
        }
    }

    /**
     * Points the view at the viewer's own camera again, rebuilds the manipulator at eyePosition
     * and targetPosition, and restores the perspective projection.
     */
    fun resetCamera() {
        if (!view.B()) {
            Logger.info(TAG, "view is not valid")
            return
        }
        view.setCamera(camera)
        processManipulator()
        updateCameraProjection()
    }

    /**
     * Switches the view to the camera component of the given entity.
     */
    fun setCamera(entity: Int) {
        // An entity without a camera component leaves the current camera in place.
        if (!engine.isValid) {
            Logger.info(TAG, "engine is not valid")
            return
        }
        if (!view.B()) {
            Logger.info(TAG, "view is not valid")
            return
        }
        val cameraComponent = engine.getCameraComponent(entity)
        if (cameraComponent != null) {
            view.setCamera(cameraComponent)
            updateCameraProjection()
        }
    }

    /**
     * Switches the view to the camera of the first entity with the given name.
     */
    fun setCamera(name: String) {
        // An entity id above 0 counts as found. assetMap is a HashMap, so with several matches the
        // asset that wins is not fixed.
        for (asset in assetMap) {
            val entity = asset.value.getFirstEntityByName(name)
            if (entity > 0) {
                setCamera(entity)
                break
            }
        }
    }

    /**
     * Stored only when view.B() is true. The values take effect the next time the viewer's own
     * camera is projected; while an asset camera is active, updateCameraProjection only rescales
     * it.
     */
    fun setDefaultCameraProjection(cpd: Double, cnp: Double, cfp: Double) {
        if (!view.B()) {
            Logger.info(TAG, "view is not valid")
            return
        }
        cameraProjectionInDegrees = cpd
        cameraNearPlane = cnp
        cameraFarPlane = cfp
        updateCameraProjection()
    }

    /**
     * Creates the entry or updates an existing one, and restarts its timeline from 0 on every
     * call.
     */
    fun startAnimation(name: String, loop: Boolean, syncBackgroundEffect: Boolean = false) {
        if (!animationInfoCache.containsKey(name)) {
            animationInfoCache[name] = AnimationInfo(loop)
        }
        animationInfoCache[name]?.also {
            it.loop = loop
            it.syncBackgroundEffect = syncBackgroundEffect
            it.resetAnimationTimeline()
        }
    }

    /**
     * Runs on Main after the current task and cancels a pending call. The same SurfaceTexture for
     * the same mesh is a no-op. Otherwise the old texture and stream are destroyed, and null only
     * removes them. The material is built from the raw resource on first use. Every mesh uses its
     * default instance, so ratio and videoTexture apply to all such meshes.
     */
    fun setExternalSurfaceTexture(meshName: String, surfaceTexture: SurfaceTexture?, ratio: Float) {
        externalSurfaceTextureJob?.cancel()
        externalSurfaceTextureJob = CoroutineScope(Dispatchers.Main).launch {
            if (!engine.isValid) {
                Logger.info(TAG, "engine is not valid")
                return@launch
            }
            if (externalSurfaceTextureMap.containsKey(meshName)) {
                externalSurfaceTextureMap[meshName]?.let {
                    if (it.third == surfaceTexture) {
                        return@launch
                    }
                    engine.destroyTexture(it.first)
                    engine.destroyStream(it.second)
                }
                externalSurfaceTextureMap.remove(meshName)
            }
            if (surfaceTexture != null) {
                for (asset in assetMap) {
                    val entity = asset.value.getFirstEntityByName(meshName)
                    if (entity > 0) {
                        val ri = engine.renderableManager.getInstance(entity)
                        if (ri > 0) {
                            if (externalLitMaterial == null) {
                                readLitExternal(context)?.let { buffer ->
                                    externalLitMaterial = Material.Builder()
                                        .payload(buffer, buffer.remaining())
                                        .build(engine)
                                }
                            }
                            externalLitMaterial?.let { material ->
                                val texture = Texture.Builder()
                                    .sampler(Texture.Sampler.SAMPLER_EXTERNAL)
                                    .format(Texture.InternalFormat.RGB8)
                                    .build(engine)
                                // Binds the SurfaceTexture to a Filament Stream, and through it to
                                // the external texture sampled in the material.
                                val stream = Stream.Builder().stream(surfaceTexture).build(engine)
                                texture.setExternalStream(engine, stream)
                                val materialInstance = material.defaultInstance.apply {
                                    setParameter("roughness", 0.3f)
                                    setParameter("ratio", ratio)
                                    setParameter("videoTexture", texture, externalLitSampler)
                                }
                                externalSurfaceTextureMap[meshName] = Triple(texture, stream, surfaceTexture)
                                // Only primitive 0 of the renderable gets the video material.
                                engine.renderableManager.setMaterialInstanceAt(ri, 0, materialInstance)
                            }
                        }
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    fun setExternalVideo(meshName: String, afd: AssetFileDescriptor) {
        if (!engine.isValid) {
            Logger.info(TAG, "engine is not valid")
            return
        }
        // Any decoder already playing on this mesh is released first, even if no mesh with that
        // name is found below.
        val videoMediaDecoder = mediaDecoderMap[meshName]
        videoMediaDecoder?.release()
        mediaDecoderMap.remove(meshName)
        for (asset in assetMap) {
            val entity = asset.value.getFirstEntityByName(meshName)
            if (entity > 0) {
                val rcm = engine.renderableManager
                val ri = rcm.getInstance(entity)
                if (ri > 0) {
                    val decoder = MediaDecoder(context, afd, engine, ri)
                    mediaDecoderMap[meshName] = decoder
                    decoder.start()
                }
            }
        }
    }

    /**
     * Replaces any current effect with a new helper that shares the viewer's camera and
     * dynamicResolution.
     */
    fun setForeBackgroundEffect(videoPath: String, mute: Boolean, callback: () -> Unit) {
        if (!engine.isValid) {
            Logger.info(TAG, "engine is not valid")
            return
        }
        foreBackgroundViewHelper?.release()
        foreBackgroundViewHelper = ForeBackgroundViewHelper(context, engine, camera)
        Logger.info(TAG, "setForeBackgroundEffect：$videoPath")
        foreBackgroundViewHelper?.also {
            it.dynamicResolution = dynamicResolution
            it.setForeBackgroundEffect(videoPath, mute, view, callback)
        }
    }

    fun startForeBackgroundEffect() {
        if (!engine.isValid) {
            Logger.info(TAG, "engine is not valid")
            return
        }
        foreBackgroundViewHelper?.startEffect()
    }

    /**
     * Removing the entry stops the animation from being applied; the model keeps its last pose.
     */
    fun stopAnimation(name: String) {
        if (animationInfoCache.containsKey(name)) {
            animationInfoCache.remove(name)
        }
    }

    fun stopAllAnimation() {
        animationInfoCache.clear()
    }

    /**
     * Sets up a root transform on every model to make it fit into a unit cube around
     * [targetPosition]. Only applies when [autoFitModelToViewport] is set.
     */
    fun transformToUnitCube() {
        if (!autoFitModelToViewport) {
            return
        }
        if (!engine.isValid) {
            Logger.info(TAG, "engine is not valid")
            return
        }

        for (asset in assetMap) {
            val tm = engine.transformManager
            val box = asset.value.boundingBox.center
            val center = Float3(box[0], box[1], box[2])
            val extent = asset.value.boundingBox.halfExtent
            val halfExtent = Float3(extent[0], extent[1], extent[2])
            val scaleFactor = 1.0f / (max(halfExtent.x, max(halfExtent.y, halfExtent.z)) * 2.0f)
            val scaledTarget = Float3(targetPosition.x / scaleFactor, targetPosition.y / scaleFactor, targetPosition.z / scaleFactor)
            val offset = Float3(center.x - scaledTarget.x, center.y - scaledTarget.y, center.z - scaledTarget.z)
            val transform = scale(Float3(scaleFactor)) * translation(-offset)

            // The matrix is transposed before toFloatArray to match the layout setTransform
            // expects.
            tm.setTransform(tm.getInstance(asset.value.root), transpose(transform).toFloatArray())
        }
    }

    /**
     * Loads an [IndirectLight] from a KTX buffer, sets it on the scene and applies [intensity].
     */
    fun loadIndirectLight(buffer: Buffer, intensity: Float): IndirectLight? {
        if (!engine.isValid) {
            Logger.info(TAG, "engine is not valid")
            return null
        }

        unloadIndirectLight()
        return KtxLoader.createIndirectLight(engine, buffer)
            .apply {
                scene.setIndirectLight(this)
                scene.indirectLight?.setIntensity(intensity)
            }
    }

    /**
     * Rotates the current indirect light.
     */
    fun setIndirectLightRotation(rotationDegrees: Float) {
        // Does nothing when the scene has no indirect light.
        scene.indirectLight?.u(rotationDegrees)
    }

    /**
     * Sets the HSV offset of the material named [name].
     */
    fun setMaterialColorHueOffset(name: String, deltaHue: Float) {
        for (asset in assetMap) {
            val ms = asset.value.materialInstances
            for (m in ms) {
                if (m?.name == name) {
                    m.setParameter("baseColorHsvOffset", deltaHue, deltaHue, deltaHue)
                    return
                }
            }
        }
    }

    /**
     * Hides the material by zeroing its colour factor, then binds tex.bitmap through
     * setMaterialTextureSingle, which makes it visible again. A null bitmap leaves the material
     * hidden.
     */
    fun setMaterialText(name: String, tex: CTexture) {
        if (!engine.isValid) {
            Logger.info(TAG, "engine is not valid")
            return
        }

        for (asset in assetMap) {
            val mi = asset.value.materialInstances
            for (m in mi) {
                if (m?.name == name) {
                    m.setParameter("baseColorFactor", 0.0f, 0.0f, 0.0f, 0.0f)
                    m.setParameter("baseColorIndex", 0)
                    val job = CoroutineScope(Dispatchers.IO).launch {
                        val bitmap = tex.bitmap ?: return@launch
                        withContext(Dispatchers.Main) {
                            setMaterialTextureSingle(m, tex, bitmap)
                        }
                    }
                    asyncLoadJobs[tex] = job
                    return
                }
            }
        }
    }

    /**
     * Set material to image
     */
    fun setMaterialImage(name: String, tex: CTexture, callback: ((Boolean) -> Unit)? = null) {
        if (!engine.isValid) {
            Logger.info(TAG, "engine is not valid")
            callback?.also {
                it(false)
            }
            return
        }

        for (asset in assetMap) {
            val mi = asset.value.materialInstances
            for (m in mi) {
                if (m?.name == name) {
                    m.setParameter("baseColorFactor", 0.0f, 0.0f, 0.0f, 0.0f)
                    m.setParameter("baseColorIndex", 0)
                    when (tex.type) {
                        CTexture.Type.SINGLE_FRAME -> {
                            setMaterialImageSingle(m, tex, callback)
                        }
                        CTexture.Type.SEQUENCE_FRAME -> {
                            setMaterialImageSequence(m, tex, callback)
                        }
                        else -> {
                        }
                    }
                    return
                }
            }
        }
        callback?.also {
            it(false)
        }
    }

    /**
     * Obtains the [Camera] component of the first entity with the given name
     *
     * @param name the label of camera
     */
    fun getCamera(name: String): Camera? {
        // Returns the first camera component found, or null when no asset has a matching entity
        // with a camera.
        for (asset in assetMap) {
            val entity = asset.value.getFirstEntityByName(name)
            if (entity > 0 && engine.isValid) {
                engine.getCameraComponent(entity)?.also {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Unloads the currently loaded [IndirectLight] object.
     */
    fun unloadIndirectLight() {
        if (!engine.isValid) {
            Logger.info(TAG, "engine is not valid")
            return
        }
        // Also destroys the reflection and irradiance textures, so these must not be shared with
        // anything else.
        val indirectLight = scene.indirectLight
        if (indirectLight != null) {
            indirectLight.getReflectionsTexture()?.also {
                engine.destroyTexture(it)
            }
            indirectLight.getIrradianceTexture()?.also {
                engine.destroyTexture(it)
            }
            engine.destroyIndirectLight(indirectLight)
            scene.setIndirectLight(null)
        }
    }

    /**
     * Unloads the currently loaded skybox.
     */
    fun unloadSkybox() {
        if (!engine.isValid) {
            Logger.info(TAG, "engine is not valid")
            return
        }
        // Also destroys the skybox's texture before the skybox itself.
        val skybox = scene.skybox
        if (skybox != null) {
            skybox.texture?.also {
                engine.destroyTexture(it)
            }
            engine.destroySkybox(skybox)
            scene.setSkybox(null)
        }
    }

}
