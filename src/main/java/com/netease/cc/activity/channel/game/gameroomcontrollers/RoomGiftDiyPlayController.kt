/*
 * Plays hand-drawn DIY gift animations in the room. Gift messages from the event bus are filtered,
 * turned into a bitmap plus screen-space stroke points on an IO thread, and queued. A single show
 * view, sized to a 5:6 box centered in its container, draws one item at a time, and each playback
 * schedules the next after four seconds. The container hides when the queue drains. onViewCreated
 * must run first, since it sets rootView, reads the on/off switch, builds the view and registers
 * for events; onDetach unregisters and disposes the pending timer.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.RelativeLayout
import com.netease.cc.R
import com.netease.cc.activity.channel.common.model.GiftModel
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil
import com.netease.cc.common.config.OnlineAppConfig
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.event.SID41016Event
import com.netease.cc.common.ui.UiTools
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.imgloader.utils.BaseImgUtils
import com.netease.cc.mp.sdk.diygift.DiyGiftHelper
import com.netease.cc.mp.sdk.diygift.model.CCDiyPoint
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.RxUtils
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.utils.DeviceInfo
import com.netease.cc.utils.JsonModel
import com.netease.cc.view.DiyShape
import com.netease.cc.view.GiftDiyShowView
import app.ui.common.StringUtils
import diyplay.DiyPlayItem
import room.gametype.GameCategoryUtil
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util6.ResHelper
import app.roomcontroller.ControllerRegistry
import app.room.di.ViewRoomController
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * 手绘DIY礼物播放控制器
 */
