/*
 * Shows a strip of boxes in a room. onRegister finds the host's box layout and sets its bottom
 * margin. It then adds one CyreLorContainer, which later calls find by CONTAINER_TAG, and observes
 * a FlagViewModel flag that caps how many boxes show. The plugin service, which is given this
 * controller, and other callers add and remove PriorityProvider views through that container, and
 * each PriorityEvent passes a priority to it. Root visibility is recomputed from the bubble flag,
 * orientation, the show switch and the drop-animation flag, and onDestroy undoes every
 * registration.
 */
package cyrelor;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.component.ServiceRegistry;
import app.event5.PriorityEvent;
import app.event5.RefreshEvent;
import app.roomcontroller.ControllerRegistry;
import app.services.GamePluginService;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import com.netease.cc.activity.channel.plugin.box.constants.Priority;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomplay.R;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.selradex.cyrelor.view.CyreLorContainer;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.utils.DeviceInfo;
import priority.PriorityProvider;
import rom.RomChecker;
import viewmodel.FlagViewModel;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 盒子 N 游戏控制器
 */
@FragmentScope
public class CyreLorController extends RoomController {

    private static final String TAG = "CyreLorController";

    /**
     * Marks the single box container inside mRootContainer; every lookup, add and remove finds it
     * by this tag instead of keeping a reference.
     */
    private static final String CONTAINER_TAG = "box_park_container";

    private static final int containerMargin = DensityUtil.dpIntToPx(10);

    /**
     * 盒子容器父布局
     */
    private ViewGroup mRootContainer;

    /**
     * 正在执行放置动画的标记
     */
    private boolean mDropAnimRunning = false;

    /**
     * 是否允许显示盒子游戏 UI
     */
    private boolean mShowEnabled = true;

    /**
     * 气泡显示标记 true清空显示false解除清空
     */
    private boolean mBubbleShowing = false;

    /**
     * Kept so removeObserver reaches the same LiveData; it stays null if no fragment existed at
     * registration, and removal then does nothing.
     */
    private FlagViewModel viewModel;

    /**
     * 同一个观察者实例用于注册和移除
     */
    private final Observer<Boolean> flagObserver = this::notifyRegularActivityPluginShowing;

    @Inject
    public CyreLorController(ControllerRegistry host) {
        super(host);
        // The plugin service is fetched and cast; when present it is given this controller, and
        // onDestroy hands it null again.
        SelraDexManager manager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
        if (manager != null) {
            manager.setPluginBoxController(this);
        }
    }

    @SuppressLint("InflateParams")
    private void addBoxViewContainer() {
        // Without an activity no container is built, so later lookups by tag find nothing and box
        // calls do nothing.
        if (getActivity3() == null) {
            return;
        }
        ViewGroup parent = getHost() == null ? null : getHost().getContainerView();
        CyreLorContainer container = new CyreLorContainer(getActivity3(), parent);
        container.setTag(CONTAINER_TAG);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CyreLorContainer.ITEM_SIZE, LinearLayout.LayoutParams.MATCH_PARENT);

