/*
 * Typed handle to the hot-list layout: fifteen final fields, each a view, set once by the
 * constructor, plus static factories that inflate luxury_car_hot_list_page_view or attach to a
 * view already built from it. It holds no child bindings, and LuxuryCarDisplayPageLayoutBinding
 * exposes one of these as hotListPageView. The factories without a component use DataBindingUtil's
 * default.
 */
package gift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.gift.luxurycar.widget.LuxuryCarDrawerLayout;
import com.netease.cc.widget.CTextView;
import com.netease.cc.widget.CircleImageView;

import cc.netease.com.componentgift.R;

public abstract class LuxuryCarHotListPageViewBinding extends ViewDataBinding {
  /**
   * Typed as the custom LuxuryCarDrawerLayout, so callers use that class's API directly without a
   * cast.
   */
  @NonNull
  public final LuxuryCarDrawerLayout drawerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View overlay;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RecyclerView listRecycler;

  /**
   * Typed as CircleImageView; countText is likewise typed as a CTextView.
   */
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final View spacerView;

  @NonNull
  public final CTextView countText;

  @NonNull
  public final View bottomSpacer;

  /**
   * Held as a plain View; callers that need a more specific type must cast it.
   */
  @NonNull
  public final View selfRankItem;

  /**
   * The parameter order must match the caller's, which casts each mapped slot to the parameter
   * type; a wrong type throws ClassCastException when the binding is built.
   */
  public LuxuryCarHotListPageViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LuxuryCarDrawerLayout drawerLayout, TextView titleText, View overlay,
      ConstraintLayout contentLayout, RelativeLayout headerLayout, RecyclerView listRecycler,
      CircleImageView avatarImage, ConstraintLayout footerLayout, TextView nameText,
      View dividerView, FrameLayout emptyLayout, View spacerView, CTextView countText,
      View bottomSpacer, View selfRankItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.titleText = titleText;
    this.overlay = overlay;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.listRecycler = listRecycler;
    this.avatarImage = avatarImage;
    this.footerLayout = footerLayout;
    this.nameText = nameText;
    this.dividerView = dividerView;
    this.emptyLayout = emptyLayout;
    this.spacerView = spacerView;
    this.countText = countText;
    this.bottomSpacer = bottomSpacer;
    this.selfRankItem = selfRankItem;
  }

  /**
   * Delegates to the two-argument overload, which inflates with no parent and without attaching.
   */
  @NonNull
  public static LuxuryCarHotListPageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters; with attachToRoot true the new view is also added to it.
   */
  @NonNull
  public static LuxuryCarHotListPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here or in the next overload, and both are fixed to
   * luxury_car_hot_list_page_view.
   */
  @NonNull
  @Deprecated
  public static LuxuryCarHotListPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LuxuryCarHotListPageViewBinding>inflateInternal(inflater, R.layout.luxury_car_hot_list_page_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LuxuryCarHotListPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LuxuryCarHotListPageViewBinding>inflateInternal(inflater, R.layout.luxury_car_hot_list_page_view, null, false, component);
  }

  /**
   * For a view already inflated from this layout; uses the default component.
   */
  public static LuxuryCarHotListPageViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Narrows the ViewDataBinding returned by bind to this type.
   */
  @Deprecated
  public static LuxuryCarHotListPageViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LuxuryCarHotListPageViewBinding)bind(component, view, R.layout.luxury_car_hot_list_page_view);
  }
}
