/*
 * Binds the activity's tab strip and pager fields and wires the back view's click to onBack, then
 * undoes all of this in unbind. The back view is kept so that unbind can remove its listener.
 */
package com.netease.cc.live.torrabex;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.main.R;
import com.netease.cc.widget.slidingtabstrip.CommonSlidingTabStrip;

public class LiveProgramReservatgionListActivity_ViewBinding implements Unbinder {
    private LiveProgramReservatgionListActivity target;

    @UiThread
    public LiveProgramReservatgionListActivity_ViewBinding(LiveProgramReservatgionListActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveProgramReservatgionListActivity_ViewBinding(final LiveProgramReservatgionListActivity target, View source) {
        this.target = target;

        target.mReservTabs = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'mReservTabs'", CommonSlidingTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // source is reused to hold the back view; after this it no longer refers to the root.
        source = Utils.findRequiredView(source, R.id.glive_reservation_back, "method 'onBack'");
        backView = source;
        // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession,
        // so onBack is not called twice from one burst of taps.
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onBack();
            }
        });
    }

    private View backView;

    @Override
    @CallSuper
    public void unbind() {
        LiveProgramReservatgionListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mReservTabs = null;
        target.viewPager = null;

        // Removes the listener so the view no longer refers to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
