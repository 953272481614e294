/*
 * Connects the activity's indicator views and close button from a root view, and undoes that in
 * unbind. Views are written straight into the target's fields, and close-button clicks reach
 * onClick through a debouncing listener.
 */
package com.netease.cc.auth.realnameauth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.main.R;

public class RealNameAuthActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, so a null target marks the bindings as already cleared.
     */
    private RealNameAuthActivity target;

    /**
     * The close button, kept so unbind can detach its listener.
     */
    private View view;

    @UiThread
    public RealNameAuthActivity_ViewBinding(RealNameAuthActivity target) {
        // Uses the window's decor view as the lookup root, so every bound id must exist in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealNameAuthActivity_ViewBinding(final RealNameAuthActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or has the wrong type, naming the field in the
        // message.
        target.mImgSignAgreement = Utils.findRequiredViewAsType(source, R.id.img_sign_agreement, "field 'mImgSignAgreement'", TextView.class);
        target.mImgUploadVideo = Utils.findRequiredViewAsType(source, R.id.img_upload_video, "field 'mImgUploadVideo'", TextView.class);
        target.mImgUploadImg = Utils.findRequiredViewAsType(source, R.id.img_upload_img, "field 'mImgUploadImg'", TextView.class);
        target.mImgStateReview = Utils.findRequiredViewAsType(source, R.id.img_state_review, "field 'mImgStateReview'", TextView.class);
        target.mCenterLine = Utils.findRequiredView(source, R.id.center_line, "field 'mCenterLine'");
        target.mLeftLine = Utils.findRequiredView(source, R.id.left_line, "field 'mLeftLine'");
        target.mRightLine = Utils.findRequiredView(source, R.id.right_line, "field 'mRightLine'");
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        this.view = view;
        // The debouncing listener lets only the first of several clicks delivered together reach
        // onClick, so repeated taps do not close twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RealNameAuthActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgSignAgreement = null;
        target.mImgUploadVideo = null;
        target.mImgUploadImg = null;
        target.mImgStateReview = null;
        target.mCenterLine = null;
        target.mLeftLine = null;
        target.mRightLine = null;

        // Removing the listener drops its reference to the target, so the button no longer holds
        // the activity.
        view.setOnClickListener(null);
        this.view = null;
    }
}
