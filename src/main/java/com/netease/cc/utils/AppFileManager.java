/*
 * Keeps the audio, avatar, image and log folders under size limits. clean looks up the folder path
 * in AppConfig2 and a limit in megabytes from a private SharedPreferences file, then measures the
 * folder. It starts a background CleanTask only when the folder is over the limit or the strategy
 * is ALL. The task deletes one file at a time, chosen by the strategy, or every file for ALL. It
 * subtracts the bytes freed from a running total and reports start, progress and finish through a
 * CleanListener. getMaxSize and setMaxSize use the same preference keys that clean reads.
 */
package com.netease.cc.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import app.config5.AppConfig2;

import java.io.File;

public class AppFileManager {
    /**
     * Created on the first getInstance call and kept for the process, so the Context passed on
     * that first call is the one every later call uses.
     */
    private static AppFileManager instance;
    private static final String TAG = "AppFileManager";

    /**
     * Turns the stored megabyte limits into bytes, e.g. the default 5 becomes 5 × 1,048,576 =
     * 5,242,880 bytes.
     */
    public static final long BYTES_PER_MB = 1024 * 1024;

    private static final String PREF_NAME = "CommonPref";
    private static final String KEY_MAX_AUDIO_SIZE = "max_audio_size";
    private static final String KEY_MAX_AVATAR_SIZE = "max_avatar_size";
    private static final String KEY_MAX_IMAGES_SIZE = "max_images_size";
    private static final String KEY_MAX_LOG_SIZE = "max_log_size";

    private final Context mContext;

    private AppFileManager(Context context) {
        mContext = context;
    }

    /**
     * Gives each file type its own preference key. null is reached only through the default
     * branch, and getMaxSize and setMaxSize treat it as "no stored value".
     */
    private String getPrefKey(CCFileType type) {
        String prefKey = null;
        switch (type) {
            case AUDIO:
                prefKey = KEY_MAX_AUDIO_SIZE;
                break;
            case AVATAR:
                prefKey = KEY_MAX_AVATAR_SIZE;
                break;
            case IMAGES:
                prefKey = KEY_MAX_IMAGES_SIZE;
                break;
            case LOG:
                prefKey = KEY_MAX_LOG_SIZE;
                break;
            default:
                break;
        }

        return prefKey;
    }

