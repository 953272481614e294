/*
 * Holds the tag text view of the find-teammate tag list item and gives inflate and bind entry
 * points for item_find_teammate_tag_list. Each public overload adds DataBindingUtil's default
 * component and forwards to a deprecated overload, which calls into ViewDataBinding to inflate or
 * bind.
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

public abstract class FindTeammateTagListItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tagText;

    public FindTeammateTagListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tagText
        ) {
        // The base class stores the component, root and observed field count; tagText is set after
        // it returns and never changes.
        super(_bindingComponent, _root, _localFieldCount);
        this.tagText = tagText;
    }

    @NonNull
    public static FindTeammateTagListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FindTeammateTagListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root; false only uses root for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FindTeammateTagListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached: there is no parent, so the result still has to be added to a
        // container.
        return (FindTeammateTagListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_find_teammate_tag_list, null, false, component);
    }
    @Deprecated
    @NonNull
    public static FindTeammateTagListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (FindTeammateTagListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_find_teammate_tag_list, root, attachToRoot, component);
    }

    public static FindTeammateTagListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FindTeammateTagListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view was inflated from item_find_teammate_tag_list.
        return (FindTeammateTagListItemBinding)bind(component, view, R.layout.item_find_teammate_tag_list);
    }
}
