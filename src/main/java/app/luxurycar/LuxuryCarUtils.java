/*
 * Static helpers that tell luxury car tabs and gifts apart and open a link in a half-size web
 * browser.
 */
package app.luxurycar;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftTabModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;

import app.component.ServiceRegistry;

public class LuxuryCarUtils {

    public static boolean isLuxuryCarTab(@Nullable GiftTabModel tab) {
        // A tab counts as a luxury car tab only when its showType is 1; a null tab never does.
        return tab != null && tab.showType == 1;
    }

    public static boolean hasCarParamInfo(@Nullable GiftModel gift) {
        // A gift counts only once carParamInfo has been set on it, as the gift filter does.
        return gift != null && gift.carParamInfo != null;
    }

    public static void openHalfSizeBrowser(String link, Activity context) {
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        // If no global service is registered, the link is not opened and nothing is reported.
        if (service != null) {
            WebBrowserBundle bundle = new WebBrowserBundle().setLink(link).setHalfSize(true);
            service.openWebBrowserDirect(context, bundle);
        }
    }
}
