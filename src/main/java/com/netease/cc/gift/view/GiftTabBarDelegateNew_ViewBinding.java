/*
 * Connects GiftTabBarDelegateNew's bound fields to views under the given root and routes four
 * clickable views to its onClick. ButterKnife.bind constructs it and hands it back as the
 * delegate's Unbinder. unbind clears the fields and removes the click listeners, and it can
 * succeed only once.
 */
package com.netease.cc.gift.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.cui.slidingbar.CSlidingTabStrip;

import cc.netease.com.componentgift.R;

public class GiftTabBarDelegateNew_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null target marks the bindings as already released.
   */
  private GiftTabBarDelegateNew target;

  /**
   * Views that received click listeners, kept so that unbind can remove those listeners again.
   */
  private View backGiftBtnListenerView;
  private View packageEntranceBtnListenerView;
  private View packageBtnLayoutListenerView;
  private View propBtnLayoutListenerView;

  @UiThread
  public GiftTabBarDelegateNew_ViewBinding(GiftTabBarDelegateNew target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and castView throws if the view
    // has another type, so a layout missing any of these fails at bind time.
    view = Utils.findRequiredView(source, R.id.btn_back_gift, "field 'backGiftBtn' and method 'onClick'");
    target.backGiftBtn = Utils.castView(view, R.id.btn_back_gift, "field 'backGiftBtn'", ImageView.class);
    backGiftBtnListenerView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks before forwarding
    // to the delegate's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.giftSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.gift_sliding_tab_layout, "field 'giftSlidingTabLayout'", CSlidingTabStrip.class);
    target.packageEntranceLayout = Utils.findRequiredViewAsType(source, R.id.layout_package_entrance, "field 'packageEntranceLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_package_entrance_tab, "field 'packageEntranceBtn' and method 'onClick'");
    target.packageEntranceBtn = Utils.castView(view, R.id.tv_package_entrance_tab, "field 'packageEntranceBtn'", TextView.class);
    packageEntranceBtnListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.packageEntranceRedBall = Utils.findRequiredViewAsType(source, R.id.img_package_entrance_red_ball, "field 'packageEntranceRedBall'", ImageView.class);
    // Fields typed as plain View need no cast, so findRequiredView is used alone.
    target.packageEntranceDivider = Utils.findRequiredView(source, R.id.divider_package_entrance, "field 'packageEntranceDivider'");
    view = Utils.findRequiredView(source, R.id.layout_package_tab, "field 'packageBtnLayout' and method 'onClick'");
    target.packageBtnLayout = Utils.castView(view, R.id.layout_package_tab, "field 'packageBtnLayout'", RelativeLayout.class);
    packageBtnLayoutListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.packageBtn = Utils.findRequiredViewAsType(source, R.id.tv_package_tab, "field 'packageBtn'", TextView.class);
    target.packageRedBall = Utils.findRequiredViewAsType(source, R.id.img_package_red_ball, "field 'packageRedBall'", ImageView.class);
    target.imgPackageIndicator = Utils.findRequiredViewAsType(source, R.id.img_package_indicator, "field 'imgPackageIndicator'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_prop_tab, "field 'propBtnLayout' and method 'onClick'");
    target.propBtnLayout = Utils.castView(view, R.id.layout_prop_tab, "field 'propBtnLayout'", RelativeLayout.class);
    propBtnLayoutListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.propBtn = Utils.findRequiredViewAsType(source, R.id.tv_prop_tab, "field 'propBtn'", TextView.class);
    target.propRedBall = Utils.findRequiredViewAsType(source, R.id.img_prop_red_ball, "field 'propRedBall'", ImageView.class);
    target.imgPropIndicator = Utils.findRequiredViewAsType(source, R.id.img_prop_indicator, "field 'imgPropIndicator'", ImageView.class);
    target.businessEntranceView = Utils.findRequiredViewAsType(source, R.id.rv_business_entrance, "field 'businessEntranceView'", RecyclerView.class);
    target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
    target.topBarView = Utils.findRequiredView(source, R.id.layout_top_bar, "field 'topBarView'");
    target.topBarTouchDispatchView = Utils.findRequiredView(source, R.id.view_top_bar_touch_dispatch, "field 'topBarTouchDispatchView'");
    // Only the stub itself is bound; the view it later inflates is not tracked here.
    target.quickEntranceStub = Utils.findRequiredViewAsType(source, R.id.stub_quick_entrance, "field 'quickEntranceStub'", ViewStub.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    GiftTabBarDelegateNew target = this.target;
    // A second unbind fails here; the delegate's onDestroy catches and logs this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means the binding cannot be reused even if a later
    // step throws.
    this.target = null;

    // From here on, delegate code reading these fields sees null, which applyTabTheme and
    // animateViews check for.
    target.backGiftBtn = null;
    target.giftSlidingTabLayout = null;
    target.packageEntranceLayout = null;
    target.packageEntranceBtn = null;
    target.packageEntranceRedBall = null;
    target.packageEntranceDivider = null;
    target.packageBtnLayout = null;
    target.packageBtn = null;
    target.packageRedBall = null;
    target.imgPackageIndicator = null;
    target.propBtnLayout = null;
    target.propBtn = null;
    target.propRedBall = null;
    target.imgPropIndicator = null;
    target.businessEntranceView = null;
    target.dividerView = null;
    target.topBarView = null;
    target.topBarTouchDispatchView = null;
    target.quickEntranceStub = null;

    // Removing the listeners stops a late click from reaching a delegate whose fields are already
    // null.
    backGiftBtnListenerView.setOnClickListener(null);
    backGiftBtnListenerView = null;
    packageEntranceBtnListenerView.setOnClickListener(null);
    packageEntranceBtnListenerView = null;
    packageBtnLayoutListenerView.setOnClickListener(null);
    packageBtnLayoutListenerView = null;
    propBtnLayoutListenerView.setOnClickListener(null);
    propBtnLayoutListenerView = null;
  }
}
