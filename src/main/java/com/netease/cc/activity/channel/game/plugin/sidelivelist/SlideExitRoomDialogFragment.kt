/*
 * Shows a full-screen dialog pinned to the end edge with exit and minimise buttons and a
 * two-column grid of recommended live rooms fetched over HTTP. newInstance stores a referer in the
 * arguments. onViewCreated reads it, reports the show, sets up the window, gesture detector and
 * grid, binds the buttons and starts the fetch. A successful response is parsed and its halls list
 * fills the adapter. Tapping a room opens it through GlobalService unless it is the current room.
 * Swiping right or tapping outside the content frame calls GlobalService.refresh. onDestroy
 * cancels the pending request and detaches the item listener.
 */
package com.netease.cc.activity.channel.game.plugin.sidelivelist

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LayoutSlideExitPageBinding
import app.component.ServiceRegistry
import app.room.keys.MobTicketKeys
import app.ui.common.AppContext2
import com.netease.cc.R
import com.netease.cc.activity.channel.game.plugin.livelist.model.ClassifyLiveModel
import com.netease.cc.activity.channel.game.plugin.sidelivelist.exit.SolneNiaExitRecModel
import com.netease.cc.activity.channel.game.plugin.sidelivelist.exit.adapter.LiveRecommendAdapter
import com.netease.cc.activity.channel.game.plugin.sidelivelist.widget.GestureDetectorFrameLayout
import com.netease.cc.base.BaseDialogFragment
import com.netease.cc.common.config.AppConfig
import com.netease.cc.common.config.UserConfig
import com.netease.cc.common.log.Logger
import com.netease.cc.common.okhttp.HttpClient2
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback
import com.netease.cc.common.okhttp.requests.RequestCall
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.constants.ApiConstants
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.services.global.GlobalService
import com.netease.cc.util.ToastUtil
import com.netease.cc.utils.DeviceInfo
import com.netease.cc.utils.JsonModel
import decoration.RecommendItemDecoration
import report.ExitRoomReporter
import org.json.JSONObject

class SlideExitRoomDialogFragment : BaseDialogFragment() {

    /**
     * Handle of the recommendation fetch, kept so onDestroy can cancel it while it is still in
     * flight; it is null until requestRecommend runs.
     */
    private var request: RequestCall? = null
    /**
     * Stays null when the root view is not a GestureDetectorFrameLayout, and then no swipe or
     * outside-tap handling is installed.
     */
    private var gestureLayer: GestureDetectorFrameLayout? = null
    /**
     * Set in onCreateView; every use goes through safe calls, so these steps do nothing if the
     * view was never inflated.
     */
    private var binding: LayoutSlideExitPageBinding? = null
    /**
     * Lazy, so a single adapter instance is shared by setupRecyclerView, showMoreRooms and
     * onDestroy; onDestroy creates it if it was never used.
     */
    private val liveAdapterLazy = lazy { LiveRecommendAdapter() }
    /**
     * -1 means no referer was given; it is restored to -1 in onDestroy.
     */
    private var sourceType = -1
    private val gestureListener = GestureListener()
    private var liveItemListener = object : LiveRecommendAdapter.OnItemClickListener {
        override fun onItemClick(position: Int, ccLiveInfo: ClassifyLiveModel?) {
            Logger.info(Companion.TAG, "onLiveItemClickListener onClickItem: pos=$position , info=$ccLiveInfo")
            // A null item or a detached fragment ends the click before anything is reported or
            // opened.
            ccLiveInfo ?: return
            context ?: return

            // The click is reported before the current-room check, so clicks on the room already
            // being watched are counted too.
            ExitRoomReporter.Companion.reportItemClick(1, position, ccLiveInfo.gametype, "-2", ccLiveInfo.channel_id, ccLiveInfo.room_id, ccLiveInfo.uid)

            var isLessRoomCount = false
            // A room_id of 0 never matches, and both the room and the channel must equal the
            // current ones; for example, room 5 and channel 9 while already in room 5 and channel
            // 9 shows the toast and stops.
            if (ccLiveInfo.room_id != 0 && ccLiveInfo.room_id == ChannelDataController.getInstance().roomId
                && ccLiveInfo.channel_id == ChannelDataController.getInstance().channelId
            ) {
                isLessRoomCount = true
            }
            if (isLessRoomCount) {
                ToastUtil.show(AppContext2.getApplication(), R.string.text_game_room_already_in, 0)
                return
            }

            // If no GlobalService is registered, the safe call skips opening the room.
            val globalService = ServiceRegistry.getService(GlobalService::class.java)
            globalService?.startLiveRoom(AppContext2.getApplication(),
                ccLiveInfo.room_id, ccLiveInfo.channel_id, ccLiveInfo.roomtype,
                buildReportJson(1, position, ccLiveInfo.uid, "-2")
            )
        }
    }

