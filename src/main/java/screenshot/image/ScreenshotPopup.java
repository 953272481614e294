/*
 * Shows a small floating thumbnail over an activity whenever that activity's ScreenshotDetector
 * reports a screenshot. Tapping the thumbnail opens WebViewActivity with the configured screenshot
 * URL and the file path. One shared instance keeps a detector for each watched activity, keyed by
 * hashCode, along with a single popup view, window manager and bitmap that all activities share.
 * Detector callbacks, thumbnail loading and auto-hide tasks all run on one main-looper handler.
 * startWatching and stopWatching are paired per activity to unregister the observers and release
 * the popup.
 */
package screenshot.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.util.UiUtil;

import app.image.BitmapUtils;
import app.util4.ErrorReporter;
import app.util4.RomUtils;
import epay.config.R;
import epay2.EpayConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenshotPopup {
    private static ScreenshotPopup instance;
    private Handler handler;
    private Bitmap bitmap;
    private String screenshotPath;
    private View view;
    /**
     * Keyed by Activity.hashCode; stopWatching looks up the detector with the same key.
     */
    private Map<Integer, ScreenshotDetector> detectors = new HashMap<>();
    private WindowManager windowManager;

    private ScreenshotPopup() {}

    public static ScreenshotPopup getInstance() {
        if (instance == null) {
            synchronized (ScreenshotPopup.class) {
                if (instance == null) {
                    instance = new ScreenshotPopup();
                }
            }
        }
        return instance;
    }

    public void startWatching(Activity activity) {
        final ScreenshotDetector detector = ScreenshotDetector.create(activity);
        if (handler == null) {
            // Created once and shared by every watched activity, so its callbacks run on the main
            // thread.
            handler = new Handler(Looper.getMainLooper());
        }
        detector.start(handler);
        detector.setListener(new ScreenshotDetector.ScreenshotListener() {
            @Override
            public void onScreenshot(String screenFilePath) {
                if (TextUtils.isEmpty(screenFilePath)) {
                    return;
                }
                onScreenshotDetected(activity, screenFilePath);
            }
        });
        detectors.put(activity.hashCode(), detector);
    }

    public void stopWatching(Activity activity) {
        ScreenshotDetector detector = detectors.get(activity.hashCode());
        if (detector != null) {
            detector.stop();
            // The popup is removed even if it was shown for another activity, because the view is
            // shared.
            if (windowManager != null && view != null) {
                windowManager.removeViewImmediate(view);
            }
            view = null;
            windowManager = null;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            detectors.remove(activity.hashCode());
            if (handler != null) {
                // Clears every pending thumbnail load and auto-hide task on the shared handler,
                // including those queued for other watched activities.
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * 根据指定图片，显示5s自动隐藏的提示
     */
    private void showPopupView(final Activity activity, Bitmap bitmap, String screenshotPath) {
        if (windowManager == null) {
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        }
        // An existing popup is reused, and only its thumbnail and path are replaced below.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.screenshot_popup, null);
            // 添加点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", EpayConfig.screenshotUrl);
                    intent.putExtra("epay_screenshot_temp_shut", true);
                    intent.putExtra("epay_screenshot_file_path", ScreenshotPopup.this.screenshotPath);
                    activity.startActivity(intent);
                    // Removing the view here leaves the pending auto-hide task to find view null
                    // and return.
                    windowManager.removeViewImmediate(view);
                    view = null;
                }
            });
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            Window window = null;
            if (RomUtils.isMiui()) {
                // Both branches use a panel type, which is tied to the token of an existing
                // window. On MIUI the token comes from the last DialogFragment found in the
                // activity's fragment list, and it stays unset if none is found.
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
                if (activity instanceof FragmentActivity) {
                    FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                    List<Fragment> fragments = fragmentManager.getFragments();
                    if (fragments != null) {
                        for (Fragment fragment : fragments) {
                            if (fragment instanceof DialogFragment) {
                                window = ((DialogFragment) fragment).getDialog().getWindow();
                            }
                        }
                    }
                }
            } else {
                // Elsewhere a panel window is used, attached to the activity's own window.
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
                window = activity.getWindow();
            }
            if (window != null && window.getDecorView() != null) {
                layoutParams.token = window.getDecorView().getWindowToken();
            }
            layoutParams.width = activity.getResources().getDimensionPixelOffset(R.dimen.screenshot_popup_width);
            layoutParams.height = activity.getResources().getDimensionPixelOffset(R.dimen.screenshot_popup_height);
            // Not focusable and not touch modal, so the activity keeps key input and touches
            // outside the popup go to the windows behind it.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            // With right gravity, x is measured inward from the right edge.
            layoutParams.x = activity.getResources().getDimensionPixelSize(R.dimen.screenshot_popup_offset_x);
            try {
                windowManager.addView(view, layoutParams);
            } catch (WindowManager.BadTokenException e) {
                ErrorReporter.report(e, "EP0173");
                view = null;
                return;
            }
        }
        // 修改图片
        ((ImageView) view.findViewById(R.id.screenshot_thumbnail)).setImageBitmap(bitmap);
        this.screenshotPath = screenshotPath;

        // The old bitmap is recycled only after the ImageView has switched to the new one, so the
        // view never draws a recycled bitmap.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        this.bitmap = bitmap;
        // 如果有缩略图获取任务就停下；如果有未销毁的提示消失任务就停下
        handler.removeCallbacksAndMessages(null);
        // 5s后自动隐藏
        handler.postDelayed(new Runnable() {
            // Example: a screenshot at 0 s shows the popup, and one at 3 s replaces its image and
            // restarts the timer, so the popup hides at 8 s.
            @Override public void run() {
                // The view is already gone after a tap on the popup.
                if (view == null) {
                    return;
                }
                windowManager.removeViewImmediate(view);
                view = null;
            }
        }, 5000);
    }

    /**
     * 延时200ms后加载截屏图片的缩略图并展示
     */
    private void onScreenshotDetected(final Activity activity, final String screenshotPath) {
        // Posted to the main-looper handler, so the decode and the popup update run on the UI
        // thread, where the window calls are made.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: 120 dp on a screen with density 3.0 is 360 px, requested for both width
                // and height.
                int minDimension = UiUtil.dpToPx(activity, 120);
                Bitmap thumbnail = BitmapUtils.decodeFileScaled(screenshotPath, minDimension, minDimension);
                showPopupView(activity, thumbnail, screenshotPath);
            }
        }, 200);
    }
}
