/*
 * Shows a full-screen dialog with a 3D car scene and two pages, a display page and a repack page,
 * and loads that scene in a fixed chain. onResume resumes the 3D view and calls loadEnvResModel.
 * When the environment asset is created, envModelLoaded is set, and the environment's onResLoaded
 * calls loadCarResModel with the current saleId. When the car asset is created, loadCarParamInfo
 * applies color, textures, avatar and sign through a LuxuryCarResBuilder. The two AtomicBoolean
 * flags and the saleId/loadedCarSaleId LiveData are the shared state that gates this chain.
 * Resource-ready events retry the loads, and logout, game-type and state events close the dialog.
 */
package com.netease.cc.gift.luxurycar.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import cc.netease.com.componentgift.R
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController
import com.netease.cc.arch.LifeEventBus
import com.netease.cc.common.dbutils.ResourceConfigDbUtil
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.event.login.LoginOutEvent
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.gift.gifteffectopt.GiftEffectWinMgrController
import com.netease.cc.gift.luxurycar.LuxuryCarResBuilder
import com.netease.cc.gift.luxurycar.LuxuryCarResourceUtil
import com.netease.cc.gift.luxurycar.common.performance.LuxuryCarPerformanceManager
import com.netease.cc.mp.sdk.support3d.CTexture
import com.netease.cc.mp.sdk.support3d.ModelAnimationCallback
import com.netease.cc.mp.sdk.support3d.ModelLoadCallback
import com.netease.cc.rx.BaseRxDialogFragment
import com.netease.cc.utils.DeviceInfo
import gift.databinding.LuxuryCarBinding
import dialog.DialogHelper as DialogShowHelper
import lordenor.gametype.GameTypeEvent
import handler.MainHandler
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import app.luxurycar.LuxuryCarController
import app.luxurycar.LuxuryCarFpsAutoAdjuster
import app.event.StateEvent
import app.common.ActivityViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import luxurycar2.LuxuryCarResEvent
import rom.RomChecker
import luxurycar.LuxuryCarStatistics
import app.ui.common.StringUtils

/**
 * Also acts as its own DialogInterface.OnKeyListener, registered in onCreateDialog, so the back
 * key goes to onKey.
 */
class LuxuryCarDialogFragment : BaseRxDialogFragment(), DialogInterface.OnKeyListener {

    /**
     * Holds one of the PAGE_ constants and starts at PAGE_NONE. Inside this class it changes only
     * through switchPage, but it is a public var and can be replaced from outside.
     */
    var page: MutableLiveData<Int> = MutableLiveData(PAGE_NONE)
    /**
     * The car currently requested. Values of 0 or below mean no car, and loadCarResModel rejects
     * them.
     */
    val saleId: MutableLiveData<Int> = MutableLiveData(0)

    /**
     * True from onResume until onPause. loadEnvResModel does nothing while it is false.
     */
    private val c3dViewResumed = AtomicBoolean(false)
    /**
     * Set once the environment asset is created and never reset here. It stops a second
     * environment load and is the precondition for any car load.
     */
    private val envModelLoaded = AtomicBoolean(false)
    /**
     * Id of the car whose glb was last added. It starts with no value, so the duplicate check in
     * loadCarResModel cannot match on the first load.
     */
    val loadedCarSaleId: MutableLiveData<Int> = MutableLiveData<Int>()

    private lateinit var binding: LuxuryCarBinding
    private lateinit var displayPageLayout: LuxuryCarDisplayPageLayout
    private lateinit var repackPageLayout: LuxuryCarRepackPageLayout

    /**
     * Builder of the last car. It is unbound before the builder for the next car is created.
     */
    private var currentCarLoader: LuxuryCarResBuilder? = null

    /**
     * Queue for deferred car loads. It is disabled in the dismiss listener.
     */
    private val handler = MainHandler()
    /**
     * Runs the transition on the binding when switchPage changes pages.
     */
    private val pageSwitcher = LuxuryCarDialogAnimator()

    /**
     * A null page value or any value other than PAGE_REPACK counts as not repack.
     */
    private fun isRepackPage(): Boolean {
        return page.value == PAGE_REPACK
    }

