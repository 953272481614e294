/*
 * Fragment-scoped holder that exposes six controllers as public fields and implements
 * RoomHostData. The constructor sets nothing. ChannelFragmentControllersFactory.get or
 * ChannelFragmentMembersInjector.injectMembers fill every field afterwards, and until then each
 * field is null.
 */
package injection;

import app.audio.ChannelRecordController;
import roomcontroller.RoomHostData;

import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChatAndGiftMsgController;
import com.netease.cc.activity.channel.game.message.controller.ChatScrollButtonsFragment;
import com.netease.cc.activity.channel.roomcontrollers.ChatLimitController;
import com.netease.cc.activity.channel.roomcontrollers.RoomInteractionController;
import com.netease.cc.dagger.scope.FragmentScope;

import javax.inject.Inject;

import room.message.di.ChooseRoomMsgController;

@FragmentScope
public class ChannelFragmentControllers implements RoomHostData {

    @Inject
    public RoomInteractionController interactionController;
    @Inject
    public ChooseRoomMsgController gameController;
    @Inject
    public GameChatAndGiftMsgController gameRoomController;
    @Inject
    public ChatLimitController roomController;
    @Inject
    public ChannelRecordController messageController;
    @Inject
    public ChatScrollButtonsFragment imController;

    @Inject
    public ChannelFragmentControllers() {
    }
}
