/*
 * Connects the noble card dialog's fields and clicks to the inflated layout. The constructor looks
 * up each view by id and assigns it to the fragment's public fields. It gives the privilege,
 * confirm and close views a debouncing listener that forwards to the fragment's onClick. The close
 * button gets a listener but no field, and the separator gets a field but no listener. unbind
 * clears the fragment's fields and detaches the listeners once; a second call throws.
 */
package com.netease.cc.activity.channel.common.noble.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.channel.R;

public class NobleExperienceCardDialogFragment_ViewBinding implements Unbinder {
    private NobleExperienceCardDialogFragment target;

    /**
     * Kept only so unbind can remove the listeners, since the fragment holds no field for the
     * close button.
     */
    private View viewCheckPrivilege;
    private View viewUseConfirm;
    private View viewClose;

    @UiThread
    public NobleExperienceCardDialogFragment_ViewBinding(final NobleExperienceCardDialogFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws an exception naming the field when the id is absent from the
        // layout or the view has the wrong type.
        target.tvObtainTips = Utils.findRequiredViewAsType(source, R.id.tv_obtain_tips, "field 'tvObtainTips'", TextView.class);
        target.layoutNobleIcon = Utils.findRequiredViewAsType(source, R.id.layout_noble_icon, "field 'layoutNobleIcon'", RelativeLayout.class);
        target.ivNobleIcon = Utils.findRequiredViewAsType(source, R.id.iv_noble_icon, "field 'ivNobleIcon'", ImageView.class);
        target.tvNobleTips = Utils.findRequiredViewAsType(source, R.id.tv_noble_tips, "field 'tvNobleTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_check_privilege, "field 'tvCheckPrivilege' and method 'onClick'");
        target.tvCheckPrivilege = Utils.castView(view, R.id.tv_check_privilege, "field 'tvCheckPrivilege'", TextView.class);
        viewCheckPrivilege = view;
        // The debouncing listener drops a click that follows another too closely, so one tap does
        // not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_use_confirm, "field 'tvUseConfirm' and method 'onClick'");
        target.tvUseConfirm = Utils.castView(view, R.id.tv_use_confirm, "field 'tvUseConfirm'", TextView.class);
        viewUseConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_sep, "field 'viewSep'");
        target.viewSep = view;
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NobleExperienceCardDialogFragment target = this.target;
        // A null target marks the bindings as already cleared, which makes a second unbind an
        // error.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.tvObtainTips = null;
            target.layoutNobleIcon = null;
            target.ivNobleIcon = null;
            target.tvNobleTips = null;
            target.tvCheckPrivilege = null;
            target.tvUseConfirm = null;
            target.viewSep = null;

            // Removing the listeners releases the anonymous classes that hold the fragment, so the
            // views no longer reach it.
            viewCheckPrivilege.setOnClickListener(null);
            viewCheckPrivilege = null;
            viewUseConfirm.setOnClickListener(null);
            viewUseConfirm = null;
            viewClose.setOnClickListener(null);
            viewClose = null;
        }
    }
}
