/*
 * Gives typed access to the fra_play_page layout: a ConstraintLayout, a
 * CCRecyclerViewRefreshLayout and two nested bindings. The nested bindings are headerLayout, of
 * type PlayTabStripsBinding, and emptyLayout, of type PlayHeaderBinding. Views inside those nested
 * layouts are reached through the nested bindings rather than through fields here. The static bind
 * and inflate overloads reduce to the base class's bind or inflateInternal with this layout's id,
 * using DataBindingUtil's default component unless one is passed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;
import com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout;

public abstract class PlayPageBinding extends ViewDataBinding {
  @NonNull
  public final CCRecyclerViewRefreshLayout refreshLayout;

  /**
   * A binding object, not a View; its own fields hold the views of the nested layout.
   */
  @NonNull
  public final PlayHeaderBinding emptyLayout;

  @NonNull
  public final PlayTabStripsBinding headerLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The parameter order differs from the field order: header binding, root layout, refresh layout,
   * then empty binding.
   */
  public PlayPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlayTabStripsBinding headerLayout, ConstraintLayout rootLayout,
      CCRecyclerViewRefreshLayout refreshLayout, PlayHeaderBinding emptyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.rootLayout = rootLayout;
    this.refreshLayout = refreshLayout;
    this.emptyLayout = emptyLayout;
  }

  public static PlayPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayPageBinding bind(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<PlayPageBinding>bind(component, view, R.layout.fra_play_page);
  }

  @NonNull
  public static PlayPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Default-component form of the four-argument inflate below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayPageBinding>inflateInternal(inflater, R.layout.fra_play_page, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PlayPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayPageBinding>inflateInternal(inflater, R.layout.fra_play_page, null, false, component);
  }
}
