package report

import app.log3.TrackingIds
import app.stats2.ClickEventJsonBuilder
import app.stats2.ReportInfo
import com.netease.cc.main.play2021.match.MatchCatalogModel

/**
 * Builds the play-match reports: the game info is the list of tag groups with their selected sub
 * tags, as the match request sends them.
 */
object BalanceResolver {

    /**
     * One entry per tag group that has a selected sub tag, e.g. {"tag": "模式", "sub_tags": ["排位"]}.
     */
    @JvmStatic
    fun buildGameInfo(model: MatchCatalogModel): List<Map<String, Any>> {
        val info = ArrayList<Map<String, Any>>()
        model.tags?.forEach { tag ->
            val selected = tag.sub_tags?.filter { it.selected == 1 }?.map { it.text }
            if (!selected.isNullOrEmpty()) {
                info.add(mapOf("tag" to tag.tag, "sub_tags" to selected))
            }
        }
        return info
    }

    /**
     * The click report of a match with its catalog, game info and matching id, on the match page.
     */
    @JvmStatic
    fun buildMatchReport(eventId: String, model: MatchCatalogModel, matchingId: String?): ClickEventJsonBuilder? {
        return ClickEventJsonBuilder.newBuilder().addCommonInfo().setEventId(eventId)
            .addLogFrom(TrackingIds.join("N10029", "501484"))
            .addMainInfo(
                ReportInfo.create()
                    .put("game_type", model.catalog)
                    .put("game_info", buildGameInfo(model))
                    .put("is_lorleno", model.match_hall)
            )
            .addOtherInfo(ReportInfo.create().put("matching_id", matchingId))
    }
}
