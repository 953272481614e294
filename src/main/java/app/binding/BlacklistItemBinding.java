/*
 * Exposes the avatar image, the nickname, gender and time texts, and the divider of the
 * item_blacklist layout as non-null final fields, with static inflate and bind factories. Passing
 * a parent with attachToRoot false gives the row layout params from that parent without adding the
 * row to it. Every factory resolves the same layout id, and the ones without a component argument
 * use DataBindingUtil.getDefaultComponent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;
import com.netease.cc.widget.CircleImageView;

public abstract class BlacklistItemBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final TextView nickText;

    @NonNull
    public final TextView genderText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final View divider;

    /**
     * Stores each view once. The fields are final, so a binding never points at a different view
     * during its lifetime.
     */
    public BlacklistItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView avatarImage, TextView nickText, TextView genderText, TextView timeText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.nickText = nickText;
        this.genderText = genderText;
        this.timeText = timeText;
        this.divider = divider;
    }

    @NonNull
    public static BlacklistItemBinding inflate(@NonNull LayoutInflater inflater) {
        return BlacklistItemBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BlacklistItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return BlacklistItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BlacklistItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot follow LayoutInflater.inflate: when attachToRoot is true, the
        // inflated tree is also added to root.
        return ViewDataBinding.<BlacklistItemBinding>inflateInternal(inflater, R.layout.item_blacklist, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static BlacklistItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<BlacklistItemBinding>inflateInternal(inflater, R.layout.item_blacklist, null, false, component);
    }

    public static BlacklistItemBinding bind(@NonNull View view) {
        return BlacklistItemBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BlacklistItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing item_blacklist view instead of inflating a new one. The cast holds
        // only for a view that is the root of that layout.
        return (BlacklistItemBinding)bind(component, view, R.layout.item_blacklist);
    }
}
