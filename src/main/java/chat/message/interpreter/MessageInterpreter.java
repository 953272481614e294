/*
 * Contract for one step of chat message rendering. An interpreter can rewrite the raw text, append
 * its keyword to a shared builder, style the resulting spannable, block sending, react to a
 * channel message and read context from a bound ChatSpanBuilder. The constants are placeholder
 * tags and fixed strings used as keywords. Most bracketed tags end with a space to separate them
 * from the text that follows, while SUFFIX_ICON_TAG and END_ROUND_BUTTON_TAG begin with one.
 */
package chat.message.interpreter;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;

import org.jetbrains.annotations.NotNull;

import app.chat.message2.ChatSpanBuilder;
import channel.message.ChannelMessageModel;

public interface MessageInterpreter {
    String STEALTH_TAG = "[stealth] ";
    String ROOM_ADMIN_TAG = "[userRoomAdmin] ";
    String USER_ROLE_TAG = "[userRole] ";
    String GANG_ICON_TAG = "[userCCGangIcon] ";
    String TEAM_EXP_LEVEL_TAG = "[teamExpLevel] ";
    String TEAM_USER_ROLE_TAG = "[teamUserRole] ";
    String TEAM_KOL_TAG = "[teamKol] ";
    String NAMEPLATE_TAG = "[nameplate] ";
    String TAILLAMP_TAG = "[taillamp] ";
    String BADGE_STUFF_TAG = "[badgeStuff] ";
    String MATCH_BADGE_TAG = "[matchBadge] ";
    String ACTIVE_LEVEL_TAG = "[activeLv] ";
    String V_TAG = "[v] ";
    String VIP_TAG = "[vip] ";
    String HONOR_TAG = "[honor] ";
    String EMOTION_LOADING_TEXT = " 表情加载中 ";
    String GIFT_TAG = "[gift] ";
    String WEALTH_TAG = "[wealth] ";
    String LIVEGAME_TAG = "[livegame] ";
    String OFFICIAL_TAG = "[official] ";
    String PROTECT_TAG = "[protect] ";
    String ROLE_BARRAGE_TAG = "[roleBarrage] ";
    String PRESIDENT_TAG = "[president] ";
    String ROBOT_TAG = "[robot] ";
    String AUDIO_MEMBER_TAG = "[audioMember] ";
    String SUFFIX_ICON_TAG = " [suffix_icon]";
    String END_ROUND_BUTTON_TAG = " [EndRoundBtn]";
    String INTERPRETER_NAME = "BaseMessageInterpreter";
    String SPACE = " ";
    String COLON_SEPARATOR = ": ";
    String AUDIENCE_PREFIX = "对方观众 ";

    /**
     * Receives the plain message text before spans are applied; the base implementation returns it
     * unchanged.
     */
    String decorateText(String text);

    /**
     * 返回该拦截器的关键字
     */
    String getKeyword();

    /**
     * 将关键字追加到 builder 并返回
     */
    StringBuilder appendKeyword(StringBuilder builder);

    /**
     * 对文本应用样式
     */
    UrlImageSpannable applySpans(UrlImageSpannable input);

    /**
     * 该消息是否需要阻塞发送
     */
    boolean isBlockingSend();

    /**
     * 绑定上下文以便获取消息相关信息
     */
    void bindHolder(ChatSpanBuilder holder);

    /**
     * Called with the channel message being rendered; the base implementation does nothing.
     */
    void handleEvent(@NotNull ChannelMessageModel model);

    /**
     *
     * @param tag 拦截器标识
     */
    void setTag(String tag);
}