    companion object {
        private const val TAG = "SlideExitRoomDialogFragment"
        /**
         * The referer is read back in onViewCreated under the same key, with -1 when it is
         * missing.
         */
        fun newInstance(referer: Int): SlideExitRoomDialogFragment {
            val args = Bundle()
            args.putInt(Companion.SOURCE_TYPE_KEY, referer)
            val fragment = SlideExitRoomDialogFragment()
            fragment.arguments = args
            return fragment
        }
        private const val SOURCE_TYPE_KEY = "source_type"
    }


    /**
     * Puts the clicked item's tab, position and anchor together with the current room's game type,
     * channel and anchor uid. If a put throws, the error is logged and the fields added so far are
     * still used. The position is made one-based, so grid position 0 is sent as 1.
     */
    private fun buildReportJson(tabName: Int, position: Int, anchorUid: Int, anchorTag: String): String {
        val json = JSONObject()
        try {
            val lastGameType = ChannelDataController.getGameId()
            val lastChannelId = ChannelDataController.getInstance().channelId
            val lastAnchorUid = ChannelDataController.getInstance().uid
            json.put("tab_name", tabName).put("position", position + 1).put("anchor_uid", anchorUid)
                .put("anchor_tag", anchorTag).put("last_game_type", lastGameType)
                .put("last_channel_id", lastChannelId).put("last_anchor_uid", lastAnchorUid)
        } catch (e: Exception) {
            Logger.error(Companion.TAG, "getJoinType error", e)
        }
        // The JSON is wrapped by MobTicketKeys.buildKeyInfo under a fixed key, and the resulting
        // string is what startLiveRoom receives.
        return MobTicketKeys.buildKeyInfo("mob-room-cblzblb-yyt_cbl_fjqpjf-1", json)
    }

    private fun getLiveAdapter(): LiveRecommendAdapter {
        return liveAdapterLazy.value
    }

    private fun requestRecommend() {
        // ApiConstants.IS_DEBUG chooses between the two endpoints.
        val url = if (ApiConstants.IS_DEBUG) {
            "https://api.dev.live-service.example/v1/mpopuprecommend/audioapp_exit_room"
        } else {
            "https://api.live-service.example/v1/mpopuprecommend/audioapp_exit_room"
        }
        val map: MutableMap<String, String> = HashMap()
        // Falls back to "0" when no user UID is available.
        val uid = UserConfig.getUserUID("0")
        map["uid"] = uid
        map["sn"] = AppConfig.getDeviceSN()
        map["platform"] = "android"
        map["app_version"] = DeviceInfo.getVersionCode(AppContext2.getApplication()).toString()
        map["channel_id"] = ChannelDataController.getInstance().channelId.toString()
        // The current channel and live game type let the server recommend rooms relative to where
        // the user is leaving from.
        map["gametype"] = ChannelDataController.getInstance().roomStateMachine.liveGameType.toString()

        Logger.debug(Companion.TAG, "reqMap is =$map")
        // The result is assigned to request so onDestroy can cancel it.
        request = HttpClient2.get(url, map, object : JsonResponseCallback() {
            // Failures are only logged, so no recommended rooms are shown.
            override fun onError(error: Exception, statusCode: Int) {
                Logger.error(
                    Companion.TAG,
                    "getRecommendData error errorCode=$statusCode , see error below:",
                    error
                )
            }

            override fun onResponse(response: JSONObject, statusCode: Int) {
                Logger.info(Companion.TAG, "getRecommendData response success: rsp=$response")
                try {
                    // Only the "data" object is parsed, and any parse exception is caught and
                    // logged so a malformed response cannot crash the dialog.
                    handleRecommendData(
                        JsonModel.parseObject(
                            response.optJSONObject("data"),
                            SolneNiaExitRecModel::class.java
                        )
                    )
                } catch (ex: java.lang.Exception) {
                    Logger.error(Companion.TAG, "parse recommend response error: ", ex)
                }
            }
        })
    }

    private fun loadRecommend() {
        requestRecommend()
    }

    private fun setupWindow() {
        // Nothing is configured until the dialog exists.
        val window = dialog?.window ?: return
        window.setWindowAnimations(R.style.PopInFromRigntAnim)
        window.decorView.setPadding(0, 0, 0, 0)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // The translucent status bar and transparent status bar colour are applied only on
        // Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    private fun bindClickListeners() {
        // Reports code 1 and calls stopService2; this listener does not dismiss the dialog itself.
        binding?.exitFuncLayout?.setOnClickListener {
            ExitRoomReporter.Companion.reportButtonClick(sourceType, 1)
            ServiceRegistry.getService(GlobalService::class.java)?.stopService2()
        }
        // Reports code 0 and calls cancelTimers.
        binding?.miniFuncLayout?.setOnClickListener {
            ExitRoomReporter.Companion.reportButtonClick(sourceType, 0)
            ServiceRegistry.getService(GlobalService::class.java)?.cancelTimers()
        }
    }

