/*
 * Fills the two view fields of a GameAuditoriumAdapter.AuditoriumVH holder. The constructor looks
 * up the avatar and the noble-border views by id in the item view, checks their types, and stores
 * them on the holder. unbind nulls both fields and drops its own reference to the holder.
 */
package com.netease.cc.activity.channel.game.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.channel.R;
import com.netease.cc.widget.CircleImageView;

public class GameAuditoriumAdapter$AuditoriumVH_ViewBinding implements Unbinder {
  private GameAuditoriumAdapter.AuditoriumVH target;

  @UiThread
  public GameAuditoriumAdapter$AuditoriumVH_ViewBinding(GameAuditoriumAdapter.AuditoriumVH target,
      View source) {
    this.target = target;

    target.imgViewerAvatar = Utils.findRequiredViewAsType(source, R.id.img_viewer_avatar, "field 'imgViewerAvatar'", CircleImageView.class);
    target.imgViewerNobility = Utils.findRequiredViewAsType(source, R.id.iv_room_auditorium_noble_border, "field 'imgViewerNobility'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameAuditoriumAdapter.AuditoriumVH target = this.target;
    // A second unbind finds the reference already null and fails at once instead of running
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgViewerAvatar = null;
    target.imgViewerNobility = null;
  }
}
