/*
 * Drives the voice-room PK bar and team styling. Setting up removes any PK bar already attached,
 * then posts a task that re-adds it at the bottom of the clear-mode container and lifts the
 * content area to make room. setupPkView gives the blue and red team views of the linked-user
 * layout an inner gap and team backgrounds. The container comes from onRegister and the root and
 * content views from onViewAttached; the setup and removal paths do nothing while the container is
 * null. Resuming the room ends any PK and may request fresh PK state.
 */
package solnenia.pk;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.cc.activity.channel.game.plugin.livelist.util.GameClassifyInfoManager;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.SolneNiaGiftNumController;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.controller.audiohallpk.BaseSolneNiaPKController;
import com.netease.cc.solnenia.link.liveseat.SolneNiaRoomLinkingUserLayout;
import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaModeLayout;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.ViewUtils;

import app.common.ScreenSizeUtils;
import app.component.ServiceRegistry;
import app.model.flags.IntHolder;
import app.roomcontroller.ControllerRegistry;
import app.tcp.SolneNiaRequests;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 语音房PK
 */
@FragmentScope
public class SolneNiaPkController extends BaseSolneNiaPKController {

    private static final String TAG = "SolneNiaPKController";

    /**
     * Five dp converted to pixels once, at class load. It is the banner's bottom margin in both
     * content states.
     */
    public static final int PK_MARGIN = DensityUtil.dpIntToPx(5);

    /**
     * Its measured height is the fallback for the PK bar's bottom margin when GlobalService is
     * missing.
     */
    private RelativeLayout rootView;
    private View teamRedView;
    private View teamBlueView;

    /**
     * Main content area whose bottom margin is raised while the PK bar is shown.
     */
    private View contentLayout;

    /**
     * Parent that the PK layout is added to and removed from. It is looked up from the root view's
     * parent, so it stays null when that parent is absent.
     */
    private ViewGroup clearModeContainer;
    private View bannerContainer;

    /**
     * injectLogic writes this field directly, so it must stay visible to that injector.
     */
    @Inject
    public SolneNiaGiftNumController liveController;


    @Inject
    public SolneNiaPkController(ControllerRegistry registry) {
        super(registry);
    }

    private void showContentLayout() {
        // Raises the content by the bar height plus its gap, so the bar at the bottom does not
        // cover it.
        ViewUtils.setViewMarginBottom(this.contentLayout, PK_BAR_HEIGHT + PK_BAR_MARGIN);
        ViewUtils.setViewMarginBottom(this.bannerContainer, PK_MARGIN);
    }

    private void hideContentLayout() {
        // The content drops back to the bottom edge; the banner keeps PK_MARGIN either way.
        ViewUtils.setViewMarginBottom(this.contentLayout, 0);
        ViewUtils.setViewMarginBottom(this.bannerContainer, PK_MARGIN);
    }

    private void attachPkView() {
        int bottomMargin = computeBottomMargin();
        // This cast expects FrameLayout params. Existing params are reused.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pkLayout.getLayoutParams();
        // Only a view without params gets new full-width, wrap-height params anchored to the
        // bottom.
        if (params == null) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = bottomMargin;
            pkLayout.setLayoutParams(params);
        }

