/*
 * Detects screenshots by watching the internal and external image tables of MediaStore and, on
 * each change, reading the newest image row to decide whether it is a screenshot. start records
 * the start time and registers both observers on the given handler. Each change then passes
 * through handleMediaChange, isScreenshot and isRecentlySeen before the listener receives the file
 * path. stop unregisters the observers and clears the state, so a detector can be started again.
 */
package screenshot.image;

import android.Manifest;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.util4.ErrorReporter;
import app.util4.PermissionUtils;

import com.netease.epay.sdk.base.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过监听媒体库的变化检测截屏
 */
public class ScreenshotDetector {
    /**
     * Matched as substrings of the lowercased file path, so "Screenshot_01.png" matches
     * "screenshot" whatever its case.
     */
    private static final String[] KEYWORDS_SCREENSHOT = {
            // 截屏关键字
            "截屏", "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            // 截图关键字
            "screencap", "screen_cap", "screen-cap", "screen cap"
    };
    /**
     * While null, detected screenshots are logged but not delivered, and not recorded for
     * deduplication.
     */
    private ScreenshotListener listener;
    /** 计时始于此值，避免识别开始前的图片 */
    private long lastStartTime;
    /** 近期检测到的截屏路径，用于去重 */
    private final List<String> recentPaths = new ArrayList<>();
    private Context context;
    /** 监听内部数据库 */
    private MediaObserver internalObserver;
    /** 监听外部数据库 */
    private MediaObserver externalObserver;

