/*
 * Exposes the single TextView of the item_exposure_tags layout, with factory methods. The
 * overloads without a component pass the library's default component on to the deprecated forms.
 * Those forms give the layout id to the data-binding library, which creates the concrete binding
 * and hands tvTag to the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.sytavex.R;

/**
 * Binding for item_exposure_tags, one sub-tag of the exposure catalog; its only view is tvTag.
 */
public abstract class ItemCatalogTagBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTag;

  public ItemCatalogTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTag = tvTag;
  }

  @NonNull
  public static ItemCatalogTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCatalogTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCatalogTagBinding>inflateInternal(inflater, R.layout.item_exposure_tags, root, attachToRoot, component);
  }

  public static ItemCatalogTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCatalogTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from item_exposure_tags, since the layout id
    // selects which binding class is built.
    return (ItemCatalogTagBinding)bind(component, view, R.layout.item_exposure_tags);
  }
}
