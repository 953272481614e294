/*
 * Declares share operations: availability checks against an Activity or a Context, a JSONObject
 * builder, a share by platform name, record saving and a sender taking title, content and image
 * URL Strings.
 */
package app.services;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public interface ShareService {
    void clearCache();

    JSONObject buildShareData();

    boolean canShare(Activity activity);

    void shareToPlatform(String platform);

    void saveShareRecord(String channel, String data);

    boolean isShareEnabled(Context context);

    boolean isWeiboInstalled();

    String getShareChannel();

    void showShareDialog();

    /**
     * Records a step of the start flow by name.
     */
    void markStep(String step);

    void sendShareMessage(String title, String content, String imageUrl);
}
