/*
 * Static builders that turn a ChannelMessageModel, plus a GiftMessageModel for gifts, into styled
 * chat text. Each one creates a ChatSpanBuilder with the message, its content, an optional prefix
 * and a tag string, queues text, nick and named processors, and calls process(). Most return only
 * the resulting spannable, while buildGameChatMessage returns the whole result. Colors come from
 * the current theme's chat settings in ChannelDataController. Several builders write fields on the
 * message (isMliving, giftPic, faceUrl, msgContent) before creating the builder, so callers see
 * the model changed. buildGiftMessage picks one of three gift layouts, and the image helpers size
 * drawables and attach them as spans.
 */
package app.chat.message2;

import app.chat.MessageFormat;
import app.chat.decorator.PlainTextBuilder;
import app.chat.decorator.TextSpanDecorator;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import span2.TextDrawableSpan;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.activity.channel.common.model.GiftMessageModel;
import com.netease.cc.channel.R;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLiaChat;

import channel.message.ChannelMessageModel;

import java.util.regex.Pattern;

public class ChatMessageBuilder extends ChannelMessageUtils {

    private static final String TAG = "ChannelMessageUtils";

    private static final String EMPTY = "";


    private static String AUDIOROOM_CALL_TYPE = "audioroom_call";

    /**
     * Matches a '#' followed by one or more digits.
     */
    private static final String NUMBER_TAG_REGEX = "#[0-9]+";

    private static final Pattern NUMBER_PATTERN = Pattern.compile(NUMBER_TAG_REGEX, Pattern.CASE_INSENSITIVE);

    private static final Pattern EMPTY_PATTERN = Pattern.compile(EMPTY, Pattern.CASE_INSENSITIVE);


    /**
     * Sizes the drawable in place to a height of scale dp, keeping its aspect ratio, and caps the
     * width at 78 dp. E.g. a 200x100 source with scale 14 gets a height of 14 dp in px and a width
     * twice that, 28 dp. A zero intrinsic height gives ratio 0 and thus zero width; null is
     * returned as is.
     */
    public static Drawable scaleDrawable(Drawable src, int scale) {
        if (src != null) {
            float ratio = src.getIntrinsicHeight() != 0 ?
                    (float) src.getIntrinsicWidth() / (float) src.getIntrinsicHeight() : 0;
            int dstH = DensityUtil.dpIntToPx(scale);
            int dstW = (int)(dstH * ratio);
            dstW = Math.min(DensityUtil.dpIntToPx(78), dstW);
            src.setBounds(0, 0, dstW, dstH);
        }
        return src;
    }


