/*
 * Ties a fragment-scoped controller into SecondConfirmHelper as a SecondConfirmHost of type
 * AUDIO_HALL_GUIDE_DIALOG. onRegister calls dismiss(), which registers the host, and onDestroy
 * calls refresh(), which unregisters it, so the helper knows it from registration until
 * destruction. setData, isLoading and isVisible forward to the helper for this host. isAttached
 * returns true, and show() only sets the GlobalService flag to -1.
 */
package app.solnenia.invite;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.constants.SecondConfirmType;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.component.ServiceRegistry;
import app.room.di.RxRoomController;
import app.room.ui.SecondConfirmHelper;
import app.room.ui.SecondConfirmHost;
import app.roomcontroller.ControllerRegistry;

@FragmentScope
public final class GuideDialogController extends RxRoomController implements SecondConfirmHost {
  @Inject
  public GuideDialogController(@Nullable ControllerRegistry context) {
    super(context);
  }

  @Override
  public void show() {
    final GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
    if (globalService != null) {
      // Does nothing when GlobalService is not registered.
      globalService.setFlag(-1);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Runs after super.onDestroy, so the host leaves the helper only after the base teardown.
    refresh();
  }

  @NotNull
  @Override
  public SecondConfirmType getConfirmType() {
    return SecondConfirmType.AUDIO_HALL_GUIDE_DIALOG;
  }

  @Override
  public void onRegister() {
    super.onRegister();
    dismiss();
  }

  @Override
  public void dismiss() {
    SecondConfirmHelper.register(this);
  }

  @Override
  public void refresh() {
    SecondConfirmHelper.unregister(this);
  }

  @Override
  public boolean isAttached() {
    return true;
  }

  @Override
  public void setData(Object data) {
    SecondConfirmHelper.bindData(this, data);
  }

  @Override
  public boolean isLoading() {
    // Forwards to the helper's dismissible check for this host.
    return SecondConfirmHelper.isDismissible(this);
  }

  @Override
  public boolean isVisible() {
    return SecondConfirmHelper.isConfirmEnabled(this);
  }


}
