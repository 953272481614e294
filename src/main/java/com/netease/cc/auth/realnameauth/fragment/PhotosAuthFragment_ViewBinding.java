/*
 * Performs the view binding for the photo upload fragment: it looks up each required view by id
 * and stores it in the fragment's public fields, and wires the next-step button through a
 * debouncing listener to the fragment's onClick. unbind reverses this by nulling the fields and
 * detaching the listener. The target is cleared on the first unbind, so a second call throws
 * IllegalStateException, which the fragment's onDestroyView catches.
 */
package com.netease.cc.auth.realnameauth.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.auth.realnameauth.views.RnaIDCardPhotoUploadView;
import com.netease.cc.main.R;

public class PhotosAuthFragment_ViewBinding implements Unbinder {
    private PhotosAuthFragment target;

    /**
     * Kept only so that unbind can detach the click listener from the button.
     */
    private View nextStepButton;

    @UiThread
    public PhotosAuthFragment_ViewBinding(final PhotosAuthFragment target, View source) {
        this.target = target;

        View view;
        target.mUploadPhotoFront = Utils.findRequiredViewAsType(source, R.id.view_upload_id_card_font, "field 'mUploadPhotoFront'", RnaIDCardPhotoUploadView.class);
        target.mUploadPhotoReverse = Utils.findRequiredViewAsType(source, R.id.view_upload_id_card_reverse, "field 'mUploadPhotoReverse'", RnaIDCardPhotoUploadView.class);
        target.mUploadPhotoWithSelf = Utils.findRequiredViewAsType(source, R.id.view_upload_id_card_with_self, "field 'mUploadPhotoWithSelf'", RnaIDCardPhotoUploadView.class);
        target.mEditRealName = Utils.findRequiredViewAsType(source, R.id.edit_real_name, "field 'mEditRealName'", EditText.class);
        target.mEditIdCardNo = Utils.findRequiredViewAsType(source, R.id.edit_identical_card, "field 'mEditIdCardNo'", EditText.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.auth_scroll_view, "field 'mScrollView'", ScrollView.class);
        // A required lookup, so a layout missing the button fails here at bind time instead of
        // failing later in a click handler.
        view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onClick'");
        nextStepButton = view;
        // The debouncing listener drops rapid repeated clicks, so a double tap does not send the
        // pre-check twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotosAuthFragment target = this.target;
        // Guards against a double unbind; the target is nulled before the fields so any later call
        // fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUploadPhotoFront = null;
        target.mUploadPhotoReverse = null;
        target.mUploadPhotoWithSelf = null;
        target.mEditRealName = null;
        target.mEditIdCardNo = null;
        target.mScrollView = null;

        // Detaching the listener drops its reference to the target fragment, so the button no
        // longer holds the fragment after unbinding.
        nextStepButton.setOnClickListener(null);
        nextStepButton = null;
    }
}