    /**
     * 格式化进房信息
     *
     * @param msg      消息
     * @return spannablestring
     */
    public static Spanned buildRoomAdminEnterText(final ChannelMessageModel msg, final String navColor) {
        CydeLiaChat chat = ChannelDataController.getCydeLia().chat;

        // No content or prefix here: the nick with a trailing colon is linked to msg.uid, and the
        // welcome string follows in the normal color.
        return ChatSpanBuilder.create(msg, EMPTY, null, "ChannelMessageUtilsformatRoomAdminEnterText")
                .addProcessorByNameWithFlag("team_audio_exp_level", true)
                .addProcessorByNameWithFlag("team_audio_user_role", true)
                .addProcessorByNameWithFlag("team_audio_kol", true)
                .addProcessor(TextSpanDecorator.acquire()
                        .setTexts(msg.nickName + ":", msg.uid, EMPTY).setSuffix(chat.nickTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_2020_approach_room_welcome)).setColor(chat.normalTxtColor))
                .process().spannable;
    }


    /**
     * 游戏弹幕消息
     *
     * @param msg 消息
     * @return spannablestring
     */
    public static MessageFormat buildGameChatMessage(final ChannelMessageModel msg) {
        msg.isMliving = false;

        // The prefix is "nick: " and the content is the raw message. Processors are queued in this
        // order: role badges, the nick in the getNickColor color, a colon, faces, images, the
        // text, then honor and suffix icons. The full process() result is returned, not only its
        // spannable.
        return ChatSpanBuilder.create(msg, msg.msgContent, msg.nickName + ": ", StringUtils.concat("%s_formatGameChat", "ChannelMessageUtils"))
                .addProcessorByName("air_ticket")
                .addProcessorByNameWithFlag("team_audio_exp_level", true)
                .addProcessorByNameWithFlag("team_audio_user_role", true)
                .addProcessorByNameWithFlag("team_audio_kol", true)
                .addProcessor(TextSpanDecorator.acquire().setSuffix(getNickColor(msg)))
                .addProcessor(PlainTextBuilder.obtain().setText(": ").setColor(ChannelDataController.getCydeLia().chat.nickTxtColor))
                .addProcessorByName("face")
                .addProcessorByName("image")
                .addProcessorByName("image_small").addProcessorByName("content")
                .addProcessorByNameWithFlag("honor_num",true)
                .addProcessorByNameWithFlag("SUFFIX_ICON",true)
                .process();
    }


    /**
     * 游戏进房信息
     *
     * @param msg      消息
     * @return spannablestring
     */
    public static Spanned buildGameEnterRoomMessage(final ChannelMessageModel msg, final String navColor) {
        // navColor is used as text here. When it is non-empty, the 'get through' string and
        // navColor (in the important color) are inserted between the nick and the welcome string;
        // when it is empty, both are skipped.
        boolean navEmpty = StringUtils.isEmpty(navColor);
        CydeLiaChat chat = ChannelDataController.getCydeLia().chat;
        ChatSpanBuilder builder = ChatSpanBuilder.create(msg, EMPTY, msg.nickName, "ChannelMessageUtils_getGameEnterRoomMessage");
        builder.addProcessorByNameWithFlag("team_audio_exp_level", true)
                .addProcessor(PlainTextBuilder.obtain().setText(EMPTY).setColor(chat.normalTxtColor))
                .addProcessorByNameWithFlag("team_audio_user_role", true)
                .addProcessorByNameWithFlag("team_audio_kol", true)
                .addProcessor(TextSpanDecorator.acquire().setTexts(msg.nickName, null, EMPTY).setSuffix(chat.nickTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(" "))
                .addProcessorIf(!navEmpty, PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_get_through)).setColor(chat.normalTxtColor))
                .addProcessorIf(!navEmpty, PlainTextBuilder.obtain().setText(navColor).setColor(chat.importantTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_sytavex_approach_room_welcome)).setColor(chat.normalTxtColor));
        return builder.process().spannable;
    }


    /**
     * Layout for gifts with custom postfix contents: an optional teaseUserType prefix, the nick,
     * the 'give' string, the gift image, then each postfix segment. The prefix is just
     * teaseUserType, since privateSeat is empty.
     */
    private static Spanned buildCustomPostfixGiftMessage(ChannelMessageModel msg, GiftMessageModel item) {
        final String privateSeat = "";
        final String prefix = TextUtils.isEmpty(msg.teaseUserType) ? "" : StringUtils.concat(privateSeat, msg.teaseUserType);
        msg.giftPic = item.giftPic;

        ChatSpanBuilder builder = ChatSpanBuilder.create(msg, "", null, String.format("%s_getCustomPostfixGiftMessage","ChannelMessageUtils"));
        builder.addProcessorByNameWithFlag("team_audio_user_role", true)
                .addProcessor(PlainTextBuilder.obtain().setText(prefix).setColor(ChannelDataController.getCydeLia().chat.normalTxtColor))
                .addProcessor(TextSpanDecorator.acquire().setSuffix(ChannelDataController.getCydeLia().chat.nickTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(" "))
                .addProcessor(PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_give)).setColor(ChannelDataController.getCydeLia().chat.giftTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(" "))
                .addProcessorByNameWithFlag("gift_img", true)
                .addProcessor(PlainTextBuilder.obtain().setText(" "));

        appendCustomPostfix(builder, item);
        // The honor number, preceded by a space, is appended only for non-stealth senders.
        if (!msg.isStealth) {
            builder.addProcessor(PlainTextBuilder.obtain().setText(" ")).addProcessorByName("honor_num"); // 文本和荣誉勋章之间加一个空格
        }
        return builder.process().spannable;
    }

    /**
     * Writes the face URL into both faceUrl and msgContent of the model and also passes it as
     * content; the custom_face processor follows the nick.
     */
    public static Spanned buildGameCustomFaceMessage(final ChannelMessageModel msg, final String customFaceUrl) {
        msg.isMliving = false;
        msg.faceUrl = customFaceUrl;
        msg.msgContent = customFaceUrl;

        return ChatSpanBuilder.create(msg, customFaceUrl, null, "ChannelMessageUtils_getGameCustomFaceMessage")
                .addProcessorByNameWithFlag("team_audio_user_role", true)
                .addProcessor(TextSpanDecorator.acquire().setSuffix(ChannelDataController.getCydeLia().chat.nickTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(EMPTY))
                .addProcessorByName("custom_face")
                .process().spannable;
    }

    /**
     * 游戏赠送礼物消息<br/>
     * <用户名送某某礼物个数礼物名字>
     *
     * @param item 消息
     * @return spannablestring
     */
    private static Spanned buildGameGiftMessage(ChannelMessageModel msg, GiftMessageModel item) {
        // Layout for gifts with a custom description: prefix, nick, the 'use' string,
        // customGiftDesc, the 'give' string, the gift image and customGiftPostFix. Everything
        // after the nick is in the gift color.
        final String privateSeat = "";
        final String prefix = TextUtils.isEmpty(msg.teaseUserType) ? "" : StringUtils.concat(privateSeat, msg.teaseUserType);
        msg.giftPic = item.giftPic;

        return ChatSpanBuilder.create(msg, EMPTY, null, StringUtils.concat("%s_getGameGiftMessage","ChannelMessageUtils"))
                .addProcessorByNameWithFlag("team_audio_user_role", true)
                .addProcessor(PlainTextBuilder.obtain().setText(prefix).setColor(ChannelDataController.getCydeLia().chat.normalTxtColor))
                .addProcessor(TextSpanDecorator.acquire().setSuffix(ChannelDataController.getCydeLia().chat.nickTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(" "))
                .addProcessor(PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_use)).setColor(ChannelDataController.getCydeLia().chat.giftTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(item.customGiftDesc).setColor(ChannelDataController.getCydeLia().chat.giftTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(ResHelper.getString4(R.string.text_give)).setColor(ChannelDataController.getCydeLia().chat.giftTxtColor))
                .addProcessorByNameWithFlag("gift_img", true)
                .addProcessor(PlainTextBuilder.obtain().setText(item.customGiftPostFix).setColor(ChannelDataController.getCydeLia().chat.giftTxtColor))
                .process().spannable;
    }


    /**
     * 礼物消息
     *
     * @param item 礼物
     * @return spannablestring
     */
    public static Spanned buildGiftMessage(ChannelMessageModel msg, GiftMessageModel item) {

        msg.isMliving = false;

        // Dispatch order matters: a non-empty customGiftDesc wins even when customPostfixContents
        // is also set. Only otherwise does a non-null postfix array choose the postfix layout, and
        // the standard layout below handles the rest.
        if (StringUtils.isNotEmpty(item.customGiftDesc)) {
            return buildGameGiftMessage(msg, item);
        }

        if (item.customPostfixContents != null) {
            return buildCustomPostfixGiftMessage(msg, item);
        }

        // Verb for the standard layout: the rub-mic string when isFromRubMic() holds, otherwise
        // 'give'. It is used only when the message has no nick models.
        String sentKeyword = ResHelper.getString4(item.isFromRubMic() ? R.string.text_rub_mic_sent : R.string.text_give);
        String giftNumberSpannableStr = StringUtils.concat(EMPTY, item.giftNum);
        final String giftName = item.giftName;

        String PRIVATE_SEAT_TEXT = EMPTY;
        final String prefix = TextUtils.isEmpty(msg.teaseUserType) ? PRIVATE_SEAT_TEXT : StringUtils.concat(PRIVATE_SEAT_TEXT, msg.teaseUserType);

        final int multiply = item.combo;
        String multiplyCompatio = EMPTY;
        // Combo text appears only for combos above 1, e.g. combo 3 formats R.string.combo with 3;
        // combo 0 or 1 leaves it empty.
        if (multiply > 1) {
            multiplyCompatio = ResHelper.getString4(R.string.combo, multiply);
        }
        msg.giftPic = item.giftPic;


        msg.isMliving = false;
        ChatSpanBuilder builder = ChatSpanBuilder.create(msg, "", null, String.format("%s_getGameGiftMessage","ChannelMessageUtils"));
        builder.addProcessorByNameWithFlag("team_audio_exp_level", true)
                .addProcessorByNameWithFlag("team_audio_user_role", true)
                .addProcessorByNameWithFlag("team_audio_kol", true)
                .addProcessor(PlainTextBuilder.obtain().setText(prefix).setColor(ChannelDataController.getCydeLia().chat.normalTxtColor))
                .addProcessor(TextSpanDecorator.acquire().setSuffix(ChannelDataController.getCydeLia().chat.nickTxtColor))
                .addProcessor(PlainTextBuilder.obtain().setText(" "));

        ChatSpanBuilder result;
        // With nick models, the sender id is messageId as an int, falling back to uid when that
        // gives 0. If it equals toUid, the 'self' string replaces toNick; e.g. messageId
        // converting to 0, uid "1001" and toUid 1001 show 'self'. The shown name is linked to
        // toUid, and the verb is the text_give_3 string padded with spaces.
        if (msg.hasNickModels()) {
            String to = " " + ResHelper.getString4(R.string.text_give_3) + " ";
            String toNick = msg.toNick;
            int msgId = StringUtils.toInt(msg.messageId);
            int sendUid = msgId == 0 ? StringUtils.toInt(msg.uid) : msgId;
            String showNick = sendUid == msg.toUid ? ResHelper.getString4(R.string.text_self) : toNick;
            result = builder.addProcessor(PlainTextBuilder.obtain().setText(to).setColor(ChannelDataController.getCydeLia().chat.giftTxtColor))
                    .addProcessor(TextSpanDecorator.acquire().setSuffix(ChannelDataController.getCydeLia().chat.nickTxtColor)
                            .setTexts(StringUtils.concat("", showNick),
                                    String.valueOf(msg.toUid), null));
        } else {
            result = builder.addProcessor(PlainTextBuilder.obtain().setText(sentKeyword).setColor(ChannelDataController.getCydeLia().chat.giftTxtColor));
        }
        // Both branches end the same way: the gift count and name run together plus a space (e.g.
        // 5 and name N give "5N "), then the gift image and the combo text.
        result.addProcessor(PlainTextBuilder.obtain().setText(StringUtils.concat("", giftNumberSpannableStr, giftName, " ")).setColor(ChannelDataController.getCydeLia().chat.giftTxtColor))
                .addProcessorByNameWithFlag("gift_img", true)
                .addProcessor(PlainTextBuilder.obtain().setText(multiplyCompatio).setColor(ChannelDataController.getCydeLia().chat.giftTxtColor));
        return result.process().spannable;
    }

    /**
     * The activity nick color overrides the theme's nick color when both the activity model and
     * its color are non-null.
     */
    private static String getNickColor(@NonNull ChannelMessageModel msg) {
        if (msg.chatActivityModel != null && msg.chatActivityModel.nickColor != null) {
            return msg.chatActivityModel.nickColor;
        }
        return ChannelDataController.getCydeLia().chat.nickTxtColor;
    }

    /**
     * A null message or drawable returns the message untouched. With autoScale the drawable is
     * sized to 14 dp tall via scaleDrawable, otherwise to its intrinsic size. The span covers
     * start to end exclusive-exclusive, so text inserted at either edge is not covered.
     */
    private static SpannableString applyImageSpan(SpannableString message, int start, int end, Drawable drawable, boolean autoScale) {
        if (message == null || drawable == null) {
            return message;
        }
        if (autoScale) {
            scaleDrawable(drawable, 14);
        } else {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        message.setSpan(new TextDrawableSpan(drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return message;
    }


    public static UrlImageSpannable applyChatImageSpan(UrlImageSpannable message,
                                     int start,
                                     int end,
                                     Drawable drawable,
                                     boolean autoScale) {
        // applyImageSpan returns the same object it received (or null for null), so the cast back
        // to UrlImageSpannable holds.
        return (UrlImageSpannable) applyImageSpan(message, start, end, drawable, autoScale);
    }


    private static void appendCustomPostfix(ChatSpanBuilder builder, GiftMessageModel giftMessageModel) {
        CydeLiaChat chat = ChannelDataController.getCydeLia().chat;

        GiftMessageModel.CustomPostfixContent[] contents = giftMessageModel.customPostfixContents;
        // A null or empty array adds nothing.
        if (contents == null || contents.length <= 0) {
            return;
        }

        for (GiftMessageModel.CustomPostfixContent item : contents) {
            // Null entries and entries with empty content are skipped. Each remaining segment uses
            // its own color when set, otherwise the theme's gift color.
            if (item == null || StringUtils.isEmpty(item.content)) {
                continue;
            }
            builder.addProcessor(PlainTextBuilder.obtain().setText(item.content).setColor(StringUtils.isNotEmpty(item.color) ? item.color : chat.giftTxtColor));
        }
    }
}
