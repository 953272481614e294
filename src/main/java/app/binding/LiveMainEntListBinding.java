/*
 * Holds the two views of the fragment_live_main_ent_list_muti_card layout in public final fields
 * set by the constructor: a PullToRefreshRecyclerView and a FrameLayout. Instances come only from
 * the static inflate or bind methods, which target that single layout resource and cast the
 * binding to this type. They fill in DataBindingUtil.getDefaultComponent() when no component is
 * passed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

public abstract class LiveMainEntListBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final PullToRefreshRecyclerView pullToRefreshList;

    /**
     * Takes pullToRefreshList before frameContainer, the reverse of the field declaration order,
     * so positional callers must follow this signature.
     */
    public LiveMainEntListBinding(Object _bindingComponent, View _root, int _localFieldCount, PullToRefreshRecyclerView pullToRefreshList, FrameLayout frameContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pullToRefreshList = pullToRefreshList;
        this.frameContainer = frameContainer;
    }

    // binding inflate methods
    @NonNull
    public static LiveMainEntListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LiveMainEntListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates detached: no parent view and attachToRoot false.
        return (LiveMainEntListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_live_main_ent_list_muti_card, null, false, bindingComponent);
    }
    @NonNull
    public static LiveMainEntListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LiveMainEntListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the list layout becomes a child of root during inflation.
        return (LiveMainEntListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_live_main_ent_list_muti_card, root, attachToRoot, bindingComponent);
    }
    public static LiveMainEntListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LiveMainEntListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Casts the binding found for this view under the fragment_live_main_ent_list_muti_card
        // layout id.
        return (LiveMainEntListBinding)bind(bindingComponent, view, R.layout.fragment_live_main_ent_list_muti_card);
    }
}
