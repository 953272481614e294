/*
 * Abstract data-binding class for layout_personal_info_loading_failed. It exposes one field,
 * loadingLayout, the LinearLayout that LoadingFailedBindingImpl hands to the constructor. The
 * inflate overloads all reach ViewDataBinding.inflateInternal with that layout id. The bind
 * overloads wrap a view that is already inflated. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.businessutil.R;

public abstract class LoadingFailedBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout loadingLayout;

    /**
     * Stores the LinearLayout found by the subclass; the Impl passes 0 observed fields.
     */
    public LoadingFailedBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                LinearLayout loadingLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingLayout = loadingLayout;
    }

    @NonNull
    public static LoadingFailedBinding inflate(@NonNull LayoutInflater inflater) {
        // Leads to inflateInternal with a null parent and attachToRoot false, so the root comes
        // back unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoadingFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LoadingFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated layout is added to root; otherwise root only
        // supplies layout parameters.
        return ViewDataBinding.<LoadingFailedBinding>inflateInternal(inflater, R.layout.layout_personal_info_loading_failed, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static LoadingFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LoadingFailedBinding>inflateInternal(inflater, R.layout.layout_personal_info_loading_failed, null, false, component);
    }

    public static LoadingFailedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoadingFailedBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of layout_personal_info_loading_failed.
        return (LoadingFailedBinding)bind(component, view, R.layout.layout_personal_info_loading_failed);
    }
}
