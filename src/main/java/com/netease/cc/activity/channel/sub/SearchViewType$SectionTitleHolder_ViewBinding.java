/*
 * Fills the title and action text fields of a SearchViewType.SectionTitleHolder from its row view
 * and nulls both in unbind, which throws if called a second time.
 */
package com.netease.cc.activity.channel.sub;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.R;

public class SearchViewType$SectionTitleHolder_ViewBinding implements Unbinder {
  private SearchViewType.SectionTitleHolder target;

  @UiThread
  public SearchViewType$SectionTitleHolder_ViewBinding(SearchViewType.SectionTitleHolder target,
      View source) {
    this.target = target;

    target.mTvSearchSectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_section_title, "field 'mTvSearchSectionTitle'", TextView.class);
    // The action text is bound to the tv_search_section_see_all id; a missing id or a view that is
    // not a TextView throws IllegalStateException.
    target.mTvSectionAction = Utils.findRequiredViewAsType(source, R.id.tv_search_section_see_all, "field 'mTvSectionAction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchViewType.SectionTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSearchSectionTitle = null;
    target.mTvSectionAction = null;
  }
}