        // Applied again outside the branch, so reused params also get the freshly computed margin.
        ViewUtils.setViewBottomMargin(pkLayout, bottomMargin);
        // Only a GONE layout is made visible, and the bottom offset is made room for before the view appears.
        if (UiTools.isVisibility(pkLayout, View.GONE)) {
            updateBottomOffset(true);
            pkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置PK样式
     */
    @Override
    public void setupPkView() {
        // Team views are cached after the first lookup succeeds. The lookup succeeds only in the
        // linked-user mode layout.
        if (teamBlueView == null || teamRedView == null) {
            if (!findTeamViews()) {
                // 当前不是连麦模式，无法找到team视图，不需要更改UI样式
                return;
            }
        }

        int pkMargin = ResHelper.getDimensionPixelOffset2(R.dimen.voice_live_team_margin);
        {
            // 蓝队
            ConstraintLayout.LayoutParams blueeLParams = (ConstraintLayout.LayoutParams) teamBlueView.getLayoutParams();
            // Each team gets the gap on its inner edge: right for blue, left for red. Together
            // they open a space between the two teams.
            blueeLParams.rightMargin = pkMargin;
            teamBlueView.setLayoutParams(blueeLParams);
            teamBlueView.setBackground(ResHelper.getDrawable4(R.drawable.shape_voice_live_pk_team_blue));
        }

        {
            // 红队
            ConstraintLayout.LayoutParams redLParams = (ConstraintLayout.LayoutParams) teamRedView.getLayoutParams();
            redLParams.leftMargin = pkMargin;
            teamRedView.setLayoutParams(redLParams);
            teamRedView.setBackground(ResHelper.getDrawable4(R.drawable.shape_voice_live_pk_team_red));
        }

        // Dismisses the gift controller's hat tip and popup, then posts IntHolder(1) on the
        // default EventBus. No subscriber to it is in this class.
        liveController.hideHatTip();
        liveController.dismissHatPopup();
        EventBus.getDefault().post(new IntHolder(1));

    }

    @Override
    public void resetPkLayoutState() {
        // Same lazy lookup as setupPkView, written as one condition: it returns when the views are
        // missing and cannot be found.
        if ((teamBlueView == null || teamRedView == null) && !findTeamViews()) {
            return;
        }
        // Reverts only while isPkRunning() is true; otherwise the team views keep their current
        // margins and backgrounds. When reverting, both teams lose their inner gap and share the
        // off drawable.
        if (isPkRunning()) {
            //蓝队
            ViewGroup.MarginLayoutParams blueLParams = (ViewGroup.MarginLayoutParams) teamBlueView.getLayoutParams();
            blueLParams.rightMargin = 0;
            teamBlueView.setLayoutParams(blueLParams);
            teamBlueView.setBackground(ResHelper.getDrawable4(R.drawable.shape_voice_live_pk_off));

            //红队
            ViewGroup.MarginLayoutParams redLayoutParams = (ViewGroup.MarginLayoutParams) teamRedView.getLayoutParams();
            redLayoutParams.leftMargin = 0;
            teamRedView.setLayoutParams(redLayoutParams);
            teamRedView.setBackground(ResHelper.getDrawable4(R.drawable.shape_voice_live_pk_off));
        }

    }


    @Override
    public void onRegister() {
        super.onRegister();
        View rootView = getRootView();
        if (rootView != null) {
            // The clear-mode container is searched from the root view's parent, not from the root
            // itself.
            if (rootView.getParent() != null) {
                this.clearModeContainer = (ViewGroup) ((View) rootView.getParent()).findViewById(R.id.layout_room_clear_mode);
            }
            this.bannerContainer = rootView.findViewById(R.id.banner_below_video_container);
        }
    }

    @Override
    public void onRoomResume() {
        super.onRoomResume();
        // onPkEnd runs before updateLiveListState, so any fresh state request follows the end of
        // the old PK.
        onPkEnd();
        {
            updateLiveListState();
        }
    }

    @Override
    public void setupPkLayout() {
        try {
            if (clearModeContainer != null) {
                removePkLayout();
                // Removal runs now, while showPkView is queued on the container and runs on a
                // later UI-thread pass, after the removal.
                clearModeContainer.post(this::showPkView);
            }
        } catch (Exception e) {
            // Logged as a warning and swallowed, so setup never throws to the caller.
            Logger.warn("SolneNiaPKController", e);
        }
    }


    @Override
    public void removePkLayout() {
        try {
            if (clearModeContainer != null && pkLayout != null) {
                // Proceeds only when pkLayout is a current child of the container. Otherwise
                // hideContentLayout and the base removal are skipped as well.
                if (isInVoiceLink()) {
                    clearModeContainer.removeView(pkLayout);
                    hideContentLayout();
                    super.removePkLayout();
                }

            }
        } catch (Exception e) {
            // Logged at error level, unlike the warning in setup, and not rethrown.
            Logger.error("SolneNiaPKController", e);
        }

    }

    /**
     * 是否处于PK模式
     *
     * @return true 处于PK模式
     */
    @Override
    public boolean isInVoiceLink() {
        // Decided purely from the view tree: indexOfChild returns -1 when pkLayout is not a direct
        // child of clearModeContainer.
        return clearModeContainer != null && pkLayout != null && clearModeContainer.indexOfChild(pkLayout) != -1;
    }

    /**
     * 单例出口函数
     *
     * @return 单例对象
     */
    public static SolneNiaPkController getInstance() {
        // Returns whatever RoomController has registered for this class; no static field holds the
        // instance.
        return RoomController.getController(SolneNiaPkController.class);
    }

    /**
     * 显示PK视图
     */
    private void showPkView() {
        super.setupPkLayout();

        // Base setup runs first, then the content is lifted before the bar is positioned.
        showContentLayout();

        // Forcing GONE first makes attachPkView always take its show branch, so the bottom offset
        // gets set.
        UiTools.setViewVisibility(pkLayout, View.GONE);
        attachPkView();

        // Added last, after its visibility and margin are set, so isInVoiceLink turns true only
        // once the bar is configured.
        clearModeContainer.addView(pkLayout);
    }

    @Override
    public void onDestroy() {
        // Team styling is restored after the base teardown, but resetPkLayoutState acts only while
        // isPkRunning() is true.
        super.onDestroy();
        resetPkLayoutState();
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        // Runs on every attach. rootView feeds the margin fallback and contentLayout the content
        // margins.
        rootView = view.findViewById(R.id.root_view);
        contentLayout = view.findViewById(R.id.layout_content);
    }


    private int computeBottomMargin() {
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);

        // With GlobalService present, the position is getRoomType() minus the dialog height and
        // the video's top margin. Without it, the root view's measured height is used, which is 0
        // before the first layout pass.
        int downY = globalService != null ? globalService.getRoomType() - ScreenSizeUtils.getDialogHeight() - ChannelDataController.getInstance().getVideoMarginTop() : rootView.getMeasuredHeight();
        // Subtracting the bar height turns that position into the bar's bottom margin. For
        // example, a position of 1000 px and a 120 px bar give a margin of 880 px.
        return downY - PK_BAR_HEIGHT;
    }

