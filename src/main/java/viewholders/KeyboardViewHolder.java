package viewholders;

import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.event.SoftKeyboardEvent;
import com.netease.cc.activity.channel.game.message.viewholder.BaseMsgViewHolder;
import com.netease.cc.services.global.GlobalService;

import ranktab.SolneNiaLongClickEvent;

import app.component.ServiceRegistry;

import channel.message.ChannelMessageModel;

import org.greenrobot.eventbus.EventBus;

public class KeyboardViewHolder extends BaseMsgViewHolder {

    public KeyboardViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ChannelMessageModel message, boolean isRefresh) {
        if (message == null) {
            return;
        }

        Spanned msg = message.colorDanmakuMsg;

        if (null != controller) {
            controller.bindMessage(message, useLargeFont);
        }

        // A null colorDanmakuMsg shows empty text.
        messageText.setText(msg);
        itemView.setOnClickListener(v -> onKeyboardClick(message, v));
    }

    /**
     * Users who have reached color danmaku get the soft keyboard through an event. Others are sent
     * to the noble tab of the rank list through the global service, when that service is
     * registered.
     */
    private static void onKeyboardClick(ChannelMessageModel message, View v) {
        if (message.reachColorDanmaku) {
            SoftKeyboardEvent event = new SoftKeyboardEvent();
            event.show = true;
            EventBus.getDefault().post(event);
        } else {
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);

            if (globalService != null) {
                globalService.setLevel(SolneNiaLongClickEvent.TAB_NOBLE, false);
            }
        }
    }
}
