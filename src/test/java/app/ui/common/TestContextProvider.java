/*
 * Supplies AppContext2 with the Robolectric Application and a main-looper Handler, and starts MMKV
 * on that application. install must run before code that reads AppContext2 or the key-value store.
 * The getters for the application-like object and the top activities return null.
 */
package app.ui.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.tencent.mmkv.MMKV;
import com.tencent.tinker.entry.ApplicationLike;

import org.robolectric.RuntimeEnvironment;

/**
 * Points AppContext2 (and the key-value store) at the Robolectric application, as the app's start
 * does, for tests that run before the start chain compiles.
 */
public final class TestContextProvider implements AppContext2.ContextProvider {

    private final Application app = RuntimeEnvironment.getApplication();

    public static void install() {
        TestContextProvider provider = new TestContextProvider();
        // MMKV is set up before the provider is installed, so a key-value read made through
        // AppContext2 finds the store ready.
        MMKV.initialize(provider.app);
        AppContext2.setProvider(provider);
    }

    @Override public Application getApplication() { return app; }
    @Override public ApplicationLike getApplicationLike() { return null; }
    @Override public String getProcessName() { return app.getPackageName(); }
    /**
     * A new Handler is made on each call; all of them post to the main looper, which Robolectric
     * runs on the test thread.
     */
    @Override public Handler getHandler() { return new Handler(Looper.getMainLooper()); }
    @Override public FragmentActivity getTopFragmentActivity() { return null; }
    @Override public Activity getTopActivity() { return null; }
    /**
     * Reports the app as in the foreground for every context.
     */
    @Override public boolean isAppInForeground(Context context) { return true; }
    @Override public void setFragmentActivity(FragmentActivity activity) { }
    @Override public void setActivity(Activity activity) { }
}
