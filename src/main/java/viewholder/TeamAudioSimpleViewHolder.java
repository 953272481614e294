package viewholder;

import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.game.message.viewholder.BaseMsgViewHolder;
import com.netease.cc.roomdata.ChannelDataController;

import app.ui.common.StringUtils;
import channel.message.ChannelMessageModel;

/**
 * A gift message row of the team audio room: the gift text built by the gift message parser.
 */
public class TeamAudioSimpleViewHolder extends BaseMsgViewHolder {

    public TeamAudioSimpleViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ChannelMessageModel model, boolean ignoreSwitch) {
        // A message without gift text leaves the row as it was.
        if (model == null || model.gift == null) {
            return;
        }
        messageText.setVisibility(View.VISIBLE);
        messageText.setTextColor(StringUtils.parseColor(ChannelDataController.getCydeLia().chat.normalTxtColor));
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        messageText.setText(model.gift);
        if (controller != null) {
            controller.bindMessage(model, useLargeFont);
        }
    }
}
