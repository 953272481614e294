/*
 * Decides when the gift effect overlay is shown or removed as dialogs open and close in a room.
 * dialogLevel counts open dialogs, and the overlay is removed only while that count is zero. While
 * LivePlayerService reports isPlayerReady, opens and closes are deferred onto the pendingShows and
 * pendingCloses stacks, and notifyEffectFinish later replays them. notifyDialogState is the static
 * entry that finds the registered controller and routes to onDialogShow or onDialogClose.
 */
package com.netease.cc.gift.gifteffectopt;

import androidx.annotation.MainThread;

import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.component.ServiceRegistry;
import app.services.LivePlayerService;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;

import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

@FragmentScope
public class GiftEffectWinMgrController extends RxRoomController {
    private static final String TAG = "GiftEffectWinMgrController";

    /**
     * Stacks of deferred reasons; pops take the newest, and a popped reason is only logged.
     */
    private final Stack<String> pendingShows = new Stack<>();
    private final Stack<String> pendingCloses = new Stack<>();
    private final AtomicInteger dialogLevel = new AtomicInteger(0);
    private GiftEffectWinManager winManager;


    @Inject
    public GiftEffectWinMgrController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    private void dismissNextPending(){
        // With nothing pending the reason is empty, yet the call still removes the overlay when no
        // dialog is open.
        dismissGiftEffectWin(!pendingCloses.isEmpty() ? pendingCloses.pop() : "");
    }

    private void dismissGiftEffectWin(String reason) {
        Logger.infoFormat(TAG, "dismissGiftEffectWin:%s, dialogLevel:%s",
                reason, dialogLevel.get());
        // Example: two dialogs open give level 2; one closing leaves level 1 and the overlay
        // stays; the second closing reaches 0 and the overlay is removed.
        if (dialogLevel.get() == 0 && winManager != null) {
            winManager.dismiss();
            winManager = null;
        }
    }

    private boolean isShowingBigEffect() {
        LivePlayerService service = ServiceRegistry.getService(LivePlayerService.class);
        return service != null && service.isPlayerReady();
    }

    public static void notifyDialogState(String showTag, boolean isShow) {
        GiftEffectWinMgrController controller = RoomController.getController(GiftEffectWinMgrController.class);
        // With no registered controller the notice is dropped.
        if (controller == null) {
            return;
        }
        if (isShow) {
            controller.onDialogShow(showTag);
        } else {
            controller.onDialogClose(showTag);
        }
    }

    private void showNextPending(){
        showGiftEffectWin(!pendingShows.isEmpty() ? pendingShows.pop() : "");
    }

    private void showGiftEffectWin(String reason) {
        Logger.infoFormat(TAG, "showGiftEffectWin:%s, dialogLevel:%s",
                reason, dialogLevel.get());
        // Needs an attached activity. Nested dialogs reuse the one manager, whose show() replaces
        // its overlay, so no earlier overlay is left behind when the last dialog closes.
        if (winManager == null) {
            winManager = new GiftEffectWinManager(getActivity3().getWindowManager());
        }
        winManager.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pendingShows.clear();
        pendingCloses.clear();
        // The stacks and count are reset before the dismiss so dialogLevel is 0 and the overlay is
        // removed whatever dialogs were open.
        dialogLevel.set(0);

        dismissNextPending();
    }

    @MainThread
    public boolean notifyEffectFinish() {
        Logger.verbose(TAG,"notifyEffectFinish closeWhenShowingEffect:%s, showWhenShowingEffect:%s",
                pendingCloses, pendingShows);
        boolean handleRequest = false;
        // Closes take priority over shows, and at most one deferred request from the stacks is
        // replayed here per call.
        if (!pendingCloses.isEmpty()){
            dismissNextPending();
            handleRequest = true;
        } else if (!pendingShows.isEmpty()) {
            showNextPending();
            handleRequest = true;
        }
        //如果有礼物展示窗口的请求，但是动画已经结束，则直接展示绑定
        if (dialogLevel.get() > 0 && winManager == null) {
            showNextPending();
            handleRequest = true;
        }
        return handleRequest;
    }


    public void onDialogClose(String reason) {
        // The count changes even when deferring, so a later replayed dismiss checks the current
        // level.
        dialogLevel.decrementAndGet();
        if (isShowingBigEffect()) {
            Logger.infoFormat(TAG, "onDialogClose:%s but isShowingBigEffect", reason);
            pendingCloses.add(reason);
            // A deferred show for the same reason is dropped, since its dialog has already closed.
            pendingShows.remove(reason);
            return;
        }
        dismissNextPending();
        pendingShows.remove(reason);
    }

    public void onDialogShow(String reason) {
        dialogLevel.incrementAndGet();

        if (isShowingBigEffect()) {
            Logger.infoFormat(TAG, "onDialogShow:%s but isShowingBigEffect", reason);
            pendingShows.add(reason);
            return;
        }
        showGiftEffectWin(reason);
    }

}
