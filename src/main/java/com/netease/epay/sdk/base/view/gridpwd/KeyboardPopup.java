/*
 * Shows a custom number keyboard in a PopupWindow at the bottom of the host's root view, in place
 * of the system keyboard, and scrolls that root view up when the keyboard would cover the host.
 * For an EditText host the popup is built at once and focus or clicks open it; a GridPasswordView
 * host has it built later through setup(). show needs the rootView captured in onAttach, so an
 * early request only sets pendingShow and onAttach replays it 400 ms later. Each dismissal undoes
 * the scroll 100 ms later, and a new show or a detach cancels that pending undo.
 */
package com.netease.epay.sdk.base.view.gridpwd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import app.util4.MainThreadCallbacks;

import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.util.Logger;
import com.netease.epay.sdk.base.util.UiUtil;

public class KeyboardPopup {
    private View hostView;
    /**
     * Upward scroll of rootView in pixels; a value up to topMargin means no scroll and is
     * recomputed on the next show.
     */
    private int scrollDistance = 0;
    private Context context;
    private PopupWindow popupWindow;
    private View rootView;
    /**
     * Pixel sizes set by measureScreen; usableHeight is the screen height less any navigation bar,
     * and -1 means not yet measured.
     */
    public int screenWidth = -1;
    public int screenHeight = -1;
    public int usableHeight = -1;
    /**
     * Extra clearance in pixels, 40dp, kept between the host's bottom and the keyboard's top.
     */
    private int topMargin = 0;
    /**
     * Set when a show is requested before the host is attached; cleared once the popup is actually
     * shown.
     */
    private boolean pendingShow = false;
    private boolean showPlaceholderKey = false;
    private boolean outsideTouchable = true;
    /**
     * Layout id from the last createPopup call, reused by setup().
     */
    private int layoutRes = 0;

    /**
     * Posted through the host's handler rather than called directly, so onDetach and reset can
     * remove it again.
     */
    private Runnable showTask = new Runnable() {
        @Override
        public void run() {
            KeyboardPopup.this.show();
        }
    };


    public KeyboardPopup(EditText hostView, boolean placeholderKey) {
        this(hostView, placeholderKey, 0);
    }

