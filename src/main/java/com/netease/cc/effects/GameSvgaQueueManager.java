/*
 * Keeps one GameSvgaPlayQueue per EFFECT_TYPE, created lazily on first enqueue, plus a PlayState
 * per type. Signals, clears and free notifications go through a single SignalPoster rather than to
 * the queues directly. Callers pause a type, marking it running and paused, resume it to clear
 * running, and start it to clear paused and send freeAll, which happens only when it is not
 * running and is paused or untracked. startGiftQueue frees the GIFT queue with an optional force
 * flag. onDestroy sends a clear for every queue, unregisters them and empties both maps.
 */
package com.netease.cc.effects;

import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.animation.GameSvgaPlayQueue.EFFECT_TYPE;
import com.netease.cc.animation.GameSvgaPlayQueue.Signal;
import com.netease.cc.animation.GameSvgaPlayQueue.SignalPoster;
import com.netease.cc.dagger.scope.FragmentScope;

import app.room.di.RxRoomController;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import app.roomcontroller.ControllerRegistry;

@FragmentScope
public class GameSvgaQueueManager extends RxRoomController {

    /**
     * Single poster for all types; the type argument on each send selects the queue.
     */
    private SignalPoster dispatcher = new SignalPoster();

    private ConcurrentHashMap<EFFECT_TYPE, GameSvgaPlayQueue> queues = new ConcurrentHashMap<>();
    private ConcurrentHashMap<EFFECT_TYPE, PlayState> playStates = new ConcurrentHashMap<>();
    /**
     * 构造函数
     *  @param lifecycleRegister ControllerRegistry的实例，用于管理控制器的生命周期。
     */

    @Inject
    public GameSvgaQueueManager(ControllerRegistry lifecycleRegister) {
        super(lifecycleRegister);
    }

    private void createQueue(EFFECT_TYPE type) {
        // An existing queue is kept, so in createQueueWithCapacity a later capacity for the same
        // type is ignored.
        if(queues.get(type) == null) {
            GameSvgaPlayQueue queue = new GameSvgaPlayQueue(type);
            // Each queue is registered before it is stored and unregistered in onDestroy.
            queue.register2();
            queues.put(type, queue);
        }
    }

    private void createQueueWithCapacity(EFFECT_TYPE type, int capacity) {
        if(queues.get(type) == null) {
            GameSvgaPlayQueue queue = new GameSvgaPlayQueue(type, capacity);
            queue.register2();
            queues.put(type, queue);
        }
    }

    /**
     * 在控制器销毁时调用，清空并注销所有队列，清除队列和播放状态。
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for(EFFECT_TYPE type: queues.keySet()) {
            // A clear is sent to every queue before it is unregistered.
            dispatcher.sendClear(type);
            GameSvgaPlayQueue queue = queues.get(type);
            if (queue != null) {
                queue.unregister2();
            }
        }
        queues.clear();
        playStates.clear();
    }

    /**
     * 向队列发送信号，队列不存在时先创建。
     * @param signal 信号Signal对象，包含了要发送的信号。
     * @param type   效果类型，决定了信号被添加到哪个队列。
     */
    public void enqueueSignal(Signal signal, EFFECT_TYPE type) {
        // The queue is created and registered before the signal is sent for its type.
        createQueue(type);
        dispatcher.sendSignal(signal, type);
    }

    public void enqueueSignalWithCapacity(Signal signal, EFFECT_TYPE type, int capacity) {
        createQueueWithCapacity(type, capacity);
        dispatcher.sendSignal(signal, type);
    }

    /**
     * 清除指定类型的队列。
     *
     * @param type 要清除的队列的类型。
     * 如果该类型的队列不存在，则不执行任何操作。
     */
    public void clearQueue(EFFECT_TYPE type) {
        if(queues.get(type) == null) {
            return;
        }
        dispatcher.sendClear(type);
    }

    /**
     * 获取指定效果类型的队列大小。
     *
     * @param type 效果类型的队列，用于获取其大小。
     * 如果队列不存在，则返回0。
     */
    public int getQueueSize(EFFECT_TYPE type) {
        if(queues.get(type) == null) {
            return 0;
        }
        return queues.get(type).getQueueSize();
    }

    /**
     * 判断是否有任何队列在运行。
     *
     * @return 如果有任何队列正在运行，返回true；否则返回false。
     */
    public boolean isAnyPaused() {
        // Despite the name, this is true while any type's state has isRunning set, that is,
        // between pauseQueue and resumeQueue.
        if(!playStates.isEmpty()) {
            for (PlayState value : playStates.values()) {
                if (value != null && value.isRunning) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 暂停指定类型的队列。
     *
     * @param type 要暂停的队列类型。
     */
    public void pauseQueue(EFFECT_TYPE type) {
        // A fresh state replaces any existing one, so earlier flags and the label are reset.
        PlayState playState = new PlayState();
        playState.isRunning = true;
        playState.isPaused = true;
        playStates.put(type, playState);
    }

    public void resumeQueue(EFFECT_TYPE type) {
        PlayState state = playStates.get(type);
        // Resuming a type that was never paused does nothing.
        if(state == null) {
            return;
        }
        state.isRunning = false;
        playStates.put(type, state);
    }

    /**
     * 启动指定类型的队列。
     *
     * @param type 队列的类型，用于确定要启动的哪个队列。
     */
    public void startQueue(EFFECT_TYPE type) {
        if(queues.get(type) == null) {
            return;
        }

        PlayState state = playStates.get(type);
        // Example: after pause then resume (running false, paused true) the queue is freed; while
        // running, or when already started (paused false), it returns early; an untracked type is
        // freed.
        if(state != null && state.isRunning) {
            return;
        }
        if(state != null && !state.isPaused) {
            return;
        }
        if(state == null) {
            state = new PlayState();
        }
        state.isPaused = false;
        playStates.put(type, state);
        dispatcher.sendFreeAll(type);
    }

    /**
     * 启动游戏礼物效果队列。
     *
     * @param force 如果为true，强制启动队列，否则仅在满足特定条件时启动。
     */
    public void startGiftQueue(boolean force) {
        EFFECT_TYPE effectType = EFFECT_TYPE.EFFECT_TYPE_GIFT;

        final GameSvgaPlayQueue queue = queues.get(effectType);
        if (queue == null) {
            return;
        }

        Signal.Type currRunningType = queue.getRunningSignalType();

        // Unless forced, the queue is freed only when nothing is running or the running type is
        // OTHER_EFFECT, FIREWORKS_GIFT_EFFECT, GARDENER_GIFT_EFFECT or GO_SEA_EFFECT.
        if (!force && currRunningType != null
                && currRunningType != Signal.Type.OTHER_EFFECT
                && currRunningType != Signal.Type.FIREWORKS_GIFT_EFFECT
                && currRunningType != Signal.Type.GARDENER_GIFT_EFFECT
                && currRunningType != Signal.Type.GO_SEA_EFFECT) {
            return;
        }

        PlayState state = playStates.get(effectType);
        if (state == null) {
            state = new PlayState();
        }

        state.isPaused = false;
        playStates.put(effectType, state);
        // Unlike startQueue, this sends a single free with the force flag instead of freeAll, and
        // does not check isRunning.
        dispatcher.sendFree(effectType, force);
    }

    /**
     * isRunning is true from pauseQueue until resumeQueue, and isPaused is true from pauseQueue
     * until a start call clears it.
     */
    public class PlayState {
        public boolean isRunning = false;
        public boolean isPaused = false;
        public String label = "";
    }
}
