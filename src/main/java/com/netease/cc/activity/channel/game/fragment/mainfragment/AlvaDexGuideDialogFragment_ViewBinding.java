/*
 * Binds the fragment's view fields by resource id when constructed and routes debounced clicks on
 * the follow button to onViewClick. unbind clears those fields and removes the listener again.
 */
package com.netease.cc.activity.channel.game.fragment.mainfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.R;

public class AlvaDexGuideDialogFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a second unbind throw.
     */
    private AlvaDexGuideDialogFragment target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View btnCareGuideView;

    @UiThread
    public AlvaDexGuideDialogFragment_ViewBinding(final AlvaDexGuideDialogFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when a view is missing, and the exception message names the
        // field.
        target.mTvAnchroName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'mTvAnchroName'", TextView.class);
        target.mImgAnchorCover = Utils.findRequiredViewAsType(source, R.id.img_anchor_cover, "field 'mImgAnchorCover'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_care_guide, "field 'mTvBtnCare' and method 'onViewClick'");
        target.mTvBtnCare = Utils.castView(view, R.id.btn_care_guide, "field 'mTvBtnCare'", TextView.class);
        btnCareGuideView = view;
        // The debouncing listener drops clicks that follow too closely, then passes the clicked
        // view to the fragment's onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        target.careBackGround = Utils.findRequiredView(source, R.id.layout_game_care_tip, "field 'careBackGround'");
        target.dialogLayout = Utils.findRequiredView(source, R.id.layout_dialog, "field 'dialogLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AlvaDexGuideDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated unbind hits the check above.
        this.target = null;

        target.mTvAnchroName = null;
        target.mImgAnchorCover = null;
        target.mTvBtnCare = null;
        target.careBackGround = null;
        target.dialogLayout = null;

        btnCareGuideView.setOnClickListener(null);
        btnCareGuideView = null;
    }
}
