/*
 * Registers luxury car effect packages from disk in memory and plays one car's 3D animation from
 * them. loadAllResources lists config entries whose name starts with "luxurycar", and loadResource
 * sends each directory to one of three parsers based on its name. Each parser reads resource.json
 * and, on success, stores both the directory in resourcePaths and the parsed model. The has*
 * checks and path helpers build a path only when both of those are present. playAnimation looks up
 * a sale id's model, loads its glb file into a C3dTextureView, and then sets up the camera, effect
 * video, light, frame textures and an optional builder once the assets are created.
 */
package com.netease.cc.gift.luxurycar

import android.annotation.SuppressLint
import androidx.annotation.NonNull
import androidx.annotation.Nullable

import app.luxurycar.LuxuryCarFpsAutoAdjuster
import app.luxurycar.LuxuryCarPaths
import animation4.ModelAnimationListener
import app.ui.common.StringUtils

import com.netease.cc.activity.channel.common.model.CarParamInfo
import com.netease.cc.common.dbutils.ResourceConfigDbUtil
import com.netease.cc.common.log.Logger
import com.netease.cc.gift.luxurycar.common.performance.LuxuryCarPerformanceManager
import com.netease.cc.gift.luxurycar.model.LuxuryCarCommonModel
import com.netease.cc.gift.luxurycar.model.LuxuryCarEnvModel
import com.netease.cc.gift.luxurycar.model.LuxuryCarResModel
import com.netease.cc.mp.sdk.support3d.C3dTextureView
import com.netease.cc.mp.sdk.support3d.CTexture
import com.netease.cc.mp.sdk.support3d.ModelAnimationCallback
import com.netease.cc.mp.sdk.support3d.ModelLoadCallback
import com.netease.cc.utils.JsonModel

import luxurycar2.LuxuryCarResEvent

import java.io.File

import kotlin.jvm.JvmStatic

object LuxuryCarResourceUtil {
    private const val TAG = "LuxuryCarResourceUtil"
    /**
     * Parsed package models, keyed by saleID as a decimal string; saleID 1001 is stored under
     * "1001".
     */
    private val resModels = HashMap<String, LuxuryCarResModel>()
    private var commonModel: LuxuryCarCommonModel? = null
    private var envModel: LuxuryCarEnvModel? = null
    /**
     * Maps "luxurycar_common", "luxurycar_env" or a sale id string to the package directory.
     * loadResource checks its values to avoid parsing the same directory twice.
     */
    private val resourcePaths = HashMap<String, String>()

