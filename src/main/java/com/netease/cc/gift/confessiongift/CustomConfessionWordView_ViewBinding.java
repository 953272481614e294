/*
 * Assigns CustomConfessionWordView's bound fields from its inflated layout and forwards clicks on
 * the open button and the edit field to its onClick. ButterKnife.bind in the view's constructor
 * creates this binding. Both clickable views are kept so unbind can detach their listeners and
 * null every field.
 */
package com.netease.cc.gift.confessiongift;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.netease.com.componentgift.R;

public class CustomConfessionWordView_ViewBinding implements Unbinder {
    private CustomConfessionWordView target;
    private View btnOpenYearProtectView;
    private View editCustomView;

    @UiThread
    public CustomConfessionWordView_ViewBinding(CustomConfessionWordView target) {
        this(target, target);
    }

    @UiThread
    public CustomConfessionWordView_ViewBinding(CustomConfessionWordView target, View source) {
        this.target = target;

        // A required lookup throws when the id is absent or the type differs; the quoted text
        // names the field in that error.
        target.ivSelectIcon = Utils.findRequiredViewAsType(source, R.id.iv_select_icon, "field 'ivSelectIcon'", ImageView.class);
        target.tvYearProtectPrivilege = Utils.findRequiredViewAsType(source, R.id.tv_year_protect_privilege, "field 'tvYearProtectPrivilege'", TextView.class);

        View viewByOpenYearProtect = Utils.findRequiredView(source, R.id.btn_open_year_protect, "field 'btnOpenYearProtect' and method 'onClick'");
        target.btnOpenYearProtect = Utils.castView(viewByOpenYearProtect, R.id.btn_open_year_protect, "field 'btnOpenYearProtect'", TextView.class);
        this.btnOpenYearProtectView = viewByOpenYearProtect;
        // The debouncing listener filters rapid repeated clicks before calling onClick.
        viewByOpenYearProtect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View viewByEditCustom = Utils.findRequiredView(source, R.id.edit_custom, "field 'editCustom' and method 'onClick'");
        target.editCustom = Utils.castView(viewByEditCustom, R.id.edit_custom, "field 'editCustom'", EditText.class);
        this.editCustomView = viewByEditCustom;
        // Forwarded like the button, although onClick returns at once for this id.
        viewByEditCustom.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tvFontNumber = Utils.findRequiredViewAsType(source, R.id.tv_font_number, "field 'tvFontNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Works once: a second call finds target null and throws IllegalStateException.
        CustomConfessionWordView customConfessionWordView = this.target;
        if (customConfessionWordView != null) {
            this.target = null;
            customConfessionWordView.ivSelectIcon = null;
            customConfessionWordView.tvYearProtectPrivilege = null;
            customConfessionWordView.btnOpenYearProtect = null;
            customConfessionWordView.editCustom = null;
            customConfessionWordView.tvFontNumber = null;
            this.btnOpenYearProtectView.setOnClickListener(null);
            this.btnOpenYearProtectView = null;
            this.editCustomView.setOnClickListener(null);
            this.editCustomView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
