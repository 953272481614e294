/*
 * Checks that SytaVexSeatListType maps a room mode and seat count to a layout and to that layout's
 * seat views. seatViews() chains the lookup, an inflation and getSeatListViews. Each case checks
 * the count and that no view repeats, and requires the icon, mic and anchor-seat views in every
 * seat. An unknown seat count for mode 3 yields null.
 */
package com.netease.cc.sytavex.roomcontroller.seatlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.cc.sytavex.R;

import app.ui.common.TestContextProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The seat list screen picks its layout from the room's mode and seat count, inflates it and
 * binds one seat view per seat, in seat order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SytaVexSeatListTypeTest {

    @Before
    public void setUp() {
        // Installed before any inflation in the tests.
        TestContextProvider.install();
    }

    private static List<View> seatViews(int mode, int seatNum) {
        SytaVexSeatListType type = SytaVexSeatListType.getSeatListInstance(mode, seatNum);
        View listView = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(type.getLayoutId(), new FrameLayout(RuntimeEnvironment.getApplication()), false);
        return type.getSeatListViews(listView);
    }

    @Test
    public void eachModeGetsOneDistinctSeatViewPerSeat() {
        // Mode 3 with 9 seats must be the NINE_PEOPLE_TYPE constant itself.
        assertSame(SytaVexSeatListType.NINE_PEOPLE_TYPE, SytaVexSeatListType.getSeatListInstance(3, 9));
        // Each row is mode, requested seats and expected views; for example {4, 7, 2} means mode 4
        // asked for 7 seats yields 2 seat views.
        int[][] cases = {{3, 9, 9}, {3, 5, 5}, {3, 3, 3}, {4, 7, 2}};
        for (int[] c : cases) {
            List<View> seats = seatViews(c[0], c[1]);
            assertEquals(c[2], seats.size());
            // A set as large as the list shows no seat view is returned twice.
            Set<View> distinct = new HashSet<>(seats);
            assertEquals(c[2], distinct.size());
            for (View seat : seats) {
                // Each seat carries the views the seat helpers look up.
                assertNotNull(seat.findViewById(R.id.team_audio_user_icon_iv));
                assertNotNull(seat.findViewById(R.id.team_audio_mic_iv));
                assertNotNull(seat.findViewById(R.id.anchor_seat_layout));
            }
        }
        // Mode 3 knows only 3, 5 and 9 seats.
        assertNull(SytaVexSeatListType.getSeatListInstance(3, 4));
    }
}
