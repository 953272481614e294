/*
 * JUnit builds a new instance for each test, so the ticks list and finishes counter start empty in
 * each one. The main looper's idleFor moves Robolectric's clock forward, which is what drives the
 * countdown's scheduled ticks. Every test calls start and then scheduleNext, in the same order as
 * the real caller.
 */
package com.netease.cc.solnenia.link.liveseat.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The date-link reopen dialog counts down as SolneNiaDatingLinkController drives it: start with
 * the remaining milliseconds, then scheduleNext; each interval ticks the remainder down and the
 * countdown finishes once, at 0. Cancel stops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SeatCountdownTest {

    /**
     * Each onTick value in the order it arrives; onFinish calls are counted separately.
     */
    private final List<Integer> ticks = new ArrayList<>();
    private int finishes;

    private SeatCountdown newCountdown() {
        SeatCountdown countdown = new SeatCountdown();
        countdown.setListener(new SeatCountdown.CountdownListener() {
            @Override
            public void onTick(int second) {
                ticks.add(second);
            }

            @Override
            public void onFinish() {
                finishes++;
            }
        });
        return countdown;
    }

    @Test
    public void ticksDownEveryIntervalAndFinishesOnceAtZero() {
        SeatCountdown countdown = newCountdown();
        // Calling start(3000) and then scheduleNext produces a tick of 3000 at once, before any
        // time has passed.
        countdown.start(3000);
        countdown.scheduleNext();
        assertEquals(List.of(3000), ticks);

        // One more tick after 1000 ms shows the interval is one second: 3000 becomes 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(List.of(3000, 2000), ticks);

        // Five more seconds bring only 1000 and 0; no tick comes after 0, and finish fires exactly
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(List.of(3000, 2000, 1000, 0), ticks);
        assertEquals(1, finishes);
    }

    @Test
    public void cancelStopsTheCountdown() {
        SeatCountdown countdown = newCountdown();
        countdown.start(3000);
        countdown.scheduleNext();
        // The cancel comes straight after the first tick, so 5000 ms later there is no further
        // tick and no finish.
        countdown.cancel();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(List.of(3000), ticks);
        assertEquals(0, finishes);
    }
}
