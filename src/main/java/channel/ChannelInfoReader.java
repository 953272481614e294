package channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the release channel the build was packed with: the manifest meta-data UMENG_CHANNEL, in
 * the form "<code>&<name>".
 */
public class ChannelInfoReader {

    public static final String KEY_CHANNEL = "UMENG_CHANNEL";

    private ChannelInfoReader() {
    }

    /**
     * @return the channel text, or "" when the manifest has none
     */
    public static String readChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                Object value = metaData.get(KEY_CHANNEL);
                if (value != null) {
                    return String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        return "";
    }
}
