/*
 * Copies three required views from an inflated layout into CCMainFragment's fields and clears them
 * again. Utils.findRequiredViewAsType fails when a view is missing or of another type. unbind
 * nulls the fields, and a second call throws IllegalStateException.
 */
package com.netease.cc.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.main.R;

public class CCMainFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private CCMainFragment target;

    @UiThread
    public CCMainFragment_ViewBinding(CCMainFragment target, View source) {
        this.target = target;

        target.bottomTabLayout = Utils.findRequiredViewAsType(source, R.id.layout_main_tab_bottom, "field 'bottomTabLayout'", LinearLayout.class);
        target.imgTabsBg = Utils.findRequiredViewAsType(source, R.id.img_bottom_tab_bg, "field 'imgTabsBg'", ImageView.class);
        target.rootMainLayout = Utils.findRequiredViewAsType(source, R.id.root_main_layout, "field 'rootMainLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CCMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomTabLayout = null;
        target.imgTabsBg = null;
        target.rootMainLayout = null;
    }
}
