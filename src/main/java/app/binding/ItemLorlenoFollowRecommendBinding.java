/*
 * Holds the item_lorleno_follow_recommend views as final fields, set once from the constructor,
 * for a follow-recommendation item. The item has a follow button, avatar, cover and icon images, a
 * FrameLayout container, an SVGA view and two text views. Static inflate overloads all reach
 * inflateInternal with this layout id. Overloads without a parent pass null and no attach, and
 * those without a component use DataBindingUtil's default. The bind overloads recover the binding
 * for a view that is already inflated.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

/**
 * Base binding for item_lorleno_follow_recommend. It exposes nine views, including the guideline
 * and an SVGA effect view.
 */
public abstract class ItemLorlenoFollowRecommendBinding extends ViewDataBinding {
    @NonNull
    public final Button btnFollow;
    /**
     * A Guideline draws nothing itself and only gives other views in a ConstraintLayout a line to
     * align to, so it is rarely touched except to move that line.
     */
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivCover;
    /**
     * The FrameLayout container is exposed so callers can add or swap child views in it.
     */
    @NonNull
    public final FrameLayout layoutContainer;
    @NonNull
    public final CCSVGAImageView svgaEffect;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvDesc;

    /**
     * Nine views plus localFieldCount, stored in parameter order. A caller passing views in a
     * different order compiles only where the types match, so Button and Guideline slots are
     * protected but the two ImageView and two TextView slots are not.
     */
    public ItemLorlenoFollowRecommendBinding(Object databindingComponent, View root,
        int localFieldCount, Button btnFollow, Guideline guideline, CircleImageView avatar,
        ImageView ivIcon, ImageView ivCover, FrameLayout layoutContainer,
        CCSVGAImageView svgaEffect, TextView tvName, TextView tvDesc) {
        super(databindingComponent, root, localFieldCount);
        this.btnFollow = btnFollow;
        this.guideline = guideline;
        this.avatar = avatar;
        this.ivIcon = ivIcon;
        this.ivCover = ivCover;
        this.layoutContainer = layoutContainer;
        this.svgaEffect = svgaEffect;
        this.tvName = tvName;
        this.tvDesc = tvDesc;
    }

    @NonNull
    public static ItemLorlenoFollowRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        // Default component; the root is returned detached, and its layout_ attributes wait for a
        // parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemLorlenoFollowRecommendBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Null parent and no attach, so the caller decides where the item goes.
        return ViewDataBinding.<ItemLorlenoFollowRecommendBinding>inflateInternal(inflater, R.layout.item_lorleno_follow_recommend, null, false, component);
    }

    @NonNull
    public static ItemLorlenoFollowRecommendBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in only the default component; parent and attach are the caller's.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemLorlenoFollowRecommendBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When root is given with attachToRoot false, LayoutInflater still uses root to build the
        // item's LayoutParams, which suits list adapters that attach the view later.
        return ViewDataBinding.<ItemLorlenoFollowRecommendBinding>inflateInternal(inflater, R.layout.item_lorleno_follow_recommend, root, attachToRoot, component);
    }

    public static ItemLorlenoFollowRecommendBinding bind(@NonNull View view) {
        // Default component for a view already inflated from item_lorleno_follow_recommend.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLorlenoFollowRecommendBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Only the root of item_lorleno_follow_recommend yields a binding of this type. Any other
        // view fails the cast or the binding lookup.
        return (ItemLorlenoFollowRecommendBinding)ViewDataBinding.bind(component, view, R.layout.item_lorleno_follow_recommend);
    }
}
