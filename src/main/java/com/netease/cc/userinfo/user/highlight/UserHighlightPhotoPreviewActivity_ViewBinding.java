/*
 * Binds the preview activity's pager and index text by view ID, and clears both fields again on
 * unbind.
 */
package com.netease.cc.userinfo.user.highlight;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.netease.com.userinfo.R;

public class UserHighlightPhotoPreviewActivity_ViewBinding implements Unbinder {
    private UserHighlightPhotoPreviewActivity target;

    @UiThread
    public UserHighlightPhotoPreviewActivity_ViewBinding(UserHighlightPhotoPreviewActivity target) {
        // Uses the window's decor view as the root for the ID lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserHighlightPhotoPreviewActivity_ViewBinding(UserHighlightPhotoPreviewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the view is missing or has another type, naming the
        // field in its message.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mTxtIndex = Utils.findRequiredViewAsType(source, R.id.txt_index, "field 'mTxtIndex'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserHighlightPhotoPreviewActivity target = this.target;
        // A second unbind throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTxtIndex = null;
    }
}
