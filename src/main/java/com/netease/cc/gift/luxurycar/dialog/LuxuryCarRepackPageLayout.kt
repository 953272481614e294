package com.netease.cc.gift.luxurycar.dialog

import android.graphics.Bitmap
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import cc.netease.com.componentgift.R
import com.netease.cc.activity.channel.common.model.CarParamInfo
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController
import com.netease.cc.bitmap.ImageUtil
import com.netease.cc.common.log.Logger
import com.netease.cc.cui.dialog.ActionDialog
import com.netease.cc.cui.dialog.AlertDialog2
import com.netease.cc.cui.slidingbar.DefaultTabCreator
import com.netease.cc.gift.luxurycar.LuxuryCarResourceUtil
import com.netease.cc.gift.luxurycar.common.performance.LuxuryCarPerformanceManager
import com.netease.cc.gift.luxurycar.model.LuxuryCarRepackData
import com.netease.cc.gift.luxurycar.model.LuxuryCarResModel
import com.netease.cc.gift.luxurycar.repack.RepackOptionPagerAdapter
import com.netease.cc.message.share.ShareUtil
import com.netease.cc.mp.sdk.common.TextInfo
import com.netease.cc.mp.sdk.support3d.CTexture
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.RxJsonUtils
import com.netease.cc.rx2.RxUtils
import com.netease.cc.rx2.TcpRxHelper
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.util.ToastUtil
import com.netease.cc.util.files.FileUploadLauncher
import app.common.ColorUtil
import app.common.DownloadPlayer
import app.luxurycar.LuxuryCarController
import gift.databinding.LuxuryCarBinding
import io.reactivex.disposables.Disposable
import luxurycar2.LuxuryCarStateEvent
import io.reactivex.Observable as h
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import app.gift.luxurycar.LuxuryCarListener
import app.gift.luxury.RepackPageTag
import luxurycar.LuxuryCarStatistics
import org.json.JSONObject
import playback.PlayerCallback
import tabs2.IndicatorDrawer
import app.ui.common.DebouncedOnClickListener
import app.ui.common.DensityUtil
import app.ui.common.StringUtils

/**
 * @description : 改装面板
 */
class LuxuryCarRepackPageLayout(private val fragment:LuxuryCarDialogFragment,private val rootBinding:LuxuryCarBinding) {
    //region UI
    private lateinit var backConfirmDialog:AlertDialog2
    /**
     * Built in initView together with backConfirmDialog; clickReset and clickBack touch these
     * lateinit dialogs, so they fail if called before initView.
     */
    private lateinit var resetConfirmDialog:AlertDialog2
    /**
     * Kept so that each new nickname toast cancels the one still on screen instead of queueing
     * behind it.
     */
    private var toast:Toast? = null
    private val repackPageBinding = rootBinding.repackPageLayout
    //endregion

    //region Cache
    private var carLoadObserver:Observer<Int>? = null
    /**
     * Assigned only by observeSwitchPage; while it is null, onDestroy skips removing it.
     */
    private var switchPageObserver:Observer<Int>? = null
    /**
     * Replaced every time loadRepackOptionPanel runs and set to null when a repack data request
     * fails; while it is null, both compare functions return 0 and a save fails after the upload.
     */
    private var repackCallback:LuxuryCarListener? = null
    /**
     * The in-flight repack data request; requestRepackData disposes it before starting another.
     */
    private var requestDisposable:Disposable? = null
    /**
     * The snapshot-to-file pipeline started by clickSave; a second save disposes the previous one
     * first.
     */
    private var captureDisposable:Disposable? = null
    private var funcDescDisposable:Disposable? = null
    /**
     * A single instance, so the remove-then-add in loadRepackOptionPanel never registers the
     * listener twice when panels are rebuilt.
     */
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener(){
        override fun onPageSelected(position:Int) {
            selectRepackOption(position)
        }
    }
    /**
     * Shared by the sound option, the sound tab and the visibility handlers; each of them resets
     * it before any new playback.
     */
    private val audioPlayer = DownloadPlayer().setListener(StateListener())
    /**
     * Keyed by the sale id as a string and never evicted, so returning to a car whose data is
     * already here skips the network request.
     */
    private val repackDataCache = ConcurrentHashMap<String,LuxuryCarRepackData>()//改装数据本地没有过期时间
    /**
     * One adapter reused for every car; loadRepackOptionPanel rebinds it with the new callback.
     */
    private val pagerAdapter = RepackOptionPagerAdapter()
    //endregion

