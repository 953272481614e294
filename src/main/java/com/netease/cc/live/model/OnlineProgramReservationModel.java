/*
 * Holds one page of reserved-program results: the shows list, a count, per-category counts in
 * typeNum, and an end-of-page flag read through isLastPage.
 */
package com.netease.cc.live.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.services.global.model.LiveProgramReservation;
import com.netease.cc.utils.JsonModel;

import java.util.List;

public class OnlineProgramReservationModel extends JsonModel {

    public List<LiveProgramReservation> shows;
    public int num = 0;
    @SerializedName("type_num")
    public TypeNum typeNum;
    /**
     * Defaults to 1, so a response without this field is treated as the last page.
     */
    private int is_end = 1;

    public boolean isDataValid() {
        // A null or empty list counts as invalid, so callers can skip pages with nothing to show.
        return shows != null && shows.size() > 0;
    }

    public boolean isLastPage() {
        return is_end == 1;
    }

    public class TypeNum extends JsonModel {
        private int app = 0;
        private int act = 0;
        private int miccard = 0;
        @SerializedName("game_hot_act")
        private int gameHotAct = 0;

        public int getEntMicCardNum() {
            return miccard;
        }

        public int getActNum() {
            return act;
        }

        public int getGameProgramNum() {
            return app;
        }

        public int getGameHotActNum() {
            return gameHotAct;
        }
    }
}
