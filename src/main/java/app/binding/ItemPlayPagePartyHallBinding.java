/*
 * Exposes seven views of item_play_page_party_hall as final fields: a circular avatar, a badge, a
 * rounded-corner cover image, and title, subtitle, count and status text. Static factories inflate
 * the layout or bind an existing view. Overloads that take no component fill in DataBindingUtil's
 * default component and delegate to the deprecated overloads. Those call ViewDataBinding with the
 * layout id and cast the result to this type.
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
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.CircleRectangleImageView;

public abstract class ItemPlayPagePartyHallBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final ImageView badge;
    @NonNull
    public final CircleRectangleImageView cover;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView statusText;

    /**
     * Four parameters share the TextView type, so a caller that swaps titleText, subtitleText,
     * countText or statusText still compiles and silently binds the wrong view. _localFieldCount
     * sets how many observable local fields the base class tracks.
     */
    public ItemPlayPagePartyHallBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CircleImageView avatar
            , ImageView badge
            , CircleRectangleImageView cover
            , TextView titleText
            , TextView subtitleText
            , TextView countText
            , TextView statusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.badge = badge;
        this.cover = cover;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.statusText = statusText;
    }

    @NonNull
    public static ItemPlayPagePartyHallBinding inflateLayout(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflated item is returned unattached.
        return inflateLayout(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPlayPagePartyHallBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds only the default component and keeps the caller's parent and attach choice.
        return inflateLayout(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPlayPagePartyHallBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // A non-null root gives the inflated view its layout parameters and becomes its parent
        // only when attachToRoot is true.
        return (ItemPlayPagePartyHallBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_play_page_party_hall, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemPlayPagePartyHallBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attachment, leaving placement of the returned root to the
        // caller.
        return (ItemPlayPagePartyHallBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_play_page_party_hall, null, false, bindingComponent);
    }

    public static ItemPlayPagePartyHallBinding bindView(@NonNull View view) {
        // Expects the root view of an inflated item_play_page_party_hall layout.
        return bindView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPlayPagePartyHallBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the binding library which binding class to construct around the
        // view.
        return (ItemPlayPagePartyHallBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_play_page_party_hall);
    }
}
