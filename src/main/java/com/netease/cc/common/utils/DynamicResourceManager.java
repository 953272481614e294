/*
 * Downloads resource zip archives, unpacks them into versioned directories under
 * resourceDir/dynamic/name/version, checks that the required files are present, and decodes
 * drawables from those directories off the main thread. loadResource checks the versioned
 * directory, then downloads and unzips if needed. The UnzipTask callbacks end in notifyAndReset,
 * which hands the directory to the one pending StringCallback on the main thread. downloadTo is a
 * separate path that fetches a single file by URL through a .temp file and a rename. The drawable
 * loaders register a callback per view key, decode on a pool of five threads and deliver through a
 * main-looper Handler only while that callback is still registered; getInstance must run first,
 * since it sets the context, main handler and display scale the rest relies on.
 */
package com.netease.cc.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;

import app.ui.common.NamedThreadFactory;
import app.ui.common.ResultCallback;
import app.ui.common.StringUtils;

import app.util6.DrawableCallback;
import app.util6.ResourceHelper;
import app.util6.StringCallback;
import app.util6.WallpaperConstants;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.ErrorResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.utils.ninepatch.NinePatchUtils;
import com.netease.cc.utils.BitmapFileUtils;
import com.netease.cc.utils.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A process-wide singleton: the constructor is private and getInstance creates the one instance
 * lazily. The instance fields callback and currentDir hold at most one pending loadResource
 * request, while the inherited drawableCache and drawableCallbacks hold decoded drawables and
 * per-view callbacks.
 */
