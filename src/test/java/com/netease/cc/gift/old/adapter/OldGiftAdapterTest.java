/*
 * Drives the count adapter without any popup: it builds each row with getView under a throwaway
 * FrameLayout parent and clicks it. A listener turns every callback into a string in one list, so
 * a single assertion checks both the order and the arguments.
 */
package com.netease.cc.gift.old.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import app.popup.BasePopup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The gift count list of the old gift popup: a count row reports its count and text, and the
 * trailing custom row asks for a typed-in count instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OldGiftAdapterTest {

    @Test
    public void countRowsReportTheirCountAndTheCustomRowAsksForInput() {
        Application context = RuntimeEnvironment.getApplication();
        List<String> calls = new ArrayList<>();
        OldGiftAdapter adapter = new OldGiftAdapter(context);
        adapter.setSelectionListener(new BasePopup.ActionListener() {
            @Override
            public void onResult(boolean on, int count, String text) {
                calls.add("result " + count + " " + text);
            }

            @Override
            public void onCustomInput() {
                calls.add("custom");
            }
        });
        // Two counts but only one text: the row for count 10 has no text of its own and reports an
        // empty one. getCount is 3, from the two count rows plus the custom row.
        adapter.setOptions(new int[]{1, 10}, new String[]{"one"});
        FrameLayout parent = new FrameLayout(context);

        // Position 1 is the second count row (10); position 2 lies past both counts, so it is the
        // custom row.
        adapter.getView(1, null, parent).performClick();
        adapter.getView(2, null, parent).performClick();

        assertEquals(3, adapter.getCount());
        // ArrayList.toString joins entries with ", "; "result 10 " ends in a space because the
        // text passed was empty, not null.
        assertEquals("[result 10 , custom]", calls.toString());
    }
}
