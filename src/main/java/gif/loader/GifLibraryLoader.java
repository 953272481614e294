/*
 * Loads the GIF native library, first with System.loadLibrary and, on UnsatisfiedLinkError, with
 * ReLinker, which needs a Context. Calling initialize first supplies that Context; otherwise it is
 * fetched lazily by reflection.
 */
package gif.loader;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class GifLibraryLoader {
	private static final String LIBRARY_NAME = "pl_droidsonroids_gif";
	@SuppressLint("StaticFieldLeak")
	private static Context appContext;

	private GifLibraryLoader() {
		// no-op
	}

	/**
	 * Reflection on ActivityThread.currentApplication runs only while appContext is null; any
	 * reflective failure becomes an IllegalStateException, and a null result is returned as null
	 * and retried on the next call.
	 */
	private static Context resolveContext() {
		if (appContext == null) {
			try {
				final Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
				final Method method = activityThreadClass.getDeclaredMethod("currentApplication");
				appContext = (Context) method.invoke(null);
			} catch (Exception e) {
				throw new IllegalStateException(
						"LibraryLoader not initialized. Call LibraryLoader.initialize() before using library classes.",
						e);
			}
		}
		return appContext;
	}

	public static void initialize(@NonNull Context context) {
		appContext = context.getApplicationContext();
	}

	public static void loadNativeLibrary() {
		try {
			System.loadLibrary(LIBRARY_NAME);
		} catch (UnsatisfiedLinkError e) {
			com.getkeepsafe.relinker.ReLinker.loadLibrary(resolveContext(), LIBRARY_NAME);
		}
	}
}
