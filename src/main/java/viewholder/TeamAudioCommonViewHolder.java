package viewholder;

import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.game.message.viewholder.BaseMsgViewHolder;
import com.netease.cc.roomdata.ChannelDataController;

import app.ui.common.StringUtils;
import channel.message.ChannelMessageModel;

/**
 * A notice row of the team audio room (follow reminders, share prompts): the message with its end
 * button.
 */
public class TeamAudioCommonViewHolder extends BaseMsgViewHolder {

    public TeamAudioCommonViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ChannelMessageModel model, boolean ignoreSwitch) {
        if (model == null) {
            return;
        }
        // The room controller swaps in the greyed text once the end button no longer applies.
        CharSequence text = model.msgWithEndBtn != null ? model.msgWithEndBtn : model.systemMsg;
        if (text == null) {
            return;
        }
        messageText.setVisibility(View.VISIBLE);
        messageText.setTextColor(StringUtils.parseColor(ChannelDataController.getCydeLia().chat.normalTxtColor));
        // The end button is a clickable span.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        messageText.setText(text);
        if (controller != null) {
            controller.bindMessage(model, useLargeFont);
        }
    }
}
