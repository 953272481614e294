/*
 * A custom View that lets the user draw strokes over a preset pattern and stamps the selected
 * gift's image at every point. Touch positions are shifted by the canvas offsets and passed to
 * DiyGiftHelper's startLine, addPointToLine and endLine calls. The points the helper returns are
 * appended to userPaths and drawn on top of presetPaths. The gift and preset arrive as EventBus
 * events, which are received only while the view is attached. The helper's count and undo
 * callbacks feed two BehaviorSubjects, and reaching upgradeNum swaps in the upgrade brush image.
 */
package com.netease.cc.gift.diy

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import cc.netease.com.componentgift.R
import com.netease.cc.activity.channel.common.model.GiftModel
import com.netease.cc.common.log.Logger
import com.netease.cc.imgloader.utils.BaseImgUtils
import com.netease.cc.mp.sdk.diygift.DiyGiftHelper
import com.netease.cc.mp.sdk.diygift.model.CCDiyPoint
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.RxUtils
import com.netease.cc.util.ToastUtil
import io.reactivex.subjects.BehaviorSubject
import kotlin.jvm.JvmOverloads
import kotlin.math.max
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.util6.ResHelper

@Suppress("MemberVisibilityCanBePrivate")
class GiftDiyPanelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), DiyGiftHelper.Callback {

    companion object {
        private const val TAG = "GiftDiyPanelView"

        /**
         * Uses a bundled default drawable when the URL yields no bitmap, then scales evenly so the
         * longer side equals brushSize. For example, a 200x100 image with brushSize 50 gets scale
         * 0.25 and becomes 50x25.
         */
        private fun loadScaledBitmap(picUrl: String, panelView: GiftDiyPanelView): Bitmap {
            val sourceBitmap = BaseImgUtils.loadBitmap(picUrl)
                ?: BitmapFactory.decodeResource(ResHelper.getResources2(), R.drawable.ic_diy_gift_default)
            val srcWidth = sourceBitmap.width
            val srcHeight = sourceBitmap.height
            val scaleF = panelView.brushSize / max(srcWidth, srcHeight)
            return Bitmap.createBitmap(sourceBitmap, 0, 0, srcWidth, srcHeight, Matrix().apply {
                postScale(scaleF, scaleF)
            }, true)
        }
    }

    /**
     * UI-space points of the current preset pattern. They are rebuilt from
     * DiyGiftHelper.getUILines on each preset change and drawn beneath the user strokes.
     */
    private val presetPaths = arrayListOf<ArrayList<CCDiyPoint>>()

    /**
     * Holds one list per stroke, and a list's index is the line index given to DiyGiftHelper.
     * Adding and removing must therefore stay in step with the helper's own lines.
     */
    private val userPaths = arrayListOf<ArrayList<CCDiyPoint>>()

    /**
     * Holds the points returned by the latest helper call, which are waiting to be appended to the
     * current stroke. Empty means there is nothing new to draw.
     */
    private var lastPoints: Array<CCDiyPoint> = emptyArray()

    // <礼物名, bitmap>
    private val bitmapCache = HashMap<String, Bitmap>(1)
    /**
     * The brush image being stamped. It stays null until loadPreview succeeds, and while it is
     * null onTouchEvent ignores input.
     */
    private var bitmap: Bitmap? = null
    private var brushSize = 0F

    // 画布偏移量，用于修正画笔位置
    private var offsetX = 0F
    private var offsetY = 0F

    // 画布有效区域边界
    private var boundRight = 0F // x
    private var boundBottom = 0F // y

    var selectedPreset: GiftDiyPresetShape? = null
    var selectedGift: GiftModel? = null
        private set

    private var upgrade = false // 是否达到升级礼物消耗点数标准
    private var upgradeNum //达到升级礼物所需的礼物数量
            = 0

    private var drawingStarted = false // 是否开始绘制
    enum class Action { START, MOVE, END }
    /**
     * The state left by the previous touch event. END means no stroke is open, so the next MOVE
     * starts a new one.
     */
    private var touchAction: Action = Action.END // 触摸动作，下一个的START、MOVE、END

    // 礼物数量，用于判断是否达到升级礼物的标准
    val giftNumSubject = BehaviorSubject.createDefault(0)

    /**
     * Starts at false. onCanCancelLineCallback emits only when the value actually changes.
     */
    val undoSubject = BehaviorSubject.createDefault(false)

    val minGiftNum = 10 // 至少10个
    val maxGiftNum = 100

    /**
     * Created once and reused, so repeated undos show the same toast instead of stacking new ones.
     */
    private var undoToast = Toast.makeText(context, "撤销成功", Toast.LENGTH_SHORT)

