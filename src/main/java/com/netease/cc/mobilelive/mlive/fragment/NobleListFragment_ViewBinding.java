/*
 * Binds NobleListFragment's view fields from an inflated layout and attaches its two click
 * handlers. The constructor looks up each required view by id, assigns it to the fragment, and
 * keeps the two clickable views. unbind reverses all of this and can succeed only once.
 */
package com.netease.cc.mobilelive.mlive.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.channel.R;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

public class NobleListFragment_ViewBinding implements Unbinder {
  private NobleListFragment target;

  /**
   * Kept so that unbind can remove the click listeners these views hold.
   */
  private View openRenewView;
  private View emptyClickView;

  @UiThread
  public NobleListFragment_ViewBinding(final NobleListFragment target, View source) {
    this.target = target;

    View view;
    target.nobleList = Utils.findRequiredViewAsType(source, R.id.noble_list, "field 'nobleList'", PullToRefreshRecyclerView.class);
    // One view serves as both a field and a click target; the description text is what the error
    // reports if the view is missing.
    view = Utils.findRequiredView(source, R.id.noble_vip_hint_click, "field 'openRenewBtn' and method 'onVipHintClick'");
    target.openRenewBtn = Utils.castView(view, R.id.noble_vip_hint_click, "field 'openRenewBtn'", TextView.class);
    openRenewView = view;
    // ButterKnife's debouncing listener ignores rapid repeated clicks before calling
    // onVipHintClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipHintClick();
      }
    });
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.noble_vip_hint, "field 'hintTv'", TextView.class);
    target.hintLayout = Utils.findRequiredView(source, R.id.noble_vip_hint_c, "field 'hintLayout'");
    view = Utils.findRequiredView(source, R.id.noble_list_empty, "field 'emptyView' and method 'onEmptyClick'");
    target.emptyView = view;
    emptyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyClick();
      }
    });
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.tv_live_noble_list_empty, "field 'emptyTv'", TextView.class);
    target.nobleListViewC = Utils.findRequiredView(source, R.id.noble_list_c, "field 'nobleListViewC'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NobleListFragment target = this.target;
    // A second unbind throws here; NobleListFragment.onDestroyView catches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing target first is what makes any later unbind call fail the check above.
    this.target = null;

    target.nobleList = null;
    target.openRenewBtn = null;
    target.hintTv = null;
    target.hintLayout = null;
    target.emptyView = null;
    target.emptyTv = null;
    target.nobleListViewC = null;

    openRenewView.setOnClickListener(null);
    openRenewView = null;
    emptyClickView.setOnClickListener(null);
    emptyClickView = null;
  }
}
