/*
 * Sends click-tracking events for search results, one method for room cards and one for user
 * cards. Both use the same event key, plus the page name and category returned by the overrides.
 * Each report adds common info, main pairs for tab, tag, card status, search text and click type,
 * and other pairs for position and the target room or user, then sends. buildTrackJson returns the
 * same kind of fields as a JSON string instead of sending them.
 */
package app.search.track

import app.stats2.ClickReporter
import com.netease.cc.main.play2021.search.model.SearchRoomResultItem
import com.netease.cc.main.play2021.search.model.SearchUserResultItem
import org.json.JSONObject

object SearchClickReporter : ClickReporter() {

    override fun getPageName(): String {
        return "406560"
    }

    override fun getPageCategory(): String {
        return "N22117"
    }


    fun reportRoomClick(position: Int, tabName: String, searchContent: String?, data: SearchRoomResultItem) {
        // Room cards always report card_status "1", click_type "1" and to_uid "-2"; search_content
        // is the argument passed in.
        eventBuilderFor("clk-4-ccyyss-none-ccyyssjgy-2-none").addCommonInfo()
            .addMainInfoPairs("tab_name", tabName,
                "tag_name", "房间",
                "card_status", "1",
                "search_content", searchContent,
                "click_type", "1").addOtherInfoPairs(
                "position", position.toString(),
                "game_type", data.gameType.toString(),
                "room_id", data.roomid.toString(),
                "channel_id", data.channelid.toString(),
                "anchor_uid", data.masterUid.toString(),
                "to_uid", "-2"
            ).send()
    }


    fun reportUserClick(position: Int, tabName: String,
                        searchContent: String?, clickType: Int, data: SearchUserResultItem) {
        // The living check comes first: a living user gives 1; a user who is not living but has
        // login 1 gives 2; anything else gives 0.
        val cardStatus = when {
            data.isLiving() -> 1
            data.login == 1 -> 2
            else -> 0
        }
        eventBuilderFor("clk-4-ccyyss-none-ccyyssjgy-2-none").addCommonInfo()
            .addMainInfoPairs("tab_name", tabName,
                "tag_name", "用户",
                "card_status", cardStatus.toString(),
                "search_content", data.keyWord,
                "click_type", clickType.toString())
            .addOtherInfoPairs(
                "position", position.toString(),
                "game_type", "${data.liveInfo?.gameType ?: "-2"}",
                "room_id", "${data.liveInfo?.roomId ?: "-2"}" ,
                "channel_id", "${data.liveInfo?.channelId ?: "-2"}",
                "anchor_uid", "${data.liveInfo?.anchorUid ?: "-2"}",
                "to_uid", data.uid.toString()
            ).send()
    }

    fun buildTrackJson(tabName: String, tagName: String, position: Int, searchContent: String?): String {
        // JSONObject.quote escapes each string. A null searchContent becomes the quoted text
        // "null". Example: position 3 and tab "a" give {"position":3, "tab_name":"a", ...}.
        return "{\"position\":$position, \"tab_name\":${JSONObject.quote(tabName)}, \"tag_name\":${JSONObject.quote(tagName)}, \"search_content\": ${JSONObject.quote(searchContent.toString())}, \"key\":\"clk-4-ccyyss-none-ccyyssjgy-2-none\"}"
    }

}
