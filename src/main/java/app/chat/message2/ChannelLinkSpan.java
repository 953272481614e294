/*
 * Link span whose text holds two ids separated by a slash; a click opens a game through
 * GlobalService with both parsed ids. It draws in a fixed color without underline.
 */
package app.chat.message2;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.component.ServiceRegistry;
import com.netease.cc.services.global.GlobalService;

public class ChannelLinkSpan extends ClickableSpan {

    private String text;

    public ChannelLinkSpan(String text) {
        this.text = text;
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        try {
            // E.g. "12/34" gives openGame(context, 12, 34); a missing slash or a non-numeric part
            // throws inside the try, and the click then does nothing.
            String idsArr[] = text.split("/");
            GlobalService service = ServiceRegistry.getService(GlobalService.class);
            if (service != null) {
                service.openGame(context, Integer.valueOf(idsArr[0]), Integer.valueOf(idsArr[1]));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(0xFF0093FB);
        ds.setUnderlineText(false);
    }
}
