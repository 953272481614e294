/*
 * Holds typed references for the item_game_role layout, including a nested binding for an included
 * career layout, along with methods that inflate or bind it. Overloads without a binding component
 * supply DataBindingUtil's default and delegate to the deprecated overloads, which call the
 * library and cast the result to this class. Subclasses resolve the views and the nested binding,
 * then pass them to the constructor in parameter order.
 */
package sytavex.databinding;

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

import com.netease.cc.sytavex.R;
import com.netease.cc.widget.recyclerview.NoScrollRecyclerView;

public abstract class ItemGameRoleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCopy;

  @NonNull
  public final ImageView btnDel;

  /**
   * careerLayout is a binding object, not a View. It wraps the included layout, and that layout's
   * views are reached through it.
   */
  @NonNull
  public final LayoutNarakaCareerBinding careerLayout;

  /**
   * rootLayout is the root of this layout; the implementation takes it from slot 0.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NoScrollRecyclerView listDetail;

  @NonNull
  public final TextView tvRoleLevel;

  @NonNull
  public final TextView tvRoleName;

  /**
   * btnCopy and btnDel are both ImageView, and tvRoleLevel and tvRoleName are both TextView.
   * Swapping either pair compiles but wires the wrong view.
   */
  public ItemGameRoleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnCopy, ImageView btnDel, LayoutNarakaCareerBinding careerLayout,
      ConstraintLayout rootLayout, NoScrollRecyclerView listDetail, TextView tvRoleLevel,
      TextView tvRoleName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCopy = btnCopy;
    this.btnDel = btnDel;
    this.careerLayout = careerLayout;
    this.rootLayout = rootLayout;
    this.listDetail = listDetail;
    this.tvRoleLevel = tvRoleLevel;
    this.tvRoleName = tvRoleName;
  }

  @NonNull
  public static ItemGameRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGameRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent, so the caller attaches the returned root, for example as a list
    // item view.
    return (ItemGameRoleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_game_role, null, false, bindingComponent);
  }

  @NonNull
  public static ItemGameRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters; when true, the tree is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGameRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Uses the same layout id as every other overload here, so the cast holds only for
    // item_game_role.
    return (ItemGameRoleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_game_role, root, attachToRoot, bindingComponent);
  }

  public static ItemGameRoleBinding bind(@NonNull View view) {
    // The view must come from item_game_role, because the result is cast to this class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGameRoleBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ItemGameRoleBinding)bind(bindingComponent, view, R.layout.item_game_role);
  }
}
