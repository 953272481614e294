/*
 * Binds rvSkinList to R.id.rv_skin_list when constructed and clears it on unbind; a second unbind
 * throws IllegalStateException.
 */
package com.netease.cc.activity.channel.mlive.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.channel.R;

public class VoiceLiveSkinDialogFragment_ViewBinding implements Unbinder {
  private VoiceLiveSkinDialogFragment target;

  @UiThread
  public VoiceLiveSkinDialogFragment_ViewBinding(VoiceLiveSkinDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has a different type.
    target.rvSkinList = Utils.findRequiredViewAsType(source, R.id.rv_skin_list, "field 'rvSkinList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceLiveSkinDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field is reset, so any later unbind hits the check above.
    this.target = null;

    target.rvSkinList = null;
  }
}