    @SuppressLint("InlinedApi")
    private SharedPreferences getPrefs() {
        return mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static enum CCFileType {
        AUDIO,
        AVATAR,
        IMAGES,
        LOG
    }

    /**
     * OLDEST picks the child with the smallest lastModified, MAXSIZE picks the largest length,
     * ORDER picks the first child in listFiles order, and ALL deletes every child and ignores the
     * size limit.
     */
    public static enum CCDeleteStrategy {
        OLDEST,
        MAXSIZE,
        ORDER,    // 按次序删除
        ALL;
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static AppFileManager getInstance(Context context) {
        if (null == instance) {
            instance = new AppFileManager(context);
        }
        return instance;
    }

    /**
     * 清理文件夹
     * 文件夹大小超过上限（或策略为 ALL）时在后台按策略删除文件
     */
    public void clean(CCFileType type, CCDeleteStrategy strategy, CleanListener listener) {
        String path = null;
        int maxSize = 0;
        // The default limits are 5 MB for audio, avatar and log and 35 MB for images. A value
        // stored through setMaxSize replaces the default.
        switch (type) {
            case AUDIO:
                path = AppConfig2.audioPath;
                maxSize = getMaxSize(type, 5);
                break;
            case AVATAR:
                path = AppConfig2.avatarPath;
                maxSize = getMaxSize(type, 5);
                break;
            case IMAGES:
                path = AppConfig2.imagesPath;
                maxSize = getMaxSize(type, 35);
                break;
            case LOG:
                path = AppConfig2.logPath;
                maxSize = getMaxSize(type, 5);
                break;
            default:
                break;
        }

        // A null configured path ends the call before any listener callback.
        if (null == path) {
            return;
        }

        File folderToDelete = new File(path);
        // A missing folder, or a plain file at that path, also returns without starting a task, so
        // the listener hears nothing.
        if (!folderToDelete.exists()
                || !folderToDelete.isDirectory()) {
            return;
        }

        if (strategy == CCDeleteStrategy.ALL) {
            // 直接后台删除所有
            CleanTask task = new CleanTask(type, strategy, listener, 0);
            Log.w("FILE", "checking '" + path + "'... [ALL]");
            task.execute(path);
            return;
        }

        // maxSize is widened to long by the long constant, e.g. the images default gives 35 ×
        // 1,048,576 = 36,700,160 bytes.
        long maxSizeBytes = maxSize * BYTES_PER_MB;
        long filesize = BitmapFileUtils.getFileSize(folderToDelete);
        Log.w("FILE", "checking '" + path + "'... [max] " + maxSizeBytes + ", [real] " + filesize);
        // A folder exactly at the limit counts as within it, and when no task starts the listener
        // is never called.
        if (filesize > maxSizeBytes) {
            CleanTask task = new CleanTask(type, strategy, listener, maxSizeBytes);
            task.execute(path);
        }
    }

    /**
     * 清理文件夹（删除最老的文件）
     */
    public void cleanOldest(CCFileType type, CleanListener listener){
         clean(type, CCDeleteStrategy.OLDEST, listener);
    }

    /**
     * Returns the stored megabyte count for the type, or def when nothing has been stored under
     * its key.
     */
    public int getMaxSize(CCFileType type, int def) {
        int value = def;
        String prefKey = getPrefKey(type);
        if (null != prefKey) {
            value = getPrefs().getInt(prefKey, def);
        }

        return value;
    }

    /**
     * The size is in megabytes, because clean multiplies it by BYTES_PER_MB. apply updates the
     * in-memory preferences at once, so the next getMaxSize sees the new value.
     */
    public void setMaxSize(CCFileType type, int size) {
        String prefKey = getPrefKey(type);
        if (null != prefKey) {
            getPrefs().edit()
                    .putInt(prefKey, size)
                    .apply();
        }
    }

    public class CleanTask extends AsyncTask<String, Void, Void> {
        private final CCFileType type;
        private final CleanListener listener;
        private final CCDeleteStrategy strategy;
        /**
         * Byte target that the folder is trimmed down to. It is not final because doInBackground
         * resets it to 0 for ALL.
         */
        private long limit = 0;
        public CleanTask(CCFileType type, CCDeleteStrategy strategy, CleanListener listener, long maxLimit) {
            this.limit = maxLimit;
            this.type = type;
            this.strategy = strategy;
            this.listener = listener;
        }

        /**
         * Returns the bytes freed, or 0 when the file is null, missing or could not be deleted.
         * The length is read first because a deleted file reports 0.
         */
        private long deleteFile(File file) {
            if (null != file && file.exists()) {
                long fileSize = file.length();
                if (file.delete()) {
                    Log.w("FILE", "deleting file " + file.getName() + "... [size] " + fileSize + ", [modified]" + file.lastModified());
                    return fileSize;
                }
            }
            return 0;
        }

        /**
         * Makes one pass over the folder's direct children and returns the bytes freed in that
         * pass, which drives the loop in doInBackground.
         */
        private long deleteByStrategy(File folder) {
            File[] children = folder.listFiles();
            File file = null;
            // tmpSize holds the oldest timestamp seen so far and starts at Long.MAX_VALUE so the
            // first child always becomes the candidate. tmpDelFileSize holds the candidate's size,
            // or the running total for ALL.
            long tmpDelFileSize = 0, tmpSize = Long.MAX_VALUE;
            for (int i = 0; i < children.length; i++) {
                File child = children[i];
                switch (strategy) {
                    case OLDEST:
                        if (child.lastModified() < tmpSize) {
                            tmpSize = child.lastModified();
                            tmpDelFileSize = child.length();
                            file = child;
                        }
                        break;
                    case MAXSIZE:
                        // The comparison is strict and starts from 0. Zero-length files are never
                        // chosen, and ties keep the earlier child, e.g. for sizes 10, 40, 40 the
                        // first 40 is picked. If every child is empty, file stays null and 0 is
                        // returned.
                        if (child.length() > tmpDelFileSize) {
                            tmpDelFileSize = child.length();
                            file = child;
                        }
                        break;
                    case ORDER:
                        // Returns straight from inside the loop, so only the first listed child is
                        // deleted per pass.
                        return deleteFile(child);
                    case ALL:
                        tmpDelFileSize += deleteFile(child);
                        break;
                    default:
                        break;
                }
            }
            // ALL 策略返回已删除文件的总大小
            if (strategy == CCDeleteStrategy.ALL) {
                return tmpDelFileSize;
            }
            // A null candidate, as with an empty folder, makes deleteFile return 0, which ends the
            // loop in doInBackground.
            return deleteFile(file);
        }

        @Override
        public Void doInBackground(String... params) {
            String parent = params[0];
            File folderToDelete = new File(parent);

            if (listener != null) {
                // doInBackground runs on the AsyncTask worker thread, so all three listener
                // callbacks arrive off the main thread.
                listener.onStart(type);
            }

            limit = (strategy == CCDeleteStrategy.ALL) ? 0 : limit;
            // The folder is measured once and the running figure is then reduced by each pass. For
            // example, 12 MB with a 5 MB limit and two oldest files of 4 MB each goes 12, then 8,
            // then 4, and stops after two progress reports.
            long fsize = BitmapFileUtils.getFileSize(folderToDelete);
            while (fsize > limit) {
                long freed = deleteByStrategy(folderToDelete);
                // A pass that frees nothing ends the loop, which keeps it from spinning on an
                // empty folder or files that cannot be deleted.
                if (freed <= 0) {
                    break;
                }
                fsize -= freed;
                if (listener != null) {
                    listener.onProgress(type, limit, fsize);
                }
            }

            if (listener != null) {
                listener.onFinish(type);
            }
            return null;
        }
    }

    /**
     * Implementations are called from the clean task's background thread. onProgress receives the
     * byte limit and the estimated remaining size.
     */
    public interface CleanListener {
        /**
         * 开始
         */
        void onStart(CCFileType type);

        /**
         * 过程
         */
        void onProgress(CCFileType type, long maxSize, long realSize);

        /**
         * 完成
         */
        void onFinish(CCFileType type);
    }

}
