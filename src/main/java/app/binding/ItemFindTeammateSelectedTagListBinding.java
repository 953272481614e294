/*
 * Exposes the icon, the ConstraintLayout container and the tag text of
 * item_find_teammate_selected_tag_list as final fields. Static factories either inflate the layout
 * or bind it to a view that is already inflated. The overloads without a component pass
 * DataBindingUtil's default component to deprecated overloads. Those call ViewDataBinding with the
 * layout id and cast the result to this type.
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
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public abstract class ItemFindTeammateSelectedTagListBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView tagText;

    /**
     * Stores icon, container and tagText as passed. The argument order must match the field order
     * expected by whichever subclass supplies them. _localFieldCount goes to the base class to
     * size its observable-field tracking.
     */
    public ItemFindTeammateSelectedTagListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView icon
            , ConstraintLayout container
            , TextView tagText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.tagText = tagText;
    }

    @NonNull
    public static ItemFindTeammateSelectedTagListBinding inflateLayout(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, returning an unattached item view.
        return inflateLayout(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFindTeammateSelectedTagListBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the caller's parent and attach flag through unchanged, adding only the default
        // component.
        return inflateLayout(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFindTeammateSelectedTagListBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When root is non-null, it supplies layout parameters and receives the view only if
        // attachToRoot is true.
        return (ItemFindTeammateSelectedTagListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_find_teammate_selected_tag_list, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemFindTeammateSelectedTagListBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the returned view is detached and container layout parameters are
        // not resolved.
        return (ItemFindTeammateSelectedTagListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_find_teammate_selected_tag_list, null, false, bindingComponent);
    }

    public static ItemFindTeammateSelectedTagListBinding bindView(@NonNull View view) {
        // The view must be the root of an inflated item_find_teammate_selected_tag_list layout.
        return bindView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFindTeammateSelectedTagListBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id selects the binding class the binding library creates for this view.
        return (ItemFindTeammateSelectedTagListBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_find_teammate_selected_tag_list);
    }
}
