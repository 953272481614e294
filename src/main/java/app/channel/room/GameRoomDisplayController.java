/*
 * Sizes the game room's video area and works out how much screen height remains below it, using a
 * display mode set by orientation callbacks. refreshLayoutMargins sets the live view's portrait
 * top margin and resizes the video container and live view. It runs on switch changes, on page
 * selection, on modes 1 to 4, and on view creation until the room is all ready. The root view's
 * larger side is measured once through a posted task and cached in a static shared by all
 * instances. Horizontal events reach RoomDisplayUtil only until the room is all ready.
 */
package app.channel.room;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChannelViewController;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.base.RoomHorizontalEvent;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.utils.DeviceInfo;

import app.room.di.ViewRoomController;
import app.ui.common.AppContext2;
import app.util6.ResHelper;
import app.roomcontroller.ControllerRegistry;
import app.state3.RoomState;
import app.common.ScreenSizeUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentScope
public class GameRoomDisplayController extends ViewRoomController {

    private static final String TAG = "GameRoomDisplayController";
    // Larger side of the fragment's root view, measured once in portrait
    private static int lastViewSize = -1;
    /**
     * The starting value of 1 has no case in getModeHeight, so it gets the default aspect-ratio
     * width.
     */
    private int displayMode = 1;
    /**
     * This handler's queue is cleared on detach, so nothing left on it runs afterwards.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public GameRoomDisplayController(ControllerRegistry registry) {
        super(registry);
    }

    private void refreshLayoutMargins() {
        if (getHostActivity() == null) {
            return;
        }
        // In portrait the video height is the mode height, and in landscape it fills the parent.
        // Without a GameChannelViewController, the margin and sizes stay unchanged.
        boolean isPortrait = DeviceInfo.isPortraitOrientation2(getHostActivity());
        int videoViewHeight = isPortrait ? getModeHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        GameChannelViewController controller = getController(GameChannelViewController.class);
        if (isPortrait && controller != null) {
            // The cast requires the live view's params to be RelativeLayout params. After the top
            // margin from ChannelDataController is applied, the notch_add_margin tag is set to
            // false.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) controller.liveView.getLayoutParams();
            params.topMargin = ChannelDataController.getInstance().getVideoMarginTop();
            controller.liveView.setLayoutParams(params);
            controller.liveView.setTag(R.id.notch_add_margin, false);
        }
        if (controller != null) {
            // setViewSize ignores null views, so a missing container or live view is skipped
            // rather than failing.
            setViewSize(controller.videoContainer, ViewGroup.LayoutParams.MATCH_PARENT, videoViewHeight);
            setViewSize(controller.liveView, ViewGroup.LayoutParams.MATCH_PARENT, videoViewHeight);
        }
    }

    @Override
    public void onSwitchChanged(boolean isOn) {
        super.onSwitchChanged(isOn);
        refreshLayoutMargins();
    }

    @Override
    public void onOrientationChanged(int mode) {
        super.onOrientationChanged(mode);
        displayMode = mode;
        // Every mode is stored, but the layout is refreshed only for modes 1 to 4.
        if (mode == 2
                || mode == 1
                || mode == 3
                || mode == 4) {
            refreshLayoutMargins();
        }
    }

    /**
     * Returns the cached portrait measurement when it is positive, otherwise the screen's larger
     * side as reported by ResHelper.
     */
    public int getViewLength() {
        if (lastViewSize > 0) {
            return lastViewSize;
        }
        return ResHelper.getScreenLargerSide();
    }

    /**
     * Modes 2, 3 and 4 give half the screen's larger side, so 1920 gives 960. Mode 1 or any other
     * value gives the space left below the video.
     */
    public int getHalfScreenSize() {
        if (displayMode == 2 || displayMode == 3 || displayMode == 4) {
            return ResHelper.getScreenLargerSide() / 2;
        } else {
            return computeAvailableHeight();
        }
    }

