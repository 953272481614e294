/*
 * Gives code outside GameFragmentControllers one static entry per injected field, so a factory can
 * fill members on an instance it has already built. Every method takes the target first and the
 * value second and returns nothing. Each method only assigns, so calling it again replaces the
 * earlier value, and the order of the calls makes no difference.
 */
package injection;

import nav.RoomNavController;

import app.audio.OpenWebController;
import app.audio.PhotoSendController;
import app.audio.RoomAnywhereBrowserController;
import app.audio.RoomTypeController;
import app.channel.room.FaceRainController;
import app.channel.room.GameRoomBackgroundController;
import app.channel.room.GameRoomDisplayController;
import app.channel.room.RoomKickoutController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameHighlightController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomNotchCompatController;
import com.netease.cc.activity.channel.game.im.RoomIMEntryFragment;
import com.netease.cc.activity.channel.roomcontrollers.FloatWindowController;
import com.netease.cc.activity.channel.roomcontrollers.RoomInteractionController;
import com.netease.cc.activity.channel.roomcontrollers.RoomPasswordController;
import com.netease.cc.activity.channel.roomcontrollers.RoomReadyNotificationController;
import com.netease.cc.activity.channel.roomcontrollers.RoomUserFilterController;
import com.netease.cc.activity.channel.roomcontrollers.RoomWebPageController;

/**
 * Static setters for the fields of GameFragmentControllers; GameFragmentControllersFactory
 * fills all seventeen with them. Each writes one public field, without a null check.
 */
public final class BlacklistRemoveListener {
    /**
     * Private and empty, so the class holds only static methods and cannot be instantiated.
     */
    private BlacklistRemoveListener() {
    }

    /**
     * The target must not be null, or the field write throws NullPointerException; a null
     * controller is simply stored.
     */
    public static void setRoomInteraction(GameFragmentControllers instance, RoomInteractionController roomInteraction) {
        instance.roomInteraction = roomInteraction;
    }

    /**
     * roomTypeController receives the app.audio RoomTypeController; a second call overwrites the
     * first value.
     */
    public static void setRoomTypeController(GameFragmentControllers instance, RoomTypeController roomTypeController) {
        instance.roomTypeController = roomTypeController;
    }

    /**
     * The method is named after the field helper, not after the RoomUserFilterController it
     * stores, so search by field name when tracing this value.
     */
    public static void setHelper(GameFragmentControllers instance, RoomUserFilterController helper) {
        instance.helper = helper;
    }

    public static void setNotchCompatController(GameFragmentControllers instance, GameRoomNotchCompatController notchCompatController) {
        instance.notchCompatController = notchCompatController;
    }

    /**
     * roomControl is the field that holds the GameHighlightController; the method name follows
     * that field, not the type.
     */
    public static void setRoomControl(GameFragmentControllers instance, GameHighlightController roomControl) {
        instance.roomControl = roomControl;
    }

    /**
     * imEntry takes a RoomIMEntryFragment, the only value here whose type name does not end in
     * Controller.
     */
    public static void setImEntry(GameFragmentControllers instance, RoomIMEntryFragment imEntry) {
        instance.imEntry = imEntry;
    }

    public static void setDisplayController(GameFragmentControllers instance, GameRoomDisplayController displayController) {
        instance.displayController = displayController;
    }

    public static void setBackgroundController(GameFragmentControllers instance, GameRoomBackgroundController backgroundController) {
        instance.backgroundController = backgroundController;
    }

    public static void setKickoutController(GameFragmentControllers instance, RoomKickoutController kickoutController) {
        instance.kickoutController = kickoutController;
    }

    public static void setPasswordController(GameFragmentControllers instance, RoomPasswordController passwordController) {
        instance.passwordController = passwordController;
    }

    /**
     * openWebController, anywhereBrowserController and webPageController are three separate
     * fields, each with its own setter and type, so none of them fills another.
     */
    public static void setOpenWebController(GameFragmentControllers instance, OpenWebController openWebController) {
        instance.openWebController = openWebController;
    }

    public static void setAnywhereBrowserController(GameFragmentControllers instance, RoomAnywhereBrowserController anywhereBrowserController) {
        instance.anywhereBrowserController = anywhereBrowserController;
    }

    public static void setWebPageController(GameFragmentControllers instance, RoomWebPageController webPageController) {
        instance.webPageController = webPageController;
    }

    public static void setFloatWindowController(GameFragmentControllers instance, FloatWindowController floatWindowController) {
        instance.floatWindowController = floatWindowController;
    }

    public static void setPhotoSendController(GameFragmentControllers instance, PhotoSendController photoSendController) {
        instance.photoSendController = photoSendController;
    }

    public static void setFaceRainController(GameFragmentControllers instance, FaceRainController faceRainController) {
        instance.faceRainController = faceRainController;
    }

    public static void setReadyNotificationController(GameFragmentControllers instance, RoomReadyNotificationController readyNotificationController) {
        instance.readyNotificationController = readyNotificationController;
    }

    /**
     * Like every setter here, this one only assigns and calls no method on the controller it
     * stores.
     */
    public static void setNavController(GameFragmentControllers instance, RoomNavController navController) {
        instance.navController = navController;
    }
}
