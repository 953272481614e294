/*
 * Gives typed access to twelve views of one layout, two of them editable text fields. A binding is
 * created by inflating the layout alone, inflating it against a parent, or binding an existing
 * root view. The public entry points supply DataBindingUtil's default component and forward to
 * deprecated overloads, which pass the layout id to ViewDataBinding. Each field is final and
 * assigned once, in parameter order.
 */
package userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.widget.CircleImageView;

/**
 * Abstract binding for activity_user_gender that exposes its 12 views. ProfileEditBindingImpl fills them,
 * with rlRoot as the root.
 */
public abstract class ProfileEditBinding extends ViewDataBinding {
  @NonNull
  public final EditText etInput;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final CircleImageView civHead;

  @NonNull
  public final CircleImageView civBanner;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvLabel3;

  @NonNull
  public final TextView tvLabel4;

  @NonNull
  public final TextView tvLabel5;

  @NonNull
  public final TextView tvLabel6;

  /**
   * Arguments arrive already cast. ProfileEditBindingImpl passes them in exactly this order, with
   * a local field count of 0.
   */
  public ProfileEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etInput, EditText etSearch, CircleImageView civHead, CircleImageView civBanner,
      RelativeLayout rlRoot, LinearLayout llActions, TextView tvLabel1, TextView tvLabel2,
      TextView tvLabel3, TextView tvLabel4, TextView tvLabel5, TextView tvLabel6) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assignment is positional. Reordering the parameters here without matching the subclass's
    // casts would mix up the six label TextViews without any compile error.
    this.etInput = etInput;
    this.etSearch = etSearch;
    this.civHead = civHead;
    this.civBanner = civBanner;
    this.rlRoot = rlRoot;
    this.llActions = llActions;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.tvLabel4 = tvLabel4;
    this.tvLabel5 = tvLabel5;
    this.tvLabel6 = tvLabel6;
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against a container.
   */
  @NonNull
  public static ProfileEditBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateDefault(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToParent is true, the inflated root is also added to parent.
   */
  @NonNull
  public static ProfileEditBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateWithComponent(inflater, parent, attachToParent,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be a root inflated from activity_user_gender.
   */
  public static ProfileEditBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileEditBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ProfileEditBinding>inflateInternal(inflater, cc.netease.com.userinfo.R.layout.activity_user_gender, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ProfileEditBinding inflateDefault(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as inflateWithComponent with a null parent and attachToParent false.
    return ViewDataBinding.<ProfileEditBinding>inflateInternal(inflater, cc.netease.com.userinfo.R.layout.activity_user_gender, null, false, component);
  }

  @Deprecated
  public static ProfileEditBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ProfileEditBinding)bind(component, view, cc.netease.com.userinfo.R.layout.activity_user_gender);
  }
}
