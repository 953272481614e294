/*
 * Gives typed access to the views of the dual_svga_layout layout: a root RelativeLayout holding
 * two CCSVGAImageView views. Callers get an instance either by binding a view that is already
 * inflated or by inflating the layout. Each factory passes BasicUiIds.layout.dual_svga_layout to
 * ViewDataBinding, which builds the concrete subclass, and the factory casts the result to this
 * type. The factories without a component parameter pass DataBindingUtil.getDefaultComponent() to
 * the deprecated factories that take one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.basiclib.ui.BasicUiIds;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

public abstract class DualSvgaLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final CCSVGAImageView svgaFirst;
    @NonNull
    public final CCSVGAImageView svgaSecond;

    /**
     * Stores the views that the subclass pulled out of the inflated tree. localFieldCount is
     * passed to ViewDataBinding unchanged.
     */
    public DualSvgaLayoutBinding(Object bindingComponent, View view, int localFieldCount, CCSVGAImageView svgaFirst, CCSVGAImageView svgaSecond, RelativeLayout rootLayout) {
        super(bindingComponent, view, localFieldCount);
        this.svgaFirst = svgaFirst;
        this.svgaSecond = svgaSecond;
        this.rootLayout = rootLayout;
    }

    public static DualSvgaLayoutBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DualSvgaLayoutBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the view's layout maps to a binding of another
        // type.
        return (DualSvgaLayoutBinding) ViewDataBinding.bind(bindingComponent, view, BasicUiIds.layout.dual_svga_layout);
    }

    @NonNull
    public static DualSvgaLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DualSvgaLayoutBinding inflateWithRoot(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflateWithRootAndComponent(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DualSvgaLayoutBinding inflateWithRootAndComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        // With attachToParent true, the inflated root is added to viewGroup. With false,
        // viewGroup, which may be null, only supplies the root's layout parameters.
        return (DualSvgaLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, BasicUiIds.layout.dual_svga_layout, viewGroup, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static DualSvgaLayoutBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // No parent is passed, so the root gets no container layout parameters and is not
        // attached.
        return (DualSvgaLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, BasicUiIds.layout.dual_svga_layout, null, false, bindingComponent);
    }
}
