/*
 * Holds the list and title views of item_game_role_detail_list and gives static factories that
 * bind an existing root or inflate a new one. Each factory passes the layout id to
 * ViewDataBinding, using the default component if none is given, and casts the result to this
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

import com.netease.cc.widget.recyclerview.NoScrollRecyclerView;

/**
 * Exposes the list and title views of item_game_role_detail_list.
 */
public abstract class AbstractUserInfoRecyclerBinding extends ViewDataBinding {

    @NonNull
    public final NoScrollRecyclerView listView;
    @NonNull
    public final TextView titleText;

    /**
     * listView comes before titleText, and the subclass's casts must follow this order;
     * _localFieldCount is handed to ViewDataBinding as is.
     */
    public AbstractUserInfoRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , NoScrollRecyclerView listView
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.titleText = titleText;
    }

    @NonNull
    public static AbstractUserInfoRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment; the work is done by the overload that takes a component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AbstractUserInfoRecyclerBinding bind(@NonNull View root) {
        // Root must already be the inflated item_game_role_detail_list root.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractUserInfoRecyclerBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // Root must be the root view of item_game_role_detail_list. The cast assumes that layout's binding
        // extends this class.
        return (AbstractUserInfoRecyclerBinding)bind(bindingComponent, root, cc.netease.com.userinfo.R.layout.item_game_role_detail_list);
    }

    @NonNull
    public static AbstractUserInfoRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root is used only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AbstractUserInfoRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the binding for this layout extends this class.
        return (AbstractUserInfoRecyclerBinding)inflateInternal(inflater, cc.netease.com.userinfo.R.layout.item_game_role_detail_list, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static AbstractUserInfoRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with false returns a detached view.
        return (AbstractUserInfoRecyclerBinding)inflateInternal(inflater
            , cc.netease.com.userinfo.R.layout.item_game_role_detail_list, null, false, bindingComponent);
    }

}
