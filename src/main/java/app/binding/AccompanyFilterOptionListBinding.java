/*
 * Typed access to the one TextView of layout item_accompany_filter_option_list. Every static
 * factory ends in either ViewDataBinding.bind or inflateInternal with that layout id and casts the
 * result to this type; overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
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

public abstract class AccompanyFilterOptionListBinding extends ViewDataBinding {
  @NonNull
  public final TextView optionText;

  /**
   * Only stores the view; _localFieldCount goes to ViewDataBinding as the number of observable
   * fields a subclass tracks, and AccompanyFilterOptionListBindingImpl passes 0.
   */
  public AccompanyFilterOptionListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView optionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionText = optionText;
  }

  public static AccompanyFilterOptionListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccompanyFilterOptionListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an already inflated view instead of creating one; the cast assumes view comes from
    // item_accompany_filter_option_list.
    return (AccompanyFilterOptionListBinding)bind(component, view, R.layout.item_accompany_filter_option_list);
  }

  @NonNull
  public static AccompanyFilterOptionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccompanyFilterOptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccompanyFilterOptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AccompanyFilterOptionListBinding)inflateInternal(inflater, R.layout.item_accompany_filter_option_list,
        root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AccompanyFilterOptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with parent null and attachToRoot false, so the returned root
    // has no parent and the caller must add it to a container.
    return (AccompanyFilterOptionListBinding)inflateInternal(inflater, R.layout.item_accompany_filter_option_list, null, false, component);
  }
}
