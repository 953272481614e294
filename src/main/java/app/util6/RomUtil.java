/*
 * Identifies the device's vendor ROM and its version by reading system properties through the
 * getprop command. Each property value read is stored in a key-value store and returned from there
 * on later calls, and the detected name and version stay in static fields for the rest of the
 * process. The first check of any kind probes properties in a fixed order and falls back to the
 * build display string, then the manufacturer. refreshSysProps clears the stored properties and
 * reads them again, and it runs on a background executor.
 */
package app.util6;

import android.os.Build;
import android.text.TextUtils;

import executor.BackgroundExecutor;
import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;
import com.netease.cc.kv.KVBaseConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtil {



    // 魅族
    private static final String FLYME_ROM = "FLYME";

    private static final String TAG = "Rom";

    private static final String MIUI_ROM = "MIUI";

    private static final String EMUI_ROM = "EMUI";

    private static final String OPPO_ROM = "OPPO";

    private static final String SMARTISAN_ROM = "SMARTISAN";

    private static final String VIVO_ROM = "VIVO";

    private static final String QIKU_ROM = "QIKU";

    private static final String ZUK_ROM = "ZUK";

    public static final String PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String PROP_EMUI_VERSION = "ro.build.version.emui";
    private static final String PROP_OPPO_VERSION = "ro.build.version.opporom";
    private static final String PROP_SMARTISAN_VERSION = "ro.smartisan.version";
    private static final String PROP_VIVO_VERSION = "ro.vivo.os.version";

    private static final String PROP_MOD_DEVICE = "ro.product.mod_device";

    /**
     * Null until the first detection; after that, name and version stay fixed for the rest of the
     * process.
     */
    private static String romName = null;

    private static String romVersion = null;

    /**
     * is in rom type
     *
     * @param type rom type name
     * @return true or false
     */
    public static boolean isRomType(String type) {
        // Probes the properties in this order, and the first non-empty one decides the ROM. With
        // none set, it checks Build.DISPLAY for a marker and otherwise uses the uppercased
        // manufacturer with version "unknown". The comparison with type is case-sensitive against
        // these uppercase names.
        if (romName != null) {
            return romName.equals(type);
        }
        // The assignment inside the condition leaves the probed property's value in romVersion, so
        // the matching branch already has the version.
        if (!TextUtils.isEmpty((romVersion = getSystemProperty(PROP_MIUI_VERSION_NAME)))) {
            romName = MIUI_ROM;

        } else if (!TextUtils.isEmpty((romVersion = getSystemProperty(PROP_EMUI_VERSION)))) {
            romName = EMUI_ROM;

        } else if (!TextUtils.isEmpty((romVersion = getSystemProperty(PROP_OPPO_VERSION)))) {
            romName = OPPO_ROM;

        } else if (!TextUtils.isEmpty((romVersion = getSystemProperty(PROP_VIVO_VERSION)))) {
            romName = VIVO_ROM;

        } else if (!TextUtils.isEmpty((romVersion = getSystemProperty(PROP_SMARTISAN_VERSION)))) {
            romName = SMARTISAN_ROM;

        } else {

            romVersion = Build.DISPLAY;
            if (romVersion.toUpperCase().contains(FLYME_ROM)) {
                romName = FLYME_ROM;

            } else {

                // Only in this branch can names such as the manufacturer-based ones match, since
                // none of them comes from a property.
                romVersion = "unknown";
                romName = Build.MANUFACTURER.toUpperCase();
            }
        }
        return romName.equals(type);
    }

    /**
     * 获取miui版本号
     * 6--6.x.x
     * 7--7.x.x
     * 8--8.x.x
     * 9--9.x.x
     * -1 未知
     *
     * @return miui版本号，未知时为-1
     */
    public static int getMiuiVersion() {
        String miuiVersion = getSystemProperty(PROP_MIUI_VERSION_NAME);
        if (StringUtils.isNotEmpty(miuiVersion)) {
            // Drops the first character before parsing, for example "V12" gives 12; a remainder
            // that doesn't parse gives -1.
            return StringUtils.parseIntOrDefault(miuiVersion.substring(1), -1);
        }
        return -1;
    }

    public static String getRomName() {
        if (romName == null) {
            // Called only to run detection; the boolean result is ignored.
            isRomType("");
        }
        return romName;
    }

    /**
     * get rom version value from cache or system properties(sync)
     *
     * @param propName property name
     * @return property value, or null if it can't be read
     */
    public static String getSystemProperty(String propName) {

        String cacheProp = KVBaseConfig.getString("com.netease.cc.app.setting", propName, null);

        // A stored value, even an empty one, is returned without running getprop; it can be stale
        // until refreshSysProps removes it.
        if(cacheProp != null) {
            Logger.info(TAG, "getSystemProperty(" + propName + "):" + cacheProp + " from AppConfig.");
            return cacheProp;
        }

        String line, propValue = null;
        BufferedReader input = null;
        Process p = null;
        try {
            // Spawns a process on the calling thread and keeps only the first output line;
            // whatever that line holds is stored for later calls.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            propValue = line;

            Logger.info(TAG, "getSystemProperty(" + propName + "):" + line + ", save on AppConfig.");
            KVBaseConfig.setString("com.netease.cc.app.setting", propName, propValue);

        } catch (IOException e) {

            Logger.error(TAG, "Unable to read sysprop " + propName + e);

        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Logger.error(TAG, "Exception while closing InputStream" + e);
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return propValue;
    }

    public static String getRomVersion() {
        if (romVersion == null) {
            isRomType("");
        }
        return romVersion;
    }

    /**
     * is qiku(360) rom
     *
     * @return 360rom
     */
    public static boolean isQiku() {
        // Matches the QIKU constant or "360"; both can only come from the manufacturer fallback.
        return isRomType(QIKU_ROM) || isRomType("360");
    }

    /**
     * is emui rom
     *
     * @return eumi rom
     */
    public static boolean isEmui() {
        return isRomType(EMUI_ROM);
    }

    /**
     * is flyme rom
     *
     * @return flyme rom
     */
    public static boolean isFlyme() {
        return isRomType(FLYME_ROM);
    }

    /**
     * is miui rom
     *
     * @return miui rom
     */
    public static boolean isMiui() {
        return isRomType(MIUI_ROM);
    }

    /**
     * 是否国际版小米
     *
     * @return mod_device 是否包含 global
     */
    public static boolean isMiuiGlobal() {
        String modDevice = getSystemProperty(PROP_MOD_DEVICE);
        // Case-insensitive check for "global" in the device property; an empty or unread value
        // gives false.
        return StringUtils.isNotEmpty(modDevice) && modDevice.toLowerCase().contains("global");
    }

    /**
     * is oppo rom
     *
     * @return oppo rom
     */
    public static boolean isOppo() {
        return isRomType(OPPO_ROM);
    }

    public static boolean isSmartisan() {
        return isRomType(SMARTISAN_ROM);
    }

    public static boolean isVivo() {
        return isRomType(VIVO_ROM);
    }

    public static boolean isZuk() {
        return isRomType(ZUK_ROM);
    }

    /**
     * Removes the stored properties so the getters below run getprop again. The static romName and
     * romVersion are not reset, so once they are set in this process, name and version come from
     * them and only the version-number and global checks are read afresh. The time taken is
     * logged.
     */
    private static void refreshSysProps(){

        long t1 = System.currentTimeMillis();

        //reset

        KVBaseConfig.remove("com.netease.cc.app.setting", PROP_MIUI_VERSION_NAME);
        KVBaseConfig.remove("com.netease.cc.app.setting", PROP_EMUI_VERSION);
        KVBaseConfig.remove("com.netease.cc.app.setting", PROP_OPPO_VERSION);
        KVBaseConfig.remove("com.netease.cc.app.setting", PROP_SMARTISAN_VERSION);
        KVBaseConfig.remove("com.netease.cc.app.setting", PROP_VIVO_VERSION);
        KVBaseConfig.remove("com.netease.cc.app.setting", PROP_MOD_DEVICE);

        String version = getRomVersion();
        String name = getRomName();
        int miuiVersion = getMiuiVersion();
        boolean miuiGlobal = isMiuiGlobal();

        long t2 = System.currentTimeMillis();
        Logger.info(TAG, "loadSysPropAsync version:" + version + ", name:" + name + ", miuiVersion:" + miuiVersion + ", isMiuiGlobal:" + miuiGlobal + ", take:" + (t2 - t1) + "(ms).");
    }

    /*
     * Reload system props in background and cache them on AppConfig.
     */
    public static void loadSysPropAsync(){

        // Runs on a background thread because each property read starts a separate process.
        BackgroundExecutor.execute(RomUtil::refreshSysProps);
    }
}
