/*
 * Fetches, checks, unpacks and serves image resources that the server configures for this app
 * version. An update check parses the server config into downloadUrls (zips to fetch) and
 * cachedUrls (zips to keep). Zips are then downloaded one at a time by downloadIndex, and each
 * finished zip goes to a single-threaded unzip executor. After the last zip, a task on that same
 * executor removes the old version and stores the new one. Drawables are read from the current
 * version directory on a pool and handed to callbacks through main-thread Handlers, with bundled
 * resources as fallback.
 */
package com.netease.cc.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.dbutils.ResourceConfigDbUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.ErrorResponseCallback;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.common.utils.ninepatch.NinePatchUtils;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.utils.BitmapFileUtils;
import com.netease.cc.utils.DeviceInfo;

import app.config5.ApiUrls;
import app.event6.ResourcesUpdateEvent;
import app.ui.common.NamedThreadFactory;
import app.ui.common.ResultCallback;
import app.ui.common.StringUtils;
import app.model4.ContactInfo;
import app.model4.ResourceConfigEntity;
import app.util6.DrawableCallback;
import app.util6.ResourceHelper;
import app.rx.scheduler.CcRxHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HandlerLeak is suppressed for the anonymous main-looper Handler subclasses created for each
 * drawable request.
 */
@SuppressLint({"DefaultLocale","HandlerLeak"})
public class StaticResourceManager extends ResourceHelper {

    public final static String LOG_TAG = "StaticResourceManager";

    // Position in downloadUrls of the zip being fetched. It is reset by checkResourceUpdate and
    // moved on by advanceDownload.
    private int downloadIndex = 0;
    // Set from UserConfig.isTcpLogin() at each update check. If it is already true when a later
    // LoginSuccessEvent arrives, the manager unregisters instead of checking again.
    private boolean loginRequested = false;
    // Application context, replaced on every getInstance call. getContext hands it to the
    // callbacks and tasks in this package.
    private static Context appContext;
    // Created on the first getInstance call and reused afterwards.
    private static StaticResourceManager instance;

