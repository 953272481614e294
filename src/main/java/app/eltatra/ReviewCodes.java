/*
 * Holds constants for a review flow: one numeric success code, string result codes and the form
 * keys under which ability text, ability images, audio introductions and skill introductions are
 * submitted.
 */
package app.eltatra;

public class ReviewCodes {
    /**
     * Numeric, unlike the string result codes below such as CODE_OK.
     */
    public static final int CODE_SUCCESS = 1;

    /**
     * 包含不合规的内容
     */
    public static final String CODE_HIT_WORDFILTER = "HIT_WORDFILTER";

    /**
     * 用户不在该主播房间白名单内
     */
    public static final String CODE_NOT_IN_ROOM_WHITELIST = "NOT_IN_ROOM_WHITELIST";

    /**
     * 该用户被该房间列入黑名单
     */
    public static final String CODE_IN_BLACKLIST = "IN_BLACKLIST";

    /**
     * 申请成功
     */
    public static final String CODE_OK = "OK";

    /**
     * 能力提交时的字段
     */
    public static final String STRENGTH_KEY = "strength";

    /**
     * 能力图片提交时的字段
     */
    public static final String STRENGTH_IMG_KEY = "strength_img";

    /**
     * 音频介绍提交时的字段
     */
    public static final String AUDIO_INTRODUCE_KEY = "audio_introduce";

    /**
     * 技能介绍提交时的字段
     */
    public static final String SKILL_INTRODUCE_KEY = "skill_introduce";
}
