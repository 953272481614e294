package app.channel.room;

import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;

import com.netease.cc.dagger.scope.FragmentScope;

import javax.inject.Inject;

/**
 * Noble card invitations in the game room; part of the room's common controller set.
 */
@FragmentScope
public class NobleCardInvitationController extends RoomControllerBase {

    @Inject
    public NobleCardInvitationController(ControllerRegistry registry) {
        super(registry);
    }
}
