package app.gift3

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import app.component.ServiceRegistry
import app.ui.common.StringUtils
import cc.netease.com.componentgift.R
import com.netease.cc.activity.channel.common.model.GiftModel
import com.netease.cc.gift.detailpopwin.manager.GiftBannerViewModel
import com.netease.cc.gift.detailpopwin.model.GiftBannerModel
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.services.global.GlobalService
import com.netease.cc.services.global.model.WebBrowserBundle
import com.netease.cc.util.CcSchemeParseHelper
import com.netease.cc.utils.DeviceInfo
import javax.inject.Inject

/**
 * 送礼运营banner
 */
class GiftBannerController @Inject constructor() {

    var giftModel: GiftModel? = null

    private lateinit var linkBannerContainer: View
    private lateinit var bannerLayout: View
    private lateinit var bannerIcon: ImageView
    private lateinit var bannerBg: ImageView
    private lateinit var bannerText: TextView
    private lateinit var bannerBtn: TextView
    private var linkUrl: String? = null

    private lateinit var giftBannerViewModel: GiftBannerViewModel

    fun bindViews(giftFragment: Fragment) {
        // requireView() and each !! throw if the fragment has no view yet or the layout lacks the
        // id. Call this only after the fragment's view exists.
        bannerLayout = giftFragment.requireView().findViewById<View>(R.id.layout_gift_banner)!!
        bannerIcon = bannerLayout.findViewById<ImageView>(R.id.iv_gift_banner_icon)!!
        bannerBg = bannerLayout.findViewById<ImageView>(R.id.iv_gift_banner_bg)!!
        bannerText = bannerLayout.findViewById<TextView>(R.id.tv_gift_banner_desc)!!
        bannerBtn = bannerLayout.findViewById<TextView>(R.id.btn_gift_banner)!!

        linkBannerContainer = giftFragment.requireView().findViewById<View>(R.id.link_banner_container)!!

        giftBannerViewModel =
            ViewModelProviders.of(giftFragment).get(GiftBannerViewModel::class.java)
        // The fragment is the lifecycle owner, so updates stop once it is destroyed. The passed
        // list is ignored because updateBanner rereads the LiveData value.
        giftBannerViewModel.bannerList.observe(giftFragment) {
            onGiftBannersChanged(it)
        }
        bannerLayout.setOnClickListener {
            onBannerClick(it)
        }
    }

    fun setGift(giftModel: GiftModel) {
        this.giftModel = giftModel
        updateBanner()
    }

    fun setBannerVisible(visible: Int) {
        // 0 is View.VISIBLE, so that value reruns updateBanner, which may still keep the banner
        // hidden. Any other value, e.g. View.GONE (8) or View.INVISIBLE (4), hides it.
        if (visible == 0) {
            updateBanner()
        } else {
            setBannerLayoutVisibility(View.GONE)
        }
    }

    private fun setBannerLayoutVisibility(visibility: Int) {
        if (bannerLayout.visibility != visibility) {
            bannerLayout.visibility = visibility
        }
    }

    private fun updateBanner() {
        // Hiding first means every early return below leaves the banner gone, e.g. in landscape,
        // with no gift selected, or with an empty list.
        setBannerLayoutVisibility(View.GONE)
        if (!DeviceInfo.isPortraitOrientation2(bannerLayout.context)) {
            return
        }
        if (giftModel == null) {
            return
        }
        val list = giftBannerViewModel.bannerList.value
        if (list.isNullOrEmpty()) {
            return
        }
        // An exception in the loop is swallowed. VISIBLE is set only after bindBanner succeeds, so
        // in that case the banner stays hidden.
        try {
            for (bannerModel in list) {
                // Only the first banner whose giftId equals SALE_ID counts. If that one is
                // invalid, the banner stays hidden even when a later entry also matches.
                if (bannerModel.giftId == giftModel?.SALE_ID) {
                    if (bannerModel.isInvalid) {
                        return
                    } else {
                        bindBanner(bannerModel)
                        setBannerLayoutVisibility(View.VISIBLE)
                        break
                    }
                }
            }
        } catch (e: Exception) {
        }

    }

    private fun onGiftBannersChanged(list: List<GiftBannerModel>?) {
        updateBanner()
    }

    private fun onBannerClick(v: View) {
        if (StringUtils.isEmpty(linkUrl)) {
            return
        }
        if (linkUrl?.startsWith("cc://") == true && v.context is Activity) {
            CcSchemeParseHelper.openScheme(v.context as Activity, linkUrl)
            return
        }
        val serv = ServiceRegistry.getService(GlobalService::class.java)
        if (serv != null && v.context is FragmentActivity) {
            val bundle = WebBrowserBundle()
            bundle.setLink(linkUrl)
            bundle.setHalfSize(true)
            serv.openWebBrowserDirect(v.context as FragmentActivity, bundle)
        }

    }

    private fun bindBanner(model: GiftBannerModel) {
        // A null field leaves whatever the previous banner put in that view. linkUrl is always
        // replaced, so a banner with a null link makes clicks do nothing.
        model.iconUrl?.let { iconUrl ->
            ImgLoadUtils.displayWithDefaultPlaceholder(iconUrl, bannerIcon)
        }
        model.bgUrl?.let { bgUrl ->
            ImgLoadUtils.displayWithDefaultPlaceholder(bgUrl, bannerBg)
        }
        model.contentDesc?.let { desc ->
            bannerText.text = desc
        }
        model.buttonText?.let { btnText ->
            bannerBtn.text = btnText
        }
        linkUrl = model.linkUrl
    }

}
