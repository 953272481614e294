/*
 * Declares the typed views of the fragment_user_info layout and the static factories that inflate
 * or bind it. The constructor only stores what it is handed, and a concrete subclass supplies
 * those values from its mapped slot array. Every factory ends in either the ViewDataBinding bind
 * or inflateInternal call for fragment_user_info, using the default binding component when none is
 * given, and casts the result to this type. The ProfileCardBinding, BannerBinding and
 * UserInfoOperateBinding fields hold child bindings of included layouts, not plain views.
 */
package userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Exposes the views of fragment_user_info, including three nested bindings for included layouts.
 */
public abstract class AbstractUserInfoActivityBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final ImageView contentBackground;
    @NonNull
    public final RelativeLayout topContainer;
    @NonNull
    public final ProfileCardBinding layoutUserInfoTop;
    @NonNull
    public final BannerBinding layoutTitleBar;
    @NonNull
    public final RecyclerView menuList;
    @NonNull
    public final View bottomShadow;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final UserInfoOperateBinding layoutBottomBar;
    @NonNull
    public final FrameLayout bottomBarContainer;

    /**
     * Arguments follow the field order below, not slot order. _localFieldCount goes to
     * ViewDataBinding unchanged; the subclass passes 3, one for each included binding it observes.
     */
    public AbstractUserInfoActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBarLayout
        , CoordinatorLayout coordinatorLayout
        , ImageView contentBackground
        , RelativeLayout topContainer
        , ProfileCardBinding layoutUserInfoTop
        , BannerBinding layoutTitleBar
        , RecyclerView menuList
        , View bottomShadow
        , TextView titleText
        , Toolbar toolbar
        , UserInfoOperateBinding layoutBottomBar
        , FrameLayout bottomBarContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.contentBackground = contentBackground;
        this.topContainer = topContainer;
        this.layoutUserInfoTop = layoutUserInfoTop;
        this.layoutTitleBar = layoutTitleBar;
        this.menuList = menuList;
        this.bottomShadow = bottomShadow;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.layoutBottomBar = layoutBottomBar;
        this.bottomBarContainer = bottomBarContainer;
    }

    @NonNull
    public static AbstractUserInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the view with no parent and without attaching it, via the inflater-and-component
        // overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Root must already be an inflated fragment_user_info root; the work is done by the overload
     * taking a component.
     */
    public static AbstractUserInfoActivityBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractUserInfoActivityBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // Root must be the root view of fragment_user_info. The cast relies on that layout's
        // binding extending this class.
        return (AbstractUserInfoActivityBinding)bind(bindingComponent, root, cc.netease.com.userinfo.R.layout.fragment_user_info);
    }

    @NonNull
    public static AbstractUserInfoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only provides layout parameters; with true, the new view
        // is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AbstractUserInfoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the binding created for fragment_user_info extends this class.
        return (AbstractUserInfoActivityBinding)inflateInternal(inflater, cc.netease.com.userinfo.R.layout.fragment_user_info, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static AbstractUserInfoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with false means the returned view is detached and has no parent layout
        // parameters.
        return (AbstractUserInfoActivityBinding)inflateInternal(inflater
            , cc.netease.com.userinfo.R.layout.fragment_user_info, null, false, bindingComponent);
    }

}