@FragmentScope
class RoomGiftDiyPlayController @Inject constructor(
    container: ControllerRegistry
) : ViewRoomController(container) {

    /**
     * Assigned in onViewCreated; onPageSelected reads it, so a call before that would throw on the
     * lateinit access.
     */
    private lateinit var rootView: View
    /**
     * Stays null when the layout has no play container, which makes isDiyAvailable reject every
     * gift.
     */
    private var giftDiyShowView: GiftDiyShowView? = null
    private var playContainer: RelativeLayout? = null

    /**
     * Side length in pixels of the square gift bitmap, derived from the show view's box and read
     * on the IO thread when images load.
     */
    private var picSize: Int = 0

    /**
     * True from the start of an item until playNext finds the queue empty; addToQueue starts
     * playback only while this is false, so timer chains do not stack.
     */
    private var isPlaying: Boolean = false
    private var hideDisposable: io.reactivex.disposables.Disposable? = null

    /**
     * Enabled by default until loadHandPaintConfig reads the online switch.
     */
    private var handPaintEnabled: Boolean = true
    /**
     * FIFO of items waiting to play; playNext removes the head.
     */
    private val queue: CopyOnWriteArrayList<DiyPlayItem> = CopyOnWriteArrayList<DiyPlayItem>()

    private fun enqueueDiyGift(
        giftModel: GiftModel,
        combo: Int,
        shape: DiyShape
    ) {
        // The upgraded image is used only when the combo reaches the threshold and that image is
        // non-empty. With diy_upgrade_num 10, combo 12 picks diy_upgrade_pic and combo 9 picks
        // PIC_URL. A null URL drops the gift.
        val url = if (combo >= giftModel.diy_upgrade_num && StringUtils.isNotEmpty(giftModel.diy_upgrade_pic)) {
            giftModel.diy_upgrade_pic
        } else {
            giftModel.PIC_URL
        } ?: return

        // This list is filled by loadBitmapAndPoints on the IO thread before the bitmap is
        // emitted, so it is complete when onNext builds the item.
        val points = ArrayList<ArrayList<CCDiyPoint>>()
        RxUtils.singleOnIo { loadBitmapAndPoints(url, this, shape, points) }
            .compose(bindToEnd2())
            .subscribe(object : NoErrorConsumer<Bitmap>() {
                override fun onNext(value: Bitmap) {
                    addToQueue(DiyPlayItem(value, points))
                }
            })
    }

    private fun addToQueue(item: DiyPlayItem) {
        queue.add(item)
        // Starts playback only when idle; otherwise the running timer chain reaches this item
        // later.
        if (!isPlaying) playNext()
    }

    private fun loadHandPaintConfig() {
        // Any value other than 1 disables hand-painted gifts, and a missing key counts as enabled.
        handPaintEnabled = OnlineAppConfig.getIntValue("enable_hand_paint_diy_gift", 1) == 1
    }

    /**
     * Requires one of the two room-mode checks to pass, a non-audio room, and a created show view.
     */
    private fun isDiyAvailable() = (GameCategoryUtil.isCurrentGarveVel()
            || GameCategoryUtil.isCurrentRoomMode())
            && !GameCategoryUtil.isAudioRoom()
            && giftDiyShowView != null


    private fun initPlayView() {
        playContainer = rootView.findViewById(R.id.room_gift_diy_play_container)
        val container = playContainer
        if (container != null) {
            //创建显示
            giftDiyShowView = GiftDiyShowView(rootView.context)
            val giftView = giftDiyShowView
            //区分横竖屏,分别计算宽与高
            val isPortrait = DeviceInfo.isPortraitOrientation2(rootView.context)
            var giftShowW: Int
            var giftShowH: Int
            if (isPortrait) {
                //竖屏
                giftShowW = ResHelper.getScreenSmallerSide()
                giftShowH = ResHelper.getScreenLargerSide()
            } else {
                //横屏
                giftShowW = ResHelper.getScreenLargerSide()
                giftShowH = ResHelper.getScreenSmallerSide()
            }
            //防止某些机器上下显示放不下导致截断,需要看是高度受限还是宽度受限
            if (giftShowW * 6 > giftShowH * 5) {
                //高度受限
                giftShowW = giftShowH * 5 / 6
            } else if (giftShowW * 6 < giftShowH * 5) {
                //宽度受限
                giftShowH = giftShowW * 6 / 5;
            }
            // By this point the box is 5:6 width to height. Portrait 1080x2340 gives 6480 < 11700,
            // so the height becomes 1080*6/5 = 1296. Landscape 2340x1080 gives 14040 > 5400, so
            // the width becomes 1080*5/6 = 900.
            val lp = RelativeLayout.LayoutParams(giftShowW, giftShowH)
            lp.addRule(RelativeLayout.CENTER_IN_PARENT)
            giftView!!.layoutParams = lp
            container.addView(giftView)
            val diyW = giftShowW
            val diyH = giftShowH
            // Computed from the final box; every bitmap loaded later is resized to this square.
            picSize = DiyGiftHelper.getPatternSquareLength(diyW, diyH).toInt()
        }
    }

    /**
     * Dequeues the head, shows it, and calls itself again after 4000 ms on the main thread. The
     * chain ends when a call finds the queue empty, which clears isPlaying and hides the
     * container.
     */
    fun playNext() {
        // 如果队列为空，说明一轮播放结束，隐藏视图
        if (queue.isEmpty()) {
            isPlaying = false
            UiTools.setViewVisibility(playContainer, View.GONE)
            return
        }

        // 播放下一条礼物
        isPlaying = true
        val first = queue.first()
        queue.removeAt(0)
        UiTools.setViewVisibility(playContainer, View.VISIBLE)
        giftDiyShowView?.run {
            showPaths(first.bitmap, first.points)
            // Each call overwrites this with the newest timer, so onDetach disposes the one still
            // pending.
            hideDisposable = io.reactivex.Observable.timer(4000L, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.getIoMainTransformer())
                .compose(bindToEnd2())
                .subscribe { playNext() }
        }
    }

    override fun onViewCreated(rootView: View) {
        super.onViewCreated(rootView)
        Logger.info(TAG, "loadController")
        // The switch is read and the view built before registering, so no event arrives before the
        // show view exists.
        loadHandPaintConfig()
        this.rootView = rootView
        initPlayView()
        EventBusRegisterUtil.register(this)
    }


    /**
     * Runs off the main thread, so the database lookup and JSON parsing happen there.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SID41016Event) {
        if (!handPaintEnabled || !isDiyAvailable()) return
        // Only cid 4 carries a gift; other command ids are ignored.
        if (event.cid == 4) {
            Logger.info(TAG, "onEvent:CID_RECEIVE_GAME_GIFT_MSG")
            val data = event.mData.mJsonData
            val giftId = data.optInt("saleid", 0)
            // An unknown gift id, a missing diy_shape object or a shape that fails to parse drops
            // the message silently.
            val giftInfo = ChannelConfigDBUtil.getGameGiftData(giftId) ?: return
            val combo = data.optInt("num", 0)
            val customStyle = data.optJSONObject("diy_shape") ?: return
            val shape = JsonModel.parseObject(customStyle, DiyShape::class.java) ?: return
            Logger.info(TAG, shape.toString())
            enqueueDiyGift(giftInfo, combo, shape)
        }
    }

    override fun onDetach() {
        super.onDetach()
        Logger.info(TAG, "unloadController")
        EventBusRegisterUtil.unregister(this)
        // Disposing the pending timer stops playNext from firing after detach.
        RxUtils.disposeAll(hideDisposable)
    }

    override fun onPageSelected(selected: Boolean) {
        super.onPageSelected(selected)
        // Hides any gift on screen, then repeats the 5:6 sizing from initPlayView for the current
        // orientation and writes it into the existing layout params.
        UiTools.setViewVisibility(playContainer, View.GONE)
        //区分横竖屏,分别计算宽与高
        val isPortrait = DeviceInfo.isPortraitOrientation2(rootView.context)
        var giftShowW: Int
        var giftShowH: Int
        if (isPortrait) {
            //竖屏
            giftShowW = ResHelper.getScreenSmallerSide()
            giftShowH = ResHelper.getScreenLargerSide()
        } else {
            //横屏
            giftShowW = ResHelper.getScreenLargerSide()
            giftShowH = ResHelper.getScreenSmallerSide()
        }
        //防止某些机器上下显示放不下导致截断,需要看是高度受限还是宽度受限
        if (giftShowW * 6 > giftShowH * 5) {
            //高度受限
            giftShowW = giftShowH * 5 / 6
        } else if (giftShowW * 6 < giftShowH * 5) {
            //宽度受限
            giftShowH = giftShowW * 6 / 5;
        }
        giftDiyShowView?.run {
            (layoutParams as RelativeLayout.LayoutParams).run {
                width = giftShowW
                height = giftShowH
            }
        }
        // Later loads use the new size, while items already queued keep their bitmaps.
        picSize = DiyGiftHelper.getPatternSquareLength(giftShowW, giftShowH).toInt()
    }

    companion object {
        const val TAG: String = "RoomGiftDiyPlayController"
        private fun loadBitmapAndPoints(
            url: String,
            controller: RoomGiftDiyPlayController,
            receivedData: DiyShape,
            points: ArrayList<ArrayList<CCDiyPoint>>
        ): Bitmap {
            val size: Int = controller.picSize
            var image = BaseImgUtils.loadBitmapResized(url, size, size)
            // If loading fails, the bundled default gift image is decoded instead, so a bitmap is
            // always returned.
            if (image == null) {
                //图片加载失败时使用默认礼物图
                image = BitmapFactory.decodeResource(ResHelper.getResources2(), R.drawable.img_gift_default)
            }
            // The normalized path coordinates are scaled to the view's layout size, which falls
            // back to 0 when the view is absent.
            val giftShowW: Int = controller.giftDiyShowView?.layoutParams?.width ?: 0
            val giftShowH: Int = controller.giftDiyShowView?.layoutParams?.height ?: 0
            val diy = DiyGiftHelper.transformNormalizedToUI(
                receivedData.getAllPathArray(),
                giftShowW,
                giftShowH
            )
            // Each transformed path is copied into a new ArrayList to match the nested-list type
            // of the points parameter.
            val temp = java.util.ArrayList<ArrayList<CCDiyPoint>>()
            for (array in diy) {
                temp.add(ArrayList(array.toList()))
            }
            points.addAll(temp)
            return image
        }
    }
}
