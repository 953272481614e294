/*
 * Holds the luxury car resource names and builds the root path once, at class load, from the
 * resource directory and the app version name, so each app version gets its own directory.
 */
package app.luxurycar;

import app.ui.common.AppContext;

import app.util6.ResourceHelper;

import com.netease.cc.utils.DeviceInfo;

import org.jetbrains.annotations.NotNull;

public final class LuxuryCarPaths {

    // 资源工具类的名字
    @NotNull
    public static final String resourceUtilName = "LuxuryCarResourceUtil";
    // 资源根目录
    @NotNull
    private static final String rootPath = ResourceHelper.resourceDir + "/" + DeviceInfo.getVersionName(AppContext.getApplication());
    @NotNull
    private static final String resDirName = "luxurycar_res";
    @NotNull
    private static final String envDirName = "luxurycar_env";
    @NotNull
    private static final String commonDirName = "luxurycar_common";
    // 资源文件的名字
    @NotNull
    private static final String resourceJsonName = "resource.json";

    @NotNull
    public static final String getRootPath() {
        return rootPath;
    }
}
