/*
 * Builds a toast view once in the constructor, centred horizontally at the bottom of the parent,
 * and replays a fade-and-rise animation each time it is shown. The view is inflated without being
 * attached. Show adds it to the parent and starts the animation; dismiss cancels the animation and
 * removes the view. Callers fill in text, colour and icons, then call enqueue, and
 * GiftEffectToastHandler runs show and later dismiss on the main looper.
 */
package gift.shelf;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import cc.netease.com.componentgift.R;

import com.netease.cc.common.log.Logger;
import com.netease.cc.imageloader.ImageLoader;

import app.util6.ResHelper;

/**
 * 在父视图底部显示一条提示消息, 时长2s
 */
public class GiftEffectToast {
    private View toastView;
    private ViewGroup parentView;
    private TextView textView;
    private ImageView rightIcon;
    private ImageView leftIcon;
    private AnimatorSet animatorSet;
    /**
     * Read in two places: initView uses it for both animator durations during construction, and
     * the handler uses it as the delay before dismiss. Changing it after construction changes only
     * the dismiss delay.
     */
    public long durationMs = 2000;

    public GiftEffectToast(@NonNull ViewGroup parentView) {
        initView(parentView);
    }

    private void initView(ViewGroup parentView) {
        this.parentView = parentView;
        LayoutInflater layoutInflater = LayoutInflater.from(parentView.getContext());
        // The parent is passed only so the inflated view gets its layout params; show adds the
        // view later.
        toastView = layoutInflater.inflate(R.layout.layout_gift_effect_toast, this.parentView, false);
        int width = ResHelper.getDimensionPixelOffset2(R.dimen.gift_effect_toast_width);
        // Layout params are picked by parent type, and each places the view at the bottom centre
        // with the same bottom margin. Any other parent type keeps the params produced by
        // inflation.
        if (parentView instanceof FrameLayout) {
            toastView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT ));
            ((FrameLayout.LayoutParams)toastView.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            ((FrameLayout.LayoutParams)toastView.getLayoutParams()).bottomMargin = ResHelper.getDimensionPixelOffset2(R.dimen.gift_effect_toast_margin_bottom);
        } else if (parentView instanceof  RelativeLayout) {
            toastView.setLayoutParams(new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((RelativeLayout.LayoutParams)toastView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout.LayoutParams)toastView.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
            ((RelativeLayout.LayoutParams)toastView.getLayoutParams()).bottomMargin = ResHelper.getDimensionPixelOffset2(R.dimen.gift_effect_toast_margin_bottom);
        } else if (parentView instanceof ConstraintLayout) {
            // Clears the top constraint and pins bottom, start and end to the parent.
            toastView.setLayoutParams(new ConstraintLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((ConstraintLayout.LayoutParams)toastView.getLayoutParams()).topToTop = ConstraintSet.UNSET;
            ((ConstraintLayout.LayoutParams)toastView.getLayoutParams()).bottomToBottom = ConstraintSet.PARENT_ID;
            ((ConstraintLayout.LayoutParams)toastView.getLayoutParams()).startToStart = ConstraintSet.PARENT_ID;
            ((ConstraintLayout.LayoutParams)toastView.getLayoutParams()).endToEnd = ConstraintSet.PARENT_ID;
            ((ConstraintLayout.LayoutParams)toastView.getLayoutParams()).bottomMargin = ResHelper.getDimensionPixelOffset2(R.dimen.gift_effect_toast_margin_bottom);
        }
        toastView.bringToFront();
        this.textView = (TextView) toastView.findViewById(R.id.tv_gift_effect_toast);
        this.rightIcon = (ImageView) toastView.findViewById(R.id.iv_gift_effect_toast_right);
        this.leftIcon = (ImageView) toastView.findViewById(R.id.iv_gift_effect_toast_left);

        // The fade from opaque to transparent starts 250 ms after show, while the rise starts at
        // once; both run for durationMs.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(toastView, "alpha", 1, 0)
                .setDuration(durationMs);
        alpha.setStartDelay(250);
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(toastView, "translationY",
                ResHelper.getDimension2(R.dimen.gift_effect_toast_translation_y_start),
                ResHelper.getDimension2(R.dimen.gift_effect_toast_translation_y_end))
                .setDuration(durationMs);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(alpha, moveUp);
    }

    public boolean isShowing() {
        // isShown is false unless the view is attached and it and all its ancestors are visible,
        // so this turns false once dismiss removes the view.
        return toastView != null && toastView.isShown();
    }

    public void setRightIcon(String url) {
        ImageLoader.loadPath(url).into(rightIcon);
    }

    public void setLeftIcon(String url) {
        ImageLoader.loadPath(url).into(leftIcon);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(String hexColor) {
        try {
            // Color.parseColor throws IllegalArgumentException for an unknown colour string; the
            // error is logged and the previous colour stays.
            textView.setTextColor(Color.parseColor(hexColor));
        } catch (IllegalArgumentException e) {
            Logger.error("GiftEffectToast", "Fail to set Color " + e);
        }
    }

    /**
     * Goes through the shared handler, whose queue holds the toast until it is shown.
     */
    public void enqueue() {
        GiftEffectToastHandler.INSTANCE.enqueue(this);
    }

    public void show() {
        // addView throws if the view already has a parent, so show must not run again before
        // dismiss.
        parentView.addView(toastView);
        animatorSet.start();
    }

    public void dismiss() {
        // Cancelling first stops the animators from changing the view while it is removed; the
        // next show starts them again from their start values.
        animatorSet.cancel();
        parentView.removeView(toastView);
    }

    @Override
    public String toString() {
        return "GiftEffectToast{" +
                "text=" + textView.getText() +
                '}';
    }
}
