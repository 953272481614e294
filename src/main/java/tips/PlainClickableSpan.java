/*
 * A clickable text span. When tapped, it asks the GlobalService from the service registry to reset
 * the chat state, and does nothing if no such service is registered. It is drawn without the usual
 * link underline.
 */
package tips;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.component.ServiceRegistry;
import com.netease.cc.services.global.GlobalService;

public class PlainClickableSpan extends ClickableSpan {

    @Override
    public void onClick(@NonNull View widget) {
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            globalService.resetChatState();
        }
    }

    /**
     * 更新ClickableSpan的风格。此处设置为不带下划线的文本
     * @param ds 文本画笔
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // Turning off the underline keeps the span looking like plain text even though it is
        // clickable.
        ds.setUnderlineText(false);
    }

}
