/*
 * Wraps the item_play_top_bar_act layout, exposing a CircleImageView and a TextView as final
 * fields. Code either binds a view already inflated from that layout or inflates a fresh one. Each
 * overload that takes no component fills in DataBindingUtil's default component and ends in a
 * deprecated overload. That overload passes the layout id to the ViewDataBinding base and casts
 * its result.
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
import com.netease.cc.widget.CircleImageView;

public abstract class PlayTopBarActBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final TextView nameText;

  public PlayTopBarActBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarImage, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.nameText = nameText;
  }

  public static PlayTopBarActBinding bind(@NonNull View view) {
    // Using the default component means that any component set globally through DataBindingUtil
    // also applies to this binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayTopBarActBinding bind(@NonNull View view, @Nullable Object component) {
    return (PlayTopBarActBinding)bind(component, view, R.layout.item_play_top_bar_act);
  }

  @NonNull
  public static PlayTopBarActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayTopBarActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayTopBarActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PlayTopBarActBinding)inflateInternal(inflater, R.layout.item_play_top_bar_act, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayTopBarActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false, so no parent layout parameters
    // are applied and the caller must attach the view.
    return (PlayTopBarActBinding)inflateInternal(inflater, R.layout.item_play_top_bar_act, null, false, component);
  }
}
