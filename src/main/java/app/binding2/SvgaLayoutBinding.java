/*
 * Gives typed access to the one named view of svga_layout, a CCSVGAImageView held in svgaImage.
 * Each factory passes BasicUiIds.layout.svga_layout to ViewDataBinding, which creates the subclass
 * registered for that layout, and casts the result. The overloads without a component parameter
 * fill in DataBindingUtil.getDefaultComponent().
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.basiclib.ui.BasicUiIds;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

public abstract class SvgaLayoutBinding extends ViewDataBinding {
    @NonNull
    public final CCSVGAImageView svgaImage;

    /**
     * localFieldCount passes to ViewDataBinding unchanged, and svgaImage is stored as given.
     */
    public SvgaLayoutBinding(Object bindingComponent, View view, int localFieldCount, CCSVGAImageView svgaImage) {
        super(bindingComponent, view, localFieldCount);
        this.svgaImage = svgaImage;
    }

    public static SvgaLayoutBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SvgaLayoutBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // A ClassCastException results if the view's layout is bound by a class other than this
        // one.
        return (SvgaLayoutBinding) ViewDataBinding.bind(bindingComponent, view, BasicUiIds.layout.svga_layout);
    }

    @NonNull
    public static SvgaLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SvgaLayoutBinding inflateWithRoot(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflateWithRootAndComponent(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SvgaLayoutBinding inflateWithRootAndComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        // Passing attachToParent true adds the root to viewGroup. False uses a non-null viewGroup
        // only for layout parameters.
        return (SvgaLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, BasicUiIds.layout.svga_layout, viewGroup, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static SvgaLayoutBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // With no parent, the inflated root stays detached and has no container layout parameters.
        return (SvgaLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, BasicUiIds.layout.svga_layout, null, false, bindingComponent);
    }
}
