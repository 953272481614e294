/*
 * Holds references to eleven views of the fragment_match_partner layout (title, partner list,
 * empty text, avatar, select-all checkbox, name, content layout, hint, scroll container, count and
 * bottom layout) and offers static helpers to bind or inflate that layout. Helpers without a
 * component use DataBindingUtil's default and forward to the WithComponent versions, which call
 * bind or inflateInternal with the same layout id. A concrete subclass maps the tree and passes
 * the views to the constructor in its parameter order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.main.R;

public abstract class MatchPartnerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final RecyclerView partnerList;
    @NonNull
    public final ScrollView scrollContainer;
    @NonNull
    public final CheckBox selectAllCheck;
    @NonNull
    public final TextView titleText;

    /**
     * The parameter order, title first and bottom layout last, differs from the field order; six
     * parameters are TextViews, so a misplaced argument still compiles but points a field at the
     * wrong view.
     */
    public MatchPartnerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, RecyclerView partnerList, TextView emptyText,
                                  ImageView avatarImage, CheckBox selectAllCheck, TextView nameText, ConstraintLayout contentLayout, TextView hintText, ScrollView scrollContainer,
                                  TextView countText, LinearLayout bottomLayout) {
        // The superclass records the component, the root and how many observable fields a subclass
        // will watch before the view fields are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.partnerList = partnerList;
        this.emptyText = emptyText;
        this.avatarImage = avatarImage;
        this.selectAllCheck = selectAllCheck;
        this.nameText = nameText;
        this.contentLayout = contentLayout;
        this.hintText = hintText;
        this.scrollContainer = scrollContainer;
        this.countText = countText;
        this.bottomLayout = bottomLayout;
    }

    /**
     * The view must come from fragment_match_partner, because bind checks the layout id before
     * creating the binding.
     */
    public static MatchPartnerBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MatchPartnerBinding bindViewWithComponent(@NonNull View view,
                                                            @Nullable Object bindingComponent) {
        return bind(bindingComponent, view, R.layout.fragment_match_partner);
    }

    @NonNull
    public static MatchPartnerBinding inflateView(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with the default component, no parent and no attachment.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MatchPartnerBinding inflateViewInGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passes the caller's parent and flag unchanged; the parent also supplies layout params
        // for the inflated root.
        return inflateViewInGroupWithComponent(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MatchPartnerBinding inflateViewInGroupWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToParent,
                                                                      @Nullable Object bindingComponent) {
        // Every inflate path uses the same layout id, so the returned binding always matches this
        // class's fields.
        return inflateInternal(inflater, R.layout.fragment_match_partner, viewGroup, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static MatchPartnerBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
                                                               @Nullable Object bindingComponent) {
        // The null parent with false means the root is neither attached nor given a container's
        // layout params.
        return inflateInternal(inflater, R.layout.fragment_match_partner, null, false, bindingComponent);
    }
}
