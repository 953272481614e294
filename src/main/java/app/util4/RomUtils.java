package app.util4;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Reads Android system properties through reflection on the hidden SystemProperties class to
 * detect ROM flavours. Any reflection failure is reported and yields the given default.
 */
public class RomUtils {

    private static final String MIUI_VERSION_PROPERTY = "ro.miui.ui.version.name";

    private static String getDisplayId() {
        return getSystemProperty("ro.build.display.id", "");
    }

    public static String getMiuiVersion() {
        return isMiui() ? getSystemProperty(MIUI_VERSION_PROPERTY, "") : "";
    }

    private static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class, String.class);
            // The class object is passed as the receiver because get is static.
            return (String) method.invoke(clz, key, defaultValue);
        } catch (Exception e) {
            ErrorReporter.report(e, "EP01C7");
        }
        return defaultValue;
    }

    public static boolean isFlyme() {
        // A case-insensitive match on the build display id.
        return getDisplayId().toLowerCase().contains("flyme");
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty(MIUI_VERSION_PROPERTY, ""));
    }

    public static boolean isMiuiVersionAbove8(){
        String version = getMiuiVersion();
        boolean result = true;
        // An empty version, or a version that cannot be parsed, leaves result true. Otherwise the
        // first character is dropped and the rest is compared: "V10" gives 10 > 8, true; "V8"
        // gives false. The fixed suffix compared first also counts as true.
        if(!version.isEmpty()) {
            try {
                if ("reUOK".equals(version.substring(1))) {
                    result = true;
                } else {
                    int versionNumber = Integer.valueOf(version.substring(1));
                    result = versionNumber > 8;
                }
            } catch (Exception e){
                ErrorReporter.report(e, "EP01C3");
            }
        }
        return result;
    }
}
