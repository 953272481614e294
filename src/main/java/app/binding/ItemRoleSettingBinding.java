/*
 * Declares the typed views of item_role_setting and the factories that create its binding. inflate
 * and bind pass the layout id and default component to ViewDataBinding. The concrete subclass
 * shown below builds itself from three mapped slots and passes the image and text views into the
 * protected constructor here.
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

/**
 * Views of item_role_setting: the setting icon and its title.
 */
public abstract class ItemRoleSettingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgSetting;

    @NonNull
    public final TextView tvSetting;

    /**
     * The subclass passes slot 1 as the image and slot 2 as the text, matching this parameter
     * order.
     */
    protected ItemRoleSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imgSetting,
            TextView tvSetting) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgSetting = imgSetting;
        this.tvSetting = tvSetting;
    }

    @NonNull
    public static ItemRoleSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot false, root may be null and only provides layout params.
        return ViewDataBinding.<ItemRoleSettingBinding>inflateInternal(inflater, R.layout.item_role_setting, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRoleSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the result is detached and has no parent layout params.
        return inflate(inflater, null, false);
    }

    /** The view must be the root of item_role_setting. */
    public static ItemRoleSettingBinding bind(@NonNull View view) {
        return ViewDataBinding.<ItemRoleSettingBinding>bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.item_role_setting);
    }
}
