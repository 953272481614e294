/*
 * Declares the five views of fragment_lorleno_follow_recommend as public final fields and provides
 * the inflate and bind factories that produce a binding for that layout. Inflation and binding
 * both go through ViewDataBinding, which builds the concrete subclass, so the casts back to this
 * type rely on the layout being mapped to it. The overloads without a component use
 * DataBindingUtil's default one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

/**
 * Abstract holder for the fragment_lorleno_follow_recommend views. The fields are set once through
 * the constructor.
 */
public abstract class LorlenoFollowRecommendFragmentBinding extends ViewDataBinding {

    /**
     * Public so callers reach views directly, for example to set a click listener on
     * followAllButton, without findViewById.
     */
    @NonNull
    public final android.widget.Button followAllButton;
    @NonNull
    public final android.widget.ImageView closeImage;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recommendList;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView tipsText;

    /**
     * LorlenoFollowRecommendBindingImpl passes bindings[5], [3], [4], [2], [1] in this order.
     * Changing the order here means changing that call too.
     */
    public LorlenoFollowRecommendFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button followAllButton
        , android.widget.ImageView closeImage
        , androidx.recyclerview.widget.RecyclerView recommendList
        , android.widget.TextView titleText
        , android.widget.TextView tipsText
        ) {
        // The base class must be built first; the five fields are assigned right after and stay
        // fixed.
        super(_bindingComponent, _root, _localFieldCount);
        this.followAllButton = followAllButton;
        this.closeImage = closeImage;
        this.recommendList = recommendList;
        this.titleText = titleText;
        this.tipsText = tipsText;
    }

    @NonNull
    public static LorlenoFollowRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LorlenoFollowRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; with a null root, attachToRoot has no effect and the view comes back
        // detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LorlenoFollowRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // component is passed through as given; the annotation allows null.
        return (LorlenoFollowRecommendFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_lorleno_follow_recommend, null, false, component);
    }
    @Deprecated
    @NonNull
    public static LorlenoFollowRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (LorlenoFollowRecommendFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_lorleno_follow_recommend, root, attachToRoot, component);
    }

    public static LorlenoFollowRecommendFragmentBinding bind(@NonNull View view) {
        // The view must come from fragment_lorleno_follow_recommend for the cast to hold.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LorlenoFollowRecommendFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Takes the component as Object; the non-deprecated bind above passes the default one.
        return (LorlenoFollowRecommendFragmentBinding)bind(component, view, R.layout.fragment_lorleno_follow_recommend);
    }
}