    /**
     * The upgrade toast appears only when the count crosses from below upgradeNum to at or above
     * it. If the count later drops below the threshold, for example after an undo, the normal
     * brush image is restored.
     */
    override fun onPointNumberCallback(num: Int) {
        if (num >= upgradeNum && giftNumSubject.value ?: 0 < upgradeNum) ToastUtil.showToast(context, "消耗【${selectedGift?.NAME}】满66个，恭喜升级为高级笔刷", Toast.LENGTH_SHORT)
        giftNumSubject.onNext(num)

        if (upgrade && num < upgradeNum) {
            upgrade = false
            loadPreview()
        }
    }

    override fun onCanCancelLineCallback(canUndo: Boolean) {
        if ((undoSubject.value ?: false) != canUndo) undoSubject.onNext(canUndo)
    }

    /**
     * The URL and cache key both depend on upgrade, and the upgraded image is cached under the
     * gift name plus "-upgrade". A cached bitmap that has not been recycled is applied at once;
     * otherwise the image is loaded on an IO thread.
     */
    private fun loadPreview() {
        if (brushSize <= 0) return
        val picUrl = if (!upgrade) selectedGift?.PIC_URL else selectedGift?.diy_upgrade_pic
        if (null == picUrl) return
        val key = if (!upgrade) selectedGift?.NAME else "${selectedGift?.NAME}-upgrade"
        if (null == key) return
        bitmapCache[key]?.let { cache ->
            if (!cache.isRecycled) {
                bitmap = cache
                invalidate()
                return
            }
        }

        RxUtils.singleOnIo {
            loadScaledBitmap(picUrl, this)
        }.subscribe(object : NoErrorConsumer<Bitmap>() {
            override fun onNext(bm: Bitmap) {
                bitmapCache[key] = bm
                val currentKey = if (!upgrade) selectedGift?.NAME else "${selectedGift?.NAME}-upgrade"
                // The result is always cached, but it is shown only if the gift and upgrade state
                // still match. This stops a slow, outdated load from replacing the current brush.
                if (currentKey != key) return
                bitmap = bm
                invalidate()
            }
        })
    }

    /**
     * The offsets are added to touch coordinates and subtracted again when drawing. The preview is
     * reloaded because the bitmap's scale depends on size, and nothing loads while size is 0 or
     * less.
     */
    fun setBounds(size: Float, offsetX: Float, offsetY: Float, boundRight: Float, boundBottom: Float) {
        brushSize = size
        this.offsetX = offsetX
        this.offsetY = offsetY
        this.boundRight = boundRight
        this.boundBottom = boundBottom
        loadPreview()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusRegisterUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusRegisterUtil.unregister(this)
    }

    /**
     * Type 1 switches the gift, ignoring a gift with the same SALE_ID. Type 2 replaces the preset
     * and discards the user's strokes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftDiyEvent) {
        if (event.type == 1) {
            val gift = event.gift
            if (gift == null) {
                Logger.info(TAG, "所选礼物为空")
                return
            }
            if (selectedGift?.SALE_ID == gift.SALE_ID) {
                Logger.info(TAG, "选中的是同一个礼物")
                return
            }
            Logger.info(TAG, "更换选中的礼物:${gift.NAME}")

            selectedGift = gift
            // A missing upgrade count becomes 0, so the check below makes upgrade true for any
            // count.
            upgradeNum = selectedGift?.diy_upgrade_num ?: 0
            val num = giftNumSubject.value ?: 0
            // A gift chosen after the count already meets its threshold loads the upgrade image
            // straight away.
            upgrade = num >= upgradeNum
            loadPreview()
        } else if (event.type == 2) {
            val preset = event.preset
            if (null == preset) {
                Logger.info(TAG, "所选预设图案为空")
                return
            }
            Logger.info(TAG, "更换选中的预设图案:${preset.title}")
            selectedPreset = preset
            resetPreset()
        }
    }

    // 重置、设置预设图案
    private fun resetPreset() {
        Logger.info(TAG, "重置预设图案")
        // User strokes are cleared first. The helper then receives the normalized preset lines,
        // and its UI-space lines are read back into presetPaths.
        val preset = selectedPreset ?: return
        clearDrawing()
        DiyGiftHelper.preSetNormalizedLines(*preset.presetPathArray)
        presetPaths.forEach(ArrayList<CCDiyPoint>::clear)
        presetPaths.clear()
        DiyGiftHelper.getUILines().forEach { path ->
            presetPaths.add(arrayListOf(*path))
        }
        invalidate()
    }

    /**
     * Does nothing when there are no user strokes. Otherwise the helper is reset to the bare
     * preset and the local strokes are dropped.
     */
    fun clearDrawing() {
        if (userPaths.isNotEmpty()) {
            DiyGiftHelper.clearToPreSet()
            userPaths.forEach(ArrayList<CCDiyPoint>::clear)
            userPaths.clear()
            invalidate()
        }
    }

    /**
     * The local stroke is removed only if the helper reports success (re >= 0), which keeps the
     * stroke indexes aligned.
     */
    fun undo() {
        if (userPaths.isNotEmpty()) {
            val re = DiyGiftHelper.cancelLatestLine()
            if (re >= 0) {
                userPaths.removeLast().clear()
                invalidate()
                undoToast.show()
            }
        }
    }

