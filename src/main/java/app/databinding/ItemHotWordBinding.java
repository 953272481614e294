/*
 * Exposes the two views of the item_layout_hot_word layout, a text view and a frame layout at the
 * root, as final fields. It also offers static factories that either inflate that layout or wrap a
 * view already inflated from it. Each overload without a component argument looks up the default
 * binding component and forwards to the overload that takes one. That overload hands the layout id
 * to the ViewDataBinding base class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.R;

public abstract class ItemHotWordBinding extends ViewDataBinding {
  @NonNull
  public final TextView hotWordText;

  @NonNull
  public final FrameLayout rootFrame;

  /**
   * Only stores views that were already found. The parameter order here must match the order of
   * the mapped slots that a subclass passes in.
   */
  public ItemHotWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hotWordText, FrameLayout rootFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hotWordText = hotWordText;
    this.rootFrame = rootFrame;
  }

  @NonNull
  public static ItemHotWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout params for the inflated root. With
    // true, the root is also added to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemHotWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHotWordBinding>inflateInternal(inflater, R.layout.item_layout_hot_word, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHotWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemHotWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's XML layout params are not resolved until the caller adds
    // the view to a container.
    return ViewDataBinding.<ItemHotWordBinding>inflateInternal(inflater, R.layout.item_layout_hot_word, null, false, component);
  }

  public static ItemHotWordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemHotWordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_layout_hot_word. The base class result is cast to this type.
    return (ItemHotWordBinding)bind(component, view, R.layout.item_layout_hot_word);
  }
}