    //region 点击重置
    /**
     * 重置仅恢复至打开改装面板时的状态
     */
    private fun clickReset() {
        // The count ranges from 0 to 5. For example, changing only the colour and the signature
        // gives 2, which restores the initial selections at once, while changing three items opens
        // the confirmation dialog.
        Logger.info(RepackPageTag.getTag(),"clickReset().")
        val count = compareWithInitCarParamInfo()
        // Zero also covers a missing callback or missing repack data, because the compare function
        // returns 0 in those cases.
        if(count <= 0){
            return
        }
        if(count in 1..2){//只有一两项不一致时直接恢复，不需要弹框询问
            pagerAdapter.applyInitialSelections()
        }else{
            if (!resetConfirmDialog.isShowing) resetConfirmDialog.show()
        }
    }
    //endregion

    //region 点击保存
    /**
     * 客户端直接获取绘制场景的bitmap
     */
    private fun clickSave() {
        // A null loaded id becomes 0, and this is rejected just below, together with any negative
        // id.
        val saleId = fragment.loadedCarSaleId.value?:0
        Logger.info(RepackPageTag.getTag(),"clickSave($saleId).")
        if(saleId <= 0){
            return
        }
        LuxuryCarStatistics.reportClick9()

        // The environment model supplies the screenshot camera name; without it the save stops
        // before any progress UI appears.
        val envModel = LuxuryCarResourceUtil.getEnvModel() ?: return

        // Cancels a previous snapshot pipeline that is still writing, so that only the latest tap
        // goes on to upload.
        RxUtils.disposeAll(captureDisposable)
        // Progress is shown before the asynchronous capture, and every later branch ends in
        // onSaveSuccess or onSaveFailure, which replace it.
        onSaveBegin()
        // Only the node named car_glb is captured, seen through the environment's screenshot
        // camera; the callback receives null when no bitmap could be made.
        rootBinding.c3dTextureLayout.c3dTextureView.modelController.captureSnapshot(arrayOf("car_glb"),envModel.screenshotCameraName) {
            if(it == null){
                Logger.info(RepackPageTag.getTag(),"captureSnapshot($saleId), bitmap is null.")
                onSaveFailure()
                return@captureSnapshot
            }
            Logger.info(RepackPageTag.getTag(),"captureSnapshot($saleId), bitmap h=${it.height}, w=${it.width}.")
            // Runs off the main thread: the capture is scaled with ImageUtil.resizeBitmap(it, 500,
            // 540), the original is recycled, and the scaled copy is written to the temporary
            // share path, which becomes the emitted value.
            captureDisposable = RxUtils.singleOnIo {
                val scaledBitmap = ImageUtil.resizeBitmap(it,500,540)
                // After this only the scaled copy is used, so the full-size capture can be freed
                // right away.
                if(!it.isRecycled) it.recycle()
                val captureFilePath = ShareUtil.getTempSharePath()
                // An empty path throws, which sends the chain to the error consumer below and so
                // to onSaveFailure.
                if(!StringUtils.isNotEmpty(captureFilePath)){
                    throw IllegalStateException("captureFilePath is empty.")
                }
                ImageUtil.saveBitmap(scaledBitmap, captureFilePath)
                captureFilePath
            }.subscribe({
                // Uploads the saved file; on success the callback receives the uploaded icon
                // string, which the save request sends as icon.
                FileUploadLauncher.startUpload(it , "", object : FileUploadLauncher.UploadCallback {

                    override fun onFailed(errorType:Int) {
                        Logger.info(RepackPageTag.getTag(),"capture onUploadFail, errorType:%s", errorType)
                        onSaveFailure()
                    }

                    override fun onSuccess(icon:String?) {
                        Logger.info(RepackPageTag.getTag(),"save onUploadSuccess:%s",icon)
                        // An empty icon string is handled like a failed upload, using -1 as its
                        // error type.
                        if(StringUtils.isEmpty(icon)){
                            onFailed(-1);return
                        }
                        // This copies the values at upload-success time, so edits made while the
                        // request is in flight do not change what is sent. Without a callback (no
                        // repack data for this car) the save counts as failed.
                        val info = repackCallback?.currentParamInfo?.copy()?:return onFailed(-1)
                        Logger.info(RepackPageTag.getTag(),"save info:%s",info)
                        // Sends the sale id, the five edited values and the uploaded icon; the
                        // response goes through codeResponseMapper, stops when the fragment
                        // reaches its end, and is observed on the main thread.
                        TcpRxHelper.requestWithParams(42550,4, TcpRxHelper.mapOf(
                                "saleid", saleId,
                                "color", info.color,
                                "pic_id", info.picId,
                                "head_id", info.headId,
                                "audio_id", info.audioId,
                                "icon", icon,
                                "sign", info.sign
                        )).flatMap (RxJsonUtils.codeResponseMapper())
                                .compose(fragment.bindToEnd2())
                                .compose(RxTransformers.getIoMainTransformer())
                                .subscribe(object : NoErrorConsumer<JSONObject>(){

                                    override fun onNext(jsonObject:JSONObject) {
                                        Logger.info(RepackPageTag.getTag(),"requestRepackSave, onNext:%s",jsonObject.toString())
                                        // Only a response whose code is 0 counts as saved; any
                                        // other code shows the failure state.
                                        if (jsonObject.optInt("code") == 0) {
                                            onSaveSuccess()
                                        }else{
                                            onSaveFailure()
                                        }
                                    }

                                    override fun onError(e:Throwable) {
                                        Logger.warn(RepackPageTag.getTag(),"requestRepackSave, onError:%s",e)
                                        onSaveFailure()
                                    }
                                })
                    }
                })
            },{
                Logger.warn(RepackPageTag.getTag(),"capture error",it)
                onSaveFailure()
            })
        }
    }
    //endregion

