/*
 * Exposes six views of item_accompany_page_hall as final fields: a circular avatar, a background
 * image, a badge image, name and level text, and an AccompanyHallThreeSeats view. Static factories
 * inflate the layout or bind it to an existing view. Each overload without a component fills in
 * DataBindingUtil's default component and forwards to a deprecated overload. The deprecated
 * overloads call ViewDataBinding with the layout id and cast the result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;
import com.netease.cc.main.accompany.view.AccompanyHallThreeSeats;
import com.netease.cc.widget.CircleImageView;

public abstract class ItemAccompanyPageHallBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final ImageView bgImage;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView levelText;
    @NonNull
    public final AccompanyHallThreeSeats seats;

    /**
     * The six views are stored in the order given, so a subclass must pass them in exactly this
     * order. _localFieldCount sets how many observable local fields the base class watches.
     */
    public ItemAccompanyPageHallBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CircleImageView avatar
            , ImageView bgImage
            , ImageView badgeImage
            , TextView nameText
            , TextView levelText
            , AccompanyHallThreeSeats seats
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.bgImage = bgImage;
        this.badgeImage = badgeImage;
        this.nameText = nameText;
        this.levelText = levelText;
        this.seats = seats;
    }

    @NonNull
    public static ItemAccompanyPageHallBinding inflateLayout(@NonNull LayoutInflater inflater) {
        // With no parent, the item view comes back detached. The caller attaches it, for example
        // to a list container.
        return inflateLayout(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAccompanyPageHallBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach choice and supplies only the default component.
        return inflateLayout(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemAccompanyPageHallBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // A non-null root provides layout parameters and becomes the parent only when attachToRoot
        // is true.
        return (ItemAccompanyPageHallBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_accompany_page_hall, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemAccompanyPageHallBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflated without a parent, so layout parameters from a container are not applied here.
        return (ItemAccompanyPageHallBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_accompany_page_hall, null, false, bindingComponent);
    }

    public static ItemAccompanyPageHallBinding bindView(@NonNull View view) {
        // The view passed in must be the root of an inflated item_accompany_page_hall layout.
        return bindView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAccompanyPageHallBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // The binding library uses the layout id to decide which binding class to instantiate for
        // the view.
        return (ItemAccompanyPageHallBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_accompany_page_hall);
    }
}
