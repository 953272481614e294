/*
 * Opens web pages in a room in response to two kinds of bus events: fullscreen activity pages,
 * centered or half-height browser dialogs, and pages handed to RoomAnywhereBrowserController or
 * opened straight in the web browser. The two onEvent handlers choose a presentation from the
 * event cid and the "browser_style" field, then call showOrUpdateDialog, showAutoOpenPage or a
 * fullscreen helper. Open dialogs and their JSON payloads are kept per "pagename", so a later
 * event for a page that is already open is appended to its "data" array instead of opening a
 * second dialog; pendingPage does the same for the anywhere path. New pages from SID41253Event are
 * queued through winStandardManager, while those from SID41357Event open directly or after a
 * timer.
 */
package app.audio

import android.content.DialogInterface
import android.view.View
import app.common.TimeUtils
import app.room.di.ViewRoomController
import app.roomcontroller.ControllerRegistry
import app.ui.common.AppContext2
import app.ui.common.StringUtils
import channel.message.WebBrowserEvent
import com.netease.cc.activity.channel.common.fragment.FullscreenActDialogFragment
import com.netease.cc.browser.util.WebBrowserDialogFragment
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.event.SID41253Event
import com.netease.cc.common.tcp.event.SID41357Event
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.services.global.model.WebBrowserBundle
import com.netease.cc.util.CacheUtil
import com.netease.cc.utils.DeviceInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import webbrowser.WebBrowserUtil
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@FragmentScope
class AudioCommonLoadWebPageController @Inject constructor(container: ControllerRegistry) : ViewRoomController(container) {

