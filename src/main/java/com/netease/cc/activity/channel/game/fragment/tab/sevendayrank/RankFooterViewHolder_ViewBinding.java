/*
 * Looks up the two views of RankFooterViewHolder in the given item view and assigns them to its
 * fields, failing if a view is missing or has another type. unbind clears them and may be called
 * only once.
 */
package com.netease.cc.activity.channel.game.fragment.tab.sevendayrank;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.channel.R;

public class RankFooterViewHolder_ViewBinding implements Unbinder {
  private RankFooterViewHolder target;

  @UiThread
  public RankFooterViewHolder_ViewBinding(RankFooterViewHolder target,
      View source) {
    this.target = target;

    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ConstraintLayout.class);
    target.tvRankNoMore = Utils.findRequiredViewAsType(source, R.id.tv_rank_no_more, "field 'tvRankNoMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankFooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes the guard above throw on any later call.
    this.target = null;

    target.layoutRoot = null;
    target.tvRankNoMore = null;
  }
}
