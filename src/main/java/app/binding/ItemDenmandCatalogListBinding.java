/*
 * Declares the single typed view field of item_denmand_catalog_list and the factories that build
 * its concrete binding. inflate and bind pass the layout id and the default component to
 * ViewDataBinding, which creates the subclass. That subclass then feeds the mapped text view to
 * the protected constructor, which fixes it in a final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

/**
 * Views of item_denmand_catalog_list: the catalog name.
 */
public abstract class ItemDenmandCatalogListBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvItem;

    /**
     * Used only by the concrete subclass, which passes the view taken from slot 1 of its bindings
     * array.
     */
    protected ItemDenmandCatalogListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvItem = tvItem;
    }

    @NonNull
    public static ItemDenmandCatalogListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root. False keeps it detached and uses root
        // only for layout params.
        return ViewDataBinding.<ItemDenmandCatalogListBinding>inflateInternal(inflater, R.layout.item_denmand_catalog_list, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDenmandCatalogListBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no parent layout params are applied to the returned view.
        return inflate(inflater, null, false);
    }

    /** The view must be the root of item_denmand_catalog_list. */
    public static ItemDenmandCatalogListBinding bind(@NonNull View view) {
        // Returns the binding already tied to this view, if one exists.
        return ViewDataBinding.<ItemDenmandCatalogListBinding>bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.item_denmand_catalog_list);
    }
}
