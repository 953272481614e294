/*
 * Declares a binding for a layout that exposes one RecyclerView, together with static factories
 * that return it. Every factory reaches the library's bind or inflateInternal using one layout
 * resource. Overloads missing a component argument pass the default one, and the two-argument
 * inflate uses no parent and does not attach.
 */
package sytavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.sytavex.R;

public abstract class UserCardOperateBinding extends ViewDataBinding {

  /**
   * Keeps the list view handed over by the subclass in a final field for callers to use directly.
   */
  public UserCardOperateBinding(Object _bindingComponent, View _root, int _localFieldCount,
                         RecyclerView operateList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.operateList = operateList;
  }

  @NonNull
  public final RecyclerView operateList;

  /**
   * The view must be the root of this layout for bind to return this type.
   */
  public static UserCardOperateBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserCardOperateBinding bindView(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<UserCardOperateBinding>bind(component, view, R.layout.layout_team_audio_user_card_operate);
  }

  @NonNull
  public static UserCardOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToParent false, the parent only lends layout params, and the caller attaches the
   * root.
   */
  @NonNull
  public static UserCardOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserCardOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<UserCardOperateBinding>inflateInternal(inflater, R.layout.layout_team_audio_user_card_operate, parent, attachToParent, component);
  }

  /**
   * Inflates with a null parent, so the layout params declared on the XML root are dropped.
   */
  @Deprecated
  @NonNull
  public static UserCardOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserCardOperateBinding>inflateInternal(inflater, R.layout.layout_team_audio_user_card_operate, null, false, component);
  }
}
