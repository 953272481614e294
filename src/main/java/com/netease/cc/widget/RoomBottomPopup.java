/*
 * Base popup window for a tip bubble placed next to an anchor view and configured through the
 * nested Builder. The constructor inflates the layout once. showSafely checks canShow, waits for
 * the anchor to be laid out if needed, then hands the weak anchor reference to the subclass's
 * showAnchored. Dismissal goes through dismissInternal, which cancels pending handler work,
 * detaches the click listener chained onto the anchor and notifies the PopupListener unless
 * release has set dismissed. The main-thread handler is shared with subclasses for delayed work
 * such as auto-hide.
 */
package com.netease.cc.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;

import app.ui.common.StringUtils;
import app.chat2.ChainedClickListener;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public abstract class RoomBottomPopup extends PopupWindow {

    public Context context;
    public Builder builder;
    public View contentView;
    public ImageView closeView;
    public TextView textView;
    public LinearLayout contentLayout;
    public ImageView arrowView;
    /**
     * Bound to the main looper, so runnables posted by subclasses touch views on the UI thread;
     * every dismiss path clears all of its messages.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only by release; once true, dismissInternal stops reporting onDismiss to the listener.
     */
    public boolean dismissed;

    public RoomBottomPopup(@NotNull Builder builder) {
        this.builder = builder;
        // The anchor reference must be set with setAnchorView before build; the view it points to
        // may still be null or collected later, which canShow checks.
        if (Builder.anchorOf(this.builder) == null) {
            throw new IllegalArgumentException("attachView must not be not");
        }
        dismissed = false;
        context = Builder.contextOf(this.builder);
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the WRAP_CONTENT width and height set below govern the
        // window size.
        contentView = LayoutInflater.from(context).inflate(R.layout.room_bottom_pop_tip, null);
        textView = contentView.findViewById(R.id.text);
        closeView = contentView.findViewById(R.id.iv_close);
        contentLayout = contentView.findViewById(R.id.layout);
        arrowView = contentView.findViewById(R.id.arrow);
        // The close button is shown only when the builder asked for an arrow; clicking it
        // dismisses with fromUser false.
        closeView.setVisibility(Builder.hasArrow(builder) ? View.VISIBLE : View.GONE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup(false);
            }
        });
        // Outside touches dismiss the popup when outsideCancelable was set or when there is no
        // arrow, and therefore no close button. A popup with an arrow and without
        // setOutsideCancelable stays until it is closed explicitly.
        setOutsideTouchable(Builder.isOutsideCancelable(builder) || !Builder.hasArrow(builder));
        setContentView(contentView);
        // A background drawable is set so PopupWindow can handle outside touches; it is
        // transparent so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns false in any of these cases: the anchor reference or its view is gone, neither rich
     * nor plain text was set, the context is missing, or the context is an Activity that is
     * finishing or destroyed.
     */
    public boolean canShow() {
        if (builder == null || Builder.anchorOf(builder) == null || Builder.anchorOf(builder).get() == null) {
            return false;
        }
        if (Builder.richTextOf(builder) == null && StringUtils.isEmpty(Builder.textOf(builder))) {
            return false;
        }
        View anchorView = (View) Builder.anchorOf(builder).get();
        if (anchorView.getContext() == null) {
            return false;
        }
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * If the anchor's context is a finishing or destroyed Activity, this returns before notifying
     * the listener, so onDismiss is skipped. Otherwise the listener receives fromUser unless
     * release ran first.
     */
    private void dismissInternal(boolean fromUser) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (builder != null && Builder.anchorOf(builder) != null && Builder.anchorOf(builder).get() != null) {
            // Detaches the listener that showAnchored chained onto the anchor, so later anchor
            // clicks no longer try to dismiss this popup.
            ChainedClickListener.unchainClickListener((View) Builder.anchorOf(builder).get());
            View anchorView = (View) Builder.anchorOf(builder).get();
            if (anchorView.getContext() instanceof Activity) {
                Activity dialogActivity = (Activity) anchorView.getContext();
                if (dialogActivity == null || dialogActivity.isDestroyed() || dialogActivity.isFinishing()) {
                    return;
                }
            }
        }
        if (builder != null && builder.getListener() != null && !dismissed) {
            builder.getListener().onDismiss(fromUser);
        }
    }

    /**
     * Used by the close button, auto-hide and anchor clicks with fromUser false; any exception
     * from the listener or from PopupWindow.dismiss is logged instead of thrown.
     */
    public void dismissPopup(boolean fromUser) {
        try {
            dismissInternal(fromUser);
            super.dismiss();
        } catch (Exception e) {
            Logger.warn("RoomBottomPopupWindow", e);
        }
    }

    @Override
    public void dismiss() {
        try {
            dismissInternal(true);
            super.dismiss();
        } catch (Exception e) {
            Logger.warn("RoomBottomPopupWindow", e);
        }
    }

    /**
     * -1 is the builder default and means no explicit height; RoomBottomTipPopup then uses the
     * screen size.
     */
    public int getPopupHeight() {
        return Builder.popupHeightOf(builder);
    }

    public int getPopupWidth() {
        return Builder.popupWidthOf(builder);
    }

    /**
     * Marks the popup dismissed first, so the dismissPopup below closes the window without calling
     * onDismiss. It also removes the anchor's chained listener and pending messages even when the
     * popup is not showing.
     */
    public void release() {
        dismissed = true;
        if (builder != null && Builder.anchorOf(builder) != null && Builder.anchorOf(builder).get() != null) {
            ChainedClickListener.unchainClickListener((View) Builder.anchorOf(builder).get());
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (isShowing()) {
            dismissPopup(false);
        }

    }

    public void showSafely() {
        if (canShow()) {
            View anchorView = (View) Builder.anchorOf(builder).get();
            // The anchor has not been laid out yet, so wait for it before positioning.
            if (anchorView.getWidth() == 0) {
                // Posting to the anchor's queue runs showAnchored after the pending layout pass,
                // when the anchor's on-screen bounds are available.
                anchorView.post(new Runnable() {
                    @Override
                    public void run() {
                        showAnchored(Builder.anchorOf(builder));
                    }
                });
            } else {
                showAnchored(Builder.anchorOf(builder));
            }
        } else if (builder.getListener() != null) {
            builder.getListener().onDismiss(false);
        }
    }

    /**
     * Subclasses position and show the window from the weak anchor reference; when the call is
     * posted, the view may have been collected by the time it runs.
     */
    public abstract void showAnchored(WeakReference<View> anchorViewReference);

    /**
     * onShow fires after showAnchored displays the window; onDismiss carries true when the close
     * came through dismiss() and false when it came through dismissPopup(false).
     */
    public interface PopupListener {

        void onShow();

        void onDismiss(boolean fromUser);
    }

    /**
     * Collects the settings the popup reads through getters and static accessors; build always
     * creates a RoomBottomTipPopup, whose constructor throws when no anchor view was set.
     */
    public static class Builder {
        public static final int MODE_NORMAL = 0;
        public static final int MODE_TYPE_1 = 1;
        public static final int MODE_TYPE_2 = 2;
        private Context context;
        /**
         * Held weakly so a pending popup does not keep the anchor view, and through it the view's
         * context, alive.
         */
        private WeakReference<View> anchorView;
        private int offsetX;
        private int offsetY;
        private boolean arrow;
        /**
         * Number of seconds before RoomBottomTipPopup hides itself; 0 or less disables auto-hide.
         */
        private long duration;
        private PopupListener listener;
        private String buttonText;
        private Spanned richText;
        private String text;
        private int mode;
        private int popupWidth;
        private int popupHeight;
        private boolean outsideCancelable = false;

        public Builder(Context context) {
            this.mode = MODE_NORMAL;
            // -1 marks the size as unset; RoomBottomTipPopup substitutes the screen height and
            // width.
            popupHeight = -1;
            popupWidth = -1;
            this.context = context;
        }

        public Builder setOutsideCancelable() {
            outsideCancelable = true;
            return this;
        }

        public Builder setListener(PopupListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setButtonText(String text) {
            buttonText = text;
            return this;
        }

        public Builder setRichText(Spanned richText) {
            this.richText = richText;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPopupHeight(int popupheight) {
            this.popupHeight = popupheight;
            return this;
        }

        public Builder setPopupWidth(int popupWidth) {
            this.popupWidth = popupWidth;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setAnchorView(View anchorView) {
            this.anchorView = new WeakReference<>(anchorView);
            return this;
        }

        public Builder setArrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public RoomBottomPopup build() {
            return new RoomBottomTipPopup(this);
        }

        public long getDuration() {
            return duration;
        }

        public String getText() {
            return text;
        }

        public Spanned getRichText() {
            return richText;
        }

        public String getButtonText() {
            return buttonText;
        }

        public PopupListener getListener() {
            return listener;
        }

        public int getOffsetX() {
            return offsetX;
        }

        public int getOffsetY() {
            return offsetY;
        }

        public boolean hasArrowShown() {
            return arrow;
        }

        public boolean isModeNormal() {
            return mode == MODE_NORMAL;
        }

        public boolean isModeTypeTwo() {
            return mode == MODE_TYPE_2;
        }

        public boolean isModeTypeOne() {
            return mode == MODE_TYPE_1;
        }

        public static Context contextOf(Builder builer) {
            return builer.context;
        }

        public static WeakReference anchorOf(Builder builder) {
            return builder.anchorView;
        }

        public static boolean hasArrow(Builder builder) {
            return builder.arrow;
        }

        public static boolean isOutsideCancelable(Builder builder) {
            return builder.outsideCancelable;
        }

        public static Spanned richTextOf(Builder builder) {
            return builder.richText;
        }

        public static String textOf(Builder builder) {
            return builder.text;
        }

        public static int popupHeightOf(Builder builder) {
            return builder.popupHeight;
        }

        public static int popupWidthOf(Builder builder) {
            return builder.popupWidth;
        }
    }
}
