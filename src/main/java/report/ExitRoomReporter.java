package report;

import app.stats2.ClickEventJsonBuilder;

/**
 * Reports the exit-room dialog: when it shows, which of its buttons is clicked and which
 * recommended room is picked. Callers reach the methods through Companion.
 */
public final class ExitRoomReporter {

    public static final Reports Companion = new Reports();

    private static final String EVENT_SHOW = "exit_room_dialog_show";
    private static final String EVENT_BUTTON_CLICK = "exit_room_dialog_button_click";
    private static final String EVENT_ITEM_CLICK = "exit_room_dialog_item_click";

    private ExitRoomReporter() {
    }

    public static final class Reports {

        private Reports() {
        }

        /** sourceType is -1 when the dialog was opened without one. */
        public void reportShow(int sourceType) {
            ClickEventJsonBuilder.newBuilderForEvent(EVENT_SHOW)
                    .addCommonInfo()
                    .put("source_type", sourceType)
                    .send();
        }

        /** button 1 is exit, 0 is the minimise button. */
        public void reportButtonClick(int sourceType, int button) {
            ClickEventJsonBuilder.newBuilderForEvent(EVENT_BUTTON_CLICK)
                    .addCommonInfo()
                    .put("source_type", sourceType)
                    .put("button", button)
                    .send();
        }

        public void reportItemClick(int listType, int position, int gameType, String recToken,
                                    int channelId, int roomId, int anchorUid) {
            ClickEventJsonBuilder.newBuilderForEvent(EVENT_ITEM_CLICK)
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
}
