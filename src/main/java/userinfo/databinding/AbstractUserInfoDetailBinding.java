/*
 * Declares the typed views of dialog_kol_verify_info and the static factories that inflate or bind
 * that layout. The constructor stores the eight views a subclass takes from its mapped slots. Each
 * factory either binds an existing root or inflates a new one through ViewDataBinding, falling
 * back to the default binding component, and casts the result to this type.
 */
package userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.widget.CircleImageView;

/**
 * Holds the non-null views of dialog_kol_verify_info for callers that bind that layout.
 */
public abstract class AbstractUserInfoDetailBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView levelText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View divider;

    /**
     * Argument order matches the field order, which the subclass's casts must follow;
     * _localFieldCount goes to ViewDataBinding unchanged.
     */
    public AbstractUserInfoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton
        , CircleImageView avatarImage
        , ImageView iconImage
        , ScrollView scrollView
        , TextView nameText
        , TextView levelText
        , TextView titleText
        , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.avatarImage = avatarImage;
        this.iconImage = iconImage;
        this.scrollView = scrollView;
        this.nameText = nameText;
        this.levelText = levelText;
        this.titleText = titleText;
        this.divider = divider;
    }

    @NonNull
    public static AbstractUserInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, through the overload that takes a
        // component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AbstractUserInfoDetailBinding bind(@NonNull View root) {
        // Uses the default component; root must already be a dialog_kol_verify_info root.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractUserInfoDetailBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // Root must be the root view of dialog_kol_verify_info. The cast assumes the binding made for
        // that layout extends this class.
        return (AbstractUserInfoDetailBinding)bind(bindingComponent, root, cc.netease.com.userinfo.R.layout.dialog_kol_verify_info);
    }

    @NonNull
    public static AbstractUserInfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout parameters for the new view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AbstractUserInfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the binding for dialog_kol_verify_info extends this class.
        return (AbstractUserInfoDetailBinding)inflateInternal(inflater, cc.netease.com.userinfo.R.layout.dialog_kol_verify_info, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static AbstractUserInfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and false, the view comes back detached and has no parent layout
        // parameters.
        return (AbstractUserInfoDetailBinding)inflateInternal(inflater
            , cc.netease.com.userinfo.R.layout.dialog_kol_verify_info, null, false, bindingComponent);
    }

}
