/*
 * Builds fully populated GameFragmentControllers objects for the injection framework. The
 * constructor stores one Provider per field, and create is a static shorthand for it with the same
 * parameter order. newTarget returns an instance whose fields are all still null. get creates a
 * new instance on every call and takes one value from each of the eighteen providers, in the field
 * declaration order of GameFragmentControllers. It passes each value, with the instance, to a
 * like-named static setter on BlacklistRemoveListener before returning the instance.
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

import factory.Factory;
import provider.Provider;

public final class GameFragmentControllersFactory implements Factory<GameFragmentControllers> {
    /**
     * Providers are stored instead of the controllers themselves. Values are only requested when
     * get runs, and are requested again on every call. Whether repeated calls yield the same
     * object depends on each provider.
     */
    private final Provider<RoomInteractionController> roomInteractionProvider;

    private final Provider<RoomTypeController> roomTypeControllerProvider;

    private final Provider<RoomUserFilterController> helperProvider;

    private final Provider<GameRoomNotchCompatController> notchCompatControllerProvider;

    private final Provider<GameHighlightController> roomControlProvider;

    private final Provider<RoomIMEntryFragment> imEntryProvider;

    private final Provider<GameRoomDisplayController> displayControllerProvider;

    private final Provider<GameRoomBackgroundController> backgroundControllerProvider;

    private final Provider<RoomKickoutController> kickoutControllerProvider;

    private final Provider<RoomPasswordController> passwordControllerProvider;

    private final Provider<OpenWebController> openWebControllerProvider;

    private final Provider<RoomAnywhereBrowserController> anywhereBrowserControllerProvider;

    private final Provider<RoomWebPageController> webPageControllerProvider;

    private final Provider<FloatWindowController> floatWindowControllerProvider;

    private final Provider<PhotoSendController> photoSendControllerProvider;

    private final Provider<FaceRainController> faceRainControllerProvider;

    private final Provider<RoomReadyNotificationController> readyNotificationControllerProvider;

    private final Provider<RoomNavController> navControllerProvider;

    /**
     * Each parameter is a Provider of a different type, so passing two in the wrong order is a
     * compile error. There are no null checks: a null provider only fails later, with a
     * NullPointerException inside get.
     */
    public GameFragmentControllersFactory(Provider<RoomInteractionController> roomInteractionProvider, Provider<RoomTypeController> roomTypeControllerProvider, Provider<RoomUserFilterController> helperProvider, Provider<GameRoomNotchCompatController> notchCompatControllerProvider, Provider<GameHighlightController> roomControlProvider, Provider<RoomIMEntryFragment> imEntryProvider, Provider<GameRoomDisplayController> displayControllerProvider, Provider<GameRoomBackgroundController> backgroundControllerProvider, Provider<RoomKickoutController> kickoutControllerProvider, Provider<RoomPasswordController> passwordControllerProvider, Provider<OpenWebController> openWebControllerProvider, Provider<RoomAnywhereBrowserController> anywhereBrowserControllerProvider, Provider<RoomWebPageController> webPageControllerProvider, Provider<FloatWindowController> floatWindowControllerProvider, Provider<PhotoSendController> photoSendControllerProvider, Provider<FaceRainController> faceRainControllerProvider, Provider<RoomReadyNotificationController> readyNotificationControllerProvider, Provider<RoomNavController> navControllerProvider) {
        this.roomInteractionProvider = roomInteractionProvider;
        this.roomTypeControllerProvider = roomTypeControllerProvider;
        this.helperProvider = helperProvider;
        this.notchCompatControllerProvider = notchCompatControllerProvider;
        this.roomControlProvider = roomControlProvider;
        this.imEntryProvider = imEntryProvider;
        this.displayControllerProvider = displayControllerProvider;
        this.backgroundControllerProvider = backgroundControllerProvider;
        this.kickoutControllerProvider = kickoutControllerProvider;
        this.passwordControllerProvider = passwordControllerProvider;
        this.openWebControllerProvider = openWebControllerProvider;
        this.anywhereBrowserControllerProvider = anywhereBrowserControllerProvider;
        this.webPageControllerProvider = webPageControllerProvider;
        this.floatWindowControllerProvider = floatWindowControllerProvider;
        this.photoSendControllerProvider = photoSendControllerProvider;
        this.faceRainControllerProvider = faceRainControllerProvider;
        this.readyNotificationControllerProvider = readyNotificationControllerProvider;
        this.navControllerProvider = navControllerProvider;
    }

    /**
     * Static factory that forwards its eighteen arguments to the constructor unchanged and in the
     * same order.
     */
    public static GameFragmentControllersFactory create(Provider<RoomInteractionController> roomInteractionProvider, Provider<RoomTypeController> roomTypeControllerProvider, Provider<RoomUserFilterController> helperProvider, Provider<GameRoomNotchCompatController> notchCompatControllerProvider, Provider<GameHighlightController> roomControlProvider, Provider<RoomIMEntryFragment> imEntryProvider, Provider<GameRoomDisplayController> displayControllerProvider, Provider<GameRoomBackgroundController> backgroundControllerProvider, Provider<RoomKickoutController> kickoutControllerProvider, Provider<RoomPasswordController> passwordControllerProvider, Provider<OpenWebController> openWebControllerProvider, Provider<RoomAnywhereBrowserController> anywhereBrowserControllerProvider, Provider<RoomWebPageController> webPageControllerProvider, Provider<FloatWindowController> floatWindowControllerProvider, Provider<PhotoSendController> photoSendControllerProvider, Provider<FaceRainController> faceRainControllerProvider, Provider<RoomReadyNotificationController> readyNotificationControllerProvider, Provider<RoomNavController> navControllerProvider) {
        return new GameFragmentControllersFactory(roomInteractionProvider, roomTypeControllerProvider, helperProvider, notchCompatControllerProvider, roomControlProvider, imEntryProvider, displayControllerProvider, backgroundControllerProvider, kickoutControllerProvider, passwordControllerProvider, openWebControllerProvider, anywhereBrowserControllerProvider, webPageControllerProvider, floatWindowControllerProvider, photoSendControllerProvider, faceRainControllerProvider, readyNotificationControllerProvider, navControllerProvider);
    }

    /**
     * Bypasses every provider. The returned object has only nulls in its fields, so whoever uses
     * it must fill them before any code reads them.
     */
    public static GameFragmentControllers newTarget() {
        return new GameFragmentControllers();
    }

    @Override
    public GameFragmentControllers get() {
        // Each call makes a new instance, so two get calls never share a GameFragmentControllers
        // even if the providers return shared controllers.
        GameFragmentControllers instance = new GameFragmentControllers();
        // The setters run one at a time in field declaration order. If a provider or setter
        // throws, the partly filled instance is discarded and the exception reaches the caller.
        BlacklistRemoveListener.setRoomInteraction(instance, roomInteractionProvider.get());
        BlacklistRemoveListener.setRoomTypeController(instance, roomTypeControllerProvider.get());
        BlacklistRemoveListener.setHelper(instance, helperProvider.get());
        BlacklistRemoveListener.setNotchCompatController(instance, notchCompatControllerProvider.get());
        // roomControlProvider supplies the GameHighlightController and helperProvider supplies the
        // RoomUserFilterController. Provider names differ from type names here, so match them by
        // type when editing.
        BlacklistRemoveListener.setRoomControl(instance, roomControlProvider.get());
        BlacklistRemoveListener.setImEntry(instance, imEntryProvider.get());
        BlacklistRemoveListener.setDisplayController(instance, displayControllerProvider.get());
        BlacklistRemoveListener.setBackgroundController(instance, backgroundControllerProvider.get());
        BlacklistRemoveListener.setKickoutController(instance, kickoutControllerProvider.get());
        BlacklistRemoveListener.setPasswordController(instance, passwordControllerProvider.get());
        BlacklistRemoveListener.setOpenWebController(instance, openWebControllerProvider.get());
        BlacklistRemoveListener.setAnywhereBrowserController(instance, anywhereBrowserControllerProvider.get());
        BlacklistRemoveListener.setWebPageController(instance, webPageControllerProvider.get());
        BlacklistRemoveListener.setFloatWindowController(instance, floatWindowControllerProvider.get());
        BlacklistRemoveListener.setPhotoSendController(instance, photoSendControllerProvider.get());
        BlacklistRemoveListener.setFaceRainController(instance, faceRainControllerProvider.get());
        // Adding a field needs a provider, a constructor parameter, a create argument and a call
        // here.
        BlacklistRemoveListener.setReadyNotificationController(instance, readyNotificationControllerProvider.get());
        // This is the last value set. The instance is returned only after all eighteen setter
        // calls have completed.
        BlacklistRemoveListener.setNavController(instance, navControllerProvider.get());
        return instance;
    }
}
