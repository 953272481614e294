/*
 * Room and game constants: small int codes, string keys for room entries and game features, one
 * full URI and a sentinel. Several ints share a value. VALUE_ZERO, VALUE_ZERO_INT and NONE are all
 * 0, and VALUE_ONE_INT and ONE are both 1, so they are interchangeable as numbers.
 */
package app.constants;

public class RoomGameConstants {
    public static final int CODE_33 = 33;
    public static final int CODE_34 = 34;

    /**
     * VALUE_ONE is the String "1", not an int. Comparing it with VALUE_ONE_INT needs
     * Integer.parseInt or String.valueOf first.
     */
    public static final String VALUE_ONE = "1";
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE_INT = 1;
    public static final int VALUE_ZERO_INT = 0;


    public static final String GAME_BUN = "gamebun";
    public static final String TREASURE_MAP = "treasuremap";
    public static final String LUCKY_LOTTERY = "luckylottery";
    public static final String RESTRICTED_MALL = "restrictedmall";
    public static final String RICE_ROLL = "riceroll";
    public static final String GAME_CBG = "gamecbg";
    public static final String GAME_ANSWER = "gameanswer";
    /**
     * Separators differ across these keys, as in gameanswer against game_guess, so each must be
     * matched exactly as written.
     */
    public static final String GAME_GUESS = "game_guess";
    public static final String RECORD = "record";
    /**
     * The value talmetor does not spell the constant's name, so search by value when tracing where
     * it is read.
     */
    public static final String ANCHOR_WISH = "talmetor";
    public static final String STAR_SHOW_MANOR = "star_show_manor";
    public static final String XUNBAO = "xunbao";
    public static final String CBG_SHOP = "cbg_shop";
    public static final String CC_7DAYS_CHECKIN = "cc7days_checkin";
    public static final String LUCKY_HOUSE = "luckyhouse";
    public static final String JIFEN_SHOP_V2 = "jifenshangchengv2";
    public static final String MY_JIFEN = "wodejifen";
    public static final String CC_PET = "ccpet";
    public static final String TAOWA = "taowa";
    public static final String ROOM_CHAT = "room_chat";
    /**
     * This is the one full URI here, with the cc scheme, rather than a bare key.
     */
    public static final String OPEN_GUESS_URI = "cc://open-guess";
    public static final String ROOM_ALBUM = "room_album";
    /**
     * INVALID is -1. Every other int constant in this class is zero or positive.
     */
    public static final int INVALID = -1;
    public static final String AUDIO_HALL_LIST = "audio_hall_list";

    /**
     * From NONE onward, an int and a string constant alternate in the listing. Nothing in the code
     * ties an int to the string after it.
     */
    public static final int NONE = 0;
    public static final String ROOM_UI_MODE = "room_ui_mode";
    public static final int ONE = 1;
    public static final String GAME_AUDIO_VOICE_BACK = "game_audio_voice_back";
    public static final int FIVE = 5;
    public static final String GAME_AUDIO_VOLUME = "game_audio_volume";
    public static final int ELEVEN = 11;
    public static final String GAME_AUDIO_ROOM_SETTING = "game_audio_room_setting";
    public static final int FOURTEEN = 14;
    public static final String GAME_AUDIO_GAME_TYPE = "game_audio_game_type";
    public static final int FIFTEEN = 15;
    public static final String GAME_AUDIO_CHANNEL_PWD = "game_audio_channel_pwd";
    public static final int SIXTEEN = 16;
    public static final String ROOM_BACKGROUND_SELECT = "room_background_select";
    public static final int TWENTY = 20;
    public static final String JIFEN_HAPPY_PIG = "jifenhappypig";
    public static final int TWENTY_ONE = 21;
    public static final String GAME_CLIFF_DRAW = "gamecliffdraw";
    public static final int TWENTY_TWO = 22;
    public static final String QUICK_SEND_GIFT = "quick_send_gift";
    public static final int TWENTY_THREE = 23;
    public static final String TEAM_GAME_LOCK_ROOM = "team_game_lock_room";
    public static final int TWENTY_FOUR = 24;
    public static final String TEAM_GAME_BROADCAST = "team_game_broadcast";
    public static final int CODE_256 = 256;
    public static final String TEAM_GAME_DENOISE = "team_game_denoise";
    public static final int CODE_257 = 257;
    public static final String TEAM_GAME_SETTING = "team_game_setting";
    public static final int CODE_258 = 258;
    public static final String TEAM_GAME_CREATE = "team_game_create";
    public static final int CODE_259 = 259;
    public static final String TEAM_GAME_FEEDBACK = "team_game_feedback";
    public static final int CODE_260 = 260;
    public static final String TEAM_GAME_VOLUME = "team_game_volume";
    /**
     * This code is far larger than the others but still within int range, whose maximum is
     * 2147483647.
     */
    public static final int CODE_226181543 = 226181543;
    public static final String ROOM_SEAT = "room_seat";
    public static final int CODE_27 = 27;
    public static final String OUT_ROOM_CHAT = "out_room_chat";
    public static final int CODE_28 = 28;
    public static final String OUT_ROOM_SEAT = "out_room_seat";
    /**
     * CODE_29 to CODE_32 close the class with no string between them.
     */
    public static final int CODE_29 = 29;
    public static final int CODE_30 = 30;
    public static final int CODE_31 = 31;
    public static final int CODE_32 = 32;
}
