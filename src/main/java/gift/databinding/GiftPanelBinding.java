/*
 * Typed access to the fifteen views of the luxury_car_repack_page_layout layout, filled once
 * through the constructor by GiftPanelBindingImpl. The static methods inflate that layout or
 * attach to an existing view through ViewDataBinding and cast the result, so each cast holds only
 * while that layout id belongs to this binding type. Variants without a component argument pass
 * DataBindingUtil's default component.
 */
package gift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.cui.slidingbar.CSlidingTabStrip;
import com.netease.cc.widget.NoScrollViewPager;
import com.netease.cc.widget.SimpleLoadingView;

import cc.netease.com.componentgift.R;

/**
 * The fields are final and annotated non-null, so a subclass must pass a view for each of the
 * fifteen parameters, in the order they are declared.
 */
public abstract class GiftPanelBinding extends ViewDataBinding {

    // views
    

    @NonNull
    public final ImageView ivIcon;
  
    @NonNull
    public final RelativeLayout layoutContainer;
  
    @NonNull
    public final TextView tvTitle;
  
    @NonNull
    public final TextView tvSubtitle;
  
    @NonNull
    public final ImageView ivBadge;
  
    @NonNull
    public final ImageView ivArrow;
  
    @NonNull
    public final SimpleLoadingView loadingView;
  
    @NonNull
    public final ConstraintLayout contentLayout;
  
    @NonNull
    public final CSlidingTabStrip tabStrip;
  
    @NonNull
    public final View divider;
  
    @NonNull
    public final NoScrollViewPager viewPager;
  
    @NonNull
    public final LinearLayout leftPanel;
  
    @NonNull
    public final TextView tvCount;
  
    @NonNull
    public final LinearLayout rightPanel;
  
    @NonNull
    public final TextView tvPrice;
  
    // binding init

    public GiftPanelBinding(Object _bindingComponent, View _root, int _localFieldCount

        , ImageView ivIcon ,RelativeLayout layoutContainer ,TextView tvTitle ,TextView tvSubtitle ,ImageView ivBadge ,ImageView ivArrow ,SimpleLoadingView loadingView ,ConstraintLayout contentLayout ,CSlidingTabStrip tabStrip ,View divider ,NoScrollViewPager viewPager ,LinearLayout leftPanel ,TextView tvCount ,LinearLayout rightPanel ,TextView tvPrice
    ) {
        // The superclass receives the component, root and local field count before any view field
        // is assigned.
        super(_bindingComponent, _root, _localFieldCount);

        this.ivIcon = ivIcon;
        this.layoutContainer = layoutContainer;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.ivBadge = ivBadge;
        this.ivArrow = ivArrow;
        this.loadingView = loadingView;
        this.contentLayout = contentLayout;
        this.tabStrip = tabStrip;
        this.divider = divider;
        this.viewPager = viewPager;
        this.leftPanel = leftPanel;
        this.tvCount = tvCount;
        this.rightPanel = rightPanel;
        this.tvPrice = tvPrice;
    }

    // binding inflate

    @NonNull
    public static GiftPanelBinding inflateView(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must add the returned
        // root to a hierarchy.
        return inflateViewDetached(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GiftPanelBinding inflateViewAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's root and attach choice and supplies the default component.
        return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GiftPanelBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Deprecated, but still the path that inflateViewAttached takes.
        return (GiftPanelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.luxury_car_repack_page_layout, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static GiftPanelBinding inflateViewDetached(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Same as the component variant with a null parent and attach set to false; inflateView
        // routes here.
        return (GiftPanelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.luxury_car_repack_page_layout, null, false, bindingComponent);
    }
  
    // bind view

    public static GiftPanelBinding bindView(@NonNull View view) {
        // Binds to an already inflated view instead of creating one; it must be the root of
        // luxury_car_repack_page_layout for the cast to hold.
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GiftPanelBinding bindViewWithComponent(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (GiftPanelBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.luxury_car_repack_page_layout);
    }
}