    @JvmStatic
    @SuppressLint("ClickableViewAccessibility")
    fun playAnimation(
        c3dTextureView: C3dTextureView,
        saleId: Int,
        info: Any,
        animationListener: ModelAnimationListener?,
        allowTouch: Boolean
    ) {
        // Captured by the callbacks below and set only when info is a CarParamInfo; otherwise
        // release and unbind are skipped through the safe calls.
        var resBuilder: LuxuryCarResBuilder? = null
        Logger.info(TAG, "playAnimation, saleid:%s", saleId)
        // Returns without touching the view if there is no model for the sale id, if its package
        // path is unregistered, or if the glb file is missing.
        val resModel = getResModel(saleId) ?: return
        val animModel = resModel.animModel
        val glbFilePath = getResFilePath(saleId, animModel.glbFile) ?: return
        val glbFile = File(glbFilePath)
        if (!glbFile.exists()) return
        c3dTextureView.onResume()
        c3dTextureView.modelController.setViewOption(true, false)
        c3dTextureView.modelController.rendererFps = LuxuryCarFpsAutoAdjuster.RENDER_FPS
        // When touch is allowed, whatever listener the view already has is left in place.
        if (!allowTouch) {
            c3dTextureView.setOnTouchListener(null)
        }
        c3dTextureView.modelController.loadGlbFromStorage(glbFile, object : ModelLoadCallback {
            override fun onAssetCreated() {
                Logger.info(TAG, "playAnimation onAssetCreated.")
                // There are three outcomes: the effect video exists and drives the start, an
                // effect is named but missing, or no effect is named. In the last two cases the
                // camera and animation start immediately.
                if (StringUtils.notNullAndEmpty(animModel.effectMp4File)) {
                    Logger.info(
                        TAG,
                        "saleId:%s, effectMp4File:%s",
                        saleId,
                        animModel.effectMp4File
                    )
                    val filePath = getResFilePath(saleId, animModel.effectMp4File)
                    if (filePath != null) {
                        val effectMp4Filer = File(filePath)
                        if (effectMp4Filer.exists()) {
                            Logger.info(TAG, "effectMp4FilePath:%s", filePath)
                            // With an effect video, camera and animation are started from the
                            // effect's ready callback, so they begin together with the effect.
                            // Without the file, camera and animation start at once with no effect.
                            c3dTextureView.modelController.setForeBackgroundEffect(
                                filePath,
                                false,
                                {
                                    c3dTextureView.modelController.startForeBackgroundEffect()
                                    // 设置模型相机并播放动画
                                    if (StringUtils.notNullAndEmpty(animModel.cameraName)) {
                                        c3dTextureView.modelController.setCamera(animModel.cameraName)
                                    }
                                    // Only this call, made from the effect callback, passes a
                                    // third argument of true; the other three start calls pass two
                                    // arguments.
                                    c3dTextureView.modelController.startAnimation(
                                        "All Animations",
                                        false,
                                        true
                                    )
                                }
                            )
                        } else {
                            Logger.warn(TAG, "effectMp4File:%s not exists", filePath)
                            if (StringUtils.notNullAndEmpty(animModel.cameraName)) {
                                c3dTextureView.modelController.setCamera(animModel.cameraName)
                            }
                            c3dTextureView.modelController.startAnimation("All Animations", false)
                        }
                    } else {
                        if (StringUtils.notNullAndEmpty(animModel.cameraName)) {
                            c3dTextureView.modelController.setCamera(animModel.cameraName)
                        }
                        c3dTextureView.modelController.startAnimation("All Animations", false)
                    }
                } else {
                    // 设置模型相机并播放动画
                    if (StringUtils.notNullAndEmpty(animModel.cameraName)) {
                        c3dTextureView.modelController.setCamera(animModel.cameraName)
                    }
                    c3dTextureView.modelController.startAnimation(
                        "All Animations",
                        false,
                    )
                }
                // 设置模型灯光和环境光
                if (StringUtils.notNullAndEmpty(animModel.lightFile)) {
                    val filePath = getResFilePath(saleId, animModel.lightFile)
                    if (StringUtils.notNullAndEmpty(filePath)) {
                        val lightFilePath = File(filePath!!)
                        if (lightFilePath.exists()) {
                            c3dTextureView.modelController.loadIndirectLightFromStorage(
                                lightFilePath,
                                animModel.lightIntensity
                            )
                        }
                    }
                }
                // The rotation is applied even when no light file was named or found.
                c3dTextureView.modelController.setIndirectLightRotation(animModel.lightRotate)
                // 播放动画
                animationListener?.onAnimationStart()
                LuxuryCarPerformanceManager.getInstance().beginPlay("effect")
                // 替换纹理
                animModel.animIDs?.let {
                    // Gives an empty array when the common package is not loaded, so no textures
                    // are replaced.
                    val frames = getFramesByIds(it)
                    for (frame in frames) {
                        val frameCount = frame.imageIndexCount
                        // Each path is the common-package path formatted with a running index. For
                        // example, imageStartIndex 5 with imageIndexCount 3 yields indices 5, 6
                        // and 7.
                        val framePaths = Array(frameCount) {
                            StringUtils.format(getCommonResFullPath(frame.imagePath), frame.imageStartIndex + it)
                        }
                        // A single frame is passed as its one path with no fps. Several frames
                        // form a sequence played at the frame's fps.
                        val texture = if (frame.imageIndexCount == 1) {
                            CTexture(
                                CTexture.Type.SINGLE_FRAME,
                                framePaths.first(),
                                CTexture.ResType.SD_STORAGE
                            )
                        } else {
                            CTexture(
                                CTexture.Type.SEQUENCE_FRAME,
                                framePaths,
                                CTexture.ResType.SD_STORAGE,
                                frame.fps,
                                frame.isCompressedImage
                            )
                        }
                        c3dTextureView.modelController.setMaterialImage(
                            frame.materialName,
                            texture,
                            {}
                        )
                    }
                }
                (info as? CarParamInfo)?.also {
                    // The builder is created for sequence 0 and applies color, sign, audio,
                    // textures and avatar in this chained order.
                    resBuilder = LuxuryCarResBuilder.create(
                        c3dTextureView,
                        resModel,
                        it,
                        0
                    ).withSequence(0)
                        .applyColor()
                        .applySign()
                        .startAudio()
                        .applyTextures()
                        .applyAvatar()
                }
            }


            override fun onResLoaded() {
                Logger.info(TAG, "playAnimation onResLoaded.")
                // Each mesh name listed under "video" in the package's repack model is passed to
                // bindMesh; nothing happens if the list is null.
                resModel.repackModel.getMeshName("video")?.forEach {
                    bindMesh(it, c3dTextureView)
                }
            }

            override fun onCancel() {
                Logger.info(TAG, "playAnimation onCancel.")
                resBuilder?.release()
            }
        })
        // Assigning this replaces any animation callback already set on the same controller.
        c3dTextureView.modelController.modelAnimationCallback = object : ModelAnimationCallback {
            override fun onFinish(name: String) {
                Logger.info(TAG, "playAnimation Finish")
                // Runs onAnimationFinished, then the builder unbind, then the caller's listener,
                // in that order.
                onAnimationFinished()
                resBuilder?.unbind()
                animationListener?.onFinish(name)
            }
        }
    }

