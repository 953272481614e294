/*
 * Wraps a ModelViewer built on a Filament Engine and loads GLB and glTF models, indirect lights
 * and skyboxes from app assets, local files or base64 data URIs. It also forwards camera,
 * animation, material and video-effect calls to that viewer. The viewer is created by the first
 * onResume with a SurfaceView or TextureView. Until then, calls that go through modelViewer do
 * nothing, while the public properties keep their values in backing fields and applySettings
 * copies most of them into the new viewer. Asset loads read bytes on the calling thread. Storage
 * loads go through readFileAsync, which reads on Dispatchers.Default and hands the bytes to the
 * viewer on the main thread.
 */
package com.netease.cc.mp.sdk.support3d

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.util.Base64
import android.view.SurfaceView
import android.view.TextureView
import androidx.annotation.RequiresApi
import androidx.annotation.Size
import com.google.android.filament.Engine
import com.google.android.filament.IndirectLight
import com.google.android.filament.utils.Float3
import com.google.android.filament.utils.Utils
import com.netease.cc.common.log.Logger
import com.netease.cc.mp.sdk.common.TextInfo
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ModelController(private val context: Context) {

    companion object {
        private const val TAG = "ModelController"

        /**
         * Runs once, when the class is first initialized, so Utils.init() has run before
         * initModelViewer calls Engine.create.
         */
        init {
            Utils.init()
        }
    }

    /**
     * 渲染帧率
     */
    var rendererFps: Int = 0
        set(value) {
            // The value is stored even when no viewer exists yet, and initModelViewer pushes it
            // to a newly created viewer.
            field = value
            modelViewer?.rendererFps = field
            Logger.info(TAG, "setRendererFps: $field")
        }

    /**
     * 是否启用双指控制
     */
    var twoFingerEnabled: Boolean = false
        set(value) {
            // The value is stored first and then forwarded if a viewer exists; applySettings
            // copies the stored value into a viewer created later.
            field = value
            modelViewer?.twoFingerEnabled = field
            Logger.info(TAG, "setTwoFingerEnabled: $field")
        }

    /**
     * 是否开启模型视口自动适应（默认false）
     */
    var autoFitModelToViewport: Boolean = false
        set(value) {
            field = value
            modelViewer?.autoFitModelToViewport = field
            Logger.info(TAG, "setAutoFitModelToViewport: $field")
        }

    /**
     * 目标摄像头位置
     */
    @Size(3)
    var eyePosition: FloatArray = floatArrayOf(0.0f, 0.0f, 1.0f)
        set(@Size(3) value) {
            // The caller's array is kept by reference, not copied. field is assigned before
            // indices 0..2 are read, so an array shorter than 3 is stored and then throws
            // ArrayIndexOutOfBoundsException here. applySettings would then throw again when a
            // viewer is created.
            field = value
            modelViewer?.eyePosition = Float3(field[0], field[1], field[2])
            Logger.info(TAG, "setEyePosition: ${field[0]}, ${field[1]}, ${field[2]}")
        }

    /**
     * 目标观察点位置
     */
    @Size(3)
    var targetPosition: FloatArray = floatArrayOf(0.0f, 0.0f, 0.0f)
        set(@Size(3) value) {
            // Handled the same way as eyePosition: the reference is kept and its first three
            // elements become the Float3 target.
            field = value
            modelViewer?.targetPosition = Float3(field[0], field[1], field[2])
            Logger.info(TAG, "setTargetPosition: ${field[0]}, ${field[1]}, ${field[2]}")
        }

    /**
     * 动画事件回调
     */
    var modelAnimationCallback: ModelAnimationCallback? = null
        set(value) {
            // Unlike the other setters, this one is not logged; null is forwarded to an existing
            // viewer unchanged.
            field = value
            modelViewer?.modelAnimationCallback = field
        }

    /**
     * 帧率变化回调
     */
    var fpsStatisticsListener: ((Int) -> Unit)? = null
        set(value) {
            field = value
            modelViewer?.fpsStatisticsListener = field
            Logger.info(TAG, "setFpsStatisticsListener: $field")
        }

    /**
     * Stays null until the first onResume. No code here sets it back to null, so later pause,
     * release and unload calls, and later resumes, all use the same instance.
     */
    private var modelViewer: ModelViewer? = null

    /**
     * Holds the last light returned by a loadIndirectLight call and is cleared only by
     * unloadIndirectLight. The intensity getter and setter work on it directly rather than through
     * the viewer.
     */
    private var indirectLight: IndirectLight? = null

    /**
     * Pending background reads, keyed by File, which compares by path. Reading an equal File again
     * replaces the entry while the earlier job keeps running. An entry is removed on the main
     * thread when its bytes are delivered.
     */
    private val readFileJobs = HashMap<Any, Job>()

    @SuppressLint("ClickableViewAccessibility")
    private fun initModelViewer(surfaceView: SurfaceView): ModelViewer {
        Logger.info(TAG, "initModelViewer")
        // Each viewer gets its own Engine with the OpenGL backend. The viewer is registered as the
        // view's touch listener, so touches on the view go to it.
        return ModelViewer(surfaceView, surfaceView.context, Engine.create(Engine.Backend.OPENGL)).apply {
            surfaceView.setOnTouchListener(this)
            applySettings(this)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initModelViewer(textureView: TextureView): ModelViewer {
        Logger.info(TAG, "initModelViewer")
        // Built the same way as the SurfaceView overload, but bound to a TextureView.
        return ModelViewer(textureView, textureView.context, Engine.create(Engine.Backend.OPENGL)).apply {
            textureView.setOnTouchListener(this)
            applySettings(this)
        }
    }

    /**
     * Controller properties set before the viewer existed are reapplied to a newly created viewer.
     */
    private fun applySettings(viewer: ModelViewer) {
        viewer.modelAnimationCallback = modelAnimationCallback
        viewer.twoFingerEnabled = twoFingerEnabled
        viewer.rendererFps = rendererFps
        viewer.eyePosition = eyePosition.let { Float3(it[0], it[1], it[2]) }
        viewer.targetPosition = targetPosition.let { Float3(it[0], it[1], it[2]) }
        viewer.fpsStatisticsListener = fpsStatisticsListener
    }

    /**
     * Lists the parent folder and rebuilds each entry's full path for an exact string match. For
     * example, "models/car.glb" lists "models" and compares "models/car.glb"; "car.glb" has no
     * parent, so the asset root is listed and bare names are compared.
     */
    private fun isAssetExist(assetName: String): Boolean {
        val parentPath = File(assetName).parent ?: ""
        // A null listing counts as not found.
        val allFileList = context.assets.list(parentPath) ?: return false
        // The match is exact, so a path with a leading "./" or a doubled slash is reported as
        // missing even if the file is there.
        allFileList.forEach {
            (if (parentPath.isEmpty()) it else parentPath.plus("/$it")).also { path ->
                if (assetName == path) {
                    return true
                }
            }
        }
        return false
    }

    private fun isDataUri(uri: String): Boolean {
        // The second argument makes the prefix check ignore case, so "DATA:" also matches.
        return uri.startsWith("data:", true)
    }

    private fun readAsset(context: Context, assetName: String): ByteBuffer {
        context.assets.open(assetName).use {
            // The array is sized from available() and filled with a single read; ByteBuffer.wrap
            // shares that array rather than copying it.
            val bytes = ByteArray(it.available())
            it.read(bytes)
            return ByteBuffer.wrap(bytes)
        }
    }

    private fun readDataUri(dataUri: String): ByteBuffer? {
        return try {
            // Everything after the first comma is decoded. For "data:<type>;base64,<payload>" only
            // <payload> is passed to Base64. With no comma, indexOf gives -1, index becomes 0 and
            // the whole string is decoded.
            val index = dataUri.indexOf(',') + 1
            val dataStr = dataUri.substring(index)
            ByteBuffer.wrap(Base64.decode(dataStr, Base64.DEFAULT))
        } catch (e: Exception) {
            Logger.error(TAG, "readDataUri error", e)
            null
        }
    }

    private fun readFile(file: File): ByteBuffer {
        file.inputStream().use {
            // Same sizing as readAsset: one read into an array of available() bytes, wrapped
            // without copying.
            val bytes = ByteArray(it.available())
            it.read(bytes)
            return ByteBuffer.wrap(bytes)
        }
    }

    private fun readFileAsync(file: File, callback: (ByteBuffer) -> Unit) {
        // read in the background, deliver the result on the main thread
        readFileJobs[file] = CoroutineScope(Dispatchers.Default).launch {
            val buffer = try {
                readFile(file)
            } catch (e: Exception) {
                Logger.error(TAG, "readFileAsync error: ${file.absolutePath}", e)
                // On a read error the job ends without invoking callback, so the storage loaders
                // never reach their viewer call or their ModelLoadCallback for that file.
                return@launch
            }
            // Switches to the main thread, so the map removal and every viewer call made in
            // callback happen there.
            withContext(Dispatchers.Main) {
                if (readFileJobs.containsKey(file)) {
                    readFileJobs.remove(file)
                }
                callback.invoke(buffer)
            }
        }
    }

    /**
     * 添加外部拍摄视频画面纹理
     *
     * @param name 纹理名称，供加载模型中对应名称的纹理数据
     * @param tex  外部视频画面纹理
     */
    fun addExternalCaptureFrameTexture(name: String, tex: CaptureFrameTexture) {
        Logger.info(TAG, "addExternalCaptureFrameTexture: $name")
        modelViewer?.addExternalCaptureFrameTexture(name, tex)
    }

    /**
     * 将.glb资源作为模型资产添加，供后续在scene中添加资产
     *
     * @param key 添加后资产的标识
     * @param path 资产路径（支持asset文件相对路径）
     */
    fun addGlbAsset(key: String, path: String) {
        Logger.info(TAG, "addGlbAsset: key=$key, path=$path")
        // A missing asset is only logged; this overload has no callback to report it.
        if (!isAssetExist(path)) {
            Logger.error(TAG, "addGlbAsset: $path not exist")
            return
        }
        modelViewer?.run {
            // The asset is read on the caller's thread and added with a null load callback;
            // transformToUnitCube runs right after addModelGlb returns.
            addModelGlb(key, readAsset(this@ModelController.context, path), null)
            transformToUnitCube()
        }
    }

    /**
     * 将.glb资源作为模型资产添加，供后续在scene中添加资产
     *
     * @param key 模型名称
     * @param file 模型文件描述对象
     * @param callback 加载回调
     */
    fun addGlbFromStorage(key: String, file: File, callback: ModelLoadCallback?) {
        Logger.info(TAG, "addGlbFromStorage: ${file.absolutePath}")
        // A missing file is logged and the method returns without invoking callback.
        if (!file.exists()) {
            Logger.error(TAG, "addGlbFromStorage: ${file.absolutePath} not exist")
            return
        }
        modelViewer?.run {
            // Returns at once. addModelGlb and transformToUnitCube run later on the main thread,
            // and not at all if the read fails.
            readFileAsync(file) {
                addModelGlb(key, it, callback)
                transformToUnitCube()
            }
        }
    }

    /**
     * 模型快照绘制
     *
     * @param assetList 需要绘制的模型资产列表
     * @param cameraName 模型中待选择的相机名称
     * @param callback 绘制完成后返回的Bitmap
     */
    fun captureSnapshot(assetList: Array<String>, cameraName: String, callback: (Bitmap?) -> Unit) {
        Logger.info(TAG, "captureSnapshot: assetList=$assetList, cameraName=$cameraName")
        modelViewer?.captureSnapshot(assetList, cameraName, callback)
    }

    /**
     * 获取渲染的平均帧率
     *
     * @return 平均帧率
     */
    fun getAvgFps(): Float {
        // Returns 0f when no viewer has been created.
        return modelViewer?.avgFps ?: 0f
    }

    /**
     * 获取所有相机entityId列表
     */
    fun getCameraEntities(): IntArray? {
        // Concatenates the cameraEntities of each entry in assetMap, in map iteration order. For
        // example, assets with cameras [3] and [7, 9] give [3, 7, 9]. An empty map gives an empty
        // array; null is returned only when there is no viewer.
        modelViewer?.also {
            var cameraEntities = intArrayOf()
            for (model in it.assetMap) {
                val assetCameraEntities = model.value.cameraEntities
                // IntArray += builds a new array on each pass.
                cameraEntities += assetCameraEntities
            }
            // This return exits getCameraEntities, not only the also block.
            return cameraEntities
        }
        return null
    }

    /**
     * 获取灯光强度
     *
     * @return 灯光强度
     */
    fun getIndirectLightIntensity(): Float {
        // Returns 0f when no light is loaded or after unloadIndirectLight.
        return indirectLight?.intensity ?: 0f
    }

    /**
     * 加载.glb格式模型
     *
     * @param path 模型资源路径（支持asset文件相对路径）
     * @param callback 加载回调
     */
    fun loadGlbAsset(path: String, callback: ModelLoadCallback?) {
        Logger.info(TAG, "loadGlbAsset: $path")
        if (!isAssetExist(path)) {
            Logger.error(TAG, "loadGlbAsset: $path not exist")
            return
        }
        modelViewer?.run {
            // Unlike addGlbAsset, this goes through loadModelGlb and passes the caller's callback,
            // which is not invoked on the missing-asset path above.
            loadModelGlb(readAsset(this@ModelController.context, path), callback)
            transformToUnitCube()
        }
    }

    /**
     * 加载.glb格式模型
     *
     * @param file 模型文件描述对象
     * @param callback 加载回调
     */
    fun loadGlbFromStorage(file: File, callback: ModelLoadCallback?) {
        Logger.info(TAG, "loadGlbFromStorage: ${file.absolutePath}")
        if (!file.exists()) {
            Logger.error(TAG, "loadGlbFromStorage: ${file.absolutePath} not exist")
            return
        }
        modelViewer?.run {
            readFileAsync(file) {
                loadModelGlb(it, callback)
                transformToUnitCube()
            }
        }
    }

    /**
     * 加载.gltf格式模型
     *
     * @param path 模型资源路径（支持asset文件相对路径）
     * @param callback 加载回调
     */
    fun loadGltfAsset(path: String, callback: ModelLoadCallback?) {
        Logger.info(TAG, "loadGltfAsset: $path")
        if (!isAssetExist(path)) {
            Logger.error(TAG, "loadGltfAsset: $path not exist")
            return
        }
        modelViewer?.run {
            // The lambda resolves each URI the glTF references. Data URIs are decoded inline;
            // other URIs are taken relative to the glTF's asset folder. For example,
            // "models/scene.gltf" with "scene.bin" looks up "models/scene.bin", while "scene.gltf"
            // with no parent uses "scene.bin" as is. Null means the resource is missing.
            loadModelGltf(readAsset(this@ModelController.context, path), callback) {
                if (isDataUri(it)) {
                    // data URI
                    readDataUri(it)
                } else {
                    val parentPath = File(path).parent
                    val assetPath = if (parentPath == null) it else parentPath + "/" + it
                    if (isAssetExist(assetPath)) {
                        // asset file
                        readAsset(this@ModelController.context, assetPath)
                    } else {
                        Logger.error(TAG, "loadGltfAsset: resource data $assetPath not exist")
                        null
                    }
                }
            }
            // Runs after loadModelGltf returns.
            transformToUnitCube()
        }
    }

    /**
     * 加载.gltf格式模型
     *
     * @param file 模型文件描述对象
     * @param callback 加载回调
     */
    fun loadGltfFromStorage(file: File, callback: ModelLoadCallback?) {
        Logger.info(TAG, "loadGltfFromStorage: ${file.absolutePath}")
        if (!file.exists()) {
            Logger.error(TAG, "loadGltfFromStorage: ${file.absolutePath} not exist")
            return
        }
        modelViewer?.run {
            readFileAsync(file) {
                // Only the .gltf file itself is read in the background. This code does not move
                // the resolver's readFile calls off the thread that loadModelGltf calls the lambda
                // on.
                loadModelGltf(it, callback) { uri ->
                    if (isDataUri(uri)) {
                        // data URI
                        readDataUri(uri)
                    } else {
                        // Resources are looked up beside the glTF file. For example,
                        // "/data/m/scene.gltf" with "tex/a.png" gives "/data/m/tex/a.png".
                        val filePath = file.parent + "/" + uri
                        val resourceFile = File(filePath)
                        if (resourceFile.exists()) {
                            // file
                            readFile(resourceFile)
                        } else {
                            Logger.error(TAG, "loadGltfFromStorage: resource data $filePath not exist")
                            null
                        }
                    }
                }
                transformToUnitCube()
            }
        }
    }

    /**
     * 加载灯光
     *
     * @param path 灯光资源路径（支持asset文件相对路径）
     */
    fun loadIndirectLightAsset(path: String) {
        Logger.info(TAG, "loadIndirectLightAsset: $path")
        if (!isAssetExist(path)) {
            Logger.error(TAG, "loadIndirectLightAsset: $path not exist")
            return
        }
        modelViewer?.run {
            // The light comes from the asset read on the caller's thread and is stored at once,
            // replacing any earlier light.
            this@ModelController.indirectLight = loadIndirectLight(readAsset(this@ModelController.context, path))
        }
    }

    /**
     * 加载灯光
     *
     * @param file 灯光文件描述对象
     * @param intensity 灯光强度
     */
    fun loadIndirectLightFromStorage(file: File, intensity: Float) {
        Logger.info(TAG, "loadIndirectLightFromStorage: ${file.absolutePath}")
        if (!file.exists()) {
            Logger.error(TAG, "loadIndirectLightFromStorage: ${file.absolutePath} not exist")
            return
        }
        modelViewer?.run {
            readFileAsync(file) {
                // Assigned on the main thread after the read. Until then,
                // getIndirectLightIntensity still reports the previous light, or 0f.
                this@ModelController.indirectLight = loadIndirectLight(it, intensity)
            }
        }
    }

    /**
     * 加载灯光
     *
     * @param path 灯光资源路径（支持asset文件相对路径）
     * @param intensity 灯光强度
     */
    fun loadIndirectLightAsset(path: String, intensity: Float) {
        Logger.info(TAG, "loadIndirectLightAsset: $path")
        if (!isAssetExist(path)) {
            Logger.error(TAG, "loadIndirectLightAsset: $path not exist")
            return
        }
        modelViewer?.run {
            // Same as the single-argument asset overload, but passes the caller's intensity to
            // loadIndirectLight.
            this@ModelController.indirectLight =
                loadIndirectLight(readAsset(this@ModelController.context, path), intensity)
        }
    }

    /**
     * 加载灯光
     *
     * @param file 灯光文件描述对象
     */
    fun loadIndirectLightFromStorage(file: File) {
        Logger.info(TAG, "loadIndirectLightFromStorage: ${file.absolutePath}")
        if (!file.exists()) {
            Logger.error(TAG, "loadIndirectLightFromStorage: ${file.absolutePath} not exist")
            return
        }
        modelViewer?.run {
            readFileAsync(file) {
                // Uses loadIndirectLight without an intensity argument, like the single-argument
                // asset overload.
                this@ModelController.indirectLight = loadIndirectLight(it)
            }
        }
    }

    /**
     * 加载天空盒
     *
     * @param path 天空盒资源路径（支持asset文件相对路径）
     */
    fun loadSkyboxAsset(path: String) {
        Logger.info(TAG, "loadSkyboxAsset: $path")
        if (!isAssetExist(path)) {
            Logger.error(TAG, "loadSkyboxAsset: $path not exist")
            return
        }
        // Read on the caller's thread; the skybox is not kept in this class.
        modelViewer?.loadSkybox(readAsset(context, path))
    }

    /**
     * 加载天空盒
     *
     * @param file 天空盒文件描述对象
     */
    fun loadSkyboxFromStorage(file: File) {
        Logger.info(TAG, "loadSkyboxFromStorage: ${file.absolutePath}")
        if (!file.exists()) {
            Logger.error(TAG, "loadSkyboxFromStorage: ${file.absolutePath} not exist")
            return
        }
        modelViewer?.run {
            readFileAsync(file) {
                // Applied on the main thread after the background read finishes.
                loadSkybox(it)
            }
        }
    }

    /**
     * 暂停渲染
     */
    fun onPause() {
        Logger.info(TAG, "onPause")
        // The viewer is kept, so the next onResume resumes this same instance.
        modelViewer?.onPause()
    }

    /**
     * 在SurfaceView中渲染模型
     *
     * @param surfaceView SurfaceView对象
     */
    fun onResume(surfaceView: SurfaceView) {
        Logger.info(TAG, "onResume")
        // The viewer is built only on the first resume. Later calls reuse it and never look at the
        // view passed in, so it stays bound to the first view. Callback, two-finger, frame rate,
        // camera position and fps listener settings made before this point are copied into the
        // new viewer.
        modelViewer = (modelViewer ?: initModelViewer(surfaceView)).also {
            it.onResume()
        }
    }

    /**
     * 在TextureView中渲染模型
     *
     * @param textureView TextureView对象
     */
    fun onResume(textureView: TextureView) {
        Logger.info(TAG, "onResume")
        // Follows the same reuse rule as the SurfaceView overload. If the first resume used a
        // SurfaceView, this call resumes that SurfaceView-bound viewer and ignores textureView.
        modelViewer = (modelViewer ?: initModelViewer(textureView)).also {
            it.onResume()
        }
    }

    /**
     * 销毁模型
     */
    fun releaseModel() {
        Logger.info(TAG, "releaseModel")
        // modelViewer is not cleared, so later calls and resumes still reach this viewer.
        modelViewer?.releaseModel()
    }

    /**
     * 移除外部拍摄视频画面纹理
     *
     * @param name 纹理名称，供加载模型中对应名称的纹理数据
     */
    fun removeExternalCaptureFrameTexture(name: String) {
        Logger.info(TAG, "removeExternalCaptureFrameTexture: $name")
        modelViewer?.removeExternalCaptureFrameTexture(name)
    }

    /**
     * 移除前置背景特效
     */
    fun removeForeBackgroundEffect() {
        Logger.info(TAG, "removeForeBackgroundEffect")
        modelViewer?.removeForeBackgroundEffect()
    }

    /**
     * 重置渲染相机
     */
    fun resetCamera() {
        Logger.info(TAG, "resetCamera")
        modelViewer?.resetCamera()
    }

    /**
     * 设置摄像机序号
     *
     * @param index 模型中摄像机的序号
     */
    fun setCamera(index: Int) {
        // Unlike setCamera(name), this overload is not logged.
        modelViewer?.setCamera(index)
    }

    /**
     * 设置摄像机名称
     *
     * @param name 模型中摄像机的名称
     */
    fun setCamera(name: String) {
        Logger.info(TAG, "setCamera: $name")
        modelViewer?.setCamera(name)
    }

    /**
     * 设置渲染相机的投影
     *
     * @param fovInDegrees 视场空间夹角范围
     * @param nearPlane 最近可见距离
     * @param farPlane 最远可见距离
     */
    fun setDefaultCameraProjection(fovInDegrees: Double, nearPlane: Double, farPlane: Double) {
        Logger.info(
            TAG,
            "setDefaultCameraProjection: fovInDegrees=$fovInDegrees, nearPlane=$nearPlane, farPlane=$farPlane"
        )
        modelViewer?.setDefaultCameraProjection(fovInDegrees, nearPlane, farPlane)
    }

    /**
     * 设置外部视频画面SurfaceTexture
     *
     * @param meshName Mesh名称
     * @param texture 外部视频画面
     * @param ratio 视频宽高比
     */
    fun setExternalSurfaceTexture(meshName: String, texture: SurfaceTexture?, ratio: Float = 16f / 9f) {
        Logger.info(TAG, "setExternalSurfaceTexture: meshName=$meshName, ratio=$ratio")
        // When the caller omits ratio, the default is 16f / 9f, about 1.78.
        modelViewer?.setExternalSurfaceTexture(meshName, texture, ratio)
    }

    /**
     * 设置外部视频
     *
     * @param meshName  Mesh名称
     * @param afd  外部视频文件描述符
     */
    @RequiresApi(28)
    @Throws(IOException::class)
    fun setExternalVideo(meshName: String, afd: AssetFileDescriptor) {
        Logger.info(TAG, "setExternalVideo: meshName=$meshName")
        // With no viewer, nothing is called and no IOException can arise here.
        modelViewer?.setExternalVideo(meshName, afd)
    }

    /**
     * 设置前景背景特效
     *
     * @param videoPath 视频素材路径
     * @param callback 回调
     */
    fun setForeBackgroundEffect(videoPath: String, isAsset: Boolean = false, callback: () -> Unit) {
        Logger.info(TAG, "setForeBackgroundEffect: videoPath=$videoPath, isAsset=$isAsset")
        // isAsset defaults to false and is forwarded unchanged with videoPath.
        modelViewer?.setForeBackgroundEffect(videoPath, isAsset, callback)
    }

    /**
     * 设置灯光强度
     *
     * @param intensity 灯光强度
     */
    fun setIndirectLightIntensity(intensity: Float) {
        Logger.info(TAG, "setIndirectLightIntensity: $intensity")
        // Changes only the currently stored light. The value is not kept, so a light loaded later
        // does not receive it, and with no light loaded the call does nothing.
        indirectLight?.setIntensity(intensity)
    }

    /**
     * 设置灯光位置
     *
     * @param rotation 灯光旋转
     */
    fun setIndirectLightRotation(rotation: Float) {
        Logger.info(TAG, "setIndirectLightRotation: $rotation")
        // Unlike the intensity setter, rotation goes through the viewer rather than the stored
        // indirectLight.
        modelViewer?.setIndirectLightRotation(rotation)
    }

    /**
     * 设置材质的色相
     *
     * @param name 材质名称
     * @param offset 色相偏移
     */
    fun setMaterialColorHueOffset(name: String, offset: Float) {
        Logger.info(TAG, "setMaterialColorHueOffset: name=$name, offset=$offset")
        modelViewer?.setMaterialColorHueOffset(name, offset)
    }

    /**
     * 设置材质纹理
     *
     * @param name 材质名称
     * @param tex 待设置的纹理
     * @param callback 结果回调
     */
    fun setMaterialImage(name: String, tex: CTexture, callback: ((Boolean) -> Unit)?) {
        Logger.info(TAG, "setMaterialImage: $name")
        modelViewer?.setMaterialImage(name, tex, callback)
    }

    /**
     * 设置材质文本信息
     *
     * @param name 材质名称
     * @param textInfo 文本信息
     */
    fun setMaterialText(name: String, textInfo: TextInfo) {
        Logger.info(TAG, "setMaterialText: name=$name, text='${textInfo.text}'")
        // Builds a new CTexture from textInfo on each call. No result callback is passed, unlike
        // setMaterialImage.
        modelViewer?.setMaterialText(name, CTexture(textInfo))
    }

    /**
     * 设置View选项
     *
     * @param viewTranslucent SurfaceView透明
     * @param dynamicResolution 动态分辨率
     */
    fun setViewOption(viewTranslucent: Boolean, dynamicResolution: Boolean) {
        Logger.info(TAG, "setViewOption, viewTranslucent=$viewTranslucent, dynamicResolution=$dynamicResolution")
        // Neither option is stored, so calling this before the first onResume has no effect and
        // applySettings does not copy them later.
        modelViewer?.viewTranslucent = viewTranslucent
        modelViewer?.dynamicResolution = dynamicResolution
    }

    /**
     * 开启渲染动画
     *
     * @param name 模型中动画的名称
     * @param loop 是否循环播放
     */
    fun startAnimation(name: String, loop: Boolean) {
        Logger.info(TAG, "startAnimation: $name, loop=$loop")
        modelViewer?.startAnimation(name, loop)
    }

    /**
     * 开启渲染动画
     *
     * @param name 模型中动画的名称
     * @param loop 是否循环播放
     * @param syncBackgroundEffect 是否同步播放背景特效
     */
    fun startAnimation(name: String, loop: Boolean, syncBackgroundEffect: Boolean) {
        Logger.info(TAG, "startAnimation: $name, loop=$loop, syncBackgroundEffect=$syncBackgroundEffect")
        // The three-argument form passes syncBackgroundEffect to the viewer; the two-argument
        // overload does not.
        modelViewer?.startAnimation(name, loop, syncBackgroundEffect)
    }

    /**
     * 开启前景特效
     */
    fun startForeBackgroundEffect() {
        Logger.info(TAG, "startForeBackgroundEffect")
        modelViewer?.startForeBackgroundEffect()
    }

    /**
     * 停止所有动画
     */
    fun stopAllAnimation() {
        Logger.info(TAG, "stopAllAnimation")
        modelViewer?.stopAllAnimation()
    }

    /**
     * 停止渲染动画
     *
     * @param name 模型中动画的名称
     */
    fun stopAnimation(name: String) {
        Logger.info(TAG, "stopAnimation: $name")
        modelViewer?.stopAnimation(name)
    }

    /**
     * 卸载光线
     */
    fun unloadIndirectLight() {
        Logger.info(TAG, "unloadIndirectLight")
        modelViewer?.unloadIndirectLight()
        // Cleared even when there is no viewer, so getIndirectLightIntensity returns 0f
        // afterwards.
        indirectLight = null
    }

    /**
     * 卸载天空盒
     */
    fun unloadSkybox() {
        Logger.info(TAG, "unloadSkybox")
        // Delegates to the viewer; this class keeps no skybox state to clear.
        modelViewer?.unloadSkybox()
    }
}
