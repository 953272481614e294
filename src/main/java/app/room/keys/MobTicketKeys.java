package app.room.keys;

import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds string keys, most starting with "mob-". Some are format templates filled by the build
 * helpers below. Two are JSON templates that carry a key field and an optional info object, and
 * buildKeyInfo produces the same shape from a key and a JSONObject.
 */
public class MobTicketKeys {
    public static final String DAZI_CARD = "mob-daziliaoka";

    public static final String LIVE_START_BANNER_PHOTO = "mob-live-start-banner-photo";
    public static final String LIVE_START_BANNER_VIDEO = "mob-live-start-banner-video";

    // 公屏
    public static final String GONGPING_FORMAT = "mob-gongping-%s";
    public static final String GONGPING_PAIR_FORMAT = "mob-gongping-%s-%s";
    public static final String PMD_FORMAT = "mob-pmd-%s";

    // 小窗口
    public static final String XIAOCHUANGKOU = "mob-xiaochuangkou";

    // 全新横幅
    public static final String HENGFU_FORMAT = "all-new-hengfu-%s";

    // 查房
    public static final String ROOM_CHECK = "mob-查房";

    // 关注
    public static final String MY_FOLLOW = "mob-my-follow";
    public static final String GAME_MY_FOLLOW_ALL = "mob-game-my-follow-all";
    public static final String GAME_FOLLOW_LIST_FORMAT = "mob-game-follow-list-%s";
    public static final String ENT_MY_FOLLOW = "mob-ent-wode-wodeguanzhu";
    /**
     * These follow formats use %d, so the argument must be an integer, not a string.
     */
    public static final String ENT_FOLLOW_FORMAT = "mob-ent-follow-%d";
    public static final String DISCOVER_FOLLOW_FORMAT = "mob-discover-follow-%d";
    public static final String MYTAB_FOLLOW_FORMAT = "mob-mytab-follow-list-%d";
    public static final String HOMEPAGE_FOLLOW_FORMAT = "mob-homepage-follow-list-%d";

    public static final String CLIPBOARD_DIALOG = "clipboard-dialog";

    public static final String TIME_BILLBOARD = "mob-timebillboard";
    public static final String DISCOVER_LIVEFEED = "mob-discover-livefeed";
    public static final String ZALREBEX_PAIDAN = "all-peiwanpaidan";
    public static final String GUANZHU_ZALREBEX = "mob-guanzhupeiwan";

    /**
     * A fixed JSON object with only a key field, the shape buildKeyInfo gives when info is null.
     */
    public static final String HALL_YL_YLZBLB_JSON = "{\"key\":\"mob-hall-yl-ylzblb-1\"}";

    public static final String JOIN_ACTION = "join";

    // 联系人，群内，系统消息
    public static final String CONTACT_TICKET = "mob-msg-contact-ticket";
    public static final String GROUP_TICKET = "mob-msg-group-ticket";
    public static final String SYS_TICKET = "mob-msg-sys-ticket";

    public static final String BROADCAST_NOTICE = "mob-broadcast-notice";

    public static final String SYS_PUSH_MESSAGE = "mob-sys-push-message";

    public static final String GAMEROOM_CHANNEL_AD = "mob-gameroom-channel-ad";
    public static final String GAMEROOM_CHANNEL_THISROOM = "mob-gameroom-channel-thisroom";
    private static final String ENT_HOMEPAGE_BANNER_FORMAT = "mob-ent-homepage-banner-%s";
    /**
     * buildHallYwKey puts the id verbatim between quotes, so the result is valid JSON only when
     * the id needs no escaping.
     */
    private static final String HALL_YW_FORMAT = "{\"info\":{\"_id\":\"%s\"},\"key\":\"mob-hall-yw-yw-1\"}";
    /**
     * Takes entId first and mainRid second: "a" and "b" give "mob-ent-a-banner-b".
     */
    private static final String ENT_BANNER_FORMAT = "mob-ent-%s-banner-%s";

    public static final String KAIBO_NOTICE_FORMAT = "mob-kaibotongzhi-%s";
    public static final String GAME_TAG = "mob-game-圣旨";
    public static final String HONGBAO_PLAY = "mobile_play_hongbao";
    public static final String GAME_BROADCAST_TAG = "mob-game-千里传音";
    public static final String LOADWINDOW_FORMAT = "mob-loadwindow-%s";

    public static final String GIFT_BANNER = "mob-gift-banner";

    public static final String GAME_SUBSCRIBE = "mob-game-jiemudingyue";
    public static final String SUBSCRIBE_FORMAT = "mob-jiemudingyue-%s-%s";
    /**
     * Holds the same "join" value as JOIN_ACTION and JOIN_ALT2, so comparing the values cannot
     * tell these constants apart.
     */
    public static final String JOIN_ALT = "join";
    public static final String JOIN_ALT2 = "join";

    public static final String GAMEROOM_LIVE_CHANNEL = "mob-gameroom-tongleizhibo";
    // 当前直播频道
    public static final String GAMEROOM_LOCAL_LIVE = "mob-gameroom-benpindaozhibo";
    // 我的关注
    public static final String GAMEROOM_FOLLOW = "mob-gameroom-wodeguanzhu";
    public static final String GAMEROOM_RECORD = "mob-gameroom-guankanjilu";

    public static final String INSIDEAPP_PUSH_MESSAGE = "mob-insideapp-push-message";

    public static String buildKeyInfo(String key, JSONObject info) {
        // Builds {"key":key,"info":info}. Under org.json, a null info removes the mapping, leaving
        // only key. On JSONException the error is logged and whatever was put so far is returned.
        JSONObject content = new JSONObject();
        try {
            content.put("key", key);
            content.put("info", info);
        } catch (JSONException e) {
            Logger.warn(e.toString());
        }

        return content.toString();
    }

    public static String buildEntHomepageBannerKey(String entId) {
        // For example, "7" gives "mob-ent-homepage-banner-7".
        return StringUtils.format(ENT_HOMEPAGE_BANNER_FORMAT, entId);
    }

    public static String buildEntBannerKey(String entId, String mainRid) {
        return StringUtils.format(ENT_BANNER_FORMAT, entId, mainRid);
    }

    public static String buildHallYwKey(String entId) {
        // For example, "5" gives {"info":{"_id":"5"},"key":"mob-hall-yw-yw-1"}.
        return StringUtils.format(HALL_YW_FORMAT, entId);
    }
}