    fun loadAllResources() {
        Logger.info(TAG, "loadRes")
        // The ".zip" suffix is removed before filtering. For example, "luxurycar_res_1001.zip"
        // becomes "luxurycar_res_1001", while "other.zip" is dropped.
        val allRes = ResourceConfigDbUtil.getResourceConfigs().map {
            it.filename.removeSuffix(".zip")
        }.filter { StringUtils.notNullAndEmpty(it) && it.startsWith("luxurycar") }

        for (idx in allRes.indices) {
            val dirName = allRes[idx]
            // The package name appears twice as nested directories:
            // root/luxurycar_res_1001/luxurycar_res_1001.
            val dirPath = LuxuryCarPaths.getRootPath() + "/${dirName}/$dirName"
            loadResource(dirName, dirPath)
        }
    }

    private fun bindMesh(meshName: String, c3dTextureView: C3dTextureView) {
    }

    private fun onAnimationFinished() {
    }

    fun loadResource(fileName: String, filePath: String) {
        // A directory is skipped only if it is already registered. A failed parse registers
        // nothing, so the same directory is parsed again next time. Names that match none of the
        // three branches are ignored.
        if (!resourcePaths.values.contains(filePath)) {
            if (fileName == "luxurycar_env") {
                parseEnvModel(filePath)
            } else if (fileName == "luxurycar_common") {
                parseCommonModel(filePath)
            } else if (fileName.startsWith("luxurycar_res")) {
                parseResModel(filePath)
            }
        }
    }

    /**
     * Reads the shared common package that frames and common resource paths come from. It posts no
     * event, unlike the env and res parsers.
     */
    private fun parseCommonModel(path: String) {
        Logger.info(TAG, "parseCommonModel from:%s", path)
        val dir = File(path)
        if (!dir.exists()) {
            Logger.warn(TAG, "dir(%s) is not exists.", path)
            return
        }
        val jsonPath = "$path/resource.json"
        val jsonFile = File(jsonPath)
        if (!jsonFile.exists()) {
            Logger.warn(TAG, "json file(%s) is not exists.", path)
            return
        }
        // Kotlin's readText decodes the file as UTF-8 by default.
        val jsonContent = jsonFile.readText()
        commonModel = JsonModel.parseObject(jsonContent, LuxuryCarCommonModel::class.java)
        // A failed parse sets commonModel to null but keeps any path registered earlier, so
        // hasCommonModel, which checks both, turns false.
        if (commonModel != null) {
            resourcePaths["luxurycar_common"] = path
            Logger.info(TAG, "parseCommonModel:%s", commonModel)
        } else {
            Logger.info(TAG, "parseCommonModel null.")
        }
    }

