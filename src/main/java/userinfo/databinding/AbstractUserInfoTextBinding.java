/*
 * Exposes the one TextView of item_game_role_detail_list_label and gives static factories that
 * inflate that layout or bind an existing root. Each factory passes the layout id to
 * ViewDataBinding, using the default component when none is given, and casts the result to this
 * type.
 */
package userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the single TextView of item_game_role_detail_list_label.
 */
public abstract class AbstractUserInfoTextBinding extends ViewDataBinding {

    @NonNull
    public final TextView messageText;

    /**
     * _localFieldCount is passed to ViewDataBinding unchanged; the subclass passes 0.
     */
    public AbstractUserInfoTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
    }

    @NonNull
    public static AbstractUserInfoTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, through the overload that takes a component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AbstractUserInfoTextBinding bind(@NonNull View root) {
        // Root must already be an inflated item_game_role_detail_list_label root.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractUserInfoTextBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // Root must be the root view of item_game_role_detail_list_label. The cast assumes that layout's binding
        // extends this class.
        return (AbstractUserInfoTextBinding)bind(bindingComponent, root, cc.netease.com.userinfo.R.layout.item_game_role_detail_list_label);
    }

    @NonNull
    public static AbstractUserInfoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only gives layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AbstractUserInfoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if that layout's binding extends this class.
        return (AbstractUserInfoTextBinding)inflateInternal(inflater, cc.netease.com.userinfo.R.layout.item_game_role_detail_list_label, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static AbstractUserInfoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with false returns the view detached.
        return (AbstractUserInfoTextBinding)inflateInternal(inflater
            , cc.netease.com.userinfo.R.layout.item_game_role_detail_list_label, null, false, bindingComponent);
    }

}
