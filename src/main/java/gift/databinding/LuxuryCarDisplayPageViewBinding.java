/*
 * Typed handle to the display view layout: eighteen final view fields, set once by the
 * constructor, plus static factories that inflate luxury_car_display_page_view or attach to a view
 * already built from it. It holds no child bindings, and the factories without a component use
 * DataBindingUtil's default.
 */
package gift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.gift.luxurycar.widget.LuxuryCarUnlockBtn;
import com.netease.cc.widget.CTextView;

import cc.netease.com.componentgift.R;

public abstract class LuxuryCarDisplayPageViewBinding extends ViewDataBinding {
  /**
   * Slot 6 of the mapped array, found by display_view_recycler_view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as CTextView, like priceText and noticeText, so callers get that class's API without a
   * cast.
   */
  @NonNull
  public final CTextView titleText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final FrameLayout coverLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FrameLayout badgeLayout;

  @NonNull
  public final View spacer;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final CTextView priceText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final CTextView noticeText;

  /**
   * Typed as the custom LuxuryCarUnlockBtn and filled from slot 17 (display_view_unlock_button).
   */
  @NonNull
  public final LuxuryCarUnlockBtn unlockButton;

  /**
   * Slot 16 (display_view_lock_layout); lockText comes from slot 7.
   */
  @NonNull
  public final FrameLayout lockLayout;

  @NonNull
  public final TextView lockText;

  /**
   * The parameter order must match the subclass's call, which casts each slot to the parameter
   * type; a type mismatch throws ClassCastException while the binding is built.
   */
  public LuxuryCarDisplayPageViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, CTextView titleText, View topDivider,
      LinearLayout actionLayout, View bottomDivider, FrameLayout coverLayout, TextView countText,
      ImageView iconImage, FrameLayout badgeLayout, View spacer, LinearLayout infoLayout,
      TextView nameText, CTextView priceText, TextView timeText, CTextView noticeText,
      LuxuryCarUnlockBtn unlockButton, FrameLayout lockLayout, TextView lockText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.topDivider = topDivider;
    this.actionLayout = actionLayout;
    this.bottomDivider = bottomDivider;
    this.coverLayout = coverLayout;
    this.countText = countText;
    this.iconImage = iconImage;
    this.badgeLayout = badgeLayout;
    this.spacer = spacer;
    this.infoLayout = infoLayout;
    this.nameText = nameText;
    this.priceText = priceText;
    this.timeText = timeText;
    this.noticeText = noticeText;
    this.unlockButton = unlockButton;
    this.lockLayout = lockLayout;
    this.lockText = lockText;
  }

  /**
   * Delegates to the two-argument overload, which inflates with no parent and no attachment.
   */
  @NonNull
  public static LuxuryCarDisplayPageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters; with attachToRoot true the view is also added to it.
   */
  @NonNull
  public static LuxuryCarDisplayPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id is fixed, so every inflate overload builds the same view tree.
   */
  @NonNull
  @Deprecated
  public static LuxuryCarDisplayPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LuxuryCarDisplayPageViewBinding>inflateInternal(inflater, R.layout.luxury_car_display_page_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LuxuryCarDisplayPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LuxuryCarDisplayPageViewBinding>inflateInternal(inflater, R.layout.luxury_car_display_page_view, null, false, component);
  }

  /**
   * Binds a view already inflated from luxury_car_display_page_view, using the default component.
   */
  public static LuxuryCarDisplayPageViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LuxuryCarDisplayPageViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the generic result of ViewDataBinding.bind to this type.
    return (LuxuryCarDisplayPageViewBinding)bind(component, view, R.layout.luxury_car_display_page_view);
  }
}
