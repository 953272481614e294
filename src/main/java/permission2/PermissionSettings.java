/*
 * Picks the settings-screen Intent for the device by matching Build.MANUFACTURER, ignoring case,
 * against a few brand names, each mapped to its own PermissionIntent, with a default for every
 * other manufacturer. It also offers brand checks built on the same string.
 */
package permission2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import permissionintent.DefaultPermissionIntent;
import permissionintent.HuaweiPermissionIntent;
import permissionintent.MeizuPermissionIntent;
import permissionintent.OppoPermissionIntent;
import permissionintent.PermissionIntent;
import permissionintent.VivoPermissionIntent;
import permissionintent.XiaomiPermissionIntent;

/**
 * Tools to open the Permissions Settings provided by the ROM
 */
public class PermissionSettings {
    public static final String BRAND_HUAWEI = "HUAWEI";
    public static final String BRAND_XIAOMI = "XIAOMI";
    public static final String BRAND_OPPO = "OPPO";
    public static final String BRAND_VIVO = "vivo";
    public static final String BRAND_MEIZU = "meizu";

    /**
     * Read once when the class loads; every brand check below compares against this value.
     */
    public static final String MANUFACTURER = Build.MANUFACTURER;
    
    /**
     * Get the special permission Intent
     * @return intent
     */
    public static Intent getPermissionIntent(Activity context){
        // The default is built first, so a manufacturer that matches no brand keeps it.
        PermissionIntent pi = new DefaultPermissionIntent(context);
        try {
            String manufacturer = MANUFACTURER;
            if(BRAND_HUAWEI.equalsIgnoreCase(manufacturer)){
                pi = new HuaweiPermissionIntent(context);
            }else if(BRAND_OPPO.equalsIgnoreCase(manufacturer)){
                pi = new OppoPermissionIntent(context);
            }else if(BRAND_VIVO.equalsIgnoreCase(manufacturer)){
                pi = new VivoPermissionIntent(context);
            }else if(BRAND_XIAOMI.equalsIgnoreCase(manufacturer)){
                pi = new XiaomiPermissionIntent(context);
            }else if(BRAND_MEIZU.equalsIgnoreCase(manufacturer)){
                pi = new MeizuPermissionIntent(context);
            }
            // A brand-specific constructor or getIntent may throw here; the catch logs the
            // manufacturer and the message.
            return pi.getIntent();
        } catch (Exception e) {
            Log.e("Permissions4M", "手机品牌为：" + MANUFACTURER + "异常抛出，：" + e.getMessage());
        }
        // Reached only after an exception; it builds a new default rather than reusing pi, which
        // may be the brand instance that failed.
        return new DefaultPermissionIntent(context).getIntent();
    }


    /**
     * Get manufacturer
     */
    public static String getManufacturer(){
        return MANUFACTURER;
    }

    /**
     * Get default system Permissions Settings intent
     */
    public static Intent getDefaultIntent(Activity context){
        return new DefaultPermissionIntent(context).getIntent();
    }

    /**
     * These checks ignore case, unlike the set lookups in RomUtils.
     */
    public static boolean isMeizu() {
        return getManufacturer().equalsIgnoreCase(BRAND_MEIZU);
    }


    public static boolean isOppo() {
        return getManufacturer().equalsIgnoreCase(BRAND_OPPO);
    }


    public static boolean isXiaomi() {
        return getManufacturer().equalsIgnoreCase(BRAND_XIAOMI);
    }


}
