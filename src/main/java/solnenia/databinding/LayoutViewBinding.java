/*
 * Data-binding entry points for one layout, identified by CommonResources.BrIds.layout_view. The
 * short inflateView and bindView overloads pass DataBindingUtil's default component to the
 * deprecated overloads that take a component. Those overloads inflate or bind through
 * ViewDataBinding. The class is abstract, and LayoutViewBindingImpl in this package is a concrete
 * subclass of it.
 */
package solnenia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.basiclib.common.CommonResources;

public abstract class LayoutViewBinding extends ViewDataBinding {
    
    public LayoutViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    
    @NonNull
    public static LayoutViewBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static LayoutViewBinding inflateView(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no parent layout params are applied to
        // the root.
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static LayoutViewBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static LayoutViewBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutViewBinding>inflateInternal(inflater, CommonResources.BrIds.layout_view, root, attachToRoot, component);
    }
    
    @NonNull
    @Deprecated
    public static LayoutViewBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutViewBinding>inflateInternal(inflater, CommonResources.BrIds.layout_view, null, false, component);
    }
    
    @Deprecated
    public static LayoutViewBinding bindView(@NonNull View view, @Nullable Object component) {
        // The generic binding returned by bind is cast to this type before being returned.
        return (LayoutViewBinding)bind(component, view, CommonResources.BrIds.layout_view);
    }
}
