/*
 * PopupWindow configured by a Builder and placed relative to an anchor view that is held weakly.
 * Builder.apply sets content, size, animation and background on the window and then attaches
 * itself, so apply must run before showAt, measureContent or the anchor queries, which all read
 * the builder. After showAt displays the window, a positive delay schedules an automatic dismiss
 * on the main looper. dismiss cancels that timer and unregisters any observed lifecycle. It calls
 * the platform dismiss only while the window is showing and its activity is alive.
 */
package com.netease.cc.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;

import app.util.AndroidUtil;

import java.lang.ref.WeakReference;

public class CCBasePopupWindow extends PopupWindow implements LifecycleObserver {

    /**
     * Set by attachBuilder at the end of Builder.apply; every anchor, size, gravity and delay
     * lookup reads from it.
     */
    private Builder builder;
    /**
     * Used as the log tag; set from the layout resource only when the builder inflates a layout.
     */
    private String name;

    /**
     * Created lazily on the first scheduled dismiss and cleared in dismiss, so each timer belongs
     * to one showing.
     */
    @Nullable
    private Handler handler;

    /**
     * Kept only so dismiss can remove this observer again.
     */
    @Nullable
    private Lifecycle lifecycle;

    public CCBasePopupWindow() {
        super();
    }

    public CCBasePopupWindow(Context context) {
        super(context);
    }

    public static void attachBuilder(CCBasePopupWindow ccBasePopupWindow, Builder builder) {
        ccBasePopupWindow.setBuilder(builder);
    }

    private void onShown() {
        Logger.info(name, "PopupWindow: %s --- show", name);
        // The default delay of 0, or any negative value, keeps the popup open until it is
        // dismissed explicitly.
        if (Builder.getDelay(builder) > 0) {
            scheduleDismiss();
        }
    }

