/*
 * Binds the fragment's tab strip, pager and close button by id, and fails with an exception naming
 * the field when a required view is missing. Close-button clicks are sent to target.onClick
 * through a listener that ignores rapid repeat clicks.
 */
package com.netease.cc.activity.channel.plugin.aggregatepage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.channel.R;
import com.netease.cc.widget.AdjustScrollViewPager;
import com.netease.cc.widget.slidingtabstrip.CommonSlidingTabStrip;

public class AggregateActivityPageFragment_ViewBinding implements Unbinder {
  private AggregateActivityPageFragment target;

  private View closeButtonView;

  @UiThread
  public AggregateActivityPageFragment_ViewBinding(final AggregateActivityPageFragment target, View source) {
    this.target = target;

    View view;
    target.pageTitleTabStrip = Utils.findRequiredViewAsType(source, R.id.csts_page_title_tab, "field 'pageTitleTabStrip'", CommonSlidingTabStrip.class);
    target.activityContentViewPager = Utils.findRequiredViewAsType(source, R.id.vp_page_content, "field 'activityContentViewPager'", AdjustScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_close_btn, "method 'onClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  /**
   * Can be called only once: a second call throws because target is already null. Clearing the
   * click listener drops the close button's reference to the fragment, and the fragment's view
   * fields become null.
   */
  @Override
  @CallSuper
  public void unbind() {
    AggregateActivityPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageTitleTabStrip = null;
    target.activityContentViewPager = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
