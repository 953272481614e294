/*
 * Typed access to the icon and text views of item_time_range_tab; the static bind and inflate
 * overloads all reduce to ViewDataBinding.bind or inflateInternal with that layout id and cast the
 * result, using DataBindingUtil.getDefaultComponent() when no component is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public abstract class TimeRangeTabBinding extends ViewDataBinding {
  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final TextView tabText;

  /**
   * _localFieldCount passes through to ViewDataBinding as the count of observable fields to track;
   * the views are only stored.
   */
  public TimeRangeTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView tabIcon, TextView tabText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabIcon = tabIcon;
    this.tabText = tabText;
  }

  public static TimeRangeTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimeRangeTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from item_time_range_tab.
    return (TimeRangeTabBinding)bind(component, view, R.layout.item_time_range_tab);
  }

  @NonNull
  public static TimeRangeTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TimeRangeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot follow LayoutInflater: true adds the view to root, false uses root
    // only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TimeRangeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (TimeRangeTabBinding)inflateInternal(inflater, R.layout.item_time_range_tab, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TimeRangeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root is detached.
    return (TimeRangeTabBinding)inflateInternal(inflater, R.layout.item_time_range_tab, null, false, component);
  }
}
