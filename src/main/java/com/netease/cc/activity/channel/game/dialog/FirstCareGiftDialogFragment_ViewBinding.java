/*
 * Connects FirstCareGiftDialogFragment to its layout. The constructor looks up each required view
 * in the source, stores it in the fragment's fields, and routes clicks on four views to the
 * fragment's onClick through debouncing listeners. unbind reverses this by clearing the fragment's
 * fields and the listeners, and it may succeed only once.
 */
package com.netease.cc.activity.channel.game.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.R;

/**
 * Keeps its own references to the clickable views so that unbind can remove their listeners after
 * the fragment's fields have been nulled.
 */
public class FirstCareGiftDialogFragment_ViewBinding implements Unbinder {
  private FirstCareGiftDialogFragment target;

  private View viewCheckPack;

  private View viewIKnow;

  private View viewSendGift;

  private View viewClose;

  @UiThread
  public FirstCareGiftDialogFragment_ViewBinding(final FirstCareGiftDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the description string names the
    // field in that error.
    target.mLayoutGiftHasSend = Utils.findRequiredView(source, R.id.layout_gift_has_send, "field 'mLayoutGiftHasSend'");
    view = Utils.findRequiredView(source, R.id.tv_first_care_gift_i_know, "field 'mBtnIKnow' and method 'onClick'");
    // castView checks that the found view is a TextView before it is assigned to the typed field.
    target.mBtnIKnow = Utils.castView(view, R.id.tv_first_care_gift_i_know, "field 'mBtnIKnow'", TextView.class);
    viewIKnow = view;
    // A DebouncingOnClickListener drops clicks that follow too closely, so a quick double tap does
    // not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_first_care_gift_check_pack, "field 'mBtnCheckPack' and method 'onClick'");
    target.mBtnCheckPack = Utils.castView(view, R.id.tv_first_care_gift_check_pack, "field 'mBtnCheckPack'", TextView.class);
    viewCheckPack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutGuideSend = Utils.findRequiredView(source, R.id.layout_gift_guide, "field 'mLayoutGuideSend'");
    view = Utils.findRequiredView(source, R.id.layout_btn_send_little_duck, "field 'mBtnSendGift' and method 'onClick'");
    target.mBtnSendGift = view;
    viewSendGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close button has no field in the fragment; it is looked up only so a click listener can
    // be attached.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstCareGiftDialogFragment target = this.target;
    // A second call to unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the other steps, so any later call hits the check above.
    this.target = null;

    target.mLayoutGiftHasSend = null;
    target.mBtnIKnow = null;
    target.mBtnCheckPack = null;
    target.mLayoutGuideSend = null;
    target.mBtnSendGift = null;

    // Listeners are removed so the views no longer hold references back to the fragment.
    viewIKnow.setOnClickListener(null);
    viewIKnow = null;
    viewCheckPack.setOnClickListener(null);
    viewCheckPack = null;
    viewSendGift.setOnClickListener(null);
    viewSendGift = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
