/*
 * Static helpers that pass view lookup and inset queries to RomChecker. applyFlag sets the
 * navigation-bar inset option on a dialog builder and returns the same builder so calls can be
 * chained.
 */
package app.common;

import android.app.Activity;
import android.view.View;

import com.netease.cc.common.ui.DialogHelper;

import rom.RomChecker;

public class ActivityViewUtils {

    public static View findViewForActivity(Activity act, View rootView) {
        return RomChecker.findView(act,rootView);
    }

    public static int getActivityInset(Activity act) {
        return RomChecker.getInset(act);
    }

    public static DialogHelper.Builder applyFlag(DialogHelper.Builder builder, boolean excute) {
        builder.setNavigationBarInset(excute);
        return builder;
    }

}
