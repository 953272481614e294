/*
 * Injects the room admin controller into a NobleListFragment: injectMembers takes one
 * RoomAdminController from the provider per call and passes it to injectRoomAdmin, which assigns
 * the fragment's roomAdmin field.
 */
package noblelist;

import com.netease.cc.activity.channel.roomcontrollers.roomadmin.RoomAdminController;
import com.netease.cc.mobilelive.mlive.fragment.NobleListFragment;

import dagger.MembersInjector;

import provider.Provider;

/**
 * Sets the room admin controller of a NobleListFragment.
 */
public final class NobleListFragmentMembersInjector implements MembersInjector<NobleListFragment> {
    private final Provider<RoomAdminController> roomAdminProvider;

    public NobleListFragmentMembersInjector(Provider<RoomAdminController> roomAdminProvider) {
        this.roomAdminProvider = roomAdminProvider;
    }

    public static MembersInjector<NobleListFragment> create(Provider<RoomAdminController> roomAdminProvider) {
        return new NobleListFragmentMembersInjector(roomAdminProvider);
    }

    @Override
    public void injectMembers(NobleListFragment instance) {
        injectRoomAdmin(instance, roomAdminProvider.get());
    }

    /**
     * Static, so the field can be set with a controller already in hand; it overwrites any value
     * the fragment held before.
     */
    public static void injectRoomAdmin(NobleListFragment instance, RoomAdminController roomAdmin) {
        instance.roomAdmin = roomAdmin;
    }
}