public class DynamicResourceManager extends ResourceHelper {
    private static final String TAG = "DynamicResourceManager";
    /**
     * The only resource type whose files are checked on disk before loading; every other type goes
     * straight to a download.
     */
    private static final int CHECK_TYPE_PART = 4;
    /**
     * Single thread, so archives unpack one at a time in submission order; it is replaced with a
     * fresh executor when release has shut it down.
     */
    private static ExecutorService unzipExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(TAG));
    /**
     * Decodes drawables for the async load methods, up to five at once.
     */
    private static ExecutorService resourceExecutor = Executors.newFixedThreadPool(5, new NamedThreadFactory(TAG));
    /**
     * Maps name to URL for every download in flight; it is used to refuse a second request for the
     * same name or the same URL.
     */
    private static Map<String, String> downloadingFiles = Collections.synchronizedMap(new HashMap<>());
    /**
     * Resource lists read from flag files, keyed by directory path, so each flag file is parsed
     * once; it is read and written only inside checkExecutor tasks.
     */
    private static Map<String, String[]> resourceListCache = new HashMap<>();
    /**
     * Receives the result of the latest loadResource call and is cleared after one delivery.
     */
    private StringCallback callback = null;
    /**
     * Versioned directory of the latest loadResource call; a result for any other directory is
     * dropped.
     */
    private String currentDir = null;
    private RequestCall downloadCall = null;
    /**
     * Runs the flag-file checks of checkWallpaperRes one at a time.
     */
    private static ExecutorService checkExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(TAG));

    /**
     * Application context from the latest getInstance call, used for resources, decoding and
     * failure reports.
     */
    private static Context appContext;
    private static DynamicResourceManager instance = null;
    /**
     * Main-looper handler created by getInstance; while it is null, the download and notify paths
     * post nothing.
     */
    private static Handler mainHandler;

    /**
     * Describes one resource to load: name and version form the directory path, url is what gets
     * fetched, and type decides whether the files are checked first. Each with method sets one
     * field and returns this, so calls can be chained.
     */
    public static class ResourceRequest {
        public String name;
        public String url;
        public String version;
        public int type;

        public ResourceRequest withUrl(String url) {
            this.url = url;
            return this;
        }

        public ResourceRequest withVersion(String version) {
            this.version = version;
            return this;
        }

        public ResourceRequest withName(String name) {
            this.name = name;
            return this;
        }

        public ResourceRequest withType(int type) {
            this.type = type;
            return this;
        }
    }

    private DynamicResourceManager() {
    }

    /**
     * Callers in this class pass true when the checked files are missing, that is when a download
     * is needed.
     */
    public interface CheckCallback {
        void onResult(boolean checkOk);
    }

    /**
     * One state of a StateListDrawable: the state set passed to addState and the file name of its
     * image, relative to the base directory.
     */
    public static class StateSpec {
        public int[] states;
        public String path;

        public StateSpec(int[] states, String path) {
            this.states = states;
            this.path = path;
        }
    }

    public interface PathCallback {
        void onPath(String path);
    }

    /**
     * Returns the res array of a JSON file, or null when the file is null, unreadable, not JSON or
     * has no entries.
     */
    public static String[] readStringArray(File file) {
        return readStringArrayFromFile(file);
    }

    private void startDownloadIfNew(final String name, final String url, final String targetDir, final DownloadCallback callback, final boolean isOSS) {
        // Runs on the main thread through handleCheckFinished. A refused mark means the same name
        // or URL is already downloading, so the caller gets an error instead of a second download.
        if (tryMarkDownloading(name, url)) {
            Logger.info(TAG, "downloadFile, startDownload", true);
            downloadZip(name, targetDir, url, callback, isOSS);
        } else if (callback != null) {
            callback.onError(url, "checkDownloadZip, false");
        }
    }

    private static void notifyAlreadyDownloaded(DownloadCallback callback, String path) {
        // The callback gets the URL as its argument, the same value onDownloaded receives after a
        // real download.
        Logger.info(TAG, "downloadFile, don't need to download", true);
        if (callback != null) {
            callback.onDownloaded(path);
        }
    }

    private void handleCheckFinished(final String name, final String url, final String targetDir, final DownloadCallback callback, final boolean isOSS, boolean needDownload) {
        Logger.info(TAG, "downloadFile, onCheckFinished", true);
        // Both outcomes are posted to the main thread; with no main handler, neither callback
        // fires.
        if (needDownload && mainHandler != null) {
            mainHandler.post(() -> startDownloadIfNew(name, url, targetDir, callback, isOSS));
        } else if (mainHandler != null) {
            mainHandler.post(() -> notifyAlreadyDownloaded(callback, url));
        }
    }

    // Delivers the path only if it is still the directory most recently requested.
    private void notifyAndReset(String path) {
        // Checked before posting, so an empty path never schedules work.
        if (mainHandler != null && StringUtils.isNotEmpty(path)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread because a later loadResource may have
                    // replaced callback and currentDir after this task was posted. Clearing both
                    // fields afterwards makes delivery one-shot: a second result for the same
                    // directory finds callback null.
                    if (callback != null && StringUtils.isNotEmpty(path) && path.equals(currentDir)) {
                        clearCache();
                        callback.onResult(path);
                        callback = null;
                        currentDir = null;
                    }
                }
            });
        }
    }

    private void unregisterViewKey(String viewKey) {
        // Drops the view's pending callback, so a later message for the same key is ignored.
        drawableCallbacks.remove(viewKey);
    }

    private void checkResourceType(String dynamicPath, int resourceType, CheckCallback checkCallback) {
        // Any type other than 4 reports true at once, on the caller's thread, so loadResource
        // always downloads it; type 4 checks the directory's files, possibly on checkExecutor.
        if (resourceType != CHECK_TYPE_PART) {
            if (checkCallback != null) {
                checkCallback.onResult(true);
            }
        } else {
            checkWallpaperRes(dynamicPath, WallpaperConstants.EMPTY_STRINGS, checkCallback);
        }
    }

    private void startUnzip(File zipfile, String url, String version, final String dynamicPath, final int resourceType) {
        // release shuts this executor down, so a new one is made here and unpacking still works
        // afterwards.
        if (unzipExecutor.isShutdown()) {
            unzipExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(TAG));
        }
        try {
            unzipExecutor.execute(new UnzipTask(this, zipfile, dynamicPath, url, version, resourceType));
        } catch (Exception e) {
            // A rejected task is only logged, and no unzip or result follows.
            Logger.error(TAG, "startUnzip() UnzipPool.execute(runnable) exception!", e, true);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns the live synchronized map, not a copy; download and unzip code remove entries from
     * it when a download ends.
     */
    public static Map getDownloadingMap() {
        return downloadingFiles;
    }

    /**
     * With an empty name list the directory itself is checked: a directory that exists but lists
     * no files, or cannot be listed, fails; otherwise the result is whether the path exists. With
     * names, every one must exist under dirPath. Example: names {a.png, b.png} with only a.png
     * present returns false at b.png.
     */
    private static boolean allFilesExist(String dirPath, String[] fileNames) {
        int length = fileNames.length;
        if (length == 0) {
            File file = new File(dirPath);
            if (file.isDirectory()) {
                File[] fileList = file.listFiles();
                if (fileList == null || fileList.length == 0) {
                    return false;
                }
            }
            return file.exists();
        }
        for (int i = 0; i < fileNames.length; i++) {
            if (!new File(dirPath, fileNames[i]).exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes every entry beside path except the one named keepName. With path dynamic/skin/3 and
     * keepName 3, older version directories such as 2 and the unpack directory 3_temp are deleted.
     */
    private void deleteSiblingsExcept(String keepName, String path) {
        File parentDir = new File(path).getParentFile();
        if (parentDir != null && parentDir.exists()) {
            if (parentDir.isDirectory()) {
                File[] files = parentDir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File file, String name) {
                        return !name.equals(keepName);
                    }
                });
                for (int i = 0; i < files.length; i++) {
                    if (files[i] != null && files[i].exists()) {
                        deleteFile(files[i].getAbsolutePath());
                    }
                }
            }
        }
    }

    private static boolean tryMarkDownloading(String name, String url) {
        // A request is refused if either the same name or the same url is already in flight; the
        // entry is taken out again on a download error, a finished download or after unpacking.
        synchronized (downloadingFiles) {
            if (!downloadingFiles.containsKey(name) && !downloadingFiles.containsValue(url)) {
                downloadingFiles.put(name, url);
                return true;
            }
            return false;
        }
    }

    /**
     * Answers at once, with true when the file is missing, so callers read the result as needs
     * download.
     */
    public static void checkFileExists(String dirPath, String fileName, CheckCallback checkCallback) {
        if (checkCallback != null) {
            checkCallback.onResult(!new File(dirPath, fileName).exists());
        }
    }

    // When the directory has a flag file, the file lists the required resources; the list is cached per directory.
    public static void checkWallpaperRes(final String dirPath, final String[] fallbackNames, final CheckCallback checkCallback) {
        // Without a callback there is nothing to report, so no check is made.
        if (checkCallback == null) {
            return;
        }
        final File flagFile = new File(dirPath, "part_wallpaper_flag.txt");
        // Only the flag-file branch reads from disk on checkExecutor; the other branch answers on
        // the caller's thread.
        if (flagFile.exists()) {
            if (checkExecutor.isShutdown()) {
                checkExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(TAG));
            }
            try {
                checkExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A cached list skips re-reading the flag file. Only non-empty lists are
                        // stored, so the empty branch here reports true, the same as a missing
                        // list.
                        if (resourceListCache.containsKey(dirPath)) {
                            String[] resArr = resourceListCache.get(dirPath);
                            if (resArr != null && resArr.length > 0) {
                                boolean exists = filesExist(dirPath, resArr);
                                checkCallback.onResult(!exists);
                            } else {
                                checkCallback.onResult(true);
                            }
                        } else {
                            // First check for this directory: the list is parsed, checked and then
                            // cached. A flag file that yields no names reports true, meaning a
                            // download is needed.
                            String[] resArr = readStringArray(flagFile);
                            if (resArr != null && resArr.length > 0) {
                                boolean exists = filesExist(dirPath, resArr);
                                checkCallback.onResult(!exists);
                                resourceListCache.put(dirPath, resArr);
                            } else {
                                checkCallback.onResult(true);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                Logger.error(TAG, "checkQuavoNoRes() WallPaperResCheckPool.execute(runnable) exception!", e, true);
            }
        } else {
            // No flag file: the given names are checked directly, or the directory itself when
            // there are no names.
            boolean exists = allFilesExist(dirPath, fallbackNames);
            checkCallback.onResult(!exists);
        }
    }

    // With a flag file, any of the given names being present means no download is needed.
    public static boolean needsDownload(String dirPath, String[] fallbackNames) {
        // Example: with the flag file, names {a, b} and only b on disk, this returns false;
        // without the flag file the same disk returns true, since a is missing. An empty name list
        // returns true with the flag file and false without it.
        if (new File(dirPath, "part_wallpaper_flag.txt").exists()) {
            for (int i = 0; i < fallbackNames.length; i++) {
                if (new File(dirPath, fallbackNames[i]).exists()) {
                    return false;
                }
            }
            return true;
        }
        for (int i = 0; i < fallbackNames.length; i++) {
            if (!new File(dirPath, fallbackNames[i]).exists()) {
                return true;
            }
        }
        return false;
    }

    private void downloadZip(final String name, final String targetDir, String url, final DownloadCallback callback, boolean isOSS) {
        Logger.info("stamps_sticker", "downloadARZip", true);
        // A leftover .temp file from an earlier attempt is removed first, so the download starts
        // from an empty file.
        BitmapFileUtils.deleteFile(targetDir + "/" + name + ".temp");
        final File c = BitmapFileUtils.createFile(targetDir, name + ".temp");
        // Nothing is requested if the temp file cannot be created.
        if (c != null) {
            download(url, new ErrorResponseCallback(targetDir, name + ".temp") {
                public void onError(Exception e, int statusCode) {
                    Logger.error(TAG, "download onFailure", e, false);
                    Logger.info("stamps_sticker", "downloadARZip, onError", true);
                    // Failure is reported with the temp file's name, and the in-flight entry is
                    // removed so the same name can be tried again.
                    ReportUtil.reportResourceFailed(getAppContext(), 1, c.getName(), "", "", url, ResourceHelper.getPackageDir(getAppContext()), "");
                    getDownloadingMap().remove(name);
                    DownloadCallback p_ = callback;
                    if (p_ != null) {
                        p_.onError(url, e.toString());
                    }
                }

                public void onResponse(File response, int id) {
                    boolean onOk = true;
                    Logger.info("stamps_sticker", "downloadARZip, onResponse", onOk);
                    // The entry is removed before the rename, so a new request can start even if
                    // the rename then fails.
                    getDownloadingMap().remove(name);
                    String targetPath = targetDir + "/" + name;
                    // The file is written to name.temp and renamed to name only after a full
                    // response, so a file under the final name is complete; checkFileExists looks
                    // for that name.
                    if (BitmapFileUtils.renameFile(targetPath + ".temp", targetPath)) {
                        DownloadCallback p_ = callback;
                        if (p_ != null) {
                            p_.onDownloaded(url);
                        }
                    } else {
                        Logger.warn("stamps_sticker", "downloadARZip, onResponse renameFile error", onOk);
                        DownloadCallback p_ = callback;
                        if (p_ != null) {
                            p_.onError(url, "downloadARZip, onResponse renameFile error");
                        }
                    }
                }
            }, isOSS);
        }
    }

    private void downloadResource(String name, final String url, final String version, final String dynamicPath, final int resourceType) {
        // Unlike downloadZip, there is no temp file or rename here; the response file is unpacked
        // as it is.
        final String zipDir = ResourceHelper.zipDir;
        final File c = BitmapFileUtils.createFile(zipDir, name);
        if (c != null) {
            enqueueDownload(url, new ErrorResponseCallback(zipDir, name) {
                // On failure only the in-flight entry is cleared; the pending StringCallback gets
                // nothing.
                public void onError(Exception e, int statusCode) {
                    Logger.error(TAG, "download onFailure", e, false);
                    ReportUtil.reportResourceFailed(getAppContext(), 1, c.getName(), "", "", url, ResourceHelper.getPackageDir(getAppContext()), "");
                    getDownloadingMap().remove(name);
                }

                public void onResponse(File response, int id) {
                    // Unpacking is handed to unzipExecutor, whose task also removes the in-flight
                    // entry when it ends.
                    startUnzip(response, url, version, dynamicPath, resourceType);
                }
            });
        }
    }

    /**
     * Example: url a/b/skin.zip gives zipDir/skin.zip, the path where downloadToCache stores that
     * file.
     */
    public static String getBaseDirPath(String url) {
        return joinLastSegment(url, ResourceHelper.zipDir);
    }

    private StateListDrawable buildStateListDrawable(String baseDir, StateSpec[] stateSpecs, boolean useNinePatch, int fallbackResId) {
        StateListDrawable drawable = null;
        // Null or empty specs give null. Each state's image is decoded either as a nine-patch or
        // as RGB_565, following useNinePatch.
        if (stateSpecs != null && stateSpecs.length > 0) {
            drawable = new StateListDrawable();
            for (int i = 0; i < stateSpecs.length; i++) {
                if (useNinePatch) {
                    Drawable nineDrawable = getNinePatchDrawable(baseDir, stateSpecs[i].path);
                    drawable.addState(stateSpecs[i].states, nineDrawable);
                } else {
                    Drawable rgbDrawable = loadDrawableRgb565(baseDir, stateSpecs[i].path);
                    drawable.addState(stateSpecs[i].states, rgbDrawable);
                }
            }
        }
        return drawable;
    }

    public static String getDynamicDir(String name) {
        // Parent directory of every version of name; getDynamicPath appends the version to it.
        return resourceDir + "/dynamic/" + name;
    }

    private String getDynamicPath(String name, String version) {
        return resourceDir + "/dynamic/" + name + "/" + version;
    }

    public static String getFileName(String url) {
        // split drops trailing empty strings, so a/b/skin.zip gives skin.zip, a/b/ gives b, and /
        // gives an empty array and so an empty result.
        String[] parts = url.split("/");
        if (parts.length > 0) {
            return parts[parts.length - 1];
        }
        return "";
    }

    public static DynamicResourceManager getInstance(Context context) {
        // Every call refreshes the context and display scale and makes sure the resource directory
        // exists, even when the instance already exists.
        appContext = context.getApplicationContext();
        if (instance == null) {
            instance = new DynamicResourceManager();
        }
        if (mainHandler == null) {
            // Created once; every main-thread post in this class goes through it, and release
            // clears its queue.
            mainHandler = new Handler(Looper.getMainLooper());
        }
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        scale = dm.density;
        ensureResourceDir();
        return instance;
    }

    private Drawable getNinePatchDrawable(String baseDir, String fileName) {
        // Only names containing .9., such as btn.9.png, are decoded here; other names, empty
        // arguments, a missing file or a decode error give null.
        if (StringUtils.isNotEmpty(fileName)) {
            if (fileName.contains(".9.")) {
                if (StringUtils.isNotEmpty(baseDir)) {
                    String filePath = baseDir + "/" + fileName;
                    File imageFile = new File(filePath);
                    if (imageFile.exists() && !imageFile.isDirectory()) {
                        try {
                            try (FileInputStream fis = new FileInputStream(imageFile);) {
                                Drawable drawable = NinePatchUtils.decodeNinePatch(fis, appContext.getResources());
                                if (drawable != null) {
                                    // A decoded Drawable starts with empty bounds, so they are set
                                    // to its intrinsic size.
                                    drawable.setBounds(0, 0,
                                            drawable.getIntrinsicWidth(),
                                            drawable.getIntrinsicHeight());
                                }
                                return drawable;
                            }
                        } catch (Exception e) {
                            Logger.warn(TAG, "DynamicResourceManager getResDrawable error", true);
                        }
                    }
                }
            }
        }
        return null;
    }

    private Drawable getDrawableWithFallback(String baseDir, String fileName, int fallbackResId) {
        // The nine-patch is tried first; the packaged resource is used only if that fails and
        // fallbackResId is positive, so 0 or -1 means no fallback.
        Drawable drawable = getNinePatchDrawable(baseDir, fileName);
        if (drawable == null && fallbackResId > 0) {
            drawable = appContext.getResources().getDrawable(fallbackResId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    private Drawable getCachedDrawable(String baseDir, String fileName, @NonNull Bitmap.Config defaultConfig) {
        // Decodes while holding the drawableCache lock, so pool threads run getDrawable2 one at a
        // time.
        synchronized (drawableCache) {
            Drawable drawable = getDrawable2(appContext, baseDir, fileName, defaultConfig);
            return drawable;
        }
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static boolean markDownloading(String name, String url) {
        // Public entry to the same check-and-put that downloadTo uses, so every path shares one
        // in-flight map.
        return tryMarkDownloading(name, url);
    }

    public static String joinLastSegment(String url, String prefix) {
        // Example: url a/b/skin.zip with prefix /cache gives /cache/skin.zip; a URL that splits to
        // nothing gives an empty string.
        String[] parts = url.split("/");
        if (parts.length > 0) {
            return prefix + "/" + parts[parts.length - 1];
        }
        return "";
    }

    public static boolean filesExist(String dirPath, String[] fileNames) {
        return allFilesExist(dirPath, fileNames);
    }

    // Reads the "res" array from the JSON content of the given file.
    private static String[] readStringArrayFromFile(File file) {
        if (file == null) {
            return null;
        }
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        String jsonData = "";
        try {
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            StringBuilder sb = new StringBuilder();
            String line = bufferedReader.readLine();
            // Lines are joined with no separator, which leaves JSON content parseable.
            while (line != null) {
                sb.append(line);
                line = bufferedReader.readLine();
            }
            jsonData = sb.toString();
            Logger.debug(TAG, "getWallPaperResArrFromFile, jsonData = " + jsonData);
        } catch (Exception ex) {
            // A read failure leaves jsonData empty, so parsing is skipped below and null is
            // returned.
            Logger.debug(TAG, "getQuavoNoResArrFromFile read file failed." + ex.toString());
        } finally {
            IOUtils.closeQuietly(fileReader);
            IOUtils.closeQuietly(bufferedReader);
        }
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject jsonObj = new JSONObject(jsonData);
                JSONArray jsonArr = jsonObj.optJSONArray("res");
                // A missing or empty res array also returns null, so callers treat it the same as
                // no list.
                if (jsonArr != null && jsonArr.length() > 0) {
                    String[] resArr = new String[jsonArr.length()];
                    for (int i = 0; i < jsonArr.length(); i++) {
                        // getString turns entries that are not strings, such as numbers, into
                        // their text.
                        resArr[i] = jsonArr.getString(i);
                    }
                    return resArr;
                }
            } catch (Exception ex) {
                Logger.debug(TAG, "getQuavoNoResArrFromFile parse json failed." + ex.toString());
            }
        }
        return null;
    }

    public void clearCallback() {
        // Stops delivery of the pending loadResource result; currentDir is left as it is, so
        // notifyAndReset finds no callback and does nothing.
        callback = null;
    }

    public void loadFromJson(JSONObject dynamicConfig, StringCallback stringCallback) {
        if (dynamicConfig == null) {
            return;
        }
        // optString gives an empty string for a missing key, and a missing skin_type becomes -1,
        // which is not type 4 and so always leads to a download.
        String name = dynamicConfig.optString("filename");
        String url = dynamicConfig.optString("download");
        String version = dynamicConfig.optString("file_version");
        int resourceType = dynamicConfig.optInt("skin_type", -1);
        loadResource(new ResourceRequest().withUrl(url).withName(name).withVersion(version).withType(resourceType), stringCallback);
    }

    public void release() {
        // After release, each executor is recreated on its next use. Posts queued on mainHandler
        // are dropped; the per-load handlers still get their messages but find no registered
        // callback, because drawableCallbacks is cleared.
        if (downloadCall != null) {
            downloadCall.cancel();
        }
        currentDir = null;
        callback = null;
        unzipExecutor.shutdownNow();
        resourceExecutor.shutdownNow();
        checkExecutor.shutdownNow();
        clearCache();
        drawableCallbacks.clear();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    public void loadResource(ResourceRequest request, StringCallback stringCallback) {
        String name = request.name;
        String version = request.version;
        // Path is resourceDir/dynamic/name/version. Storing it in currentDir makes this the only
        // request whose result notifyAndReset will deliver, replacing any earlier one.
        String dynamicPath = getDynamicPath(name, version);
        callback = stringCallback;
        currentDir = dynamicPath;
        checkResourceType(dynamicPath, request.type, new CheckCallback() {
            @Override
            public void onResult(boolean needsDownload) {
                // True means download. The mark is taken on the main thread; if the name or URL is
                // already in flight nothing starts here, and delivery then depends on the download
                // already running.
                if (needsDownload && getMainHandler() != null) {
                    getMainHandler().post(() -> {
                        if (markDownloading(request.name, request.url)) {
                            downloadResource(request.name, request.url, request.version, dynamicPath, request.type);
                        }
                    });
                } else {
                    // Files are present, so the directory is delivered without downloading.
                    notifyAndReset(dynamicPath);
                }
            }
        });
    }

    public String getExistingDir(ResourceRequest request) {
        String path = getDynamicPath(request.name, request.version);
        File dir = new File(path);
        // Only checks that the directory exists, not that its files are complete.
        if (dir.exists() && dir.isDirectory()) {
            return path;
        }
        return null;
    }

    public void downloadToCache(String url, DownloadCallback callback) {
        // Stores the file under its URL file name in zipDir, the same path getBaseDirPath returns.
        downloadTo(url, zipDir, callback, true);
    }

    public void downloadTo(String url, String targetDir, DownloadCallback callback, boolean isOSS) {
        // name is the URL's last segment; a URL that splits to nothing does nothing and calls no
        // callback.
        String[] parts = url.split("/");
        if (parts.length > 0) {
            String name = parts[parts.length - 1];
            // checkFileExists answers at once, with true when targetDir/name is missing.
            checkFileExists(targetDir, name, needsDownload -> {
                handleCheckFinished(name, url, targetDir, callback, isOSS, needsDownload);
            });
        }
    }

    public void loadImage(View view, String baseDir, String fileName, DrawableCallback drawableCallback) {
        loadResDrawable(view, baseDir, fileName, 0, drawableCallback, Bitmap.Config.ARGB_8888, false);
    }

    public void loadButtonDrawableAsync(final View view, final String baseDir, final String fileName, final int fallbackResId, final DrawableCallback drawableCallback, final boolean useList, final StateSpec[] stateSpecs) {
        // Registering under the view key replaces any earlier callback for the same view and file,
        // so only the newest request's result is delivered.
        final String viewKey = buildViewKey(view, fileName);
        drawableCallbacks.put(viewKey, drawableCallback);
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                DrawableCallback callback = drawableCallbacks.get(viewKey);
                // Identity check: if another request for this key has registered since, or release
                // has cleared the map, the decoded drawable is dropped.
                if (callback != null && callback == drawableCallback) {
                    drawableCallback.onDrawableLoaded((Drawable) msg.obj);
                    unregisterViewKey(viewKey);
                }
            }
        };
        if (resourceExecutor.isShutdown()) {
            resourceExecutor = Executors.newFixedThreadPool(5, new NamedThreadFactory(TAG));
        }
        try {
            resourceExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Message msg = Message.obtain();
                    // The list path decodes every state as RGB_565, with no nine-patch. The
                    // single-image path tries a nine-patch, then RGB_565, then
                    // getDrawableWithFallback, which tries the nine-patch again before using
                    // fallbackResId.
                    if (useList) {
                        msg.obj = buildStateListDrawable(baseDir, stateSpecs, false, fallbackResId);
                    } else {
                        Drawable drawable = getNinePatchDrawable(baseDir, fileName);
                        if (drawable == null) {
                            drawable = loadDrawableRgb565(baseDir, fileName);
                        }
                        msg.obj = drawable != null ? drawable : getDrawableWithFallback(baseDir, fileName, fallbackResId);
                    }
                    // Sent through the main-looper handler, so the callback runs on the UI thread.
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            Logger.error(TAG, "getBtnResDrawable() ResourcePool.execute(runnable) exception!", e, true);
        }
    }

    public void loadButtonDrawable(View view, String baseDir, String fileName, DrawableCallback drawableCallback, boolean useList, StateSpec[] stateSpecs) {
        // fallbackResId 0 means no packaged fallback.
        loadButtonDrawableAsync(view, baseDir, fileName, 0, drawableCallback, useList, stateSpecs);
    }

    public void loadNinePatchAsync(final View view, final String baseDir, final String fileName, final int fallbackResId, final DrawableCallback drawableCallback, final boolean useList, final StateSpec[] stateSpecs) {
        final String viewKey = buildViewKey(view, fileName);
        drawableCallbacks.put(viewKey, drawableCallback);
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                view.hashCode();
                DrawableCallback callback = drawableCallbacks.get(viewKey);
                if (callback != null && callback == drawableCallback) {
                    drawableCallback.onDrawableLoaded((Drawable) msg.obj);
                    unregisterViewKey(viewKey);
                }
            }
        };
        if (resourceExecutor.isShutdown()) {
            resourceExecutor = Executors.newFixedThreadPool(5, new NamedThreadFactory(TAG));
        }
        try {
            resourceExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Message msg = Message.obtain();
                    // Both paths decode nine-patches here; a single image that is not a .9. file
                    // gets only the fallback resource, or null.
                    if (useList) {
                        msg.obj = buildStateListDrawable(baseDir, stateSpecs, true, fallbackResId);
                    } else {
                        msg.obj = getDrawableWithFallback(baseDir, fileName, fallbackResId);
                    }
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            Logger.error(TAG, "getNinePatchResDrawable() ResourcePool.execute(runnable) exception!", e, true);
        }
    }

    public void loadNinePatch(View view, String baseDir, String fileName, DrawableCallback drawableCallback) {
        loadNinePatchFull(view, baseDir, fileName, drawableCallback, false, null);
    }

    public void loadNinePatchFull(View view, String baseDir, String fileName, DrawableCallback drawableCallback, boolean useList, StateSpec[] stateSpecs) {
        loadNinePatchAsync(view, baseDir, fileName, 0, drawableCallback, useList, stateSpecs);
    }

    public Drawable loadDrawableRgb565(String baseDir, String fileName) {
        // RGB_565 stores two bytes per pixel and no alpha.
        return decodeDrawable(appContext, baseDir, fileName, Bitmap.Config.RGB_565);
    }

    public Drawable loadDrawableSync(String baseDir, String fileName, int fallbackResId, @NonNull Bitmap.Config defaultConfig) {
        Drawable drawable = null;
        try {
            // Any failure is logged and gives null, not an exception; a positive fallbackResId
            // replaces a null decode.
            drawable = getCachedDrawable(baseDir, fileName, defaultConfig);
            if (drawable == null && fallbackResId > 0) {
                drawable = appContext.getResources().getDrawable(fallbackResId);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        } catch (Exception e) {
            Logger.warn(TAG, "error getDrawable: " + e.getMessage(), false);
        }
        return drawable;
    }

    public void loadResDrawable(final View view, final String baseDir, final String fileName, final int fallbackResId, final DrawableCallback drawableCallback, @NonNull final Bitmap.Config defaultConfig, boolean forceReload) {
        // key names the cached drawable, and viewKey ties the callback to the view.
        String key = buildKey(baseDir, fileName);
        // forceReload drops the cached entry so the file is decoded again.
        if (forceReload) {
            drawableCache.remove(key);
        }
        final String viewKey = buildViewKey(view, fileName);
        WeakReference<Drawable> drawableRef = drawableCache.get(key);
        // A live cached drawable is delivered at once, on the caller's thread, and any pending
        // callback for this view is dropped so an older load cannot overwrite it.
        if (drawableRef != null) {
            Drawable cached = drawableRef.get();
            if (cached != null) {
                drawableCallback.onDrawableLoaded(cached);
                unregisterViewKey(viewKey);
                return;
            }
        }
        drawableCallbacks.put(viewKey, drawableCallback);
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                DrawableCallback callback = drawableCallbacks.get(viewKey);
                if (callback != null && callback == drawableCallback) {
                    drawableCallback.onDrawableLoaded((Drawable) msg.obj);
                    unregisterViewKey(viewKey);
                }
            }
        };
        if (resourceExecutor.isShutdown()) {
            resourceExecutor = Executors.newFixedThreadPool(5, new NamedThreadFactory(TAG));
        }
        try {
            resourceExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Message msg = Message.obtain();
                    // Decoding goes through the lock in getCachedDrawable.
                    msg.obj = loadDrawableSync(baseDir, fileName, fallbackResId, defaultConfig);
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            Logger.error(TAG, "getResDrawable() ResourcePool.execute(runnable) exception!", e, true);
        }
    }

    public void loadImageDefault(View view, String baseDir, String fileName, DrawableCallback drawableCallback) {
        loadResDrawable(view, baseDir, fileName, 0, drawableCallback, Bitmap.Config.RGB_565, false);
    }

    public void loadImageWithConfig(View view, String baseDir, String fileName, DrawableCallback drawableCallback, @NonNull Bitmap.Config defaultConfig) {
        loadResDrawable(view, baseDir, fileName, 0, drawableCallback, defaultConfig, false);
    }

    public void loadImageRefresh(View view, String baseDir, String fileName, DrawableCallback drawableCallback, boolean forceReload) {
        loadResDrawable(view, baseDir, fileName, 0, drawableCallback, Bitmap.Config.RGB_565, forceReload);
    }

    public void loadDrawableAsync(final String baseDir, final String fileName, final DrawableCallback drawableCallback) {
        String key = buildKey(baseDir, fileName);
        // With no view, the cache key also serves as the callback key, so two loads of the same
        // file share one slot and only the newer callback receives the result.
        final String viewKey = buildKey(baseDir, fileName);
        WeakReference<Drawable> drawableRef = drawableCache.get(key);
        if (drawableRef != null) {
            Drawable cached = drawableRef.get();
            if (cached != null) {
                drawableCallback.onDrawableLoaded(cached);
                unregisterViewKey(viewKey);
                return;
            }
        }
        drawableCallbacks.put(viewKey, drawableCallback);
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                DrawableCallback callback = drawableCallbacks.get(viewKey);
                if (callback != null && callback == drawableCallback) {
                    drawableCallback.onDrawableLoaded((Drawable) msg.obj);
                    unregisterViewKey(viewKey);
                }
            }
        };
        if (resourceExecutor.isShutdown()) {
            resourceExecutor = Executors.newFixedThreadPool(5, new NamedThreadFactory(TAG));
        }
        try {
            resourceExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Message msg = Message.obtain();
                    // -1 turns off the fallback resource.
                    msg.obj = loadDrawableSync(baseDir, fileName, -1, Bitmap.Config.RGB_565);
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            Logger.error(TAG, "getResDrawable() ResourcePool.execute(runnable) exception!", e, true);
        }
    }

    /**
     * onDownloaded receives the URL, not a file path.
     */
    public interface DownloadCallback {
        void onDownloaded(String url);

        void onError(String url, String errMsg);
    }

    // Unpacks the downloaded zip into a temporary directory, then copies it to the target path.
    static class UnzipTask implements Runnable {
        public final DynamicResourceManager manager;
        public final File zipFile;
        public final String dynamicPath;
        public final String url;
        public final String version;
        public final int type;
        /**
         * Cleared by UnzipErrorCallback during unpacking; a false value sends run down the cleanup
         * branch even when unpackResource returned true.
         */
        private boolean unzipOk;

        public UnzipTask(DynamicResourceManager manager, File zipFile, String dynamicPath, String url, String version, int type) {
            this.manager = manager;
            this.zipFile = zipFile;
            this.dynamicPath = dynamicPath;
            this.url = url;
            this.version = version;
            this.type = type;
        }

        @Override
        public void run() {
            unzipOk = true;
            String name = zipFile.getName();
            // Unpacking into a sibling directory keeps a partly unpacked archive out of
            // dynamicPath.
            String tempDir = dynamicPath + "_temp";
            boolean unpackResult = manager.unpackResource(zipFile.getAbsolutePath(), tempDir, new UnzipErrorCallback(this, name), false);
            if (!unpackResult) {
                ReportUtil.reportResourceFailed(DynamicResourceManager.getAppContext(), 2, name, "", version, url, ResourceHelper.getPackageDir(DynamicResourceManager.getAppContext()), "");
            }
            // The copy comes first, then the check of the copied directory; the check's callback
            // is what finally delivers dynamicPath to the pending StringCallback.
            if (unpackResult && unzipOk) {
                BitmapFileUtils.copyFile(tempDir, dynamicPath, new CopyResultCallback(this));
                checkWallpaperRes(dynamicPath, WallpaperConstants.EMPTY_STRINGS, new CheckFailureCallback(this));
                // The in-flight key removed here is the zip file's name.
                DynamicResourceManager.getDownloadingMap().remove(name);
            } else {
                // On any failure the partial directory is removed and no result is delivered, so
                // the StringCallback stays pending.
                manager.deleteFile(tempDir);
                DynamicResourceManager.getDownloadingMap().remove(name);
            }
        }
    }

    static class UnzipErrorCallback implements ResultCallback {
        public final UnzipTask task;
        public final String name;

        public UnzipErrorCallback(UnzipTask task, String name) {
            this.task = task;
            this.name = name;
        }

        @Override
        public void onSuccess(String result) {
            // A null result marks the unpack as failed; UnzipTask.run reads unzipOk after
            // unpackResource returns.
            if (result == null) {
                task.unzipOk = false;
                ReportUtil.reportResourceFailed(DynamicResourceManager.getAppContext(), 3, name, "", "", task.url, ResourceHelper.getPackageDir(DynamicResourceManager.getAppContext()), "");
            }
        }
    }

    static class CopyResultCallback implements ResultCallback {
        public final UnzipTask task;

        public CopyResultCallback(UnzipTask task) {
            this.task = task;
        }

        @Override
        public void onSuccess(String result) {
            boolean v1 = false;
            Logger.info("DynamicResourceManager", "copy to path: " + result, v1);
            // A failed copy is only logged and older versions are kept; the caller still runs the
            // resource check and removes the in-flight entry.
            if (result == null) {
                Logger.info("DynamicResourceManager", "copy file failed", v1);
            } else {
                // On success, every other entry beside dynamicPath, older versions and the _temp
                // directory alike, is deleted, and only this version is kept.
                task.manager.deleteSiblingsExcept(task.version, task.dynamicPath);
            }
        }
    }

    static class CheckFailureCallback implements CheckCallback {
        public final UnzipTask task;

        public CheckFailureCallback(UnzipTask task) {
            this.task = task;
        }

        @Override
        public void onResult(boolean result) {
            // false means the files are present, so the directory is delivered; true leaves the
            // request pending with no callback.
            if (!result) {
                task.manager.notifyAndReset(task.dynamicPath);
            }
        }
    }
}
