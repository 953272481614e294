/*
 * Manages Tinker-based code and resource hot patches for the process through one lazily created
 * instance. installTinker must run first, after the user has accepted the privacy agreement; until
 * then installPatch does nothing. In the main process the instance also listens for patch-download
 * events, copies the downloaded file into the patch directory and runs checkPatch, which may clean
 * a loaded patch, rejects protection mismatches and hands the path to Tinker. Before each install
 * the app version and patch path are saved to key-value storage so the next start can retry a
 * pending patch or explain a failure as an app upgrade.
 */
package hotfix;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.hotfix.CCHotFixResultService;
import com.netease.cc.hotfix.HotFixUtil;
import com.netease.cc.hotfix.report.CCHotFixLoadReporter;
import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.utils.BitmapFileUtils;
import com.netease.cc.utils.DeviceInfo;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.tinker.TinkerLoadResult;

import app.common.ProcessUtil;

import app.ui.common.AppContext2;

import app.ui.common.StringUtils;

import app.event6.EventMessage;

import app.event6.ResourcesUpdateEvent;

import hotfix2.HotFixPatchListener;

import hotfix2.HotFixPatchReporter;

import java.io.File;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基于tinker的资源和代码热修复
 */
public class TinkerPatchManager {

    private static String TAG = "HotFix";

    public static String TEST_INSTALL_PATCH_NAME = "test-install-patch";

    /**
     * Created on the first getInstance call and then reused for the rest of the process.
     */
    private static TinkerPatchManager instance;
    //tinker是否已经被安装
    private boolean installed = false;
    //已经加载的patch版本号
    private String loadedPatchVersion = null;
    //是否已经上报补丁安装结果
    private boolean resultReported = false;

    /**
     * Key-value keys in the com.netease.cc.app.setting group holding the app version name and the
     * patch path recorded just before an install.
     */
    private final String appVersionKey = "CC_HOTFIX_APP_VERSION";
    private final String patchPathKey = "CC_HOTFIX_PATCH_PATH";

    private TinkerPatchManager() {
        //仅在主进程中注册事件
        if (ProcessUtil.isMainProcess()) {
            EventBusRegisterUtil.register(this);
        }
    }

