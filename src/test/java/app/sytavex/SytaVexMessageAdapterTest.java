/*
 * Builds a RecyclerView inside a Robolectric activity, gives SytaVexMessageAdapter one text
 * message and one null, then measures and lays out the list by hand and counts the child views it
 * creates.
 */
package app.sytavex;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import channel.message.ChannelMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * The team-audio chat list lays out its rows, an empty (null) entry among them as a plain chat row.
 */
@RunWith(RobolectricTestRunner.class)
public class SytaVexMessageAdapterTest {

    @Test
    public void listWithNullEntryLaysOut() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            RecyclerView list = new RecyclerView(controller.get());
            list.setLayoutManager(new LinearLayoutManager(controller.get()));
            SytaVexMessageAdapter adapter = new SytaVexMessageAdapter(null);
            list.setAdapter(adapter);
            ChannelMessageModel message = new ChannelMessageModel();
            message.type = 0;
            message.msgContent = "你好";
            // Arrays.asList keeps the null as a real second element, so the list handed to the
            // adapter has two entries, and the count below expects a row for each.
            adapter.setMessages(Arrays.asList(message, null));

            // A RecyclerView not attached to a window makes no child views until it is measured
            // and laid out; the exact 600 by 2000 size leaves room for both rows.
            list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 600, 2000);
            assertEquals(2, list.getChildCount());
        } finally {
            // Runs in finally so the activity is torn down even when the child count assertion
            // fails.
            controller.pause().stop().destroy();
        }
    }
}
