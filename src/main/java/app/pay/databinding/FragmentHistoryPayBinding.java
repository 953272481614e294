/*
 * Gives typed access to the three views of the fragment_history_pay layout: a DateSelectLayout, a
 * CSlidingTabStrip and a ViewPager2. The static inflate overloads build that layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already inflated;
 * both cast the library's result to this type. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. The view fields are
 * final and set once by the constructor, so they can be read straight after inflation.
 */
package app.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.netease.cc.cui.slidingbar.CSlidingTabStrip;
import com.netease.cc.pay.R;
import com.netease.cc.pay.history.view.DateSelectLayout;

public abstract class FragmentHistoryPayBinding extends ViewDataBinding {
  @NonNull
  public final DateSelectLayout dateSelect;

  @NonNull
  public final CSlidingTabStrip tabStrip;

  @NonNull
  public final ViewPager2 historyPager;

  /**
   * Subclasses hand in views already found in the inflated tree, in the order dateSelect,
   * tabStrip, historyPager; that order is the contract a subclass must follow, whatever the fields
   * are called.
   */
  public FragmentHistoryPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DateSelectLayout dateSelect, CSlidingTabStrip tabStrip, ViewPager2 historyPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateSelect = dateSelect;
    this.tabStrip = tabStrip;
    this.historyPager = historyPager;
  }

  @NonNull
  public static FragmentHistoryPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the overload that passes no parent and attachToParent false, so the returned
    // root is detached and the caller must add it to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHistoryPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentHistoryPayBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_history_pay, null, false, component);
  }

  @NonNull
  public static FragmentHistoryPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the inflated tree is added to parent; with false, parent only
    // supplies layout params for the root.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHistoryPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return (FragmentHistoryPayBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_history_pay, parent, attachToParent, component);
  }

  public static FragmentHistoryPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHistoryPayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build or reuse for view; the cast holds
    // only when view is the root of fragment_history_pay.
    return (FragmentHistoryPayBinding)bind(component, view, R.layout.fragment_history_pay);
  }
}