    /**
     * Called only from the car glb's onAssetCreated. It needs both the controller's parameter
     * model and the resource model with a repack model; if either is missing it returns silently,
     * without showing the error state.
     */
    private fun loadCarParamInfo(saleId: Int) {
        Logger.info(TAG, "loadCarParamInfo, sale id=$saleId")

        val controller = RoomController.getController(LuxuryCarController::class.java)
        val carParamInfo = controller?.getLuxuryCarModel(saleId)
        if (carParamInfo == null) {
            Logger.info(TAG, "loadCarParamInfo, carParamInfo=null, return")
            return
        }

        val car = LuxuryCarResourceUtil.getResModel(saleId)
        if (car == null || car.repackModel == null) {
            Logger.info(TAG, "loadCarParamInfo, car=null, return")
            return
        }

        // 记录当前播放场景（改装页/展示页）
        LuxuryCarPerformanceManager.getInstance().beginPlay(if (isRepackPage()) "repack" else "display")

        // 取消上个车型模型加载
        currentCarLoader?.unbind()

        // 应用绑定
        val loader = LuxuryCarResBuilder.create(binding.c3dTextureLayout.c3dTextureView, car, carParamInfo, 1)
            .withSequence(2)

        // The steps are applied in the order color, textures, avatar, sign, and the result is kept
        // so the next car load can unbind it.
        currentCarLoader = loader.applyColor()
            .applyTextures()
            .applyAvatar()
            .applySign()
    }

    /**
     * Entry point for car loading, reached from the environment's onResLoaded,
     * setSaleIdAndScheduleLoad and LuxuryCarResEvent. It proceeds only when saleId > 0, the
     * environment is loaded, and the id differs from loadedCarSaleId. For example, with
     * loadedCarSaleId 5, a call for 5 returns and a call for 7 continues.
     */
    private fun loadCarResModel(saleId: Int) {
        Logger.infoFormat(TAG, "loadCarResModel:%s", saleId)

        if (saleId <= 0) {
            Logger.info(TAG, "loadCarResModel, sale id=$saleId")
            return
        }

        // A car requested before the environment exists is dropped here. The environment's
        // onResLoaded later calls this again with the saleId current at that time, so the request
        // is not lost.
        if (!envModelLoaded.get()) {
            Logger.info(TAG, "loadCarResModel, hasC3dTextureViewResume=false")
            return
        }

        if (loadedCarSaleId.value == saleId) {
            Logger.info(TAG, "loadCarResModel, loadedCarSaleID($saleId), return")
            return
        }

        val resUtil = LuxuryCarResourceUtil
        var car = resUtil.getResModel(saleId) // 获取车模信息
        // A missing model shows the error only if the car's zip (for id 12,
        // "luxurycar_res_12.zip") is already downloaded and uncompressed. Otherwise the dialog
        // stays in its current state and waits for a LuxuryCarResEvent to retry.
        if (car == null || car.repackModel == null) {
            Logger.info(TAG, "loadCarResModel, car=null, return")

            val name = String.format("%s_%s.zip", "luxurycar_res", saleId)
            val item = ResourceConfigDbUtil.getDownloadItemFromDB(name)
            if (item != null && item.hasDownloaded && item.hasUncompressed) {
                Logger.warnFormat(TAG, "%s load carResModel failed!", name)
                showErrorState() // 加载失败提示
            }

            return
        }

        // 获取车模文件路径
        var carGlbFilePath = car.repackModel.glbFile // 检查非空
        // An empty configured name becomes null, so both an empty name and an unresolvable path
        // reach the same error branch.
        carGlbFilePath = if (carGlbFilePath.isNullOrEmpty()) null else resUtil.getResFilePath(saleId, carGlbFilePath)
        if (carGlbFilePath.isNullOrEmpty()) {
            Logger.info(TAG, "loadCarResModel, carGlbFilePath isNullOrEmpty, return")
            showErrorState() // 文件不存在提示
            return
        }

        // 检查车模文件是否存在
        val carGlbFile = File(carGlbFilePath)
        if (!carGlbFile.exists()) {
            Logger.info(TAG, "loadCarResModel, carGlbFile is not exists.")
            showErrorState() // 文件不存在提示
            return
        }

        // 加载车 glb 模型
        binding.c3dTextureLayout.c3dTextureView.modelController.addGlbFromStorage("car_glb", carGlbFile, object : ModelLoadCallback {
            override fun onAssetCreated() {
                Logger.info(TAG, "loadCarResModel, onAssetCreated")

                // 设置当前加载车的 saleID
                loadedCarSaleId.value = saleId

                // 加载车动效
                loadCarParamInfo(saleId)
            }

            override fun onResLoaded() {
                Logger.info(TAG, "loadCarResModel, onResLoaded")

                // 资源准备好了再隐藏 loading
                hideStatusViews()
            }

            override fun onCancel() {
                Logger.info(TAG, "loadCarResModel, onCancel")

                // 取消时隐藏状态 views
                hideLoadingIndicator()
            }
        })
    }