    //region 遍历比较实时的改装参数与初始的改装参数
    private fun compareWithInitCarParamInfo(): Int {
        // Measures how far the live edits are from the initial values held in the repack data.
        // Colours are compared after ColorUtil.parseColor with 0 as its second argument, not as
        // raw strings; the other four fields are compared directly.
        Logger.info(RepackPageTag.getTag(),"compareWithInitCarParamInfo")
        // Returns 0 when there is no callback or no cached repack data, so reset then does
        // nothing.
        val info = repackCallback?.currentParamInfo ?: return 0
        val repackData = repackCallback?.getRepackData() ?: return 0

        var count = 0
        if (ColorUtil.parseColor(info.color, 0) != ColorUtil.parseColor(repackData.initColor, 0)) count++
        if (info.picId != repackData.initTextureId) count++
        if (info.headId != repackData.initAvatarId) count++
        if (info.audioId != repackData.initSoundId) count++
        if (info.sign != repackData.initSignature) count++
        Logger.info(RepackPageTag.getTag(),"compareWithOriginCarParamInfo, diffCount=$count")
        return count
    }
    //endregion

    //region 遍历比较实时的改装参数与外部首次进入时候的改装参数
    private fun compareWithOriginCarParamInfo(): Int {
        // The baseline here is getParamInfo, which asks the controller for the car's model each
        // time. currentParamInfo is the copy taken when the callback was built, so the count shows
        // the edits made since the panel was loaded.
        Logger.info(RepackPageTag.getTag(),"compareWithOriginCarParamInfo")
        val originInfo = repackCallback?.getParamInfo() ?: return 0
        val info = repackCallback?.currentParamInfo ?: return 0

        var count = 0
        if (ColorUtil.parseColor(info.color, 0) != ColorUtil.parseColor(originInfo.color, 0)) count++
        if (info.picId != originInfo.picId) count++
        if (info.headId != originInfo.headId) count++
        if (info.audioId != originInfo.audioId) count++
        if (info.sign != originInfo.sign) count++
        Logger.info(RepackPageTag.getTag(),"compareWithOriginCarParamInfo, diffCount=$count")
        return count
    }
    //endregion

    //region 隐藏功能描述
    private fun hideFunctionDesc() {
        // Also the timer target of showFunctionDesc and the handler of the listener's onReset.
        repackPageBinding.layoutContainer.visibility = View.GONE
    }
    //endregion

    //region 二级页面可见
    private fun onVisible() {
        Logger.info(RepackPageTag.getTag(),"onVisible")
        // Starts performance tracking under the key repack, which onInvisible finishes with the
        // same key.
        repackPageBinding.viewPager.currentItem = 0//重置为默认页
        LuxuryCarPerformanceManager.getInstance().start("repack",rootBinding.c3dTextureLayout.c3dTextureView)
    }
    //endregion

    //region 二级页面不可见
    private fun onInvisible() {
        Logger.info(RepackPageTag.getTag(),"onInvisible")
        // Hides any leftover save status panel and stops sound preview when the page is left or
        // destroyed.
        repackPageBinding.rightPanel.visibility = View.GONE
        LuxuryCarPerformanceManager.getInstance().finish("repack")
        audioPlayer.reset()
    }
    //endregion

    //region 开始保存
    private fun onSaveBegin() {
        Logger.info(RepackPageTag.getTag(),"onSaveBegin")
        // Without a context nothing changes, not even the progress text.
        val context = fragment.context?:return
        repackPageBinding.rightPanel.visibility = View.VISIBLE
        repackPageBinding.loadingView.visibility = View.VISIBLE
        repackPageBinding.ivArrow.visibility = View.GONE
        repackPageBinding.ivBadge.visibility = View.GONE
        repackPageBinding.tvPrice.text = "改装保存中"
        val rightTransAnim = AnimationUtils.loadAnimation(context, R.anim.right_trans_in)
        repackPageBinding.rightPanel.startAnimation(rightTransAnim)
    }
    //endregion

