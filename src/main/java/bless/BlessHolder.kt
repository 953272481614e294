/*
 * Drives a bless message panel made of two avatar images, a notice line showing experience and
 * rank, and a button that opens the bless link in a full-size web dialog. The constructor looks up
 * the views once and sizes the notice layout. After that, bind can be called repeatedly with new
 * config models. A click anywhere on the root view hides the keyboard through GlobalService.
 */
package bless

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.component.ServiceRegistry
import app.ui.common.AppContext2
import app.ui.common.StringUtils
import app.util6.ResHelper
import com.netease.cc.businessutil.R
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.services.global.GlobalService
import com.netease.cc.services.global.model.BlessMsgModel
import com.netease.cc.services.global.model.GamePluginConfigModel
import com.netease.cc.services.global.model.WebBrowserBundle
import com.netease.cc.util.ViewUtils
import webbrowser.WebBrowserUtil

class BlessHolder(rootView: View) {
    private lateinit var blessPeople1Iv: ImageView
    private lateinit var blessPeople2Iv: ImageView
    private lateinit var sendBlessTv: TextView

    private lateinit var bottomNoticeTv: TextView
    private lateinit var bottomNoticeMsgLayout: View

    init {
        // The non-null assertions make construction throw if the layout lacks any of these ids.
        blessPeople1Iv = rootView.findViewById<ImageView>(R.id.bless_people_1_iv)!!
        blessPeople2Iv = rootView.findViewById<ImageView>(R.id.bless_people_2_iv)!!
        sendBlessTv = rootView.findViewById<TextView>(R.id.send_bless_tv)!!

        bottomNoticeTv = rootView.findViewById<TextView>(R.id.bottom_notice_tv)!!
        bottomNoticeMsgLayout = rootView.findViewById<View>(R.id.bottom_notice_msg_layout)!!

        rootView.setOnClickListener { onRootClick(it) }
        // The notice width is the screen's smaller side minus the right margin and twice the list
        // padding; for example 1080 - 40 - 2*20 = 1000 px.
        ViewUtils.setViewWidth(
            bottomNoticeMsgLayout,
            ResHelper.getScreenSmallerSide() - ResHelper
                .getDimensionPixelOffset2(R.dimen.msg_2020_right_margin) - ResHelper
                .getDimensionPixelOffset2(R.dimen.room_2020_msg_list_start_or_end_padding) * 2
        )
    }

    private fun onRootClick(view: View) {
        // Does nothing when no GlobalService is registered.
        ServiceRegistry.getService(GlobalService::class.java)?.hideKeyboard()
    }

    private fun openBlessLink(blessMsgModel: BlessMsgModel, view: View) {
        val bundle = WebBrowserBundle()
            .setHideCloseBtn(true)
            .setHalfSize(false)
            .setLink(blessMsgModel.bless_addr)
        // The dialog is shown on the current top activity, which need not be the one holding this
        // view.
        WebBrowserUtil.showDialogWithFlag(AppContext2.getTopActivity() as FragmentActivity, bundle, false)
    }

    fun bind(model: GamePluginConfigModel?) {
        if (model == null)
            return
        // A null blessMsgModel leaves the views and the click listener as they were.
        model.blessMsgModel?.let {
            // An empty URL skips loading, so the image view keeps whatever it showed before.
            if (StringUtils.isNotEmpty(it.purl_left)) {
                ImgLoadUtils.displayWithDefaultPlaceholder(it.purl_left, blessPeople1Iv)
            }
            if (StringUtils.isNotEmpty(it.purl_right)) {
                ImgLoadUtils.displayWithDefaultPlaceholder(it.purl_right, blessPeople2Iv)
            }

            bottomNoticeTv.text = ResHelper.getString4(R.string.bless_msg_value, StringUtils.formatNumber(it.exp), it.rank)
            // Each bind replaces the listener, so a click opens the link of the most recently
            // bound model.
            sendBlessTv.setOnClickListener { view -> openBlessLink(it, view) }
        }
    }
}
