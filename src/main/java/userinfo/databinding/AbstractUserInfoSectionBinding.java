/*
 * Declares the views of item_game_role_list and the static factories that inflate or bind it. The
 * constructor stores what a subclass supplies, and that includes a GameCareerBinding child for an
 * included layout as well as plain views. Each factory resolves the layout through ViewDataBinding
 * with the given or default component and casts the result to this type. Callers reach every view,
 * and the included layout's own binding, through these final fields.
 */
package userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.widget.recyclerview.NoScrollRecyclerView;

/**
 * Exposes the views of item_game_role_list. Here the root ConstraintLayout is public, and an
 * included layout is held as a nested binding.
 */
public abstract class AbstractUserInfoSectionBinding extends ViewDataBinding {

    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    /**
     * A child binding, not a view; its own views are reached through its fields.
     */
    @NonNull
    public final GameCareerBinding headerLayout;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final NoScrollRecyclerView listView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView descriptionText;

    /**
     * Argument order must match the casts in the concrete subclass. _localFieldCount is passed to
     * ViewDataBinding unchanged and sets how many observed fields the subclass can receive in
     * onFieldChange.
     */
    public AbstractUserInfoSectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView leftIcon
        , ImageView rightIcon
        , GameCareerBinding headerLayout
        , ConstraintLayout rootLayout
        , NoScrollRecyclerView listView
        , TextView nameText
        , TextView descriptionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.headerLayout = headerLayout;
        this.rootLayout = rootLayout;
        this.listView = listView;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
    }

    @NonNull
    public static AbstractUserInfoSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, through the overload taking a component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AbstractUserInfoSectionBinding bind(@NonNull View root) {
        // Root must already be an inflated item_game_role_list root.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractUserInfoSectionBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // Root must be the root view of item_game_role_list. The cast assumes that layout's binding
        // extends this class.
        return (AbstractUserInfoSectionBinding)bind(bindingComponent, root, cc.netease.com.userinfo.R.layout.item_game_role_list);
    }

    @NonNull
    public static AbstractUserInfoSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AbstractUserInfoSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the binding for item_game_role_list extends this class.
        return (AbstractUserInfoSectionBinding)inflateInternal(inflater, cc.netease.com.userinfo.R.layout.item_game_role_list, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static AbstractUserInfoSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with false means the view is returned detached.
        return (AbstractUserInfoSectionBinding)inflateInternal(inflater
            , cc.netease.com.userinfo.R.layout.item_game_role_list, null, false, bindingComponent);
    }

}
