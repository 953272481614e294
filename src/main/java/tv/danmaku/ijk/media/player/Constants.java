/*
 * Shared integer and string constants for the player: scaling modes, buffer levels, quality-switch
 * result codes, player event ids and stats query base URLs.
 */
package tv.danmaku.ijk.media.player;

public class Constants {
    /**
     * Scaling modes are shorts, unlike the int groups below.
     */
    public static final short SCALE_TO_FILL = 1;
    public static final short SCALE_ASPECT_FIT = 2;
    public static final short SCALE_ASPECT_FILL = 3;

    public static final int RADICAL_BUFFER_LEVEL_CLOSE = 0;
    public static final int RADICAL_BUFFER_LEVEL_AUDIENCE = 1;
    public static final int RADICAL_BUFFER_LEVEL_MIC_CONNECTER = 2;
    /**
     * converSid in CCPlayerStatMonitorModule computes this * 3 + 1 as the value of 'a', so
     * changing it shifts the sid letter mapping.
     */
    public static final int RADICAL_BUFFER_LEVEL_HIGHEST = 3;

    /**
     * Success codes are zero or positive and errors run from -1 to -14, so a sign test separates
     * them; values overlap with other groups, so a code means nothing without its group.
     */
    public static final int QUALITY_SWITCH_SUC = 0;
    public static final int QUALITY_SWITCH_SUC_REACH = 1;
    public static final int QUALITY_SWITCH_SUC_SEEK = 2;

    public static final int QUALITY_SWITCH_ERROR_PTS_DEVATION_TOO_BIG = -1;
    public static final int QUALITY_SWITCH_ERROR_PTS_NO_VALUE = -2;
    public static final int QUALITY_SWITCH_ERROR_PTS_TIMEOUT = -3;
    public static final int QUALITY_SWITCH_ERROR_CANCEL = -4;
    public static final int QUALITY_SWITCH_ERROR_PLAYER_ERROR = -5;
    public static final int QUALITY_SWITCH_ERROR_REACH_TIMEOUT = -6;
    public static final int QUALITY_SWITCH_ERROR_PLAYER_CREATE = -7;
    public static final int QUALITY_SWITCH_ERROR_DISABLE = -8;
    public static final int QUALITY_SWITCH_ERROR_RELEASE = -9;
    public static final int QUALITY_SWITCH_ERROR_NO_LIVE = -10;
    public static final int QUALITY_SWITCH_ERROR_GET_PLAYURL = -11;
    public static final int QUALITY_SWITCH_ERROR_STATE = -12;
    public static final int QUALITY_SWITCH_ERROR_SWITCH = -13;
    public static final int QUALITY_SWITCH_ERROR_FORCE_HDR = -14;

    /**
     * Event ids run contiguously from 400 to 407.
     */
    public static final int PLAYER_EVENT = 400;
    public static final int PLAYER_EVENT_REPORT_RESULT_C = 401;
    public static final int PLAYER_EVENT_REPORT_RESULT = 402;
    public static final int PLAYER_EVENT_FIRST_VIDEO_FRAME = 403;
    public static final int PLAYER_EVENT_USER_DATA = 404;
    public static final int PLAYER_EVENT_RENDER_RECT_CHANGE = 405;
    public static final int PLAYER_EVENT_QUALITY_SWITCH = 406;
    public static final int PLAYER_EVENT_STAT_INFO_SERVER_IP = 407;

    /**
     * Both URLs end with content=, so the query content is appended directly.
     */
    public static final String QUERY_STAT_BASE_URL_RELEASE = "http://query-stat.example/query?content=";
    public static final String QUERY_STAT_BASE_URL_DEBUG = "http://statlog-dev.example/query?content=";

}
