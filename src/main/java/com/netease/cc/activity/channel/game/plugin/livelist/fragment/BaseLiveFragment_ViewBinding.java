/*
 * Binds result_live_list to BaseLiveFragment.mLiveRecyclerList and clears it again. unbind works
 * once; a second call throws IllegalStateException, which BaseLiveFragment.onDestroyView catches.
 */
package com.netease.cc.activity.channel.game.plugin.livelist.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.R;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

public class BaseLiveFragment_ViewBinding implements Unbinder {
  private BaseLiveFragment target;

  @UiThread
  public BaseLiveFragment_ViewBinding(BaseLiveFragment target, View source) {
    this.target = target;

    target.mLiveRecyclerList = Utils.findRequiredViewAsType(source, R.id.result_live_list, "field 'mLiveRecyclerList'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind reach the exception above.
    this.target = null;

    target.mLiveRecyclerList = null;
  }
}
