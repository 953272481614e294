package gift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cc.netease.com.componentgift.R;

/**
 * Abstract binding for the repack_avatar_option_view layout, which exposes a single RecyclerView. The subclass
 * supplies it through the constructor, and it is never null.
 */
public abstract class ItemListBinding extends ViewDataBinding {

    // views
    

    @NonNull
    public final RecyclerView recyclerView;
  
    // binding init

    public ItemListBinding(Object _bindingComponent, View _root, int _localFieldCount

        , RecyclerView recyclerView
    ) {
        // The local field count is handed to ViewDataBinding for its observable-field tracking.
        super(_bindingComponent, _root, _localFieldCount);

        this.recyclerView = recyclerView;
    }

    // binding inflate

    @NonNull
    public static ItemListBinding inflateView(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params are not applied until the caller
        // attaches the view.
        return inflateViewDetached(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemListBinding inflateViewAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the view to root. With false, root only supplies layout params.
        return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemListBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while repack_avatar_option_view is the layout generated for this binding type.
        return (ItemListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.repack_avatar_option_view, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ItemListBinding inflateViewDetached(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ItemListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.repack_avatar_option_view, null, false, bindingComponent);
    }
  
    // bind view

    public static ItemListBinding bindView(@NonNull View view) {
        // The view must be the root of an inflated repack_avatar_option_view layout.
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemListBinding bindViewWithComponent(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Returns an existing binding on the view, or creates one from its tagged children.
        return (ItemListBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.repack_avatar_option_view);
    }
}
