/*
 * A chat row that shows a system rich-text message. The normal text colour comes from the current
 * theme's chat config, and link clicks are enabled.
 */
package viewholders;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.activity.channel.game.message.viewholder.BaseMsgViewHolder;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLiaChat;
import com.netease.cc.util.ViewUtils;

import app.ui.common.StringUtils;

import channel.message.ChannelMessageModel;

public class RichTextViewHolder extends BaseMsgViewHolder {

    public RichTextViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ChannelMessageModel message, boolean isRefresh) {
        if (message == null) {
            return;
        }
        Spanned msg = message.systemMsg;
        // Without systemMsg the row is left exactly as it was last bound.
        if (null == msg) {
            return;
        }

        CydeLiaChat cydeLiaConfig = ChannelDataController.getCydeLia().chat;

        messageText.setTextColor(StringUtils.parseColor(cydeLiaConfig.normalTxtColor));
        ViewUtils.applyTextStyle(messageText, 0);
        messageText.setMovementMethod(LinkMovementMethod.getInstance());

        // The text is set before the controller runs and before the image spans are applied, so
        // both work on the new content.
        messageText.setText(msg);

        if (null != controller) {
            controller.bindMessage(message, useLargeFont);
        }

        // Only spannables that carry URL images need applyToView to load them into the view.
        if (msg instanceof UrlImageSpannable) {
            ((UrlImageSpannable) msg).applyToView(messageText, true);
        }
    }
}
