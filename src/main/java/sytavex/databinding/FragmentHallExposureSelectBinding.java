/*
 * Abstract data binding for the fragment_hall_exposure_select layout: it exposes twenty of the
 * layout's views as public final fields and offers static factories that create an instance. The
 * inflate overloads build a view tree from that layout resource, and the bind overloads wrap a
 * view already inflated from it. Both paths pass the layout id to ViewDataBinding, which builds
 * the concrete subclass registered for that id, and the cast here holds only while the id maps to
 * this type. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take one.
 */
package sytavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.sytavex.R;
import com.netease.cc.widget.CircleImageView;

public abstract class FragmentHallExposureSelectBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancelExposure;

  @NonNull
  public final Button btnExposure;

  @NonNull
  public final EditText etHallName;

  @NonNull
  public final CircleImageView imgAnchorAvatar;

  @NonNull
  public final ImageView imgAudienceNum;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgGender;

  @NonNull
  public final ConstraintLayout layoutCard;

  @NonNull
  public final LinearLayout layoutEditHallName;

  @NonNull
  public final ConstraintLayout layoutSelect;

  @NonNull
  public final RecyclerView listFirstSelected;

  @NonNull
  public final RecyclerView listSelect;

  @NonNull
  public final TextView tvAudienceNum;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvExposureTips;

  @NonNull
  public final TextView tvHallName;

  @NonNull
  public final TextView tvSecondSelect;

  @NonNull
  public final TextView tvThirdSelect;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBlank;

  /**
   * Parameters follow alphabetical field order, not layout order, so a subclass must pass each
   * view in exactly this position. Adjacent parameters of the same type, such as the seven
   * TextViews tvAudienceNum through tvTitle, still compile if swapped but cross the fields.
   */
  public FragmentHallExposureSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCancelExposure, Button btnExposure, EditText etHallName,
      CircleImageView imgAnchorAvatar, ImageView imgAudienceNum, ImageView imgClose,
      ImageView imgGender, ConstraintLayout layoutCard, LinearLayout layoutEditHallName,
      ConstraintLayout layoutSelect, RecyclerView listFirstSelected, RecyclerView listSelect,
      TextView tvAudienceNum, TextView tvError, TextView tvExposureTips, TextView tvHallName,
      TextView tvSecondSelect, TextView tvThirdSelect, TextView tvTitle, View viewBlank) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields;
    // FragmentHallExposureSelectBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancelExposure = btnCancelExposure;
    this.btnExposure = btnExposure;
    this.etHallName = etHallName;
    this.imgAnchorAvatar = imgAnchorAvatar;
    this.imgAudienceNum = imgAudienceNum;
    this.imgClose = imgClose;
    this.imgGender = imgGender;
    this.layoutCard = layoutCard;
    this.layoutEditHallName = layoutEditHallName;
    this.layoutSelect = layoutSelect;
    this.listFirstSelected = listFirstSelected;
    this.listSelect = listSelect;
    this.tvAudienceNum = tvAudienceNum;
    this.tvError = tvError;
    this.tvExposureTips = tvExposureTips;
    this.tvHallName = tvHallName;
    this.tvSecondSelect = tvSecondSelect;
    this.tvThirdSelect = tvThirdSelect;
    this.tvTitle = tvTitle;
    this.viewBlank = viewBlank;
  }

  @NonNull
  public static FragmentHallExposureSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_* attributes on the layout's root view are not
    // resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHallExposureSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Use this form when the parent is known, so the root's layout_* attributes resolve against
    // root. attachToRoot true also adds the new view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHallExposureSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The explicit cast throws ClassCastException if this layout id yields a binding of another
    // class.
    return (FragmentHallExposureSelectBinding)inflateInternal(inflater, R.layout.fragment_hall_exposure_select, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentHallExposureSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as the four-argument form with root null and attachToRoot false.
    return (FragmentHallExposureSelectBinding)inflateInternal(inflater, R.layout.fragment_hall_exposure_select, null, false, bindingComponent);
  }

  public static FragmentHallExposureSelectBinding bind(@NonNull View view) {
    // view must be the root of a tree inflated from fragment_hall_exposure_select, because the
    // layout id passed below selects the binding class that is built.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHallExposureSelectBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The same layout id as in both inflate paths, so inflating and binding produce the same
    // binding type.
    return (FragmentHallExposureSelectBinding)bind(bindingComponent, view, R.layout.fragment_hall_exposure_select);
  }
}
