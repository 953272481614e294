/*
 * Keeps a priority-ordered queue of animation signals for one effect category and decides, through
 * each signal's callback, when the head signal may start. Signals arrive as EventBus events posted
 * by SignalPoster, and onEvent ignores events for any other category before adding, releasing or
 * clearing. Adding re-sorts the queue so the highest-priority signal sits at the head and
 * immediately tries to play it, while a release clears the running state (when all-free) and tries
 * again. The queue receives nothing until register2 is called, and running plus runningSignalType
 * are the state shared between playing and releasing.
 */
package com.netease.cc.animation;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;

import app.ui.common.StringUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class GameSvgaPlayQueue {

    private static final String TAG = "GameSvgaPlayQueue";

    /**
     * Set when a signal starts playing and cleared only by resetRunningState, so it stays true
     * until an all-free release or a clear arrives.
     */
    private boolean running;
    /**
     * When the queue already holds this many signals, an add first drops the tail; with 0 or less
     * the queue keeps at most the one new signal.
     */
    private final int maxSize;
    private final EFFECT_TYPE effectType;

    public enum EFFECT_TYPE {
        EFFECT_TYPE_GIFT,
        AR_EFFECT_TYPE_GIFT,
        EFFECT_TYPE_PROTECTOR,
        EFFECT_TYPE_NOBLE,
        EFFECT_TYPE_BEAUTIFUL_ID,
        EFFECT_TYPE_FASCINATE,
        EFFECT_TYPE_STAMP_DECORATION,
        EFFECT_TYPE_DECORATION,
        EFFECT_TYPE_MSG_SIX,
        EFFECT_TYPE_DSQ,
    }

    /**
     * Type of the last signal handed to playSignal, passed to each callback's getPlayState; it
     * returns to OTHER_EFFECT after a reset.
     */
    private Signal.Type runningSignalType = Signal.Type.OTHER_EFFECT;
    /**
     * Kept sorted with the highest-priority signal at index 0, so the tail is the lowest-priority
     * entry.
     */
    private final LinkedList<Signal> signalQueue = new LinkedList<>();

    /**
     * @param effectType EFFECT TYPE
     * @param maxSize    MAX QUEUE SIZE
     */
    public GameSvgaPlayQueue(EFFECT_TYPE effectType, int maxSize) {
        this.effectType = effectType;
        this.maxSize = maxSize;
    }

    public GameSvgaPlayQueue(EFFECT_TYPE effectType) {
        this.effectType = effectType;
        // Integer.MAX_VALUE means the size check in onEvent is never reached in practice, so this
        // queue is unbounded.
        this.maxSize = Integer.MAX_VALUE;
    }


    private void addSignal(Signal signal) {
        Logger.debug(TAG, "add signal:%s", signal.type);
        signalQueue.add(signal);
        // The reverse of Signal.compareTo puts greater signals first; sorting the whole list on
        // every add keeps index 0 the next candidate.
        Collections.sort(signalQueue, Collections.reverseOrder());
        playNext();
    }

    private void playSignal(Signal signal) {
        running = true;
        runningSignalType = signal.type;
        signal.callback.onPlay(signal);
        Logger.debug(TAG, "callSignal isRunning:true runningSignalType:%s", runningSignalType);
    }

    /**
     * Only the head signal's callback is asked; signals behind it wait until the head is played or
     * the next add or release runs this again.
     */
    private void playNext() {
        if (signalQueue.isEmpty()) {
            return;
        }

        Signal signal = signalQueue.get(0);
        short result = signal.callback.getPlayState(runningSignalType, signal);
        switch (result) {
            // RESULT_DEFAULT plays the head only when nothing is marked running, so it waits for a
            // release after the current animation.
            case SignalCallback.RESULT_DEFAULT:
                if (!running) {
                    playSignal(signalQueue.pop());
                }
                break;
            // RESULT_PLAY starts the head even while another signal is marked running.
            case SignalCallback.RESULT_PLAY:
                signal = signalQueue.pop();
                playSignal(signal);
                break;
            // RESULT_WAIT, and any value not listed here, leave the head in the queue untouched.
            case SignalCallback.RESULT_WAIT:
                break;
        }
    }

    /**
     * Drops the lowest-priority signal; does nothing on an empty queue.
     */
    private void removeLastSignal() {
        if (signalQueue.isEmpty()) {
            return;
        }
        signalQueue.removeLast();
    }

    private void resetRunningState() {
        running = false;
        runningSignalType = Signal.Type.OTHER_EFFECT;
        Logger.debug(TAG, "resetRunningState isRunning:false runningSignalType:%s", runningSignalType);
    }

    public Signal.Type getRunningSignalType() {
        return runningSignalType;
    }

    /**
     * Must be called before any signal can arrive, because onEvent is the only path that feeds the
     * queue; unregister2 undoes it.
     */
    public void register2() {
        EventBus.getDefault().register(this);
    }

    public int getQueueSize() {
        return signalQueue.size();
    }

    public void unregister2() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread, so the queue and running state are changed only
     * from that thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignalEvent event) {
        if (this.effectType != SignalEvent.getEffectType(event)) {
            return;
        }

        switch (SignalEvent.getEventType(event)) {
            case SignalEvent.TYPE_ADD:
                // Example: with maxSize 2 and queue [AR, other], adding another other-effect
                // signal removes the old tail first, then sorting leaves [AR, new]; the new signal
                // is inserted even when it ranks lowest.
                if (signalQueue.size() >= maxSize) {
                    removeLastSignal();
                }
                addSignal(SignalEvent.getSignal(event));
                break;
            case SignalEvent.TYPE_RELEASE:
                // A partial release leaves running set, so in the following playNext only a
                // callback returning RESULT_PLAY can start the head.
                if (SignalEvent.isAllFree(event)) {
                    resetRunningState();
                }
                playNext();
                break;
            // Resets state and empties the queue without calling any callback.
            case SignalEvent.TYPE_CLEAR:
                resetRunningState();
                signalQueue.clear();
                break;
            default:
                // Reached only by an event built with an event type other than 0, 1 or 3.
                throw new IllegalArgumentException("");
        }
    }

    /**
     * Posts SignalEvents on the default EventBus; every registered queue with the matching effect
     * type reacts.
     */
    public static final class SignalPoster {
        public void sendSignal(Signal signal, EFFECT_TYPE effectType) {
            EventBus.getDefault().post(new SignalEvent(SignalEvent.TYPE_ADD, signal, effectType));
        }

        public void sendFree(EFFECT_TYPE effectType, boolean isAllSign) {
            EventBus.getDefault().post(new SignalEvent(SignalEvent.TYPE_RELEASE, effectType).setAllFree(isAllSign));
        }

        public void sendFreeAll(EFFECT_TYPE effectType) {
            EventBus.getDefault().post(new SignalEvent(SignalEvent.TYPE_RELEASE, effectType).setAllFree(true));
        }

        public void sendClear(EFFECT_TYPE effectType) {
            EventBus.getDefault().post(new SignalEvent(SignalEvent.TYPE_CLEAR, effectType));
        }
    }

    public static final class SignalEvent {
        /**
         * These codes are private, so only code inside GameSvgaPlayQueue, such as SignalPoster,
         * can name them when building an event.
         */
        private static final int TYPE_ADD = 0;
        private static final int TYPE_RELEASE = 1;
        private static final int TYPE_CLEAR = 3;

        private final int eventType;
        private Signal signal;
        /**
         * Defaults to true; only TYPE_RELEASE events read it.
         */
        private boolean allFree = true;
        private final EFFECT_TYPE effectType;

        public SignalEvent(int eventType, EFFECT_TYPE effectType) {
            this.eventType = eventType;
            this.effectType = effectType;
        }

        public SignalEvent(int eventType, Signal signal, EFFECT_TYPE effectType) {
            this.eventType = eventType;
            this.signal = signal;
            this.effectType = effectType;
        }

        public static EFFECT_TYPE getEffectType(SignalEvent signalEvent) {
            return signalEvent.effectType;
        }

        public static int getEventType(SignalEvent signalEvent) {
            return signalEvent.eventType;
        }

        public static Signal getSignal(SignalEvent signalEvent) {
            return signalEvent.signal;
        }

        public static boolean isAllFree(SignalEvent signalEvent) {
            return signalEvent.allFree;
        }

        /**
         * Returns this so a poster can chain it onto the constructor.
         */
        public SignalEvent setAllFree(boolean allFree) {
            this.allFree = allFree;
            return this;
        }

        @Override
        public String toString() {
            return "SignalEvent{" +
                    "type=" + eventType +
                    ", isAllFree=" + allFree +
                    ", signal=" + signal +
                    ", effectType=" + effectType +
                    '}';
        }
    }


    /**
     * Ordered by a numeric rank computed from type and uid, with timestamps breaking ties; the
     * queue sorts in reverse, so a larger compareTo result plays earlier.
     */
    public static final class Signal implements Comparable<Signal> {

        public enum Type {
            // 送礼特效-自己
            MSG_EFFECT_SELF,
            // AR礼物
            AR_GIFT_EFFECT,
            GLTF_GIFT_EFFECT,
            // 祝福糖果
            BLESS_CANDIES_EFFECT,
            // 召集结果
            GANG_CALL_UP_RESULT_EFFECT,
            // 语音婚礼效果
            AUDIO_WEDDING_EFFECT,
            AUDIO_PEACH_BLOSSOM_EFFECT,
            // 烟花礼物
            FIREWORKS_GIFT_EFFECT,
            // 园丁礼物
            GARDENER_GIFT_EFFECT,
            // 出海
            GO_SEA_EFFECT,
            // PK礼物
            PK_GIFT_EFFECT,
            // PK倒计时
            PK_COUNT_DOWN,
            // 普通送礼效果
            NORMAL_GIFT_EFFECT,
            GIFT_DIY_EFFECT,
            GIFT_SOUND_EFFECT,
            // 其他动效
            OTHER_EFFECT,
            AUDIO_EFFECT_MP4,
            AUDIO_EFFECT_IMAGE,
        }

        public Object object;
        /**
         * Compared with the logged-in user's uid in compareTo; stays 0 unless the caller sets it.
         */
        public int uid;
        /**
         * The two-argument constructor keeps this default, which ranks 0.
         */
        public Type type = Type.OTHER_EFFECT;
        public SignalCallback callback;
        /**
         * Creation time in milliseconds, used only to break rank ties.
         */
        public long timestamp = System.currentTimeMillis();

        public Signal(Object object, SignalCallback callback) {
            this.object = object;
            this.callback = callback;
        }

        // 第三个参数是类型，传枚举，用来做优先级排序的
        public Signal(Object object, SignalCallback callback, Type type) {
            this.object = object;
            this.callback = callback;
            this.type = type;
        }


        /**
         * 优先级从高到低：
         * 送礼特效(自己)
         * AR
         * 祝福糖果
         * 召集结果
         * 语音婚礼
         * 出海(自己)
         * 烟花(自己)
         * pk礼物
         * 其他
         * 优先级相同按时间排序
         */
        @Override
        public int compareTo(@NotNull Signal signal) {
            // The current uid is read on every comparison; when not TCP-logged-in, or when parsing
            // fails, it stays -1, so a signal counts as the user's own only if its uid is -1.
            int selfUid = -1;
            if (UserConfig.isTcpLogin()) {
                String uidStr = UserConfig.getUserUID("-1");
                selfUid = StringUtils.parseInt(uidStr, -1);
            }
            int v1 = 0, v2 = 0;
            // A self gift effect ranks 101 for the current user's uid and 100 otherwise, above
            // every other type.
            if (Type.MSG_EFFECT_SELF.equals(this.type)) {
                if (selfUid == this.uid) {
                    v1 = 101;
                } else {
                    v1 = 100;
                }
            } else if (Type.AR_GIFT_EFFECT.equals(this.type)) {
                v1 = 7;
            } else if (Type.BLESS_CANDIES_EFFECT.equals(this.type)) {
                v1 = 6;
            } else if (Type.GANG_CALL_UP_RESULT_EFFECT.equals(this.type)) {
                v1 = 5;
            } else if (Type.AUDIO_WEDDING_EFFECT.equals(this.type)) {
                v1 = 4;
            } else if (Type.GO_SEA_EFFECT.equals(this.type) && selfUid == this.uid) {
                v1 = 3;
            } else if (Type.FIREWORKS_GIFT_EFFECT.equals(this.type) && selfUid == this.uid) {
                v1 = 2;
            } else if (Type.PK_GIFT_EFFECT.equals(this.type)) {
                v1 = 1;
            } else {
                v1 = 0;
            }

            // Same ranking applied to the other signal.
            if (Type.MSG_EFFECT_SELF.equals(signal.type)) {
                if (selfUid == signal.uid) {
                    v2 = 101;
                } else {
                    v2 = 100;
                }
            } else if (Type.AR_GIFT_EFFECT.equals(signal.type)) {
                v2 = 7;
            } else if (Type.BLESS_CANDIES_EFFECT.equals(signal.type)) {
                v2 = 6;
            } else if (Type.GANG_CALL_UP_RESULT_EFFECT.equals(signal.type)) {
                v2 = 5;
            } else if (Type.AUDIO_WEDDING_EFFECT.equals(signal.type)) {
                v2 = 4;
            } else if (Type.GO_SEA_EFFECT.equals(signal.type) && selfUid == signal.uid) {
                v2 = 3;
            } else if (Type.FIREWORKS_GIFT_EFFECT.equals(signal.type) && selfUid == signal.uid) {
                v2 = 2;
            } else if (Type.PK_GIFT_EFFECT.equals(signal.type)) {
                v2 = 1;
            } else {
                v2 = 0;
            }

            // 优先级相同 本人优先 本人按照发送时间顺序
            if (v1 == v2 && Type.MSG_EFFECT_SELF.equals(this.type) && selfUid == this.uid) {
                return (int) (this.timestamp - signal.timestamp);
            }

            // 优先级相同 按照发送时间顺序
            if (v1 == v2) {
                return (int) (signal.timestamp - this.timestamp);
            }
            // 优先级不同 按照优先级
            return v1 - v2;
        }

        @Override
        public String toString() {
            return String.format(Locale.getDefault(), "Signal{object=%s, uid=%d, type=%s, callback=%s, timestamp=%d}",
                    object, uid, type, callback, timestamp);
        }
    }


    /**
     * Supplied per signal; getPlayState is consulted each time its signal is at the head, and
     * onPlay runs when the signal is popped to play.
     */
    public interface SignalCallback {
        /**
         * How playNext reads the results: PLAY starts at once, DEFAULT starts only when nothing is
         * running, WAIT holds the head.
         */
        short RESULT_PLAY = 0;
        short RESULT_DEFAULT = -1;
        short RESULT_WAIT = 1;

        /**
         * @param runningSignalType 最近一条动效
         * @param leftSignal  队列中的下一条信号
         * @return A RESULT
         */
        short getPlayState(Signal.Type runningSignalType, Signal leftSignal);

        /**
         * PLAY THIS SIGNAL
         *
         * @param signal the signal
         */
        void onPlay(Signal signal);
    }
}