        layoutParams.setMargins(containerMargin, containerMargin, containerMargin, containerMargin);
        // Index 0 puts the container ahead of any other children of mRootContainer; its height is
        // updated only after it is attached.
        mRootContainer.addView(container, 0, layoutParams);
        container.updateContainerHeight();
        Logger.info(TAG, "addBoxViewContainer");
    }

    private void addObserver() {
        Fragment fragment = getFragment3();
        if (fragment == null) {
            Logger.warn(TAG, "addObserver but fragment is null!");
            return;
        }

        viewModel = ViewModelProviders.of(fragment).get(FlagViewModel.class);
        // With the fragment as lifecycle owner, updates arrive only while it is active; onDestroy
        // still removes the observer explicitly.
        viewModel.getFlagLiveData().observe(fragment, flagObserver);
    }

    private boolean hasBoxViewContainer() {
        if (mRootContainer == null) {
            return false;
        }

        return mRootContainer.findViewWithTag(CONTAINER_TAG) != null;
    }

    /**
     * 通知常规活动挂件是否显示，showing 为 true 时更新最大显示个数为3个，false 时更新最大显示个数为4个
     *
     * @param showing true 显示，false 不显示
     */
    @MainThread
    private void notifyRegularActivityPluginShowing(boolean showing) {
        if (mRootContainer == null) {
            Logger.warn(TAG, "notifyIfRegularActivityPluginShowing:%s but mRootContainer is null!", showing);
            return;
        }

        Logger.info(TAG, "notifyIfRegularActivityPluginShowing:%s", showing);

        // Only a container already found by tag gets the limit; a flag change that arrives before
        // one exists is not stored here.
        View container = mRootContainer.findViewWithTag(CONTAINER_TAG);
        if (container instanceof CyreLorContainer) {
            int allowCount;
            // Example: flag true caps the container at 3 boxes, false at 4.
            if (showing) {
                allowCount = 3;
            } else {
                allowCount = 4;
            }
            ((CyreLorContainer) container).setAllowDisplayBoxCount(allowCount);
        }
    }

    private void findBoxContainer() {
        CyreLorContainer container;
        if (mRootContainer == null) {
            return;
        }
        container = mRootContainer.findViewWithTag(CONTAINER_TAG);
    }

    private void removeBoxViewContainer() {
        if (!hasBoxViewContainer()) {
            return;
        }
        // The refresh event is posted only when a container was actually removed.
        mRootContainer.removeView(mRootContainer.findViewWithTag(CONTAINER_TAG));
        RefreshEvent.post17();
        Logger.info(TAG, "removeBoxViewContainer");
    }

    private void removeObserver() {
        FlagViewModel vm = viewModel;
        if (vm != null) {
            vm.getFlagLiveData().removeObserver(flagObserver);
        }
    }

    /**
     * 判断是否显示整个父布局
     *
     * 气泡显示优先级最高，然后是横屏，最后是显示开关和放置动画标记
     */
    private void updateRootVisibility() {
        // Example: bubble off, portrait, mShowEnabled true and mDropAnimRunning false gives
        // VISIBLE; mDropAnimRunning true gives GONE; landscape gives VISIBLE whatever the switch
        // and animation flag say.
        if (mBubbleShowing) {
            UiTools.setViewVisibility(mRootContainer, View.GONE);
        } else {
            if (DeviceInfo.isLandscapeOrientation2(getActivity3())) {
                UiTools.setViewVisibility(mRootContainer, View.VISIBLE);
            } else {
                UiTools.setViewVisibility(mRootContainer, mShowEnabled && !mDropAnimRunning ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 更新盒子布局模式
     */
    private void updateLayoutMode() {
        // Orientation comes from the top activity rather than getActivity3; the portrait flag
        // tells RomChecker how to adapt mRootContainer.
        boolean isSetVisible = DeviceInfo.isPortraitOrientation2(AppContext2.getTopActivity());
        RomChecker.adaptViewToOrientation(isSetVisible, mRootContainer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing first stops PriorityEvent delivery before the container goes; the observer
        // and the plugin service's reference are cleared afterwards.
        EventBusRegisterUtil.unregister(this);
        removeBoxViewContainer();
        removeObserver();
        SelraDexManager manager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
        if (manager != null) {
            manager.setPluginBoxController(null);
        }
    }

    /**
     * 添加新盒子
     *
     */
    public void addBoxView(@NonNull PriorityProvider boxView) {
        // An animation is requested only when none is running: while mDropAnimRunning is true the
        // box is added without one.
        addBoxViewWithAnimation(boxView, !mDropAnimRunning);
    }

    /**
     * 添加新盒子
     *
     * @param withAnim 是否显示放入动画
     */
    public void addBoxViewWithAnimation(@NonNull PriorityProvider boxView, boolean withAnim) {
        // Any PriorityProvider that is not a View is logged and ignored.
        if (!(boxView instanceof View)) {
            Logger.warn(TAG, "boxView not View");
            return;
        }
        if (!hasBoxViewContainer()) {
            addBoxViewContainer();
        }
        Logger.info(TAG, "addBoxView");
        boolean anim = withAnim;
        // A showing bubble overrides the caller and turns the animation off.
        if (mBubbleShowing) {
            anim = false;
            Logger.info(TAG, "skip drop animation since bubble showing.");
        }
        CyreLorContainer container = mRootContainer.findViewWithTag(CONTAINER_TAG);
        if (container != null) {
            container.addBox(boxView, anim);
        }
    }

    // 设置某个盒子位置 移动到头部
    public void moveBoxViewToHead(Priority priority) {
        CyreLorContainer container = mRootContainer.findViewWithTag(CONTAINER_TAG);
        if (container != null) {
            container.removeBoxByPriority(priority);
        }
    }

    /**
     * 移除盒子
     */
    public void removeBoxView(@NonNull PriorityProvider boxView) {
        if (!hasBoxViewContainer()) {
            return;
        }
        Logger.info(TAG, "removeBoxView");
        CyreLorContainer container = mRootContainer.findViewWithTag(CONTAINER_TAG);
        if (container != null) {
            container.removeBox(boxView);
        }
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);

        IControllerMgrHost host = getHost();
        if (host != null) {
            ViewGroup containerView = host.getContainerView();
            if (containerView != null) {
                // The root is found by id in the host's container view; setting bottomMargin to 45
                // dp needs its layout params to be MarginLayoutParams.
                mRootContainer = (ViewGroup) containerView.findViewById(R.id.layout_box_n_ad_container);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRootContainer.getLayoutParams();
                layoutParams.bottomMargin = DensityUtil.dpIntToPx(45);
                mRootContainer.setLayoutParams(layoutParams);
            }
        }
        // Building the container before addObserver lets the first flag value delivered to the
        // observer find it.
        if (!hasBoxViewContainer()) {
            addBoxViewContainer();
        }
        findBoxContainer();
        updateLayoutMode();
        addObserver();
    }

    /**
     * 设置是否允许显示盒子游戏 UI
     */
    @MainThread
    public void setShowEnabled(boolean showEnabled) {
        mShowEnabled = showEnabled;
        updateRootVisibility();
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        updateLayoutMode();
        updateRootVisibility();
    }

    /**
     * Delivered on the main thread, so this path changes the container on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PriorityEvent event) {
        Logger.verbose(TAG, "BoxViewMove2HeadEvent:%s", event.priority);
        moveBoxViewToHead(event.priority);
    }
}
