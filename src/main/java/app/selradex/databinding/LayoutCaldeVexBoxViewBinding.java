/*
 * Abstract data-binding base for R.layout.layout_travel_play_box_view, with final references to an
 * ImageView, a CaldeVexProgressBar and a TextView. Its static inflate and bind overloads all go to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
 */
package app.selradex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.selradex.R;
import com.netease.cc.selradex.caldevex.CaldeVexProgressBar;

/**
 * Databinding类
 */
public abstract class LayoutCaldeVexBoxViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final CaldeVexProgressBar progressBar;

    @NonNull
    public final TextView statusText;

    /**
     * Called by the concrete subclass; the three views are stored as passed and _localFieldCount
     * goes to ViewDataBinding.
     */
    public LayoutCaldeVexBoxViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iconView, CaldeVexProgressBar progressBar, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.statusText = statusText;
    }

    @NonNull
    public static LayoutCaldeVexBoxViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCaldeVexBoxViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates with no parent and attachToRoot
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutCaldeVexBoxViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutCaldeVexBoxViewBinding>inflateInternal(inflater, R.layout.layout_travel_play_box_view, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutCaldeVexBoxViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with attachToRoot false leaves adding the returned root view to a parent up
        // to the caller.
        return ViewDataBinding.<LayoutCaldeVexBoxViewBinding>inflateInternal(inflater, R.layout.layout_travel_play_box_view, null, false, component);
    }

    public static LayoutCaldeVexBoxViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutCaldeVexBoxViewBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast relies on view having been inflated from this same layout id.
        return (LayoutCaldeVexBoxViewBinding)ViewDataBinding.bind(component, view, R.layout.layout_travel_play_box_view);
    }
}