    /**
     * Page name last passed to the anywhere controller, with its accumulated wrapper of the form
     * {"data":[...]}; it is cleared when an auto_open page is launched.
     */
    private var pendingPage: Pair<String, JSONObject>? = null
    /**
     * Payload currently shown by each open dialog, keyed by page name; it is removed together with
     * the dialog on dismiss.
     */
    private val pageData: MutableMap<String, JSONObject> = mutableMapOf()
    /**
     * A key here means that page's dialog is live, so showOrUpdateDialog updates it rather than
     * opening another.
     */
    private val dialogs: MutableMap<String, WebBrowserDialogFragment> = mutableMapOf()

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        // Pairs with the unregister in onDetach, so events are handled only between these two
        // callbacks.
        EventBusRegisterUtil.register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBusRegisterUtil.unregister(this)
    }

    /**
     * Runs on a background thread, so UI work is moved off it: cid 1 goes through a timer observed
     * on the main thread, and cid 100 through postIdle.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SID41357Event) {
        when (event.cid) {
            1 -> {
                val data = event.optData()
                Logger.debug(LOG_TAG, String.format("收到弹出通用全屏活动广播: %s", data))

                data?.let { dt ->
                    val url = dt.optString("url")
                    // Countdown arrives in seconds and defaults to 0; for example, 10 becomes
                    // 10000 ms, which scheduleFullscreenPage turns into a 7000 ms wait.
                    val countdown = dt.optInt("countdown", 0)
                    scheduleFullscreenPage(countdown * 1000, url)
                }
            }

            100 -> {
                Logger.debug(LOG_TAG, String.format("收到弹出活动页面广播: %s", event))
                postIdle {
                    handleOpenActivityData(event)
                }
            }
        }
    }

    /**
     * Worked cases: 10000 ms waits 7000 ms, 3000 ms is not above the limit and waits the full 3000
     * ms, and 0 fires at once.
     */
    private fun scheduleFullscreenPage(countdown: Int, url: String) {
        // open 3 s early when the countdown exceeds 3 s
        addDisposable(io.reactivex.Observable.timer(
                (if (countdown > 3000) countdown - 3000 else countdown).toLong(),
                TimeUnit.MILLISECONDS
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The url is checked only when the timer fires, so an empty url still runs the
                    // timer but shows nothing.
                    if (StringUtils.isNotEmpty(url)) {
                        FullscreenActDialogFragment.showDialog(hostFragmentManager, url)
                        Logger.debug(LOG_TAG, "弹出通用全屏活动页面")
                    }
                })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SID41253Event) {
        when (event.cid) {
            4097 -> {
                // The winStandardManager gate is checked before the payload is even read; when it
                // refuses, the event is dropped.
                if (!ChannelDataController.getInstance().winStandardManager.canShow()) {
                    Logger.info(LOG_TAG, "Can't show room standard win!")
                    return
                }
                val data = event.optData() ?: return

                Logger.debug(LOG_TAG, String.format("收到直播间内弹窗广播: %s", data))
                val url = data.optString("url")
                // A missing style defaults to the dialog style; values outside 1 to 4 fall through
                // the when and do nothing.
                val browserStyle = data.optInt("browser_style", BROWSER_STYLE_DIALOG)
                when (browserStyle) {
                    BROWSER_STYLE_DIALOG -> {
                        showOrUpdateDialog(data, false, false, true)
                    }
                    BROWSER_STYLE_HALF -> {
                        showOrUpdateDialog(data, true, false, true)
                    }
                    BROWSER_STYLE_AUTO_OPEN -> {
                        // In landscape this style is dropped here, whereas handleOpenActivityData
                        // falls back to a dialog in that case.
                        if (DeviceInfo.isPortraitOrientation2(AppContext2.getApplication())) {
                            showAutoOpenPage(data, true)
                        }
                    }
                    BROWSER_STYLE_FULLSCREEN -> {
                        showFullscreenPage(url)
                    }
                }
            }
            else -> {
                return
            }
        }
    }

    /**
     * Fullscreen pages from this path are added hidden through the winStandardManager queue; an
     * empty url is ignored.
     */
    private fun showFullscreenPage(url: String) {
        if (StringUtils.isNotEmpty(url)) {
            ChannelDataController.getInstance().winStandardManager.enqueue {
                FullscreenActDialogFragment.addHiddenDialog(hostFragmentManager, url)
                Logger.debug(LOG_TAG, "弹出通用全屏活动页面(加载完再展示)")
            }
        }
    }

    /**
     * For example, style 3 in landscape, or any other style, goes to a dialog, and style 4 sets
     * hide=true so the dialog is created hidden via showDialogReplacingOld.
     */
    private fun handleOpenActivityData(event: SID41357Event) {
        event.optSuccData()?.run {
            Logger.debug("onRecvOpenActivityData", event.toString())
            val browserStyle = this.optInt("browser_style", BROWSER_STYLE_DIALOG)
            // 横屏，或者弹窗类型为非自动打开将页面拉起到弹窗
            if (!DeviceInfo.isPortraitOrientation2(AppContext2.getApplication())
                    || browserStyle != BROWSER_STYLE_AUTO_OPEN) {
                showOrUpdateDialog(this, browserStyle == BROWSER_STYLE_HALF,
                        browserStyle == BROWSER_STYLE_FULLSCREEN, false)
            } else {
                showAutoOpenPage(this, false)
            }
        }
    }

    /**
     * Needs both a manager and a RoomAnywhereBrowserController; without either, nothing happens.
     * Trace: an auto_open 1 event for page "x" opens the browser, clears pendingPage and stores
     * {"data":[A]}. A later auto_open 0 event for "x" appends to that array, giving [A,B]. An
     * auto_open 0 event for any other page is dropped.
     */
    private fun showAutoOpenPage(data: JSONObject, isOpenLink: Boolean) {
        val pageName = data.optString("pagename")
        val autoOpen = data.optInt("auto_open")
        val url = data.optString("url")
        val bgColor = data.optString("bg_color")
        manager?.let { manager ->
            (getControllerByName(RoomAnywhereBrowserController::class.java.name) as? RoomAnywhereBrowserController)?.let {
                if (autoOpen == 0 && pageName != pendingPage?.first) {
                    return
                }

                if (autoOpen == 1) {
                    // 页面自动拉起到webbrowser
                    if (isOpenLink) {
                        ChannelDataController.getInstance().winStandardManager.enqueue {
                            openWebBrowser(url, bgColor)
                        }
                    } else {
                        openWebBrowser(url, bgColor)
                    }
                    // Clearing happens before the array is chosen, so an auto_open 1 event always
                    // starts a fresh array that contains only itself.
                    pendingPage = null // 清空已弹出的页面
                }

                val arr = if (pageName == pendingPage?.first) {
                    // optJSONArray returns the array held inside the stored wrapper, so put
                    // mutates the previous wrapper as well as the new one.
                    pendingPage?.second?.optJSONArray("data") ?: JSONArray()
                } else {
                    JSONArray()
                }
                val wrapper = JSONObject()
                try {
                    arr.put(data)
                    wrapper.put("data", arr)
                } catch (e: JSONException) {
                    Logger.error(LOG_TAG, "onRecvOpenActivityData json error $e")
                    return
                }
                // Only the latest page is kept, so an event for a new page name replaces any
                // earlier pending data.
                pendingPage = Pair(pageName, wrapper)
                // 设置需要弹出到anywhere的的数据
                it.setParameter(wrapper)
            }
        }
    }

    /**
     * The same background colour is used for both orientations, and the bundle is posted as a
     * WebBrowserEvent instead of opening a dialog here.
     */
    private fun openWebBrowser(url: String, bgColor: String) {
        val wbb = WebBrowserBundle().apply {
            this.setLink(url).setPortraitBgColor(bgColor).setLandscapeBgColor(bgColor)
        }
        WebBrowserEvent.postBundle(wbb)
    }

    /**
     * An existing dialog for the page is updated whatever its auto_open value is. A new dialog
     * needs auto_open 1, shouldShowPage true and a non-null hostActivity.
     */
    private fun showOrUpdateDialog(data: JSONObject, halfSize: Boolean, hide: Boolean, isOpenLink: Boolean) {
        val pageName = data.optString("pagename")
        val autoOpen = data.optInt("auto_open")
        val url = data.optString("url")
        val bgColor = data.optString("bg_color")
        if (dialogs.containsKey(pageName)) {
            try {
                val data1 = pageData[pageName]
                // If the stored payload has no "data" array, the update is silently skipped.
                data1?.optJSONArray("data")?.let { dataArr ->
                    dataArr.put(data)
                    val result = JSONObject().apply {
                        put("data", dataArr)
                    }
                    pageData[pageName] = result
                    dialogs[pageName]?.setExtraParams(result)
                }
            } catch (e: JSONException) {
                Logger.error(LOG_TAG, "onRecvOpenActivityData json error")
            }
            return
        }

        // Values other than 1, including a missing field read as 0, never open a new dialog.
        if (autoOpen != 1) {
            return
        }

        // check today if has shown
        if (!shouldShowPage(pageName) || hostActivity == null) {
            return
        }
        val result = JSONObject()
        try {
            val arr = JSONArray()
            arr.put(data)
            result.put("data", arr)
        } catch (e: JSONException) {
            Logger.error(LOG_TAG, "onRecvOpenActivityData json error")
            return
        }

        if (isOpenLink) {
            ChannelDataController.getInstance().winStandardManager.enqueue {
                showWebBrowserDialog(halfSize, hide, url, pageName, bgColor, result)
            }
        } else {
            showWebBrowserDialog(halfSize, hide, url, pageName, bgColor, result)
        }
    }

    /**
     * The close button shows in portrait and is hidden in landscape. The hide flag picks
     * showDialogReplacingOld over showDialogFull and is also copied to isHidden.
     */
    private fun showWebBrowserDialog(halfSize: Boolean, hide: Boolean, url: String,
                                     pageName: String, bgColor: String, result: JSONObject) {
        val wbb = WebBrowserBundle().apply {
            this.setLink(url)
                    .setHalfSize(halfSize)
                    .setHideCloseBtn(false)
                    .setHideCloseBtnOnLandscape(true)
                    .setLandscapeBgColor(bgColor)
                    .setPortraitBgColor(bgColor)
        }

        // Dropping both entries on dismiss makes the next event with this page name open a new
        // dialog instead of updating a closed one.
        val onDismissListener = DialogInterface.OnDismissListener {
            pageData.remove(pageName)
            dialogs.remove(pageName)
        }
        val dialog = if (hide) {
            WebBrowserUtil.showDialogReplacingOld(hostActivity, wbb, result,
                    true, "WebBrowserDialogFragment", onDismissListener, false)
        } else {
            WebBrowserUtil.showDialogFull(hostActivity, wbb, result, true, "WebBrowserDialogFragment", onDismissListener, false)
        }
        dialog.isHidden = hide
        // The maps are filled only after the dialog exists, so a queued show counts as open only
        // once it has run.
        pageData[pageName] = result
        dialogs[pageName] = dialog
    }

    /**
     * Reads a cached JSON record stored under the page name. It returns false only when "switch"
     * is off and "time" falls on today. A missing or empty cache entry, or a parse error, leaves
     * the result true.
     */
    private fun shouldShowPage(pageName: String): Boolean {
        var shouldShow = true
        val jstr = CacheUtil.get(pageName)
        if (StringUtils.isNotEmpty(jstr)) {
            try {
                val jsonObject = JSONObject(jstr!!)
                var switch = jsonObject.optInt("switch", 1)
                // Any value other than 1 is treated as off, so a switch of 2 also suppresses the
                // page.
                switch = if (switch == 1) 1 else 0
                // "time" is stored in seconds and converted to milliseconds for isToday.
                if (TimeUtils.isToday(jsonObject.optLong("time") * 1000) && switch == 0) {
                    shouldShow = false
                }
            } catch (e: JSONException) {
                Logger.warn(e.message)
            }

        }
        return shouldShow
    }

    companion object {
        private const val LOG_TAG = "AudioCommonLoadWebPageController"
        /**
         * Values of the "browser_style" field: 1 centered dialog, 2 half-height dialog, 3
         * auto-open or anywhere page, 4 fullscreen or hidden dialog.
         */
        private const val BROWSER_STYLE_DIALOG = 1
        private const val BROWSER_STYLE_HALF = 2
        private const val BROWSER_STYLE_AUTO_OPEN = 3
        private const val BROWSER_STYLE_FULLSCREEN = 4
    }
}
