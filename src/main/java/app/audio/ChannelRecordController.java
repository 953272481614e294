package app.audio;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;

import com.netease.cc.dagger.scope.FragmentScope;

import javax.inject.Inject;

import listener2.ChangeListener;
import roomevent.EventMsgClickListener;

/**
 * Handles clicks on the event messages of the room chat: both message views hand its listener to
 * their adapters, which route a click by the message's action url.
 */
@FragmentScope
public class ChannelRecordController extends RoomControllerBase {

    private final EventMsgClickListener listener = new EventMsgClickListener() {
        @Override
        public Activity getActivity() {
            return getHostActivity();
        }

        /**
         * The room fragment switches the room's pages; null when the host is not one.
         */
        @Override
        public ChangeListener getPageController() {
            Fragment fragment = getHostFragment();
            return fragment instanceof ChangeListener ? (ChangeListener) fragment : null;
        }
    };

    @Inject
    public ChannelRecordController(ControllerRegistry registry) {
        super(registry);
    }

    public EventMsgClickListener getListener() {
        return listener;
    }
}
