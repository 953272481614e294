/*
 * Builds a real FragmentActivity and wraps it as a room host via host(), then runs the room
 * starter's controller loading. Posting ResultEvent then registers the controllers; posting
 * DataEvent and destroying the activity makes them leave. In between, the test checks three
 * things: RoomController finds the entrance and galtedex controllers, the entrance controller's
 * host is the one built here, and creating an entrance makes GamePluginService report that play.
 * The assertions after finally check the teardown, so they only run when the body passed.
 */
package com.netease.cc.selradex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.services.room.model.IControllerMgrHost;

import app.component.ServiceRegistry;
import app.room.di.RoomStarterEventDispatcher;
import app.services.GamePluginService;
import event.DataEvent;
import event.ResultEvent;
import selradex.inject.GalteDexItemController;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The room-play module joins a room: SelradexComponent, registered by the app's start, hands its
 * manager factory to the room; when the room host loads its controllers the module's graph builds
 * the play-entrance controllers, they register once the room is up (the plug-in service then finds
 * the entrances the play list created) and they leave with the room.
 */
@RunWith(RobolectricTestRunner.class)
public class SelradexComponentTest {

    @Test
    public void roomHostGetsThePlayEntranceControllers() {
        // setup() takes the activity all the way to resumed, so host() can commit its fragment
        // immediately.
        ActivityController<FragmentActivity> activity = Robolectric.buildActivity(FragmentActivity.class).setup();
        IControllerMgrHost<FragmentActivity> host = host(activity.get());
        // The plug-in service from ServiceRegistry must be the room-play module's SelraDexManager,
        // the object hasPlugin is asked below.
        GamePluginService plugins = ServiceRegistry.getService(GamePluginService.class);
        assertTrue(plugins instanceof SelraDexManager);
        try {
            // Loads the controllers; the ResultEvent posted next is what makes them findable
            // through RoomController.
            RoomStarterEventDispatcher.create(host).loadControllers();
            EventBus.getDefault().post(new ResultEvent(host));

            GalteDexItemController entrances = RoomController.getController(GalteDexItemController.class);
            assertNotNull(entrances);
            assertNotNull(RoomController.getController(GalteDexController.class));
            assertSame(host, entrances.getHost());
            // Creating the star_show_manor entrance is what makes hasPlugin true for it; a play
            // never created stays false.
            entrances.getOrCreateEntranceController(RoomAppModel.createMockModelForInit("star_show_manor"), false);
            assertTrue(plugins.hasPlugin("star_show_manor"));
            assertFalse(plugins.hasPlugin("no_such_play"));
        } finally {
            // DataEvent ends the room for the controllers before the activity goes through pause,
            // stop and destroy.
            EventBus.getDefault().post(new DataEvent(host));
            activity.pause().stop().destroy();
        }
        assertNull(RoomController.getController(GalteDexItemController.class));
        assertFalse(plugins.hasPlugin("star_show_manor"));
    }

    /** The room fragment's part as controller host: its activity, the room layout and its root view. */
    private static IControllerMgrHost<FragmentActivity> host(final FragmentActivity activity) {
        // Inflates fragment_game_room; commitNow attaches the fragment synchronously, so
        // requireView works on the next line.
        final Fragment fragment = new Fragment(com.netease.cc.R.layout.fragment_game_room);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ViewGroup container = fragment.requireView().findViewById(com.netease.cc.R.id.layout_rootview);
        // Every getter returns the same activity, fragment and container built above, and the host
        // type is always HOST_TYPE_ROOM.
        return new IControllerMgrHost<FragmentActivity>() {
            @Override public FragmentActivity getHost() { return activity; }
            @Override public HostType getHostType() { return HostType.HOST_TYPE_ROOM; }
            @Override public Fragment getFragment() { return fragment; }
            @Override public FragmentManager getChildFragmentManager() { return fragment.getChildFragmentManager(); }
            @Override public FragmentActivity getActivity() { return activity; }
            @Override public ViewGroup getContainerView() { return container; }
        };
    }
}