    /**
     * Runs on every onResume and on an environment-ready event. The two flag checks make it load
     * the environment at most once after it succeeds. A missing config, an empty path or an absent
     * file shows the error state.
     */
    private fun loadEnvResModel() {
        Logger.info(TAG, "loadEnvResModel")

        // 3D View 未准备好
        if (!c3dViewResumed.get()) {
            Logger.info(TAG, "loadEnvResModel, hasC3dTextureViewResume=false, return")
            return
        }

        // Env 模型已加载
        if (envModelLoaded.get()) {
            Logger.info(TAG, "loadEnvResModel, hasEnvModelLoaded=true, return")
            return
        }

        // 获取环境信息
        val resUtil = LuxuryCarResourceUtil
        val env = resUtil.getEnvModel()
        if (env == null) {
            Logger.info(TAG, "loadEnvResModel, env=null, return")
            showErrorState() // 显示失败提示
            return
        }

        // 检查环境文件路径
        var envGlbFilePath = env.glbFile
        envGlbFilePath = if (envGlbFilePath.isNullOrEmpty()) null else resUtil.getEnvFilePath(envGlbFilePath)
        if (envGlbFilePath.isNullOrEmpty()) {
            Logger.info(TAG, "loadEnvResModel, envGlbFilePath isNullOrEmpty, return")
            showErrorState() // 显示失败提示
            return
        }

        // 检查环境文件是否存在
        val envGlbFile = File(envGlbFilePath)
        if (!envGlbFile.exists()) {
            Logger.info(TAG, "loadEnvResModel, envGlbFile is not exists.")
            showErrorState() // 显示失败提示
            return
        }

        // 显示环境加载状态
        showLoadingState()

        // 加载环境资源
        val c3dTextureView = binding.c3dTextureLayout.c3dTextureView

        c3dTextureView.modelController.loadGlbFromStorage(envGlbFile, object : ModelLoadCallback {
            override fun onAssetCreated() {
                Logger.info(TAG, "loadEnvResModel, onAssetCreated")

                // 设置已加载标识
                envModelLoaded.set(true)

                // 应用天空盒
                var skyboxFilePath = env.skyboxFile
                // The skybox and the indirect light are optional. An empty path or an absent file
                // is skipped without any error.
                skyboxFilePath = if (skyboxFilePath.isNullOrEmpty()) null else LuxuryCarResourceUtil.getEnvFilePath(skyboxFilePath)
                if (!skyboxFilePath.isNullOrEmpty()) {
                    val skyboxFile = File(skyboxFilePath)
                    if (skyboxFile.exists()) {
                        c3dTextureView.modelController.loadSkyboxFromStorage(skyboxFile)
                    }
                }

                // 应用环境光
                var lightFilePath = env.lightFile
                lightFilePath = if (lightFilePath.isNullOrEmpty()) null else LuxuryCarResourceUtil.getEnvFilePath(lightFilePath)
                if (!lightFilePath.isNullOrEmpty()) {
                    val lightFile = File(lightFilePath)
                    if (lightFile.exists()) {
                        c3dTextureView.modelController.loadIndirectLightFromStorage(lightFile, env.lightIntensity)
                    }
                }

                // 应用动画纹理
                val animIDs = env.animIDs
                // Each frame's imagePath is a format pattern filled with successive indices. For
                // example, imageStartIndex 3 and imageIndexCount 4 give indices 3, 4, 5, 6 and a
                // sequence texture. A count of 1 gives a single-frame texture, and a count of 0
                // gives an empty array, so the frame is skipped.
                if (animIDs != null) {
                    val frames = LuxuryCarResourceUtil.getFramesByIds(animIDs)
                    for (frame in frames) {
                        val imagePath = frame.imagePath // 动画图片帧路径
                        val imageFilePath = if (imagePath.isNullOrEmpty()) null else LuxuryCarResourceUtil.getCommonResFullPath(imagePath)
                        if (imageFilePath.isNullOrEmpty()) {
                            continue
                        }

                        val paths = Array(frame.imageIndexCount) { i ->
                            StringUtils.format(imageFilePath, frame.imageStartIndex + i)
                        }

                        if (paths.isNotEmpty()) {
                            val texture = if (paths.size == 1) {
                                CTexture(CTexture.Type.SINGLE_FRAME, paths.first(), CTexture.ResType.SD_STORAGE)
                            } else {
                                CTexture(CTexture.Type.SEQUENCE_FRAME, paths, CTexture.ResType.SD_STORAGE, frame.fps, frame.isCompressedImage)
                            }

                            c3dTextureView.modelController.setMaterialImage(frame.materialName, texture) { }
                        }
                    }
                }

                // 调整相机位置
                env.eyePosition?.let { c3dTextureView.modelController.eyePosition = it }

                // 调整目标位置
                env.targetPosition?.let { c3dTextureView.modelController.targetPosition = it }

                // 设置相机
                env.cameraProjection?.let { c3dTextureView.modelController.setDefaultCameraProjection(it[0], it[1], it[2]) }

                // 取消手势响应
                c3dTextureView.modelController.twoFingerEnabled = false

                // 启动全部动画
                c3dTextureView.modelController.startAnimation("All Animations", false)

                // 应用进场
                val enterAnim = env.getSceneModel("enter")
                // Without an "enter" scene model, the layouts' enabled state is left unchanged
                // here.
                if (enterAnim != null) {
                    // 停止默认动画
                    c3dTextureView.modelController.stopAllAnimation()

                    // 处理动画列表
                    if (!enterAnim.animations.isNullOrEmpty()) {
                        setLayoutsEnabled(false) // 进场动画播放时控件不可触摸
                        for (animation in enterAnim.animations) {
                            // 播放动画
                            c3dTextureView.modelController
                                .startAnimation(animation.animKey, animation.isLoop)
                        }

                        // 设置动画回调
                        c3dTextureView.modelController.modelAnimationCallback = object : ModelAnimationCallback {
                            // Fires on the first animation to finish, whichever it is. It removes
                            // itself, so with several enter animations that first one alone resets
                            // the camera and re-enables the controls.
                            override fun onFinish(name: String) {
                                // 清除回调
                                c3dTextureView.modelController.modelAnimationCallback = null
                                // 动画播放完毕调整相机到展示的位置
                                c3dTextureView.modelController.resetCamera()
                                // 动画结束后恢复控件可触摸
                                setLayoutsEnabled(true)
                            }
                        }

                        // 应用相机切换
                        if (!enterAnim.cameraName.isNullOrEmpty()) {
                            c3dTextureView.modelController.setCamera(enterAnim.cameraName)
                        }
                    } else {
                        // 无进场动画，控件可触摸
                        setLayoutsEnabled(true)
                    }
                }
            }

            override fun onResLoaded() {
                Logger.info(TAG, "loadEnvResModel, onResLoaded")

                // 环境加载完成后加载车模型
                loadCarResModel(saleId.value ?: 0)
            }

            override fun onCancel() {
                Logger.info(TAG, "loadEnvResModel, onCancel")

                // 显示加载失败提示
                showErrorState()
            }
        })
    }

