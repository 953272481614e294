/*
 * Binds the views of a word row's view holder. The constructor finds the select icon and the word
 * text in the row view and stores them on the holder. unbind clears those fields and the stored
 * target.
 */
package com.netease.cc.gift.voicegift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.netease.com.componentgift.R;

public class VoiceGiftWordAdapter$FixConfessionViewHolder_ViewBinding implements Unbinder {
  private VoiceGiftWordAdapter.FixConfessionViewHolder target;

  @UiThread
  public VoiceGiftWordAdapter$FixConfessionViewHolder_ViewBinding(
      VoiceGiftWordAdapter.FixConfessionViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no view with this id or the view has another type. The quoted field
    // name is used in that error.
    target.ivSelectIcon = Utils.findRequiredViewAsType(source, R.id.iv_select_icon, "field 'ivSelectIcon'", ImageView.class);
    target.tvConfessionWord = Utils.findRequiredViewAsType(source, R.id.tv_confession_word, "field 'tvConfessionWord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceGiftWordAdapter.FixConfessionViewHolder target = this.target;
    // The first call nulls target, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelectIcon = null;
    target.tvConfessionWord = null;
  }
}
