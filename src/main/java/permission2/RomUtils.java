/*
 * Groups manufacturers into two fixed sets and answers, from Build values, whether the device is
 * in one of them and runs an SDK below 23.
 */
package permission2;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class RomUtils {
    private static Set<String> permissionBrandSet;
    private static String[] permissionBrands = new String[]{"XIAOMI", "meizu"};
    static {
        permissionBrandSet = new HashSet<String>(Arrays.asList(permissionBrands));
    }

    private static Set<String> overlayBrandSet;
    private static String[] overlayBrands = new String[]{"XIAOMI", "meizu", "OPPO"};
    static {
        overlayBrandSet = new HashSet<String>(Arrays.asList(overlayBrands));
    }

    public static Set<String> getPermissionBrandSet() {
        return permissionBrandSet;
    }

    public static Set<String> getOverlayBrandSet() {
        return overlayBrandSet;
    }

    public static boolean isBelowMarshmallow() {
        return Build.VERSION.SDK_INT < 23;
    }

    public static boolean isPermissionBrand() {
        // HashSet lookups are case-sensitive, so a manufacturer that differs from the listed
        // spelling only in case is not found, while isOppo ignores case.
        return permissionBrandSet.contains(PermissionSettings.getManufacturer());
    }

    public static boolean isOppo() {
        return PermissionSettings.getManufacturer().equalsIgnoreCase(PermissionSettings.BRAND_OPPO);
    }

    public static boolean isOverlayBrand() {
        return overlayBrandSet.contains(PermissionSettings.getManufacturer());
    }

    public static boolean isSpecialPermissionNeeded(boolean isOverlay) {
        // All three conditions must hold: a listed overlay brand with isOverlay true at SDK 22
        // gives true, and the same at SDK 23 gives false.
        return isOverlayBrand() && isOverlay && isBelowMarshmallow();
    }
}
