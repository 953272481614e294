/*
 * Fragment-scoped holder, implementing RoomHostData, that gives room code direct field access to
 * its controllers and fragments. Nothing is created here. GameFragmentControllersFactory.get
 * builds an instance and passes each provider's value, together with the instance, to a like-named
 * static setter of BlacklistRemoveListener.
 */
package injection;

import app.audio.OpenWebController;
import app.audio.PhotoSendController;
import app.audio.RoomAnywhereBrowserController;
import app.audio.RoomTypeController;
import app.channel.room.FaceRainController;
import app.channel.room.GameRoomBackgroundController;
import app.channel.room.GameRoomDisplayController;
import app.channel.room.RoomKickoutController;
import roomcontroller.RoomHostData;

import com.netease.cc.activity.channel.game.gameroomcontrollers.GameHighlightController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomNotchCompatController;
import com.netease.cc.activity.channel.game.im.RoomIMEntryFragment;
import com.netease.cc.activity.channel.roomcontrollers.FloatWindowController;
import com.netease.cc.activity.channel.roomcontrollers.RoomInteractionController;
import com.netease.cc.activity.channel.roomcontrollers.RoomPasswordController;
import com.netease.cc.activity.channel.roomcontrollers.RoomReadyNotificationController;
import com.netease.cc.activity.channel.roomcontrollers.RoomUserFilterController;
import com.netease.cc.activity.channel.roomcontrollers.RoomWebPageController;
import com.netease.cc.dagger.scope.FragmentScope;


import javax.inject.Inject;

import nav.RoomNavController;

/**
 * One instance per fragment scope; eighteen public fields, all null until injected.
 */
@FragmentScope
public class GameFragmentControllers implements RoomHostData {

    /**
     * Each field is public so code outside the class can assign it. Each one needs a matching
     * provider, constructor parameter and setter call in GameFragmentControllersFactory.
     */
    @Inject
    public RoomInteractionController roomInteraction;
    @Inject
    public RoomTypeController roomTypeController;
    @Inject
    public RoomUserFilterController helper;
    @Inject
    public GameRoomNotchCompatController notchCompatController;
    @Inject
    public GameHighlightController roomControl;
    @Inject
    public RoomIMEntryFragment imEntry;
    @Inject
    public GameRoomDisplayController displayController;
    @Inject
    public GameRoomBackgroundController backgroundController;
    @Inject
    public RoomKickoutController kickoutController;
    @Inject
    public RoomPasswordController passwordController;
    @Inject
    public OpenWebController openWebController;
    @Inject
    public RoomAnywhereBrowserController anywhereBrowserController;
    @Inject
    public RoomWebPageController webPageController;
    @Inject
    public FloatWindowController floatWindowController;
    @Inject
    public PhotoSendController photoSendController;
    @Inject
    public FaceRainController faceRainController;
    @Inject
    public RoomReadyNotificationController readyNotificationController;
    @Inject
    public RoomNavController navController;

    @Inject
    public GameFragmentControllers() {
    }
}