    /**
     * For modes 2 to 4 the result is the larger side minus the video top margin minus the
     * aspect-ratio width, for example 2340 - 100 - 1080 = 1160. Other modes reuse
     * computeAvailableHeight.
     */
    public int getRightOffset() {
        if (displayMode == 2 || displayMode == 3 || displayMode == 4) {
            return ResHelper.getScreenLargerSide() - ChannelDataController.getInstance().getVideoMarginTop() - ScreenSizeUtils.getWidthByAspectRatio(AppContext2.getApplication());
        } else {
            return computeAvailableHeight();
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Measuring is posted to the root view so it runs after layout has given that view a size.
        scheduleMeasure();
        // Once RoomState reports all ready, the layout is left to the switch, orientation and page
        // callbacks.
        if (!RoomState.getInstance().isAllReady()) {
            refreshLayoutMargins();
        }
        EventBusRegisterUtil.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomHorizontalEvent event) {
        if (event != null) {
            Logger.debug(TAG, "RoomHorizontalEvent subId=" + event.subId + "  horizontal=" + event.horizontal);
            applyHorizontal(event.horizontal);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mainHandler != null) {
            // Passing null removes every pending callback and message on this handler.
            mainHandler.removeCallbacksAndMessages(null);
        }
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onPageSelected(boolean isVisibleToUser) {
        // Measuring and relayout happen before the superclass handles the page change.
        scheduleMeasure();
        refreshLayoutMargins();
        super.onPageSelected(isVisibleToUser);
    }

    private void applyHorizontal(int horizontal) {
        // Horizontal changes are dropped once the room is all ready.
        if (RoomState.getInstance().isAllReady()) {
            return;
        }
        Runnable runnable = () -> {
            notifyHorizontal(horizontal);
        };
        // On the main thread the update runs inline; from any other thread it is handed to
        // postIdle.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            postIdle(runnable);
        }
    }

    /**
     * Height of the IM panel opened over the room: the space left below the video view.
     */
    public int getImPanelHeight() {
        return computeAvailableHeight();
    }

    // Space left below the video view
    private int computeAvailableHeight() {
        int screenHeight = getViewLength();
        GameChannelViewController controller = getController(GameChannelViewController.class);
        if (controller != null) {
            // Once the live view has a laid-out height, its bottom edge is used, e.g. 2340 - 1350
            // = 990. Before layout, the bottom is estimated as the mode height plus the top
            // margin, for example 2340 - 1080 - 100 = 1160. With no view controller, the result is
            // half the larger side.
            if (controller.liveView != null && controller.liveView.getHeight() > 0) {
                return screenHeight - controller.liveView.getBottom();
            }
            return screenHeight - getModeHeight() - ChannelDataController.getInstance().getVideoMarginTop();
        }
        return ResHelper.getScreenLargerSide() / 2;
    }

    private int getModeHeight() {
        int heightSize = 0;
        // Modes 2, 3 and 4 each take a fixed size from ScreenSizeUtils. Mode 1 and any unknown
        // mode use the width derived from the aspect ratio.
        switch (displayMode) {
            case 2:
                heightSize = ScreenSizeUtils.getDialogHeight();
                break;
            case 3:
                heightSize = ScreenSizeUtils.getFixedHeight();
                break;
            case 4:
                heightSize = ScreenSizeUtils.getPortraitWidth();
                break;
            default:
                heightSize = ScreenSizeUtils.getWidthByAspectRatio(AppContext2.getApplication());
                break;
        }
        return heightSize;
    }

    private void notifyHorizontal(int horizontal) {
        RoomDisplayUtil.setHorizontal(horizontal);
    }

    private void scheduleMeasure() {
        if (getHostFragment() == null) {
            return;
        }
        View rootView = getHostFragment().getView();
        if (rootView == null) {
            return;
        }
        // Any pending post of this controller's measureTask is removed first, so at most one of
        // them waits on the root view.
        rootView.removeCallbacks(measureTask);
        // Once a size is cached nothing more is posted, so the first successful portrait
        // measurement holds for every instance.
        if (lastViewSize <= 0) {
            rootView.post(measureTask);
        }
    }

    private void measureViewSize() {
        if (getHostFragment() == null) {
            return;
        }
        // A posted task can run after the fragment is destroyed, so that state is checked before
        // its view is read.
        if (getHostFragment().getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        View rootView = getHostFragment().getView();
        if (rootView == null) {
            return;
        }
        boolean isPortrait = DeviceInfo.isPortraitOrientation2(getHostActivity());
        // Only portrait measurements with both sides positive are stored, e.g. 1080 by 2200 stores
        // 2200. In landscape nothing is cached, so the next scheduleMeasure posts again.
        if (isPortrait) {
            int width = rootView.getWidth();
            int height = rootView.getHeight();
            if (width > 0 && height > 0) {
                lastViewSize = Math.max(width, height);
            }
        }
    }

    /**
     * A single runnable instance lets removeCallbacks find and cancel the earlier post.
     */
    private final Runnable measureTask = this::measureViewSize;

    private void setViewSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        RelativeLayout.LayoutParams liveViewParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // A view without params gets new RelativeLayout params. Existing params must already be
        // RelativeLayout params for the cast to succeed.
        if (liveViewParams == null) {
            liveViewParams = new RelativeLayout.LayoutParams(width, height);
        } else {
            liveViewParams.width = width;
            liveViewParams.height = height;
        }
        view.setLayoutParams(liveViewParams);
    }
}
