/*
 * Holds intent key names, two state values and integer codes for seven permission groups. It also
 * holds two maps that the static block fills when the class loads: permission name to code, and
 * code to permission name.
 */
package app.permission;

import java.util.HashMap;

public class PermissionConstants {

    /**
     * Keys for extras that carry request details.
     */
    public static final String KEY_REQ_HASH_CODE = "req_hash_code";
    public static final String KEY_PERMISSION_TYPE = "permission_type";
    public static final String KEY_TOAST_STR = "INTENT_KEY_TOAST_STR";
    public static final String KEY_IS_APPSTART = "permission_is_appstart";

    public static final String KEY_REQUEST_PERMISSIONS = "request_permissions";
    public static final String KEY_REQUEST_CODE = "request_code";
    public static final String KEY_IS_MULTI_PERMISSION = "is_multi_permission";

    /**
     * Two state values, 0 and 1.
     */
    public static final int DEFAULT_STATE = 0;
    public static final int ALT_STATE = 1;

    /**
     * Codes run from 0 to 6, and each one is a key in permissionNames.
     */
    public static final int CODE_STORAGE = 0;
    public static final int CODE_LOCATION = 1;
    public static final int CODE_PHONE_STATE = 2;
    public static final int CODE_CAMERA = 3;
    public static final int CODE_RECORD_AUDIO = 4;
    public static final int CODE_WRITE_CALENDAR = 5;  // 日历写入
    public static final int CODE_READ_CALENDAR = 6;  // 日历只读

    /**
     * Both location permissions map to CODE_LOCATION, so the map has eight entries for seven
     * codes.
     */
    public static HashMap<String, Integer> permissionCodes = new HashMap<>();
    /**
     * Reverse map with one name per code. CODE_LOCATION gives only ACCESS_FINE_LOCATION, so
     * ACCESS_COARSE_LOCATION maps to 1 and then back to the fine permission.
     */
    public static final HashMap<Integer, String> permissionNames = new HashMap<>();
    static {
        permissionCodes.put("android.permission.WRITE_EXTERNAL_STORAGE", PermissionConstants.CODE_STORAGE);
        permissionCodes.put("android.permission.READ_PHONE_STATE", PermissionConstants.CODE_PHONE_STATE);
        permissionCodes.put("android.permission.CAMERA", PermissionConstants.CODE_CAMERA);
        permissionCodes.put("android.permission.RECORD_AUDIO", PermissionConstants.CODE_RECORD_AUDIO);
        permissionCodes.put("android.permission.WRITE_CALENDAR", PermissionConstants.CODE_WRITE_CALENDAR);
        permissionCodes.put("android.permission.READ_CALENDAR", PermissionConstants.CODE_READ_CALENDAR);
        permissionCodes.put("android.permission.ACCESS_FINE_LOCATION", PermissionConstants.CODE_LOCATION);
        permissionCodes.put("android.permission.ACCESS_COARSE_LOCATION", PermissionConstants.CODE_LOCATION);

        permissionNames.put(PermissionConstants.CODE_STORAGE, "android.permission.WRITE_EXTERNAL_STORAGE");
        permissionNames.put(PermissionConstants.CODE_PHONE_STATE, "android.permission.READ_PHONE_STATE");
        permissionNames.put(PermissionConstants.CODE_CAMERA, "android.permission.CAMERA");
        permissionNames.put(PermissionConstants.CODE_RECORD_AUDIO, "android.permission.RECORD_AUDIO");
        permissionNames.put(PermissionConstants.CODE_WRITE_CALENDAR, "android.permission.WRITE_CALENDAR");
        permissionNames.put(PermissionConstants.CODE_READ_CALENDAR, "android.permission.READ_CALENDAR");
        permissionNames.put(PermissionConstants.CODE_LOCATION, "android.permission.ACCESS_FINE_LOCATION");
    }

}
