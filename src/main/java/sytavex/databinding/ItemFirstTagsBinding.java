/*
 * Gives typed access to the single TextView of the item_first_tags layout. Instances come from the
 * static inflate overloads, which create new views, or from the bind overloads, which wrap a view
 * already inflated from that layout. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent().
 */
package sytavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.sytavex.R;

public abstract class ItemFirstTagsBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTagName;

  /**
   * _localFieldCount is the number of observable local fields the binding tracks.
   */
  public ItemFirstTagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTagName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTagName = tvTagName;
  }

  @NonNull
  public static ItemFirstTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives layout parameters and, when attachToRoot is true, becomes the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFirstTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFirstTagsBinding>inflateInternal(inflater, R.layout.item_first_tags, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFirstTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFirstTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the new views unattached for the caller to place.
    return ViewDataBinding.<ItemFirstTagsBinding>inflateInternal(inflater, R.layout.item_first_tags, null, false, component);
  }

  public static ItemFirstTagsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFirstTagsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts what ViewDataBinding's bind returns for this layout to ItemFirstTagsBinding.
    return (ItemFirstTagsBinding)bind(component, view, R.layout.item_first_tags);
  }
}
