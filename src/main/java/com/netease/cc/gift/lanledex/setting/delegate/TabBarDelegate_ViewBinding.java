/*
 * Wires a TabBarDelegate to its layout. It finds the two tab labels, the two indicator images and
 * the sort button under a source view and assigns them to the delegate's fields. Clicks on the two
 * labels are forwarded to the delegate's onClick through debouncing listeners. unbind reverses all
 * of this and may run only once: after the first call, the target is null and a second call
 * throws.
 */
package com.netease.cc.gift.lanledex.setting.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.netease.com.componentgift.R;

public class TabBarDelegate_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind; that null state is how a repeated unbind is detected.
     */
    private TabBarDelegate target;

    /**
     * The clickable views are kept so unbind can detach their listeners after the target's fields
     * are nulled.
     */
    private View giftBtnView;
    private View packageBtnView;

    @UiThread
    public TabBarDelegate_ViewBinding(TabBarDelegate target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method in the error raised when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.txt_gift, "field 'giftBtn' and method 'onClick'");
        target.giftBtn = Utils.castView(view, R.id.txt_gift, "field 'giftBtn'", TextView.class);
        giftBtnView = view;
        // The debouncing listener filters rapid repeat clicks before calling the delegate's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The indicators take no clicks, so no view reference is kept for them.
        target.imgGiftIndicator =
                Utils.findRequiredViewAsType(source, R.id.img_gift_indicator, "field 'imgGiftIndicator'",
                        ImageView.class);
        view = Utils.findRequiredView(source, R.id.txt_package, "field 'packageBtn' and method 'onClick'");
        target.packageBtn = Utils.castView(view, R.id.txt_package, "field 'packageBtn'", TextView.class);
        packageBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.imgPackageIndicator =
                Utils.findRequiredViewAsType(source, R.id.img_package_indicator, "field 'imgPackageIndicator'",
                        ImageView.class);
        // The sort button is bound as a field only; its clicks are not routed to the delegate.
        target.sortBtn = Utils.findRequiredViewAsType(source, R.id.txt_sort_gift, "field 'sortBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is cleared before the work starts, so any
        // later call hits the throw.
        TabBarDelegate target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.giftBtn = null;
        target.imgGiftIndicator = null;
        target.packageBtn = null;
        target.imgPackageIndicator = null;
        target.sortBtn = null;

        // Detaching the listeners drops the anonymous classes' hold on the delegate.
        giftBtnView.setOnClickListener(null);
        giftBtnView = null;
        packageBtnView.setOnClickListener(null);
        packageBtnView = null;
    }

}
