/*
 * Holds typed references to the five views of fragment_list_detail_pay: a
 * CCRecyclerViewRefreshLayout, a RecyclerView, two LinearLayouts and a TextView. The inflate
 * overloads create that layout through ViewDataBinding.inflateInternal, with or without a parent,
 * and the bind overloads attach to a view already inflated from it. Each overload without a
 * component argument supplies DataBindingUtil.getDefaultComponent() and forwards to its deprecated
 * twin. The references are final and set only by the constructor, so they stay valid for the life
 * of the binding.
 */
package app.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.pay.R;
import com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout;

public abstract class FragmentListDetailPayBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout loadFailView;

  @NonNull
  public final RecyclerView payList;

  @NonNull
  public final CCRecyclerViewRefreshLayout refreshLayout;

  /**
   * Parameter order is emptyView, loadFailView, payList, refreshLayout, emptyText; emptyText comes
   * last although its field is declared second, so a subclass must match the parameters and not
   * the field declarations.
   */
  public FragmentListDetailPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout emptyView, LinearLayout loadFailView, RecyclerView payList,
      CCRecyclerViewRefreshLayout refreshLayout, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.loadFailView = loadFailView;
    this.payList = payList;
    this.refreshLayout = refreshLayout;
    this.emptyText = emptyText;
  }

  @NonNull
  public static FragmentListDetailPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller owns placing the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentListDetailPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentListDetailPayBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_list_detail_pay, null, false, component);
  }

  @NonNull
  public static FragmentListDetailPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Pass attachToParent true only when the root should join parent at once; with false, parent
    // only supplies layout params.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentListDetailPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return (FragmentListDetailPayBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_list_detail_pay, parent, attachToParent, component);
  }

  public static FragmentListDetailPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentListDetailPayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds or reuses the binding that the library finds for view under this layout id; the cast
    // is valid only for a fragment_list_detail_pay root.
    return (FragmentListDetailPayBinding)bind(component, view, R.layout.fragment_list_detail_pay);
  }
}
