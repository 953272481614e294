/*
 * Clickable span for a URL. A click makes sure the URL carries a scheme and opens it in the web
 * browser from GlobalService. When the service is missing or its permission check fails, it opens
 * through the Router 'bannerweb' page instead. Drawing uses an optional hex color and an underline
 * flag.
 */
package app.chat.message2;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.component.ServiceRegistry;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import login.tcp2.Router;

import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;

import org.jetbrains.annotations.NotNull;

public class WebLinkSpan extends ClickableSpan {

    private String url;
    /**
     * Empty by default, so the one-argument constructor draws in the link color with underline.
     */
    private String colorHex = "";
    private boolean underline = true;

    public WebLinkSpan(String url) {
        this.url = url;
    }

    public WebLinkSpan(String url, String colorHex, boolean underline) {
        this.url = url;
        this.colorHex = colorHex;
        this.underline = underline;
    }

    @Override
    public void onClick(@NotNull View widget) {
        if (StringUtils.isNotEmpty(url)) {
            String url2;
            if (StringUtils.hasProtocol(url)) {
                url2 = url;
            } else {
                url2 = String.format("http://%s", url);
            }

            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            Activity topActivity = AppContext2.getTopActivity();
            // Both paths use the top activity at click time, and the browser path opens full size
            // rather than half size.
            if (globalService != null && globalService.checkPermission(topActivity)) {
                globalService.openWebBrowserDirect(topActivity, new WebBrowserBundle().setLink(url2).setHalfSize(false));
            } else {
                Router.createForClassName(AppContext2.getTopActivity(), "bannerweb")
                        .putString("linkurl", url2)
                        .open();
            }
        }
    }

    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
        try {
            // colorHex is given without the '#'; a value that fails to parse falls back to the
            // link color.
            if (StringUtils.isNotEmpty(colorHex)) {
                ds.setColor(StringUtils.parseColor("#" + colorHex));
            } else {
                ds.setColor(ds.linkColor);
            }
        } catch (Exception e) {
            ds.setColor(ds.linkColor);
        }
        ds.setUnderlineText(underline);
    }
}
