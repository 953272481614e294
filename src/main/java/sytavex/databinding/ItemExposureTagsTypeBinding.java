/*
 * Gives typed access to the two views of the item_exposure_tags_type layout: a RecyclerView of
 * tags and a TextView for the type name. The constructor stores the views that
 * ItemExposureTagsTypeBindingImpl looks up. The inflate overloads create new views from the layout
 * and the bind overloads wrap existing ones, and the overloads without a component pass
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
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.sytavex.R;

public abstract class ItemExposureTagsTypeBinding extends ViewDataBinding {
  /**
   * listTags is R.id.list_tags and tvTagsTypeName is R.id.tv_tags_type_name, as mapped in the
   * Impl's id table.
   */
  @NonNull
  public final RecyclerView listTags;

  @NonNull
  public final TextView tvTagsTypeName;

  public ItemExposureTagsTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listTags, TextView tvTagsTypeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listTags = listTags;
    this.tvTagsTypeName = tvTagsTypeName;
  }

  @NonNull
  public static ItemExposureTagsTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExposureTagsTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemExposureTagsTypeBinding>inflateInternal(inflater, R.layout.item_exposure_tags_type, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExposureTagsTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExposureTagsTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the new views unattached, so the caller adds getRoot() to a
    // container.
    return ViewDataBinding.<ItemExposureTagsTypeBinding>inflateInternal(inflater, R.layout.item_exposure_tags_type, null, false, component);
  }

  public static ItemExposureTagsTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemExposureTagsTypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from item_exposure_tags_type and casts the result to this
    // type.
    return (ItemExposureTagsTypeBinding)bind(component, view, R.layout.item_exposure_tags_type);
  }
}
