/*
 * Provides the entry points for binding the fragment_message_main layout, which exposes no child
 * views. Each inflate overload ends in inflateInternal with that layout id, and each bind overload
 * ends in the superclass lookup. The shorter forms pass the default binding component.
 */
package app.message.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMessageMainBinding extends ViewDataBinding {

    /**
     * Takes no views, only the component, the root and the local field count.
     */
    public FragmentMessageMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentMessageMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the (inflater, Object) overload: no parent, not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMessageMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentMessageMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true the result is added to root. The return value is the binding,
        // not the view.
        return ViewDataBinding.<FragmentMessageMainBinding>inflateInternal(inflater, com.netease.cc.message.R.layout.fragment_message_main, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static FragmentMessageMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentMessageMainBinding>inflateInternal(inflater, com.netease.cc.message.R.layout.fragment_message_main, null, false, bindingComponent);
    }

    public static FragmentMessageMainBinding bind(@NonNull View view) {
        // The cast on the result holds only for views inflated from fragment_message_main.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMessageMainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentMessageMainBinding)bind(bindingComponent, view, com.netease.cc.message.R.layout.fragment_message_main);
    }
}
