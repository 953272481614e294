/*
 * String route keys. Each is a compile-time constant String, so it can serve as a case label in a
 * switch as well as in equals checks. Spelling varies across the set. Many values are hyphenated,
 * many are single run-together words, and three use underscores. A new key must be written exactly
 * as the side that reads it expects.
 */
package app.constants;

public class JumpRouteKeys {
    public static final String ROOM_PLAY = "room-play";
    public static final String PINCODE = "pincode";
    public static final String CREATE_ROOM_IN_TEAM_GAME_ROOM = "create-room-in-team-game-room";
    public static final String TEAM_GAME_VOLUME_SETTING = "team-game-volume-setting";
    /**
     * The value uses underscores, but the team-game volume key above it uses hyphens. Matching is
     * on the exact string.
     */
    public static final String TEAM_GAME_DENOISE_SETTING = "team_game_denoise_setting";
    public static final String OPEN_NATIVE_PAGE = "open-native-page";
    public static final String JOIN_ROOM = "join-room";
    public static final String BIND_GAME_ROLE = "bind-game-role";
    public static final String BIND_PHONE = "bind-phone";
    public static final String REDIRECT_PROTOCOL = "redirect-protocol";
    /**
     * From ZHIMA_AUTH through FRIEND, each value is one word with no separator.
     */
    public static final String ZHIMA_AUTH = "zhimaauth";
    public static final String CC_TEAM = "ccteam";
    public static final String GAME_MSG = "gamemsg";
    public static final String WEB = "web";
    public static final String CUSTOM_SERVICE = "customservice";
    public static final String QR_LOGIN = "qrlogin";
    public static final String LOGIN = "login";
    public static final String RECHARGE = "recharge";
    public static final String FRIEND = "friend";
    /**
     * The two customer-service keys go back to hyphens, though CUSTOM_SERVICE above is one word.
     */
    public static final String CUSTOMER_SERVICE_MESSAGE = "customer-service-message";
    public static final String CUSTOMER_SERVICE_FEEDBACK = "customer-service-feedback";
    public static final String PERSONAL = "personal";
    public static final String PERSONAL_EDIT = "personal-edit";
    public static final String INCOME = "income";
    public static final String QUERY_LIVE = "querylive";
    public static final String MAIN_TAB = "maintab";
    public static final String OPEN_GIFT_BOARD = "open-gift-board";
    /**
     * Underscore again, like PERSONAL_ZALREBEX_PAIDAN below.
     */
    public static final String ROOM_OPER = "room_oper";
    public static final String CREATE_AUDIO_HALL = "create-audio-hall";
    public static final String MANAGE_AUDIO_HALL = "manage-audio-hall";
    public static final String AUDIO_HALL_COVER = "audio-hall-cover";
    public static final String PERSONAL_ZALREBEX_PAIDAN = "personal_zalrebex_paidan";
}
