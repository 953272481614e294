/*
 * Works out where each seat of the seat list sits on screen once its layout has settled, then
 * announces the result on the default EventBus. onViewCreated stores the list view and attaches
 * globalLayoutListener. Each layout pass with a non-zero width restarts a 300 ms delay, so only
 * the last pass in a burst runs rectUpdateRunnable. That runnable detaches the listener and calls
 * computeSeatRects, which refills the four public rect lists in seat order. Readers of the lists
 * should wait for the posted event or check layoutReady.
 */
package com.netease.cc.solnenia.controller.rectdispatch

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.roomcontroller.ControllerRegistry
import solnenia.injection.Placeholder
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController
import com.netease.cc.solnenia.controller.BaseSolneNiaSeatListLifeController
import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaSeatView
import com.netease.cc.common.log.Logger
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.util.ViewListenerBinder
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * 语音大厅，麦位列表矩形计算控制器
 *
 * 1. 麦位列表布局完成后，计算每个麦位的矩形（全局坐标系、相对麦位列表的局部坐标系）以及头像区域矩形。
 * 2. 计算完成后通过 EventBus 发出通知。
 * 3. 布局可能多次变化，因此对麦位列表做了 postDelay 300 ms，以最后一次布局为准。
 */
@FragmentScope
class SolneNiaSeatViewRectDispatchController @Inject constructor(
    container: ControllerRegistry,
) : BaseSolneNiaSeatListLifeController(container) {

    /**
     * Supplies the seat views that are measured; they are read only when the runnable fires.
     */
    @Inject
    lateinit var liveViewController: SolneNiaLiveViewController

    /*******************通用麦位矩形信息******************/
    val seatGlobalRects: ArrayList<Rect> = ArrayList() // 全局坐标系
    val seatLocalRects: ArrayList<Rect> = ArrayList() // 相对 seatListView 的局部坐标系
    val userIconRects: ArrayList<Rect> = ArrayList() // 头像及空麦位图标区域
    val localUserIconRects: ArrayList<Rect> = ArrayList() // 头像及空麦位图标区域，相对 seatListView 偏移

    /**
     * Set to true by the first measurement that finds seats, and never reset in this class.
     */
    var layoutReady: Boolean = false
    /**
     * Assigned in onViewCreated; while it is null, both the runnable and the layout listener do
     * nothing.
     */
    var seatListView: View? = null

    /**
     * 移除布局监听，并按最后一次测量的位置计算麦位矩形
     */
    private val rectUpdateRunnable: Runnable = Runnable {
        seatListView?.let {
            if (it.viewTreeObserver != null) {
                // After this, later layout changes no longer trigger a new measurement, so the
                // rects describe the first layout that settled.
                it.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
            }
            Logger.info(TAG, "seatListView.width = ${it.width}")
            // The cast requires the seat list view to be a ViewGroup.
            computeSeatRects(it as ViewGroup, liveViewController.seatViews)
        }
    }

    /**
     * Fills four parallel lists, so entry i of each list belongs to seatViews[i].
     */
    private fun computeSeatRects(parent: ViewGroup, seatViews: List<BaseSolneNiaSeatView>) {
        // With no seats, the earlier lists and layoutReady stay as they are, and no event is
        // posted.
        if (seatViews.isEmpty())
            return
        var index = 0
        // 获取 seatListView 作为参照坐标系的根坐标，从而算出麦位的 left 和 top
        val outBound = Rect()
        // The list's top-left corner in screen coordinates serves as the origin for the local
        // rects.
        parent.getGlobalVisibleRect(outBound)

        seatGlobalRects.clear()
        seatLocalRects.clear()
        userIconRects.clear()
        localUserIconRects.clear()
        layoutReady = true
        // 遍历当前麦位列表
        val seatViewIterator = seatViews.iterator()
        while (seatViewIterator.hasNext()) {
            val seat = seatViewIterator.next()
            val rect = Rect()
            val rectLocal = Rect()
            // 测量麦位整体坐标
            seat.getGlobalVisibleRect(rect)
            seat.getGlobalVisibleRect(rectLocal)
            // For example, a seat at (100, 500, 200, 620) inside a list whose top-left is (0, 480)
            // becomes (100, 20, 200, 140).
            rectLocal.offset(-outBound.left, -outBound.top)
            seatGlobalRects.add(rect)
            seatLocalRects.add(rectLocal)
            Logger.infoFormat(TAG, "rect global i = %s, left = %s, top = %s, right = %s, bottom = %s", index, rect.left, rect.top, rect.right, rect.bottom)

            userIconRects.add(seat.getUserIconAndEmptyIconRect())

            val root = seat.getUserIconAndEmptyIconRect()
            // Applies the same shift as the seat rect, so icon rects are relative to the seat list
            // too.
            root.offset(-outBound.left, -outBound.top)
            localUserIconRects.add(root)
            Logger.infoFormat(TAG, "rect local i = %s, left = %s, top = %s, right = %s, bottom = %s", index, rectLocal.left, rectLocal.top, rectLocal.right, rectLocal.bottom)
            val seatRect = seat.getUserIconAndEmptyIconRect()
            Logger.infoFormat(TAG, "seat rect i = %s, left = %s, top = %s, right = %s, bottom = %s", index, seatRect.left, seatRect.top, seatRect.right, seatRect.bottom)
            index++
        }
        // Posted only after all four lists are complete, so subscribers can read them right away.
        EventBus.getDefault().post(Placeholder())
    }

    /**
     * Drops any pending measurement so it cannot run after the seat list is torn down.
     */
    override fun onDestroySeatListInMode() {
        seatListView?.removeCallbacks(rectUpdateRunnable)
    }

    /**
     * onGlobalLayout 可能多次触发，因此延迟 300 ms，只按最后一次的位置计算
     */
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            seatListView?.let {
                // A width of 0 means the list has not been laid out yet, so that pass is ignored.
                if (it.width != 0) {
                    it.removeCallbacks(rectUpdateRunnable)
                    // Debounce: layouts at 0, 100 and 250 ms produce a single run at 550 ms.
                    it.postDelayed(rectUpdateRunnable, 300)
                }
            }
        }
    }

    override fun onViewCreated(parent: ViewGroup?, view: View?) {
        super.onViewCreated(parent, view)
        seatListView = view
        // 布局完成后计算麦位矩形数据
        ViewListenerBinder.bindGlobalLayoutListener(view, globalLayoutListener)
    }

    companion object {
        const val TAG = "SolneNiaSeatViewRectDispatchController"
    }

}
