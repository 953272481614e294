/*
 * Declares the views of a list fragment for the fragment_address_book_lordanor layout: a refresh
 * layout, a list, the root ConstraintLayout and an empty-state text. It also declares two bindable
 * booleans, following and lordanor. The static inflate overloads and bind resolve that layout and
 * return the subclass instance. The subclass receives the views through the constructor and
 * implements both setters. Unlike the fans and follow bindings, the root layout here is a public
 * field.
 */
package app.message.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.message.R;
import com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout;

/**
 * @Description ：通讯录 同玩
 */
public abstract class FragmentAddressBookLordanorBinding extends ViewDataBinding {
  @NonNull
  public final CCRecyclerViewRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView emptyView;

  /**
   * The subclass reads this when it rebinds; set it through setFollowing, not directly.
   */
  @Bindable
  public boolean mFollowing;

  /**
   * A second bindable flag, independent of mFollowing, with its own getter and abstract setter.
   */
  @Bindable
  public boolean mLordanor;

  public boolean getLordanor() {
    return mLordanor;
  }

  /**
   * Implementations must store the value, mark their dirty bit and request a rebind. Writing
   * mLordanor directly skips all three.
   */
  public abstract void setLordanor(boolean lordanor);

  public boolean getFollowing() {
    return mFollowing;
  }

  /**
   * Follows the same contract as setLordanor above.
   */
  public abstract void setFollowing(boolean following);

  /**
   * The views arrive in parameter order and the constructor only stores them, so the subclass
   * decides which slot feeds which field.
   */
  public FragmentAddressBookLordanorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CCRecyclerViewRefreshLayout refreshLayout,
      RecyclerView recyclerView, ConstraintLayout rootLayout, TextView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.emptyView = emptyView;
  }

  @NonNull
  public static FragmentAddressBookLordanorBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component, no parent, no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddressBookLordanorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddressBookLordanorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<FragmentAddressBookLordanorBinding>inflateInternal(inflater, R.layout.fragment_address_book_lordanor, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAddressBookLordanorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddressBookLordanorBinding>inflateInternal(inflater, R.layout.fragment_address_book_lordanor, null, false, component);
  }

  public static FragmentAddressBookLordanorBinding bind(@NonNull View view) {
    // Uses the default component, and the deprecated overload below does the cast.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddressBookLordanorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of fragment_address_book_lordanor. The result is cast to this
    // type.
    return (FragmentAddressBookLordanorBinding)ViewDataBinding.bind(component, view, R.layout.fragment_address_book_lordanor);
  }
}
