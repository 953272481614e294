/*
 * Adds a verification medal icon over the "[teamKol] " marker for messages with a non-empty
 * audioOfficialTitle. handleEvent or setOfficialCertified copies the title, and isBlockingSend is
 * true only while it is non-empty.
 */
package app.chat.decorator;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.channel.R;

import java.util.Locale;

import app.chat.message2.ChannelMessageUtils;
import app.util6.ResHelper;
import app.ui.common.StringUtils;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;

public class KolTag extends BaseMessageInterpreter {
    private String officialCertified;

    private KolTag() {
    }

    public static KolTag create(ChannelMessageModel message) {
        if (StringUtils.isNotEmpty(message.audioOfficialTitle)) {
            return new KolTag();
        }
        return null;
    }

    @Override
    public String getKeyword() {
        return "[teamKol] ";
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable text) {
        Pair<Integer, Integer> range = findKeywordRange(text);
        if (range.first >= 0) {
            // The %b conversion prints whether officialCertified is null ("false") or not
            // ("true"), not the title text itself.
            String log = String.format(Locale.getDefault(),
                    getTag() + "--- find kol(officialCertified: %b) drawable is null!", officialCertified);
            Drawable drawable = ResHelper.getDrawable4(R.drawable.icon_verify_medal);

            // The drawable may be null; setDrawableSpanOrLog receives the log message for that
            // case.
            return ChannelMessageUtils.setDrawableSpanOrLog(text, range.first, range.second - 1,
                    drawable, log, highlight);
        }
        return text;
    }

    @Override
    public boolean isBlockingSend() {
        return StringUtils.isNotEmpty(officialCertified);
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel message) {
        officialCertified = message.audioOfficialTitle;
    }

    public KolTag setOfficialCertified(String officialCertified) {
        this.officialCertified = officialCertified;
        return this;
    }
}
