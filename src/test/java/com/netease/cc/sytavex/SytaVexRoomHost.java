package com.netease.cc.sytavex;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;
import com.netease.cc.util.room.IRoomInteraction;

import dagger.android.AndroidInjector;

import app.di.FragmentInjectorProvider;
import app.room.di.RoomStarterEventDispatcher;
import app.ui.common.LocalTcpServer;
import event.DataEvent;
import event.ItemEvent;
import event.ResultEvent;
import interaction.RoomInteractionHolder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * A team-audio room as its controllers see it: the room fragment (fragment_team_audio_room) in an
 * activity, registered as the room's interaction, in room mode 11. enter() loads the room's
 * controllers, starts the room (its ItemEvent), answers the room's init request (60/10) with the
 * given room info from the local TCP peer and waits until the room has it; leave() ends the room
 * as its DataEvent does. As in the app, the room fragment is itself the controllers' host (its
 * getHost() is the activity), and its dialogs are injected by the room's managers.
 */
public class SytaVexRoomHost extends Fragment implements IControllerMgrHost<Object>, IRoomInteraction,
        FragmentInjectorProvider {

    private ActivityController<FragmentActivity> activityController;
    private int mode;
    private RoomStarterEventDispatcher dispatcher;

    public SytaVexRoomHost() {
        super(com.netease.cc.R.layout.fragment_team_audio_room);
    }

    public static SytaVexRoomHost enter(LocalTcpServer peer, JSONObject roomInfo) throws Exception {
        SytaVexRoomHost host = new SytaVexRoomHost();
        host.activityController = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.activityController.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, host).commitNow();
        host.mode = ChannelDataController.getInstance().getRoomMode();
        ChannelDataController.getInstance().setRoomMode(11);
        RoomInteractionHolder.getInstance().register(host);
        host.dispatcher = RoomStarterEventDispatcher.create(host);
        host.dispatcher.loadControllers();
        EventBus.getDefault().post(new ResultEvent(host));
        EventBus.getDefault().post(new ItemEvent(host));
        int serial = peer.next(60, 10).optInt("serial_number");
        peer.reply(60, 10, new JSONObject().put("serial_number", serial).put("result", 0).put("data", roomInfo));
        await(() -> SytaVexDataManager.INSTANCE.getRoomInfo() != null);
        return host;
    }

    /** Runs the main looper until the condition holds (replies arrive on TCPClient's thread). */
    public static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    public void leave() {
        EventBus.getDefault().post(new DataEvent(this));
        RoomInteractionHolder.unregister();
        ChannelDataController.getInstance().setRoomMode(mode);
        activityController.pause().stop().destroy();
    }

    public <T extends View> T find(int id) {
        return requireView().findViewById(id);
    }

    @Override public HostType getHostType() { return HostType.HOST_TYPE_TEAM_AUDIO; }
    @Override public Fragment getFragment() { return this; }
    @Override public ViewGroup getContainerView() { return requireView().findViewById(com.netease.cc.R.id.layout_rootview); }
    @Override public AndroidInjector<Fragment> supportFragmentInjector() { return dispatcher::inject; }
    @Override public int getScreenOrientation() { return 1; }
    @Override public FragmentActivity getFragmentActivity() { return requireActivity(); }
}
