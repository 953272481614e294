/*
 * Clicking posts a GameRoomEvent built with 126 on the default EventBus; the span keeps the
 * paint's color and drops the underline.
 */
package app.chat.message2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cc.common.tcp.event.base.GameRoomEvent;

import org.greenrobot.eventbus.EventBus;

public class GameRoomEntrySpan extends ClickableSpan {

    @Override
    public void onClick(@NonNull View view) {
        EventBus.getDefault().post(new GameRoomEvent(126));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
