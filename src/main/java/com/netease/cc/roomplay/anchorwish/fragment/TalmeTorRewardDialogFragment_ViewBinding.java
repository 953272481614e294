/*
 * Binds the reward dialog's view fields for ButterKnife. The constructor, reached through
 * ButterKnife.bind in onViewCreated, looks up each id in the inflated view and writes the result
 * to the fragment's public field. unbind, called from onDestroyView, sets all nine fields back to
 * null.
 */
package com.netease.cc.roomplay.anchorwish.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.roomplay.R;
import com.netease.cc.widget.CircleImageView;

public class TalmeTorRewardDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between binding and the first unbind; unbind uses it to detect a repeated
     * call.
     */
    private TalmeTorRewardDialogFragment target;

    @UiThread
    public TalmeTorRewardDialogFragment_ViewBinding(TalmeTorRewardDialogFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // text names the field in that error.
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
        target.tvRecv = Utils.findRequiredViewAsType(source, R.id.tv_recv, "field 'tvRecv'", TextView.class);
        target.tvSendContent = Utils.findRequiredViewAsType(source, R.id.tv_send_content, "field 'tvSendContent'", TextView.class);
        target.layoutReward = Utils.findRequiredViewAsType(source, R.id.layout_reward, "field 'layoutReward'", LinearLayout.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
        target.tvRewardContent = Utils.findRequiredViewAsType(source, R.id.tv_reward_content, "field 'tvRewardContent'", TextView.class);
        target.tvRewardNum = Utils.findRequiredViewAsType(source, R.id.tv_reward_num, "field 'tvRewardNum'", TextView.class);
        target.tvRewardCopy = Utils.findRequiredViewAsType(source, R.id.tv_reward_copy, "field 'tvRewardCopy'", TextView.class);
        target.ivHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'ivHeadIcon'", CircleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TalmeTorRewardDialogFragment target = this.target;
        // A second unbind throws here, which the fragment's onDestroyView catches.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is released before its fields are cleared, so any later unbind fails at the
        // check above.
        this.target = null;

        target.tvClose = null;
        target.tvRecv = null;
        target.tvSendContent = null;
        target.layoutReward = null;
        target.layoutContent = null;
        target.tvRewardContent = null;
        target.tvRewardNum = null;
        target.tvRewardCopy = null;
        target.ivHeadIcon = null;
    }
}
