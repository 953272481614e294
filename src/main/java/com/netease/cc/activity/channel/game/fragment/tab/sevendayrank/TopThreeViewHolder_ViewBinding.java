/*
 * Injects the views for TopThreeViewHolder through ButterKnife: the constructor looks up each
 * annotated id in the source view and stores it, with its declared type, into the holder's public
 * fields. unbind reverses this by clearing the holder reference and every field, and it may
 * succeed only once. The ids and types here must match the @BindView annotations and the inflated
 * layout.
 */
package com.netease.cc.activity.channel.game.fragment.tab.sevendayrank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.channel.R;
import com.netease.cc.widget.CircleImageView;

public class TopThreeViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value marks the bindings as already
     * released.
     */
    private TopThreeViewHolder target;

    @UiThread
    public TopThreeViewHolder_ViewBinding(TopThreeViewHolder target, View source) {
        this.target = target;

        // Covers every @BindView field of the holder. Adding a field there needs a matching line
        // here and a matching null assignment in unbind.
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ConstraintLayout.class);
        target.tvTopMsg = Utils.findRequiredViewAsType(source, R.id.tv_top_msg, "field 'tvTopMsg'", TextView.class);
        target.imgNoSkinTop1 = Utils.findRequiredViewAsType(source, R.id.img_no_skin_top_1, "field 'imgNoSkinTop1'", ImageView.class);
        target.imgTop1Border = Utils.findRequiredViewAsType(source, R.id.img_top_1_border, "field 'imgTop1Border'", ImageView.class);
        target.imgTops1Avatar = Utils.findRequiredViewAsType(source, R.id.img_tops_1_avatar, "field 'imgTops1Avatar'", CircleImageView.class);
        target.imgTops1NobleBorder = Utils.findRequiredViewAsType(source, R.id.img_top_1_noble_border, "field 'imgTops1NobleBorder'", ImageView.class);
        target.tvTop1Name = Utils.findRequiredViewAsType(source, R.id.tv_top_1_name, "field 'tvTop1Name'", TextView.class);
        target.tvTop1Exp = Utils.findRequiredViewAsType(source, R.id.tv_top_1_exp, "field 'tvTop1Exp'", TextView.class);
        target.layoutTop1 = Utils.findRequiredViewAsType(source, R.id.layout_top_1, "field 'layoutTop1'", ConstraintLayout.class);
        target.imgNoSkinTop2 = Utils.findRequiredViewAsType(source, R.id.img_no_skin_top_2, "field 'imgNoSkinTop2'", ImageView.class);
        target.imgTop2Border = Utils.findRequiredViewAsType(source, R.id.img_top_2_border, "field 'imgTop2Border'", ImageView.class);
        target.imgTops2Avatar = Utils.findRequiredViewAsType(source, R.id.img_tops_2_avatar, "field 'imgTops2Avatar'", CircleImageView.class);
        target.imgTops2NobleBorder = Utils.findRequiredViewAsType(source, R.id.img_top_2_noble_border, "field 'imgTops2NobleBorder'", ImageView.class);
        target.tvTop2Name = Utils.findRequiredViewAsType(source, R.id.tv_top_2_name, "field 'tvTop2Name'", TextView.class);
        target.tvTop2Exp = Utils.findRequiredViewAsType(source, R.id.tv_top_2_exp, "field 'tvTop2Exp'", TextView.class);
        target.layoutTop2 = Utils.findRequiredViewAsType(source, R.id.layout_top_2, "field 'layoutTop2'", ConstraintLayout.class);
        target.imgNoSkinTop3 = Utils.findRequiredViewAsType(source, R.id.img_no_skin_top_3, "field 'imgNoSkinTop3'", ImageView.class);
        target.imgTop3Border = Utils.findRequiredViewAsType(source, R.id.img_top_3_border, "field 'imgTop3Border'", ImageView.class);
        target.imgTops3Avatar = Utils.findRequiredViewAsType(source, R.id.img_tops_3_avatar, "field 'imgTops3Avatar'", CircleImageView.class);
        target.imgTops3NobleBorder = Utils.findRequiredViewAsType(source, R.id.img_top_3_noble_border, "field 'imgTops3NobleBorder'", ImageView.class);
        target.tvTop3Name = Utils.findRequiredViewAsType(source, R.id.tv_top_3_name, "field 'tvTop3Name'", TextView.class);
        target.tvTop3Exp = Utils.findRequiredViewAsType(source, R.id.tv_top_3_exp, "field 'tvTop3Exp'", TextView.class);
        target.layoutTop3 = Utils.findRequiredViewAsType(source, R.id.layout_top_3, "field 'layoutTop3'", ConstraintLayout.class);
    }

    /**
     * Marked CallSuper, so an override must call this method or the fields stay populated.
     */
    @Override
    @CallSuper
    public void unbind() {
        TopThreeViewHolder target = this.target;
        // A second call fails here, because the first call has already cleared the reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a call that runs while this one is still in
        // progress is also rejected.
        this.target = null;

        // Drops every view reference so the holder no longer keeps the inflated layout alive. Any
        // use of these fields afterwards finds null.
        target.layoutRoot = null;
        target.tvTopMsg = null;
        target.imgNoSkinTop1 = null;
        target.imgTop1Border = null;
        target.imgTops1Avatar = null;
        target.imgTops1NobleBorder = null;
        target.tvTop1Name = null;
        target.tvTop1Exp = null;
        target.layoutTop1 = null;
        target.imgNoSkinTop2 = null;
        target.imgTop2Border = null;
        target.imgTops2Avatar = null;
        target.imgTops2NobleBorder = null;
        target.tvTop2Name = null;
        target.tvTop2Exp = null;
        target.layoutTop2 = null;
        target.imgNoSkinTop3 = null;
        target.imgTop3Border = null;
        target.imgTops3Avatar = null;
        target.imgTops3NobleBorder = null;
        target.tvTop3Name = null;
        target.tvTop3Exp = null;
        target.layoutTop3 = null;
    }
}
