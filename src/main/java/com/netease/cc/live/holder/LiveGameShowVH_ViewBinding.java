/*
 * Looks up each view the holder marks with BindView in the source view and assigns it to the
 * matching public field of LiveGameShowVH. Every lookup is required, so a missing id or a wrong
 * view type throws while binding. unbind nulls all the fields and may run only once per instance.
 */
package com.netease.cc.live.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.main.R;

public class LiveGameShowVH_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind. That null is how a second unbind call is detected.
     */
    private LiveGameShowVH target;

    @UiThread
    public LiveGameShowVH_ViewBinding(LiveGameShowVH target, View source) {
        this.target = target;

        // The type-checked lookup fails if the view is absent or is not the requested class. The
        // text passed with it names the field for the error message.
        target.mTvReserveState = Utils.findRequiredViewAsType(source, R.id.tv_reserve_state, "field 'mTvReserveState'", TextView.class);
        target.mTvReserveTitle = Utils.findRequiredViewAsType(source, R.id.tv_reserve_title, "field 'mTvReserveTitle'", TextView.class);
        target.mTvReserveNum = Utils.findRequiredViewAsType(source, R.id.tv_reserve_num, "field 'mTvReserveNum'", TextView.class);
        target.mImgReserveCover = Utils.findRequiredViewAsType(source, R.id.img_reserve_cover, "field 'mImgReserveCover'", ImageView.class);
        target.mRlReserve = Utils.findRequiredViewAsType(source, R.id.rl_reserve, "field 'mRlReserve'", RelativeLayout.class);
        target.mTvReserveTag = Utils.findRequiredViewAsType(source, R.id.tv_reserve_tag, "field 'mTvReserveTag'", TextView.class);
        // These two fields are plain View, so the lookup needs no type check.
        target.mReservationSetContainer = Utils.findRequiredView(source, R.id.ll_reservation_set, "field 'mReservationSetContainer'");
        target.mReservationSetTitle = Utils.findRequiredView(source, R.id.rl_reservation_set, "field 'mReservationSetTitle'");
        target.mReservationSetSize = Utils.findRequiredViewAsType(source, R.id.tv_reservation_set, "field 'mReservationSetSize'", TextView.class);
        target.mReservationSetArrow = Utils.findRequiredViewAsType(source, R.id.iv_reservation_arrow, "field 'mReservationSetArrow'", ImageView.class);
        target.mReservationSetList = Utils.findRequiredViewAsType(source, R.id.reservation_listview, "field 'mReservationSetList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveGameShowVH target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so this instance keeps no reference
        // to the holder afterwards.
        this.target = null;

        target.mTvReserveState = null;
        target.mTvReserveTitle = null;
        target.mTvReserveNum = null;
        target.mImgReserveCover = null;
        target.mRlReserve = null;
        target.mTvReserveTag = null;
        target.mReservationSetContainer = null;
        target.mReservationSetTitle = null;
        target.mReservationSetSize = null;
        target.mReservationSetArrow = null;
        target.mReservationSetList = null;
    }
}
