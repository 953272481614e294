/*
 * Drives GameSvgaPlayQueue for the gift effect type through its SignalPoster, with a callback that
 * records each signal it plays. setUp installs a test context and registers the queue, and
 * tearDown unregisters it after every test. The callback gives RESULT_DEFAULT for every pair of
 * running and waiting signals, so any order seen comes from the queue's own rules for Signal.Type
 * priority.
 */
package com.netease.cc.animation;

import static org.junit.Assert.assertEquals;

import app.ui.common.TestContextProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The shared SVGA effect queue: a signal posted while another effect runs waits, and when the
 * running effect is released the waiting signals play highest priority first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GameSvgaPlayQueueTest {

    private final GameSvgaPlayQueue queue =
            new GameSvgaPlayQueue(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_GIFT);
    private final GameSvgaPlayQueue.SignalPoster poster = new GameSvgaPlayQueue.SignalPoster();
    private final List<Object> played = new ArrayList<>();

    /**
     * Every play-state query gets RESULT_DEFAULT, so this callback never changes whether a signal
     * may play.
     */
    private final GameSvgaPlayQueue.SignalCallback callback = new GameSvgaPlayQueue.SignalCallback() {
        @Override
        public short getPlayState(GameSvgaPlayQueue.Signal.Type runningSignalType,
                                  GameSvgaPlayQueue.Signal leftSignal) {
            return RESULT_DEFAULT;
        }

        @Override
        public void onPlay(GameSvgaPlayQueue.Signal signal) {
            // Records the name object of each signal that plays, in play order.
            played.add(signal.object);
        }
    };

    @Before
    public void setUp() {
        // Installs the test context before register2, which subscribes the queue to posted
        // signals.
        TestContextProvider.install();
        queue.register2();
    }

    @After
    public void tearDown() {
        queue.unregister2();
    }

    /**
     * Posts through the poster on the gift channel, which the queue created above listens on.
     */
    private void post(String name, GameSvgaPlayQueue.Signal.Type type) {
        poster.sendSignal(new GameSvgaPlayQueue.Signal(name, callback, type),
                GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_GIFT);
    }

    @Test
    public void waitingSignalsPlayByPriorityAfterRelease() {
        post("first", GameSvgaPlayQueue.Signal.Type.OTHER_EFFECT);
        post("pk", GameSvgaPlayQueue.Signal.Type.PK_GIFT_EFFECT);
        post("candies", GameSvgaPlayQueue.Signal.Type.BLESS_CANDIES_EFFECT);
        // Nothing was running, so "first" plays at once; "pk" and "candies" are left waiting.
        assertEquals(Arrays.asList("first"), played);
        assertEquals(2, queue.getQueueSize());

        // Releasing the running effect plays one waiting signal. "candies" goes before "pk", so
        // BLESS_CANDIES_EFFECT ranks above PK_GIFT_EFFECT.
        poster.sendFreeAll(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_GIFT);
        assertEquals(Arrays.asList("first", "candies"), played);
        assertEquals(GameSvgaPlayQueue.Signal.Type.BLESS_CANDIES_EFFECT, queue.getRunningSignalType());

        // "pk" is still waiting at this point, and sendClear empties the queue.
        poster.sendClear(GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_GIFT);
        assertEquals(0, queue.getQueueSize());
    }
}
