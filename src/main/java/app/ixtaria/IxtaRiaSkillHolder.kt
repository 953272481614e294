/*
 * Binds one skill of a user's profile into a list row, filling in the name, icon, price, order
 * count, two scores and an optional strength tag. The anchor's identity always comes from the
 * infoModel given at construction, and each bind only swaps the skill. bind fills the views first
 * and then sets two click handlers. A click on the row opens the skill detail screen. The order
 * button appears only on someone else's profile and opens the skill dialog after a login check.
 * Both clicks send a stats report.
 */
package app.ixtaria

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.component.ServiceRegistry
import app.services.IxtaRiaService
import app.ui.common.AppContext2
import app.ui.common.RecyclerHolder
import app.ui.common.StringUtils
import app.util6.ResHelper
import com.netease.cc.firstprice.AccompanyPriceView
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.model.UserIxtaRiaInfoModel
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo
import com.netease.cc.sytavex.R
import com.netease.cc.util.UserInfoHelper
import login.tcp2.Router
import ixtaria.stats.IxtaRiaPointCollector
import user.session.UserDataManager

class IxtaRiaSkillHolder(
    val infoModel: UserIxtaRiaInfoModel,
    itemView: View
): RecyclerHolder(itemView) {
    /**
     * Each view is looked up once, here, and later dereferenced with !!, so a layout missing any
     * of these ids makes bind throw a NullPointerException.
     */
    private var gameIcon: ImageView? = itemView.findViewById(R.id.iv_game_icon)
    private var gameName: TextView? = itemView.findViewById(R.id.tv_game_name)
    private var sendOrderView: TextView? = itemView.findViewById(R.id.tv_send_order)
    private var responseScoreView: TextView? = itemView.findViewById(R.id.tv_response_score)
    private var serverScoreView: TextView? = itemView.findViewById(R.id.tv_server_score)
    private var orderTimesView: TextView? = itemView.findViewById(R.id.tv_order_times)
    private var kingLevelView: TextView? = itemView.findViewById(R.id.tv_king_level)
    private var priceView: AccompanyPriceView? = itemView.findViewById(R.id.cquan_view)
    private var firstPriceIcon: ImageView? = itemView.findViewById(R.id.first_price_tv)

    fun bind(skill: IxtaRiaAnchorSkillInfo.Skill?) {
        // A null skill leaves the row exactly as it was, including click handlers set by an
        // earlier bind.
        skill?.let {
            gameName!!.text = skill.name
            ImgLoadUtils.displayWithDefaultPlaceholder(skill.icon, gameIcon)
            priceView!!.setPriceTypeface(null)
            // A value of exactly 1 selects the first-price display, which shows realCquan and the
            // icon. Any other value shows prize and hides the icon.
            if (skill.isYiYuan == 1) {
                showFirstPrice(skill)
            } else {
                priceView!!.setTexts(skill.prize.toString(), skill.type, skill.unit)
                priceView!!.visibility = View.VISIBLE
                firstPriceIcon!!.visibility = View.GONE
            }
            // payCount is widened to Long for formatNumber, and the formatted result is placed
            // into the order-times string.
            orderTimesView!!.text = ResHelper.getString4(R.string.text_user_info_take_order_times, StringUtils.formatNumber(skill.payCount.toLong()))

            // Both scores go through setScoreText, so a score of exactly 0 reads as the no-score
            // text rather than "0.0".
            setScoreText(responseScoreView!!, R.string.text_ixtaria_response_score, skill.speedAvr)
            setScoreText(serverScoreView!!, R.string.text_ixtaria_server_score, skill.attitAvr)

            // The tag is shown only when strength is non-empty. Visibility is set in both branches
            // because a recycled row may have shown a tag before.
            if (StringUtils.isNotEmpty(skill.strength)) {
                kingLevelView!!.visibility = View.VISIBLE
                kingLevelView!!.text = skill.strength
            } else {
                kingLevelView!!.visibility = View.GONE
            }

            // The button is hidden when the profile is the viewer's own. Otherwise it is shown
            // again, since a reused row may have been hidden earlier.
            if (!UserDataManager.isCurrentUser(infoModel.anchorInfo.uid)) {
                sendOrderView!!.visibility = View.VISIBLE
                sendOrderView!!.setOnClickListener {
                    if (UserInfoHelper.checkLogin("mob_personal_page_skill_order")) {
                        ServiceRegistry.getService(IxtaRiaService::class.java)?.run {
                            // A new AnchorInfo is built that copies only uid, name and icon from
                            // the profile.
                            val anchorInfo = IxtaRiaAnchorSkillInfo.AnchorInfo().apply {
                                uid = infoModel.anchorInfo.uid
                                name = infoModel.anchorInfo.name
                                icon = infoModel.anchorInfo.icon
                            }
                            // The dialog receives the top activity, the anchor, the skill, the
                            // source tag "accompany-card" and 0.
                            showAnchorSkillDialog(AppContext2.getTopActivity() as FragmentActivity, anchorInfo, skill, "accompany-card", 0)
                        }
                    }
                    // The click is reported even if the login check fails or no IxtaRiaService is
                    // registered.
                    IxtaRiaPointCollector.reportClickDisaccount("clk_new_4_23_4", "玩法活动页面", "个人资料页", skill.name, skill.isYiYuan)
                }
            } else {
                sendOrderView!!.visibility = View.GONE
            }

            itemView.setOnClickListener {
                // Without a context the navigation is skipped, but the report below is still sent.
                if (itemView.context != null) {
                    Router.createForClassName(itemView.context, "IxtaRiaInfoActivity")
                           .withInt("anchor_uid", infoModel.anchorInfo.uid)
                           .withInt("skill_uid", skill.id)
                           .navigate()
                }
                IxtaRiaPointCollector.reportClickGameName("clk_new_4_23_3", "玩法活动页面", "个人资料页", skill.name)
            }
        }
    }

    /**
     * The realCquan value replaces prize in the price view.
     */
    private fun showFirstPrice(skill: IxtaRiaAnchorSkillInfo.Skill) {
        firstPriceIcon!!.visibility = View.VISIBLE
        priceView!!.setTexts(skill.realCquan.toString(), skill.type, skill.unit)
    }

    private fun setScoreText(scoreView: TextView, strId: Int, score: Float) {
        // For example, 4.5 is inserted as "4.5", while 0F inserts the no-score string into the
        // same template.
        scoreView.text = ResHelper.getString4(strId, if (score == 0F) ResHelper.getString4(R.string.text_ixtaria_no_score) else score.toString())
    }
}
