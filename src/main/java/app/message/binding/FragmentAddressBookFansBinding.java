/*
 * Declares the fans list fragment's views (a refresh layout, a list and an empty-state text) plus
 * one bindable boolean, refreshing. Static inflate and bind methods resolve the
 * fragment_address_book_fans layout and return the subclass instance. The subclass writes the
 * views through the constructor and implements setRefreshing, so that the value reaches the empty
 * view on the next rebind.
 */
package app.message.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.message.R;
import com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout;

/**
 * @Description ：通讯录 粉丝
 */
public abstract class FragmentAddressBookFansBinding extends ViewDataBinding {
  @NonNull
  public final CCRecyclerViewRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This field is public for the subclass and the getter. Changing it directly does not mark the
   * binding dirty, so use setRefreshing to update it.
   */
  @Bindable
  public boolean mRefreshing;

  public boolean getRefreshing() {
    return mRefreshing;
  }

  /**
   * The subclass's version updates mRefreshing, raises the refreshing property change and
   * schedules executeBindings.
   */
  public abstract void setRefreshing(boolean refreshing);

  @NonNull
  public final TextView emptyView;

  public FragmentAddressBookFansBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CCRecyclerViewRefreshLayout refreshLayout,
      RecyclerView recyclerView, TextView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @NonNull
  public static FragmentAddressBookFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddressBookFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddressBookFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root.
    return ViewDataBinding.<FragmentAddressBookFansBinding>inflateInternal(inflater, R.layout.fragment_address_book_fans, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAddressBookFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddressBookFansBinding>inflateInternal(inflater, R.layout.fragment_address_book_fans, null, false, component);
  }

  public static FragmentAddressBookFansBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddressBookFansBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Only a view inflated from fragment_address_book_fans fits this cast.
    return (FragmentAddressBookFansBinding)ViewDataBinding.bind(component, view, R.layout.fragment_address_book_fans);
  }
}