    //region 保存失败
    private fun onSaveFailure() {
        Logger.info(RepackPageTag.getTag(),"onSaveFailure")
        // Shows the failure badge and text, then after 2 seconds slides the panel out; it is set
        // to GONE only when that animation ends.
        val context = fragment.context?:return
        repackPageBinding.rightPanel.visibility = View.VISIBLE
        repackPageBinding.loadingView.visibility = View.GONE
        repackPageBinding.ivArrow.visibility = View.GONE
        repackPageBinding.ivBadge.visibility = View.VISIBLE
        repackPageBinding.tvPrice.text = "改装保存失败，请重试"
        val rightTransAnim2 = AnimationUtils.loadAnimation(context, R.anim.right_trans_out)
        rightTransAnim2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {}

            override fun onAnimationEnd(p0: Animation?) {
                repackPageBinding.rightPanel.visibility = View.GONE
            }

            override fun onAnimationRepeat(p0: Animation?) {}

        })
        repackPageBinding.rightPanel.postDelayed({
            repackPageBinding.rightPanel.startAnimation(rightTransAnim2)
        }, 2_000)
    }
    //endregion

    //region 保存成功
    private fun onSaveSuccess() {
        // The arrow replaces the spinner; 500 ms later clickBack(true) leaves the page without the
        // unsaved-changes check.
        Logger.info(RepackPageTag.getTag(),"onSaveSuccess")
        repackPageBinding.rightPanel.visibility = View.VISIBLE
        repackPageBinding.loadingView.visibility = View.GONE
        repackPageBinding.ivArrow.visibility = View.VISIBLE
        repackPageBinding.ivBadge.visibility = View.GONE
        repackPageBinding.tvPrice.text = "改装保存成功"
        repackPageBinding.rightPanel.postDelayed({clickBack(true) }, 500)
    }
    //endregion

    //region 加载成功
    /**
     * 加载成功
     */
    private fun onCarLoaded(saleId: Int) {
        Logger.info(RepackPageTag.getTag(),"car($saleId) loaded, update repack panel")
        // Each loaded sale id, including the same id arriving again, goes through the
        // cache-or-request path.
        requestRepackData(saleId)
    }
    //endregion

    //region 显示改装面板
    private fun loadRepackOptionPanel(saleId: Int) {
        Logger.info(RepackPageTag.getTag(),"loadRepackOptionPanel($saleId)")
        // A new callback means a new copy of the car model, so the baseline for
        // compareWithOriginCarParamInfo is reset each time the panel loads.
        repackCallback = newRepackCallback(saleId)
        pagerAdapter.bindOptions(fragment.context,repackCallback)
        repackPageBinding.viewPager.adapter = pagerAdapter
        // Setting the limit to the page count keeps every option page alive while the user
        // switches tabs.
        repackPageBinding.viewPager.offscreenPageLimit = pagerAdapter.count
        repackPageBinding.tabStrip.setViewPager(repackPageBinding.viewPager)
        // Removing first keeps exactly one registration of pageChangeListener across repeated
        // loads.
        repackPageBinding.viewPager.removeOnPageChangeListener(pageChangeListener)
        repackPageBinding.viewPager.addOnPageChangeListener(pageChangeListener)
        // Runs last, after the adapter is bound to the new callback and attached to the pager.
        pagerAdapter.applyCurrentSelections()
    }
    //endregion

    //region 创建改装面板的回调
    private fun newRepackCallback(saleId: Int): LuxuryCarListener {
        // When the controller or the car model is missing, carModel stays null and every change
        // handler below returns without doing anything.
        val controller = RoomController.getController(LuxuryCarController::class.java)

        //拷贝一份，避免修改实时值时改动初始值
        val carModel = controller?.getLuxuryCarModel(saleId)?.let {
            it.copy()
        }
        return object : LuxuryCarListener {
            /**
             * Always returns the same copy captured above; the handlers write the user's edits
             * into it.
             */
            override fun getCurrentParamInfo():CarParamInfo? = carModel

            /**
             * Looked up again on every call rather than captured, so it reflects the controller's
             * current model.
             */
            override fun getParamInfo():CarParamInfo? =
                RoomController.getController(LuxuryCarController::class.java)?.getLuxuryCarModel(saleId)

            override fun getResModel():LuxuryCarResModel? = LuxuryCarResourceUtil.getResModel(saleId)

            /**
             * Read from the cache at call time, so data that arrives later is seen by later calls.
             */
            override fun getRepackData():LuxuryCarRepackData? = repackDataCache[saleId.toString()]

            override fun onSelectedCar(leftTimeInSecond:Long, desc:String?) {
                Logger.info(RepackPageTag.getTag(),"onFunctionDescShow, leftTimeInSecond=$leftTimeInSecond, desc=$desc")
                showFunctionDesc(leftTimeInSecond,desc)
            }

            override fun onReset() {
                Logger.info(RepackPageTag.getTag(),"onFunctionDescHide")
                hideFunctionDesc()
            }

            /**
             * 弹出提示
             */
            override fun onCarNameChanged(nickname: String?) {

                // A null or empty nickname shows no toast.
                if (nickname.isNullOrEmpty()) {
                    return
                }
                toast?.cancel()
                toast = Toast.makeText(fragment.context,nickname,Toast.LENGTH_SHORT)
                toast?.show()
            }

            /**
             * 喷漆
             */
            override fun onColorChanged(rgbColor: Int, hsvColor: FloatArray) {
                Logger.info(RepackPageTag.getTag(),"onColorChanged, rgbColor=$rgbColor, hsvColor=$hsvColor")
                // An rgbColor of 0 restores the initial colour string (or an empty string when
                // there is no repack data) and sets the hue offset of every color material to 0.
                val carModel = currentParamInfo ?: return
                if (rgbColor == 0) {
                    carModel.color = getRepackData()?.initColor?:""
                    getResModel()?.repackModel?.getMaterialName("color")?.forEach {
                        rootBinding.c3dTextureLayout.c3dTextureView.modelController.setMaterialColorHueOffset(it, 0f)
                    }
                } else {
                    // For a real colour, the offset is the chosen hue scaled to 0..1 minus the
                    // model's base value hsvColor[0]; for example, a hue of 180 with a base of 0.1
                    // gives 0.5 - 0.1 = 0.4.
                    carModel.color = ColorUtil.toHexString(rgbColor, true)
                    getResModel()?.repackModel?.let { repackData ->
                        val offset = repackData.hsvColor[0]
                        repackData.getMaterialName("color")?.forEach {
                            rootBinding.c3dTextureLayout.c3dTextureView.modelController.setMaterialColorHueOffset(it, hsvColor[0] / 360f - offset)
                        }
                    }
                }
            }

            /**
             * 签名
             */
            override fun onCarIconChanged(signature: String?) {
                Logger.info(RepackPageTag.getTag(),"onSignatureChanged, signature=$signature")
                val carModel = currentParamInfo ?: return

                // A null signature is stored as an empty string, but the rendering below uses the
                // fixed placeholder text for both null and empty.
                carModel.sign = signature?:""
                val sign = if (signature?.isEmpty() != false) "888888" else signature
                // The same 512 by 512 text texture is applied to every material registered under
                // sign; without a resource model only the stored value changes.
                getResModel()?.repackModel?.getMaterialName("sign")?.let { materials->
                    val text = TextInfo.Builder()
                        .text(sign)
                        .width(512)
                        .height(512)
                        .padding(20, 190)
                        .textColor(android.graphics.Color.BLACK)
                        .backgroundColor(-732672)
                        .bold(TextInfo.Bold.EXTREME)
                        .build()
                    materials.forEach {
                        rootBinding.c3dTextureLayout.c3dTextureView.modelController.setMaterialText(it, text)
                    }

                }

            }

            /**
             * 头像
             */
            override fun onBitmapUpdated(headId: Int, bitmap: Bitmap?) {
                Logger.info(RepackPageTag.getTag(),"onAvatarChanged, id=$headId, bitmap=${bitmap?.byteCount}")
                val carModel = currentParamInfo ?: return

                // The id is stored even when the bitmap is null, in which case the 3D model keeps
                // its current avatar.
                carModel.headId = headId

                if (bitmap == null) {
                    return
                }

                getResModel()?.repackModel?.getMaterialName("avatar")?.forEach {
                    // Each avatar material gets its own CTexture built from the same bitmap.
                    rootBinding.c3dTextureLayout.c3dTextureView.modelController.setMaterialImage(it, CTexture(bitmap)) {}
                }
            }

            /**
             * 音效
             */
            override fun onEffectUpdated(audioId: Int, audioUrl: String?, userClick: Boolean) {
                Logger.info(RepackPageTag.getTag(),"onSoundChanged, resId=$audioId, res=$audioUrl isClick=${userClick}")
                val carModel = currentParamInfo ?: return
                // The URL is stored so that the sound tab can replay it when selected; the player
                // is reset on every change.
                carModel.audioId = audioId
                carModel.audioUrl = audioUrl
                audioPlayer.reset()
                // Sound plays only when the user chose the option and the URL is not empty, so
                // values restored by the adapter stay silent.
                if(userClick && !audioUrl.isNullOrEmpty()){
                    audioPlayer.play(audioUrl)
                }
            }

            /**
             * 贴纸
             */
            override fun onBitmapLoaded(picId: Int, bitmap: Bitmap?) {
                Logger.info(RepackPageTag.getTag(),"onTextureChanged, id=$picId, bitmap=${bitmap?.byteCount}")
                val carModel = currentParamInfo ?: return
                // A null bitmap replaces every texture material with a 1 by 1 text texture whose
                // background colour is 0, instead of leaving the previous sticker.
                carModel.picId = picId
                if (bitmap == null) {
                    getResModel()?.repackModel?.getMaterialName("texture")?.forEach {
                        //这里需要一个透明的贴图，避免受基础贴图的颜色影响
                        rootBinding.c3dTextureLayout.c3dTextureView.modelController.setMaterialText(it, TextInfo.Builder()
                                .text(" ")
                                .width(1)
                                .height(1)
                                .backgroundColor(0)
                                .build())
                    }
                    return
                }

                getResModel()?.repackModel?.getMaterialName("texture")?.forEach {
                    rootBinding.c3dTextureLayout.c3dTextureView.modelController.setMaterialImage(it, CTexture(bitmap)) {}
                }
            }
        }
    }
    //endregion

    //region 请求改装数据
    private fun requestRepackData(saleId:Int) {
        // Any earlier request is disposed first, so a slow reply for a previous car cannot arrive
        // after this one.
        Logger.info(RepackPageTag.getTag(),"requestRepackData, saleid:%s",saleId);
        RxUtils.disposeAll(requestDisposable)
        // A cache hit builds the panel synchronously, with no request.
        if(repackDataCache[saleId.toString()] != null){
            Logger.info(RepackPageTag.getTag(),"already contains $saleId's repackData, also contains${repackDataCache.keys.toString()}")
            loadRepackOptionPanel(saleId)//直接用缓存的资源显示界面
        }else{
            Logger.info(RepackPageTag.getTag(),"not contains $saleId's repackData yet, requesting...")
            //没有的话去请求资源
            requestDisposable = TcpRxHelper.requestWithParams(42550,3, TcpRxHelper.mapOf("saleid", saleId))
                .flatMap(RxJsonUtils.codeResponseMapper())
                .map(RxJsonUtils.modelMapper(LuxuryCarRepackData::class.java))
                .compose(fragment.bindToEnd2())
                .compose(RxTransformers.getIoMainTransformer())
                .subscribe({
                    onRepackDataReceived(saleId, it)
                },{
                    onRepackDataError(saleId, it)
                })
        }
    }

    private fun onRepackDataReceived(saleId:Int,data:LuxuryCarRepackData) {
        Logger.info(RepackPageTag.getTag(),"requestRepackData, onNext:%s", data.toString())
        // Cached even when the user has moved to another car, so a later return to this car uses
        // the cache.
        repackDataCache[saleId.toString()] = data

        //异步回调返回时当前车辆可能已经变化，需要判断一下
        val currentSaleId = fragment.saleId.value
        // Compared with fragment.saleId rather than loadedCarSaleId; a null or different id leaves
        // the panel as it is.
        if(currentSaleId != null && currentSaleId == saleId){
            loadRepackOptionPanel(saleId)
        }
    }

    private fun onRepackDataError(saleId: Int, e: Throwable) {
        Logger.warn(RepackPageTag.getTag(),"requestRepackData($saleId) error",e)
        // Clearing the callback makes reset and back see zero differences, and a save fails after
        // its upload.
        repackCallback = null
    }
    //endregion

    //region 选择某个改装
    private fun selectRepackOption(position: Int = 0) {
        Logger.info(RepackPageTag.getTag(),"selectRepackOption, position=$position")
        // A position at or past the page count is ignored.
        if (position >= pagerAdapter.count) {
            return
        }
        val title = pagerAdapter.getPageTitle(position)
        Logger.info(RepackPageTag.getTag(),"selectRepackOption, title=$title")
        val resModel = LuxuryCarResourceUtil.getEnvModel()?:return
        // The tab title chooses the scene key; an unknown title gives null, and then nothing below
        // runs.
        val sceneData = when (title) {
            "喷漆" -> resModel.getSceneModel("color")
            "贴纸" -> resModel.getSceneModel("texture")
            "头像" -> resModel.getSceneModel("avatar")
            "音效" -> resModel.getSceneModel("sound")
            "签名" -> resModel.getSceneModel("sign")
            else -> null
        }
        if (sceneData != null) {
            val player = rootBinding.c3dTextureLayout.c3dTextureView
            // Audio and all running animations are stopped first, so the previous tab's scene does
            // not overlap the new one.
            audioPlayer.reset()
            player.modelController.stopAllAnimation()
            sceneData.animations?.forEach {
                player.modelController.startAnimation(it.animKey, it.isLoop)
            }
            sceneData.cameraName?.let {
                player.modelController.setCamera(it)
            }
            // The paint tab calls resetCamera after setCamera; clickBack skips its own camera
            // reset on this tab.
            if (title == "喷漆") {
                player.modelController.resetCamera()
            } else if (title == "音效") {
                // Opening the sound tab replays the currently chosen sound, if one has a URL.
                val url = repackCallback?.currentParamInfo?.audioUrl
                if(!url.isNullOrEmpty()){
                    audioPlayer.play(url)
                }
            }
            // The function description stays visible only on the sticker and sound tabs.
            if (title != "贴纸" && title != "音效") {
                hideFunctionDesc()
            }
        }
    }
    //endregion

    //region 功能描述
    private fun showFunctionDesc(endTimeInSeconds: Long, desc: String?) {
        // The old description and its hide timer are cleared first, so only the latest description
        // is shown, for a full 5 seconds.
        hideFunctionDesc()
        RxUtils.disposeAll(funcDescDisposable)
        val title = pagerAdapter.getPageTitle(repackPageBinding.viewPager.currentItem)
        // Only the sticker or sound tab, or a null title, goes on to show the description.
        if (title != null && title != "贴纸" && title != "音效") {
            return
        }
        // Worked example: a negative end time shows the permanent label, 0 shows no subtitle, an
        // end time already passed shows 0 days, and otherwise the value is whole days left plus
        // one; for example, 1 second or 86,399 seconds left both show 1 day, and 86,400 seconds
        // shows 2 days.
        val currentTime = System.currentTimeMillis() / 1000
        val subtitle = when {
            endTimeInSeconds < 0 -> "永久"
            endTimeInSeconds == 0L -> ""
            endTimeInSeconds in 1..currentTime -> "0天"
            else -> "${(endTimeInSeconds - currentTime) / (24 * 3600) + 1}天"
        }
        repackPageBinding.layoutContainer.visibility = View.VISIBLE
        if (subtitle.isNotEmpty()) {
            repackPageBinding.tvSubtitle.visibility = View.VISIBLE
            repackPageBinding.tvSubtitle.text = subtitle
        } else {
            repackPageBinding.tvSubtitle.visibility = View.GONE
        }

        if (!desc.isNullOrEmpty()) {
            repackPageBinding.tvTitle.visibility = View.VISIBLE
            repackPageBinding.tvTitle.text = desc
        } else {
            repackPageBinding.tvTitle.visibility = View.GONE
        }
        // Hides the description after 5 seconds; the timer ends with the fragment.
        funcDescDisposable = h.timer(5, TimeUnit.SECONDS)
                .compose(RxTransformers.getIoMainTransformer())
                .compose(fragment.bindToEnd2())
                .subscribe { hideFunctionDescDelayed(it) }
    }

    /**
     * The timer's tick value is not used.
     */
    private fun hideFunctionDescDelayed(it: Long?) {
        hideFunctionDesc()
    }
    //endregion

    //----------------------------------class----------------------------------
    //region 播放状态监听
    private class StateListener: PlayerCallback {
        /**
         * Posts a LuxuryCarStateEvent whose flag is true only when the player state equals 11,
         * tagged with 3 as a short.
         */
        override fun onStateChanged(state:Int) {
            LuxuryCarStateEvent(state == 11,3.toShort()).post()
        }
    }
    //endregion

    //----------------------------------public----------------------------------
    //region initView
    fun initView(){
        // Needs the fragment attached, because both dialogs are built with fragment.context!!.
        Logger.info(RepackPageTag.getTag(),"initView")
        repackPageBinding.ivIcon.setOnClickListener(object:DebouncedOnClickListener(){
            override fun onViewClick(viewM: View?) {
                // Passing false lets clickBack show the unsaved-changes dialog.
                clickBack(false)
            }
        })
        repackPageBinding.leftPanel.setOnClickListener(object:DebouncedOnClickListener(){
            override fun onViewClick(viewM: View?) {
                clickReset()
            }
        })
        repackPageBinding.tvCount.setOnClickListener(object:DebouncedOnClickListener(){
            override fun onViewClick(viewM: View?) {
                clickSave()
            }
        })
        // Confirming back applies the current selections and then calls clickBack(true), so the
        // comparison is skipped and the dialog does not reopen.
        backConfirmDialog = AlertDialog2.AlertDialogBuilder(fragment.context!!)
            .setMessageText("当前有未保存的改装操作，确认要返回吗？")
            .setNegativeText("取消")
            .setPositiveText("确定")
            .setPositiveDismissListener(object : ActionDialog.ButtonActionListener {
                override fun onButtonAction(dialog:ActionDialog, buttonAction:ActionDialog.ButtonAction) {
                    pagerAdapter.applyCurrentSelections()
                    clickBack(true)
                }
            })
            .build()
        resetConfirmDialog = AlertDialog2.AlertDialogBuilder(fragment.context!!)
            .setMessageText("确认要恢复改装前的状态吗？")
            .setNegativeText("取消")
            .setPositiveText("确定")
            .setPositiveDismissListener(object : ActionDialog.ButtonActionListener {
                override fun onButtonAction(dialog:ActionDialog, buttonAction:ActionDialog.ButtonAction) {
                    // Confirming reset restores the selections that were in place when the panel
                    // opened.
                    pagerAdapter.applyInitialSelections()
                }
            })
            .build()

        repackPageBinding.tabStrip.setTabCreator(DefaultTabCreator(16, true, -3934723, 14, false, -1))
        repackPageBinding.tabStrip.setTabIndicatorDrawer(TabIndicatorDrawer(-3934723, DensityUtil.dpIntToPx(19), DensityUtil.dpIntToPx(2)))
        // Attached here with no options bound yet; loadRepackOptionPanel attaches it again once a
        // car's data is ready.
        repackPageBinding.viewPager.adapter = pagerAdapter
        repackPageBinding.viewPager.offscreenPageLimit = pagerAdapter.count
        // Bound to the fragment's lifecycle; every sale id it emits starts onCarLoaded.
        carLoadObserver = Observer<Int> {
            onCarLoaded(it)
        }.apply {
            fragment.loadedCarSaleId.observe(fragment, this)
        }
    }
    //endregion

    //region onDestroy
    fun onDestroy(){
        Logger.info(RepackPageTag.getTag(),"onDestroy")
        // Calls onInvisible first, so performance tracking ends and audio stops even if the page
        // is still showing.
        onInvisible()
        carLoadObserver?.let { fragment.loadedCarSaleId.removeObserver(it) }
        switchPageObserver?.let { fragment.page.removeObserver(it) }
        RxUtils.disposeAll(requestDisposable,captureDisposable)
        audioPlayer.release()
        pagerAdapter.releaseAll()
    }
    //endregion

    //region onEnterAnim
    fun onEnterAnim(finish:Boolean){
        Logger.info(RepackPageTag.getTag(),"onEnterAnim, isFinish=" + finish)
        // The save button is enabled, and the divider hidden, only once the enter animation
        // reports that it has finished.
        if(finish){
            repackPageBinding.divider.visibility = View.GONE
            repackPageBinding.tvCount.isEnabled = true
        }
    }
    //endregion

    fun observeSwitchPage() {
        // Edge-triggered on page 2: for example, the sequence 0, 2, 2, 1 calls onVisible once, at
        // the first 2, and onInvisible once, at the 1.
        switchPageObserver = object : Observer<Int> {
            private var initialized = false
            override fun onChanged(it: Int?) {
                Logger.info(RepackPageTag.getTag(),"switch page:" + it)
                if (it != null && it == 2 && !initialized) {
                    initialized = true
                    onVisible()
                } else if ((it == null || it != 2) && initialized) {
                    initialized = false
                    onInvisible()
                }
            }
        }.apply {
            fragment.page.observe(fragment, this)
        }
    }

    //region 返回点击
    fun clickBack(skipDialog: Boolean) {
        Logger.info(RepackPageTag.getTag(),"clickBack($skipDialog).")

        // With unsaved differences from the loaded state, back asks for confirmation; confirming
        // comes back through here with skipDialog set to true.
        if (!skipDialog && compareWithOriginCarParamInfo() > 0) {
            if (!backConfirmDialog.isShowing) backConfirmDialog.show()
        } else {
            // The camera is reset unless the current tab is paint, which already called
            // resetCamera when it was selected.
            if (pagerAdapter.getPageTitle(repackPageBinding.viewPager.currentItem) != "喷漆") {
                rootBinding.c3dTextureLayout.c3dTextureView.modelController.resetCamera()
            }
            // Page 0 makes the switch-page observer call onInvisible, if it had made this page
            // visible.
            fragment.setPage(0)
        }
    }
    //endregion

    //----------------------------------class----------------------------------
    //region 改装面板的tab item的底下的指示器
    class TabIndicatorDrawer(color: Int, width: Int, height: Int) : IndicatorDrawer(color, width, height)
    //endregion
}
