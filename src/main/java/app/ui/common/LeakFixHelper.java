/*
 * Uses reflection to clear private fields in which system objects hold views or a context, and
 * fixLeaks runs both repairs in turn. The input-method repair nulls a field only when the view in
 * it has exactly the given context. The Huawei repair runs only when the manufacturer string is
 * exactly "HUAWEI". Both repairs catch any Throwable, so a missing class or field just ends that
 * repair with a log line.
 */
package app.ui.common;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.netease.cc.common.log.Logger;

import java.lang.reflect.Field;

/**
 * 内存泄漏修复助手类
 * */
public class LeakFixHelper {
    private static final String LOG_TAG = "LeakFixHelper";

    /**
     * 修复InputMethodManager内存泄漏
     * @param context 防止泄漏的Context
     */
    public static void fixInputMethodManagerLeak(Context context) {
        if (context == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        try {
            String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
            // getDeclaredField throws when a name is absent, which leaves the loop, so the names
            // after it in the array are not tried.
            for (String param : arr) {
                Field f = imm.getClass().getDeclaredField(param);
                if (f != null) {
                    if (!f.isAccessible()) {
                        f.setAccessible(true);
                    }

                    Object view = f.get(imm);
                    if (view != null && view instanceof View) {
                        // Identity comparison: a view whose context wraps the target, but is a
                        // different object, is left alone.
                        if (((View) view).getContext() == context) {
                            f.set(imm, null);
                            Log.d(LOG_TAG, "fixInputMethodManagerLeak set null v_get=" + view + " field: " + f + " dest_context=" + context);
                        } else {
                            Log.d(LOG_TAG, "fixInputMethodManagerLeak break, context is not suitable, get_context=" + ((View) view).getContext() + " field: " + f + " dest_context=" + context);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            Logger.error(LOG_TAG,t.toString());
        }
    }

    public static void fixHuaweiMemoryLeak() {
        if (!"HUAWEI".equals(Build.MANUFACTURER)) {
            return;
        }
        try {
            Class gestureboostmanagerclz = Class.forName("android.gestureboost.GestureBoostManager");
            Field sgbmanager = gestureboostmanagerclz.getDeclaredField("sGestureBoostManager");
            sgbmanager.setAccessible(true);
            // The field is static, so the object passed to get is ignored.
            Object gbm = sgbmanager.get(gestureboostmanagerclz);
            Field ctxfield = gestureboostmanagerclz.getDeclaredField("mContext");
            ctxfield.setAccessible(true);
            Object ctx = ctxfield.get(gbm);
            // The field is cleared only when it holds a context; otherwise nothing is logged.
            if (ctx != null) {
                ctxfield.set(gbm, null);
                Log.i(LOG_TAG, "fixHuaWeiMemoryLeak done");
            }
        } catch (Throwable e) {
            Log.d(LOG_TAG, "fixHuaWeiMemoryLeak exception");
        }
    }

    public static void fixLeaks(Context context) {
        fixInputMethodManagerLeak(context);
        fixHuaweiMemoryLeak();
    }

}