    /**
     * customLayoutRes > 0 时使用自定义的键盘布局，否则使用默认键盘布局
     *
     * @param hostView   主要用于绑定输入事件
     * @param customLayoutRes
     */
    public KeyboardPopup(EditText hostView, boolean placeholderKey, int customLayoutRes) {
        this.hostView = hostView;
        showPlaceholderKey = placeholderKey;
        this.context = hostView.getContext();
        createPopup(customLayoutRes);
        // Focus gained while the host has no handler is remembered in pendingShow for onAttach.
        hostView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (view != null && view.getHandler() != null) {
                        view.getHandler().post(showTask);
                    } else {
                        pendingShow = true;
                    }
                }
            }
        });
        // A click opens the keyboard only when the host already has focus; the tap that gives
        // focus is handled by the focus listener.
        hostView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.hasFocus()) {
                    show();
                }
            }
        });
    }

    /**
     * Builds no popup here; GridPasswordView calls setup() later, and the popup starts
     * outside-touchable unless the view is alwaysOn.
     */
    public KeyboardPopup(GridPasswordView hostView) {
        this.hostView = hostView;
        this.context = hostView.getContext();
        outsideTouchable = !hostView.getAlwaysOn();
    }

    /**
     * On API 17 and later, compares the real screen height less the status bar with the window
     * height (the content view height, or the visible frame height when that is unknown or
     * rootView is set) to decide whether a navigation bar takes space. For example real 2340,
     * status bar 80, content 2180: 2260 exceeds 2180, so usableHeight becomes 2340 minus the
     * navigation bar height.
     */
    private void measureScreen(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Rect frame = new Rect();
            int windowHeight = 0;
            if (rootView != null) {
                rootView.getWindowVisibleDisplayFrame(frame);  // 获取屏幕可显示区域的矩形
            } else {
                Activity activity = JsonUtils.getActivity(hostView);
                if (activity != null) {
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    View view = activity.findViewById(android.R.id.content);
                    if (view != null) {
                        windowHeight = view.getHeight();
                    }
                }
            }
            int frameHeight = frame.height();
            if (windowHeight <= 0) {
                windowHeight =  frameHeight;
            }
            Logger.e("windowHeight:"+windowHeight);
            Point outPoint = new Point();
            display.getRealSize(outPoint);
            int realHeight = outPoint.y;
            if (realHeight - UiUtil.getStatusBarHeight(context) <= windowHeight) {
                usableHeight = realHeight;
                Logger.e("no NavBar");

            } else {
                usableHeight = realHeight - UiUtil.getNavigationBarHeight(context); // 高度减掉虚拟按键之后的高度
                Logger.e("show NavBar");
            }
        } else {
            usableHeight = outMetrics.heightPixels;
        }
    }

    // 隐藏PopupWindow软键盘
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    // 当键盘输入的View挂载上窗口
    public void onAttach() {
        // The rootView set here is what show waits for; a pending show runs 400 ms later.
        rootView = hostView.getRootView();
        if (pendingShow && hostView.getHandler() != null) {
            hostView.getHandler().postDelayed(showTask, 400);
        }
    }

    // 当键盘输入的View从窗口分离
    public void onDetach() {
        if (hostView.getHandler() != null) {
            hostView.getHandler().removeCallbacks(showTask);
        }
        // Also drops the delayed scroll-back posted by onDismiss.
        MainThreadCallbacks.cancelCallbacks(this);
        dismiss();
    }

    /**
     * Discards a queued show and the current popup, then builds a fresh popup with the same
     * layout; the dismiss can still post the scroll-back.
     */
    public void reset() {
        if (hostView != null && hostView.getHandler() != null) {
            hostView.getHandler().removeCallbacks(showTask);
        }
        dismiss();
        setup();
    }

    public void setOutsideTouchable(boolean alwaysOn) {
        outsideTouchable = !alwaysOn;
        if (popupWindow != null) {
            popupWindow.setOutsideTouchable(outsideTouchable);
        }
    }

    // 展示软键盘
    public void show() {
        // Without a root view the request is kept for onAttach.
        if (rootView == null) {
            pendingShow = true;
            return;
        }
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                //do nothing
            } else {
                // Cancels a scroll-back still waiting from the last dismiss; scrollDistance is
                // then still above topMargin and getScrollY() is nonzero, so the view stays
                // scrolled and is not scrolled twice.
                MainThreadCallbacks.cancelCallbacks(this);
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                int[] location = new int[2];
                hostView.getLocationOnScreen(location);

                //密码键盘的实际高度
                int keyboardHeight = screenWidth > screenHeight ? UiUtil.dpToPx(hostView.getContext(), 190) : UiUtil.dpToPx(hostView.getContext(), 240);

                //还是根据可用的高度来算，不要实际的高度
                int heightAfterShowKeyboard = usableHeight;

                // Overlap of host bottom plus topMargin with the keyboard top. For example, at
                // density 3 with usableHeight 2000, keyboard 720 and topMargin 120, a host at
                // y=1500 and 150 high gives 1500+150+120-1280 = 490. A value that led to a scroll is
                // cached until the dismiss undo resets it.
                if (scrollDistance <= topMargin) {
                    scrollDistance = location[1] + hostView.getMeasuredHeight() + topMargin - (heightAfterShowKeyboard - keyboardHeight);
                }
                // Scrolls only when the overlap exceeds topMargin and the root is not already
                // scrolled.
                if (scrollDistance > topMargin && rootView.getScrollY() == 0) {
                    rootView.scrollBy(0, scrollDistance);
                }
                pendingShow = false;
            }
            JsonUtils.hideSoftKeyboard(JsonUtils.getActivity(hostView));
        }
    }

    // new一个键盘view
    public void setup() {
        createPopup(layoutRes);
    }

    /**
     * @param customLayoutRes >0 时代表自定义的布局Id，否则使用默认键盘布局
     */
    public void createPopup(int customLayoutRes) {
        // Each call replaces popupWindow with a new one, which is why reset dismisses before
        // calling setup().
        layoutRes = customLayoutRes;
        topMargin = UiUtil.dpToPx(context, 40);
        hostView.setLongClickable(false);
        // Screen sizes are measured again for every new popup.
        measureScreen(context);
        NumKeyboardLayout popupLayout = new NumKeyboardLayout(context, showPlaceholderKey) {
            @Override
            public void onConfirm() {
                KeyboardPopup.this.dismiss();
            }

            // NumKeyboardLayout calls getLayoutId from its constructor, so this override decides
            // which layout is inflated.
            @Override
            public int getLayoutId() {
                if (customLayoutRes > 0) {
                    return customLayoutRes;
                } else {
                    return super.getLayoutId();
                }
            }
        };
        // Key presses from the layout go straight to hostView.
        popupLayout.bindInputTarget(hostView);
        popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.setTouchable(true);
        // 透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs only when the last computed overlap exceeded topMargin; the distance is
                // copied so the delayed scroll reverses exactly that amount, and scrollDistance
                // returns to 0 so the next show recomputes it.
                if (scrollDistance > topMargin) {
                    final int distance = scrollDistance;
                    MainThreadCallbacks.postToMainThreadDelayed(KeyboardPopup.this, new Runnable() {
                        @Override
                        public void run() {
                            if (rootView != null) {
                                scrollDistance = 0;
                                rootView.scrollBy(0, -distance);
                            }
                        }

                    }, 100);
                }
            }
        });
    }

}
