/*
 * Binds the layout_play_top_bar layout without exposing any view fields, so it serves only as a
 * typed handle on that layout. The static inflate and bind methods produce or wrap a view of that
 * layout and cast the binding to this type. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public abstract class PlayTopBarBinding extends ViewDataBinding {

    /**
     * Forwards to ViewDataBinding only; no views are stored.
     */
    public PlayTopBarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    // binding inflate methods
    @NonNull
    public static PlayTopBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PlayTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Returns a detached top bar: null parent and attachToRoot false.
        return (PlayTopBarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_play_top_bar, null, false, bindingComponent);
    }
    @NonNull
    public static PlayTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PlayTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the top bar is added to root during inflation.
        return (PlayTopBarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_play_top_bar, root, attachToRoot, bindingComponent);
    }
    public static PlayTopBarBinding bind(@NonNull View view) {
        // Wraps an existing top bar view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PlayTopBarBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (PlayTopBarBinding)bind(bindingComponent, view, R.layout.layout_play_top_bar);
    }
}
