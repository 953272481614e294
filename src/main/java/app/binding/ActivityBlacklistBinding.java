/*
 * Gives typed access to the activity_blacklist layout: the binding of its included top bar,
 * commonTop, and the RecyclerView blacklistList. The two short inflateView overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. Those call
 * ViewDataBinding.inflateInternal with activity_blacklist, and bindView reaches bind with the same
 * layout, so each path returns an instance cast to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding2.ImageTextRowBinding;
import com.netease.cc.main.R;

public abstract class ActivityBlacklistBinding extends ViewDataBinding {
  /**
   * Holds the binding of an included layout rather than a view, so the top bar's own views are
   * reached through it.
   */
  @NonNull
  public final ImageTextRowBinding commonTop;

  @NonNull
  public final RecyclerView blacklistList;

  /**
   * A subclass passes the child binding and list it has already located in the inflated tree.
   */
  public ActivityBlacklistBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ImageTextRowBinding commonTop, RecyclerView blacklistList) {
    super( _bindingComponent,  _root,  _localFieldCount);
    this.commonTop = commonTop;
    this.blacklistList = blacklistList;
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static ActivityBlacklistBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated tree is added to root.
   */
  @NonNull
  public static ActivityBlacklistBinding inflateView(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBlacklistBinding inflateView(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBlacklistBinding>inflateInternal(inflater, R.layout.activity_blacklist, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityBlacklistBinding inflateView(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
    return ViewDataBinding.<ActivityBlacklistBinding>inflateInternal(inflater, R.layout.activity_blacklist, null, false, component);
  }

  /**
   * For a view already inflated from activity_blacklist. The default component is used.
   */
  public static ActivityBlacklistBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBlacklistBinding bindView(@NonNull View view,
                                                  @Nullable Object component) {
    return (ActivityBlacklistBinding)bind(component, view, R.layout.activity_blacklist);
  }
}
