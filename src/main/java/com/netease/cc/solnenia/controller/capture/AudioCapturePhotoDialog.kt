/*
 * Displays one highlight capture photo in a dialog and, unless it was opened with isOpen set,
 * offers an entry that leads to the anchor's photo album. create packs the open flag and the photo
 * info into the arguments. onCreateView finds the views and reads those arguments, and
 * onViewCreated then renders the photo and sets up the entry. Tapping the entry asks the server
 * for the anchor's album type and opens the album list page only when that type is 0. The width is
 * set separately in onActivityCreated, once the dialog window exists.
 */
package com.netease.cc.solnenia.controller.capture

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.cc.activity.channel.game.highlight.model.AudioCapturePhotoInfo
import com.netease.cc.activity.channel.game.highlight.view.AudioCaptureDetailView
import com.netease.cc.solnenia.R
import com.netease.cc.base.BaseDialogFragment
import com.netease.cc.common.log.Logger
import com.netease.cc.common.okhttp.HttpClient2
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback
import com.netease.cc.constants.ApiConstants
import com.netease.cc.utils.DeviceInfo
import app.config5.ApiUrls
import app.dialog2.SafeDialog
import app.ui.common.AppContext2
import app.ui.common.DensityUtil
import app.util6.ResHelper
import login.tcp2.Router
import org.json.JSONObject

class AudioCapturePhotoDialog : BaseDialogFragment() {
    var detailView: AudioCaptureDetailView? = null
    var dividerLine: View? = null
    var moreCaptureView: TextView? = null
    private var isOpen = false
    private var captureInfo: AudioCapturePhotoInfo? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached when the dialog is built.
        return SafeDialog(activity!!, R.style.dialog_tran_no_title)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val window = dialog?.window ?: return
        val lp = window.attributes

        // dialogWidth holds 40dp in pixels and is subtracted from the screen size as a margin. For
        // example, a portrait screen 1080px wide at density 3 gives 1080 - 120 = 960px.
        val dialogWidth = DensityUtil.dpToPx(AppContext2.getApplication(), 40f)
        // In landscape, the width is derived from the screen height instead of the screen width.
        if (DeviceInfo.isLandscapeOrientation2(activity)) {
            lp.width = DeviceInfo.getScreenHeight(AppContext2.getApplication()) - dialogWidth
        } else {
            lp.width = DeviceInfo.getScreenWidth(AppContext2.getApplication()) - dialogWidth
        }
        window.attributes = lp
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view =
            inflater.inflate(R.layout.audio_fragment_capture_photo, container, false)
        detailView = view.findViewById(R.id.audio_cature_detail_view)
        dividerLine = view.findViewById(R.id.diver_line)
        moreCaptureView = view.findViewById(R.id.tv_more_capture_photo)
        val arguments = arguments

        // A missing flag or a missing bundle both count as not open, so the album entry is shown
        // by default.
        isOpen = arguments?.getBoolean(ARG_IS_OPEN, false) ?: false
        // A missing entry leaves captureInfo null, and that null is passed on to render unchanged.
        captureInfo = arguments?.getSerializable(ARG_CAPTURE_GIFT_INFO) as AudioCapturePhotoInfo?
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        detailView?.render(captureInfo)
        if (isOpen) {
            dividerLine?.visibility = View.GONE
            moreCaptureView?.visibility = View.GONE
        } else {
            dividerLine?.visibility = View.VISIBLE
            moreCaptureView?.visibility = View.VISIBLE
            moreCaptureView?.text = ResHelper.getString4(R.string.high_light_ulbum_enter_txt)
            moreCaptureView?.setOnClickListener { onEnterAlbumClick(it) }
        }
    }

    private fun onEnterAlbumClick(v: View) {
        Logger.warn(TAG, "anchorUid, " + captureInfo?.anchorUid)
        // The anchor uid is sent as the uid parameter. The error callback only logs, so a failed
        // request leaves the user where they are.
        HttpClient2.getInstance()[ApiUrls.appApiUrl(ApiConstants.photosTypePath)].addParam(
            "uid",
            captureInfo?.anchorUid
        ).build()
            .enqueue(object : JsonResponseCallback() {
                override fun onError(error: Exception?, id: Int) {
                    Logger.warn(TAG, "获取主播较多相册类型失败 $error")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    // optInt returns 0 when data exists but has no photos_type, so the album still
                    // opens. A response without data gives null and opens nothing.
                    val photosType = response?.optJSONObject("data")?.optInt("photos_type")
                    if (photosType == 0) {
                        // The page is opened by class name from whatever
                        // AppContext2.getTopActivity returns, not from this dialog's host, and it
                        // receives the same anchor uid.
                        Router.createForClassName(
                            AppContext2.getTopActivity(),
                            "AudioHighlightPhotoListActivity"
                        ).putSerializable("uid", captureInfo?.anchorUid).start()
                    }
                }
            })
    }

    companion object {
        private const val TAG = "AudioCapturePhotoDialog"
        private const val ARG_CAPTURE_GIFT_INFO = "CAPTURE_GIFT_INFO"
        private const val ARG_IS_OPEN = "IS_OPEN"

        @JvmStatic
        fun create(isOpen: Boolean, info: AudioCapturePhotoInfo?): AudioCapturePhotoDialog {
            val args = Bundle()
            args.putBoolean(ARG_IS_OPEN, isOpen)
            args.putSerializable(ARG_CAPTURE_GIFT_INFO, info)
            return AudioCapturePhotoDialog().also {
                it.arguments = args
            }
        }
    }
}
