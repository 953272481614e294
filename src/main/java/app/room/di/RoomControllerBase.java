/*
 * Gives room controllers registered with a ControllerRegistry an anchor-uid lookup, a controller
 * lookup narrowed to this type, and empty lifecycle, visibility and room-event hooks that
 * subclasses override only where they need them.
 */
package app.room.di;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.roomcontroller.ControllerBase;
import app.roomcontroller.ControllerRegistry;
import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;
import com.netease.cc.roomdata.ChannelDataController;

public abstract class RoomControllerBase extends ControllerBase<RoomControllerManager> {
  public RoomControllerBase(ControllerRegistry host) {
    super(host);
  }

  /**
   * Reads the user key from ChannelDataController and converts it to int; any exception thrown
   * along the way is logged, and the method then returns 0.
   */
  public int getAnchorUid() {
    try {
      return StringUtils.toInt(ChannelDataController.getUserKey());
    } catch (Exception e) {
      Logger.error("getAnchorUid error", e);
    }
    return 0;
  }

  @Nullable
  @Override
  public RoomControllerBase getControllerByName(String name) {
    // Narrows the inherited lookup; if a registered controller is not a RoomControllerBase, this
    // cast throws ClassCastException.
    return (RoomControllerBase) super.getControllerByName(name);
  }

  public void onStart() {
  }

  public void onStop() {
  }

  public void onDestroyView() {
  }

  public void onHide() {
  }

  public void onVisibilityChanged(boolean hidden, View view) {
  }

  public void onVisibilityChangedWithState(boolean hidden, View view,
      boolean needAnimation) {
  }

  public void onSwitchChanged(boolean portraitRoom) {
  }

  public void onAttach() {
  }

  public void onDetached() {
  }

  public void onViewCreated(View view, Bundle savedInstanceState) {
  }

  public void onOrientationChanged(int newConfig) {
  }

  public void onKeyboardShow(boolean show) {
  }

  public void onRoomEvent(String event) {
  }

  public void onPageSelected(boolean select) {
  }

  public void onReload() {
  }
}