    private boolean findTeamViews() {
        // Any mode layout other than the linked-user one returns false and leaves the cached team
        // fields as they were.
        SolneNiaLiveViewController liveViewController = RoomController.getController(SolneNiaLiveViewController.class);
        if (liveViewController != null) {
            BaseSolneNiaModeLayout baseSolneNiaModeLayout = liveViewController.getModeLayout();
            if (baseSolneNiaModeLayout instanceof SolneNiaRoomLinkingUserLayout) {
                SolneNiaRoomLinkingUserLayout roomLinkingUserLayout = (SolneNiaRoomLinkingUserLayout) baseSolneNiaModeLayout;
                teamBlueView = roomLinkingUserLayout.findViewById(R.id.cl_team_blue);
                teamRedView = roomLinkingUserLayout.findViewById(R.id.cl_team_red);
                return true;
            }
        }
        return false;
    }

    /**
     * 当前游戏属于语音类游戏时请求PK状态
     */
    private void updateLiveListState() {
        // Only games whose id is among the audio game types trigger a PK state request.
        boolean needPullPkState = GameClassifyInfoManager.getInstance().getAudioGameTypes().contains(ChannelDataController.getGameId());

        if (needPullPkState) {
            SolneNiaRequests.requestVoicePkState();
        }
    }
}
