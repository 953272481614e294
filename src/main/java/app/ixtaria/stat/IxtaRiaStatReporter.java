/*
 * Builds click and exposure events for accompany and play halls. Each method creates a builder for
 * one event name, adds the common info, attaches a ReportInfo of its own fields and sends it right
 * away. No state is kept between calls.
 */
package app.ixtaria.stat;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

import com.netease.cc.main.accompany.hallsbar.hall.HallModel;
import com.netease.cc.main.accompany.model.AccompanyPlayerModel;
import com.netease.cc.main.play2021.hall.HallItem;

/**
 * Click and exposure events of the accompany hall and the play page's halls. Player clicks and
 * the exposure are reported through static calls, hall clicks through the shared instance.
 */
public class IxtaRiaStatReporter {

    public static final String EVENT_ACCOMPANY_EXPOSURE = "exp_mob_accompany_hall";
    public static final String EVENT_ACCOMPANY_PLAYER_CLICK = "clk_mob_accompany_player";
    public static final String EVENT_HALL_CLICK = "clk_mob_accompany_hall_room";
    public static final String EVENT_PLAY_HALL_CLICK = "clk_mob_play_hall_room";

    /**
     * Shared instance for the two hall click methods; the private constructor stops others being
     * made.
     */
    public static final IxtaRiaStatReporter instance = new IxtaRiaStatReporter();

    private IxtaRiaStatReporter() {
    }

    /**
     * isEmpty is 0 when the tab shows halls or players, 1 when it shows neither.
     */
    public static void reportAccompanyExposure(int gameType, int isEmpty) {
        // The exposure carries only game_type and is_empty beyond the common info.
        ClickEventJsonBuilder.newBuilderForEvent(EVENT_ACCOMPANY_EXPOSURE)
                .addCommonInfo()
                .addOtherInfo(new ReportInfo()
                        .put("game_type", gameType)
                        .put("is_empty", isEmpty))
                .send();
    }

    /**
     * clickArea: 0 the card, 1 the avatar, 2 the voice intro. page is the 1-based list page.
     */
    public static void reportAccompanyPlayerClick(AccompanyPlayerModel model, int gameType, int clickArea,
                                                  int position, int page) {
        // model is read directly, so a null model throws NullPointerException before anything is
        // sent.
        ClickEventJsonBuilder.newBuilderForEvent(EVENT_ACCOMPANY_PLAYER_CLICK)
                .addCommonInfo()
                .addOtherInfo(new ReportInfo()
                        .put("anchor_uid", model.getUid())
                        .put("skill_game_type", model.getGameType())
                        .put("game_type", gameType)
                        .put("click_area", clickArea)
                        .put("position", position)
                        .put("page", page))
                .send();
    }

    public void reportHallClick(HallModel hall, int gameType, int position) {
        // hall must not be null; room_id is read from it.
        ClickEventJsonBuilder.newBuilderForEvent(EVENT_HALL_CLICK)
                .addCommonInfo()
                .addOtherInfo(new ReportInfo()
                        .put("room_id", hall.getRoomId())
                        .put("game_type", gameType)
                        .put("position", position))
                .send();
    }

    public void reportHallItemClick(int gameType, int position, HallItem item) {
        // Fields always sent; room fields are added below only when a hall is present.
        ReportInfo info = new ReportInfo()
                .put("game_type", gameType)
                .put("position", position);
        // With no hall, room_id and channel_id are omitted and the event is still sent with
        // game_type and position.
        if (item.hall != null) {
            info.put("room_id", item.hall.roomId).put("channel_id", item.hall.channelId);
        }
        ClickEventJsonBuilder.newBuilderForEvent(EVENT_PLAY_HALL_CLICK)
                .addCommonInfo()
                .addOtherInfo(info)
                .send();
    }
}