    /**
     * Forwards the same flag to both pages, so the enter animation locks the display and repack
     * controls together.
     */
    private fun setLayoutsEnabled(enabled: Boolean) {
        displayPageLayout.setButtonsEnabled(enabled)
        repackPageLayout.onEnterAnim(enabled)
    }

    /**
     * Hides the spinner, text and container; this has the same effect as hideStatusViews.
     */
    fun hideLoadingIndicator() {
        binding.c3dTextureLayout.loadingView.visibility = View.GONE
        binding.c3dTextureLayout.statusText.visibility = View.GONE
        binding.c3dTextureLayout.statusContainer.visibility = View.GONE
    }

    /**
     * Hides the spinner but keeps the container and text visible, showing the load-failed message.
     */
    fun showErrorState() {
        binding.c3dTextureLayout.loadingView.visibility = View.GONE
        binding.c3dTextureLayout.statusText.visibility = View.VISIBLE
        binding.c3dTextureLayout.statusContainer.visibility = View.VISIBLE
        binding.c3dTextureLayout.statusText.setText(R.string.luxury_car_load_failed)
    }

    fun hideStatusViews() {
        binding.c3dTextureLayout.loadingView.visibility = View.GONE
        binding.c3dTextureLayout.statusText.visibility = View.GONE
        binding.c3dTextureLayout.statusContainer.visibility = View.GONE
    }

