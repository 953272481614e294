/*
 * A clickable span tied to a room key of the form "roomId/channelId", drawn in the given color
 * with no underline. A click compares both numbers with the current room and channel. If both
 * match, a toast is shown; otherwise GlobalService, when registered, opens that room and channel.
 */
package app.chat.message2;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.netease.cc.common.log.Logger;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.ToastUtil;

import app.component.ServiceRegistry;

/**
 * 聊天房间链接
 */
public class RoomLinkSpan extends ClickableSpan {

    private String roomKey;
    private int color;

    public RoomLinkSpan(String key, int color) {
        this.roomKey = key;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        try {
            // Example: "123/456" opens room 123, channel 456 unless the user is already there. A
            // key without a slash, or with non-numeric parts, throws inside the try and is only
            // logged, so the click does nothing.
            String[] videoId = roomKey.split("/");
            if (ChannelDataController.getInstance().getRoomId() == Integer.valueOf(videoId[0]) &&
                    ChannelDataController.getInstance().getChannelId() == Integer.valueOf(videoId[1])) {
                ToastUtil.show(context, "亲，就是这个房间", 0);
            } else {

                GlobalService globalService = ServiceRegistry.getService(GlobalService.class);

                if (globalService != null) {
                    globalService.openGame(context, Integer.valueOf(videoId[0]), Integer.valueOf(videoId[1]));
                }
            }
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }
    }

    @Override
    public void updateDrawState(TextPaint p) {
        p.setColor(color);
        p.setUnderlineText(false);
    }
}
