/*
 * Maps a decoration tag string to the interpreter that renders that part of a channel chat
 * message. createInterpreter switches on the tag and delegates to each interpreter's own factory.
 * A factory may hand out a pooled instance, build a new one, or return null when the message does
 * not qualify. The remaining static helpers build a few interpreters directly, without a message.
 */
package app.chat.decorator;

import com.netease.cc.activity.channel.common.chat.interpreter.CustomFaceInterpreter;
import com.netease.cc.activity.channel.common.chat.interpreter.EmoticonInterpreter;
import com.netease.cc.activity.channel.common.chat.interpreter.NameplateInterpreter;
import com.netease.cc.activity.channel.common.chat.interpreter.RoleBarrageInterpreter;
import com.netease.cc.activity.channel.common.chat.interpreter.RoomAdminInterpreter;
import com.netease.cc.activity.channel.common.chat.interpreter.ChatLiveGameIconInterpreter;

import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;

public class ChatInterpreterRegistry {

    /**
     * These constants serve as case labels in createInterpreter. They must stay compile-time
     * constants with distinct values, because a repeated value would not compile as a second case.
     */
    public static final String FOLLOW = "follow";//关注
    public static final String ROLE_BARRAGE = "role_barrage";//身份弹幕
    public static final String PRESIDENT = "president";//社团族长
    public static final String ROBOT = "robot";//机器人
    public static final String AT_NICK = "at_nick";//at相关人
    public static final String STEALTH = "stealth";// 已隐身
    public static final String END_ROUND_BTN = "end_round_btn";
    public static final String VOICE_GIFT_LEADER = "voice_gift_leader";//语音房礼物占位
    public static final String AUDIO_HALL_MEMBER = "audio_hall_member";
    public static final String SUFFIX_ICON_KEY = "SUFFIX_ICON";//一些 后缀角标
    public static final String TEAM_AUDIO_KOL = "team_audio_kol";//语音房KOL角标
    public static final String OFFICIAL_ICON = "official_icon"; //官方标签
    public static final String BLUE_V = "blue_v";//蓝v角标
    public static final String USER_CARD_CONTENT = "user_card_content"; //处理名片
    public static final String TEAM_AUDIO_EXP_LEVEL = "team_audio_exp_level";//语音房等级
    public static final String USER_ROLE = "user_role";//身份角标
    public static final String TEAM_AUDIO_USER_ROLE = "team_audio_user_role"; //语音房身份角标
    public static final String USER_ROOM_ADMIN = "user_room_admin";//房管标签
    public static final String AIR_TICKET = "air_ticket";
    public static final String MLIVE_LINK_MSG = "mlive_link_msg";
    public static final String VIP = "vip";//贵族标签
    public static final String NAMEPLATE = "nameplate";
    public static final String TAILLAMP = "taillamp";// 尾灯
    public static final String FANS_BADGE = "fans_badge";
    public static final String ACTIVE_LEVEL = "active_level";
    public static final String USER_CC_GANG_ICON = "user_cc_gang_icon";// cc工会标志
    public static final String HONOR_NUM = "honor_num";
    public static final String FACE = "face";// 表情
    public static final String CUSTOM_FACE = "custom_face";// 自定义表情
    public static final String GIFT_IMG = "gift_img";// 礼物
    public static final String WEALTH = "wealth";//富豪等级
    public static final String CONTENT = "content";
    public static final String OFFICAL_WEBSITE = "offical_website";
    public static final String USER_NICK = "user_nick"; //用户名
    public static final String IMAGE = "image"; //图片消息
    public static final String IMAGE_SMALL = "image_small"; //图片消息
    public static final String PROTECT = "protect"; //守护标签

