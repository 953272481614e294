/*
 * Gives typed access to the item_lordanor_rec views through final fields set once in the
 * constructor, and creates instances through static factories. Each inflate overload funnels into
 * inflateInternal with the same layout id. When the caller leaves them out, it fills in a null
 * parent with no attach, or DataBindingUtil's default component. The bind overloads work on a view
 * that was inflated elsewhere and return the binding for it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

/**
 * Base binding for item_lordanor_rec. It exposes the avatar, badge, texts, SVGA effect view and
 * the root itself.
 */
public abstract class ItemLordanorRecBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final ImageView ivBadge;
    /**
     * A ConstraintLayout field, so callers get this view with its own type and need no cast.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final CCSVGAImageView svgaEffect;
    @NonNull
    public final TextView tvTag;
    @NonNull
    public final TextView tvDesc;

    /**
     * Stores each view in the given parameter order, so a caller must pass them in exactly this
     * order; localFieldCount goes straight to ViewDataBinding.
     */
    public ItemLordanorRecBinding(Object databindingComponent, View root, int localFieldCount,
        CircleImageView avatar, ImageView ivBadge, ConstraintLayout rootLayout, TextView tvName,
        CCSVGAImageView svgaEffect, TextView tvTag, TextView tvDesc) {
        super(databindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.ivBadge = ivBadge;
        this.rootLayout = rootLayout;
        this.tvName = tvName;
        this.svgaEffect = svgaEffect;
        this.tvTag = tvTag;
        this.tvDesc = tvDesc;
    }

    @NonNull
    public static ItemLordanorRecBinding inflate(@NonNull LayoutInflater inflater) {
        // Default component; the result has no parent, so the root's layout_ attributes take
        // effect only once it is added to one.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemLordanorRecBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent and false attach mean the inflated root is returned detached.
        return ViewDataBinding.<ItemLordanorRecBinding>inflateInternal(inflater, R.layout.item_lordanor_rec, null, false, component);
    }

    @NonNull
    public static ItemLordanorRecBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and keeps the caller's parent and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemLordanorRecBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root as well as being wrapped in
        // the returned binding.
        return ViewDataBinding.<ItemLordanorRecBinding>inflateInternal(inflater, R.layout.item_lordanor_rec, root, attachToRoot, component);
    }

    public static ItemLordanorRecBinding bind(@NonNull View view) {
        // Uses the default component for an already inflated item_lordanor_rec view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLordanorRecBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of item_lordanor_rec, or the result is not this type.
        return (ItemLordanorRecBinding)ViewDataBinding.bind(component, view, R.layout.item_lordanor_rec);
    }
}
