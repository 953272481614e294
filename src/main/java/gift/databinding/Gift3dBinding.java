/*
 * Typed access to the views of the fragment_luxury_car_display_model layout, which
 * Gift3dBindingImpl supplies by slot through the constructor. The static methods either inflate
 * that layout or attach to an already inflated view through ViewDataBinding, then cast the result
 * to this type. Variants without a component argument pass DataBindingUtil's default component,
 * and the inflate variants differ only in the parent and attach flag they pass on.
 */
package gift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.mp.sdk.support3d.C3dTextureView;
import com.netease.cc.widget.SimpleLoadingView;

import cc.netease.com.componentgift.R;

/**
 * Abstract binding for the fragment_luxury_car_display_model layout. The nine view fields are
 * filled once, in constructor parameter order, by the concrete subclass, and none is null.
 */
public abstract class Gift3dBinding extends ViewDataBinding {

    // views
    

    @NonNull
    public final TextView tvName;
  
    @NonNull
    public final TextView tvDesc;
  
    @NonNull
    public final C3dTextureView textureView3d;
  
    @NonNull
    public final View maskView;
  
    @NonNull
    public final ImageView ivCover;
  
    @NonNull
    public final ImageView ivEffect;
  
    @NonNull
    public final FrameLayout frameContainer;
  
    @NonNull
    public final TextView tvHint;
  
    @NonNull
    public final SimpleLoadingView loadingView;
  
    // binding init

    public Gift3dBinding(Object _bindingComponent, View _root, int _localFieldCount

        , TextView tvName ,TextView tvDesc ,C3dTextureView textureView3d ,View maskView ,ImageView ivCover ,ImageView ivEffect ,FrameLayout frameContainer ,TextView tvHint ,SimpleLoadingView loadingView
    ) {
        // The superclass receives the component, root and local field count before any view field
        // is set.
        super(_bindingComponent, _root, _localFieldCount);

        this.tvName = tvName;
        this.tvDesc = tvDesc;
        this.textureView3d = textureView3d;
        this.maskView = maskView;
        this.ivCover = ivCover;
        this.ivEffect = ivEffect;
        this.frameContainer = frameContainer;
        this.tvHint = tvHint;
        this.loadingView = loadingView;
    }

    // binding inflate

    @NonNull
    public static Gift3dBinding inflateView(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller has to add the returned
        // root view to a hierarchy itself.
        return inflateViewDetached(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Gift3dBinding inflateViewAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's root and attach choice and supplies the default component.
        return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static Gift3dBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on fragment_luxury_car_display_model being the layout generated for this
        // binding type. Another layout id breaks it.
        return (Gift3dBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_luxury_car_display_model, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static Gift3dBinding inflateViewDetached(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Same as the component variant with a null parent and attach set to false; inflateView
        // routes here.
        return (Gift3dBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_luxury_car_display_model, null, false, bindingComponent);
    }
  
    // bind view

    public static Gift3dBinding bindView(@NonNull View view) {
        // The view must be the root of an inflated fragment_luxury_car_display_model layout.
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static Gift3dBinding bindViewWithComponent(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (Gift3dBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_luxury_car_display_model);
    }
}