    /**
     * A null message returns null before the tag is read. A null tag throws NullPointerException,
     * because Java's switch on a String dereferences it. A tag with no case returns null, although
     * every constant declared above has one. Callers must therefore treat null as "nothing to
     * render". Some cases ignore the message and hand out pooled or shared instances.
     */
    public static BaseMessageInterpreter createInterpreter(String tag, ChannelMessageModel message) {
        if (null == message) {
            return null;
        }

        switch (tag) {
            // Pooled interpreters such as this one, SmallImageInterpreter and WebLinkInterpreter
            // release themselves to their pool inside applySpans, so each returned object is good
            // for one message.
            case IMAGE:
                return ChatImageInterpreter.getInstance();
            case CONTENT:
                return PrefixTag.obtain();
            case AT_NICK:
                return NickDecorator.obtain();
            case USER_NICK:
                return TextSpanDecorator.obtain();
            case AIR_TICKET:
                return HighlightDecorator.create(message);
            case VIP:
                return NobilityDecorator.create(message);
            case TEAM_AUDIO_USER_ROLE:
                return TeamRoleTag.obtain();
            case USER_CC_GANG_ICON:
                return UserCcGangIconInterpreter.create(message);
            case ACTIVE_LEVEL:
                return ActiveLevelDecorator.create(message);
            case VOICE_GIFT_LEADER:
                return NickPlaceholderTag.create();
            // Like the other message-based factories, this one returns null when the message lacks
            // the matching flag; here that flag is isStealth.
            case STEALTH:
                return StealthInterpreter.create(message);
            case PRESIDENT:
                return PresidentDecorator.create(message);
            case PROTECT:
                return ProtectorInterpreter.create(message);
            case USER_ROLE:
                return UserRoleDecorator.create(message);
            case USER_ROOM_ADMIN:
                return RoomAdminInterpreter.create(message);
            case FOLLOW:
                return LinkTag.create(message);
            case WEALTH:
                return WealthTag.create(message);
            case FANS_BADGE:
                return BadgeTag.create(message);
            case BLUE_V:
                return BlueVTag.create(message);
            case ROBOT:
                return RobotTag.create(message);
            case OFFICAL_WEBSITE:
                return WebLinkInterpreter.getInstance();
            case AUDIO_HALL_MEMBER:
                return AudioMemberDecorator.create(message);
            case END_ROUND_BTN:
                return EndRoundButtonTag.obtain();
            case ROLE_BARRAGE:
                return RoleBarrageInterpreter.create(message);
            case MLIVE_LINK_MSG:
                return OtherAudienceInterpreter.create(message);
            // Returns null for non-official messages, so the registry yields no interpreter for
            // them.
            case OFFICIAL_ICON:
                return OfficialIconInterpreter.create(message);
            case TAILLAMP:
                return TaillampInterpreter.create(message);
            case TEAM_AUDIO_KOL:
                return KolTag.create(message);
            case FACE:
                return EmoticonInterpreter.create(message);
            case CUSTOM_FACE:
                return CustomFaceInterpreter.create(message);
            case IMAGE_SMALL:
                return SmallImageInterpreter.getInstance();
            case NAMEPLATE:
                return NameplateInterpreter.create(message);
            case HONOR_NUM:
                return BeautifulIdTag.create(message);
            case USER_CARD_CONTENT:
                return UserCardContentInterpreter.create(message);
            case SUFFIX_ICON_KEY:
                return SuffixIconInterpreter.create(message);
            case TEAM_AUDIO_EXP_LEVEL:
                return TeamExpLevelTag.obtain();
            case GIFT_IMG:
                return GiftTag.create(message);
        }
        return null;
    }

    /**
     * Goes through PrefixTag.obtainFromPool, while the CONTENT case above uses PrefixTag.obtain.
     */
    public static PrefixTag createContentInterpreter() {
        return PrefixTag.obtainFromPool();
    }

    /**
     * Each of these helpers builds a fresh instance on every call, with no pool and no message.
     */
    public static KeywordHighlightTag createSpanInterpreter() {
        return new KeywordHighlightTag();
    }

    public static EmoticonInterpreter createFaceInterpreter() {
        return new EmoticonInterpreter();
    }

    public static GiftTag createGiftInterpreter() {
        return new GiftTag();
    }

    public static ChatLiveGameIconInterpreter createLiveGameIconInterpreter() {
        return new ChatLiveGameIconInterpreter();
    }

}