    /**
     * 检查是否存在已经下载好的patch文件，存在则安装
     */
    private void checkExistedPatch() {
        Logger.info(TAG, "checkExistedPatch", true);
        File patchDir = new File(HotFixUtil.getPatchDirectory());
        if (patchDir.exists() && patchDir.isDirectory()) {
            File[] files = patchDir.listFiles();
            String path = null;
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        path = file.getAbsolutePath();
                        break;
                    }
                }
            }
            if (path != null) {
                installPatch(path);
            }
        }
    }

    /**
     * 尝试对上一次没有安装的补丁进行安装
     */
    private boolean retryPendingPatch() {
        Logger.info(TAG, "checkNeedRetry", true);
        // A leftover temp apk stops the retry, and the saved path is kept for a later start.
        if (HotFixUtil.isTempApkExisted()) {
            Logger.info(TAG, "temp.apk existed", true);
            return false;
        }
        String path = KVBaseConfig.getString("com.netease.cc.app.setting", patchPathKey, "");
        Logger.info(TAG, "patch info: " + path, true);
        // An empty stored path means no install was pending.
        if ("".equals(path)) {
            Logger.info(TAG, "patch info not existed", true);
            return false;
        } else if (loadedPatchVersion != null
                && !"".equals(loadedPatchVersion)
                && path.contains(loadedPatchVersion)) {
            Logger.info(TAG, "patch was already installed", true);
            cleanPatchInfo();
            return false;
        } else {
            int currentVersion = DeviceInfo.getVersionCode(AppContext2.getApplication());
            String patchVersion = HotFixUtil.getPatchVersion(HotFixUtil.getPatchFileName(path));
            // An unparsable patch version becomes 0, so any real version code is larger and the
            // record is dropped; for example app version code 120 drops patch version 118, while
            // 120 or 125 proceeds.
            if (currentVersion > StringUtils.parseInt(patchVersion, 0)) {
                Logger.info(TAG, "version upgraded current " + currentVersion + " patch " + patchVersion, true);
                cleanPatchInfo();
                return false;
            }
        }
        ReportUtil.reportPatchResult(AppContext2.getApplication(), "retry patch");
        // Clearing after checkPatch also removes the path that installPatch just re-saved, so a
        // pending patch gets this single retry.
        checkPatch(path);
        cleanPatchInfo();
        return true;
    }

    /**
     * 仅进行必要的判断，通过则尝试安装补丁
     *
     * @param path 补丁路径
     */
    private void checkPatch(String path) {
        Logger.info(TAG, "checkPatch " + path, true);
        String fileName = HotFixUtil.getPatchFileName(path);
        // A patch name that HotFixUtil marks for cleaning removes the currently loaded patch and
        // stops here without installing the new one.
        if (cleanLoadedPatch(fileName)) {
            return;
        }
        boolean protectedPatch = HotFixUtil.isProtectedApp();
        boolean isProtectedPatch = HotFixUtil.isProtectedPatch(fileName);
        // The patch's protected flag, read from its file name, must match the app's protected
        // state, or nothing is installed.
        if (protectedPatch != isProtectedPatch) {
            Logger.info(TAG, "protected state not match " + protectedPatch + " " + isProtectedPatch, true);
            return;
        }
        // Refreshes loadedPatchVersion before installing; it is only read from Tinker while still
        // null or empty.
        loadPatchVersion();
        installPatch(path);
    }

    /**
     * 清除已经安装的无用补丁
     *
     * @param patchName 补丁文件名
     * @return true, 已清理补丁
     */
    private boolean cleanLoadedPatch(String patchName) {
        if (HotFixUtil.shouldCleanPatch(patchName)) {
            Tinker tinker = Tinker.with(AppContext2.getApplication().getApplicationContext());
            // Cleaning happens only when a patch is actually loaded with a load result; otherwise
            // false lets checkPatch continue.
            if (tinker.isTinkerLoaded()) {
                TinkerLoadResult loadResult = tinker.getTinkerLoadResultIfPresent();
                if (loadResult != null) {
                    Logger.info(TAG, "checkShouldClean true, current patch" + loadResult.currentVersion, true);
                    TinkerApplicationHelper.cleanPatch(AppContext2.getApplicationLike());
                    return true;
                }
            }
        }
        return false;
    }

    private void cleanPatchInfo() {
        Logger.info(TAG, "cleanPatchInfo", true);
        KVBaseConfig.setString("com.netease.cc.app.setting", patchPathKey, "");
    }

    public static TinkerPatchManager getInstance() {
        if (instance == null) {
            instance = new TinkerPatchManager();
        }
        return instance;
    }

    /**
     * 安装补丁
     *
     * @param path 补丁路径
     */
    private void installPatch(String path) {
        // Before installTinker has run this skips the request silently, and no pending record is
        // saved either.
        if (installed) {
            Logger.info(TAG, "installPatch " + path, true);
            ReportUtil.reportPatchResult(AppContext2.getApplication(), "start to intall patch " + path);
            // Saved before handing off so that onPatchResult and the next start's retry can see
            // which version and path were attempted.
            saveAppVersionBeforePatch(path);
            TinkerInstaller.onReceiveUpgradePatch(AppContext2.getApplication(), path);
        }
    }

    /**
     * 获取已经加载的补丁版本号
     */
    private void loadPatchVersion() {
        // Reads the version at most once per instance: after a non-empty value is set, later calls
        // only log it.
        if (loadedPatchVersion == null || loadedPatchVersion.equals("")) {
            Tinker tinker = Tinker.with(AppContext2.getApplication().getApplicationContext());
            if (tinker.isTinkerLoaded()) {
                TinkerLoadResult loadResult = tinker.getTinkerLoadResultIfPresent();
                if (loadResult != null) {
                    String svn = loadResult.getPackageConfigByName("patchVersion");
                    loadedPatchVersion = svn;
                    Logger.info(TAG, "patch loaded version " + loadResult.currentVersion, true);
                    // The loaded patch version is also passed to DeviceInfo as the custom device
                    // id.
                    DeviceInfo.setCustomDeviceId(loadedPatchVersion);
                }
            }
        }
        if (loadedPatchVersion != null && !loadedPatchVersion.equals("")) {
            Logger.info(TAG, "patch loaded svn version " + loadedPatchVersion, true);
        } else {
            Logger.info(TAG, "patch not loaded ", true);
        }
    }

    private String readAppVersion() {
        String appVersion = KVBaseConfig.getString("com.netease.cc.app.setting", appVersionKey, "");
        Logger.info(TAG, "read version: " + appVersion, true);
        return appVersion;
    }

    private void saveAppVersionBeforePatch(String path) {
        String appVersion = DeviceInfo.getVersionName(AppContext2.getApplication());
        KVBaseConfig.setString("com.netease.cc.app.setting", appVersionKey, appVersion);
        KVBaseConfig.setString("com.netease.cc.app.setting", patchPathKey, path);
        Logger.info(TAG, "save app version before patching: " + appVersion, true);
    }

    private void checkSdcardPatch(String fileName) {
        // Builds a path under /sdcard/ and runs the normal checks, so the test install still needs
        // installTinker first.
        checkPatch("/sdcard/" + fileName);
    }

    /**
     * 开发调试时用，用于测试安装
     */
    public void onTestInstallRequest(String id) {
        // Only the exact TEST_INSTALL_PATCH_NAME id triggers a test; the file name picked depends
        // on whether the app is protected.
        if (TEST_INSTALL_PATCH_NAME.equals(id)) {
            if (HotFixUtil.isProtectedApp()) {
                checkSdcardPatch("patch_v12345_jiagu.patch");
            } else {
                checkSdcardPatch("patch_v12345.patch");
            }
        }
    }

    public String getLoadedPatchVersion() {
        return loadedPatchVersion;
    }

    /**
     * 加载并安装tinker框架
     * installTinker方法防止多次被调用
     */
    public void installTinker() {
        // Without agreement the method returns before setting installed, so a later call after
        // agreement can still install.
        if (!AppConfig.getIsUserAgreeAgreementInAppStart(false)) {
            Logger.i("TAG_DELAY_INIT_SDK", "用户未同意隐私政策，暂时不初始化Tinker");
            return;
        } else {
            Logger.i("TAG_DELAY_INIT_SDK", "用户已经同意隐私政策，初始化Tinker");
        }
        final boolean mainProcess = ProcessUtil.isMainProcess();
        Logger.info(TAG, "installTinker, main process " + mainProcess + ", is protected app " + HotFixUtil.isProtectedApp() + " " + this, true);
        // Guards repeated calls on this instance; the privacy check above still runs and logs each
        // time.
        if (installed) {
            Logger.warn(TAG, "tinker is already installed", true);
            return;
        }
        //安装tinker
        TinkerInstaller.install(AppContext2.getApplicationLike(),
                new CCHotFixLoadReporter(AppContext2.getApplication()),
                new HotFixPatchReporter(AppContext2.getApplication()),
                new HotFixPatchListener(AppContext2.getApplication()),
                CCHotFixResultService.class,
                new UpgradePatch());
        // Set right after TinkerInstaller.install, so installPatch works from here on.
        installed = true;
        TinkerInstaller.setLogIml(new TinkerLogAdapter());

        //主进程中加载补丁版本号，并重试安装上一次未安装的补丁
        if (mainProcess) {
            loadPatchVersion();
            // retryPendingPatch relies on loadPatchVersion having run first to detect an already
            // applied pending patch.
            retryPendingPatch();
        }
    }

    /**
     * Reports the patch outcome; a failure where the saved app version name differs from the
     * current one gets an app-upgraded reason appended.
     */
    public void onPatchResult(PatchResult result) {
        String content = result.toString();
        boolean needReport = true;
        if (!result.isSuccess) {
            String oldAppVersion = readAppVersion();
            String currentAppVersion = DeviceInfo.getVersionName(AppContext2.getApplication());
            if (currentAppVersion != null && oldAppVersion != null && !oldAppVersion.equals(currentAppVersion)) {
                content = content + " \n" + "fail reason: app upgraded";
            }
        }
        // After the first report, later failures are suppressed but successes are still reported.
        if (resultReported && !result.isSuccess) {
            needReport = false;
        }
        if (needReport) {
            ReportUtil.reportPatchResult(AppContext2.getApplication(), content);
            resultReported = true;
        }
    }

    /**
     * 下载补丁完成事件
     *
     * @param message 补丁下载路径
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        // Both the type and the message text must be non-empty; message carries the downloaded
        // file's path, which is copied below.
        if (StringUtils.isEmpty(message.type) || StringUtils.isEmpty(message.message)) {
            return;
        }
        if (HotFixUtil.isFileExist(message.type)) {
            String fileName = HotFixUtil.getPatchFileName(message.message);
            String createFilePath = HotFixUtil.getPatchDirectory() + "/" + fileName;
            // The file name derived from the path must also pass HotFixUtil.isFileExist, otherwise
            // the event is reported as a resource error and dropped.
            if (!HotFixUtil.isFileExist(fileName)) {
                Logger.info(TAG, "bug !!!!!!! " + message.type + " " + message.message, true);
                ReportUtil.reportPatchResult(AppContext2.getApplication(), "resource error " + message.type + " " + message.message);
                return;
            }
            //将补丁文件拷贝到补丁目录后再检查安装
            Logger.info(TAG, "source file exist %s", BitmapFileUtils.isFileExists(message.message));
            Logger.info(TAG, "patch downloaded, copy from [" + message.message + "] to [" + createFilePath + "]", true);
            BitmapFileUtils.copyFile(message.message, createFilePath);
            // Installation is attempted only if the copy exists afterward, and the patch is
            // checked from its new location rather than the download path.
            if (BitmapFileUtils.isFileExists(createFilePath)) {
                checkPatch(createFilePath);
            } else {
                Logger.error(TAG, "copy patch file failed, not exist", true);
            }
        }
    }

    /**
     * 获取热修复补丁资源事件
     *
     * @param evt 补丁资源信息
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ResourcesUpdateEvent evt) {
        // Only logs and reports the event type; no patch is installed from this event.
        Logger.info(TAG, "GetPatchResourceEvent " + evt.type, true);
        ReportUtil.reportPatchResult(AppContext2.getApplication(), "get patch from http, " + evt.type);
    }
}
