/*
 * Builds the adapter from two messages given newest first and checks that item 0 is the older one.
 * It then inflates both rows into a bare FrameLayout and reads each row's title, banner layout and
 * picture visibility. TestContextProvider is installed before each test, ahead of any adapter
 * view.
 */
package app.list2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.cc.R;

import app.room.OrderInfo;
import app.ui.common.TestContextProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The official message list shows its messages oldest first; a level-1 message also shows its
 * banner tag, and a message without a picture hides the picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageListAdapterTest {

    @Before
    public void setUp() {
        TestContextProvider.install();
    }

    @Test
    public void messagesAreSortedByTimeAndBannerRowsShowTheirTag() {
        // Timestamps 10 and 20 are added in reverse order, so item 0 being earlier shows the
        // adapter sorts rather than keeping list order.
        OrderInfo later = message(20, "第二条");
        OrderInfo earlier = message(10, "第一条");
        // Only the earlier message has level 1 and the banner fields, and its tag text comes from
        // avatar.
        earlier.level = 1;
        earlier.avatar = "活动";
        earlier.icon = "标题";
        earlier.label = "副标题";
        earlier.nickname = "#FF3366";
        earlier.source = "#FFFFFF";
        List<OrderInfo> items = new ArrayList<>();
        items.add(later);
        items.add(earlier);

        MessageListAdapter adapter = new MessageListAdapter(items);
        assertSame(earlier, adapter.getItem(0));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // A null convertView makes the adapter inflate a fresh row each time.
        View first = adapter.getView(0, null, parent);
        assertEquals("第一条", ((TextView) first.findViewById(R.id.title_textVew)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.banner_text_info_layout).getVisibility());
        assertEquals("活动", ((TextView) first.findViewById(R.id.tv_banner_tag)).getText().toString());
        // Neither message sets a picture, so the picture view is expected to be gone.
        assertEquals(View.GONE, first.findViewById(R.id.pic_imageView).getVisibility());

        View second = adapter.getView(1, null, parent);
        assertEquals("第二条", ((TextView) second.findViewById(R.id.title_textVew)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.banner_text_info_layout).getVisibility());
    }

    /**
     * Gives each message a timestamp for ordering and a remark shown as its title; level keeps its
     * default, so the row shows no banner.
     */
    private static OrderInfo message(long timestamp, String title) {
        OrderInfo info = new OrderInfo();
        info.timestamp = timestamp;
        info.remark = title;
        info.name = "12-14";
        info.url = "内容";
        return info;
    }
}
