/*
 * Fills the single title field of a SearchViewType.EmptyViewHolder and nulls it in unbind, which
 * throws if called twice.
 */
package com.netease.cc.activity.channel.sub;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.R;

public class SearchViewType$EmptyViewHolder_ViewBinding implements Unbinder {
  private SearchViewType.EmptyViewHolder target;

  @UiThread
  public SearchViewType$EmptyViewHolder_ViewBinding(SearchViewType.EmptyViewHolder target,
      View source) {
    this.target = target;

    // Uses the same tv_search_channel_title id as the top channel row; the empty layout must
    // contain a TextView with that id, or this throws.
    target.mEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_channel_title, "field 'mEmptyTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchViewType.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyTitle = null;
  }
}
