/*
 * Sends click statistics for message effects, reporting the effect id and URL under one fixed
 * event id, with page name and category supplied to ClickReporter through the overrides below.
 */
package effects.msgeffect.factory

import app.stats2.ClickReporter
import app.stats2.ReportInfo

object EffectClickReporter : ClickReporter() {

    private const val CLICK_EVENT_ID = "clk_new_1_10_18"

    fun reportClick(effectId: String, url: String) {
        eventBuilderFor(CLICK_EVENT_ID)
            .addMainInfo(
                ReportInfo.create()
                    .put("id", effectId)
                    .put("url", url)
            )
            .send()
    }

    override fun getPageName(): String {
        return "339186"
    }

    override fun getPageCategory(): String {
        return "N13521"
    }

}
