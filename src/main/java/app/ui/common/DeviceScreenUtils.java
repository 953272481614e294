/*
 * On devices DeviceInfo reports as OnePlus, returns the smaller of screen height and width;
 * elsewhere returns the screen height unchanged.
 */
package app.ui.common;

import android.content.Context;

import com.netease.cc.utils.DeviceInfo;

public class DeviceScreenUtils extends DeviceInfo {
    public static int getSmallerDimension(Context context) {
        if(DeviceInfo.isOnePlusDevice()) {
            int height = getScreenHeight(context);
            int width = getScreenWidth(context);
            return height > width ? width : height;

        }
        return getScreenHeight(context);
    }
}
