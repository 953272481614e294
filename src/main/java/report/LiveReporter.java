package report;

import app.stats2.ClickEventJsonBuilder;

/**
 * Reports what the live-list cards of a room show: one exposure event per bound card, with the
 * card's list, position and the room it leads to.
 */
public final class LiveReporter {

    public static final LiveReporter INSTANCE = new LiveReporter();

    private static final String EVENT_ITEM_EXPOSURE = "live_list_item_exposure";

    private LiveReporter() {
    }

    /**
     * listType names the list (1 is the exit-room recommendation), recToken "-2" when there is
     * none.
     */
    public void reportItemExposure(int listType, int position, int gameType, String recToken,
                                   int channelId, int roomId, int anchorUid) {
        ClickEventJsonBuilder.newBuilderForEvent(EVENT_ITEM_EXPOSURE)
                .addCommonInfo()
                .addRoomInfo(roomId, channelId)
                .setAnchorUid(anchorUid)
                .addGameTypeId(gameType)
                .put("list_type", listType)
                .put("position", position)
                .put("rec_token", recToken)
                .send();
    }
}
