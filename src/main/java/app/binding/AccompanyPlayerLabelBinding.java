/*
 * Holds the view reference for the item_accompany_page_player_label layout, a single TextView, and
 * static helpers that either bind an already inflated view or inflate the layout. Each helper
 * without a component argument fills in DataBindingUtil's default component and forwards to its
 * WithComponent twin, so every path ends in bind or inflateInternal with the same layout id. A
 * concrete subclass maps the view tree and passes the located TextView into the constructor.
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

public abstract class AccompanyPlayerLabelBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelText;

    /**
     * _localFieldCount is the number of observable fields the subclass will watch; the TextView
     * must already have been located in the root's view tree by the subclass.
     */
    public AccompanyPlayerLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
    }

    /**
     * The view must have been inflated from the label layout, because bind checks it against that
     * layout id before wrapping it.
     */
    public static AccompanyPlayerLabelBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AccompanyPlayerLabelBinding bindViewWithComponent(@NonNull View view,
                                                                    @Nullable Object bindingComponent) {
        return bind(bindingComponent, view, R.layout.item_accompany_page_player_label);
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere.
     */
    @NonNull
    public static AccompanyPlayerLabelBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToParent true the new root is added to viewGroup; with a null viewGroup nothing
     * can be attached and the flag has no effect.
     */
    @NonNull
    public static AccompanyPlayerLabelBinding inflateViewInGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflateViewInGroupWithComponent(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AccompanyPlayerLabelBinding inflateViewInGroupWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToParent,
                                                                              @Nullable Object bindingComponent) {
        return inflateInternal(inflater, R.layout.item_accompany_page_player_label, viewGroup, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static AccompanyPlayerLabelBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
                                                                       @Nullable Object bindingComponent) {
        return inflateInternal(inflater, R.layout.item_accompany_page_player_label, null, false, bindingComponent);
    }
}
