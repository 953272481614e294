/*
 * Link-colored, non-underlined span that, when clicked with non-empty text, passes that text to
 * GamePluginService.hasPlugin if the service is registered.
 */
package app.chat.message2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.services.GamePluginService;
import app.component.ServiceRegistry;
import app.ui.common.StringUtils;

public class TopicLinkSpan extends ClickableSpan {

    private String text;

    public TopicLinkSpan(String text) {
        this.text = text;
    }

    @Override
    public void onClick(View widget) {
        // Empty text or a missing service makes the click a no-op.
        if (StringUtils.isNotEmpty(text)) {
            GamePluginService pluginService = ServiceRegistry.getService(GamePluginService.class);
            if (pluginService != null) {
                pluginService.hasPlugin(text);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }

}
