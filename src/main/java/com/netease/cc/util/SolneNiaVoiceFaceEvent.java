package com.netease.cc.util;

import android.content.Context;
import android.widget.Toast;

import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.rx2.RxUtils;

import app.ui.common.StringUtils;

import io.reactivex.Observable;

/**
 * Saves a chat picture into the photo folder (and the media library) and tells the user how it
 * went.
 */
public class SolneNiaVoiceFaceEvent {

    /**
     * Copies srcPath into saveDir on the IO scheduler. Emits the saved file's path, or "" when the
     * copy failed.
     */
    public static Observable<String> saveImage(final Context context, final String srcPath, final String saveDir) {
        return RxUtils.singleOnIo(() -> {
            if (context == null || StringUtils.isEmpty(srcPath)) {
                return "";
            }
            int dot = srcPath.lastIndexOf('.');
            String ext = dot > srcPath.lastIndexOf('/') ? srcPath.substring(dot) : ".jpg";
            String destPath = saveDir + "/" + System.currentTimeMillis() + ext;
            return ImageUtil.saveImage(context, srcPath, destPath) ? destPath : "";
        });
    }

    public static void notifySaved(Context context, String savedPath) {
        if (context == null) {
            return;
        }
        ToastUtil.showToast(context, StringUtils.isNotEmpty(savedPath) ? "保存成功" : "保存失败", Toast.LENGTH_SHORT);
    }
}
