/*
 * Exposes the label text and a LifecycleSVGAImageView of layout_left_item_label as final fields.
 * Static factories inflate that layout or bind it to an existing view. Overloads without a
 * component fill in DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those call ViewDataBinding with the layout id and cast the result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;
import com.netease.cc.widget.svgaimageview.LifecycleSVGAImageView;

public abstract class LayoutLeftItemLabelBinding extends ViewDataBinding {

    @NonNull
    public final TextView labelText;
    @NonNull
    public final LifecycleSVGAImageView svgaImage;

    /**
     * Keeps labelText and svgaImage exactly as passed. _localFieldCount sizes the base class's
     * tracking of observable local fields.
     */
    public LayoutLeftItemLabelBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView labelText
            , LifecycleSVGAImageView svgaImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
        this.svgaImage = svgaImage;
    }

    @NonNull
    public static LayoutLeftItemLabelBinding inflateLayout(@NonNull LayoutInflater inflater) {
        // With no parent, the returned view is detached and must be added by the caller.
        return inflateLayout(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLeftItemLabelBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component while keeping the caller's parent and attach flag.
        return inflateLayout(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutLeftItemLabelBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // A non-null root provides layout parameters and receives the view as a child only when
        // attachToRoot is true.
        return (LayoutLeftItemLabelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_left_item_label, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LayoutLeftItemLabelBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent, so no container layout parameters are applied.
        return (LayoutLeftItemLabelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_left_item_label, null, false, bindingComponent);
    }

    public static LayoutLeftItemLabelBinding bindView(@NonNull View view) {
        // The view should be the root of an inflated layout_left_item_label layout.
        return bindView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutLeftItemLabelBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id decides which binding class the binding library builds for the view.
        return (LayoutLeftItemLabelBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.layout_left_item_label);
    }
}
