/*
 * Gives typed access to the views of the image_text_pair layout: two ImageView, two RelativeLayout
 * and four TextView fields. Instances come only from the static factories, which pass
 * BasicUiIds.layout.image_text_pair to ViewDataBinding. The library builds the concrete subclass
 * registered for that layout, and the factory casts it to this type. The constructor takes the
 * views in a fixed order: the two images, the two layouts, then the texts first to fourth. A
 * subclass that swaps two arguments of the same type would leave those fields holding the wrong
 * views.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.basiclib.ui.BasicUiIds;

public abstract class ImageTextPairBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final RelativeLayout layoutFirst;
    @NonNull
    public final RelativeLayout layoutSecond;
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textFourth;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final TextView textThird;

    /**
     * localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
     * with it.
     */
    public ImageTextPairBinding(Object bindingComponent, View view, int localFieldCount, ImageView imageFirst, ImageView imageSecond, RelativeLayout layoutFirst, RelativeLayout layoutSecond, TextView textFirst, TextView textSecond, TextView textThird, TextView textFourth) {
        super(bindingComponent, view, localFieldCount);
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
    }

    public static ImageTextPairBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImageTextPairBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // Throws ClassCastException if the view was inflated from a layout whose binding is of
        // another type.
        return (ImageTextPairBinding) ViewDataBinding.bind(bindingComponent, view, BasicUiIds.layout.image_text_pair);
    }

    @NonNull
    public static ImageTextPairBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImageTextPairBinding inflateWithRoot(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflateWithRootAndComponent(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ImageTextPairBinding inflateWithRootAndComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        // attachToParent true adds the new root to viewGroup. False only borrows viewGroup, which
        // may be null, for layout parameters.
        return (ImageTextPairBinding) ViewDataBinding.inflateInternal(layoutInflater, BasicUiIds.layout.image_text_pair, viewGroup, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ImageTextPairBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // No parent is given, so the root is neither attached nor given layout parameters from a
        // container.
        return (ImageTextPairBinding) ViewDataBinding.inflateInternal(layoutInflater, BasicUiIds.layout.image_text_pair, null, false, bindingComponent);
    }
}