    // A single thread, so unzip tasks and the final cleanup task run in the order they were
    // submitted. executeOnUnzipThread rebuilds it after release shuts it down.
    private static ExecutorService unzipExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("StaticResourceManager"));
    // Five threads decode drawables for the async request methods, which rebuild the pool after
    // release.
    private static ExecutorService resourceExecutor = Executors.newFixedThreadPool(5, new NamedThreadFactory("StaticResourceManager"));

    // K:fileName  V:downloadurl
    private static Map<String,String> downloadUrls = new HashMap<>();
    // K:fileName  V:downloadurl，本次配置中的全部资源，清理无效资源时保留
    private static Map<String,String> cachedUrls = new HashMap<>();

    private StaticResourceManager() {
        // Registration is what lets onEvent receive LoginSuccessEvent.
        EventBusRegisterUtil.register(this);
    }

    // Every call, not just the first, refreshes appContext, the inherited scale from screen
    // density, and the resource directory before returning the singleton.
    public static StaticResourceManager getInstance(Context context) {
        appContext = context.getApplicationContext();
        if (instance == null) {
            instance = new StaticResourceManager();
        }

        scale = appContext.getResources().getDisplayMetrics().density;

        ensureResourceDir();
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    // 供解压任务调用
    public static boolean unzipResource(StaticResourceManager manager, String zipPath, String targetDir, ResultCallback callback, boolean flag) {
        // These static bridges let UnzipTask reach the inherited unpackResource and the private
        // isPatch through the manager it holds.
        return manager.unpackResource(zipPath, targetDir, callback, flag);
    }

    // 供解压任务调用
    public static boolean checkPatchResource(StaticResourceManager manager, String fileName) {
        return manager.isPatch(fileName);
    }

    /**
     * 获取当前资源目录(如果没有返回null)
     */
    public String getResourceDir() {
        // Each version's resources live under resourceDir/<version>, e.g. version "3.1" gives
        // resourceDir + "/3.1". With no stored version it returns null, and loadNinePatchDrawable
        // then skips the disk read.
        String resourceVersion = AppConfig.getResourceAppVersion();
        if (StringUtils.isEmpty(resourceVersion)) {
            return null;
        } else {
            return resourceDir + "/" + resourceVersion;
        }
    }

    // Runs on an EventBus background thread. A login event triggers an update check unless the
    // previous check already saw a TCP login, in which case the manager stops listening.
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LoginSuccessEvent loginSuccessEvent) {
        Logger.debugFormat(LOG_TAG, "StaticResourceManager update:%s", loginSuccessEvent);
        if (loginRequested) {
            EventBusRegisterUtil.unregister(this);
        } else {
            checkResourceUpdate();
        }
    }

    /**
     * 根据应用的version检查资源更新
     */
    public void checkResourceUpdate() {

        // The server config is matched against the installed version name. An empty name skips the
        // whole check.
        final String appVersion = DeviceInfo.getVersionName(appContext);

        if (StringUtils.isNotEmpty(appVersion)) {

            //downloadZip的时候,首个是从0开始
            downloadIndex = 0;
            // downloadIndex is reset just above because downloadZip always starts from the first
            // entry of the new config.
            loginRequested = UserConfig.isTcpLogin();
            Logger.infoFormat(LOG_TAG, "checkResource, hasLoginRequest:%s", loginRequested);

            // When no user is known, "0" is sent as the uid.
            String uid = UserConfig.getUserUID("0");
            int os_version = Build.VERSION.SDK_INT;
            String os_model = DeviceInfo.getDeviceModelName();

            // The query sends the app version, a platform tag, the user id, the package directory
            // as adapt_key, the SDK level and the device model.
            HttpClient2.get()
                    .setUrl(ApiUrls.mshareUrl(ApiConstants.resourceToUpdatePath))
                    .addParam("app_version", appVersion)
                    .addParam("os_type", "audio_android")
                    .addParam("uid", uid)
                    .addParam("adapt_key", getPackageDir(appContext))
                    .addParam("sdk_version", os_version)
                    .addParam("device_name", os_model)
                    .build()
                    .enqueue(new JsonResponseCallback() {
                        @Override
                        public void onResponse(JSONObject jsonObject, int id) {
                            try {

                                Logger.debug(LOG_TAG, "checkResource response: " + jsonObject.toString());

                                // A response is accepted only if result is 0, data exists, os_type
                                // is "android", and app_version equals the version that was sent.
                                // Anything else is ignored silently.
                                int result = jsonObject.optInt("result");
                                if (result == 0) {
                                    JSONObject dataObj = jsonObject.optJSONObject("data");
                                    if (dataObj != null) {
                                        String os_type =  dataObj.optString("os_type");
                                        String app_version = dataObj.optString("app_version");
                                        if (StringUtils.isNotEmpty(os_type)
                                                && os_type.equals("android")
                                                && StringUtils.isNotEmpty(app_version)) {
                                            if (app_version.equals(appVersion)) {
                                                JSONObject fileObj = dataObj.optJSONObject("resource");
                                                // This local appVersion shadows the outer one. It
                                                // holds the stored resource version, so
                                                // processResourceConfig compares the server's
                                                // version with what is already on disk.
                                                String appVersion = AppConfig.getResourceAppVersion();
                                                processResourceConfig(app_version, appVersion, fileObj);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any parsing or processing exception is only logged, and state
                                // stays as the failing step left it.
                                Logger.warn(e.getMessage());
                            }
                        }

                        @Override
                        public void onError(Exception e, int id) {

                        }
                    });
        }
    }

    // The callback is stored under a key built from the view and name, decoding runs on
    // resourceExecutor, and the result comes back through a main-looper Handler. A newer request
    // for the same key replaces the stored callback, so the older one is skipped by the identity
    // check when its result arrives.
    public void getNinePatchResDrawable2(final View view,final String name, final int res_id, final DrawableCallback callback){
        final String key = buildViewKey(view,name);
        drawableCallbacks.put(key,callback);
        final Handler handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                DrawableCallback currentCallback = drawableCallbacks.get(key);
                if(currentCallback != null && currentCallback == callback){
                    callback.onDrawableLoaded((Drawable)msg.obj);
                    // Removing the entry after delivery means each stored callback is called at
                    // most once.
                    removeCallback(key);
                }
            }
        };

        // release() shuts the pool down, so a new one is built here and requests made after
        // release still run.
        if (resourceExecutor.isShutdown()) {
            resourceExecutor = Executors.newFixedThreadPool(5, new NamedThreadFactory("StaticResourceManager"));
        }

        try {
            resourceExecutor.execute(() -> postNinePatchDrawable(name, res_id, handler));
        }catch (Exception e){
            Logger.errorWithException(LOG_TAG, "getNinePatchResDrawable() mResourcePool.execute(runnable) exception!", e);
        }
    }

    // Only names containing ".9." are read, from the current version directory. For example,
    // "bg.9.png" is read from <resourceDir>/<version>/bg.9.png. Decode errors are logged and give
    // null.
    private Drawable loadNinePatchDrawable(String name) {
        Drawable result = null;
        if(StringUtils.isNotEmpty(name) && name.contains(".9.")) {
            // 从本地读取素材
            String resourceDir = this.getResourceDir();
            if (resourceDir != null) {
                FileInputStream fis = null;
                try {
                    File file = new File(resourceDir + "/" + name);
                    if (file.exists() && !file.isDirectory()) {
                        fis = new FileInputStream(file);
                        result = NinePatchUtils.decodeDrawable(fis, appContext.getResources());
                        if (result != null){
                            // Bounds are set to the intrinsic size so the drawable can be drawn
                            // before any layout assigns bounds.
                            result.setBounds(0, 0, result.getIntrinsicWidth(), result.getIntrinsicHeight());
                        }
                    }
                } catch (Exception e) {
                    Logger.error(LOG_TAG, "StaticResourceManager getResDrawable error");
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                        }
                    }
                }

                // If a version directory exists but the file is missing or cannot be decoded, the
                // entry is marked not uncompressed in the database.
                if (result == null) {
                    ResourceConfigDbUtil.updateUncompressedStateToDB(resourceDir, name, false);
                }
            }
        }
        return result;
    }
    /**
     * 获取9.png资源 同步
     *
     * @param name：资源名称
     * @param res_id：工程内的资源id
     */
    private Drawable getNinePatchDrawable(String name, int res_id) {

        //如果从后台找到就以后台资源为准
        Drawable draw = loadNinePatchDrawable(name);

        // 如果为空，才拿默认的本地资源
        if ((draw == null) && res_id > 0) {
            // A server copy always wins. The bundled res_id is used only when it is positive, so 0
            // means no fallback and the result can be null.
            draw = appContext.getResources().getDrawable(res_id);
            draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
        }
        return draw;

    }

    // Runs on a pool thread. The drawable, which may be null, reaches the main thread as the
    // message object.
    private void postNinePatchDrawable(final String name,final int res_id, final Handler handler){
        Drawable draw = getNinePatchDrawable(name,res_id);

        Message msg = Message.obtain();
        msg.obj = draw;
        handler.sendMessage(msg);
    }


    // The drawableCache lock is held while reading through the inherited getDrawable3, so pool
    // threads going through this method load one at a time. A null result clears the uncompressed
    // flag for that name, as the nine-patch path does.
    private Drawable getCachedDrawable(String drawableName) {
        Drawable result = null;
        synchronized (drawableCache) {
            String uncompressedDir = getResourceDir();
            result = getDrawable3(appContext, uncompressedDir, drawableName);

            if (result == null) {
                ResourceConfigDbUtil.updateUncompressedStateToDB(uncompressedDir, drawableName, false);
            }
        }
        return result;
    }

    /**
     * 获取Drawable 同步
     * @param name
     * @param res_id
     */
    public Drawable getDrawable(String name,int res_id){
        // Synchronous. Any exception, including one from a bad res_id, is logged, and whatever was
        // found so far is returned, possibly null.
        Drawable draw = null;
        try {
            //如果从后台找到就以后台资源为准
            draw = getCachedDrawable(name);
            // 如果为空，才拿默认的本地资源
            if((draw == null) && res_id > 0){
                draw = appContext.getResources().getDrawable(res_id);
                draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
            }
        }catch (Exception e){
            Logger.error(LOG_TAG,"error getDrawable: "+e.getMessage());
        }
        return draw;
    }

    // Same hand-off as postNinePatchDrawable, but it loads through getDrawable, so non-nine-patch
    // names are served too.
    private void postDrawable(final String name,final int res_id, final Handler handler){

        Drawable draw = getDrawable(name,res_id);

        Message msg = Message.obtain();
        msg.obj = draw;
        handler.sendMessage(msg);
    }

    /**
     * 获取资源 异步接口
     * @param name
     * @param res_id
     * @param callback
     */
    public void getResDrawable2(final View view,final String name, final int res_id, final DrawableCallback callback){

        // A live cache entry is delivered at once on the calling thread, and any pending callback
        // for the same key is dropped, so no pool work is queued.
        final String key = buildViewKey(view,name);
        // Weak references let cached drawables be collected. A cleared reference falls through to
        // the async load below.
        WeakReference<Drawable> wrf = drawableCache.get(name);
        if (wrf != null) {
            Drawable d = wrf.get();
            if (d != null){
                callback.onDrawableLoaded(d);
                removeCallback(key);
                return;
            }
        }

        // From here the flow matches getNinePatchResDrawable2, including the replace-by-key rule
        // for callbacks.
        drawableCallbacks.put(key,callback);
        final Handler handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                DrawableCallback currentCallback = drawableCallbacks.get(key);
                if(currentCallback != null &&  currentCallback == callback){
                    callback.onDrawableLoaded((Drawable)msg.obj);
                    removeCallback(key);
                }
            }
        };

        if (resourceExecutor.isShutdown()) {
            resourceExecutor = Executors.newFixedThreadPool(5, new NamedThreadFactory("StaticResourceManager"));
        }

        try {
            resourceExecutor.execute(() -> postDrawable(name, res_id, handler));
        } catch (Exception e){
            Logger.errorWithException(LOG_TAG, "getResDrawable() mResourcePool.execute(runnable) exception!", e);
        }
    }

    public void loadDrawable(View view, String name, DrawableCallback callback) {
        // A res_id of 0 means there is no bundled fallback, so the callback can receive null.
        getResDrawable2(view, name, 0, callback);
    }

    // 资源包下载
    private void startDownload(final String appVersion) {
        // Each call clears the inherited cache and then runs downloadZip for the current
        // downloadIndex on the IO scheduler. processResourceConfig calls it for the first zip, and
        // advanceDownload calls it for each following zip.
        clearCache();
        CcRxHelper.subscribeOnIoWithObserver(
                () -> downloadZip(appVersion),
                integer -> onDownloadResult(integer),
                null);
    }

    private Integer downloadZip(String appVersion) throws Exception {
        long tStart = System.currentTimeMillis();
        if (downloadUrls != null && downloadUrls.size() > 0 && downloadIndex < downloadUrls.size()) {
            Collection cvalues = downloadUrls.values();
            // The key and value arrays come from the same HashMap, which is not changed while
            // downloading, so the same position pairs each name with its URL. For example, with
            // {a.zip=u1, b.zip=u2} in that order and downloadIndex 1, the result is b.zip and u2.
            final String downloadUrl = String.valueOf(cvalues.toArray()[(downloadIndex)]);
            Object[] keys = downloadUrls.keySet().toArray();
            final String fileName = String.valueOf(keys[downloadIndex]);
            if (StringUtils.isNotEmpty(fileName)) {
                if (StringUtils.isNotEmpty(downloadUrl)
                        && (downloadUrl.startsWith("http://") || downloadUrl.startsWith("https://"))) {

                    File file = BitmapFileUtils.getFile(zipDir, fileName);
                    if (file != null) {

                        downloadFile(zipDir, fileName, downloadUrl ,appVersion);

                    }
                }
            }
        } else {
            // An index past the end of a non-empty map does nothing. Only an empty config leads to
            // pruning resources that are no longer listed.
            if (downloadUrls != null && downloadUrls.size() <= 0) {
                cleanInvalidResources();
            }
        }
        long tEnd = System.currentTimeMillis();
        Logger.info(LOG_TAG, String.format("downloadZip take:%d, thread:%s", tEnd - tStart, Thread.currentThread().getName()));
        return 0;
    }

    // Downloads into storePath/fileName through the inherited download. On error, MD5 mismatch or
    // success, advanceDownload is called exactly once, so the chain moves on to the next zip.
    private void downloadFile(String storePath, String fileName, String downloadUrl, String appVersion) {
         File targetFile = new File(storePath,fileName);
            download(downloadUrl,  new ErrorResponseCallback(storePath,fileName) {

                @Override
                public void onError(Exception e, int id) {
                    boolean success = ResourceConfigDbUtil.updateStateToDB(targetFile, false, false);
                    Logger.error(LOG_TAG, String.format("download onFailure state: %s exception = %s",success, e.toString()));
                    ReportUtil.reportResourceFailed(getContext(), 1, targetFile.getName(),"","",downloadUrl,getPackageDir(getContext()),"");
                    // 尝试进行下一项下载,不论成功与否都直接下载下一项
                    advanceDownload(appVersion);
                }

                @Override
                public void onResponse(File file, int id) {
                    // The expected MD5 comes from the database row written by parseResourceConfig.
                    // If there is no row or the md5 is empty, the check passes.
                    ResourceConfigEntity item = ResourceConfigDbUtil.getDownloadItemFromDB(fileName);
                    String expectedMd5 = item != null ? item.md5 : null;
                    if (!matchesMd5(file, expectedMd5)) {
                        ResourceConfigDbUtil.updateStateToDB(file, false, false);
                        Logger.error(LOG_TAG, "download md5 mismatch: " + fileName);
                        ReportUtil.reportResourceFailed(getContext(), 1, targetFile.getName(),"","",downloadUrl,getPackageDir(getContext()),"");
                        advanceDownload(appVersion);
                        return;
                    }
                    // Unzip is queued only if the state update reports success. The next download
                    // starts right away and does not wait for that unzip.
                    boolean success = ResourceConfigDbUtil.updateStateToDB(file, true, false);
                    if (success) {
                        submitUnzipTask(targetFile,appVersion);
                    }
                    advanceDownload(appVersion);
                }
            }, true);
    }

    // Streams the file through MD5 in 8 KB chunks and compares the lowercase hex with the trimmed
    // expected value, ignoring case. An empty expected value passes. A missing file or a read
    // error fails.
    private static boolean matchesMd5(File file, String expectedMd5) {
        if (StringUtils.isEmpty(expectedMd5)) {
            return true;
        }
        if (file == null || !file.isFile()) {
            return false;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking turns a signed byte into 0..255, e.g. -1 becomes 255 and prints as "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equalsIgnoreCase(expectedMd5.trim());
        } catch (Exception e) {
            Logger.warn(e.getMessage());
            return false;
        }
    }

    // Example: with 3 entries, indices 0 and 1 move on to the next download, and at index 2 the
    // finishing task is queued. Because that task shares the single unzip thread, it runs only
    // after every unzip submitted earlier.
    private void advanceDownload(String appVersion) {
        //如果还有资源
        if (downloadIndex < (downloadUrls.size() - 1)) {
            // 开始下载下一个资源包
            downloadIndex++;
            startDownload(appVersion);
        } else {
            // 完成所有资源包遍历，待已提交的解压任务完成后清理过期资源,更新本地版本为最新
            executeOnUnzipThread(() -> {
                // The stored version is read when the task runs, just before it is overwritten
                // with the new one.
                cleanupOldResources(AppConfig.getResourceAppVersion(), appVersion);
                AppConfig.setResourceAppVersion(appVersion);
            });
        }
    }

    // Does nothing when no version is stored. If the version changed, it deletes the old version's
    // index rows and directory. In both cases it prunes zips missing from the current config. IO
    // errors are logged.
    private void cleanupOldResources(String oldVersion, String appVersion) {
        if (StringUtils.isNotEmpty(oldVersion)) {
            try {
                if (!oldVersion.equals(appVersion)) {
                    // 删除旧资源包
                    ResourceConfigDbUtil.deleteOldResourceLocalIndex(oldVersion);
                    File oldResDir = new File(resourceDir + "/" + oldVersion);
                    BitmapFileUtils.cleanDirectory(oldResDir);
                    BitmapFileUtils.delete(oldResDir.getAbsolutePath());
                }
                cleanInvalidResources();
            } catch (IOException ex) {
                Logger.warn(ex.getMessage());
            }
        }
    }

    private void removeCallback(String key) {
        drawableCallbacks.remove(key);
    }

    /**
     * 关闭线程池，清除缓存和回调
     */
    public void release() {
        // shutdownNow interrupts running work, and the executors are rebuilt on next use.
        // Unregistering stops any further login-triggered checks.
        unzipExecutor.shutdownNow();
        resourceExecutor.shutdownNow();
        clearCache();
        drawableCallbacks.clear();
        EventBusRegisterUtil.unregister(this);
    }

    private static void onDownloadResult(Integer result) throws Exception {

    }

    private boolean isPatch(String fileName) {
        // Any name containing "patch", e.g. "ui_patch.zip", counts as a patch. A null name throws.
        return fileName.contains("patch");
    }

    // Queues an unzip for an already downloaded zip whose row is not yet marked uncompressed.
    // Nothing happens when there is no row.
    private void unzipDownloadedFile(String fileName, String appVersion) {
        ResourceConfigEntity item = ResourceConfigDbUtil.getDownloadItemFromDB(fileName);
        if (item != null && !item.hasUncompressed) {
            submitUnzipTask(BitmapFileUtils.getFile(zipDir, fileName), appVersion);
        }
    }

    private void submitUnzipTask(File file,final String appVersion){
        executeOnUnzipThread(new UnzipTask(this,file,appVersion));
    }

    // Static so it can be shared by download and unzip paths. It rebuilds the executor after
    // release. If execute throws, the error is logged and the task is dropped.
    private static void executeOnUnzipThread(Runnable task) {
        if (unzipExecutor.isShutdown()) {
            unzipExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("StaticResourceManager"));
        }
        try {
            unzipExecutor.execute(task);
        } catch (Exception e){
            Logger.errorWithException(LOG_TAG, "mUnzipPool.execute(runnable) exception!", e);
        }
    }

    /**
     * 遍历删除本地无效资源包
     */
    private void cleanInvalidResources() {
        if (cachedUrls == null ) {
            return;
        }
        // Each database config row whose file name is not in cachedUrls is removed: its zip in
        // zipDir, every extracted path in the local index, those index rows and the config row
        // itself.
        List<ResourceConfigEntity> zipFileItems = ResourceConfigDbUtil.getResourceConfigs();
        if (zipFileItems == null || zipFileItems.size() ==0) {
            return;
        }
        for(ResourceConfigEntity item : zipFileItems) {
            if (item == null) {
                continue;
            }
            String localFileName = item.filename;
            if(StringUtils.isNotEmpty(localFileName) && !cachedUrls.containsKey(localFileName)) {//不在本次配置中的资源,删除文件和记录
                File f = new File(zipDir + "/" + localFileName);
                if (f.exists()) {//如果zip包存在,删除
                    BitmapFileUtils.delete(f.getAbsolutePath());
                }
                List<ContactInfo> list = ResourceConfigDbUtil.getResourceLocalIndexesByFileName(localFileName);
                if (list != null) {
                    for (ContactInfo info : list) {
                        // title holds the copied folder path that CopyCallback recorded.
                        BitmapFileUtils.delete(new File(info.title).getAbsolutePath());
                    }
                    ResourceConfigDbUtil.deleteResourceLocalIndexByFileName(localFileName);
                }
                ResourceConfigDbUtil.deleteResourceConfigByFileName(localFileName);
            }
        }

    }

    /**
     * 每次查询只返回audio_android的相关信息(区分是否patch)
     */
    private Map<String,String> parseResourceConfig(JSONObject jsonData, boolean isExist, String appVersion) {
        // Both maps are rebuilt from scratch, so they only reflect the latest config. An empty
        // resource object leaves them empty, and downloadZip then prunes every stored resource.
        if (downloadUrls != null) {
            downloadUrls.clear();
        }
        if (cachedUrls != null) {
            cachedUrls.clear();
        }
        if (jsonData == null) {
            return downloadUrls;
        }
        // Each key of the resource object names one entry whose value holds download, filename,
        // adapt_key, os_type, file_version, md5 and size.
        JSONArray names = jsonData.names();
        if (names == null) {
            return downloadUrls;
        }
        String adapter = getPackageDir(appContext);
        for (int i = 0; i < names.length();i++) {
            String tag = names.optString(i);
            JSONObject node = jsonData.optJSONObject(tag);
            if ( node == null) {
                continue;//解析错误,循环下一个成员
            }
            String downloadUrl = node.optString("download");
            String filename = node.optString("filename");
            String adaptKey = node.optString("adapt_key");
            String osType = node.optString("os_type");
            String fileVersion = node.optString("file_version");
            String md5 = node.optString("md5");
            String size = node.optString("size");
            if (!"audio_android".equals(osType)){
                continue;
            }

            //只是拿patch和adaptKey完全匹配的资源
            if (!isPatch(filename) &&!adapter.equals(adaptKey)){
                continue;
            }else{
                // isExist means the stored resource version equals the server's. In that case only
                // missing or changed zips are downloaded, and the rest are unzipped again if
                // needed. Otherwise every accepted entry is downloaded.
                if (isExist) {
                    //需要下载就加入下载列表,否则解压已下载的文件
                    if (needsDownload(filename,fileVersion,md5)) {
                        downloadUrls.put(filename,downloadUrl);
                        //入数据库
                        ResourceConfigDbUtil.insertDownloadItemToDB(filename,downloadUrl,adaptKey,osType,fileVersion,md5,size);
                    } else {
                        unzipDownloadedFile(filename,appVersion);
                    }
                } else {
                    //都加入downloadUrls来判断后续的一个流程
                    downloadUrls.put(filename, downloadUrl);
                    //入数据库
                    ResourceConfigDbUtil.insertDownloadItemToDB(filename, downloadUrl, adaptKey, osType, fileVersion, md5,size);
                }
                // Every accepted entry goes into cachedUrls, downloaded or not, so
                // cleanInvalidResources keeps it.
                cachedUrls.put(filename,downloadUrl);
            }
        }
        //包含patch资源更新时发送事件
        StringBuilder builder = new StringBuilder();
        // Lists the patch names that will be downloaded, each followed by a space, e.g.
        // "a_patch.zip b_patch.zip ". If there are none, no event is posted.
        for (String name : downloadUrls.keySet()) {
            if (isPatch(name)) {
                builder.append(name);
                builder.append(" ");
            }
        }
        String patches = builder.toString();
        if (!"".equals(patches)) {
            EventBus.getDefault().post(new ResourcesUpdateEvent(patches));
        }
        return downloadUrls;
    }

    // app_version is the server's version and appVersion is the stored one. If they match, the
    // update is incremental. If the stored version is empty or different, everything is
    // downloaded. The download chain starts after parsing either way.
    private void processResourceConfig(String app_version, String appVersion, JSONObject fileObj){
        if (fileObj != null){
            //比较应用包版本号与本地资源版本号
            if (!StringUtils.isEmpty(appVersion) && app_version.equals(appVersion)) {
                parseResourceConfig(fileObj, true, app_version);
            }else{
                parseResourceConfig(fileObj, false, app_version);
            }
            startDownload(app_version);
        }
    }

    // A download is needed when there is no row, the row is not marked downloaded, the zip is
    // missing, or file_version or md5 differ. For example, version "2" on both sides with md5
    // "AB12" against "ab12" needs no download, because md5 is compared ignoring case. Creates
    // zipDir if it is absent.
    private boolean needsDownload(String filename, String fileVersion,String md5){
        File dir = new File(zipDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        ResourceConfigEntity item = ResourceConfigDbUtil.getDownloadItemFromDB(filename);
        if (item != null && item.hasDownloaded) {
            File zipFile = new File(dir,filename);
            //本地不存在就下载
            if(!zipFile.exists()){
                return true;
            }else{
                //先判断版本号
                if(!fileVersion.equals(item.fileVersion)){
                    return true;
                }else if (fileVersion.equals(item.fileVersion)) {
                    //再判断md5
                    if(!md5.equalsIgnoreCase(item.md5)){
                        return true;
                    }
                }
            }
        } else {
            return true;
        }
        return false;
    }
}
