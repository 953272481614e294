/*
 * Builds bottom-anchored portrait dialogs through DialogHelper.Builder, supplies the default
 * height DialogHelper gives portrait dialogs, and writes system UI visibility flags straight into
 * a dialog's window attributes.
 */
package com.netease.cc.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.netease.cc.businessutil.R;

import app.ui.common.AppContext2;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.utils.DeviceInfo;
import app.component.ServiceRegistry;
import ui.immersion.ImmersionHelper;
import app.util6.ResHelper;
import app.common.ScreenSizeUtils;

public class CommonDialogs {

    /**
     * When a GlobalService is registered, its getWindowWidth value is returned as is; otherwise
     * the result is the screen's larger side minus the video top margin and the aspect-ratio
     * width, e.g. 2340 - 120 - 1215 = 1005.
     */
    public static int getAvailableHeight(Activity activity) {
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (service != null)
            return service.getWindowWidth();
        return ResHelper.getScreenLargerSide() - ChannelDataController.getInstance().getVideoMarginTop() - ScreenSizeUtils.getWidthByAspectRatio(AppContext2.getApplication());
    }


    public static Dialog createBottomDialog(Activity activity) {
        // Orientation, size, style and gravity are all given here, so none of DialogHelper's
        // defaults are used and the activity's orientation is never read.
        Dialog dialog = new DialogHelper.Builder()
                .setActivity(activity)
                .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setGravity(Gravity.BOTTOM)
                .setStyle(R.style.ActPortraitBgDimDialog2)
                .setCustomDialog()
                .setCancelOnTouchOutside(true)
                .create();
        ImmersionHelper.setDialogLightStatusBar(dialog, false);
        int systemUiVisibility;
        // A device with a status bar leaves the window's visibility unchanged, with -1 as the
        // no-change marker as in Builder.create; otherwise SYSTEM_UI_FLAG_FULLSCREEN hides the
        // status bar.
        boolean shouldShow = DeviceInfo.hasStatusBar(activity);
        if (shouldShow) {
            systemUiVisibility = -1;
        } else {
            systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (systemUiVisibility != -1)
            setSystemUiVisibility(dialog, systemUiVisibility);
        return dialog;
    }

    /**
     * Does nothing for a null dialog or window; the attributes are passed back through
     * setAttributes so the window applies the new flags.
     */
    public static void setSystemUiVisibility(Dialog dialog, int systemUiVisibility) {
        if (dialog == null || dialog.getWindow() == null)
            return;
        final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.systemUiVisibility = systemUiVisibility;
        dialog.getWindow().setAttributes(attributes);
    }
}
