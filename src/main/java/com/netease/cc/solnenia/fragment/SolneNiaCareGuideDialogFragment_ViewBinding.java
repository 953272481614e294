/*
 * Assigns the fragment's view fields from the inflated layout and routes clicks on the care-guide
 * button to onViewClick; unbind reverses every step. A required view that is missing or of the
 * wrong type makes the lookup throw, with the description string naming the field.
 */
package com.netease.cc.solnenia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.solnenia.R;

public class SolneNiaCareGuideDialogFragment_ViewBinding implements Unbinder {
  private SolneNiaCareGuideDialogFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View viewBtnCareGuide;

  @UiThread
  public SolneNiaCareGuideDialogFragment_ViewBinding(
      final SolneNiaCareGuideDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mTvAnchroName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'mTvAnchroName'", TextView.class);
    target.mImgAnchorCover = Utils.findRequiredViewAsType(source, R.id.img_anchor_cover, "field 'mImgAnchorCover'", ImageView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.btn_care_guide, "field 'mTvBtnCare' and method 'onViewClick'");
    target.mTvBtnCare = Utils.castView(view, R.id.btn_care_guide, "field 'mTvBtnCare'", TextView.class);
    viewBtnCareGuide = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.careBackGround = Utils.findRequiredView(source, R.id.layout_game_care_tip, "field 'careBackGround'");
    target.dialogLayout = Utils.findRequiredView(source, R.id.layout_dialog, "field 'dialogLayout'");
    target.careTipTv = Utils.findRequiredViewAsType(source, R.id.tv_care_tip, "field 'careTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolneNiaCareGuideDialogFragment target = this.target;
    // A second unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAnchroName = null;
    target.mImgAnchorCover = null;
    target.mTvBtnCare = null;
    target.careBackGround = null;
    target.dialogLayout = null;
    target.careTipTv = null;

    // Removing the listener stops the button from keeping a reference to the fragment.
    viewBtnCareGuide.setOnClickListener(null);
    viewBtnCareGuide = null;
  }
}
