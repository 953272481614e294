/*
 * Builds the styled chat lines (Spanned text or MessageFormat) shown in a room: gift, enter-room,
 * follow, admin, face and plain chat lines, plus the JSON parsing that fills a ChannelMessageModel
 * before it is formatted. Most builders first ask ChannelDataController.isEntCategoryRoom() and,
 * if it is true, hand the work to ChatMessageBuilder. Otherwise they chain processors on a
 * ChatSpanBuilder (named ones via addProcessorByName, explicit TextSpanDecorator and
 * PlainTextBuilder parts) and call process(). Colors mostly come from the current theme palette at
 * getCydeLia().chat. The parsing methods write fields on the model and may call the builders
 * themselves, so a model's text fields can change while it is being parsed. Two static regex
 * patterns are shared by the face-tag and emoji-tag replacement helpers.
 */
package app.chat.message2;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import telmevia.SolneNiaView;

import app.chat.MessageFormat;

import com.netease.cc.activity.solnenia.VoiceGiftLeaderModel;
import com.netease.cc.activity.channel.common.chat.FollowClickSpan;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.activity.channel.common.chat.interpreter.ChatLiveGameIconInterpreter;
import com.netease.cc.activity.channel.common.chat.interpreter.RoleBarrageInterpreter;
import com.netease.cc.activity.channel.common.model.GiftMessageModel;
import com.netease.cc.activity.channel.common.model.NickModel;
import com.netease.cc.channel.R;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.SpanUtils;
import com.netease.cc.config.FollowConfig;
import com.netease.cc.library.chat.ChatTextParser;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLiaChat;
import com.netease.cc.services.global.model.Emoji;
import com.netease.cc.services.room.model.BusinessFaceConfigModel;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.component.ServiceRegistry;

import app.chat.decorator.ChatInterpreterRegistry;
import app.chat.decorator.EndRoundButtonTag;
import app.chat.decorator.NickDecorator;
import app.chat.decorator.NickPlaceholderTag;
import app.chat.decorator.PlainTextBuilder;
import app.chat.decorator.SmallImageInterpreter;
import app.chat.decorator.TextSpanDecorator;
import app.chat.decorator.WebLinkInterpreter;

import app.face3.FaceConfigRepository;

import feature.FeatureSwitch;

import channel.message.ChannelMessageModel;
import channel.message.ParsedSeatInfo;

import app.services.FaceService;

import span2.TextDrawableSpan;

import app.util6.ResHelper;

import wealth.constants.WealthIcons;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so callers use the class without creating an instance.
 */
public class ChannelMessageUtils extends SpanUtils2 {

    /**
     * Tag passed to Logger by updateChatPic, resolvePicUrl and setDrawableSpanOrLog.
     */
    private static final String logTag = "ChannelMessageUtils";

    /**
     * Matches "#" followed by one or more digits, such as "#7" or "#1234"; replaceFaceTags then
     * rejects numbers outside 0–169.
     */
    private static final String faceTagRegex = "#[0-9]+";
    /**
     * Matches either a bracketed run up to the first "]" (lazy, so "[ab]c]" yields "[ab]") or "#"
     * followed by exactly three digits; replaceEmojiTags uses it.
     */
    private static final String emojiTagRegex = "\\[([\\s\\S]*?)]|#[0-9]{3}";

    /**
     * buildRoomAdminEnterMessage and buildEnterRoomMessage compare their tip argument with this
     * key via TextUtils.equals to switch to the welcome-back wording.
     */
    private static String audioRoomCallKey = "audioroom_call";

    /**
     * Type codes handed to prepareMessage: TYPE_ONE from buildGameChat, TYPE_TWO from
     * buildGiftChatMessage, TYPE_THREE from buildCustomFaceMessage.
     */
    public static final byte TYPE_ONE = 1;
    public static final byte TYPE_TWO = 2;
    public static final byte TYPE_THREE = 3;

    /**
     * The patterns are compiled once and shared; each call creates its own Matcher, so matcher
     * state is never shared between calls.
     */
    private static final Pattern faceTagPattern = Pattern.compile(faceTagRegex, Pattern.CASE_INSENSITIVE);
    private static final Pattern emojiTagPattern = Pattern.compile(emojiTagRegex, Pattern.CASE_INSENSITIVE);