    private fun showMoreRooms(moreRoomInfos: List<ClassifyLiveModel>?) {
        // A null or empty list leaves the section untouched.
        if (moreRoomInfos.isNullOrEmpty()) {
            Logger.info(Companion.TAG, "moreRoomInfos.isNullOrEmpty")
            return
        }
        binding?.moreLiveLayout?.visibility = View.VISIBLE
        // Copies into a new ArrayList so the adapter does not hold the parsed model's list.
        getLiveAdapter().setItems(ArrayList(moreRoomInfos))
    }

    private fun setupRecyclerView() {
        binding?.roomListView?.run {
            // The item listener is attached before the adapter is set, so clicks work from the
            // first bind.
            getLiveAdapter().setOnItemClickListener(liveItemListener)
            adapter = getLiveAdapter()
            val decoration = RecommendItemDecoration()
            addItemDecoration(decoration)
            layoutManager =
                GridLayoutManager(this@SlideExitRoomDialogFragment.context, 2, RecyclerView.VERTICAL, false)
        }
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, inclusive at both ends.
     * For example, a view at (100, 200) with size 300×400 covers x 100..400 and y 200..600. A null
     * view returns false, so a tap then counts as outside.
     */
    private fun isPointInsideView(view: View?, x: Int, y: Int): Boolean {
        view ?: return false
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.measuredWidth
        val bottom = top + view.measuredHeight

        return y in top..bottom && x in left..right
    }

    private fun handleRecommendData(recModel: SolneNiaExitRecModel?) {
        Logger.info(Companion.TAG, "loadSuccess: ${recModel.toString()}")
        // Only halls is used from the model.
        recModel ?: return
        showMoreRooms(recModel.halls)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Full width and height with gravity END and fullscreen flags; touches outside are set to
        // cancel the dialog.
        return DialogHelper.Builder().setActivity(activity).setOrientation(0)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setStyle(R.style.ActLandscapeDialog)
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN)
            .setGravity(Gravity.END).setStatusBarColor(Color.TRANSPARENT).setFullScreen()
            .setCustomDialog().setCancelOnTouchOutside(true).create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutSlideExitPageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Cancelling the request stops a late response from filling the grid after destroy, and
     * clearing the listener drops the adapter's reference to this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        request?.cancel()
        getLiveAdapter().setOnItemClickListener(null)
        sourceType = -1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // sourceType must be read before reportShow and before the button listeners can fire,
        // since both pass it along.
        sourceType = arguments?.getInt(Companion.SOURCE_TYPE_KEY, -1) ?: -1
        ExitRoomReporter.Companion.reportShow(sourceType)
        setupWindow()
        gestureLayer = view as? GestureDetectorFrameLayout
        // The detector is built on the application context and fed by the custom root layout.
        gestureLayer?.setGestureDetector(GestureDetector(AppContext2.getApplication(), gestureListener))
        // The grid is set up before loadRecommend, so a response always has an adapter to fill.
        setupRecyclerView()
        bindClickListeners()
        loadRecommend()
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Minimum horizontal travel, in the pixel units of MotionEvent.x, for a swipe to count.
         */
        private val swipeThreshold = 100

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val globalService = ServiceRegistry.getService(GlobalService::class.java)
            // diffX is measured from the gesture's first down event; for example, e1.x 50 and e2.x
            // 180 give 130, which is above 100, so refresh is called. A null e1 returns false.
            val diffX = e2.x - (e1 ?: return false).x

            // Leftward, short or vertical scrolls are not consumed, and neither are swipes when no
            // GlobalService is registered.
            if (diffX > swipeThreshold && globalService != null) {
                globalService.refresh()
                return true
            }
            return false
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Raw coordinates are used because isPointInsideView works in screen coordinates.
            val rawX = e.rawX.toInt()
            val rawY = e.rawY.toInt()
            // tap landed outside the content frame
            if (!isPointInsideView(binding?.contentFrame, rawX, rawY)) {
                val globalService = ServiceRegistry.getService(GlobalService::class.java)
                if (globalService != null) {
                    globalService.refresh()
                    return true
                }
            }
            return false
        }

        /**
         * Reporting the down as handled lets the detector follow the rest of the gesture, so
         * onScroll and onSingleTapUp can fire.
         */
        override fun onDown(e: MotionEvent): Boolean = true
    }
}