    fun showLoadingState() {
        binding.c3dTextureLayout.statusContainer.visibility = View.VISIBLE
        binding.c3dTextureLayout.loadingView.visibility = View.VISIBLE
        binding.c3dTextureLayout.statusText.visibility = View.VISIBLE
        binding.c3dTextureLayout.statusText.setText(R.string.luxury_car_loading)
    }

    /**
     * Drops every pending callback on the handler before posting, so only the latest request runs.
     * The posted block reads saleId when it runs: calls for 3 and then 7 within the same frame
     * load only 7.
     */
    fun setSaleIdAndScheduleLoad(saleId: Int) {
        this.saleId.setValue(saleId)

        // 清空消息
        handler.removeCallbacksAndMessages(null)
        // 延迟加载
        handler.post { loadCarResModel(this.saleId.value ?: 0) }
    }

    fun setPage(page: Int) {
        switchPage(this.page.value ?: PAGE_NONE, page)
    }

    /**
     * Returns if the target equals either the stored page or the given from. For example, with
     * page at PAGE_DISPLAY, setPage(PAGE_REPACK) animates from 1 to 2 and then stores 2. The
     * animator runs before the value changes.
     */
    private fun switchPage(from: Int, to: Int) {
        Logger.info(TAG, "switchPage, from=$from, to=$to")
        if ((page.value ?: PAGE_NONE) == to || from == to) {
            return
        }

        pageSwitcher.onStateChanged(binding, from, to)
        page.setValue(to)
    }

