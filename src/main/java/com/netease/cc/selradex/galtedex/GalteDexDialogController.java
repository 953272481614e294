/*
 * Keeps at most one play-wall dialog and one more-activity dialog per controller and reuses them
 * across show calls. `onRegister` subscribes to the event bus and hands this controller to the
 * manager; `onDestroy` undoes both and dismisses any held dialog. Dismiss listeners clear the held
 * references so the next show builds a fresh fragment, and a `DismissEvent` closes the play
 * dialog.
 */
package com.netease.cc.selradex.galtedex;

import android.content.DialogInterface;

import app.component.ServiceRegistry;
import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.services.GamePluginService;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomplay.SelraDexManager;
import roomevents.DismissEvent;
import dialog.DialogHelper;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Owns the play-wall and more-activity dialogs for one fragment scope. While registered, it is
 * also set as the play entrance view on SelraDexManager.
 */
@FragmentScope
public class GalteDexDialogController extends RxRoomController {

    /**
     * Non-null from creation in a show method until its dismiss listener or `onDestroy` clears it.
     */
    private PlayDialogFragment playDialog;
    private MoreActivityDialogFragment moreDialog;

    @Inject
    public GalteDexController presenter;

    // 玩法墙Dialog关闭监听
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            Logger.infoFormat("TAG_GAME_ROOM_PLAY_TAB", "mPlayDialogDismissListener onDismiss()", Boolean.TRUE);
            // Clearing the reference makes the next `showPlayDialog` create a new fragment.
            playDialog = null;
        }
    };

    @Inject
    public GalteDexDialogController(ControllerRegistry registry) {
        super(registry);
    }

    private void onMoreDialogDismiss(DialogInterface dialogInterface) {
        Logger.infoFormat("TAG_GAME_ROOM_PLAY_TAB", "moreActvitiyDialogFragment onDismiss()", Boolean.TRUE);
        moreDialog = null;
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
        // The registered `GamePluginService` is cast to `SelraDexManager`; when no service is
        // registered, the manager hookup is skipped.
        SelraDexManager manager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
        if (manager != null) {
            manager.setGalteDexView(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
        if (playDialog != null) {
            DialogHelper.dismissFragment(playDialog);
            dismissListener = null;
            playDialog = null;
        }
        if (moreDialog != null) {
            DialogHelper.dismissFragment(moreDialog);
            moreDialog = null;
        }
        SelraDexManager manager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
        if (manager != null) {
            manager.setGalteDexView(null);
        }
    }

    /**
     * Only dismisses; the reference is cleared later by `onMoreDialogDismiss`.
     */
    public void dismissMoreDialog() {
        if (moreDialog != null) {
            DialogHelper.dismissFragment(moreDialog);
        }
    }

    public int getActivityOrientation() {
        // Returns -1 when there is no activity; that value is passed on to the more-activity
        // dialog.
        return getActivity3() != null ? getActivity3().getRequestedOrientation() : -1;
    }

    public boolean isMoreDialogShowing() {
        // Checks the child fragment manager by the class simple name rather than the held field,
        // so it reflects what is actually attached.
        boolean isMoreDialogShowing = DialogHelper.isFragmentShowing(getChildFragmentManager(),
                MoreActivityDialogFragment.class.getSimpleName());
        return isMoreDialogShowing;
    }

    public void showMoreDialog(String activeId) {
        // A new fragment is created when none is held, or when `DialogHelper.dismissFragment`
        // returns true for the held one. Otherwise the held instance is shown again with its
        // existing listener.
        if (moreDialog == null || DialogHelper.dismissFragment(moreDialog)) {
            moreDialog = MoreActivityDialogFragment.newInstance(getActivityOrientation(), activeId);
            moreDialog.setOnDismissListener2(this::onMoreDialogDismiss);
        }
        DialogHelper.showFragment(getActivity3(), getChildFragmentManager(), moreDialog);
    }

    public void showPlayDialog() {
        if (playDialog == null || DialogHelper.dismissFragment(playDialog)) {
            playDialog = new PlayDialogFragment();
            playDialog.setOnDismissListener2(dismissListener);
        }
        DialogHelper.showFragment(getActivity3(), getChildFragmentManager(), playDialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DismissEvent event) {
        DialogHelper.dismissFragment(playDialog);
    }
}
