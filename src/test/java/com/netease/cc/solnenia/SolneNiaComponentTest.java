/*
 * Sets up a bare FragmentActivity and builds two controller hosts on it, each a room-layout
 * fragment wrapped by host. The game-room host goes through loadControllers and a ResultEvent in
 * the current room mode, must get no hall live-view controller, and is then ended with a
 * DataEvent. After the room mode is switched to 7, the hall host repeats the steps and must get
 * the live-view and member controllers, bound to itself. The finally block ends the hall host,
 * restores the room mode and tears the activity down, and the last check shows the controller is
 * gone afterwards.
 */
package com.netease.cc.solnenia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;

import app.room.di.RoomStarterEventDispatcher;
import event.DataEvent;
import event.ResultEvent;
import member.AudioHallMemberController;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The audio-hall module joins a room: SolneNiaComponent, registered by the app's start, hands its
 * manager factory to the room; in an audio-hall room mode the graph builds the hall controllers,
 * they register once the room is up and leave with the room. Other room modes get none.
 */
@RunWith(RobolectricTestRunner.class)
public class SolneNiaComponentTest {

    @Test
    public void audioHallRoomGetsTheHallControllers() {
        ActivityController<FragmentActivity> activity = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChannelDataController room = ChannelDataController.getInstance();
        // The shared room mode is saved here and restored in finally, so other tests see it
        // unchanged.
        int mode = room.getRoomMode();
        IControllerMgrHost<FragmentActivity> gameRoom = host(activity.get());
        IControllerMgrHost<FragmentActivity> hall = host(activity.get());
        try {
            // The checks come after loadControllers and a ResultEvent for the same host, the two
            // steps this test uses to bring a host's controllers up.
            RoomStarterEventDispatcher.create(gameRoom).loadControllers();
            EventBus.getDefault().post(new ResultEvent(gameRoom));
            assertNull(RoomController.getController(SolneNiaLiveViewController.class));
            // The game-room host is ended with its DataEvent before the hall is built, so the hall
            // lookups below see only the hall host's controllers.
            EventBus.getDefault().post(new DataEvent(gameRoom));

            room.setRoomMode(7);
            RoomStarterEventDispatcher.create(hall).loadControllers();
            EventBus.getDefault().post(new ResultEvent(hall));
            SolneNiaLiveViewController liveView = RoomController.getController(SolneNiaLiveViewController.class);
            assertNotNull(liveView);
            // Returns the hall host object, not the game-room one, which shows the controllers
            // bind to the host they were built for.
            assertSame(hall, liveView.getHost());
            assertNotNull(RoomController.getController(AudioHallMemberController.class));
        } finally {
            EventBus.getDefault().post(new DataEvent(hall));
            room.setRoomMode(mode);
            activity.pause().stop().destroy();
        }
        // Runs only after the hall's DataEvent and the activity teardown in finally have happened.
        assertNull(RoomController.getController(SolneNiaLiveViewController.class));
    }

    /** The room fragment's part as controller host: its activity, the room layout and its root view. */
    private static IControllerMgrHost<FragmentActivity> host(final FragmentActivity activity) {
        // Each call adds a new fragment with the room layout to the activity content and commits
        // it at once, so its view exists for the container lookup.
        final Fragment fragment = new Fragment(com.netease.cc.R.layout.fragment_game_room);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ViewGroup container = fragment.requireView().findViewById(com.netease.cc.R.id.layout_rootview);
        // Each getter returns the values captured here; getHost and getActivity both return the
        // same activity.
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
