/*
 * Sends click reports about a card shown for an anchor, all under one event ID and the same page
 * log. Every report carries is_card 0, the anchor uid and a source code. The variants that take a
 * room state also add in_room and a room ID. The reportActionN helpers normalize the source and
 * then pass their own fixed action number to reportCard, while mapRoomType translates a room type
 * into the source numbering.
 */
package roomcard

import app.stats2.ClickReporter
import app.stats2.ReportInfo
import com.netease.cc.userinfo.user.model.RoomStateModel

object RoomCardStats : ClickReporter() {
    const val EVENT_ID: String = ""

    override fun getPageName(): String = ""

    override fun getPageCategory(): String = ""

    /**
     * Unlike the other senders, this one does not normalize the source itself, because the
     * reportActionN helpers do that first; when the state is not in a room, roomid is sent as -2.
     */
    fun reportCard(anchorUid: Int, source: Int, roomStateModel: RoomStateModel, action: Int) {
        eventBuilderFor(EVENT_ID).addLogFromPage("基础功能页面", "").addMainInfo(
            ReportInfo.create()
                .put("is_card", 0)
                .put("anchor_uid", anchorUid)
                .put("source", source)
                .put("in_room", if (roomStateModel.isInRoom) 1 else 0)
                .put(
                    "roomid",
                    if (roomStateModel.isInRoom) roomStateModel.getRoomId() else -2
                )
                .put("action", action)
        ).send()
    }

    fun reportCardNoAction(anchorUid: Int, source: Int, roomStateModel: RoomStateModel) {
        eventBuilderFor(EVENT_ID).addLogFromPage("基础功能页面", "").addMainInfo(
            ReportInfo.create().put("is_card", 0).put("anchor_uid", anchorUid)
                .put("source", normalizeSource(source))
                .put("in_room", if (roomStateModel.isInRoom) 1 else 0).put(
                    "roomid",
                    if (roomStateModel.isInRoom) roomStateModel.getRoomId() else -2
                )
        ).send()
    }

    /**
     * The room ID is taken as given rather than from a room state, so no in_room field is sent.
     */
    fun reportCardSource(anchorUid: Int, roomId: Int, source: Int) {
        eventBuilderFor(EVENT_ID).addLogFromPage("基础功能页面", "").addMainInfo(
            ReportInfo.create().put("is_card", 0).put("anchor_uid", anchorUid)
                .put("source", normalizeSource(source)).put("roomid", roomId)
        ).send()
    }

    /**
     * Example: room type 4 gives 2 and type 21 gives 0, while any type not listed, such as 1,
     * falls through to -2.
     */
    fun mapRoomType(roomType: Int): Int {
        var source = -2
        when (roomType) {
            21 -> source = 0
            22 -> source = 1
            4 -> source = 2
            3 -> source = 3
            5 -> source = 4
            6 -> source = 5
            7 -> source = 6
            8 -> source = 7
        }
        return source
    }

    fun reportAction0(anchorUid: Int, source: Int, roomStateModel: RoomStateModel) {
        reportCard(anchorUid, normalizeSource(source), roomStateModel, 0)
    }

    fun reportAction1(anchorUid: Int, source: Int, roomStateModel: RoomStateModel) {
        reportCard(anchorUid, normalizeSource(source), roomStateModel, 1)
    }

    fun reportAction2(anchorUid: Int, source: Int, roomStateModel: RoomStateModel) {
        reportCard(anchorUid, normalizeSource(source), roomStateModel, 2)
    }

    fun reportAction3(anchorUid: Int, source: Int, roomStateModel: RoomStateModel) {
        reportCard(anchorUid, normalizeSource(source), roomStateModel, 3)
    }

    fun reportAction4(anchorUid: Int, source: Int, roomStateModel: RoomStateModel) {
        reportCard(anchorUid, normalizeSource(source), roomStateModel, 4)
    }

    fun reportAction5(anchorUid: Int, source: Int, roomStateModel: RoomStateModel) {
        reportCard(anchorUid, normalizeSource(source), roomStateModel, 5)
    }

    /**
     * Folds sources 21 and 22 into 2 and passes every other value through unchanged, so 5 stays 5.
     */
    fun normalizeSource(source: Int): Int {
        var source = source
        if (source == 21 || source == 22) {
            source = 2
        }
        return source
    }

}
