/*
 * Holds the three views of the play search bar item (an icon, a bar view and a text) and supplies
 * inflate and bind factories for item_play_search_bar. Each public overload adds the default
 * component and forwards to a deprecated overload that does the inflating or binding through
 * ViewDataBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public abstract class PlaySearchBarItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView searchIcon;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final android.view.View searchBar;
    @NonNull
    public final android.widget.TextView searchText;

    public PlaySearchBarItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView searchIcon
        , android.view.View searchBar
        , android.widget.TextView searchText
        ) {
        // Fields are assigned after the base constructor and never change.
        super(_bindingComponent, _root, _localFieldCount);
        this.searchIcon = searchIcon;
        this.searchBar = searchBar;
        this.searchText = searchText;
    }

    @NonNull
    public static PlaySearchBarItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlaySearchBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlaySearchBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and attachToRoot false: the inflated view is returned detached.
        return (PlaySearchBarItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_play_search_bar, null, false, component);
    }
    @Deprecated
    @NonNull
    public static PlaySearchBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (PlaySearchBarItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_play_search_bar, root, attachToRoot, component);
    }

    public static PlaySearchBarItemBinding bind(@NonNull View view) {
        // Uses the default component; view must come from item_play_search_bar.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PlaySearchBarItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast from ViewDataBinding, which holds only for this layout's binding.
        return (PlaySearchBarItemBinding)bind(component, view, R.layout.item_play_search_bar);
    }
}
