/*
 * Drives a ListViewExposureAdapter attached to a plain ListView of text rows in a bare activity,
 * and records each position it reports through a test callback. Each test builds a 30-row list and
 * attaches the adapter before the list is laid out. It then runs the main looper past the delayed
 * report and calls the list's scroll listener directly, pulled out by reflection, in place of a
 * real touch scroll or settle. JUnit makes a new instance for each test method, so the recorded
 * lists and the enabled flag start fresh in every test.
 */
package com.netease.cc.main.funtcion.exposure.game.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import exposure.context.ExposureCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The message list reports exposure through this adapter: rows on screen are shown when the list
 * settles, hidden again when a scroll starts, and nothing is reported while exposure is off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ListViewExposureAdapterTest {

    /**
     * Positions passed to onItemShow, in call order; the test compares the whole list, so order
     * and duplicates both count.
     */
    private final List<Integer> shown = new ArrayList<>();
    private final List<Integer> hidden = new ArrayList<>();
    /**
     * The callback reads this field on every exposure check, so a change made after
     * setExposureCallback still takes effect.
     */
    private boolean enabled = true;

    private final ExposureCallback callback = new ExposureCallback() {
        @Override
        public void onItemShow(int position) {
            shown.add(position);
        }

        @Override
        public void onItemHide(int position) {
            hidden.add(position);
        }

        @Override
        public boolean isExposureEnabled() {
            return enabled;
        }
    };

    /**
     * A bare activity is enough to host the list: setContentView in show gives it a window and a
     * layout pass.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The rows are labelled "room 0" to "room N-1" with the platform's one-line item layout, so
     * the item at position i is "room i", which the getItem check relies on.
     */
    private ListView listOf(int rows) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            items.add("room " + i);
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        return listView;
    }

    /**
     * Puts the list on screen; the layout pass reports the visible rows to the scroll listener.
     */
    private void show(ListView listView) {
        activity.setContentView(listView);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rowsAtTheTopAreShownOnceThenHiddenWhenScrollingStarts() {
        ListView listView = listOf(30);
        ListViewExposureAdapter adapter = new ListViewExposureAdapter().attachListView(listView);
        adapter.setExposureCallback(callback);
        show(listView);
        // Number of rows actually laid out; the assertion requires more than one row on screen but
        // fewer than all 30, so some rows stay off screen.
        int visible = listView.getChildCount();
        assertTrue(visible > 1 && visible < 30);

        // A list resting at the top reports its rows after a short delay, without any scroll.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The test expects every laid-out child except the last: with 8 children on screen,
        // positions 0 to 6 are expected.
        List<Integer> expected = new ArrayList<>();
        for (int i = 0; i < visible - 1; i++) {
            expected.add(i);
        }
        assertEquals(expected, shown);
        assertEquals("the item of a shown row", "room 1", adapter.getItem(1));

        // The test clears the list and idles again to check that the delayed report does not
        // repeat.
        shown.clear();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue("the delayed report runs once until resetState", shown.isEmpty());

        ((AbsListView.OnScrollListener) scrollListenerOf(listView))
                .onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // A touch scroll hides the same rows that were shown, in the same order.
        assertEquals(expected, hidden);
    }

    @Test
    public void nothingIsReportedWhileExposureIsOff() {
        // The test turns exposure off after the callback is set but before the list is shown, so
        // both the delayed report and an idle settle run while it is off.
        ListView listView = listOf(30);
        ListViewExposureAdapter adapter = new ListViewExposureAdapter().attachListView(listView);
        adapter.setExposureCallback(callback);
        enabled = false;
        show(listView);
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        ((AbsListView.OnScrollListener) scrollListenerOf(listView))
                .onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(shown.isEmpty());
        assertTrue(hidden.isEmpty());
    }

    /**
     * ListView has no public getter for its scroll listener, so this reads AbsListView's private
     * mOnScrollListener field by reflection; if the field cannot be read, the test fails with an
     * AssertionError.
     */
    private static Object scrollListenerOf(ListView listView) {
        try {
            java.lang.reflect.Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
            field.setAccessible(true);
            return field.get(listView);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
