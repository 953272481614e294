/*
 * Binds the three views of an audience row holder to its public fields by finding them in the
 * row's view, and unbind sets those fields back to null so the holder keeps no view references.
 * The binding holds its target until unbind, and unbind can run only once.
 */
package com.netease.cc.activity.channel.entertain.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.channel.R;
import com.netease.cc.widget.CircleImageView;

public class EntAuditoriumAdapter$AuditoriumVH_ViewBinding implements Unbinder {
  private EntAuditoriumAdapter.AuditoriumVH target;

  @UiThread
  public EntAuditoriumAdapter$AuditoriumVH_ViewBinding(EntAuditoriumAdapter.AuditoriumVH target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error message.
    target.imgViewerAvatar = Utils.findRequiredViewAsType(source, R.id.img_viewer_avatar, "field 'imgViewerAvatar'", CircleImageView.class);
    target.imgViewerNobility = Utils.findRequiredViewAsType(source, R.id.iv_room_auditorium_noble_border, "field 'imgViewerNobility'", ImageView.class);
    target.imgViewerContributeValue = Utils.findRequiredViewAsType(source, R.id.iv_room_auditorium_contribute_value, "field 'imgViewerContributeValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntAuditoriumAdapter.AuditoriumVH target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgViewerAvatar = null;
    target.imgViewerNobility = null;
    target.imgViewerContributeValue = null;
  }
}
