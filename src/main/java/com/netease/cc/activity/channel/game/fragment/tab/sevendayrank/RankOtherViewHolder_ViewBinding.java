/*
 * Resolves the seven child views of RankOtherViewHolder from the item view into its public fields.
 * Each lookup fails if the view is missing or not of the expected type. unbind drops those
 * references so the holder no longer points at the views. It may run only once: the target is
 * cleared before the fields, so a second call finds null and throws IllegalStateException.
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

public class RankOtherViewHolder_ViewBinding implements Unbinder {

    private RankOtherViewHolder target;

    /**
     * The source must contain every id looked up below.
     */
    @UiThread
    public RankOtherViewHolder_ViewBinding(RankOtherViewHolder target, View source) {
        this.target = target;

        target.tvRankPosition = Utils.findRequiredViewAsType(source, R.id.tv_rank_position, "field 'tvRankPosition'", TextView.class);
        target.imgRankAvatar = Utils.findRequiredViewAsType(source, R.id.img_rank_avatar, "field 'imgRankAvatar'", CircleImageView.class);
        target.imgNobleBorder= Utils.findRequiredViewAsType(source, R.id.img_noble_border, "field 'imgNobleBorder'", ImageView.class);
        target.tvRankName = Utils.findRequiredViewAsType(source, R.id.tv_rank_name, "field 'tvRankName'", TextView.class);
        target.tvRankExp = Utils.findRequiredViewAsType(source, R.id.tv_rank_exp, "field 'tvRankExp'", TextView.class);
        target.imgStealthMark = Utils.findRequiredViewAsType(source, R.id.img_stealth_mark, "field 'imgStealthMark'", ImageView.class);
        // Lookups do not depend on each other, so the root being resolved last has no effect.
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ConstraintLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        RankOtherViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here.
        target.tvRankPosition = null;
        target.imgRankAvatar = null;
        target.imgNobleBorder = null;
        target.tvRankName = null;
        target.tvRankExp = null;
        target.imgStealthMark = null;
        target.layoutRoot = null;

    }

}
