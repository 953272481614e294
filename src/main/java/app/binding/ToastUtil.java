/*
 * Abstract binding for the fra_play_page_float layout. Its public final fields hold two included
 * layouts as nested bindings plus a LinearLayout. The static inflate overloads reach
 * inflateInternal with that layout id, filling in no parent or the default component when the
 * caller omits them. The bind overloads cast the result of ViewDataBinding.bind for a view already
 * inflated from that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public abstract class ToastUtil extends ViewDataBinding {
    @NonNull
    public final PlayTabStripsBinding headerLayout;
    @NonNull
    public final ItemPlayTopBarBinding tabStrips;
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Stores the two included bindings and the LinearLayout as given; localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    public ToastUtil(Object databindingComponent, View root, int localFieldCount,
        PlayTabStripsBinding headerLayout, ItemPlayTopBarBinding tabStrips, LinearLayout rootLayout) {
        super(databindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.tabStrips = tabStrips;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static ToastUtil inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToastUtil inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and no attach, so the root's layout_ attributes are not applied until it is
        // added to a parent.
        return ViewDataBinding.<ToastUtil>inflateInternal(inflater, R.layout.fra_play_page_float, null, false, component);
    }

    @NonNull
    public static ToastUtil inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToastUtil inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With root given and attachToRoot false, root only supplies LayoutParams; the view is not
        // added.
        return ViewDataBinding.<ToastUtil>inflateInternal(inflater, R.layout.fra_play_page_float, root, attachToRoot, component);
    }

    public static ToastUtil bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToastUtil bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of fra_play_page_float.
        return (ToastUtil)ViewDataBinding.bind(component, view, R.layout.fra_play_page_float);
    }
}
