/*
 * Wraps the RecyclerView of item_play_top_bar in a base binding type with static factories for
 * binding an existing root or inflating the layout. RecyclerListBinding extends it by passing its
 * root view, which is itself the RecyclerView, as the single constructor argument. Each factory
 * without a component argument uses DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.main.R;

public abstract class ItemPlayTopBarBinding extends ViewDataBinding {

    /**
     * The final field is declared below the constructor but must still be assigned exactly once
     * here, before any caller can read it.
     */
    public ItemPlayTopBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public final RecyclerView recyclerView;

    public static ItemPlayTopBarBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPlayTopBarBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds by the fixed item_play_top_bar layout id, so the view passed must come from that
        // layout.
        return (ItemPlayTopBarBinding)bind(bindingComponent, view, R.layout.item_play_top_bar);
    }

    @NonNull
    public static ItemPlayTopBarBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPlayTopBarBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPlayTopBarBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemPlayTopBarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_play_top_bar, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemPlayTopBarBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and attachToRoot false: the caller gets a detached root and must add it to a
        // parent.
        return (ItemPlayTopBarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_play_top_bar, null, false, bindingComponent);
    }
}
