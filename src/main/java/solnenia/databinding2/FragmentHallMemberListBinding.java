/*
 * Declares the view references of the hall member list layout, including the nested binding of its
 * bottom section, and the static factories that inflate that layout or bind an existing view to
 * it. Each shortcut overload supplies DataBindingUtil's default component and forwards to an
 * overload that names the layout resource, which calls into ViewDataBinding to build the binding.
 */
package solnenia.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.solnenia.R;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

abstract public class FragmentHallMemberListBinding extends ViewDataBinding {

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgArrow;

  /**
   * A nested binding for the included bottom layout rather than a plain view; the implementing
   * subclass registers it as a contained binding.
   */
  @NonNull
  public final MemberListBottomBinding layoutBottom;

  @NonNull
  public final PullToRefreshRecyclerView listMember;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvPositionTitle;

  @NonNull
  public final TextView tvPunchTitle;

  @NonNull
  public final View viewTitleDivider;

  @NonNull
  public final View viewTop;

  /**
   * Only stores references a subclass has already resolved; _localFieldCount tells ViewDataBinding
   * how many observable fields to track for this instance.
   */
  public FragmentHallMemberListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ImageView imgArrow, MemberListBottomBinding layoutBottom,
      PullToRefreshRecyclerView listMember, TextView tvInfoTitle, TextView tvNoData,
      TextView tvPositionTitle, TextView tvPunchTitle, View viewTitleDivider, View viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.imgArrow = imgArrow;
    this.layoutBottom = layoutBottom;
    this.listMember = listMember;
    this.tvInfoTitle = tvInfoTitle;
    this.tvNoData = tvNoData;
    this.tvPositionTitle = tvPositionTitle;
    this.tvPunchTitle = tvPunchTitle;
    this.viewTitleDivider = viewTitleDivider;
    this.viewTop = viewTop;
  }

  @NonNull
  public static FragmentHallMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return FragmentHallMemberListBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards with the default component; attachToRoot decides whether the inflated view is added
   * to root.
   */
  @NonNull
  public static FragmentHallMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return FragmentHallMemberListBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHallMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHallMemberListBinding>inflateInternal(inflater, R.layout.fragment_hall_member_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller places the returned view itself.
   */
  @NonNull
  @Deprecated
  public static FragmentHallMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHallMemberListBinding>inflateInternal(inflater, R.layout.fragment_hall_member_list, null, false, component);
  }

  public static FragmentHallMemberListBinding bind(@NonNull View view) {
    return FragmentHallMemberListBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHallMemberListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing view of this layout and casts the result of ViewDataBinding.bind to
    // this type.
    return (FragmentHallMemberListBinding)bind(component, view, R.layout.fragment_hall_member_list);
  }
}
