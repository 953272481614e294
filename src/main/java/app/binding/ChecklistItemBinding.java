/*
 * Gives typed access to the views of the item_checklist_setting layout: two icons, a title, a
 * subtitle and a divider. Every static factory ends in one of two base-class calls, both with this
 * layout's id: bind for a view that already exists, or inflateInternal for a new one. The
 * overloads without a component argument fill in DataBindingUtil's default component. The
 * constructor only stores the views it is given in final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public abstract class ChecklistItemBinding extends ViewDataBinding {
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The parameter order (left icon, right icon, title, subtitle, divider) differs from the field
   * order, so a subclass must pass the views in this list's order, not in declaration order.
   */
  public ChecklistItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIcon, ImageView rightIcon, TextView titleText, TextView subtitleText,
      View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerView = dividerView;
  }

  public static ChecklistItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChecklistItemBinding bind(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<ChecklistItemBinding>bind(component, view, R.layout.item_checklist_setting);
  }

  @NonNull
  public static ChecklistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChecklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChecklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChecklistItemBinding>inflateInternal(inflater, R.layout.item_checklist_setting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ChecklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller gets a detached root and must
    // add it to a view group itself.
    return ViewDataBinding.<ChecklistItemBinding>inflateInternal(inflater, R.layout.item_checklist_setting, null, false, component);
  }
}
