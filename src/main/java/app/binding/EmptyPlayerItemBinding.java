/*
 * Gives typed access to the item_accompany_page_player_empty layout, whose one exposed view is the
 * TextView emptyText. The bind overloads wrap an already inflated view and the inflate overloads
 * create a new one. Each overload without a component argument fetches DataBindingUtil's default
 * component and forwards to a deprecated overload that takes one. That overload then calls the
 * ViewDataBinding base with this layout id and casts the result to this type.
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

public abstract class EmptyPlayerItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyText;

  public EmptyPlayerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    // The field is assigned once, and because it is final the binding keeps this same view for its
    // whole life.
    this.emptyText = emptyText;
  }

  public static EmptyPlayerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmptyPlayerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base returns a binding of this type for
    // item_accompany_page_player_empty, so pass only views inflated from that layout.
    return (EmptyPlayerItemBinding)bind(component, view, R.layout.item_accompany_page_player_empty);
  }

  @NonNull
  public static EmptyPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EmptyPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EmptyPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (EmptyPlayerItemBinding)inflateInternal(inflater, R.layout.item_accompany_page_player_empty, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static EmptyPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself and no parent layout parameters are applied.
    return (EmptyPlayerItemBinding)inflateInternal(inflater, R.layout.item_accompany_page_player_empty, null, false, component);
  }
}