    /**
     * Falls back to the default dialog when there is no activity. The system UI value is replaced
     * by the fullscreen flag only in landscape without a status bar.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = getActivity()
        if (activity == null) {
            return super.onCreateDialog(savedInstanceState)
        }

        val hasStatusBar = DeviceInfo.hasStatusBar(activity)
        val isLandScape = DeviceInfo.isLandscapeOrientation2(activity)

        // 横屏且无状态栏时全屏显示
        var systemUiVisibility = -0x1
        if (isLandScape && !hasStatusBar) {
            systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        val screenW = DeviceInfo.getScreenWidth(getActivity())
        val screenH = DeviceInfo.getScreenHeight(getActivity())

        val builder = ActivityViewUtils.applyFlag(DialogHelper.Builder(), hasStatusBar)
            .setActivity(activity)
            // 横竖屏旋转支持
            .setOrientation(activity.requestedOrientation)
            .setSystemUiVisibility(systemUiVisibility)
            // 动态宽高，横屏支持
            .setWidth(screenW)
            .setHeight(screenH)
            .setPresetWidth(screenW)
            .setPresetHeight(screenH)
            // 适配键盘弹出
            .setKeyboardAdjust()
            // 全面屏支持
            .setWidenForNotch()
            // 自定义弹窗尺寸
            .setCustomDialog()

        if (!DeviceInfo.isLandscapeOrientation2(getActivity())) {
            // 竖屏，去黑边
            builder.setStatusBarColor(0)
        }

        val dialog = builder.create()
        // Routes key events to onKey.
        dialog.setOnKeyListener(this)

        val window = dialog.window
        // The window background is a fully transparent color, so only the content layout is drawn.
        window!!.setBackgroundDrawable(ColorDrawable(0))
        return dialog
    }

    /**
     * Sizes the root by a 75:81 ratio of the shorter screen side. For example, in portrait with a
     * 1080 px short side and a 126 px navigation bar, the root is 1080 wide and 1080*81/75+126 =
     * 1292 high. In landscape with the same short side it is 75*1080/81 = 1000 wide and 1080 high.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 渲染layout
        val binding: LuxuryCarBinding =
            DataBindingUtil.inflate(inflater, R.layout.luxury_car_dialog_fragment, container, false)
        this.binding = binding

        // 按 75:81 的比例设置内容宽高
        val params = binding.rootLayout.layoutParams
        val screenMinSize = Math.min(DeviceInfo.getScreenWidth(getActivity()), DeviceInfo.getScreenHeight(getActivity())).toFloat()
        val portMaxSize = screenMinSize * 81.0f / 75.0f + DeviceInfo.getNavigationBarHeight(getActivity())
        val landMaxSize = 75.0f * screenMinSize / 81.0f
        val lW = if (DeviceInfo.isLandscapeOrientation2(getActivity())) landMaxSize.toInt() else screenMinSize.toInt()
        val lH = if (DeviceInfo.isLandscapeOrientation2(getActivity())) screenMinSize.toInt() else portMaxSize.toInt()
        params.height = lH
        params.width = lW

        // 初始化 Layout
        displayPageLayout = LuxuryCarDisplayPageLayout(this, binding)
        repackPageLayout = LuxuryCarRepackPageLayout(this, binding)

        // 适配各种导航模式
        return ActivityViewUtils.findViewForActivity(getActivity(), binding.root)
    }

    /**
     * Logging out closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginOutEvent) {
        Logger.info(TAG, "onLoginOutEvent, dismiss.")
        dismissAllowingStateLoss()
    }

    /**
     * Acts only on the back key's ACTION_UP and consumes it. On the repack page it delegates to
     * the repack layout; otherwise it dismisses. All other keys, including the back key's down
     * event, are not consumed.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP) {
            if (isRepackPage()) {
                repackPageLayout.clickBack(false)
            } else {
                dismissAllowingStateLoss()
            }
            return true
        }
        return false
    }

    /**
     * Clearing the flag stops loadEnvResModel from starting while rendering is paused.
     */
    override fun onPause() {
        super.onPause()

        // 暂停 3D 渲染
        binding.c3dTextureLayout.c3dTextureView.onPause()
        c3dViewResumed.set(false)
    }

    /**
     * The flag must be set before loadEnvResModel, or that call would return at once. The page
     * observers are registered again on every resume.
     */
    override fun onResume() {
        super.onResume()

        // 设置view的Resume状态
        binding.c3dTextureLayout.c3dTextureView.onResume()
        binding.c3dTextureLayout.c3dTextureView.modelController.rendererFps = LuxuryCarFpsAutoAdjuster.RENDER_FPS
        c3dViewResumed.set(true)

        // 每次到前台后重新监听页面切换
        displayPageLayout.observePageSwitch()
        repackPageLayout.observeSwitchPage()

        loadEnvResModel()
    }

    /**
     * Notifies the window manager with true on start and false in onStop, bracketing the dialog's
     * visible period.
     */
    override fun onStart() {
        GiftEffectWinMgrController.notifyDialogState(TAG, true)
        super.onStart()
    }

    override fun onStop() {
        GiftEffectWinMgrController.notifyDialogState(TAG, false)
        super.onStop()
    }

