/*
 * Wraps fragment_play_match_host and exposes a FrameLayout named hostContainer, with static bind
 * and inflate overloads that all end in the base class's bind or inflateInternal for this layout,
 * filling in DataBindingUtil's default component when the caller passes none.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public abstract class PlayMatchHostBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout hostContainer;

  /**
   * A subclass passes the mapped FrameLayout here. The field is final, so the container reference
   * never changes for this binding.
   */
  public PlayMatchHostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout hostContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hostContainer = hostContainer;
  }

  public static PlayMatchHostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayMatchHostBinding bind(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<PlayMatchHostBinding>bind(component, view, R.layout.fragment_play_match_host);
  }

  @NonNull
  public static PlayMatchHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayMatchHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component. Root is only a parent
    // hint unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayMatchHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayMatchHostBinding>inflateInternal(inflater, R.layout.fragment_play_match_host, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PlayMatchHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<PlayMatchHostBinding>inflateInternal(inflater, R.layout.fragment_play_match_host, null, false, component);
  }
}
