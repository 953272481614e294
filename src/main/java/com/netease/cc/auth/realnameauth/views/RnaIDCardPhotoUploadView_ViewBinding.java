/*
 * Binds RnaIDCardPhotoUploadView's child views into its public fields. The one-argument
 * constructor uses the view itself as the lookup root. Four views (add, cover, delete and failure
 * text) get debouncing listeners that forward to onViewClick, which is the same id set that method
 * branches on. The binding keeps those four views so unbind can detach their listeners. unbind may
 * run only once.
 */
package com.netease.cc.auth.realnameauth.views;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.main.R;

public class RnaIDCardPhotoUploadView_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind; unbind uses null here as its "already cleared" marker.
     */
    private RnaIDCardPhotoUploadView target;

    /**
     * Held only so unbind can remove the listeners after the target's fields are nulled.
     */
    private View btnAddView;
    private View uploadFailedView;
    private View coverLayoutView;
    private View imgDeleteView;

    @UiThread
    public RnaIDCardPhotoUploadView_ViewBinding(RnaIDCardPhotoUploadView target) {
        // The view is both the target and the root searched for its children.
        this(target, target);
    }

    @UiThread
    public RnaIDCardPhotoUploadView_ViewBinding(final RnaIDCardPhotoUploadView target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw if the id is missing. The quoted text
        // appears only in that error message.
        target.mImgUploadImage = Utils.findRequiredViewAsType(source, R.id.img_upload_photo, "field 'mImgUploadImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onViewClick'");
        target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", Button.class);
        btnAddView = view;
        // The debouncing listener collapses rapid repeated taps into a single onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mTxtPhotoName = Utils.findRequiredViewAsType(source, R.id.txt_photo_name, "field 'mTxtPhotoName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cover_layout, "field 'mCoverLayout' and method 'onViewClick'");
        target.mCoverLayout = Utils.castView(view, R.id.cover_layout, "field 'mCoverLayout'", FrameLayout.class);
        coverLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mTxtUploadProgress = Utils.findRequiredViewAsType(source, R.id.txt_upload_progress, "field 'mTxtUploadProgress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_delete, "field 'mImgDelete' and method 'onViewClick'");
        target.mImgDelete = Utils.castView(view, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
        imgDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_upload_failed, "field 'mTxtUploadFailed' and method 'onViewClick'");
        target.mTxtUploadFailed = Utils.castView(view, R.id.txt_upload_failed, "field 'mTxtUploadFailed'", TextView.class);
        uploadFailedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RnaIDCardPhotoUploadView target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that any later call fails the check above.
        this.target = null;

        target.mImgUploadImage = null;
        target.mBtnAdd = null;
        target.mTxtPhotoName = null;
        target.mCoverLayout = null;
        target.mTxtUploadProgress = null;
        target.mImgDelete = null;
        target.mTxtUploadFailed = null;

        // Detached through the references kept here, because the target's fields were set to null
        // above.
        btnAddView.setOnClickListener(null);
        btnAddView = null;
        coverLayoutView.setOnClickListener(null);
        coverLayoutView = null;
        imgDeleteView.setOnClickListener(null);
        imgDeleteView = null;
        uploadFailedView.setOnClickListener(null);
        uploadFailedView = null;
    }
}
