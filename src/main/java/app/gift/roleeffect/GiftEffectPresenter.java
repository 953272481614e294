/*
 * Asks the role gift effect manager for the user's effect once until the next login, and only when
 * the manager's config covers the room's live game type. A typed message of type 2 on a background
 * thread, or a login success on the main thread, triggers that check. Registration on the event
 * bus follows the controller's register and destroy lifecycle. Leaving the room clears the
 * manager.
 */
package app.gift.roleeffect;

import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.gift.rolegifteffect.RoleGiftEffectManager;
import com.netease.cc.roomdata.ChannelDataController;

import app.room.di.RxRoomController;

import app.roomcontroller.ControllerRegistry;

import javax.inject.Inject;

import message.holder.TypedMessage;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentScope
public class GiftEffectPresenter extends RxRoomController {

    public boolean effectShown = false;

    @Inject
    public GiftEffectPresenter(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Synchronized because it is reached from both the background and the main event threads.
     * Setting effectShown before the request stops a second event from requesting again.
     */
    private synchronized void tryShowEffect(){
        RoleGiftEffectManager manager = RoleGiftEffectManager.getInstance();
        int gameType = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();
        if (manager.config != null && manager.config.containGameTpye(gameType) && !effectShown){
            effectShown = true;
            manager.requestUserEffect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onRoomLeave() {
        super.onRoomLeave();
        RoleGiftEffectManager manager = RoleGiftEffectManager.getInstance();
        manager.clear();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TypedMessage msg) {
        // Only type 2 acts here; every other message type is ignored.
        switch (msg.type) {
            case 2:
                tryShowEffect();
                break;
        }
    }

    /**
     * Runs on the main thread. It resets the flag and requests only if the game-type config allows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEvent(LoginSuccessEvent event) {
        // show once each login
        effectShown = false;
        tryShowEffect();
    }
}
