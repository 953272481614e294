/*
 * Abstract binding for item_common_setting that keeps five of its views as public final fields and
 * offers static factories. Every inflate overload ends in inflateInternal with that layout id. The
 * one-argument form uses no parent and does not attach, and the forms without a component fill in
 * DataBindingUtil's default component. The bind overloads wrap a view that is already inflated and
 * cast the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public abstract class ItemCommonSettingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgSetting;
    @NonNull
    public final ImageView imgItemRight;
    @NonNull
    public final TextView tvSetting;
    @NonNull
    public final TextView tvDetail;
    @NonNull
    public final View vDivider;

    /**
     * Stores the views exactly as passed; localFieldCount goes to ViewDataBinding unchanged.
     */
    public ItemCommonSettingBinding(Object databindingComponent, View root, int localFieldCount,
        ImageView imgSetting, ImageView imgItemRight, TextView tvSetting, TextView tvDetail,
        View vDivider) {
        super(databindingComponent, root, localFieldCount);
        this.imgSetting = imgSetting;
        this.imgItemRight = imgItemRight;
        this.tvSetting = tvSetting;
        this.tvDetail = tvDetail;
        this.vDivider = vDivider;
    }

    @NonNull
    public static ItemCommonSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater has nothing to build LayoutParams from, so the root's
        // layout_ attributes are dropped until the caller adds the view somewhere.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCommonSettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemCommonSettingBinding>inflateInternal(inflater, R.layout.item_common_setting, null, false, component);
    }

    @NonNull
    public static ItemCommonSettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with the default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCommonSettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemCommonSettingBinding>inflateInternal(inflater, R.layout.item_common_setting, root, attachToRoot, component);
    }

    public static ItemCommonSettingBinding bind(@NonNull View view) {
        // Uses the default component; the view must already be inflated from item_common_setting.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCommonSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of item_common_setting; for other views the
        // lookup yields another type or fails.
        return (ItemCommonSettingBinding)ViewDataBinding.bind(component, view, R.layout.item_common_setting);
    }
}
