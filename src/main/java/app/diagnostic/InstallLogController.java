/*
 * Keeps an install history as Base64-encoded JSON in a file under the ccvoice folder on external
 * storage, and reports each newly recorded install. checkAddInstallLog reads and decodes the file,
 * counts the install overall and for the current version, prepends a device entry keeping the
 * newest ten, recomputes a device-derived guid, writes the file back and submits an install_log
 * report with duplicated fields stripped. The two static counters are filled by that method and
 * read by getInstallInfo and the getters. checkAppUpgrade separately compares a stored version and
 * channel pair with the current ones and reports upgrades. Recording happens only below Android 11
 * and until the reported flag is set.
 */
package app.diagnostic;

import android.os.Build;
import android.os.Environment;

import com.google.gson.Gson;
import com.netease.cc.common.appchannel.AppChannelUtil;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.detect.installationlog.InstallaionLogInfo;
import com.netease.cc.detect.installationlog.InstallationLogModel;
import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.utils.BitmapFileUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.IOUtils;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.utils.Md5Util;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util4.Base64Codec;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallLogController {
    private static final String TAG = "CCInstallationLogController";

    private static final String VERSION_CHANNEL_KEY = "CC_VERSION_AND_CHANNEL";
    private static final String       INSTALL_LOG_PATH       = String.format("%s%s", getCcVoiceDir(), "/.installation_log");
    /**
     * The clean version name is part of the file name, so each app version has its own marker
     * file.
     */
    private static final String       INSTALL_LOG_OM_PATH    = String.format("%s%s%s", getCcVoiceDir(), "/.installation_log_om", DeviceInfo.getVersionNameClean(AppContext2.getApplication()));
    private static final int          MAX_LOG_MODELS         = 10;
    /**
     * Once the current version's count reaches this, saveInstallationLog also writes "(over)" to
     * the per-version marker file.
     */
    private static final int          MAX_LATEST_VERSION_TIMES         = 10;
    private static int installTimes = 0;                // 安装次数
    private static int latestVersionInstallTimes = 0;   // 当前版本安装次数

    /**
     * 记录安装日志相关操作
     */
    public static void checkAddInstallLog() {
        // Without storage permission nothing is read, so the counters keep their earlier values,
        // which are 0 on first use.
        if (!PermissionUtil.isStorageGranted(AppContext2.getApplication())) {
            Logger.info(TAG, "checkAddInstallLog  no permission");
            return;
        }

        // 已有安装记录且无需再记录时直接返回
        if (installTimes > 0 && !needAddInstallLog2()) {
            return;
        }

        // A read or parse failure is only logged and handled like a missing file, leaving info
        // null.
        InstallaionLogInfo info = null;
        try {
            String content = readInstallationLog();
            if (StringUtils.isNotEmpty(content)) {
                info = JsonModel.parseObject(content, InstallaionLogInfo.class);
            }
        } catch (Exception e) {
            Logger.warn(TAG, "getInstallationLog parseObject error", e, true);
        }

        // Missing parts get defaults so an absent or partial file still yields a usable record; a
        // stored randomUUID is kept.
        if (info == null)
            info = new InstallaionLogInfo();
        if (info.logModels == null)
            info.logModels = new ArrayList<>();
        if (StringUtils.isEmpty(info.randomUUID))
            info.randomUUID = AppConfig.getRandomUUID();
        // The counters are loaded from the file even when no new record is added, so the getters
        // report the stored counts.
        installTimes = info.installTimes;
        latestVersionInstallTimes = info.latestVerInstallTimes;

        Logger.info(TAG, "checkAddInstallLog " + "needAddInstallLog() = " + needAddInstallLog2() + "installTimes = " + installTimes + " latestVersionInstallTimes = " + latestVersionInstallTimes, true);

        if (needAddInstallLog2()) {
            // A version change resets the per-version count. Example: stored version 1.0 with
            // installTimes 5 and latestVerInstallTimes 3, running 1.1, gives 6 and 1 after the
            // increments below.
            if (StringUtils.isEmpty(info.appVersion) || !info.appVersion.equals(DeviceInfo.getVersionName(AppContext2.getApplication()))) {
                info.appVersion = DeviceInfo.getVersionName(AppContext2.getApplication());
                info.latestVerInstallTimes = 0;
            }
            installTimes = ++info.installTimes;
            latestVersionInstallTimes = ++info.latestVerInstallTimes;
            InstallationLogModel model = new InstallationLogModel();
            model.deviceSn = AppConfig.getDeviceSN();
            model.appVersion = DeviceInfo.getVersionName(AppContext2.getApplication());
            model.firstStartTime = System.currentTimeMillis();
            model.androidId = DeviceInfo.getAndroidId(AppContext2.getApplication());
            model.deviceName = DeviceInfo.getDeviceModelName();
            model.deviceVersion = DeviceInfo.getSdkVersion();
            model.appChannel = AppChannelUtil.getCcAppChannel(AppContext2.getApplication());
            // The newest entry goes first, so cutting the list to the first ten drops the oldest;
            // with 11 entries the one at index 10 is removed.
            info.logModels.add(0, model);

            if (info.logModels.size() > MAX_LOG_MODELS) {
                info.logModels = info.logModels.subList(0, MAX_LOG_MODELS);
            }
            // old_guid is sent only when a stored guid differs from the freshly computed one, for
            // example after the Android id or SDK level changed; otherwise it stays empty and is
            // not added.
            String oldGuid = null;
            String newGuid = buildGuid();
            if (StringUtils.isNotEmpty(info.guid) && !info.guid.equals(newGuid)) {
                oldGuid = info.guid;
            } else {
                oldGuid = "";
            }
            info.guid = buildGuid();
            // The file gets the full record with counters, while the report gets the stripped JSON
            // because those fields travel as separate parameters.
            saveInstallationLog(new Gson().toJson(info));
            doInstallLogReport(toJsonWithoutRepeatFields(info), info, oldGuid);
        }
    }

    public static void checkAppUpgrade() {
        String versionAndChannel = readStoredVersionAndChannel();
        String version = DeviceInfo.getVersionName(AppContext2.getApplication());
        String channel = AppChannelUtil.getCcAppChannel(AppContext2.getApplication());
        String oldVersion = "";
        String oldChannel = "";
        // A parse failure leaves both old values empty, which counts as having no stored pair.
        try {
            if (!"".equals(versionAndChannel)) {
                JSONObject json = new JSONObject(versionAndChannel);
                oldVersion = json.optString("version");
                oldChannel = json.optString("channel");
            }
        } catch (Exception e) {
        }

        // An upgrade is reported only when a previous version exists and differs; the current
        // channel and the previous channel, sent as reason, are passed.
        if (!version.equals(oldVersion) && !"".equals(oldVersion)) {
            reportAppUpgraded(channel, oldChannel);
        }
        // The pair is saved whenever the version differs, including when nothing was stored; a
        // channel change with the same version is neither saved nor reported.
        if (!version.equals(oldVersion)) {
            saveVersionAndChannel();
        }
    }

    /**
     * 上报前去掉与上报参数重复的字段
     */
    private static String toJsonWithoutRepeatFields(InstallaionLogInfo info) {
        // If the JSON cannot be edited, the full JSON is returned, so the report still goes out
        // with duplicated fields.
        try {
            String source = new Gson().toJson(info);

            JSONObject object = new JSONObject(source);
            object.remove("appVersion");
            object.remove("guid");
            object.remove("installTimes");
            object.remove("latestVerInstallTimes");
            object.remove("randomUUID");
            return object.toString();
        } catch (JSONException e) {
            Logger.warn(TAG, "deleteRepeatField error", e, true);
            return new Gson().toJson(info);
        }
    }

    private static void doInstallLogReport(String loginfo, InstallaionLogInfo log, String oldGuid) {
        // If parsing fails here, the report is sent without old_guid.
        if (StringUtils.isNotEmpty(oldGuid)) {
            try {
                JSONObject object = StringUtils.toJsonObject(loginfo);
                object.put("old_guid", oldGuid);
                loginfo = object.toString();
            } catch (JSONException e) {
                Logger.warn(TAG, "doInstallLogReport error", e, true);
            }
        }
        Logger.info(TAG, "doInstallLogReport loginfo:" + loginfo, true);
        reportInstallLog(log, loginfo);
        // needAddInstallLog2 checks this flag, so once a report is submitted later calls stop
        // recording installs.
        AppConfig.setHasReportInstallLog(true);
    }

    /**
     * Returns null when the file is missing or cannot be read; callers treat that as empty.
     */
    private static String readFileContent(String path) {
        File file = new File(path);
        if (file.exists()) {
            try {
                return BitmapFileUtils.readFileToString(file);
            } catch (Exception e) {
                Logger.error(TAG, "get file \"" + path + "\" exception ", e, true);
            }
        }
        return null;
    }

    /**
     * 获取 android id + 设备型号 + 安卓版本号 md5 后的值
     */
    private static String buildGuid() {
        // Empty parts are skipped but the SDK level is always appended. Example: id "abc", model
        // "X1", SDK 29 hashes "abcX1deviceVersion:29".
        StringBuilder sb = new StringBuilder();
        String androidId = DeviceInfo.getAndroidId(AppContext2.getApplication());
        String devicemodel = DeviceInfo.getDeviceModelName();
        int sdkVersion = DeviceInfo.getSdkVersion();

        if (StringUtils.isNotEmpty(androidId)) {
            sb.append(androidId);
        }

        if (StringUtils.isNotEmpty(devicemodel)) {
            sb.append(devicemodel);
        }
        sb.append("deviceVersion:").append(sdkVersion);
        String md5 = Md5Util.getStringMd5(sb.toString());
        // A null or empty hash becomes "", so callers never get null.
        if (!StringUtils.isNotEmpty(md5))
            md5 = "";
        return md5;
    }



    public static JSONObject getInstallInfo() {
        JSONObject obj = new JSONObject();
        try {
            // A counter of 0, meaning nothing was loaded yet (for example without permission), is
            // reported as 1.
            obj.put("installTimes", installTimes > 0 ? installTimes : 1);
            obj.put("latestVersionInstallTimes", latestVersionInstallTimes > 0 ? latestVersionInstallTimes : 1);
        } catch (JSONException e) {
            Logger.warn(TAG, "getInstallInfo ");
        }
        return obj;
    }

    public static int getInstallTimes() {
        return installTimes;
    }

    private static String readInstallationLog() {
        String path = getInstallLogPath();
        String loginfo = readFileContent(path);
        if (StringUtils.isNotEmpty(loginfo)) {
            // The file holds Base64-encoded text, which saveInstallationLog writes.
            loginfo = new String(Base64Codec.decode(loginfo));
            Logger.info(TAG, "getInstallationLog loginfo:" + loginfo, true);
        }
        return loginfo;
    }

    public static int getLatestVersionInstallTimes() {
        return latestVersionInstallTimes;
    }

    private static String getInstallLogPath() {
        return INSTALL_LOG_PATH;
    }

    private static String getInstallLogOmPath() {
        return INSTALL_LOG_OM_PATH;
    }

    private static String getCcVoiceDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/ccvoice";
    }

    public static List<String> getLogFilePaths() {
        List<String> filePaths = new ArrayList<>();
        filePaths.add(getInstallLogPath());
        filePaths.add(getInstallLogOmPath());
        return filePaths;
    }

    private static boolean reachedMaxLatestVersionTimes() {
        // Uses the static counter, which checkAddInstallLog has already incremented before it
        // saves.
        return latestVersionInstallTimes >= MAX_LATEST_VERSION_TIMES;
    }

    private static boolean needAddInstallLog2() {
        // VERSION_CODES.R is Android 11, so recording is limited to Android 10 and below.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !AppConfig.getHasReportInstallLog();
    }

    public static boolean isInstallLogOmMissing() {
        // Only the marker file for the current app version is checked.
        return !new File(getInstallLogOmPath()).exists();
    }

    private static String readStoredVersionAndChannel() {
        String ret = "";
        try {
            // Any failure yields "", which checkAppUpgrade treats as no stored pair.
            ret = KVBaseConfig.getString("com.netease.cc.app.setting", VERSION_CHANNEL_KEY, "");
        } catch (Throwable t) {
        }
        return ret;
    }

    /**
     * The current channel arrives as newChannel; the previous channel is sent under the reason
     * key.
     */
    private static void reportAppUpgraded(String newChannel, String oldChannel) {
        List<String> params = new ArrayList<>();
        params.add("release_channel=" + newChannel);
        params.add("reason=" + oldChannel);
        ReportUtil.submitReport(AppContext2.getApplication(), "app_upgraded", params);
    }

    private static void saveVersionAndChannel() {
        try {
            JSONObject json = new JSONObject();
            json.put("version", DeviceInfo.getVersionName(AppContext2.getApplication()));
            json.put("channel", AppChannelUtil.getCcAppChannel(AppContext2.getApplication()));
            // Failures are swallowed, so checkAppUpgrade will see the old pair next run and may
            // report the same upgrade again.
            KVBaseConfig.setString("com.netease.cc.app.setting", VERSION_CHANNEL_KEY, json.toString());
        } catch (Throwable t) {
        }
    }

    /**
     * Android 10（含）及以下安装日志记录

     * @param content 如 "(over)"
     */
    public static void saveOmInstallLog(String content) {
        // Skipped on Android 11 and above, matching the limit in needAddInstallLog2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            return;
        writeToFile(getInstallLogOmPath(), content);
    }

    private static void writeToFile(String path, String content) {
        File ccVoiceDir = new File(getCcVoiceDir());
        File file = new File(path);

        // The mkdirs result is not checked; if creating the file then fails, the method logs and
        // returns without writing.
        if (!ccVoiceDir.exists()) {
            ccVoiceDir.mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                Logger.error(TAG, "save file \"" + path + "\" exception ", e, true);
                return;
            }
        }

        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            // false opens the file for overwrite, so each write replaces the whole content.
            fw = new FileWriter(file, false);
            bw = new BufferedWriter(fw);
            bw.write(content);
            bw.flush();
        } catch (Exception e) {
            Logger.error(TAG, "write content to file \"" + path + "\" exception ", e, true);
        } finally {
            IOUtils.closeQuietly(fw);
            IOUtils.closeQuietly(bw);
        }
    }

    @Deprecated
    private static void saveInstallationLog(String loginfo) {
        Logger.info(TAG, "saveInstallationLog loginfo:" + (loginfo != null ? loginfo : "null"), true);
        // Null or empty input writes nothing.
        if (StringUtils.isNotEmpty(loginfo)) {
            loginfo = Base64Codec.encode(loginfo.getBytes());
            String path = getInstallLogPath();
            // The "(over)" marker is written before the log itself whenever the per-version count
            // is at least ten.
            if (reachedMaxLatestVersionTimes()) {
                saveOmInstallLog("(over)");
            }
            writeToFile(path, loginfo);
        }
    }

    private static void reportInstallLog(InstallaionLogInfo log, String loginfo) {
        List<String> options = new ArrayList<>();

        // These are the fields removed from desc; desc holds the remaining JSON plus old_guid when
        // one was added.
        options.add("guid=" + log.guid);
        options.add("randomUUID=" + log.randomUUID);
        options.add("installTimes=" + log.installTimes);
        options.add("latestVerInstallTimes=" + log.latestVerInstallTimes);
        options.add("version=" + log.appVersion);
        options.add("deviceid=" + AppConfig.getDeviceSN());
        options.add("desc=" + loginfo);
        ReportUtil.submitReport(AppContext2.getApplication(), "install_log", options);
    }
}
