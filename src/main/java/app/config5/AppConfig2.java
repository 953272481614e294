/*
 * Works out the storage root once, while the class is initialised, and builds every other path by
 * adding fixed sub-folder names to it. Many fields are other names for the same string. If there
 * is no app context, the root falls back to a "cc" folder in the JVM temp directory.
 */
package app.config5;

import android.content.Context;

import java.io.File;

import app.ui.common.AppContext2;

/**
 * The app's storage folders, fixed when the class is first used: everything lives under the
 * app's external files folder (its internal files folder when there is no external storage).
 * Several fields are the same folder under the names different callers use.
 */
public final class AppConfig2 {

    /**
     * This must stay the first field. Static fields are set in source order, and ROOT_PATH comes
     * from a method call rather than a constant, so a field above it would read null and build
     * paths such as "null/cache".
     */
    public static final String ROOT_PATH = resolveRoot();
    public static final String ROOT_DIR = ROOT_PATH;
    public static final String rootPath = ROOT_PATH;
    public static final String rootDir = ROOT_PATH;
    public static final String baseDir = ROOT_PATH;
    public static final String basePath = ROOT_PATH;
    public static final String storagePath = ROOT_PATH;
    public static final String storageDir = ROOT_PATH;
    public static final String dirPath = ROOT_PATH;

    /**
     * Paths inside the cache build on cacheDir, so cacheDir must come before them;
     * CACHE_DIRECTORY, for example, becomes ROOT_PATH + "/cache/leveldb".
     */
    public static final String cacheDir = ROOT_PATH + "/cache";
    public static final String CACHE_DIRECTORY = cacheDir + "/leveldb";
    public static final String IMAGE_CACHE_ROOT = cacheDir;
    public static final String imagesPath = cacheDir + "/images";

    public static final String LOG_DIR = ROOT_PATH + "/log";
    public static final String LOG_PATH = LOG_DIR;
    public static final String logDirectory = LOG_DIR;
    public static final String logPath = LOG_DIR;
    public static final String LOG_FILE = LOG_DIR + "/cc.log";
    public static final String HTTP_LOG_DIR = LOG_DIR + "/http";

    public static final String DOWNLOAD_DIR = ROOT_PATH + "/download";
    public static final String UPDATE_APK_CACHE_DIR = DOWNLOAD_DIR;
    public static final String apkDownloadDir = DOWNLOAD_DIR;
    public static final String fileDownloadDir = DOWNLOAD_DIR + "/files";
    public static final String videoDownloadDir = DOWNLOAD_DIR + "/video";

    public static final String HD_PIC_CACHE_DIR = cacheDir + "/hdpic";
    public static final String HD_PIC_DIR = HD_PIC_CACHE_DIR;
    public static final String SAVE_PHOTO_DIR = ROOT_PATH + "/saveImages";
    public static final String imageSaveDir = SAVE_PHOTO_DIR;
    public static final String cameraDir = ROOT_PATH + "/camera";
    public static final String avatarPath = ROOT_PATH + "/avatar";

    public static final String VOICE_CACHE_DIR = cacheDir + "/voice";
    public static final String voiceCacheDir = VOICE_CACHE_DIR;
    public static final String audioPath = VOICE_CACHE_DIR;
    public static final String BGM_CACHE_DIR = cacheDir + "/bgm";
    public static final String giftSoundDir = cacheDir + "/giftsound";

    public static final String DB_BACKUP_PATH = ROOT_PATH + "/dbbackup";

    private AppConfig2() {
    }

    /**
     * This method only works out a path; it creates no folder.
     */
    private static String resolveRoot() {
        Context context = null;
        try {
            // A RuntimeException from this lookup is caught so that class initialisation does not
            // fail; context stays null and the temp folder is used.
            context = AppContext2.getApplication();
        } catch (RuntimeException e) {
            // No application yet (a plain process without the app's context provider).
        }
        File dir = null;
        if (context != null) {
            // getExternalFilesDir returns null when external storage is not available, which is
            // why the internal folder is the next choice.
            dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
        }
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"), "cc");
        }
        return dir.getAbsolutePath();
    }
}
