/*
 * Plays fascinate animations for linked users by pairing a GameSvgaPlayQueue with a SignalPoster
 * and tying both to the room controller lifecycle. onRegister subscribes to the event bus and
 * registers the queue. onDestroy unregisters the queue, posts a clear for the fascinate effect
 * type and then leaves the bus. Between those two calls, playFascinateSignal posts signals, and a
 * main-thread FascinateAnimModel event of type 2 posts a free-all for the same effect type.
 */
package app.solnenia.invite;

import com.netease.cc.activity.solnenia.FascinateAnimModel;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.dagger.scope.FragmentScope;

import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 连麦魅力动画
 *
 */
@FragmentScope
public class FascinateAnimController extends RxRoomController {

    private final GameSvgaPlayQueue fascinateQueue = new GameSvgaPlayQueue(
            GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_FASCINATE);

    /**
     * Every signal this class posts is tagged EFFECT_TYPE_FASCINATE, which is the same type the
     * queue is built with.
     */
    private final GameSvgaPlayQueue.SignalPoster fascinateSignal = new GameSvgaPlayQueue.SignalPoster();

    @Inject
    public FascinateAnimController(ControllerRegistry context) {
        super(context);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
        fascinateQueue.register2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fascinateQueue != null) {
            fascinateQueue.unregister2();
        }
        if (fascinateSignal != null) {
            fascinateSignal.sendClear(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_FASCINATE);
        }
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * The caller's object and callback travel together inside one Signal. When the callback fires
     * is decided by GameSvgaPlayQueue, not by this class.
     */
    public void playFascinateSignal(Object object, GameSvgaPlayQueue.SignalCallback callback) {
        fascinateSignal.sendSignal(new GameSvgaPlayQueue.Signal(object, callback),
                GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_FASCINATE);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FascinateAnimModel fascinateAnimModel) {
        // Any type other than 2 is ignored by this handler.
        if (fascinateAnimModel.getType() == 2) {
            fascinateSignal.sendFreeAll(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_FASCINATE);
        }
    }
}