    /**
     * Returns null when no preset is selected. Otherwise it builds {"preinstall_id": id, "paths":
     * [[[x, y], ...], ...]} from normalized coordinates, using empty paths if the transform
     * returns null.
     */
    fun getGiftDiyInfo(): JSONObject? {
        val preinstallId = selectedPreset?.preinstall_id ?: return null
        // UI坐标系转归一化坐标
        val pathArray = userPaths.map(ArrayList<CCDiyPoint>::toTypedArray).toTypedArray()
        val pointArrays = DiyGiftHelper.transformUIToNormalized(pathArray) ?: emptyArray()
        // 数据格式化
        val formatPaths = pointArrays.map { points: Array<CCDiyPoint> -> points.map { point: CCDiyPoint -> point.run { arrayOf(x, y).toList() } } }
        return JSONObject().apply {
            put("preinstall_id", preinstallId)
            putOpt("paths", formatPaths)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false
        val gift = selectedGift
        val bm = bitmap
        // Returning false leaves the touch unconsumed until the gift, bitmap and preset are all
        // set.
        if (null == gift || null == bm || null == selectedPreset) return false
        val x = event.x + offsetX
        val y = event.y + offsetY
        run {
            // 超出时表示结束绘制
            if (event.x !in (0F..width.toFloat()) || event.y !in (0F..height.toFloat()) || event.x !in (0F - offsetX)..boundRight || event.y !in (0F-offsetY)..boundBottom) {
                Logger.info(TAG, "超出画布范围或可绘制范围，视作一笔结束")
                touchAction = if (touchAction != Action.END) {
                    lastPoints = DiyGiftHelper.endLine(CCDiyPoint(x, y), userPaths.lastIndex)
                    Action.END
                } else {
                    lastPoints = emptyArray()
                    Action.END
                }
                return@run
            }

            // 礼物数量达到最大值，视作结束绘制
            if (giftNumSubject.value!! >= maxGiftNum) {
                Logger.info(TAG, "礼物数量达到最大值，视作一笔结束")
                touchAction = if (touchAction != Action.END) {
                    lastPoints = DiyGiftHelper.endLine(CCDiyPoint(x, y), userPaths.lastIndex)
                    Action.END
                } else {
                    lastPoints = emptyArray()
                    Action.END
                }
                return@run
            }

            // A MOVE after END, such as a finger re-entering the bounds, begins a new stroke. Any
            // other action returns false and leaves the state unchanged.
            touchAction = when (event.action) {
                MotionEvent.ACTION_DOWN -> Action.START
                MotionEvent.ACTION_MOVE -> if (touchAction == Action.END) {
                    Action.START
                } else {
                    Action.MOVE
                }
                MotionEvent.ACTION_UP -> Action.END
                MotionEvent.ACTION_CANCEL -> Action.END
                else -> return false
            }
            when (touchAction) {
                Action.START -> {
                    if (!drawingStarted) {
                        drawingStarted = true
                        GiftDiyEvent.onDrawingStarted()
                    }
                    // The list is added before startLine so that lastIndex refers to the new
                    // stroke.
                    userPaths.add(arrayListOf()) // 添加新的path
                    lastPoints = DiyGiftHelper.startLine(CCDiyPoint(x, y), userPaths.lastIndex)
                }
                Action.MOVE -> {
                    lastPoints = DiyGiftHelper.addPointToLine(CCDiyPoint(x, y), userPaths.lastIndex)
                }
                Action.END -> {
                    lastPoints = DiyGiftHelper.endLine(CCDiyPoint(x, y), userPaths.lastIndex)
                }
            }
        }
        if (userPaths.isNotEmpty() && lastPoints.isNotEmpty()) {
            userPaths.last().addAll(lastPoints)
        }

        // When a stroke ends at or above upgradeNum, the brush switches to the upgrade image. This
        // returns early because loadPreview redraws once the image is applied.
        if (touchAction == Action.END && !upgrade && giftNumSubject.value!! >= upgradeNum) {
            Logger.info(TAG, "升级礼物笔刷")
            upgrade = true
            loadPreview()
            return true
        }

        if (lastPoints.isNotEmpty()) invalidate()

        return true
    }

    /**
     * Each point is shifted back by the offsets and by half the brush size. For example, a stored
     * point at (120, 80) with offset (20, 10) and brush 40 is drawn at (80, 50), so a 40x40 image
     * is centred on the raw touch at (100, 70).
     */
    override fun onDraw(canvas: Canvas) {
        canvas ?: return
        (presetPaths + userPaths).forEach { points ->
            points.forEach { point ->
                val x = point.x - offsetX - brushSize / 2
                val y = point.y - offsetY - brushSize / 2
                bitmap?.let { canvas.drawBitmap(it, x, y, null) }
            }
        }
    }
}
