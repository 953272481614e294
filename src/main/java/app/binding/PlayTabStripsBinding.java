/*
 * Wraps the item_play_tab_strips layout and exposes its single PlayPageSubTabStripView as a public
 * final field set by the constructor. Callers get an instance through static inflate or bind
 * methods that target that layout and cast the result to this type. These methods supply
 * DataBindingUtil.getDefaultComponent() when no component is given.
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
import com.netease.cc.main.play2021.view.PlayPageSubTabStripView;

public abstract class PlayTabStripsBinding extends ViewDataBinding {

    @NonNull
    public final PlayPageSubTabStripView tabStrip;

    /**
     * Stores the tab strip view that is passed in; no null check is made.
     */
    public PlayTabStripsBinding(Object _bindingComponent, View _root, int _localFieldCount, PlayPageSubTabStripView tabStrip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabStrip = tabStrip;
    }

    // binding inflate methods
    @NonNull
    public static PlayTabStripsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PlayTabStripsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Detached inflation: null parent and attachToRoot false.
        return (PlayTabStripsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_play_tab_strips, null, false, bindingComponent);
    }
    @NonNull
    public static PlayTabStripsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PlayTabStripsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With a non-null root and attachToRoot true, the strip is added to root during inflation.
        return (PlayTabStripsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_play_tab_strips, root, attachToRoot, bindingComponent);
    }
    public static PlayTabStripsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PlayTabStripsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Casts the binding found for an existing view under the item_play_tab_strips layout id.
        return (PlayTabStripsBinding)bind(bindingComponent, view, R.layout.item_play_tab_strips);
    }
}
