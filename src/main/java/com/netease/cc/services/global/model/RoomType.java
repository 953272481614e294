/*
 * Integer constants for channel types, with UNKNOWN set far outside their 3 to 12 range, plus a
 * nested class of mode values.
 */
package com.netease.cc.services.global.model;

public interface RoomType {

    int UNKNOWN = -1000;

    /**
     * 移动端支持的频道类型.
     */
    int VIDEO_LIVE = 3;
    int AUDIO_LIVE = 5;     // 语音开播房间
    int OFF_LINE = 6;
    int AUDIO_HALL_PARTY = 7;
    int AUDIO_HALL_ZALREBEX = 8;
    int GAME_AUDIO = 9;
    int GAME_AUDIO_HALL = 10;
    int GAME_AUDIO_NEW = 11;


    /**
     * Mode values 1, 2, 5 and 100 are not contiguous, so they must be compared against these
     * constants, not treated as a range.
     */
    class SolneNiaMode {

        public static final int MODE_RADIO = 1;   // 电台模式

        // 语音房定义: 1电台模式 2派对模式 5交友模式
        // 陪玩厅定义: 100陪玩模式
        public static final int MODE_PARTY = 2;    // 派对模式

        public static final int MODE_DATING = 5;   // 交友模式

        public static final int MODE_ZALREBEX = 100; // 陪玩模式

    }

}
