/*
 * Gives typed access to the seventeen views of the item_accompany_page_player layout, from the
 * price list and avatar images to the text labels, divider and shadow. Each view sits in a public
 * final field set once by the constructor. Callers get an instance only through the static inflate
 * and bind methods. Each of these targets that one layout resource and casts the result to this
 * type, so views are reached as fields instead of by id lookups. The overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent() and delegate to the overloads marked
 * deprecated, which do the work.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.cui.CcFunFontTextView;
import com.netease.cc.firstprice.AccompanyPriceView;
import com.netease.cc.main.R;
import com.netease.cc.widget.CircleRectangleImageView;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

/**
 * Abstract, so the view instances reach these fields through the constructor of an implementing
 * class.
 */
public abstract class AccompanyPagePlayerBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView priceList;
    @NonNull
    public final ImageView avatarBackground;
    @NonNull
    public final CircleRectangleImageView avatarImage;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final CCSVGAImageView svgaImage;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AccompanyPriceView priceView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView playText;
    @NonNull
    public final TextView roomTagView;
    @NonNull
    public final TextView starText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final CcFunFontTextView tagTextCustomFont;
    @NonNull
    public final View dividerView;
    @NonNull
    public final View shadowView;

    public AccompanyPagePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView priceList, ImageView avatarBackground, CircleRectangleImageView avatarImage, ImageView coverImage, ImageView iconImage, ImageView badgeImage, CCSVGAImageView svgaImage, ConstraintLayout rootLayout, AccompanyPriceView priceView, TextView nameText, TextView playText, TextView roomTagView, TextView starText, TextView statusText, CcFunFontTextView tagTextCustomFont, View dividerView, View shadowView) {
        // The component, root view and count of observed local fields go to ViewDataBinding before
        // any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.priceList = priceList;
        this.avatarBackground = avatarBackground;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.svgaImage = svgaImage;
        this.rootLayout = rootLayout;
        this.priceView = priceView;
        this.nameText = nameText;
        this.playText = playText;
        this.roomTagView = roomTagView;
        this.starText = starText;
        this.statusText = statusText;
        this.tagTextCustomFont = tagTextCustomFont;
        this.dividerView = dividerView;
        this.shadowView = shadowView;
    }

    // binding inflate methods
    @NonNull
    public static AccompanyPagePlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component, so this equals inflate(inflater,
        // DataBindingUtil.getDefaultComponent()).
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AccompanyPagePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned root is detached and its
        // own layout params from the XML are not applied by a parent.
        return (AccompanyPagePlayerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_accompany_page_player, null, false, bindingComponent);
    }
    @NonNull
    public static AccompanyPagePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, with the default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AccompanyPagePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout params.
        return (AccompanyPagePlayerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_accompany_page_player, root, attachToRoot, bindingComponent);
    }
    public static AccompanyPagePlayerBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated instead of creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AccompanyPagePlayerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up the binding for this view under the item_accompany_page_player layout id and
        // casts it to this type.
        return (AccompanyPagePlayerBinding)bind(bindingComponent, view, R.layout.item_accompany_page_player);
    }
}