    private void scheduleDismiss() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Example: a delay of 3000 dismisses the popup three seconds after showAt, unless an
        // earlier dismiss removes the pending callback.
        handler.postDelayed(this::dismiss, Builder.getDelay(builder));
    }

    /**
     * WRAP_CONTENT becomes an UNSPECIFIED spec and any other value an EXACTLY spec, so a width of
     * 200 measures as exactly 200.
     */
    private int toMeasureSpec(int dimension) {
        int mode = View.MeasureSpec.EXACTLY;

        if (dimension == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        }

        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(dimension), mode);
    }

    @Nullable
    public View getAnchor() {
        return isAnchorAlive() ? (View) Builder.getAnchor(builder).get() : null;
    }

    /**
     * True only when an anchor was set and the weak reference still holds the view.
     */
    private boolean isAnchorAlive() {
        return Builder.getAnchor(builder) != null && Builder.getAnchor(builder).get() != null;
    }

    private void setBuilder(Builder builder) {
        this.builder = builder;
    }

    /**
     * Requires the anchor to be attached to a window, not GONE and laid out with positive size. An
     * INVISIBLE anchor still passes.
     */
    public boolean isAnchorVisible() {
        if (isAnchorAlive()) {
            View anchor = (View) Builder.getAnchor(builder).get();

            return anchor.getWindowToken() != null
                    && anchor.getVisibility() != View.GONE
                    && anchor.getWidth() > 0
                    && anchor.getHeight() > 0;
        }

        return false;
    }

    /**
     * Returns an all-zero Rect when the anchor is gone; otherwise the anchor's visible bounds in
     * screen coordinates.
     */
    public Rect getAnchorRect() {
        Rect rect = new Rect();

        if (isAnchorAlive()) {
            ((View) Builder.getAnchor(builder).get()).getGlobalVisibleRect(rect);
        }

        return rect;
    }

    /**
     * Uses the builder's width and height. The resulting measured sizes feed the subclass offset
     * calculations.
     */
    public void measureContent() {
        getContentView().measure(toMeasureSpec(Builder.getWidth(builder)),
                toMeasureSpec(Builder.getHeight(builder)));
    }

    /**
     * startX and startY are window coordinates interpreted with the builder's gravity. The anchor
     * only supplies the window token, and nothing is shown if it has been collected.
     */
    public void showAt(int startX, int startY) {
        if (isAnchorAlive()) {
            showAtLocation((View) Builder.getAnchor(builder).get(),
                    Builder.getGravity(builder), startX, startY);
            onShown();
        }
    }

    @Override
    public void dismiss() {
        Logger.print("CCBasePopupWindow dismiss  start" + this);
        // The timer and the lifecycle observer are released before the early return, so they are
        // cleared even when the window is not showing.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
            lifecycle = null;
        }
        View contentView = getContentView();
        // Skips the platform dismiss when the window is not showing, has no content, or its
        // activity is no longer alive.
        if (!isShowing() || contentView == null || !AndroidUtil.isActivityAlive(contentView.getContext())) {
            return;
        }
        super.dismiss();
        Logger.print("CCBasePopupWindow dismiss  done" + this);
    }

    /**
     * A null lifecycle is ignored. Only the most recent lifecycle is remembered for removal in
     * dismiss.
     */
    public void observeLifecycle(Lifecycle lifecycle) {
        if (lifecycle != null) {
            this.lifecycle = lifecycle;
            lifecycle.addObserver(this);
        }
    }

    @Nullable
    public Handler getHandler() {
        return handler;
    }

    /**
     * Fired by the observed lifecycle's destroy event; dismiss also unregisters this observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NonNull LifecycleOwner owner) {
        dismiss();
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * T is the concrete builder type, so chained setters keep returning the subclass.
     */
    public static class Builder<T extends Builder> {
        private int layoutRes;
        private View contentView;
        /**
         * The defaults are fade animation, outside touch on, not focusable, WRAP_CONTENT in both
         * directions, a transparent background, no auto-dismiss and top-start gravity.
         */
        private int animStyle = R.style.fade_in_fade_out;
        private boolean outsideTouchable = true;
        private boolean focusable = false;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private Drawable backgroundDrawable = new ColorDrawable(Color.TRANSPARENT);
        private long delay;
        /**
         * Held weakly so the builder and window do not keep the anchor view alive.
         */
        private WeakReference<View> anchor;
        private int gravity = Gravity.START | Gravity.TOP;

        public static WeakReference getAnchor(Builder it) {
            return it.anchor;
        }

        public static int getGravity(Builder it) {
            return it.gravity;
        }

        public static long getDelay(Builder it) {
            return it.delay;
        }

        public static int getWidth(Builder it) {
            return it.width;
        }

        public static int getHeight(Builder it) {
            return it.height;
        }

        public T setAnchor(@NonNull View anchor) {
            this.anchor = new WeakReference<>(anchor);
            return (T) this;
        }

        public T setBackgroundDrawable(@NonNull Drawable backgroundDrawable) {
            this.backgroundDrawable = backgroundDrawable;
            return (T) this;
        }

        /**
         * With no explicit content view, layoutRes is inflated with the anchor's context, so
         * setAnchor must be called before apply in that case.
         */
        public void apply(CCBasePopupWindow window) {
            if (contentView == null) {
                Context context = anchor.get().getContext();
                window.setContentView(LayoutInflater.from(context).inflate(layoutRes, null));
                window.setName(context.getString(layoutRes));

            } else {
                window.setContentView(contentView);
            }
            window.setAnimationStyle(animStyle);
            window.setOutsideTouchable(outsideTouchable);
            window.setFocusable(focusable);
            window.setWidth(width);
            window.setHeight(height);
            // The content's layout params mirror width and height so they match the sizes used
            // when the window measures its content.
            window.getContentView().setLayoutParams(new ViewGroup.LayoutParams(width, height));
            window.setBackgroundDrawable(backgroundDrawable);

            // Attached last, after the window is fully configured, so later show and measure calls
            // read this builder.
            attachBuilder(window, this);
        }

        public T setGravity(int gravity) {
            this.gravity = gravity;
            return (T) this;
        }

        public T setHeight(int height) {
            this.height = height;
            return (T) this;
        }

        public T setFocusable(boolean focusable) {
            this.focusable = focusable;
            return (T) this;
        }

        public T setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return (T) this;
        }

        public T setLayoutRes(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return (T) this;
        }

        public T setContentView(@NonNull View contentView) {
            this.contentView = contentView;
            return (T) this;
        }

        public T setDelay(long delay) {
            this.delay = delay;
            return (T) this;
        }

        public T setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return (T) this;
        }

        public T setWidth(int width) {
            this.width = width;
            return (T) this;
        }
    }
}
