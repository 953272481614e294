/*
 * Lets callers create or attach the item_find_lordanor_list_title layout and reach its title
 * through titleText. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). The deprecated overloads then call
 * ViewDataBinding.inflateInternal or bind and cast the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

/**
 * Typed access to the lordanor list title item, which holds a single text view.
 */
public abstract class LordanorListTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  /**
   * A subclass passes the text view it has already located in the inflated tree. _localFieldCount
   * goes to ViewDataBinding unchanged.
   */
  public LordanorListTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextView titleText) {
    super( _bindingComponent,  _root,  _localFieldCount);
    this.titleText = titleText;
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static LordanorListTitleBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated tree is added to root.
   */
  @NonNull
  public static LordanorListTitleBinding inflateView(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LordanorListTitleBinding inflateView(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot,
                                                     @Nullable Object component) {
    // Every inflate form ends here with item_find_lordanor_list_title.
    return ViewDataBinding.<LordanorListTitleBinding>inflateInternal(inflater, R.layout.item_find_lordanor_list_title, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LordanorListTitleBinding inflateView(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
    return ViewDataBinding.<LordanorListTitleBinding>inflateInternal(inflater, R.layout.item_find_lordanor_list_title, null, false, component);
  }

  /**
   * For a view already inflated from item_find_lordanor_list_title. The default component is used.
   */
  public static LordanorListTitleBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LordanorListTitleBinding bindView(@NonNull View view,
                                                  @Nullable Object component) {
    return (LordanorListTitleBinding)bind(component, view, R.layout.item_find_lordanor_list_title);
  }
}
