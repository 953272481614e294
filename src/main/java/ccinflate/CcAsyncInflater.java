package ccinflate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

/**
 * Inflates a layout after the current main-thread work, so the caller returns first, and hands the
 * view to the listener on the main thread. The view is not attached to parent. cancel() drops every
 * inflate that has not run yet.
 */
public class CcAsyncInflater {

    public interface OnInflateFinishedListener {
        void onInflateFinished(View view, @LayoutRes int resId, @Nullable ViewGroup parent);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * An activity may create this in a field initializer: its inflater is looked up only when a
     * layout is inflated, once the activity has been created.
     */
    public CcAsyncInflater(Context context) {
        this.context = context;
    }

    public void inflate(@LayoutRes int resId, @Nullable ViewGroup parent, OnInflateFinishedListener listener) {
        handler.post(() -> listener.onInflateFinished(LayoutInflater.from(context).inflate(resId, parent, false), resId, parent));
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
