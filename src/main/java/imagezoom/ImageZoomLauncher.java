/*
 * Starts ImageZoomActivity in one of two ways. The first passes a URL with a cache flag. The
 * second passes a URL, the source image's on-screen rectangle and a GIF flag. Both launch paths
 * call overridePendingTransition(0, 0) so the system's default activity transition is not shown.
 */
package imagezoom;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.netease.cc.bitmap.ImageZoomActivity;

public class ImageZoomLauncher {

    public static void openZoomImage(Activity activity, String url) {
        // Caching defaults to true.
        openZoomImageCached(activity, true, url);
    }

    public static void openZoomImageAt(Activity activity, String url, int locX, int locY, int w, int h) {
        // Treats the image as not a GIF.
        openZoomImageWithGif(activity, url, locX, locY, w, h, false);
    }

    /**
     * Has no null checks, unlike openZoomImageCached, so a null activity fails at the Intent.
     */
    public static void openZoomImageWithGif(Activity activity, String url, int locX, int locY, int w, int h, boolean isGif) {
        Intent intent = new Intent(activity, ImageZoomActivity.class);
        intent.putExtra("locationX", locX);
        intent.putExtra("locationY", locY);
        intent.putExtra("width", w);
        intent.putExtra("height", h);
        intent.putExtra("img_url", url);
        intent.putExtra("is_gif", isGif);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public static void openZoomImageFromView(Activity activity, String url, ImageView view) {
        int[] location = new int[2];
        // Fills location with the view's screen x and y. Together with the view's size, these
        // become the rectangle extras.
        view.getLocationOnScreen(location);
        openZoomImageAt(activity, url, location[0], location[1], view.getWidth(), view.getHeight());
    }

    public static void openZoomImageCached(Activity activity, boolean cache, String url) {
        // A null url or activity returns without launching anything.
        if (url == null || activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ImageZoomActivity.class);
        intent.putExtra("img_url", url);
        intent.putExtra("cache", cache);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
