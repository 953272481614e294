/*
 * Abstract binding for the list_item_layout_audience_live layout. The inflate overloads funnel
 * into ViewDataBinding.inflateInternal with that layout id, and the bind overloads into
 * ViewDataBinding.bind on an existing view. The overloads that take no component use
 * DataBindingUtil's default component.
 */
package solnenia.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.solnenia.R;

/**
 * Base binding of list_item_layout_audience_live, one row of the live audience list; no view of it
 * is looked up.
 */
public abstract class ListItemAudienceLiveBinding extends ViewDataBinding {

  public ListItemAudienceLiveBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ListItemAudienceLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemAudienceLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemAudienceLiveBinding>inflateInternal(inflater, R.layout.list_item_layout_audience_live, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemAudienceLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemAudienceLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemAudienceLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this base type, keyed by this layout's id.
    return (ListItemAudienceLiveBinding)bind(component, view, R.layout.list_item_layout_audience_live);
  }
}
