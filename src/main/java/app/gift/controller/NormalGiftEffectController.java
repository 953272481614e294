/*
 * Shows a toast in a live room for each SID 42455 CID 4 message, handled on the main thread.
 * onRegister captures the host container, subscribes to EventBus and asks GiftConfigDataManager
 * for configs; onDestroy unsubscribes. In full screen the toast goes into the overlay view from
 * onWindowChanged, and otherwise into the host container.
 */
package app.gift.controller;

import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID42455Event;
import com.netease.cc.gift.model.GiftEffectToastModel;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.utils.JsonModel;

import app.room.di.RxRoomController;

import gift.shelf.GiftEffectToast;

import app.roomcontroller.ControllerRegistry;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class NormalGiftEffectController extends RxRoomController {
  private static final String TAG = "NormalGiftEffectController";
  private ViewGroup overlayView;
  private ViewGroup hostView;

  @Inject
  public NormalGiftEffectController(final ControllerRegistry registry) {
    super(registry);
  }

  @Override
  public void onDestroy() {
    EventBusRegisterUtil.unregister(this);
    super.onDestroy();
  }

  @Override
  public void onRegister() {
    super.onRegister();
    IControllerMgrHost host = getHost();
    if (host != null) {
      // Captured once at registration; it stays null if there is no host at that point.
      hostView = host.getContainerView();
    }
    EventBusRegisterUtil.register(this);
    GiftConfigDataManager.instance.requestConfigs();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(SID42455Event event) {
    if (event.cid == 4) {
      JSONObject data = event.optSuccData();
      if (data == null) {
        return;
      }
      GiftEffectToastModel model = JsonModel.parseObject(data, GiftEffectToastModel.class);
      // Models that fail isDataUseful() are logged and not shown.
      if (!model.isDataUseful()) {
        Logger.info(TAG, "skip event SID42455Event since illagal data " + model);
        return;
      }
      // A full-screen overlay takes priority over the host container; if neither is set, the toast
      // gets a null parent.
      final ViewGroup viewParent = overlayView != null ? overlayView : hostView;
      final GiftEffectToast toast = new GiftEffectToast(viewParent);
      toast.setText(model.effectName);
      toast.setTextColor(model.textColor);
      toast.setLeftIcon(model.iconUrl);
      toast.setRightIcon(model.bgUrl);
      toast.enqueue();
    }
  }


  @Override
  public void onWindowChanged(boolean isFullScreen, View rootRelativeView, boolean isSubWindow) {
    if (isFullScreen) {
      overlayView = (ViewGroup) rootRelativeView;
    } else {
      overlayView = null;
    }
  }
}
