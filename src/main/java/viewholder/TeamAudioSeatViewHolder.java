package viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.game.message.viewholder.BaseMsgViewHolder;

import app.eventmsg.EventMsgTextBinder;
import channel.message.ChannelMessageModel;
import roomevent.EventMsgClickListener;

/**
 * An event message row of the team audio room; a tap on a message with an action opens it
 * through the adapter's listener.
 */
public class TeamAudioSeatViewHolder extends BaseMsgViewHolder {

    private final EventMsgTextBinder binder;

    public TeamAudioSeatViewHolder(@NonNull View itemView) {
        super(itemView);
        binder = new EventMsgTextBinder(messageText, itemView);
    }

    public void setListener(EventMsgClickListener listener) {
        binder.setListener(listener);
    }

    @Override
    public void bind(ChannelMessageModel model, boolean ignoreSwitch) {
        if (model == null || model.eventMsg == null) {
            return;
        }
        messageText.setVisibility(View.VISIBLE);
        binder.bindView(model.eventMsg, false);
        if (controller != null) {
            controller.bindMessage(model, useLargeFont);
        }
    }
}