    /**
     * Builds a one-line "from … to" follow notice from a string resource, with both nicks
     * truncated to 10 via StringUtils.truncate. The text before the separator gets the nick color,
     * the separator gets the description color, and the rest gets the nick color again.
     */
    public static Spanned buildFollowInSeatText(String from, String to, String nickColor, String descColor) {
        String mess = ResHelper.getString4(R.string.care_info_to_follow_in_seat
            , StringUtils.truncate(from, 10)
            , StringUtils.truncate(to, 10)
        );
        SpannableStringBuilder spannable = new SpannableStringBuilder(mess);
        ForegroundColorSpan fromSpan = new ForegroundColorSpan(StringUtils.parseColor(nickColor));
        ForegroundColorSpan descSpan = new ForegroundColorSpan(StringUtils.parseColor(descColor));
        ForegroundColorSpan toSpan = new ForegroundColorSpan(StringUtils.parseColor(nickColor));
        // posture is the index of the separator's leading space. Styling needs posture > 0, so
        // text that lacks the separator (-1) or starts with it is returned with no color spans.
        int posture = mess.indexOf(" 关注了 ");
        if (posture > 0 && posture < mess.length()) {
            try {
                spannable.setSpan(fromSpan, 0, posture, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The separator is five characters (space, three characters, space), so post2 is
                // the first character of the second nick. Example: a 4-character first part gives
                // posture 4, the description span covers 4–9, and the second nick span runs from 9
                // to the end.
                final int post2 = posture + 5;
                spannable.setSpan(descSpan, posture, post2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(toSpan, post2, mess.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                Logger.warn(e.getMessage());
            }
        }
        return spannable;
    }


    /**
     * In non-entertainment rooms, this mutates the model before building: it clears isMliving and
     * stores faceUrl in both faceUrl and msgContent, so afterwards the caller's model holds the
     * URL as its content. Both chains end with the named "custom_face" processor after the nick
     * and a line-break separator, so the face sits on its own line.
     */
    public static Spanned buildCustomFaceMessage(ChannelMessageModel message, String faceUrl) {
        if (ChannelDataController.isEntCategoryRoom()) {
            return ChatMessageBuilder.buildGameCustomFaceMessage(message, faceUrl);
        } else {
            message.isMliving = false;
            message.faceUrl = faceUrl;
            message.msgContent = faceUrl;
            MessageFormat format;
            // In a stealth message only the link and stealth badges are shown. The nick is
            // replaced by the bold stealth label followed by a full-width colon and CRLF, still
            // tied to message.uid.
            if (message.isStealth) {

                format = ChatSpanBuilder.create(message, faceUrl, null, "ChannelMessageUtils_getGameCustomFaceMessage")
                        .addProcessorByName("mlive_link_msg")
                        .addProcessorByNameWithFlag("stealth", true)
                        .addProcessor(
                                TextSpanDecorator.acquire()
                                        .setSuffix(ChannelDataController.getCydeLia().chat.nickTxtColor)
                                        .setBold(true)
                                        .setTexts(
                                                String.format("%s%s", ResHelper.getString4(R.string.text_stealth), "：\r\n")
                                                , message.uid, message.msgContent
                                        )
                        )
                        .addProcessorByName("custom_face")
                        .process();
            } else {
                // The non-stealth chain lists badges from robot through the gang icon, then the
                // nick in the theme nick color, then the colon-and-line-break separator, then the
                // face and, last, the honor number.
                prepareMessage(message, TYPE_THREE, null);
                format = ChatSpanBuilder.create(message, faceUrl, null, "ChannelMessageUtils_getGameCustomFaceMessage")
                        .addProcessorByNameWithFlag("robot", true)
                        .addProcessorByNameWithFlag("official_icon", true)
                        .addProcessorByNameWithFlag("president", true)
                        .addProcessorByNameWithFlag("user_room_admin", true)
                        .addProcessorByName("mlive_link_msg")
                        .addProcessorByNameWithFlag("user_role", true)
                        .addProcessorByNameWithFlag("vip", true)
                        .addProcessorByNameWithFlag("protect", true)
                        .addProcessorByName("fans_badge")
                        .addProcessorByName("nameplate")
                        .addProcessorByName("taillamp")
                        .addProcessorByName("active_level")
                        .addProcessorByNameWithFlag("blue_v", true)
                        .addProcessorByName("user_cc_gang_icon")
                        .addProcessor(
                                TextSpanDecorator.acquire()
                                        .setSuffix(ChannelDataController.getCydeLia().chat.nickTxtColor)
                        )
                        .addProcessor(PlainTextBuilder.obtain().setText("：\r\n"))
                        .addProcessorByName("custom_face")
                        .addProcessorByNameWithFlag("honor_num", true)
                        .process();
            }
            return format.spannable;
        }
    }

    /**
     * Used by buildGiftMessage when customGiftDesc is non-empty. It chains nick, space, the "use"
     * text, the custom description, the "give" text, a gift interpreter built from giftPic, and
     * the custom postfix. It has no badges and reads the theme palette once.
     */
    private static Spanned buildGameGiftLandMessage(ChannelMessageModel message, GiftMessageModel gift) {
        CydeLiaChat theme = ChannelDataController.getCydeLia().chat;
        ChatSpanBuilder builder = ChatSpanBuilder.create(message, "", null, "ChannelMessageUtils_getGameGiftLandMessage")
                .addProcessor(
                        TextSpanDecorator.acquire()
                                .setSuffix(theme.nickTxtColor)
                )
                .addProcessor(PlainTextBuilder.obtain().setText(" "))
                .addProcessor(PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_use)).setColor(theme.giftTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(gift.customGiftDesc).setColor(theme.giftTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_give)).setColor(theme.giftTxtColor))
                .addProcessor(ChatInterpreterRegistry.createGiftInterpreter().setGiftName(gift.giftPic))
                .addProcessor(PlainTextBuilder.obtain().setText(gift.customGiftPostFix).setColor(theme.giftTxtColor));
        return builder.process().spannable;
    }


    /**
     * The badge-bearing counterpart of buildGameGiftLandMessage, chosen by buildGiftChatMessage
     * when customGiftDesc is set. A non-empty teaseUserType such as "abc" becomes the prefix
     * "【abc】"; otherwise the prefix is empty. giftPic is stored on the model, and the image here
     * comes from the named gift_img processor rather than an explicit gift interpreter.
     */
    private static Spanned buildGameGiftMessage(ChannelMessageModel message, GiftMessageModel gift) {
        String giftDescPrefix = TextUtils.isEmpty(message.teaseUserType) ? "" : StringUtils.format("【%s】", message.teaseUserType);
        message.giftPic = gift.giftPic;
        ChatSpanBuilder builder = ChatSpanBuilder.create(message, "", null, StringUtils.format("%s_getGameGiftMessage", "ChannelMessageUtils"))
                .addProcessorByNameWithFlag("user_role", true)
                .addProcessorByNameWithFlag("vip", true)
                .addProcessorByNameWithFlag("protect", true)
                .addProcessorByName("fans_badge")
                .addProcessorByName("nameplate")
                .addProcessorByName("taillamp")
                .addProcessorByName("active_level")
                .addProcessorByName("user_cc_gang_icon")
                .addProcessor(PlainTextBuilder.obtain().setText(giftDescPrefix).setColor(ChannelDataController.getCydeLia().chat.normalTxtColor))
                .addProcessor(
                        TextSpanDecorator.acquire()
                                .setSuffix(ChannelDataController.getCydeLia().chat.nickTxtColor)
                )
                .addProcessor(PlainTextBuilder.obtain().setText(" "))
                .addProcessor(PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_use)).setColor(ChannelDataController.getCydeLia().chat.giftTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(gift.customGiftDesc).setColor(ChannelDataController.getCydeLia().chat.giftTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_give)).setColor(ChannelDataController.getCydeLia().chat.giftTxtColor))
                .addProcessorByNameWithFlag("gift_img", true)
                .addProcessor(PlainTextBuilder.obtain().setText(gift.customGiftPostFix).setColor(ChannelDataController.getCydeLia().chat.giftTxtColor))
                .addProcessorByNameWithFlag("honor_num", true);
        return builder.process().spannable;
    }


    /**
     * The short gift line, chosen by buildChatMessageFromJson when summary is true. customGiftDesc
     * is checked before customPostfixContents, so a gift with both set takes the
     * custom-description layout; only when neither is set is the standard count-name-image line
     * built.
     */
    private static Spanned buildGiftMessage(ChannelMessageModel message, GiftMessageModel gift) {
        if (StringUtils.isNotEmpty(gift.customGiftDesc)) {
            return buildGameGiftLandMessage(message, gift);
        }
        if (gift.customPostfixContents != null) {
            return buildCustomPostfixGiftLandMessage(message, gift);
        }
        CydeLiaChat theme = ChannelDataController.getCydeLia().chat;
        // Gifts sent from a rub-mic use a different verb resource than normal gifts.
        String give = ResHelper.getString4(gift.isFromRubMic() ? R.string.text_rub_mic_sent : R.string.text_give);
        // Example: giftNum 3 and giftName "Rose" give "3个Rose".
        String giftWithCount = StringUtils.format("%d个", gift.giftNum) + gift.giftName;
        // Combo text is added only for combo ≥ 2; a combo of 0 or 1 yields an empty string, and
        // the PlainTextBuilder then receives "".
        boolean combo = gift.combo > 1;
        String comboDesc = combo ? ResHelper.getString4(R.string.combo, gift.combo) : "";
        message.giftPic = gift.giftPic;
        ChatSpanBuilder builder = ChatSpanBuilder.create(message, "", null, "ChannelMessageUtils_getGameGiftLandMessage")
                .addProcessor(TextSpanDecorator.acquire().setSuffix(theme.nickTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(" "))
                .addProcessor(PlainTextBuilder.obtain().setText(give).setColor(theme.giftTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(giftWithCount).setColor(theme.giftTxtColor))
                .addProcessorByName("gift_img")
                .addProcessor(PlainTextBuilder.obtain().setText(comboDesc).setColor(theme.giftTxtColor));
        return builder.process().spannable;
    }


    /**
     * The full gift line with badges. Entertainment rooms delegate to ChatMessageBuilder.
     * Otherwise, like buildGiftMessage, a non-empty customGiftDesc goes to buildGameGiftMessage
     * and then custom postfix contents go to buildCustomPostfixGiftMessage; only when neither
     * applies is the line assembled here.
     */
    public static Spanned buildGiftChatMessage(ChannelMessageModel message, GiftMessageModel gift) {
        ChannelDataController.isEntCategoryRoom();
        if (ChannelDataController.isEntCategoryRoom()) {
            return ChatMessageBuilder.buildGiftMessage(message, gift);
        }

        message.isMliving = false;

        if (StringUtils.isNotEmpty(gift.customGiftDesc)) {
            return buildGameGiftMessage(message, gift);
        }
        if (gift.customPostfixContents != null) {
            return buildCustomPostfixGiftMessage(message, gift);
        }
        String give = ResHelper.getString4(gift.isFromRubMic() ? R.string.text_rub_mic_sent : R.string.text_give);
        String giftNum = StringUtils.format("%d个", gift.giftNum);
        String giftName = gift.giftName;
        String giftDescPrefix = TextUtils.isEmpty(message.teaseUserType) ? "" : StringUtils.format("【%s】", message.teaseUserType);
        int combo = gift.combo;
        String comboDesc = "";
        if (combo > 1) {
            comboDesc = ResHelper.getString4(R.string.combo, combo);
        }
        message.giftPic = gift.giftPic;
        message.isMliving = false;

        ChatSpanBuilder builder = ChatSpanBuilder.create(message, "", null, String.format("%s_getGameGiftMessage", "ChannelMessageUtils"));
        // The prefix differs by stealth. A stealth sender gets only the stealth badge and the bold
        // stealth label; anyone else gets the badge run, the tease prefix, the nick and a space.
        if (message.isStealth) {
            builder.addProcessorByNameWithFlag("stealth", true)
                    .addProcessor(
                            TextSpanDecorator.acquire()
                                    .setSuffix(ChannelDataController.getCydeLia().chat.nickTxtColor)
                                    .setBold(true)
                                    .setTexts(ResHelper.getString4(R.string.text_stealth), message.uid, message.msgContent)
                    );
        } else {
            builder.addProcessorByNameWithFlag("user_role", true)
                    .addProcessorByNameWithFlag("vip", true)
                    .addProcessorByNameWithFlag("protect", true)
                    .addProcessorByName("fans_badge")
                    .addProcessorByName("nameplate")
                    .addProcessorByName("taillamp")
                    .addProcessorByName("active_level")
                    .addProcessorByName("user_cc_gang_icon")
                    .addProcessor(PlainTextBuilder.obtain().setText(giftDescPrefix).setColor(ChannelDataController.getCydeLia().chat.normalTxtColor))
                    .addProcessor(
                            TextSpanDecorator.acquire()
                                    .setSuffix(ChannelDataController.getCydeLia().chat.nickTxtColor)
                    )
                    .addProcessor(PlainTextBuilder.obtain().setText(" "));
        }
        // A user-list gift reads "give to <receiver>", with the receiver nick tied to toUid, in
        // place of the plain give verb.
        if (message.userListGiftMsg) {
            String target = " " + ResHelper.getString4(R.string.text_give_3);
            String toNick = message.toNick;
            // The sender uid comes from messageId, falling back to message.uid when that parses to
            // 0. If it equals toUid, the receiver nick is replaced by the self label. Example:
            // messageId "0", uid "42" and toUid 42 give the self label.
            int uid = StringUtils.toInt(message.messageId);
            uid = uid == 0 ? StringUtils.toInt(message.uid) : uid;
            if (uid == message.toUid) {
                toNick = ResHelper.getString4(R.string.text_self);
            }
            builder.addProcessor(PlainTextBuilder.obtain().setText(target).setColor(ChannelDataController.getCydeLia().chat.giftTxtColor))
                    .addProcessor
                            (TextSpanDecorator.acquire()
                                    .setSuffix(ChannelDataController.getCydeLia().chat.nickTxtColor)
                                    .setTexts(StringUtils.format(" %s ", toNick), String.valueOf(message.toUid), null)
                            );
        } else {
            builder.addProcessor(PlainTextBuilder.obtain().setText(give).setColor(ChannelDataController.getCydeLia().chat.giftTxtColor));
        }

        // Both forms append count, name and a trailing space, then the gift image and the combo
        // text; only the non-stealth form adds the honor number.
        if (message.isStealth) {
            builder.addProcessor(PlainTextBuilder.obtain().setText(giftNum + giftName + " ").setColor(ChannelDataController.getCydeLia().chat.giftTxtColor))
                    .addProcessorByNameWithFlag("gift_img", true)
                    .addProcessor(PlainTextBuilder.obtain().setText(comboDesc).setColor(ChannelDataController.getCydeLia().chat.giftTxtColor));
        } else {
            builder.addProcessor(PlainTextBuilder.obtain().setText(StringUtils.format("%s%s%s", giftNum, giftName, " ")).setColor(ChannelDataController.getCydeLia().chat.giftTxtColor))
                    .addProcessorByNameWithFlag("gift_img", true)
                    .addProcessor(PlainTextBuilder.obtain().setText(comboDesc).setColor(ChannelDataController.getCydeLia().chat.giftTxtColor))
                    .addProcessorByNameWithFlag("honor_num", true);
        }
        prepareMessage(message, TYPE_TWO, gift);
        return builder.process().spannable;
    }

    /**
     * Applies one ForegroundColorSpan over the whole text; an empty string gets a zero-length
     * span.
     */
    public static Spanned createColoredText(String text, int color) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(color), 0,
                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Returns the highlight-in-progress resource string colored entirely with the theme's normal
     * text color.
     */
    public static Spanned buildHighlightMakingText(boolean important) {
        CydeLiaChat theme = ChannelDataController.getCydeLia().chat;
        SpannableString spannableString = new SpannableString(ResHelper.getString4(R.string.text_highlight_is_making));
        spannableString.setSpan(
                new ForegroundColorSpan(StringUtils.parseColor(theme.normalTxtColor)), 0,
                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Builds a gift line with no message model; from is passed to the builder as the nick, and the
     * icon type comes from the live-game icon interpreter.
     */
    public static Spanned buildLiveGameGiftMessage(String from, String gameName, GiftMessageModel gift, boolean important, ChatLiveGameIconInterpreter.LiveGameIconType type, boolean highlight, String link1, String link2) {
        // Example: from "Amy" and gameName "G" give " Amy [G] " when the icon is shown, and "Amy "
        // when the type is HIDE.
        String nick = StringUtils.format(
                "%s%s%s ",
                (type == ChatLiveGameIconInterpreter.LiveGameIconType.HIDE ? "" : " "),
                from,
                type == ChatLiveGameIconInterpreter.LiveGameIconType.HIDE ? "" : StringUtils.format(" [%s]", gameName)
        );
        String give = ResHelper.getString4(R.string.text_give);
        String giftName = StringUtils.format("%d个", gift.giftNum) + gift.giftName;

        // The nick is tagged with AtNickSpan.CHAT_FROM when the line is not highlighted, or when
        // it is highlighted and both links are non-empty; otherwise the tag is null.
        boolean isCurator = !highlight || (StringUtils.isNotEmpty(link1) && StringUtils.isNotEmpty(link2));
        ChatSpanBuilder builder = ChatSpanBuilder.create(null, "", from, StringUtils.format("%s_getLiveGameGiftMessage", "ChannelMessageUtils"))
                .addProcessor(ChatInterpreterRegistry.createLiveGameIconInterpreter().setIconType(type))
                .addProcessor(
                        TextSpanDecorator.acquire()
                                .setSuffix(important ? "#fe821e" : "#4EB5FF")
                                .setTexts(nick, isCurator ? AtNickSpan.CHAT_FROM : null, null)
                )
                .addProcessor(PlainTextBuilder.obtain().setText(give).setColor(!important ? "#FFE0A5" : ""))
                .addProcessor(PlainTextBuilder.obtain().setText(giftName).setColor(important ? "#fe821e" : "#FFE0A5"))
                .addProcessor(ChatInterpreterRegistry.createGiftInterpreter().setGiftName(gift.giftPic));
        return builder.process().spannable;
    }

    /**
     * 从 chatActivityModel 中获取昵称颜色 ，为空则返回默认
     *
     * @param message {@link ChannelMessageModel}
     * @return color with string
     */
    private static String getNickColor(@NonNull ChannelMessageModel message) {
        return getNickColorOrDefault(message, ChannelDataController.getCydeLia().chat.nickTxtColor);
    }

    /**
     * The activity color wins only when chatActivityModel and its nickColor are both non-null; an
     * empty nickColor string is still returned as is.
     */
    private static String getNickColorOrDefault(@NonNull ChannelMessageModel message, String defaultColor) {
        if (message.chatActivityModel != null && message.chatActivityModel.nickColor != null) {
            return message.chatActivityModel.nickColor;
        }
        return defaultColor;
    }


    /**
     * Builds "[icon] … from … nick …" with an admin drawable over the placeholder; both nicks are
     * truncated to 15 via StringUtils.truncate.
     */
    public static Spanned buildAdminAppointedSpan(String from, String nick) {
        CydeLiaChat theme = ChannelDataController.getCydeLia().chat;
        String roomEnter = "[icon]";
        String safeFrom = StringUtils.truncate(from, 15);
        String safeNick = StringUtils.truncate(nick, 15);
        // Offsets used below: "[icon]" is 6 characters and the following space-word-space is 4, so
        // from starts at index 10. from plus the next space-word-space (4) puts nick at 14 +
        // from.length(). Example: from "Ann" covers 10–13 and nick starts at 17.
        String text = StringUtils.format("%s 恭喜 %s 成为 %s 的房管", roomEnter, safeFrom, safeNick);

        Drawable drawable = ResHelper.getDrawable4(R.drawable.icon_msg_admin_sign);
        UrlImageSpannable spannableString = new UrlImageSpannable(text);
        // The base span colors the whole text; the two nick spans set afterwards overlap it on the
        // nick ranges. The offsets use the truncated lengths, so they stay aligned when truncation
        // changes a nick.
        applyChatProfileColorSpan(spannableString, 0, text.length(), StringUtils.parseColor(theme.normalTxtColor));
        applyChatProfileColorSpan(spannableString, 10, 10 + safeFrom.length(), StringUtils.parseColor(ChannelDataController.getCydeLia().chat.nickTxtColor));
        applyChatProfileColorSpan(spannableString, 14 + safeFrom.length(), 14 + safeFrom.length() + safeNick.length(), StringUtils.parseColor(ChannelDataController.getCydeLia().chat.nickTxtColor));
        // Indices 0–6 are exactly the "[icon]" placeholder; setDrawableSpan sizes the drawable to
        // its intrinsic bounds.
        setDrawableSpan(spannableString, 0, 6, drawable);
        return spannableString;
    }

    /**
     * The nick, truncated to 15, is shown in the theme nick color, followed by the revoked-admin
     * suffix in the normal text color.
     */
    public static Spanned buildRevokedAdminText(String nick) {
        CydeLiaChat theme = ChannelDataController.getCydeLia().chat;

        return new SpanUtils().append(StringUtils.truncate(nick, 15))
                .setForegroundColor(StringUtils.parseColor(theme.nickTxtColor))
                .append(" 被撤销房管身份")
                .setForegroundColor(StringUtils.parseColor(theme.normalTxtColor)).create();
    }

    /**
     * The uid used as the follow target. In special mode it is the room id from the SolneNiaView
     * service parsed as an int, or 0 when no such service is registered; otherwise it is the
     * anchor uid from the session manager.
     */
    private static int getTargetUid() {
        if (ChannelDataController.getInstance().isSpecialMode()) {
            SolneNiaView view = ServiceRegistry.getService(SolneNiaView.class);
            return view != null ? StringUtils.toInt(view.getRoomId()) : 0;
        } else {
            return StringUtils.toInt(ChannelDataController.getInstance().getSessionManager().getAnchorUid());
        }
    }

    /**
     * parse seat info
     *
     * @param msg raw string
     */
    public static ParsedSeatInfo parseSeatInfo(String msg) {
        // Group 1 of liveUrlPattern gives the seat and group 2 gives the type; the name is the
        // text between the first "【" and the first "】", so "x【Room】y" gives "Room". No match, or
        // any exception, such as missing brackets making substring fail, yields null.
        try {
            Matcher matcher = ChatTextParser.liveUrlPattern.matcher(msg);
            boolean find = matcher.find();
            if (find) {
                int seat = StringUtils.toInt(matcher.group(1));
                int type = StringUtils.toInt(matcher.group(2));
                int start = msg.indexOf("【");
                int end = msg.indexOf("】");
                String name = msg.substring(start + 1, end);
                return new ParsedSeatInfo(seat, type, name);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /***
     *
     * @param underline 是否有下划线
     * @param canFollow 是否显示关注按钮
     * @param stealth 是否隐身
     * @param focus  是否显示可点击的关注按钮，否则显示已关注
     * @param action 关注描述
     */
    public static Spanned buildUserCareAnchorMessage(ChannelMessageModel message, boolean underline, boolean canFollow, boolean stealth, boolean focus, String action) {
        // A stealth message shows the bold stealth label plus the stealth badge; otherwise the
        // plain nickName is shown. Either way the text is tied to message.uid and underlined when
        // underline is set.
        CydeLiaChat theme = ChannelDataController.getCydeLia().chat;

        ChatSpanBuilder builder =
                (stealth ? (ChatSpanBuilder.create(message, "", ResHelper.getString4(R.string.text_stealth), "ChannelMessageUtils_getUerCareAnchorMessage")
                        .addProcessorByNameWithFlag("stealth", true)
                        .addProcessor(TextSpanDecorator.acquire()
                                .setTexts(ResHelper.getString4(R.string.text_stealth), message.uid, "")
                                .setSuffix(theme.nickTxtColor)
                                .setUnderlined(underline)
                                .setBold(true)
                        )
                ) : (ChatSpanBuilder.create(message, "", message.nickName, "ChannelMessageUtils_getUerCareAnchorMessage")
                        .addProcessor(TextSpanDecorator.acquire()
                                .setTexts(message.nickName, message.uid, "")
                                .setSuffix(theme.nickTxtColor)
                                .setUnderlined(underline))));

        EndRoundButtonTag operationTag;
        // With focus set, the button is a clickable follow link: RoomLoginSpan in special mode,
        // otherwise FollowClickSpan aimed at getTargetUid(). It is visible only when canFollow
        // holds and shouldShowFollow passes for the sender's uid. Without focus, a non-clickable
        // followed label is used and its visibility is not set here.
        if (focus) {
            ClickableSpan clickGo;
            if (ChannelDataController.getInstance().isSpecialMode()) {
                clickGo = new RoomLoginSpan();
            } else {
                clickGo = new FollowClickSpan(getTargetUid());
            }
            operationTag = EndRoundButtonTag.obtainFromPool()
                    .setLinkText("关注", true, clickGo)
                    .setVisible(canFollow && shouldShowFollow(StringUtils.toInt(message.uid)));
        } else {
            operationTag = EndRoundButtonTag.obtainFromPool()
                    .setLinkText("已关注", false, null);
        }
        // The action description goes in the normal text color, directly before the button tag.
        return builder.addProcessor(PlainTextBuilder.obtain().setText(action).setColor(ChannelDataController.getCydeLia().chat.normalTxtColor))
                .addProcessor(operationTag)
                .process().spannable;
    }

    /**
     * 构建房间关注内容
     */
    public static Spanned buildUserCareGuestMessage(String from, String nickName, String to, String
            toNickName, String targetName, boolean isUnderLine, boolean canFollow, ChannelMessageModel message, boolean isFollow) {
        // For stealth messages, the nickName parameter is overwritten, so both the displayed nick
        // and the builder's nick become the stealth label.
        if (message.isStealth) {
            nickName = ResHelper.getString4(R.string.text_stealth);
        }
        ChatSpanBuilder builder = (message.isStealth ? ChatSpanBuilder.create(message, "", nickName, "ChannelMessageUtils_getUserCareGuestMessage")
                .addProcessorByNameWithFlag("stealth", true)
                .addProcessor(TextSpanDecorator.acquire()
                        .setTexts(nickName, from, "")
                        .setSuffix(ChannelDataController.getCydeLia().chat.nickTxtColor)
                        .setUnderlined(isUnderLine)
                        .setBold(true)
                )
                .addProcessor(PlainTextBuilder.obtain().setText(" "))
                : ChatSpanBuilder.create(message, "", nickName, "ChannelMessageUtils_getUserCareGuestMessage")
                .addProcessor(TextSpanDecorator.acquire()
                        .setTexts(nickName, from, "")
                        .setSuffix(ChannelDataController.getCydeLia().chat.nickTxtColor)
                        .setUnderlined(isUnderLine)
                )
                .addProcessor(PlainTextBuilder.obtain().setText(" "))
        );

        EndRoundButtonTag operationTag;
        // The follow button's visibility is checked against the followed user "to" rather than the
        // sender. Unlike the anchor variant, there is no special-mode RoomLoginSpan branch here.
        if (isFollow) {
            operationTag = EndRoundButtonTag.obtainFromPool()
                    .setLinkText("关注", true, new FollowClickSpan(getTargetUid()))
                    .setVisible(canFollow && shouldShowFollow(StringUtils.toInt(to)));
        } else {
            operationTag = EndRoundButtonTag.obtainFromPool()
                    .setLinkText("已关注", false, null);
        }
        // The line reads: nick, space, follow verb, a space plus targetName, the followed nick
        // tied to "to", then the button.
        return builder.addProcessor(PlainTextBuilder.obtain().setText("关注了").setColor(ChannelDataController.getCydeLia().chat.normalTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(" " + targetName).setColor(ChannelDataController.getCydeLia().chat.normalTxtColor))
                .addProcessor(TextSpanDecorator.acquire()
                        .setTexts(toNickName, to, "")
                        .setSuffix(ChannelDataController.getCydeLia().chat.nickTxtColor)
                        .setUnderlined(isUnderLine)
                )
                .addProcessor(operationTag)
                .process().spannable;
    }

    /**
     * Copies atInfo.users into NickModel entries. A missing "uid" becomes "0" because optInt
     * defaults to 0 and the result is concatenated to a string. nickModels is replaced only when
     * the array exists and is non-empty; otherwise it is left untouched.
     */
    public static void parseAtInfo(JSONObject jsonObject, ChannelMessageModel message) {
        if (jsonObject == null) {
            return;
        }
        // parse @ users
        JSONObject at = jsonObject.optJSONObject("atInfo");
        if (at != null) {
            JSONArray users = at.optJSONArray("users");
            if (users != null && users.length() > 0) {
                List<NickModel> models = new ArrayList<>();
                for (int i = 0; i < users.length(); i++) {
                    JSONObject obj = users.optJSONObject(i);
                    NickModel model = new NickModel();
                    model.nick = obj.optString("name");
                    model.uid = obj.optInt("uid") + "";
                    model.type = obj.optInt("type");
                    models.add(model);
                }
                message.nickModels = models;
            }
        }
    }

    /**
     * Acts only on type 1 with a "data" object holding both pack_id and emoji_id. On a config hit
     * it sets businessFaceMsg through buildCustomFaceMessage using the big PNG, which also
     * rewrites the model's msgContent and faceUrl to that URL. Any missing piece leaves the model
     * unchanged.
     */
    public static void parseFaceMessage(JSONObject json, ChannelMessageModel message) {
        if (json == null) {
            return;
        }
        if (json.optInt("type") == 1) {
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                return;
            }
            if (data.has("pack_id") && data.has("emoji_id")) {
                FaceService service = ServiceRegistry.getService(FaceService.class);
                if (service != null) {
                    FaceConfigRepository repository = service.getBusinessFaceConfigInfo();
                    if (repository == null) {
                        return;
                    }
                    BusinessFaceConfigModel model = repository.findFaceConfig(data.optString("pack_id"), data.optString("emoji_id"));
                    if (model != null) {
                        message.businessFaceMsg = buildCustomFaceMessage(message, model.pngBig);
                    }
                }
            }
        }
    }

    // owl emoji
    public static void parseOwlFace(JSONObject jsonObject, ChannelMessageModel message) {
        if (jsonObject == null) {
            return;
        }
        // "team" is checked before "hero", so when both keys are present the team sticker wins.
        // businessFaceMsg is set only when the lookup returns a non-empty URL.
        JSONObject owl = jsonObject.optJSONObject("owl");
        String sticker = null;
        if (owl != null) {
            FaceService service = ServiceRegistry.getService(FaceService.class);
            if (service != null) {
                FaceConfigRepository repository = service.getBusinessFaceConfigInfo();
                if (repository == null) {
                    return;
                }
                if (owl.has("team")) {
                    sticker = repository.findPngUrl("team", owl.optString("team"));
                } else if (owl.has("hero")) {
                    sticker = repository.findPngUrl("hero", owl.optString("hero"));
                }
            }
            if (StringUtils.isNotEmpty(sticker)) {
                message.businessFaceMsg = buildCustomFaceMessage(message, sticker);
            }
        }
    }

    /**
     * Replaces only the first occurrence of oldStr at or after pos. The input is returned
     * unchanged for null content or oldStr, a pos outside [0, length), or no match. Example:
     * ("a#1b#1", "#1", "X", 2) gives "a#1bX".
     */
    private static String replaceAt(String contentText, String oldStr, String newStr, int pos) {
        if (contentText == null || oldStr == null || pos < 0 || pos >= contentText.length()) {
            return contentText;
        }
        int i = contentText.indexOf(oldStr, pos);
        if (i != -1) {
            String q1 = contentText.substring(0, i);
            String q2 = contentText.substring(i + oldStr.length());
            contentText = StringUtils.format("%s%s%s", q1, newStr, q2);
        }
        return contentText;
    }

    /**
     * The matcher walks the original text while replacements go into the message variable.
     * String.replace swaps every copy of the matched tag, so a repeated tag is fully replaced on
     * its first hit. Without a FaceService the text is returned unchanged.
     */
    public static String replaceEmojiTags(String message) {
        Matcher matcher = emojiTagPattern.matcher(message);
        FaceService faceService = ServiceRegistry.getService(FaceService.class);

        if (faceService == null) {
            return message;
        }

        while (matcher.find()) {
            // The lookup uses the whole match, including the brackets or "#"; a null result leaves
            // that tag as typed.
            Emoji emoji = faceService.getEmojiByTag(matcher.group());
            // emoji of type 5 is only replaced when the switch is on
            if (emoji != null && !(emoji.type == 5 && !FeatureSwitch.isEnabled())) {
                message = message.replace(matcher.group(), emoji.getValue());
            }
        }
        return message;
    }

    private static SpannableString spanDrawableDefault(SpannableString spannableString, int start, int end, Drawable drawable) {
        return applyDrawableSpan(spannableString, start, end, drawable, false);
    }

    /**
     * Adds an ImageSpan-style drawable span with the drawable at its intrinsic size.
     */
    public static UrlImageSpannable setDrawableSpan(UrlImageSpannable spannable, int start, int end, Drawable drawable) {
        return applyChatDrawableSpan(spannable, start, end, drawable, false);
    }

    /**
     * Logs under loc when the drawable is null, then still delegates. applyDrawableSpan skips a
     * null drawable, so the spannable comes back without a new span.
     */
    public static UrlImageSpannable setDrawableSpanOrLog(UrlImageSpannable spannable, int start, int end, Drawable drawable, String loc, boolean resize) {
        if (drawable == null && loc != null) {
            Logger.error(logTag, loc, false);
        }
        return applyChatDrawableSpan(spannable, start, end, drawable, resize);
    }


    /**
     * The drawable's bounds are changed in place, so a Drawable shared elsewhere is resized too.
     * autoSizing scales to a 14 dp height through scaleDrawable; otherwise intrinsic bounds are
     * used. A null spannable or drawable adds no span, and the same spannable object is returned.
     */
    private static SpannableString applyDrawableSpan(SpannableString spannable, int start, int end, Drawable drawable, boolean autoSizing) {
        if (spannable != null && drawable != null) {
            if (autoSizing) {
                scaleDrawable(drawable, 14);
            } else {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            TextDrawableSpan span = new TextDrawableSpan(drawable);
            spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Colours start to end (exclusive) of the spannable with the given colour.
     */
    private static void applyChatProfileColorSpan(UrlImageSpannable spannable, int start, int end, int color) {
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The cast holds because applyDrawableSpan returns the very object it was given, or null when
     * given null.
     */
    public static UrlImageSpannable applyChatDrawableSpan(UrlImageSpannable spannable, int start, int end, Drawable drawable, boolean resize) {
        return (UrlImageSpannable) applyDrawableSpan(spannable, start, end, drawable, resize);
    }

    // whether the follow button should be shown for the given uid
    public static boolean shouldShowFollow(int to) {
        int myUid = StringUtils.toInt(UserConfigAccessor.getUid());
        SolneNiaView hallView = ServiceRegistry.getService(SolneNiaView.class);
        if (ChannelDataController.getInstance().isSpecialMode() && hallView != null) {
            return !FollowConfig.hasFollow(hallView.getRoomId())
                    && !hallView.canLink()
                    && myUid != to;
        }
        return !FollowConfig.hasFollow(getTargetUid()) && (myUid != 0)
                && (myUid != getTargetUid()) && (to != myUid) && (to != 0);
    }


    /**
     * Throws NullPointerException for a null list, a null callback or an empty list. Elements must
     * be ChannelMessageModel, since the raw list is cast per item; null items and items without
     * giftMsg are skipped.
     */
    public static List<ChannelMessageModel> filterGiftMessages(List channelMessageModels,
                                                               ChannelMessageModel.ChannelMessageCallback channelMessageCallback,
                                                               float filter, String uid) {
        if (channelMessageModels == null || channelMessageCallback == null || channelMessageModels.size() == 0) {
            throw new NullPointerException("param must not null....");
        }
        List<ChannelMessageModel> gifts = new ArrayList<>();
        for (int i = 0; i < channelMessageModels.size(); i++) {
            ChannelMessageModel m = (ChannelMessageModel) channelMessageModels.get(i);
            if (m != null && m.giftMsg != null) {
                // giftPrice is scaled by 1000 before the comparison: price 0.5 becomes 500, which
                // is below a filter of 1000. Gifts whose messageId equals uid are never filtered.
                if (m.giftMsg.giftPrice * 1000.0F < filter && !uid.equals(m.messageId)) {
                    // Filtered gifts are flagged, get their gift text rebuilt by
                    // buildGiftChatMessage and are collected; every other gift is passed to the
                    // callback at once, in list order.
                    m.filtered = true;
                    m.gift = buildGiftChatMessage(m, m.giftMsg);
                    gifts.add(m);
                } else {
                    channelMessageCallback.onChannelMessage(m);
                }
            }
        }
        // Returns null, not an empty list, when nothing was filtered.
        return gifts.size() == 0 ? null : gifts;
    }


    // 自定义后缀
    private static void appendCustomPostfix(ChatSpanBuilder builder, GiftMessageModel msg) {
        CydeLiaChat theme = ChannelDataController.getCydeLia().chat;
        if (msg.customPostfixContents != null && msg.customPostfixContents.length > 0) {
            for (GiftMessageModel.CustomPostfixContent postfixContent : msg.customPostfixContents) {
                if (postfixContent != null && !StringUtils.isEmpty(postfixContent.content)) {
                    builder.addProcessor(PlainTextBuilder.obtain().setText(postfixContent.content).setColor(StringUtils.isNotEmpty(postfixContent.color) ? postfixContent.color : theme.giftTxtColor));
                }
            }
        }
    }

    /**
     * Replaces msgContent with the resolvePicUrl result; if that throws, the error is logged and
     * msgContent keeps its old value.
     */
    public static void updateChatPic(JSONObject data, ChannelMessageModel message) {
        try {
            message.msgContent = resolvePicUrl(data, message.msgContent);
        } catch (Exception e) {
            Logger.warnException(logTag, e);
        }
    }


    /**
     * Sets bounds to a height of max dp with width following the aspect ratio, capped at 78 dp.
     * Example: intrinsic 60×30 gives scale 2 and width equal to 28 dp at a 14 dp height; 300×30
     * would give 140 dp and is capped to 78 dp. A zero intrinsic height leaves scale 0, so the
     * width is 0. Null passes through unchanged.
     */
    public static Drawable scaleDrawable(Drawable drawable, int max) {
        if (drawable != null) {
            float scale = 0;
            if (drawable.getIntrinsicHeight() != 0) {
                scale = (drawable.getIntrinsicWidth() * 1.0f) / drawable.getIntrinsicHeight();
            }
            int height = DensityUtil.dpIntToPx(max);
            int width = (int) (height * scale);
            width = Math.min(DensityUtil.dpIntToPx(78), width);
            drawable.setBounds(0, 0, width, height);
        }
        return drawable;
    }


    /**
     * Parses free text with no model or nick: face tags first, then web links, returning the whole
     * MessageFormat rather than just its spannable.
     */
    public static MessageFormat buildChatMessage(String textString) {
        return ChatSpanBuilder.create(null, textString, null, StringUtils.format("%s_chat", "ChannelMessageUtils"))
                .addProcessor(ChatInterpreterRegistry.createFaceInterpreter())
                .addProcessor(WebLinkInterpreter.getInstance())
                .process();
    }


    public static String replaceFaceTags(String msg) {
        Matcher matcher = faceTagPattern.matcher(msg);
        final FaceService faceService = ServiceRegistry.getService(FaceService.class);
        if (faceService == null) {
            return msg;
        }
        // delta is the total length change from earlier replacements. Matcher positions refer to
        // the original text, so adding delta maps them into the current msg.
        int delta = 0;
        while (matcher.find()) {
            String tag = matcher.group();
            // A tag whose number cannot be parsed becomes -1 and is skipped, as is any number
            // above 169. Example: "#12" is looked up as "#012".
            int index = StringUtils.toIntOrDefault(tag.substring(1), -1);
            if (index >= 0 && index <= 169) {
                int end = matcher.end();
                String next = "";
                if (end + delta < msg.length()) {
                    next = msg.substring(end + delta);
                }
                // A tag directly followed by "[/emts]" in the current text is left as it is.
                if (next.startsWith("[/emts]")) {
                    continue;
                }
                Emoji emoji = faceService.getEmojiByTag(StringUtils.format("#%03d", index));
                if (emoji != null) {
                    // CRLF inside the emoji value is turned into a space. Example: a 3-character
                    // tag replaced by a 7-character value adds 4 to delta, so a later match at
                    // original index 20 sits at 24 in msg.
                    String replace = emoji.getValue().replace("\r\n", " ");
                    int old = tag.length();
                    int repl = replace.length();
                    int prefix = matcher.start() + delta;
                    delta += repl - old;
                    // Starting replaceAt at the tag's current position makes it hit this tag
                    // rather than an earlier identical one that was left in place, for example one
                    // followed by "[/emts]".
                    msg = replaceAt(msg, tag, replace, prefix);
                }
            }
        }
        return msg;
    }

    /**
     * Delegates to WealthIcons with the given position unchanged.
     */
    public static Drawable getDrawableById(int pos) {
        return WealthIcons.getWealthIconDrawable(pos);
    }

    /**
     * Entertainment rooms delegate to ChatMessageBuilder. With the audio-call key, the line is the
     * welcome-fans text, the nick (not tied to a uid) and the back-home text. Otherwise it is the
     * admin, vip and wealth badges, then nick plus ":" tied to message.uid, then the welcome text.
     */
    public static Spanned buildRoomAdminEnterMessage(ChannelMessageModel message,
                                                     String giftTipMessage) {
        if (ChannelDataController.isEntCategoryRoom()) {
            return ChatMessageBuilder.buildRoomAdminEnterText(message, giftTipMessage);
        } else {
            CydeLiaChat theme = ChannelDataController.getCydeLia().chat;
            ChatSpanBuilder builder = (TextUtils.equals(giftTipMessage, audioRoomCallKey)
                    ? ChatSpanBuilder.create(message, "", null, "ChannelMessageUtilsformatRoomAdminEnterText")
                    .addProcessor(
                            PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_approach_room_welcome_fans)).setColor(theme.normalTxtColor)
                    )
                    .addProcessor(
                            PlainTextBuilder.obtain().setText(" ")
                    )
                    .addProcessor(TextSpanDecorator
                            .acquire()
                            .setTexts(message.nickName, null, "")
                            .setSuffix(theme.nickTxtColor)
                    )
                    .addProcessor(
                            PlainTextBuilder.obtain().setText(" ")
                    )
                    .addProcessor(PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_approach_room_back_home))
                            .setColor(theme.normalTxtColor))
                    : ChatSpanBuilder.create(message, "", null, "ChannelMessageUtilsformatRoomAdminEnterText")
                    .addProcessorByNameWithFlag("user_room_admin", true)
                    .addProcessorByNameWithFlag("vip", true)
                    .addProcessorByNameWithFlag("wealth", true)
                    .addProcessor(TextSpanDecorator
                            .acquire()
                            .setTexts(message.nickName + ":", message.uid, "")
                            .setSuffix(theme.nickTxtColor))
                    .addProcessor(PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_2020_approach_room_welcome))
                            .setColor(theme.normalTxtColor))
            );
            return builder.process().spannable;
        }
    }


    /**
     * Any argument that is not a ChannelMessageModel, including null, yields null.
     */
    public static MessageFormat buildGameChatFromObject(Object object) {
        if (object instanceof ChannelMessageModel) {
            return buildGameChat((ChannelMessageModel) object);
        } else {
            return null;
        }
    }

    /**
     * Entertainment rooms delegate to ChatMessageBuilder; otherwise isMliving is cleared first.
     * enterRole is true only when RoleBarrageInterpreter.create returned an interpreter.
     */
    public static MessageFormat buildGameChat(ChannelMessageModel message) {
        if (ChannelDataController.isEntCategoryRoom()) {
            return ChatMessageBuilder.buildGameChatMessage(message);
        } else {
            message.isMliving = false;
            RoleBarrageInterpreter roleBarrageInterpreter = RoleBarrageInterpreter.create(message);
            boolean enterRole = roleBarrageInterpreter != null;

            // In the stealth chain the nick is "stealth label: " in bold, followed by the content
            // processors and a NickDecorator in the theme's important color; it has no badges,
            // honor number or suffix icon.
            if (message.isStealth) {
                return ChatSpanBuilder.create(message, message.msgContent
                                , String.format("%s%s", ResHelper.getString4(R.string.text_stealth), ": ")
                                , String.format("%s_formatGameChat", "ChannelMessageUtils"))
                        .addProcessorByName("user_card_content")
                        .addProcessorByName("air_ticket")
                        .addProcessorByName("mlive_link_msg")
                        .addProcessorByNameWithFlag("stealth", true)
                        .addProcessor(
                                TextSpanDecorator.acquire()
                                        .setSuffix(ChannelDataController.getCydeLia().chat.nickTxtColor)
                                        .setBold(true)
                                        .setTexts(StringUtils.format("%s%s", ResHelper.getString4(R.string.text_stealth), ": "), message.uid, message.msgContent)
                        )
                        .addProcessorByName("face")
                        .addProcessorByName("image")
                        .addProcessorByName("image_small")
                        .addProcessorByName("content")
                        .addProcessorByName("offical_website")
                        .addProcessorByName("follow")
                        .addProcessor(NickDecorator.acquire().setColor(ChannelDataController.getCydeLia().chat.importantTxtColor))
                        .process();
            } else {
                // Exactly one nick processor is added: the default decorator colored by
                // getNickColor, or the role-barrage interpreter. The ": " separator takes that
                // interpreter's nick color when present; roleBarrageInterpreter is only
                // dereferenced on the enterRole side of the conditional.
                prepareMessage(message, TYPE_ONE, null);
                return ChatSpanBuilder.create(message
                                , message.msgContent, message.nickName + ": "
                                , StringUtils.format("%s_formatGameChat", "ChannelMessageUtils"))
                        .addProcessorByNameWithFlag("robot", true)
                        .addProcessorByName("user_card_content")
                        .addProcessorByNameWithFlag("official_icon", true)
                        .addProcessorByNameWithFlag("president", true)
                        .addProcessorByNameWithFlag("user_room_admin", true)
                        .addProcessorByName("air_ticket")
                        .addProcessorByName("mlive_link_msg")
                        .addProcessorByNameWithFlag("user_role", true)
                        .addProcessorByNameWithFlag("vip", true)
                        .addProcessorByNameWithFlag("protect", true)
                        .addProcessorByName("fans_badge")
                        .addProcessorByName("audio_hall_member")
                        .addProcessorByName("nameplate")
                        .addProcessorByName("taillamp")
                        .addProcessorByName("active_level")
                        .addProcessorByNameWithFlag("blue_v", true)
                        .addProcessorByName("user_cc_gang_icon")
                        .addProcessorIf(!enterRole, TextSpanDecorator.acquire().setSuffix(getNickColor(message)))
                        .addProcessorIf(enterRole, roleBarrageInterpreter)
                        .addProcessor(PlainTextBuilder.obtain().setText(": ").setColor(!enterRole ? ChannelDataController.getCydeLia().chat.nickTxtColor : roleBarrageInterpreter.getNickColor()))
                        .addProcessorByName("face")
                        .addProcessorByName("image")
                        .addProcessorByName("image_small")
                        .addProcessorByName("content")
                        .addProcessorByNameWithFlag("honor_num", true)
                        .addProcessorByNameWithFlag("SUFFIX_ICON", true)
                        .addProcessorByName("offical_website")
                        .addProcessorByName("follow")
                        .addProcessor(NickDecorator.acquire().setColor(ChannelDataController.getCydeLia().chat.importantTxtColor))
                        .process();
            }
        }
    }


    /**
     * Unlike buildRoomAdminEnterMessage, this uses fixed hex colors instead of the theme and the
     * plain named badge processors without the flag variants.
     */
    public static Spanned buildRoomAdminWelcome(ChannelMessageModel channelMessageModel) {
        return ChatSpanBuilder.create(channelMessageModel, "", null, "ChannelMessageUtilsformatRoomAdminEnterText")
                .addProcessorByName("user_room_admin")
                .addProcessorByName("vip")
                .addProcessorByName("wealth")
                .addProcessor(TextSpanDecorator
                        .acquire()
                        .setTexts(channelMessageModel.nickName + ":", channelMessageModel.uid, "")
                        .setSuffix("#4EB5FF"))
                .addProcessor(PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_approach_room_welcome))
                        .setColor("#829099"))
                .process().spannable;
    }

    /**
     * Always delegates to ChatMessageBuilder, whatever the room category.
     */
    public static MessageFormat buildGameChatFallback(ChannelMessageModel msg) {
        return ChatMessageBuilder.buildGameChatMessage(msg);
    }


    /**
     * Returns null for null data. Otherwise it builds without nick shortening, and enterOrGift is
     * passed as the summary switch.
     */
    public static ChannelMessageModel parseChatMessage(JSONObject data, boolean enterOrGift) {
        if (data == null) {
            return null;
        }
        return buildChatMessageFromJson(data, false, enterOrGift);
    }

    /**
     * Reads sender and badge fields from a gift JSON object. time is the local clock at parse
     * time, and the badge JSON string is parsed only when it is non-empty.
     */
    public static ChannelMessageModel buildChatMessageFromJson(JSONObject data, boolean brief, boolean summary) {
        if (data == null) {
            return null;
        }
        ChannelDataController.isEntCategoryRoom();

        String giftUid = data.optString("fromid");
        GiftMessageModel msgGift = GiftMessageModel.create(data);

        ChannelMessageModel model = new ChannelMessageModel();
        model.messageId = giftUid;
        model.time = System.currentTimeMillis();
        model.userRole = data.optInt("role");
        model.protector = data.optInt("iself_guard_level");
        model.vip = data.optInt("iself_nobel_level");
        model.wealth = data.optInt("wealth");
        model.ptype = data.optInt("fromptype");
        model.purl = data.optString("frompurl");
        model.nameplateId = data.optInt("lampid");
        model.tailampId = data.optInt("taillamp_id");
        model.beautifulIdGrade = data.optInt("pretty_id_lv");
        model.teaseUserType = data.optString("tease_user_type");
        model.senderCcid = data.optInt("ccid");
        model.protectLv = data.optInt("guard_level");
        model.isStealth = data.optInt("stealth") == 1;
        model.saleId = data.optInt("saleid");
        model.audioLevel = data.optInt("experience_level");
        model.audioOfficialTitle = data.optString("audio_official_certified");

        String badge = data.optString("badge");
        if (StringUtils.isNotEmpty(badge)) {
            model.parseBadge(StringUtils.toJsonObject(badge));
        }
        model.parseActiveLevel(data);
        model.parseGangInfo(data);

        // In brief mode, a nick longer than 14 characters is passed to StringUtils.truncate with
        // 13; a nick of exactly 14 is kept as it is.
        if (brief) {
            if (msgGift.fromNick.length() > 14) {
                model.nickName = StringUtils.truncate(msgGift.fromNick, 13);
            } else {
                model.nickName = msgGift.fromNick;
            }
        } else {
            model.nickName = msgGift.fromNick;
        }
        // type and giftMsg are set before the gift text is built. summary picks the short
        // buildGiftMessage line; otherwise buildGiftChatMessage runs, and both write giftPic on
        // the model.
        model.type = 2;
        model.giftMsg = msgGift;
        if (summary) {
            model.gift = buildGiftMessage(model, msgGift);
        } else {
            model.gift = buildGiftChatMessage(model, msgGift);
        }
        return model;
    }

    /**
     * Fills room-side fields from numeric string keys and does nothing when model or data is null.
     * Key "152" feeds both the official and the blue-V setters. "42" is a JSON string parsed into
     * a face message, and "99" is an extension JSON whose parsers run only when it yields an
     * object.
     */
    public static void fillRoomInfo(ChannelMessageModel model, JSONObject data) {
        if (model == null || data == null) {
            return;
        }

        model.userRole = data.optInt("146");
        //means vip
        model.vip = data.optInt("29");
        //means wealth
        model.wealth = data.optInt("28");
        //means guard
        model.protector = data.optInt("30");

        model.nameplateId = data.optInt("35");
        model.isRoomAdmin = 1 == data.optInt("39");
        model.isStealth = data.optInt("151") == 1;
        model.setOfficial(data.optInt("152"));
        model.setBlueV(data.optInt("152"));
        model.parseBubbleInfo(data);

        parseFaceMessage(StringUtils.toJsonObject(data.optString("42")), model);

        JSONObject wrapExtends = StringUtils.toJsonObject(data.optString("99"));


        if (wrapExtends != null) {
            model.parseBadge(wrapExtends);
            model.parseActiveLevel(wrapExtends);
            model.parseGangInfo(wrapExtends);
            model.parsePrettyCcidInfo(wrapExtends);
            model.parseRoleBarrage(wrapExtends);
            model.parseTaillampId(wrapExtends);
            parseOwlFace(wrapExtends, model);

            // voiceHost defaults to 0, so isPresident is true only when it is exactly 1.
            model.protectLv = wrapExtends.optInt("guard_level");
            model.isPresident = 1 == wrapExtends.optInt("voiceHost", 0);
        }
    }

    /**
     * Entertainment rooms delegate to ChatMessageBuilder. The builder created here serves only the
     * non-stealth paths; each stealth path returns its own chain.
     */
    public static Spanned buildEnterRoomMessage(ChannelMessageModel message, String r) {
        if (ChannelDataController.isEntCategoryRoom()) {
            return ChatMessageBuilder.buildGameEnterRoomMessage(message, r);
        } else {
            boolean empty = StringUtils.isEmpty(r);
            CydeLiaChat theme = ChannelDataController.getCydeLia().chat;
            ChatSpanBuilder builder = ChatSpanBuilder.create(message, "", message.nickName, "ChannelMessageUtils_getGameEnterRoomMessage");

            // The audio-call key gives the welcome-back wording. A stealth sender is shown as the
            // bold stealth label, while anyone else is shown by nickName; in both cases the nick
            // is not tied to a uid.
            if (TextUtils.equals(r, audioRoomCallKey)) {
                if (message.isStealth) {
                    return ChatSpanBuilder.create(message, "", ResHelper.getString4(R.string.text_stealth)
                            , String.format("%s_getGameEnterRoomMessage", "ChannelMessageUtils"))
                            .addProcessorByNameWithFlag("stealth", true)
                            .addProcessor(PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_approach_room_welcome_fans)).setColor(theme.normalTxtColor))
                            .addProcessor(PlainTextBuilder.obtain().setText(" "))
                            .addProcessor(TextSpanDecorator
                                    .acquire()
                                    .setTexts(ResHelper.getString4(R.string.text_stealth), null, "")
                                    .setSuffix(theme.nickTxtColor)
                                    .setBold(true))
                            .addProcessor(PlainTextBuilder.obtain().setText(" "))
                            .addProcessor(PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_approach_room_back_home))
                                    .setColor(theme.normalTxtColor))
                            .process().spannable;
                }

                builder.addProcessor(
                        PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_approach_room_welcome_fans)).setColor(theme.normalTxtColor)
                ).addProcessor(
                        PlainTextBuilder.obtain().setText(" ")
                ).addProcessor(TextSpanDecorator
                        .acquire()
                        .setTexts(message.nickName, null, "")
                        .setSuffix(theme.nickTxtColor))
                        .addProcessor(
                                PlainTextBuilder.obtain().setText(" ")
                        ).addProcessor(PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_approach_room_back_home))
                        .setColor(theme.normalTxtColor));
            } else {
                // In the default wording, a non-empty r inserts the "get through" text plus r in
                // the important color between the nick and the welcome text; an empty r skips both
                // parts.
                if (message.isStealth) {
                    return ChatSpanBuilder.create(message, "", ResHelper.getString4(R.string.text_stealth)
                            , String.format("%s_getGameEnterRoomMessage", "ChannelMessageUtils"))
                            .addProcessorByNameWithFlag("stealth", true)
                            .addProcessor(TextSpanDecorator
                                    .acquire()
                                    .setTexts(ResHelper.getString4(R.string.text_stealth), null, "")
                                    .setSuffix(theme.nickTxtColor)
                                    .setBold(true))
                            .addProcessor(PlainTextBuilder.obtain().setText(" "))
                            .addProcessorIf(!empty, PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_get_through)).setColor(theme.normalTxtColor))
                            .addProcessorIf(!empty, PlainTextBuilder.obtain().setText(r).setColor(theme.importantTxtColor))
                            .addProcessor(PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_2020_approach_room_welcome))
                                    .setColor(theme.normalTxtColor))
                            .process().spannable;
                }

                builder.addProcessorByNameWithFlag("wealth", true)
                        .addProcessorByNameWithFlag("vip", true)
                        .addProcessorByName("active_level")
                        .addProcessorByName("user_cc_gang_icon")
                        .addProcessor(TextSpanDecorator
                                .acquire()
                                .setTexts(message.nickName, null, "")
                                .setSuffix(theme.nickTxtColor))
                        .addProcessor(PlainTextBuilder.obtain().setText(" "))
                        .addProcessorIf(!empty, PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_get_through)).setColor(theme.normalTxtColor))
                        .addProcessorIf(!empty, PlainTextBuilder.obtain().setText(r).setColor(theme.importantTxtColor))
                        .addProcessor(PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_2020_approach_room_welcome)).setColor(theme.normalTxtColor));
            }
            return builder.process().spannable;
        }
    }

    /**
     * The message text has its face tags replaced by replaceFaceTags before parsing, then the
     * content, game icon, nick prefix, face tags and web links are processed. The CHAT_FROM tag
     * rule matches buildLiveGameGiftMessage but depends on important instead of highlight.
     */
    public static Spanned buildLiveGameMessage(String nick, String gameName, String message,
                                               ChatLiveGameIconInterpreter.LiveGameIconType liveGameIconType, boolean important, String link1, String link2) {
        CydeLiaChat theme = ChannelDataController.getCydeLia().chat;
        // Example: nick "Amy" and game "G" give " Amy [G]：" with the icon shown, and "Amy：" when
        // the type is HIDE.
        String nickPrefix = String.format("%s%s%s：",
                (liveGameIconType == ChatLiveGameIconInterpreter.LiveGameIconType.HIDE ? "" : " "),
                nick,
                liveGameIconType != ChatLiveGameIconInterpreter.LiveGameIconType.HIDE ? String.format(" [%s]", gameName) : ""
        );
        boolean isCurator = (!important || (StringUtils.isNotEmpty(link1) && StringUtils.isNotEmpty(link2)));

        ChatSpanBuilder builder = ChatSpanBuilder.create(
                null, replaceFaceTags(message), nick, "ChannelMessageUtils_getLiveGameMsg")
                .addProcessor(ChatInterpreterRegistry.createContentInterpreter().setTextColor(theme.chatTxtColor))
                .addProcessor(ChatInterpreterRegistry.createLiveGameIconInterpreter().setIconType(liveGameIconType))
                .addProcessor(
                        TextSpanDecorator
                                .acquire()
                                .setTexts(nickPrefix, isCurator ? AtNickSpan.CHAT_FROM : null, null)
                                .setLink(link1, link2)
                                .setSuffix(theme.nickTxtColor)
                )
                .addProcessor(ChatInterpreterRegistry.createFaceInterpreter())
                .addProcessor(WebLinkInterpreter.getInstance());
        return builder.process().spannable;
    }


    /**
     * Joins from and tohtml with one space and colors the whole text with the theme's normal text
     * color.
     */
    public static Spanned buildNickPairSpan(String from, String tohtml) {
        CydeLiaChat theme = ChannelDataController.getCydeLia().chat;
        String textStr = from + " " + tohtml;
        UrlImageSpannable spannableString = new UrlImageSpannable(textStr);
        applyChatProfileColorSpan(spannableString, 0, textStr.length(), StringUtils.parseColor(theme.normalTxtColor));
        // The nick color covers from, which starts textStr at position 0.
        applyChatProfileColorSpan(spannableString, 0, from.length(), StringUtils.parseColor(theme.nickTxtColor));
        return spannableString;
    }

    /**
     * The description is the content. The receiver nick is shortened to 6 via StringUtils.shorten
     * and handed to NickPlaceholderTag, and the button is always visible with a GiftLeaderSpan
     * carrying the whole model.
     */
    public static Spanned buildVoiceGiftLeader(VoiceGiftLeaderModel voiceGiftLeaderModel) {
        String buttonText = voiceGiftLeaderModel.buttonText;
        String nick = voiceGiftLeaderModel.tonick;
        nick = StringUtils.shorten(nick, 6);
        ChatSpanBuilder spanBuilder = ChatSpanBuilder.create(null, voiceGiftLeaderModel.desc, "", "ChannelMessageUtils_getVoiceGiftLeader")
                .addProcessor(NickPlaceholderTag.createInstance().setNick(nick))
                .addProcessor(
                        EndRoundButtonTag.obtainFromPool()
                                .setLinkText(buttonText, true, new GiftLeaderSpan(voiceGiftLeaderModel))
                                .setVisible(true)
                );
        return spanBuilder.process().spannable;
    }

    /**
     * The cast requires process() to produce a UrlImageSpannable; any other type throws
     * ClassCastException. Nick and colon use the fixed color "#4EB5FF".
     */
    public static UrlImageSpannable buildNickSpannable(ChannelMessageModel message) {
        ChatSpanBuilder spanBuilder = ChatSpanBuilder.create(message, "", message.nickName + ": ", "ChannelMessageUtils_setNickSpannable")
                .addProcessorByName("president")
                .addProcessorByName("user_room_admin")
                .addProcessorByName("user_role")
                .addProcessorByName("vip")
                .addProcessorByName("nameplate")
                .addProcessorByName("protect")
                .addProcessorByName("fans_badge")
                .addProcessorByName("taillamp")
                .addProcessor(TextSpanDecorator
                        .acquire()
                        .setSuffix("#4EB5FF"))
                .addProcessor(PlainTextBuilder.obtain().setText(": ").setColor("#4EB5FF"));
        return (UrlImageSpannable) spanBuilder.process().spannable;
    }

    /**
     * 使用 data 中的 pic_url 处理图片链接，出错时返回原链接
     *
     * @param data 包含图片
     */
    public static String resolvePicUrl(JSONObject data, String url) {
        if (data == null) {
            return url;
        }
        // optString returns "" when pic_url is absent, so the prepend call still runs with an
        // empty picture URL. If it throws, the error is logged and the original url is returned.
        try {
            final String picUrl = data.optString("pic_url");
            return SmallImageInterpreter.prependSmallImage(url, picUrl);
        } catch (Exception e) {
            Logger.warnException(logTag, e);
        }
        return url;
    }


    /**
     * Short custom-postfix line with fixed colors: nick in "#fe821e", the give verb in white, and
     * the gift image padded with spaces, followed by the postfix pieces.
     */
    private static Spanned buildCustomPostfixGiftLandMessage(ChannelMessageModel message, GiftMessageModel msgGift) {
        ChatSpanBuilder builder = ChatSpanBuilder.create(message, "", null, String.format("%s_getCustomPostfixGiftLandMessage", "ChannelMessageUtils"))
                .addProcessor(
                        TextSpanDecorator
                                .acquire()
                                .setSuffix("#fe821e")
                )
                .addProcessor(PlainTextBuilder.obtain().setText(" "))
                .addProcessor(PlainTextBuilder.obtain()
                        .setText(ResHelper.getString4(R.string.text_give)).setColor("#ffffff")
                )
                .addProcessor(PlainTextBuilder.obtain().setText(" "))
                .addProcessor(ChatInterpreterRegistry.createGiftInterpreter().setGiftName(msgGift.giftPic))
                .addProcessor(PlainTextBuilder.obtain().setText(" "));

        appendCustomPostfix(builder, msgGift);

        return builder.process().spannable;
    }

    /**
     * Full custom-postfix line. A stealth sender gets the stealth badge and bold label; anyone
     * else gets badges, the tease prefix and the nick. The give verb and gift image follow, then
     * the postfix pieces, and only non-stealth lines end with a space plus the honor number.
     */
    private static Spanned buildCustomPostfixGiftMessage(ChannelMessageModel message, GiftMessageModel msgGift) {

        String giftDescPrefix = TextUtils.isEmpty(message.teaseUserType) ? "" : StringUtils.format("【%s】", message.teaseUserType);
        message.giftPic = msgGift.giftPic;
        ChatSpanBuilder builder = ChatSpanBuilder.create(message, "", null, String.format("%s_getCustomPostfixGiftMessage", "ChannelMessageUtils"));

        if (message.isStealth) {
            builder.addProcessorByName("stealth")
                    .addProcessor(
                            TextSpanDecorator.acquire()
                                    .setSuffix(ChannelDataController.getCydeLia().chat.nickTxtColor)
                                    .setBold(true)
                                    .setTexts(ResHelper.getString4(R.string.text_stealth), message.uid, message.msgContent)
                    )
                    .addProcessor(PlainTextBuilder.obtain().setText(" "));
        } else {
            builder.addProcessorByName("user_role")
                    .addProcessorByName("vip")
                    .addProcessorByName("nameplate")
                    .addProcessorByName("protect")
                    .addProcessorByName("fans_badge")
                    .addProcessorByName("taillamp")
                    .addProcessorByName("active_level")
                    .addProcessorByName("user_cc_gang_icon")
                    .addProcessor(PlainTextBuilder.obtain().setText(giftDescPrefix).setColor(ChannelDataController.getCydeLia().chat.normalTxtColor))
                    .addProcessor(
                            TextSpanDecorator.acquire()
                                    .setSuffix(ChannelDataController.getCydeLia().chat.nickTxtColor)
                    )
                    .addProcessor(PlainTextBuilder.obtain().setText(" "));
        }


        builder.addProcessor(PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_give)).setColor(ChannelDataController.getCydeLia().chat.giftTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(" "))
                .addProcessorByNameWithFlag("gift_img", true)
                .addProcessor(PlainTextBuilder.obtain().setText(" "));


        appendCustomPostfix(builder, msgGift);
        if (!message.isStealth) {
            builder.addProcessor(PlainTextBuilder.obtain().setText(" "))
                    .addProcessorByName("honor_num");
        }
        return builder.process().spannable;
    }

    // no-op
    public static void prepareMessage(ChannelMessageModel message, int type, GiftMessageModel giftMessageModel) {
    }
}
