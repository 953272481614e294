/*
 * Declares typed view fields for the fragment_cc_lordanor layout and the static entry points that
 * produce a binding for it. Every inflate overload ends in inflateInternal with that layout id,
 * and every bind overload ends in the superclass bind lookup. The shorter forms fill in the
 * default binding component. A concrete subclass supplies the views through the constructor and
 * implements setShowEmpty, which keeps mShowEmpty current.
 */
package app.message.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding2.ImageTextRowBinding;
import com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout;

/**
 * Views of fragment_cc_lordanor. The subclass assigns them and implements setShowEmpty.
 */
public abstract class FragmentCcLordanorBinding extends ViewDataBinding {
    /**
     * Binding of the included row layout rather than a plain view; it carries its own bindings.
     */
    @NonNull
    public final ImageTextRowBinding commonTop;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final CCRecyclerViewRefreshLayout refreshLayout;
    @NonNull
    public final TextView emptyView;
    /**
     * Marked bindable so that notifyPropertyChanged with its id reaches observers; getShowEmpty
     * reads it back directly.
     */
    @Bindable
    public boolean mShowEmpty;

    /**
     * Arguments come in the order commonTop, refreshLayout, recyclerView, layoutContent,
     * emptyView. Swapping two views of the same type would still compile but would wire the wrong
     * views.
     */
    public FragmentCcLordanorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageTextRowBinding commonTop, CCRecyclerViewRefreshLayout refreshLayout,
        RecyclerView recyclerView, ConstraintLayout layoutContent, TextView emptyView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commonTop = commonTop;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.contentLayout = layoutContent;
        this.emptyView = emptyView;
    }
    public abstract void setShowEmpty(boolean showEmpty);
    public boolean getShowEmpty() {
        return mShowEmpty;
    }

    @NonNull
    public static FragmentCcLordanorBinding inflate(@NonNull LayoutInflater inflater) {
        // Resolves to the (inflater, Object) overload, so the view is created without a parent and
        // is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCcLordanorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the new view is added to root; otherwise root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentCcLordanorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentCcLordanorBinding>inflateInternal(inflater, com.netease.cc.message.R.layout.fragment_cc_lordanor, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static FragmentCcLordanorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentCcLordanorBinding>inflateInternal(inflater, com.netease.cc.message.R.layout.fragment_cc_lordanor, null, false, bindingComponent);
    }

    public static FragmentCcLordanorBinding bind(@NonNull View view) {
        // Delegates with whatever default component DataBindingUtil holds, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCcLordanorBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from fragment_cc_lordanor.
        return (FragmentCcLordanorBinding)bind(bindingComponent, view, com.netease.cc.message.R.layout.fragment_cc_lordanor);
    }
}
