/*
 * Holds the binding for the list_item_glive_program_reservation_item layout: a LinearLayout for
 * the playing state and three text views for playing, subscribe and time. The static helpers bind
 * an existing view or inflate the layout, with the short forms filling in DataBindingUtil's
 * default component before delegating. Every path uses the same layout id, and a concrete subclass
 * such as ReservePlayingBinding maps the tree and supplies the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public abstract class ReservationItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView reservePlayingText;
    @NonNull
    public final TextView reserveSubscribeText;
    @NonNull
    public final TextView reserveTimeText;
    @NonNull
    public final LinearLayout reservePlayingLayout;

    /**
     * The three TextViews share a type, so order matters: playing, then subscribe, then time. In
     * ReservePlayingBinding the subscribe text comes from slot 4 yet is the third argument, ahead
     * of the time text from slot 3.
     */
    public ReservationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     LinearLayout reservePlayingLayout, TextView reservePlayingText, TextView reserveSubscribeText, TextView reserveTimeText) {
        // The component, root and observer count are set in the superclass before any view field.
        super(_bindingComponent, _root, _localFieldCount);
        this.reservePlayingLayout = reservePlayingLayout;
        this.reservePlayingText = reservePlayingText;
        this.reserveSubscribeText = reserveSubscribeText;
        this.reserveTimeText = reserveTimeText;
    }

    /**
     * The short form supplies the default component; the view must come from the reservation item
     * layout.
     */
    public static ReservationItemBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReservationItemBinding bindViewWithComponent(@NonNull View view,
                                                               @Nullable Object bindingComponent) {
        // bind verifies the view against this layout id before returning a binding.
        return bind(bindingComponent, view, R.layout.list_item_glive_program_reservation_item);
    }

    @NonNull
    public static ReservationItemBinding inflateView(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attachment, using the default component.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReservationItemBinding inflateViewInGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The caller's parent and attach flag are passed through unchanged.
        return inflateViewInGroupWithComponent(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ReservationItemBinding inflateViewInGroupWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToParent,
                                                                         @Nullable Object bindingComponent) {
        // Uses the same layout id as bindViewWithComponent, so both paths yield the same fields.
        return inflateInternal(inflater, R.layout.list_item_glive_program_reservation_item, viewGroup, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ReservationItemBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
                                                                  @Nullable Object bindingComponent) {
        // The null parent with false leaves the root detached, and the caller adds it where
        // needed.
        return inflateInternal(inflater, R.layout.list_item_glive_program_reservation_item, null, false, bindingComponent);
    }
}
