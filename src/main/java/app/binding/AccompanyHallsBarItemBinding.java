/*
 * Holds the single list view of the halls bar item layout and offers the usual entry points:
 * inflate builds the view tree from item_accompany_page_halls_bar, and bind attaches to a view
 * already inflated from it. The public overloads fill in the default component and delegate to the
 * deprecated ones, which do the work.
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

public abstract class AccompanyHallsBarItemBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView hallsList;

    public AccompanyHallsBarItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView hallsList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Final, so the list view is fixed for the life of this binding.
        this.hallsList = hallsList;
    }

    @NonNull
    public static AccompanyHallsBarItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the next overload inflates with a null root and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AccompanyHallsBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AccompanyHallsBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the layout root's own layout parameters are not applied; the
        // overloads that take root pass a parent for that.
        return (AccompanyHallsBarItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_accompany_page_halls_bar, null, false, component);
    }
    @Deprecated
    @NonNull
    public static AccompanyHallsBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (AccompanyHallsBarItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_accompany_page_halls_bar, root, attachToRoot, component);
    }

    public static AccompanyHallsBarItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AccompanyHallsBarItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view was inflated from item_accompany_page_halls_bar.
        return (AccompanyHallsBarItemBinding)bind(component, view, R.layout.item_accompany_page_halls_bar);
    }
}
