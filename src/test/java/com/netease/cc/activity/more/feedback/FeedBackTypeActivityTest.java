/*
 * Runs FeedBackTypeActivity under a plain Application with a test context provider installed,
 * fills its list adapter with two types, clicks the second row and reads the result intent. The
 * clock is moved forward before the click because rows drop taps near clock start. It is moved
 * forward again after the click, so main-thread work posted by the click runs before the result is
 * read.
 */
package com.netease.cc.activity.more.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.netease.cc.activity.more.feedback.adapter.FeedBackTypeAdapter;
import com.netease.cc.activity.more.feedback.model.FeedBackTypeModel;
import com.netease.cc.main.R;

import app.ui.common.TestContextProvider;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Picking a feedback type hands the chosen type back to the feedback form and closes the picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FeedBackTypeActivityTest {

    @Before
    public void setUp() {
        // Installed before each test, ahead of building the activity.
        TestContextProvider.install();
    }

    /**
     * Builds a model with only id and name set.
     */
    private static FeedBackTypeModel type(String id, String name) {
        FeedBackTypeModel model = new FeedBackTypeModel();
        model.id = id;
        model.name = name;
        return model;
    }

    @Test
    public void tappedTypeIsReturnedAndPickerCloses() {
        FeedBackTypeActivity activity = Robolectric.buildActivity(FeedBackTypeActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_feedback_type);
        FeedBackTypeAdapter adapter = (FeedBackTypeAdapter) list.getAdapter();
        // The items go straight into the adapter the activity attached to the list.
        adapter.setItems(Arrays.asList(type("1", "bug"), type("2", "account")));

        // Rows ignore taps within 600 ms of clock start, as after any earlier tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Position 1 is "account" with id "2". The row is built by getView directly, outside the
        // list's own layout.
        View row = adapter.getView(1, null, list);
        row.performClick();
        // Run the looper forward so work posted by the click runs before the result and finishing
        // state are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // The result carries the chosen model as a Serializable extra under "typeModel".
        FeedBackTypeModel returned = (FeedBackTypeModel) shadowOf(activity).getResultIntent()
                .getSerializableExtra("typeModel");
        assertEquals("2", returned.id);
        assertTrue(activity.isFinishing());
    }
}
