package com.netease.cc.hotfix;

import java.io.File;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

/**
 * Names and places of the hotfix patches. A patch comes as a static resource whose name holds
 * "patch", e.g. patch_v12345.patch for app version code 12345; "_jiagu" marks a patch for the
 * protected (packed) build, and "clean" a patch that only removes the loaded one.
 */
public class HotFixUtil {

    private static final String PATCH_DIR = "hotfix_patch";
    private static final String TEMP_APK = "temp.apk";
    private static final String PATCH_MARK = "patch";
    private static final String PROTECTED_MARK = "_jiagu";
    private static final String CLEAN_MARK = "clean";
    private static final String VERSION_MARK = "_v";
    /** Application class of the packer that protects the build. */
    private static final String PROTECT_SHELL_CLASS = "com.stub.StubApp";
    private static final String XPOSED_PACKAGE = "de.robv.android.xposed";

    private static Boolean protectedApp;

    private HotFixUtil() {
    }

    /**
     * The folder the downloaded patches are copied to before they are installed.
     */
    public static String getPatchDirectory() {
        File dir = new File(AppContext2.getApplication().getFilesDir(), PATCH_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * An install still writing its temporary apk; a pending patch waits until it is gone.
     */
    public static boolean isTempApkExisted() {
        return new File(getPatchDirectory(), TEMP_APK).exists();
    }

    public static String getPatchFileName(String path) {
        if (StringUtils.isEmpty(path)) {
            return "";
        }
        return new File(path).getName();
    }

    /**
     * The digits after "_v": "patch_v12345_jiagu.patch" gives "12345"; "" without them.
     */
    public static String getPatchVersion(String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return "";
        }
        int start = fileName.indexOf(VERSION_MARK);
        if (start < 0) {
            return "";
        }
        start += VERSION_MARK.length();
        int end = start;
        while (end < fileName.length() && Character.isDigit(fileName.charAt(end))) {
            end++;
        }
        return fileName.substring(start, end);
    }

    /**
     * Whether the name is that of a patch resource.
     */
    public static boolean isFileExist(String fileName) {
        return StringUtils.isNotEmpty(fileName) && fileName.contains(PATCH_MARK);
    }

    public static boolean isProtectedPatch(String fileName) {
        return fileName != null && fileName.contains(PROTECTED_MARK);
    }

    public static boolean shouldCleanPatch(String patchName) {
        return patchName != null && patchName.contains(CLEAN_MARK);
    }

    /**
     * Whether this build runs inside the packer's shell; it then takes protected patches only.
     */
    public static synchronized boolean isProtectedApp() {
        if (protectedApp == null) {
            boolean found;
            try {
                Class.forName(PROTECT_SHELL_CLASS, false, HotFixUtil.class.getClassLoader());
                found = true;
            } catch (ClassNotFoundException | LinkageError e) {
                found = false;
            }
            protectedApp = found;
        }
        return protectedApp;
    }

    /**
     * Whether the throwable comes through Xposed hooks, which break a loaded patch.
     */
    public static boolean isXposedCrash(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        for (StackTraceElement element : throwable.getStackTrace()) {
            if (element.getClassName().startsWith(XPOSED_PACKAGE)) {
                return true;
            }
        }
        String message = throwable.getMessage();
        return message != null && message.contains(XPOSED_PACKAGE);
    }
}
