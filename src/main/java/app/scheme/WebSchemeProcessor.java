/*
 * Handles a web scheme by cutting the page url out of the scheme text and decoding it. It then
 * navigates to the web page target with that url as "linkurl". When fromEncodeUrl is true, it is
 * also passed as the finish flag for the navigation.
 */
package app.scheme;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.netease.cc.constants.IntentPath;

import app.ui.common.StringUtils;
import login.tcp2.Router;
import scheme.SchemeData;

public class WebSchemeProcessor extends AbstractSchemeProcessor {

    // Takes the part of the scheme after "web/" as the page url
    private static String extractWebUrl(String scheme) {
        // If "web/" is missing, indexOf gives -1 and the cut starts at index 3, so "abcdef" yields
        // "def".
        int index = scheme.indexOf("web/");
        String webUrl = scheme.substring(index + 4, scheme.length());
        return StringUtils.decodeUrl(webUrl);
    }

    @Override
    public void processScheme(@NonNull Activity act, @NonNull Intent intent, @NonNull IntentPath it, boolean fromEncodeUrl, @NonNull SchemeData sd) {
        String url = sd.url;
        String linkUrl = extractWebUrl(url);
        Router.createForClassName(act, "bannerweb").withString("linkurl", linkUrl).withFinish(fromEncodeUrl).navigate();
    }
}
