/*
 * Connects a LanleDexSettingDialogFragment to its inflated layout. It assigns the root layout, the
 * view flipper and the sort button to the dialog's fields. It routes clicks on sort, confirm and
 * cancel to the dialog's single onClick through debouncing listeners, where the view id decides
 * the action. unbind nulls those fields and detaches every listener. It is valid only once,
 * because a second call finds the target cleared and throws IllegalStateException, which the
 * dialog catches in onDestroyView.
 */
package com.netease.cc.gift.lanledex.setting.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.netease.com.componentgift.R;

public class LanleDexSettingDialogFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the bindings as already released.
     */
    private LanleDexSettingDialogFragment target;
    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View sortBtnView;
    private View confirmView;
    private View cancelView;

    @UiThread
    public LanleDexSettingDialogFragment_ViewBinding(LanleDexSettingDialogFragment target, View source) {
        this.target = target;

        View view;
        // A missing id raises an error whose message names the field in the description string.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.layout_dialog_root, "field 'rootLayout'", ConstraintLayout.class);
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.vf_gift, "field 'viewFlipper'", ViewFlipper.class);
        view = Utils.findRequiredView(source, R.id.txt_sort_gift, "field 'sortBtn' and method 'onClick'");
        target.sortBtn = Utils.castView(view, R.id.txt_sort_gift, "field 'sortBtn'", TextView.class);
        sortBtnView = view;
        // Rapid repeat clicks are filtered before the dialog's onClick sees them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Confirm and cancel have no field on the dialog; they are looked up only to attach the
        // click listener.
        view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        cancelView = view;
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
        // The target is read into a local and the field is cleared first, so a second call hits
        // the throw.
        LanleDexSettingDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootLayout = null;
        target.viewFlipper = null;
        target.sortBtn = null;

        // Removing the listeners drops the anonymous classes' references to the dialog.
        sortBtnView.setOnClickListener(null);
        sortBtnView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }

}
