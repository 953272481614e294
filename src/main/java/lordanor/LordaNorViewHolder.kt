package lordanor

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import app.binding.ItemLordanorRecBinding
import app.imageload.EmptyImageListener
import app.log3.TrackingIds
import app.recycler2.BindingViewHolder
import app.stats2.ClickEventJsonBuilder
import app.stats2.ReportInfo
import ui.intToPx
import app.ui.common.StringUtils
import app.util6.ResHelper
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.main.R
import com.netease.cc.main.play2021.lordanor.LordaNorInfo

/**
 * Binds a recommended-user card. It shows the avatar, a shortened nickname, a badge when a
 * certified title exists, and an optional reason text. The tag line either shows a room catalog
 * with an icon and a gender-based background and SVGA animation, or, when the user is not in such
 * a room, an online marker. boundInfo guards the asynchronous icon load against rebinding. A click
 * on the card sends a tracking event whose room fields depend on the in-room flag fixed at bind
 * time.
 */
class LordaNorViewHolder(parent: ViewGroup, layoutId: Int) : BindingViewHolder<ItemLordanorRecBinding>(parent, layoutId) {

    /**
     * Holds the item most recently bound, compared by identity in the icon callback.
     */
    private var boundInfo: LordaNorInfo? = null

    override fun onItemBound(o: Any?) {
        super.onItemBound(o)
        if (o !is LordaNorInfo) return

        ImgLoadUtils.displayWithDefaultPlaceholder(o.purl, binding.avatar)

        // The nickname is shortened by StringUtils.ellipsize with a limit of 6.
        binding.tvTag.text = StringUtils.ellipsize(o.nick, 6)

        if (StringUtils.hasText(o.official_certified_title)) {
            binding.ivBadge.visibility = View.VISIBLE
        } else {
            binding.ivBadge.visibility = View.GONE
        }

        if (StringUtils.hasText(o.recommend_reason_text)) {
            binding.tvDesc.text = o.recommend_reason_text
            binding.tvDesc.visibility = View.VISIBLE
        } else {
            binding.tvDesc.visibility = View.GONE
        }

        // The animation, its visibility and the name icon are reset before either branch, so a
        // recycled card never keeps the previous user's effect or icon.
        binding.svgaEffect.stopAnimation()
        binding.svgaEffect.visibility = View.GONE
        binding.tvName.setCompoundDrawables(null, null, null, null)
        boundInfo = o

        var isFollow : Boolean = false

        // The room branch needs a positive rid and cid and a catalog name; otherwise isFollow
        // stays false and the click reports no room.
        if (o.rid > 0 && o.cid > 0 && StringUtils.hasText(o.catalog_name)) {
            isFollow = (o.is_follow_room == 1)

            binding.tvName.text = o.catalog_name

            ImgLoadUtils.preloadWithCallback(o.catalog_icon, object : EmptyImageListener() {
                override fun onLoadComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    // Only a non-null bitmap for the item that is still bound is applied; an icon
                    // arriving after the holder was rebound is ignored.
                    if (loadedImage != null && boundInfo === o) {
                        loadedImage.density = 320
                        val bitmapDrawable = BitmapDrawable(ResHelper.getResources2(), loadedImage)
                        // setCompoundDrawables uses the drawable's bounds as given, so they are
                        // set explicitly to a 12 by 12 converted-unit square.
                        bitmapDrawable.setBounds(0, 0, intToPx(12),  intToPx(12))
                        binding.tvName.setCompoundDrawables(bitmapDrawable, null, null, null)
                        binding.tvName.compoundDrawablePadding = intToPx(2)
                    }
                }
            })

            // Gender 1 selects the male background and animation, 0 the female ones, and any other
            // value the fallback set.
            when (o.gender) {
                1 -> {
                    binding.tvName.background = ResHelper.getDrawable4(R.drawable.shape_gender_male_6)
                    binding.svgaEffect.assetsName = "user_male.svga"
                }
                0 -> {
                    binding.tvName.background = ResHelper.getDrawable4(R.drawable.shape_gender_female_6)
                    binding.svgaEffect.assetsName = "user_female.svga"
                }
                else -> {
                    binding.tvName.background = ResHelper.getDrawable4(R.drawable.shape_gender_secrete)
                    binding.svgaEffect.assetsName = "user_secrete.svga"
                }
            }

            binding.svgaEffect.startAnimation()
            binding.svgaEffect.visibility = View.VISIBLE
            binding.tvName.visibility = View.VISIBLE

        } else {
            // An online user outside a room gets an icon-only marker with empty text; an offline
            // user has the tag hidden.
            if (o.online == 1) {
                binding.tvName.text = ""
                binding.tvName.background = ResHelper.getDrawable4(R.drawable.icon_online)
                binding.tvName.visibility = View.VISIBLE
            } else {
                binding.tvName.visibility = View.GONE
            }
        }

        // This fixes the bind-time in-room result for the click listener below.
        val recFollow = isFollow

        binding.rootLayout.setOnClickListener {
            ClickEventJsonBuilder.newBuilder()
                .addCommonInfo()
                .setEventId("clk_new_12_161_1")
                .addLogFrom(TrackingIds.join("N10029", "501484"))
                .setAnchorUid(o.uid)
                .addRoomInfo(o.rid, o.cid)
                .addMainInfo(ReportInfo.create()
                    .put("recommend_tag", o.recommend_id)
                    .put("position", position + 1)
                    .put("is_online", o.online)
                    .put("is_room", if (recFollow) 1 else 0)
                )
                .addOtherInfo(ReportInfo.create()
                    .put("recommend_account_uid", o.uid)
                    .put("room_id", if (recFollow) o.rid else -2)
                )
                .send()

        }

    }

}
