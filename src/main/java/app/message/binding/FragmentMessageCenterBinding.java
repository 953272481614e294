/*
 * Holds the empty-message view and the message list of the fragment_message_center layout, and
 * offers the usual entry points for building the binding. The inflate overloads all reach
 * inflateInternal with that layout id, and the bind overloads reach the superclass lookup. The
 * shorter forms supply the default binding component. A subclass passes in the actual view
 * instances.
 */
package app.message.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMessageCenterBinding extends ViewDataBinding {
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final ListView messageList;

    /**
     * The emptyView and messageList arguments must be the TextView and ListView from this layout;
     * the subclass takes them from its bindings array.
     */
    public FragmentMessageCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView emptyView, ListView messageList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.messageList = messageList;
    }

    @NonNull
    public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Picks the (inflater, Object) overload, which inflates with no parent and no attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // provides layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentMessageCenterBinding>inflateInternal(inflater, com.netease.cc.message.R.layout.fragment_message_center, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentMessageCenterBinding>inflateInternal(inflater, com.netease.cc.message.R.layout.fragment_message_center, null, false, bindingComponent);
    }

    public static FragmentMessageCenterBinding bind(@NonNull View view) {
        // The view must come from fragment_message_center, otherwise the cast on the result fails.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMessageCenterBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentMessageCenterBinding)bind(bindingComponent, view, com.netease.cc.message.R.layout.fragment_message_center);
    }
}
