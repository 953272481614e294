/*
 * Declares the address book fragment's views as public final fields, along with the static methods
 * that obtain them. Each inflate overload ends in inflateInternal with the fragment_address_book
 * layout id. Where the caller leaves them out, it fills in the default component, a null parent
 * and no attach. bind wraps a view that is already inflated. A subclass supplies the views through
 * the constructor and implements the rebind logic.
 */
package app.message.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.binding2.ImageTextRowBinding;
import com.netease.cc.cui.slidingbar.CSlidingTabStrip;
import com.netease.cc.message.R;

/**
 * @Description ：通讯录
 */
public abstract class FragmentAddressBookBinding extends ViewDataBinding {
  /**
   * This is the nested binding of the included top row, not a view; the owning binding runs its
   * rebinds.
   */
  @NonNull
  public final ImageTextRowBinding commonTop;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RelativeLayout tabContainer;

  @NonNull
  public final CSlidingTabStrip tabStrip;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The local field count tells the base class how many observable fields the subclass watches.
   */
  public FragmentAddressBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageTextRowBinding commonTop, ConstraintLayout rootLayout, RelativeLayout tabContainer,
      CSlidingTabStrip tabStrip, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonTop = commonTop;
    this.rootLayout = rootLayout;
    this.tabContainer = tabContainer;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated view is added to root; with a null root, no layout params
   * are taken from a parent.
   */
  @Deprecated
  @NonNull
  public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddressBookBinding>inflateInternal(inflater, R.layout.fragment_address_book, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the result is detached and takes no layout params from any
    // parent.
    return ViewDataBinding.<FragmentAddressBookBinding>inflateInternal(inflater, R.layout.fragment_address_book, null, false, component);
  }

  public static FragmentAddressBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddressBookBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of fragment_address_book, and the result is cast to this type.
    return (FragmentAddressBookBinding)ViewDataBinding.bind(component, view, R.layout.fragment_address_book);
  }
}
