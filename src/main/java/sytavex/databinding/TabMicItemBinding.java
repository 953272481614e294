/*
 * Declares a binding for a list item that nests a whole ItemViewerBinding and exposes an icon and
 * a text view beside it, plus static factories. Every factory ends in the library's bind or
 * inflateInternal with one layout resource, and the overloads without a component argument pass
 * the default one.
 */
package sytavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.sytavex.R;

public abstract class TabMicItemBinding extends ViewDataBinding {

  /**
   * includedItem is a binding, not a view, so callers reach the nested layout's views through it.
   */
  public TabMicItemBinding(Object _bindingComponent, View _root,
                    int _localFieldCount, ItemViewerBinding includedItem, ImageView locationIcon,
                    TextView waitNumText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedItem = includedItem;
    this.locationIcon = locationIcon;
    this.waitNumText = waitNumText;
  }

  @NonNull
  public final ItemViewerBinding includedItem;
  @NonNull
  public final ImageView locationIcon;
  @NonNull
  public final TextView waitNumText;

  /**
   * The view must be the root of this item layout.
   */
  public static TabMicItemBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TabMicItemBinding bindView(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<TabMicItemBinding>bind(component, view, R.layout.item_layout_team_audio_tab_mic);
  }

  @NonNull
  public static TabMicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToParent false, the parent only lends layout params, and the caller must attach the
   * returned root.
   */
  @NonNull
  public static TabMicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TabMicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<TabMicItemBinding>inflateInternal(inflater, R.layout.item_layout_team_audio_tab_mic, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent, so the layout params declared on the XML root are not applied.
   */
  @Deprecated
  @NonNull
  public static TabMicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TabMicItemBinding>inflateInternal(inflater, R.layout.item_layout_team_audio_tab_mic, null, false, component);
  }
}