    /**
     * 返回的Cursor中所包含的属性
     */
    private static final String[] projectionLegacy = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_TAKEN
    };
    private static final String[] projectionFull = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT
    };

    /**
     * 截图监听者接口
     */
    public interface ScreenshotListener {
        void onScreenshot(String path);
    }

    private ScreenshotDetector(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("The context must not be null.");
        }
        this.context = context;
    }

    public static ScreenshotDetector create(Context context) {
        return new ScreenshotDetector(context);
    }

    /**
     * 媒体库改变时调用
     * @param detector  检测器
     * @param uri       发生变化的媒体URI
     */
    public static void onMediaChanged(ScreenshotDetector detector, Uri uri) {
        detector.handleMediaChange(uri);
    }

    /**
     * 处理媒体变化，查询最新的图片并判断是否为截屏
     * @param uri   媒体URI
     */
    private void handleMediaChange(Uri uri) {
        if (context == null) {
            Logger.e("handleMediaContentChange:context is null");
            return;
        }
        // Without the storage permission the change is ignored, and no query is made.
        if (!PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Logger.e("no permission:read screenshot uri");
            return;
        }
        Cursor cursor = null;
        // Below Android 11 "limit 1" is appended to the sort clause. Either way only the newest
        // image by DATE_ADDED is read, whichever row actually changed.
        try { cursor = context.getContentResolver().query(uri,
                Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ? projectionLegacy : projectionFull,
                null, null, MediaStore.Images.ImageColumns.DATE_ADDED
                        + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? " desc" : " desc limit 1")
        );

            // query may return null when the provider is unavailable; the change is then logged
            // and skipped.
            if (cursor == null) {
                Logger.e("Deviant logic.");
                return;
            }
            if (!cursor.moveToFirst()) {
                Logger.e("Cursor no data.");
                return;
            }

            // 媒体store数据库在图库变动时会触发onChange调用，因此此处需要判断出新增图片是否是截屏
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            // getColumnIndex returns -1 for a missing column; the read below then throws, and the
            // exception is caught and reported.
            int dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);

            String data = cursor.getString(dataIndex);
            // DATE_TAKEN is in milliseconds since the epoch, the same clock as the
            // System.currentTimeMillis used in isScreenshot.
            long dateTaken = cursor.getLong(dateTakenIndex);
            onScreenshotDetected(data, dateTaken);
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0172");
        } finally {
            // The cursor is closed on every path, including the early returns and exceptions.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * 过滤近期已处理过的相同截屏
     * @param path  截屏文件路径
     * @return true表示近期收到了相同的截屏
     */
    private boolean isRecentlySeen(String path) {
        // The same path can be read again on later change notifications; finding it here stops a
        // repeat callback.
        if (recentPaths.contains(path)) {
            return true;
        }
        // 列表达到20条时移除最早的5条，防止长期运行后列表无限增长
        if (recentPaths.size() >= 20) {
            for (int i = 0; i < 5; i++) {
                // Example: with 20 stored paths, a new path removes the five oldest and is then
                // appended, leaving 16.
                recentPaths.remove(0);
            }
        }
        recentPaths.add(path);
        return false;
    }

    /**
     * 判断指定的文件是否是截屏产生的截屏
     * @param path  截屏文件路径
     * @param dateTaken 收到截屏时间
     * @return true表示是截屏
     */
    private boolean isScreenshot(String path, long dateTaken) {
        // 只处理开始监听之后且10秒内拍摄的图片
        if (dateTaken < lastStartTime || System.currentTimeMillis() - dateTaken > 10 * 1000) {
            // Example: started at T, a photo taken at T+3 s and read at T+15 s has an age of 12 s,
            // which is over the 10 s limit, so it is rejected.
            return false;
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lpath = path.toLowerCase();
        for (String keyWord : KEYWORDS_SCREENSHOT) {
            if (lpath.contains(keyWord)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 对截屏后续进行处理
     * @param path  截屏文件路径
     * @param dateTaken 收到截屏时间
     */
    private void onScreenshotDetected(String path, long dateTaken) {
        if (isScreenshot(path, dateTaken)) {
            Logger.e("ScreenShot: path = " + path + "; date = " + dateTaken);
            // The listener check runs first, so a path is only remembered for deduplication when
            // there is someone to notify.
            if (listener != null && !isRecentlySeen(path)) {
                listener.onScreenshot(path);
            }
        } else {
            Logger.e("Media content changed, but not screenshot: path = " + path + "; date = " + dateTaken);
        }
    }

    /**
     * 注册成为 媒体store 内容监听者
     */
    public void start(Handler handler) {
        // Clearing the list lets paths seen in an earlier session be reported again, and the new
        // start time excludes images taken before now.
        recentPaths.clear();
        lastStartTime = System.currentTimeMillis();
        internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler);
        externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler);

        // With notifyForDescendants false, only notifications sent for these exact table URIs
        // reach the observers.
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                false,
                internalObserver
        );
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                false,
                externalObserver
        );
    }

    /**
     * 注销ContentObserver
     */
    public void stop() {
        // Each observer is unregistered in its own try, so one failure does not leave the other
        // registered. The finally blocks null them, so a repeated stop does nothing.
        if (internalObserver != null) {
            try {
                context.getContentResolver().unregisterContentObserver(internalObserver);
            } catch (Exception e) {
                ErrorReporter.report(e, "EP0170");
            } finally {
                internalObserver = null;
            }
        }
        if (externalObserver != null) {
            try {
                context.getContentResolver().unregisterContentObserver(externalObserver);
            } catch (Exception e) {
                ErrorReporter.report(e, "EP0171");
            } finally {
                externalObserver = null;
            }
        }
        // 清理所有近期内容
        lastStartTime = 0;
        recentPaths.clear();
    }

    /**
     * 多媒体内容观察者
     */
    public class MediaObserver extends ContentObserver {
        private Uri uri;

        /**
         * @param uri       监听的媒体URI
         * @param handler   回调所在的handler
         */
        public MediaObserver(Uri uri, Handler handler) {
            // Passing the handler makes onChange run on that handler's looper thread.
            super(handler);
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // The observer's own table URI is queried, not the URI of the changed row, so the
            // newest image of that table is the one examined.
            ScreenshotDetector.onMediaChanged(ScreenshotDetector.this, uri);
        }
    }

    public void setListener(ScreenshotListener listener) {
        this.listener = listener;
    }
}
