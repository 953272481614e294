package app.config5;

import com.netease.cc.R;

/**
 * The app pictures that notifications and floating windows fall back on when their own picture
 * is missing or still loading.
 */
public final class ImageResIds {

    /** Large icon of app notifications (the app icon). */
    public static final int largeIcon = R.drawable.icon;
    public static final int defaultNotificationIcon = R.drawable.icon;
    public static final int anchorNotificationIcon = R.drawable.icon;
    public static final int messageNotificationIcon = R.drawable.icon;
    public static final int chatNotificationIcon = R.drawable.icon;
    public static final int contactNoticeIcon = R.drawable.icon;
    /** Placeholder of a picture that has not loaded. */
    public static final int defaultImage = R.drawable.default_image;

    private ImageResIds() {
    }
}
