/*
 * Declares the typed views of item_match_catalog_selected and the factories that obtain a binding
 * for that layout. inflate and bind hand the layout id and the default binding component to
 * ViewDataBinding, which chooses and builds the concrete binding. That binding passes its three
 * mapped views into the protected constructor, where each is stored in a final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

/**
 * Views of item_match_catalog_selected: the catalog icon, its selected marker and its name.
 */
public abstract class ItemMatchCatalogSelectedBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCatalogIcon;

    @NonNull
    public final ImageView matchIconSelected;

    @NonNull
    public final TextView tvCatalogName;

    /**
     * Called only by a subclass. The two ImageViews share a type, so their argument order alone
     * decides which becomes the icon and which the selected marker.
     */
    protected ItemMatchCatalogSelectedBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivCatalogIcon,
            ImageView matchIconSelected,
            TextView tvCatalogName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCatalogIcon = ivCatalogIcon;
        this.matchIconSelected = matchIconSelected;
        this.tvCatalogName = tvCatalogName;
    }

    @NonNull
    public static ItemMatchCatalogSelectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // attachToRoot true inserts the view into root. False leaves it detached, with root only
        // shaping its layout params.
        return ViewDataBinding.<ItemMatchCatalogSelectedBinding>inflateInternal(inflater, R.layout.item_match_catalog_selected, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMatchCatalogSelectedBinding inflate(@NonNull LayoutInflater inflater) {
        // The view comes back unattached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    /** The view must be the root of item_match_catalog_selected. */
    public static ItemMatchCatalogSelectedBinding bind(@NonNull View view) {
        // Finds an existing binding on the view or creates one from its tags.
        return ViewDataBinding.<ItemMatchCatalogSelectedBinding>bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.item_match_catalog_selected);
    }
}
