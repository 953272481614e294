package shareimage;

import android.content.Context;

import java.io.File;

import app.config5.AppConfig2;
import app.ui.common.StringUtils;

import com.netease.cc.PicassoImageLoader;

/**
 * Paths of the pictures that go with a share: the default share picture, which
 * ShareUtil.copyShareImages copies from the assets' share_images folder into the storage images
 * folder, and the image loader's cached copy of a picture URL.
 */
public final class ShareImageUtil {

    /** The share_images asset used when a share has no picture of its own. */
    private static final String DEFAULT_SHARE_IMAGE = "share_default.png";

    private ShareImageUtil() {
    }

    /**
     * The file name under dir of the app's storage folder; dir is created when missing.
     */
    public static File getStorageFile(String dir, String name) {
        File folder = new File(AppConfig2.ROOT_PATH + dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }

    /**
     * The name an asset of share_images is stored under, apart from the image loader's files in
     * the same folder.
     */
    public static String toStorageName(String assetName) {
        return "share_" + assetName;
    }

    public static String getDefaultSharePicPath() {
        return getStorageFile("/images", toStorageName(DEFAULT_SHARE_IMAGE)).getAbsolutePath();
    }

    /**
     * The cached file of imageUrl when the image loader holds one, else the default share picture.
     */
    public static String getLocalImagePath(Context context, String imageUrl) {
        if (StringUtils.isNotEmpty(imageUrl)) {
            File cached = PicassoImageLoader.getCachedFile(imageUrl);
            if (cached != null && cached.exists()) {
                return cached.getAbsolutePath();
            }
        }
        return getDefaultSharePicPath();
    }
}