    @NonNull
    fun getFramesByIds(ids: IntArray): Array<LuxuryCarCommonModel.Frame> {
        val model = getCommonModel()
        return model?.frames?.filter {
            it.id in ids
        }?.toTypedArray() ?: emptyArray()
    }

    private fun parseEnvModel(path: String) {
        Logger.info(TAG, "parseEnvModel from:%s", path)
        val dir = File(path)
        if (!dir.exists()) {
            Logger.warn(TAG, "dir(%s) is not exists.", path)
            return
        }
        val jsonPath = "$path/resource.json"
        val jsonFile = File(jsonPath)
        if (!jsonFile.exists()) {
            Logger.warn(TAG, "json file(%s) is not exists.", path)
            return
        }
        val jsonContent = jsonFile.readText()
        envModel = JsonModel.parseObject(jsonContent, LuxuryCarEnvModel::class.java)
        if (envModel != null) {
            resourcePaths["luxurycar_env"] = path
            // Posts the boolean form of the event, whereas res packages post their key and model.
            LuxuryCarResEvent(true).post()
            Logger.info(TAG, "parseEnvModel:%s", envModel)
        } else {
            Logger.info(TAG, "parseEnvModel null.")
        }
    }

    private fun parseResModel(path: String) {
        Logger.info(TAG, "parseResModel from:%s", path)
        val dir = File(path)
        if (!dir.exists()) {
            Logger.warn(TAG, "dir(%s) is not exists.", path)
            return
        }
        val jsonPath = "$path/resource.json"
        val jsonFile = File(jsonPath)
        if (!jsonFile.exists()) {
            Logger.warn(TAG, "json file(%s) is not exists.", path)
            return
        }
        val jsonContent = jsonFile.readText()
        val model = JsonModel.parseObject(jsonContent, LuxuryCarResModel::class.java)
        if (model != null) {
            // A later package with the same saleID overwrites both the path and the model under
            // this key.
            val resKey = "${model.saleID}"
            resourcePaths[resKey] = path
            resModels[resKey] = model
            LuxuryCarResEvent(resKey, model).post()
            Logger.info(TAG, "parseResModel:%s", model)
        } else {
            Logger.info(TAG, "parseResModel null.")
        }
    }


    /**
     * Both the path and the model must be registered; one without the other counts as absent.
     */
    fun hasResModel(saleId: Int) =
        resourcePaths["$saleId"] != null && resModels["$saleId"] != null

    fun hasCommonModel() =
        resourcePaths["luxurycar_common"] != null && commonModel != null

    fun hasEnvModel() =
        resourcePaths["luxurycar_env"] != null && envModel != null

    @Nullable
    fun getResFilePath(saleId: Int, filePath: String): String? {
        if (hasResModel(saleId)) {
            return "${resourcePaths["$saleId"]}/$filePath"
        }
        return null
    }

    @Nullable
    fun getResModel(saleId: Int): LuxuryCarResModel? {
        return resModels["$saleId"]
    }

    @Nullable
    fun getCommonModel(): LuxuryCarCommonModel? {
        return commonModel
    }

    @Nullable
    fun getCommonResFullPath(filePath: String): String? {
        if (hasCommonModel()) {
            return "${resourcePaths["luxurycar_common"]}/$filePath"
        }
        return null
    }

    @Nullable
    fun getEnvModel(): LuxuryCarEnvModel? {
        return envModel
    }

    @Nullable
    fun getEnvFilePath(filePath: String): String? {
        if (hasEnvModel()) {
            return "${resourcePaths["luxurycar_env"]}/$filePath"
        }
        return null
    }
}
