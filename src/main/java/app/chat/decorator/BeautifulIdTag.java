/*
 * Marks the sender's numeric id in a chat line. create builds a tag only when the sender id is
 * positive and the grade is 1 to 6 or 10. handleEvent copies the grade, id, style, bold flag, rank
 * and score. getKeyword yields "[honor] " followed by the id, and applySpans draws an icon over
 * the prefix, colours the id digits and attaches a UserNameSpan. A rank above zero or a score of
 * at least 20 selects the graded icon, a highlight colour and card opening; otherwise a plain icon
 * and a grey colour are used.
 */
package app.chat.decorator;

import android.graphics.drawable.Drawable;
import android.text.Spannable;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.activity.honornum.utils.BeautifulIdUtil;

import app.chat.message2.ChannelMessageUtils;
import app.chat.message2.SpanUtils2;
import app.chat.message2.UserNameSpan;
import app.ui.common.StringUtils;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;
import user.session.UserDataManager;

public class BeautifulIdTag extends BaseMessageInterpreter {
    private int grade;
    private int honorValue;
    private String honorStyle;
    private boolean bold = false;
    private int honorRank;
    private int honorScore;

    private BeautifulIdTag() {
    }

    public static BeautifulIdTag create(ChannelMessageModel message) {
        if (message.senderCcid > 0 && isValidLevel(message.beautifulIdGrade)) {
            return new BeautifulIdTag();
        }
        return null;
    }

    private Drawable getHonorDrawable(int level) {
        return BeautifulIdUtil.getBeautifulIdDrawable(honorStyle, level, false, false);
    }

    private static boolean isValidLevel(int level) {
        // Because && binds tighter than ||, this accepts 1 through 6 and also 10. For example 0, 7
        // and 11 are rejected.
        return level > 0 && level < 7 || level == 10;
    }

    @Override
    public String getKeyword() {
        return StringUtils.format("%s%d", "[honor] ", honorValue);
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable text) {
        // Only the "[honor] " prefix is searched for, so range.second is where the id digits
        // begin; the colour span below starts there.
        Pair<Integer, Integer> range = findSpanRange("[honor] ", text);
        boolean enableCard = false;
        if (range.first >= 0) {
            // The log message is built before the drawable is chosen and is handed to
            // setDrawableSpanOrLog in case the drawable is null.
            String log = StringUtils.format("%s --- appendBeautifulIdSpan() --- find beautifulIdGrade(level: %d) drawable is null!", getTag(), grade);
            String heightLightColor;
            Drawable drawable;

            // These are the same rank and score thresholds that isBlockingSend uses.
            if (honorRank > 0 || honorScore >= 20) {
                drawable = getHonorDrawable(grade);
                heightLightColor = "#FFA304";
                enableCard = true;
            } else {
                drawable = BeautifulIdUtil.getNoneDrawable(false);
                heightLightColor = "#999999";
            }
            ChannelMessageUtils.setDrawableSpanOrLog(text, range.first, range.second - 1,
                    drawable, log, highlight);
            String honorText = String.valueOf(honorValue);
            // For example, if the prefix starts at 0 and ends at 8 and the id is 12345, the colour
            // covers 8 to 13 and the UserNameSpan runs from 1 to the end of the text.
            SpanUtils2.setChatColorSpanByName(text, range.second, range.second + honorText.length(), heightLightColor)
                    .setSpan(new UserNameSpan(honorStyle, bold, enableCard), range.first + 1, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return text;
    }

    @Override
    public boolean isBlockingSend() {
        // Requires a positive id, a valid grade and a non-null style.
        if (honorValue > 0 && isValidLevel(grade)) {
            // Shown for a honorStyle equal to UserDataManager.getUidStr() even below the rank and
            // score thresholds.
            if (honorStyle != null && (honorStyle.equals(UserDataManager.getUidStr()) || honorRank > 0 || honorScore >= 20)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel message) {
        // The fields are filled from differently named message fields: honorValue from senderCcid,
        // honorStyle from messageId, honorRank from vip and honorScore from wealth.
        grade = message.beautifulIdGrade;
        honorValue = message.senderCcid;
        honorStyle = message.messageId;
        bold = message.isMliving;
        honorRank = message.vip;
        honorScore = message.wealth;
    }
}
