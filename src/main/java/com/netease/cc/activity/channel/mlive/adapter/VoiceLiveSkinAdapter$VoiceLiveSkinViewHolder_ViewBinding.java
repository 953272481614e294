/*
 * Looks up the seven views of a VoiceLiveSkinViewHolder in its item view by id, assigns them to
 * the holder's public fields, and clears those fields again on unbind.
 */
package com.netease.cc.activity.channel.mlive.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.channel.R;
import com.netease.cc.widget.CircleRectangleImageView;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import pl.droidsonroids.gif.GifImageView;

public class VoiceLiveSkinAdapter$VoiceLiveSkinViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; null after unbind.
     */
    private VoiceLiveSkinAdapter.VoiceLiveSkinViewHolder target;

    @UiThread
    public VoiceLiveSkinAdapter$VoiceLiveSkinViewHolder_ViewBinding(VoiceLiveSkinAdapter.VoiceLiveSkinViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, naming
        // the quoted field in the error.
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ConstraintLayout.class);
        target.imgSkinThumbnail = Utils.findRequiredViewAsType(source, R.id.img_skin_thumbnail, "field 'imgSkinThumbnail'", CircleRectangleImageView.class);
        target.imgSkinSvga = Utils.findRequiredViewAsType(source, R.id.img_skin_svga, "field 'imgSkinSvga'", CCSVGAImageView.class);
        target.imgSkinGif = Utils.findRequiredViewAsType(source, R.id.img_skin_gif, "field 'imgSkinGif'", GifImageView.class);
        target.tvSkinName = Utils.findRequiredViewAsType(source, R.id.tv_skin_name, "field 'tvSkinName'", TextView.class);
        target.tvPresentToUse = Utils.findRequiredViewAsType(source, R.id.tv_present_to_use, "field 'tvPresentToUse'", TextView.class);
        target.tvSkinDeadline = Utils.findRequiredViewAsType(source, R.id.tv_skin_deadline, "field 'tvSkinDeadline'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VoiceLiveSkinAdapter.VoiceLiveSkinViewHolder target = this.target;
        // A second unbind throws, since target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to its views.
        target.layoutRoot = null;
        target.imgSkinThumbnail = null;
        target.imgSkinSvga = null;
        target.imgSkinGif = null;
        target.tvSkinName = null;
        target.tvPresentToUse = null;
        target.tvSkinDeadline = null;
    }
}
