package app.cydelia;

import static org.junit.Assert.assertEquals;

import com.netease.cc.roomdata.ChannelDataController;

import java.util.ArrayList;
import java.util.List;

import cydelia.ThemeEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A room's colour scheme: a scheme key other than the room's theme re-schemes the theme and tells
 * the views (ThemeEvent); the same key again changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CydeLiaManagerTest {

    public static class Collector {
        final List<ThemeEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(ThemeEvent event) {
            events.add(event);
        }
    }

    private final Collector collector = new Collector();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(collector);
        ChannelDataController.getInstance().setRoomId(0);
        ChannelDataController.getInstance().setChannelId(0);
        ChannelDataController.getInstance().getChannelManager().reset();
    }

    @Test
    public void roomSchemeKeyReschemesTheThemeOnce() {
        ChannelDataController room = ChannelDataController.getInstance();
        room.setRoomId(1);
        room.setChannelId(2);
        room.setRoomMode(3);
        room.getChannelManager().reset();
        EventBus.getDefault().register(collector);

        String other = ChannelDataController.getCydeLia().isDark() ? "light" : "dark";
        room.setChannelKey(other);
        assertEquals(1, collector.events.size());
        assertEquals(other, collector.events.get(0).theme.getTheme());
        assertEquals(other, ChannelDataController.getCydeLia().getTheme());

        room.setChannelKey(other);
        assertEquals(1, collector.events.size());
    }
}