    /**
     * An invalid saleId triggers a dismiss, but setup still runs and the id is stored. A missing
     * page argument gives 0 (PAGE_NONE), which switchPage ignores because from equals to.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 背景点击关闭弹窗
        binding.frameContainer.setOnClickListener { v: View? -> dismissAllowingStateLoss() }

        // 订阅事件
        LifeEventBus.bindToLifecycle(this)

        // 检查传入的数据
        val saleId = if (getArguments() != null) getArguments()!!.getInt(ARG_SALE_ID) else 0
        if (saleId <= 0) {
            Logger.warn(TAG, "Error Arguments(saleID=$saleId)!!! DismissAllowingStateLoss.")
            dismissAllowingStateLoss()
        }
        this.saleId.setValue(saleId)

        // 切换页面（展示页 or 改造页)
        val page = if (getArguments() != null) getArguments()!!.getInt(ARG_PAGE) else 0
        switchPage(this.page.value ?: PAGE_NONE, page)

        // 展示页初始化
        displayPageLayout.initView()
        // 改造页初始化
        repackPageLayout.initView()

        // On dismiss, the handler is disabled first so no queued car load runs against released
        // layouts.
        setOnDismissListener2 { dialogInterface: DialogInterface? ->
            // 释放消息队列
            handler.disable()

            // 释放展示页
            displayPageLayout.release()

            // 释放改造页
            repackPageLayout.onDestroy()
        }

        // 打点上报
        LuxuryCarStatistics.reportExposure("clk_new_4_156_15")
    }

    /**
     * A change of room game type closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GameTypeEvent) {
        Logger.info(TAG, "onRoomGameTypeChangeEvent, dismiss.")
        dismissAllowingStateLoss()
    }

    /**
     * Any StateEvent closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StateEvent) {
        Logger.info(TAG, "onMicTopChangedEvent, dismiss.")
        dismissAllowingStateLoss()
    }

    /**
     * An enabled event retries the environment load, and its flags keep this from loading twice.
     * Otherwise the key is compared with saleId as text: saleId 42 matches key "42", while a null
     * saleId becomes "null" and does not match a numeric key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LuxuryCarResEvent) {
        Logger.info(TAG, "onLuxuryCarResPreparedEvent.")

        if (event.enabled) {
            // 环境模型准备完毕
            Logger.info(TAG, "env res prepared and retry load.")
            loadEnvResModel()
        } else {
            // 车模型准备完毕
            Logger.info(TAG, "car(${event.key}) res prepared.")
            if (saleId.value.toString() == event.key) {
                Logger.info(TAG, "retry load car(${event.key}) res.")
                loadCarResModel(saleId.value ?: 0)
            }
        }
    }

    /**
     * The ARG_ keys link showLuxuryCarDialog's bundle to onViewCreated. The PAGE_ values are what
     * page holds.
     */
    companion object {
        private val TAG: String = LuxuryCarDialogFragment::class.java.simpleName
        private const val ARG_SALE_ID: String = "sale_id"
        private const val ARG_PAGE: String = "page" // 页面选择

        const val PAGE_NONE: Int = 0
        const val PAGE_DISPLAY: Int = 1
        const val PAGE_REPACK: Int = 2

        /**
         * The requested page is kept only when the controller's model has unlock == 1. Otherwise
         * PAGE_NONE is passed, so a locked car asked to open with page 2 opens with 0 and no page
         * switch.
         */
        @JvmStatic
        fun showLuxuryCarDialog(fragmentActivity: FragmentActivity, saleId: Int, page: Int) {
            val bundle = Bundle()
            val controller = RoomController.getController(LuxuryCarController::class.java)
            val model = controller?.getLuxuryCarModel(saleId)
            val isUnlock = controller != null && model != null && model.unlock == 1

            bundle.putInt(ARG_SALE_ID, saleId)
            bundle.putInt(ARG_PAGE, if (isUnlock) page else PAGE_NONE)

            val fragment = LuxuryCarDialogFragment()
            fragment.setArguments(bundle)
            DialogShowHelper.show(fragmentActivity, fragment)
        }
    }
}
