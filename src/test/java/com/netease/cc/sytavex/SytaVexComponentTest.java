/*
 * Checks that a team-audio host in room mode 11 gets a SytaVexController registered as a room
 * controller, and that the controller is gone after the room ends. The test builds an activity and
 * wraps a room-layout fragment in an anonymous IControllerMgrHost. It loads the controllers
 * through RoomStarterEventDispatcher and posts ResultEvent to bring them up; DataEvent takes them
 * down again. The room mode lives in the process-wide ChannelDataController, so it is saved first
 * and restored in finally.
 */
package com.netease.cc.sytavex;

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
import com.netease.cc.sytavex.roomcontroller.SytaVexController;

import app.room.di.RoomStarterEventDispatcher;
import event.DataEvent;
import event.ResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The team-audio module joins a room: SytaVexComponent, registered by the app's start, hands its
 * manager factory to the room; a team-audio host in the team-audio room mode gets the game voice
 * room controllers, which register once the room is up and leave with the room.
 */
@RunWith(RobolectricTestRunner.class)
public class SytaVexComponentTest {

    @Test
    public void teamAudioRoomGetsTheVoiceRoomControllers() {
        // setup() drives the activity to resumed, so host() can commit its fragment synchronously.
        ActivityController<FragmentActivity> activity = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChannelDataController room = ChannelDataController.getInstance();
        // Saved because ChannelDataController is a singleton shared across tests, and leaving mode
        // 11 set would leak into them.
        int mode = room.getRoomMode();
        IControllerMgrHost<FragmentActivity> host = host(activity.get());
        try {
            // Must come before loadControllers, since the voice room controllers are chosen for
            // this mode.
            room.setRoomMode(11);
            RoomStarterEventDispatcher.create(host).loadControllers();
            // The controllers register only once the room is up, so without this event the lookup
            // below returns null.
            EventBus.getDefault().post(new ResultEvent(host));
            SytaVexController teamAudio = RoomController.getController(SytaVexController.class);
            assertNotNull(teamAudio);
            assertSame(host, teamAudio.getHost());
        } finally {
            // Posted in finally so the controllers unregister even when an assertion above fails.
            EventBus.getDefault().post(new DataEvent(host));
            room.setRoomMode(mode);
            activity.pause().stop().destroy();
        }
        // Checked after cleanup: a null here proves DataEvent removed the controller.
        assertNull(RoomController.getController(SytaVexController.class));
    }

    /** The room fragment's part as controller host: its activity, the room layout and its root view. */
    private static IControllerMgrHost<FragmentActivity> host(final FragmentActivity activity) {
        // Inflating fragment_team_audio_room provides layout_rootview, and commitNow makes
        // requireView() non-null on the next line.
        final Fragment fragment = new Fragment(com.netease.cc.R.layout.fragment_team_audio_room);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Looked up once and captured, so getContainerView returns the same ViewGroup on every
        // call.
        final ViewGroup container = fragment.requireView().findViewById(com.netease.cc.R.id.layout_rootview);
        return new IControllerMgrHost<FragmentActivity>() {
            @Override public FragmentActivity getHost() { return activity; }
            // Both this host type and mode 11 are needed for the team-audio controllers to load.
            @Override public HostType getHostType() { return HostType.HOST_TYPE_TEAM_AUDIO; }
            @Override public Fragment getFragment() { return fragment; }
            @Override public FragmentManager getChildFragmentManager() { return fragment.getChildFragmentManager(); }
            @Override public FragmentActivity getActivity() { return activity; }
            @Override public ViewGroup getContainerView() { return container; }
        };
    }
}
