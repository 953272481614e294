/*
 * Lazily decides whether the current room uses the game or entertainment message style and caches
 * the result in currentStyle until reset. getStyle, isEnt and isGame run detection only while the
 * cache is empty. detectStyle updates the cache and posts a StringBox on the default EventBus only
 * when the style differs from the cached one.
 */
package app.roommsg;

import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;

import org.greenrobot.eventbus.EventBus;

import room.gametype.GameCategoryUtil;

public class RoomMsgStyleManager {
    private static RoomMsgStyleManager instance;
    public static final String TAG = "RoomMsgStyleManager";

    private String currentStyle = "";
    private static final String STYLE_ENT = "2020_ent";
    private static final String STYLE_GAME = "2020_game";

    private RoomMsgStyleManager() {

    }


    /**
     * synchronized covers only creating the single instance; the style field is read and written
     * without a lock.
     */
    public static synchronized RoomMsgStyleManager getInstance() {
        if (instance == null){
            instance = new RoomMsgStyleManager();
        }
        return instance;
    }

    public String getStyle() {
        if(StringUtils.isNotEmpty(currentStyle)){
            return currentStyle;
        } else {
            detectStyle();
            return currentStyle;
        }
    }

    public boolean isEnt() {
        if(StringUtils.isNotEmpty(currentStyle)){
            return currentStyle.equals(STYLE_ENT);
        } else {
            currentStyle = detectStyle();
            return STYLE_ENT.equals(currentStyle);
        }
    }

    public boolean isGame() {
        if(StringUtils.isNotEmpty(currentStyle)){
            return currentStyle.equals(STYLE_GAME);
        } else {
            currentStyle = detectStyle();
            return STYLE_GAME.equals(currentStyle);
        }
    }

    public void reset() {
         currentStyle = "";
    }

    public String detectStyle() {
        String style;
        if (GameCategoryUtil.isCurrentRoomMode()) {
           style = STYLE_GAME;
        } else {
           style = STYLE_ENT;
        }
        Logger.info(TAG, "style = %s", style);

        // After reset the cache is empty, so the next detection always posts, even if the room
        // kept the same style.
        if (!style.equals(currentStyle)) {
           currentStyle = style;
           EventBus.getDefault().post(new StringBox(style));
        }

        return style;
    }


    /**
     * Maps 1 to 502, and both 2 and 500 to 501; any other value, 501 and 502 included, is returned
     * unchanged.
     */
    public int mapStyleType(int style) {
        switch (style) {
            case 1:
               return 502;
            case 2:
            case 500:
               return 501;
            default:
                return style;
        }
    }

}
