package app.room.di;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.services.room.model.IControllerMgrHost;

import app.di.FragmentInjectorProvider;
import dagger.android.AndroidInjector;
import event.DataEvent;
import event.ResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A game room as its play controllers see it: the room fragment's layout in an activity, the
 * controllers that the modules' graphs build for it (loadControllers), registered as the room's
 * ResultEvent does. leave() ends the room as its DataEvent does. push() posts a TCP event off the
 * main thread, as TCPClient's reader does, and runs what the controllers post to the main thread.
 */
public class PlayRoomHost implements IControllerMgrHost<FragmentActivity> {

    private final ActivityController<FragmentActivity> activityController;
    private final RoomFragment fragment;
    private final ViewGroup container;

    /** The room fragment: its layout, and (as GameRoomFragment) the injector of its child fragments. */
    public static class RoomFragment extends Fragment implements FragmentInjectorProvider {
        private AndroidInjector<Fragment> injector;

        public RoomFragment() {
            super(com.netease.cc.R.layout.fragment_game_room);
        }

        @Override
        public AndroidInjector<Fragment> supportFragmentInjector() {
            return injector;
        }
    }

    private PlayRoomHost() {
        activityController = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragment = new RoomFragment();
        activityController.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        container = fragment.requireView().findViewById(com.netease.cc.R.id.layout_rootview);
    }

    public static PlayRoomHost enter() {
        PlayRoomHost host = new PlayRoomHost();
        RoomStarterEventDispatcher dispatcher = RoomStarterEventDispatcher.create(host);
        dispatcher.loadControllers();
        host.fragment.injector = dispatcher;
        EventBus.getDefault().post(new ResultEvent(host));
        idle();
        return host;
    }

    public static void push(Object event) throws InterruptedException {
        Thread reader = new Thread(() -> EventBus.getDefault().post(event));
        reader.start();
        reader.join();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void leave() {
        EventBus.getDefault().post(new DataEvent(this));
        idle();
        activityController.pause().stop().destroy();
    }

    /** The first view of the given type under the room's root view, or null. */
    public <T extends View> T find(Class<T> type) {
        return find(container, type);
    }

    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override public FragmentActivity getHost() { return activityController.get(); }
    @Override public HostType getHostType() { return HostType.HOST_TYPE_ROOM; }
    @Override public Fragment getFragment() { return fragment; }
    @Override public FragmentManager getChildFragmentManager() { return fragment.getChildFragmentManager(); }
    @Override public FragmentActivity getActivity() { return activityController.get(); }
    @Override public ViewGroup getContainerView() { return container; }
}
