package app.cydelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.cc.config.UIModeConfig;
import com.netease.cc.onlinedata.OnlineDataManager;
import com.netease.cc.onlinedata.OnlineDataServer;
import com.netease.cc.roomdata.ChannelDataController;

import java.util.ArrayList;
import java.util.List;

import cydelia.ThemeEvent;
import lordenor.gametype.LordeNorDataManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A room's colour scheme: a scheme key other than the room's theme re-schemes the theme and tells
 * the views (ThemeEvent); the same key again changes nothing. The online data's colour tables and
 * game types set the chat colours and the theme of a room.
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
        ChannelDataController.getInstance().getRoomStateMachine().setLiveGameType(LordeNorDataManager.UNSET);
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

    /**
     * The online data's room colour table: in a game room with the dark scheme the chat takes
     * its colours from the "dark_game" table.
     */
    @Test
    public void gameRoomChatTakesTheOnlineColourTable() throws Exception {
        OnlineDataServer.fetch(OnlineDataManager.ROOM_COLOR_TABLE_CONFIG, "1", "{\"colors\":[{\"scheme_name\":"
                + "\"dark_game\",\"theme\":\"dark\",\"chat\":{\"nick\":\"FFAA00\",\"chat\":\"EEEEEE\","
                + "\"important\":\"F8E0AB\",\"normal\":\"CCCCCC\",\"gift\":\"B0CFEA\"}}]}");
        ChannelDataController room = ChannelDataController.getInstance();
        room.setRoomId(1);
        room.setChannelId(2);
        room.setRoomMode(3);
        room.getChannelManager().reset();

        assertEquals("dark", ChannelDataController.getCydeLia().getTheme());
        assertEquals("#FFAA00", ChannelDataController.getCydeLia().chat.nickTxtColor);
    }

    /**
     * The online data's game types: a room whose game type they list as fun live ("fun") keeps
     * the dark theme when the user has chosen the light one.
     */
    @Test
    public void funLiveRoomStaysDarkInTheLightMode() throws Exception {
        OnlineDataServer.fetch(OnlineDataManager.GAME_TYPE_CONFIG, "1",
                "{\"gametypes\":{\"1001\":{\"categoryattr\":\"fun\"}}}");
        UIModeConfig.setLightMode();
        ChannelDataController room = ChannelDataController.getInstance();
        room.setRoomId(1);
        room.setChannelId(2);
        room.setRoomMode(3);
        room.getRoomStateMachine().setLiveGameType(1001);
        room.getChannelManager().reset();

        assertTrue(ChannelDataController.getCydeLia().isDark());
    }
}
