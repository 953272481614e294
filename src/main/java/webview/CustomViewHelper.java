/*
 * Shows a web page's fullscreen custom view over the whole window and later takes it down.
 * showCustomView saves the window size and system UI flags, places the view in a black container
 * on the decor view and turns on immersive fullscreen; hideCustomView undoes those steps and
 * notifies the callback. Both use the stored view to tell whether one is showing, and both cast
 * the decor view to FrameLayout.
 */
package webview;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.netease.cc.businessutil.R;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

import app.util6.ResHelper;

public class CustomViewHelper {
    /**
     * Created on first show and reused; hiding detaches it from the decor view but keeps the
     * object.
     */
    public FrameLayout fullscreenContainer;
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private Window window;
    /**
     * Window size saved by expandWindow; zero until then, which restoreWindow reads as nothing to
     * restore.
     */
    private int savedHeight;
    private int savedWidth;
    public int savedSystemUiVisibility;

    public CustomViewHelper(Window window) {
        this.window = window;
    }

    public Bitmap getDefaultPoster() {
        Bitmap bitmap = ResHelper.getBitmap2(R.drawable.bg_default_cover_with_corner_4);
        return bitmap;
    }

    public void hideCustomView() {
        // A call with no view showing, or with no window, returns without side effects.
        if (customView == null || customViewCallback == null) {
            return;
        }
        if (window == null) {
            return;
        }
        restoreWindow();

        if (fullscreenContainer != null) {
            FrameLayout decor = (FrameLayout) window.getDecorView();
            fullscreenContainer.removeAllViews();
            decor.removeView(fullscreenContainer);
        }
        customView.setVisibility(View.GONE);
        customView = null;
        customViewCallback.onCustomViewHidden();
        // Skipped when the saved flags are zero; otherwise the flags are written back and the
        // field reset to zero.
        if (savedSystemUiVisibility != 0) {
            window.getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
            savedSystemUiVisibility = 0;
        }
    }

    /**
     * Only acts when a view is already showing, by telling the new callback to hide at once; it
     * does not display the given view.
     */
    public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
        }
    }

    public void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // A second show while one is active is refused: the newcomer's callback is told to hide
        // and the current view stays.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        if (window == null) {
            return;
        }
        if (fullscreenContainer == null) {
            fullscreenContainer = new FrameLayout(window.getContext());
            fullscreenContainer.setBackgroundColor(ResHelper.getColor2(R.color.black));
        }

        expandWindow();
        FrameLayout decor = (FrameLayout) window.getDecorView();
        customView = view;
        customView.setVisibility(View.VISIBLE);
        customViewCallback = callback;

        fullscreenContainer.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.addView(fullscreenContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Read after attaching but before the new flags are set, so it holds the flags in effect
        // before fullscreen.
        savedSystemUiVisibility = decor.getSystemUiVisibility();
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        decor.setSystemUiVisibility(flag);
    }

    public void expandWindow() {
        WindowManager.LayoutParams windowParams = window.getAttributes();
        if (windowParams != null) {
            savedWidth = windowParams.width;
            savedHeight = windowParams.height;
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowParams);
        }
    }

    public void restoreWindow() {
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Both saved values must be nonzero; MATCH_PARENT and WRAP_CONTENT are negative constants,
        // so a saved size of either still restores.
        if (windowParams != null && savedWidth != 0 && savedHeight != 0) {
            windowParams.width = savedWidth;
            windowParams.height = savedHeight;
            window.setAttributes(windowParams);
        }
    }
}
