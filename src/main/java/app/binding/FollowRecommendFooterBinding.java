/*
 * Binds the item_follow_recommend_footer layout without exposing any view fields, so the class
 * serves as a typed handle on that layout. Static inflate and bind methods produce or wrap a view
 * of that layout and cast the binding to this type. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent() on to the overloads marked deprecated.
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

public abstract class FollowRecommendFooterBinding extends ViewDataBinding {

    /**
     * Only forwards to ViewDataBinding; there are no views to store.
     */
    public FollowRecommendFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    // binding inflate methods
    @NonNull
    public static FollowRecommendFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FollowRecommendFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null parent and attachToRoot false, so the footer root comes back detached.
        return (FollowRecommendFooterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_follow_recommend_footer, null, false, bindingComponent);
    }
    @NonNull
    public static FollowRecommendFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Default-component form of the four-argument inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FollowRecommendFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the footer is added to root as part of inflation.
        return (FollowRecommendFooterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_follow_recommend_footer, root, attachToRoot, bindingComponent);
    }
    public static FollowRecommendFooterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FollowRecommendFooterBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Attaches to an existing footer view rather than inflating a new one, casting the binding
        // found under the footer layout id.
        return (FollowRecommendFooterBinding)bind(bindingComponent, view, R.layout.item_follow_recommend_footer);
    }
}
