/*
 * Drives the background of a game room fragment through a background presenter that this
 * controller creates and owns. When the view is created, it registers on the event bus, reads the
 * room mode and builds the presenter if backgrounds are enabled and a host activity exists. Theme
 * events, blurred-bitmap events, page visibility and wallpaper changes are forwarded to the
 * presenter whenever one is held. Detach unregisters from the bus and releases the presenter. The
 * host is cast to GameRoomFragment, so any other host type fails that cast.
 */
package app.channel.room;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.netease.cc.R;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.common.tcp.event.GameChangeBackgroundEvent;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;

import app.room2.RoomBackgroundManager;
import app.room.di.ViewRoomController;
import app.component.ServiceRegistry;
import app.roomcontroller.ControllerRegistry;
import app.cydelia.ThemeChangeListener;
import sytavex.SytaVexRoomStatus;
import cydelia.ThemeEvent;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentScope
public class GameRoomBackgroundController extends ViewRoomController {

    private int roomMode;
    private RoomBackgroundManager backgroundPresenter;
    private GameRoomFragment gameRoomFragment;

    @Inject
    public GameRoomBackgroundController(ControllerRegistry registry) {
        super(registry);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        gameRoomFragment = (GameRoomFragment) getHost();
        EventBusRegisterUtil.register(this);
        roomMode = ChannelDataController.getInstance().getRoomMode();
        setupBackground();
        // This runs right after setupBackground, so a presenter that was just created is recycled
        // here straight away.
        if (backgroundPresenter != null) {
            backgroundPresenter.recycle();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        ThemeChangeListener listener = backgroundPresenter;
        if (listener != null) {
            listener.onThemeChanged(event.theme);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusRegisterUtil.unregister(this);
        // Releasing and clearing the field turns later bitmap, theme and visibility calls into
        // no-ops.
        if (backgroundPresenter != null) {
            backgroundPresenter.release();
            backgroundPresenter = null;
        }
    }

    @Override
    public void onPageSelected(boolean isVisibleToUser) {
        super.onPageSelected(isVisibleToUser);
        if (backgroundPresenter != null) {
            backgroundPresenter.setBgVisible(isVisibleToUser);
        }
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread, unlike the theme
     * handler, which runs on the main thread.
     */
    @Subscribe
    public void onEvent(GameChangeBackgroundEvent e) {
        if (backgroundPresenter != null) {
            backgroundPresenter.setBgBitmap(e.mBlurBitmap);
        }
    }

    /**
     * Releases any current presenter, then creates one only when the background is enabled, no
     * room background presenter is held and an activity exists. Returns true only when it creates one.
     */
    private boolean setupBackground() {
        if (backgroundPresenter != null) {
            backgroundPresenter.release();
        }
        // The presenter type is written fully qualified because it shares this controller's simple
        // name.
        if (RoomDisplayUtil.isBackgroundEnabled() && !(backgroundPresenter instanceof com.netease.cc.activity.channel.game.gameroomcontrollers.roombg.GameRoomBackgroundController)) {
            Activity activity = getHostActivity();
            if (activity != null) {
                // The presenter is built from the host fragment and the activity's view_room_bg
                // view, and it replaces the field's value.
                backgroundPresenter = new com.netease.cc.activity.channel.game.gameroomcontrollers.roombg.GameRoomBackgroundController(gameRoomFragment, activity.findViewById(R.id.view_room_bg));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onHide() {
        super.onHide();
        SytaVexRoomStatus anotherRoomStatus = ServiceRegistry.getService(SytaVexRoomStatus.class);
        Fragment fragment = getHostFragment();
        if (anotherRoomStatus != null && fragment != null) {
            // Each onHide call registers another wallpaper observer tied to the host fragment's
            // lifecycle.
            anotherRoomStatus.observeWallpaper(fragment, this::refreshBackground);
        }
    }

    /**
     * The wallpaper string is not used. A change only re-shows the held presenter, and only while
     * backgrounds are enabled.
     */
    private void refreshBackground(String s) {
        if (!RoomDisplayUtil.isBackgroundEnabled()) {
            return;
        }
        resumeBackground();
    }

    public void resumeBackground() {
        if (backgroundPresenter != null) {
            backgroundPresenter.onVisible();
        }
    }
}
