package com.netease.cc.util;

import android.content.Context;

import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.main.R;

import java.io.File;
import java.io.IOException;

import app.ui.common.StringUtils;
import app.util6.ResHelper;
import io.reactivex.Observable;

/**
 * The files behind the photo browser's pictures: a picture's file, a copy saved into the gallery
 * folder, and the note telling the user where it went.
 */
public class ImageFileUtil {

    private static final String FILE_PREFIX = "file://";

    /**
     * A picture url is downloaded (or taken from the image cache); a local path gives its file.
     */
    public static Observable<File> getImageFile(String path) {
        if (StringUtils.isNotEmpty(path) && (path.startsWith("http://") || path.startsWith("https://"))) {
            return BaseImgUtils.downloadObservable(path).map(pair -> pair.second);
        }
        String local = path != null && path.startsWith(FILE_PREFIX) ? path.substring(FILE_PREFIX.length()) : path;
        return Observable.just(new File(local == null ? "" : local));
    }

    /**
     * Copies the picture into dir under its own name, which also puts it in the media library,
     * and emits the saved path; a failed copy ends in an error.
     */
    public static Observable<String> saveImage(Context context, String path, String dir) {
        return getImageFile(path).map(file -> {
            String dest = new File(dir, file.getName()).getPath();
            if (!ImageUtil.saveImage(context, file.getPath(), dest)) {
                throw new IOException("save image failed: " + dest);
            }
            return dest;
        });
    }

    public static void notifyImageSaved(Context context, String savedPath) {
        ToastUtil.show(context, ResHelper.getString4(R.string.image_saved_to, savedPath), 0);
    }
}
