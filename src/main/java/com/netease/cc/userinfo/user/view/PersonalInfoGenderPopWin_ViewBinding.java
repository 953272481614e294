/*
 * Binds PersonalInfoGenderPopWin to its inflated layout. The constructor looks up the panel and
 * wheel views, failing if either is missing, and routes taps on both buttons through debouncing
 * listeners to onViewClick. unbind() reverses this once by clearing the fields and detaching the
 * listeners.
 */
package com.netease.cc.userinfo.user.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.netease.com.userinfo.R;

import com.netease.cc.widget.picker.PickerView;

public class PersonalInfoGenderPopWin_ViewBinding implements Unbinder {
    private PersonalInfoGenderPopWin target;

    /**
     * Kept so that unbind can detach the click listeners later.
     */
    private View cancelView;
    private View confirmView;

    @UiThread
    public PersonalInfoGenderPopWin_ViewBinding(final PersonalInfoGenderPopWin target, View source) {
        this.target = target;

        View view;
        target.mPickerContainerLayout = Utils.findRequiredView(source, R.id.picker_container, "field 'mPickerContainerLayout'");
        target.mGenderPicker = Utils.findRequiredViewAsType(source, R.id.picker_gender, "field 'mGenderPicker'", PickerView.class);
        view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onViewClick'");
        cancelView = view;
        // The debouncing listener filters rapid repeated taps, so a quick double tap does not run
        // onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_confirm, "method 'onViewClick'");
        confirmView = view;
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

        // A second unbind call throws, because the first call nulls target.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        PersonalInfoGenderPopWin target = this.target;
        this.target = null;

        target.mPickerContainerLayout = null;
        target.mGenderPicker = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
