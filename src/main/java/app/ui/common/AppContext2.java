/*
 * Static access point that forwards every call to one ContextProvider held in a shared static
 * field. The field is not null-checked, so setProvider must run before any other method, or those
 * calls throw NullPointerException. getContext reuses getApplication. getTopActivityName is the
 * only method with logic of its own: it builds a name from the provider's top activity.
 */
package app.ui.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.tencent.tinker.entry.ApplicationLike;

/**
 * 用于获取Application上下文等概述
 */
public class AppContext2 {

    /**
     * Null until setProvider is called, and it is shared by every caller in the process; a later
     * setProvider replaces it for all of them.
     */
    private static ContextProvider provider;

    public static void setProvider(ContextProvider contextProvider) {
        provider = contextProvider;
    }

    public static void setFragmentActivity(FragmentActivity mActivity) {
        provider.setFragmentActivity(mActivity);
    }

    public static void setActivity(Activity mActivity) {
        provider.setActivity(mActivity);
    }

    public static ApplicationLike getApplicationLike() {
        return provider.getApplicationLike();
    }

    public static Application getApplication() {
        return provider.getApplication();
    }

    public static String getProcessName() {
        return provider.getProcessName();
    }

    /**
     * Returns the Application as the Context, so it is null whenever the provider's getApplication
     * returns null.
     */
    public static Context getContext() {
        return getApplication();
    }

    public static Handler getHandler2() {
        return provider.getHandler();
    }

    public static FragmentActivity getTopFragmentActivity() {
        return provider.getTopFragmentActivity();
    }

    public static Activity getTopActivity() {
        return provider.getTopActivity();
    }

    /**
     * Returns the top activity's fully qualified class name, or an empty string when there is no
     * top activity or it has no component name.
     */
    public static String getTopActivityName() {
        Activity topAct = getTopActivity();
        if (topAct != null && topAct.getComponentName() != null) {
            return topAct.getComponentName().getClassName();
        }
        return "";
    }

    public static boolean isAppInForeground(Context context) {
        return provider.isAppInForeground(context);
    }

    public interface ContextProvider {
        Application getApplication();

        ApplicationLike getApplicationLike();

        String getProcessName();

        Handler getHandler();

        FragmentActivity getTopFragmentActivity();

        Activity getTopActivity();

        boolean isAppInForeground(Context context);

        void setFragmentActivity(FragmentActivity activity);

        void setActivity(Activity activity);
    }
}
