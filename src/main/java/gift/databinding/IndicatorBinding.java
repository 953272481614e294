package gift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.gift.widget.DisableRecyclerView;
import com.netease.cc.gift.widget.ListCirclePageIndicator;

import cc.netease.com.componentgift.R;

/**
 * Abstract binding for the gift_diy_brush_fragment layout: the page indicator, the gift list and the empty-state
 * text. The subclass fills them in constructor parameter order, and none is null.
 */
public abstract class IndicatorBinding extends ViewDataBinding {

    // views
    

    @NonNull
    public final ListCirclePageIndicator pageIndicator;
  
    @NonNull
    public final DisableRecyclerView giftRecyclerView;
  
    @NonNull
    public final TextView tvEmpty;
  
    // binding init

    public IndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount

        , ListCirclePageIndicator pageIndicator ,DisableRecyclerView giftRecyclerView ,TextView tvEmpty
    ) {
        // The local field count is passed through for ViewDataBinding's observable-field tracking.
        super(_bindingComponent, _root, _localFieldCount);

        this.pageIndicator = pageIndicator;
        this.giftRecyclerView = giftRecyclerView;
        this.tvEmpty = tvEmpty;
    }

    // binding inflate

    @NonNull
    public static IndicatorBinding inflateView(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params stay unapplied until the caller
        // adds the view.
        return inflateViewDetached(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IndicatorBinding inflateViewAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the view to root. With false, root only provides layout params.
        return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static IndicatorBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast is valid only while gift_diy_brush_fragment is the layout generated for this binding type.
        return (IndicatorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.gift_diy_brush_fragment, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static IndicatorBinding inflateViewDetached(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (IndicatorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.gift_diy_brush_fragment, null, false, bindingComponent);
    }
  
    // bind view

    public static IndicatorBinding bindView(@NonNull View view) {
        // The view must be the root of an inflated gift_diy_brush_fragment layout.
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IndicatorBinding bindViewWithComponent(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Gives back the binding already on the view, or creates one from its tagged children.
        return (IndicatorBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.gift_diy_brush_fragment);
    }
}
