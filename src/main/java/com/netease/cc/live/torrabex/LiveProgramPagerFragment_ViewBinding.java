/*
 * Binds each of the fragment's eight view fields to its layout view by id and clears them again on
 * unbind. The lookups use ButterKnife's required-view helpers, so a view id missing from the
 * layout fails at binding time and not later in the fragment.
 */
package com.netease.cc.live.torrabex;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.cui.slidingbar.CSlidingTabStrip;
import com.netease.cc.live.view.game.GameSubSelectViceTabStripView;
import com.netease.cc.main.R;

public class LiveProgramPagerFragment_ViewBinding implements Unbinder {
    private LiveProgramPagerFragment target;

    @UiThread
    public LiveProgramPagerFragment_ViewBinding(LiveProgramPagerFragment target, View source) {
        this.target = target;

        target.gameSubTypesView = Utils.findRequiredViewAsType(source, R.id.game_sub_select_vice_tab_strip, "field 'gameSubTypesView'", GameSubSelectViceTabStripView.class);
        target.timeRangeSlidingLayout = Utils.findRequiredView(source, R.id.ll_time_range_select, "field 'timeRangeSlidingLayout'");
        target.timeRangeSlidingTab = Utils.findRequiredViewAsType(source, R.id.time_range_select, "field 'timeRangeSlidingTab'", CSlidingTabStrip.class);
        target.mReservProgramsList = Utils.findRequiredViewAsType(source, R.id.glive_reservation_list, "field 'mReservProgramsList'", RecyclerView.class);
        target.contentBgLayout = Utils.findRequiredView(source, R.id.content_bg_layout, "field 'contentBgLayout'");
        target.timeLineView = Utils.findRequiredView(source, R.id.view_time_line, "field 'timeLineView'");
        target.mEmptyView = Utils.findRequiredView(source, R.id.glive_reservation_list_empty, "field 'mEmptyView'");
        target.mRoot = Utils.findRequiredView(source, R.id.glive_reservation_p_r_container, "field 'mRoot'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveProgramPagerFragment target = this.target;
        // A second unbind throws, because target is cleared below on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.gameSubTypesView = null;
        target.timeRangeSlidingLayout = null;
        target.timeRangeSlidingTab = null;
        target.mReservProgramsList = null;
        target.contentBgLayout = null;
        target.timeLineView = null;
        target.mEmptyView = null;
        target.mRoot = null;
    }
}
