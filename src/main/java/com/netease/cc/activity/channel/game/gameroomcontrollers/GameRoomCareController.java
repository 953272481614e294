/*
 * Keeps the room's follow button, fans-club button and follow animation in step with whether the
 * user follows the current anchor or, in special mode, the hall room id from SolneNiaView. State
 * comes from a FollowConfig query at view creation, pause, stop and trim-memory, and from EventBus
 * events. Background events pass view work to the main-thread handler as messages -3, 10, 11 and
 * MSG_CARE_OP. The handler mirrors results into the GameRoomFragment's isCared and careInProgress
 * flags and forwards -3 and 11 to the fragment's own handler. onViewCreated must run first, since
 * it sets fragment and the views every other path uses.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.R;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.game.view.SvgaAnimPopWin;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.CareEvent;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.common.log.Logger;
import com.netease.cc.config.FollowConfig;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.tcpclient.VoiceTcpEventHandler;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.UIHelper;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import app.room.di.ViewRoomController;

import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import app.stats2.ClickEventJsonBuilder;

import app.follow.FollowResult;
import app.follow.FollowViewModel;

import telmevia.SolneNiaView;

import app.component.ServiceRegistry;

import app.roomcontroller.ControllerRegistry;

import app.audio.event.ValueHolder;

import room.gametype.GameCategoryUtil;

import lordenor.gametype.GameTypeEvent;

import tcp.FollowTcpRequests;

import user.session.UserDataManager;

import svga.SvgaCallback;

import app.services.AccountManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentScope
public class GameRoomCareController extends ViewRoomController implements View.OnClickListener {

    /**
     * Message code for a failed follow or unfollow; msg.obj carries the Boolean following state to
     * restore.
     */
    private static final int MSG_CARE_OP = 29;

    private static final String LOG_TAG = "game care controller";
    private GameRoomFragment fragment;

    private ViewStub animStub;
    private CCSVGAImageView animView;
    private SvgaAnimPopWin animPopWin;
    private TextView followButton;
    private ImageButton fansClubButton;
    /**
     * Gates follow clicks; starts false and is set true only by onPause and onStop, so clicks
     * before either of those are ignored.
     */
    private boolean isActive = false;
    /**
     * Uid whose follow result last played the animation and tips dialog; reset to 0 by an unfollow
     * so the next follow shows them again.
     */
    private int lastFollowId;

    @Inject
    public GameRoomCareController(ControllerRegistry registry) {
        super(registry);
    }

    private void hideFollowAnim() {
        if (animView != null) {
            UiTools.setViewVisibility(animView, View.GONE);
            if (animView.isAnimating()) {
                animView.stopAnimation();
            }
        }
        if (animPopWin != null && animPopWin.isShowing()) {
            animPopWin.dismiss();
        }
    }

    /**
     * Bound to the main looper, so the background EventBus handlers route every view change
     * through these messages.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {

                // Follow request timed out (posted by the TCPTimeoutEvent handler); passed
                // straight on to the fragment's handler.
                case -3:
                    fragment.handler.sendEmptyMessage(-3);
                    break;

                case MSG_CARE_OP:
                    // Rollback after a failure: following true hides the button, false shows it
                    // again, matching fragment.isCared.
                    boolean following = (Boolean) msg.obj;
                    fragment.isCared = following;
                    UiTools.setViewVisibility(followButton, following ? View.GONE : View.VISIBLE);
                    break;

                // Request ended without a success handled here: clears careInProgress so the
                // fragment can send again, then toasts msg.obj unless it is an empty string.
                case 10:
                    fragment.careInProgress = false;
                    if (StringUtils.isNotEmpty(String.valueOf(msg.obj))) {
                        ToastUtil.showToast(AppContext2.getApplication(), String.valueOf(msg.obj),
                                Toast.LENGTH_SHORT);
                    }
                    break;

                // Successful result for the current anchor, or a synthetic one from the
                // ValueHolder handler; the fragment's handler is told first, then a follow updates
                // the icon and an unfollow restores the button.
                case 11:
                    if (msg.obj == null) {
                        break;
                    }
                    final FollowResult evt = (FollowResult) msg.obj;
                    boolean isFollow = evt.following;
                    fragment.handler.sendEmptyMessage(11);
                    if (isFollow) {
                        updateFollowIcon(evt.uid, evt.handled);
                    } else {
                        onFollowStateChanged(evt.handled);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private final DebouncedOnClickListener followClickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            // Ignores clicks until onPause or onStop has set isActive, and while the button is not
            // visible.
            if (GameRoomCareController.this.isActive && followButton.getVisibility() == View.VISIBLE) {
                ClickEventJsonBuilder eventJsonBuilder = ClickEventJsonBuilder.newBuilder()
                        .setEventIdAndCommon("clk_new_1_1_2")
                        .addLogFromPage("G10321", "326175");
                // Special mode sends the click to showLoginForFollow and reports the hall room id;
                // otherwise isCared is cleared and the fragment follows or asks for login. The
                // report is sent in both branches.
                if (ChannelDataController.getInstance().isSpecialMode()) {
                    showLoginForFollow();
                    SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
                    if (solneNiaView != null) {
                        eventJsonBuilder.setAnchorUid(StringUtils.parseInt(solneNiaView.getRoomId()));
                    }
                } else {
                    fragment.isCared = false;
                    fragment.careOrRequestLogin("mob_room_follow", "mob-room-follow");
                }
                eventJsonBuilder.send();
            }
        }
    };

    private void refreshFollowStatus() {
        checkFollowState(getCurrentAnchorId());
    }

    private void checkFollowState(int anchorUid) {
        // A negative uid means there is nothing to check; the button is left as it is.
        if (anchorUid < 0) {
            return;
        }
        if (UserConfig.isTcpLogin()) {
            // The current user is the anchor of this room
            if (UserDataManager.getUid(0) == anchorUid) {
                // Normal mode hides the button outright; special mode keeps or hides it by the
                // seat state.
                if (!ChannelDataController.getInstance().isSpecialMode()) {
                    UiTools.setViewVisibility(followButton, View.GONE);
                } else {
                    SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
                    if (solneNiaView != null) {
                        // INVISIBLE keeps the button's layout space while a seat is open. Nothing
                        // changes when SolneNiaView is not registered.
                        UiTools.setViewVisibility(followButton, solneNiaView.isSeatOpen() ? View.INVISIBLE : View.VISIBLE);
                    }
                }
                return;
            }
            // Queries FollowConfig through RxUtils.subscribeSingle and applies the answer in
            // onFollowQueried; addDisposable registers the subscription with the controller.
            addDisposable(
                    RxUtils.subscribeSingle(() -> queryFollow(anchorUid), follow -> onFollowQueried(follow)));
        } else {
            // Logged out: shown as not followed, so the visible button leads to login.
            fragment.isCared = false;
            notifyFollowState(false);
            UiTools.setViewVisibility(followButton, View.VISIBLE);
        }
    }

    /**
     * Logged in: sends a TCP unfollow request whose uid list holds the channel id. Logged out:
     * opens the room login screen if a host activity and AccountManager are present, and does
     * nothing otherwise.
     */
    private void showLoginForFollow() {
        if (UserConfig.isTcpLogin()) {
            List<Integer> uidList = new ArrayList<>();
            uidList.add(ChannelDataController.getInstance().getChannelId());
            FollowTcpRequests.requestUnfollow(uidList);
        } else {
            if (getHostActivity() != null) {
                AccountManager service = ServiceRegistry.getService(AccountManager.class);
                if (service != null) {
                    service.showRoomLoginFragment(getHostActivity(), "mob_room_follow");
                }
            }
        }
    }

    /**
     * Looks up the registered GameRoomPresenter by class name; a null result makes
     * updateFollowIcon hide the button instead of animating.
     */
    private GameRoomPresenter getCareGuide() {
        return (GameRoomPresenter) getControllerByName(GameRoomPresenter.class.getName());
    }

    /**
     * Session anchor uid. In special mode it is replaced by the hall room id when SolneNiaView is
     * registered. Event handlers compare this value with FollowResult.uid.
     */
    private int getCurrentAnchorId() {
        int anchorUid = StringUtils.parseInt(
                ChannelDataController.getInstance().getSessionManager().getAnchorUid());
        if (ChannelDataController.getInstance().isSpecialMode()) {
            SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
            if (solneNiaView != null) {
                anchorUid = StringUtils.parseInt(solneNiaView.getRoomId());
            }
        }
        return anchorUid;
    }

    /**
     * Trace: uid 123 with lastFollowId 0 plays the animation (if needAnim and a GameRoomPresenter
     * exist) and the tips dialog, then stores 123; a second result for 123 only hides the button
     * in special mode with needAnim; an unfollow resets to 0, so following 123 again replays both.
     */
    private void updateFollowIcon(int anchorUid, boolean needAnim) {
        if (anchorUid == lastFollowId) {
            if (ChannelDataController.getInstance().isSpecialMode() && needAnim) {
                UiTools.setViewVisibility(followButton, View.GONE);
            }
            return;
        }
        lastFollowId = anchorUid;
        GameRoomPresenter guide = getCareGuide();
        if (guide != null) {
            if (needAnim) {
                showFollowAnim();
            }
        } else {
            UiTools.setViewVisibility(followButton, View.GONE);
        }
        if (getHostActivity() != null && getHostFragmentManager() != null) {
            UIHelper.showNotificationTipsDialog(getHostActivity(), getHostFragmentManager());
        }
    }

    /**
     * isLogin receives FollowResult.handled. In special mode an unhandled unfollow changes
     * nothing; otherwise lastFollowId is reset, the button shown and any animation stopped.
     */
    private void onFollowStateChanged(boolean isLogin) {
        if (ChannelDataController.getInstance().isSpecialMode() && !isLogin) {
            return;
        }
        lastFollowId = 0;
        UiTools.setViewVisibility(followButton, View.VISIBLE);
        hideFollowAnim();
    }

    /**
     * Being static, the lambda in checkFollowState that calls it captures only the uid.
     */
    private static Boolean queryFollow(int anchorUid) throws Exception {
        return FollowConfig.hasFollow(anchorUid);
    }

    /**
     * Applies the query answer to the fragment flag, the FollowViewModel loading state and the
     * button visibility together.
     */
    private void onFollowQueried(Boolean isFollow) throws Exception {
        fragment.isCared = isFollow;
        notifyFollowState(isFollow);
        UiTools.setViewVisibility(followButton, isFollow ? View.GONE : View.VISIBLE);
    }

    /**
     * Positive action of the fans-club dialog. The click report uses the hall room id as the
     * anchor uid, and it is skipped if SolneNiaView is not registered.
     */
    private static void onConfirmCancelCare(ActionDialog dialog, ActionDialog.ButtonAction button) {
        // Passes a one-element list holding the channel id to SolneNiaView.setMutedSeats; that
        // step is skipped if SolneNiaView is not registered.
        List<Integer> uids = new ArrayList<>();
        uids.add(ChannelDataController.getInstance().getChannelId());
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (solneNiaView != null) {
            solneNiaView.setMutedSeats(uids);
        }
        dialog.dismiss();
        ClickEventJsonBuilder eventJsonBuilder = ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_1_13")
                .addLogFromPage("G10321", "326175");
        SolneNiaView reportHallView = ServiceRegistry.getService(SolneNiaView.class);
        if (reportHallView != null) {
            eventJsonBuilder.setAnchorUid(StringUtils.parseInt(reportHallView.getRoomId()));
        }
        eventJsonBuilder.send();
    }

    private static void onCancelCareDialog(ActionDialog dialog, ActionDialog.ButtonAction button) {
        dialog.dismiss();
    }

    /**
     * Hides the button when cared; only in that case is the notification tips dialog offered, and
     * only with a host activity and fragment manager.
     */
    private void refreshFollowVisibility() {
        UiTools.setViewVisibility(followButton, fragment.isCared ? View.GONE : View.VISIBLE);
        if (fragment.isCared && getHostActivity() != null && getHostFragmentManager() != null) {
            UIHelper.showNotificationTipsDialog(getHostActivity(), getHostFragmentManager());
        }
    }

    /**
     * FollowViewModel.setLoading receives the follow state itself. The view model is scoped to the
     * fragment, so the update is skipped with a warning when the fragment or its activity is gone.
     */
    private void notifyFollowState(boolean isFollow) {
        if (fragment != null) {
            if (fragment.getActivity() != null) {
                ViewModelProviders.of(fragment).get(FollowViewModel.class).setLoading(isFollow);
            } else {
                Logger.warn(LOG_TAG, "notifyFollowState:%s getActivity() is null!", isFollow);
            }
        } else {
            Logger.warn(LOG_TAG, "notifyFollowState:%s mFragment is null!", isFollow);
        }
    }

    /**
     * Game room mode outside special mode uses the game-style drawables for both buttons; every
     * other case uses the other pair. Rerun on GameTypeEvent so a mode change restyles them.
     */
    private void updateButtonIcons() {
        if (GameCategoryUtil.isCurrentRoomMode() && !ChannelDataController.getInstance()
                .isSpecialMode()) {
            UiTools.setViewBackgroundRes(followButton, R.drawable.selector_btn_game_room_care);
        } else {
            UiTools.setViewBackgroundRes(followButton, R.drawable.bg_ent_care_btn);
        }
        if (GameCategoryUtil.isCurrentRoomMode() && !ChannelDataController.getInstance()
                .isSpecialMode()) {
            UiTools.setImageRes(fansClubButton, R.drawable.btn_game_fans_club);
        } else {
            UiTools.setImageRes(fansClubButton, R.drawable.selector_btn_fans_club);
        }
    }

    @Override
    public void onStop() {
        // Enables follow clicks and rechecks state; followButton must already have been found by
        // onViewCreated.
        isActive = true;
        followButton.setEnabled(true);
        refreshFollowStatus();
    }

    @Override
    public void onViewCreated(View view) {

        super.onViewCreated(view);

        fragment = (GameRoomFragment) getHost();

        EventBusRegisterUtil.register(this);

        animStub = view.findViewById(R.id.view_stub_follow_anim);

        followButton = view.findViewById(R.id.btn_follow_anchor);
        fansClubButton = view.findViewById(R.id.btn_fans_club);
        fansClubButton.setOnClickListener(this);

        updateButtonIcons();

        followButton.setOnClickListener(followClickListener);
        // Stays disabled, with clicks also ignored through isActive, until onPause or onStop
        // enables it.
        followButton.setEnabled(false);

        // The first check uses the fragment's anchorUid field; later refreshes use
        // getCurrentAnchorId, which swaps in the hall room id in special mode.
        checkFollowState(fragment.anchorUid);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        refreshFollowStatus();
    }

    @Override
    public void onPause() {

        super.onPause();

        isActive = true;
        followButton.setEnabled(true);

        // The room's own anchor gets no follow button, so no query is made.
        if (!ChannelDataController.getInstance().getSessionManager().isSelfAnchor()) {
            refreshFollowStatus();
        } else {
            UiTools.setViewVisibility(followButton, View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fans_club:
                SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
                // The dialog opens only when SolneNiaView is registered, cannot link, has its seat
                // open and a host activity exists; otherwise the click does nothing.
                if (solneNiaView != null && !solneNiaView.canLink() && solneNiaView.isSeatOpen()
                        && getHostActivity() != null) {
                    AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(getHostActivity());
                    builder.setMessageText(ResHelper.getString4(R.string.text_audio_hall_if_cancel_care_room));
                    builder.setTitleText(null);
                    builder.setPositiveText(ResHelper.getFormattedString(R.string.btn_confirm));
                    // Confirm mutes the channel's seat and reports; the negative button only
                    // dismisses.
                    builder.setPositiveDismissListener((dialog, button) -> onConfirmCancelCare(dialog, button));
                    String negativeText = ResHelper.getString4(
                            R.string.text_audio_hall_confider_care_room,
                            ResHelper.getColor2(R.color.color_0069ff));
                    builder.setNegativeText(negativeText);
                    builder.setNegativeDismissListener((dialog, button) -> onCancelCareDialog(dialog, button));
                    builder.setCancelable(true);
                    builder.setCanceledOnTouchOutside(true).build().show();
                }
                break;
            default:
                break;
        }
    }

    private void showFollowAnim() {

        // Stops any earlier run first, so repeated follows restart the animation rather than
        // overlap it.
        hideFollowAnim();

        // A ViewStub inflates only once; the inflated view is kept in animView for later runs.
        if (animView == null && animStub != null) {
            animView = (CCSVGAImageView) animStub.inflate();
        }
        if (animView != null) {
            animView.setCallback(new SvgaCallback() {
                @Override
                public void onFinished() {
                    UiTools.setViewVisibility(animView, View.GONE);
                }
            });
            UiTools.setViewVisibility(animView, View.VISIBLE);
            if (animView.isAnimating()) {
                animView.stopAnimation();
            }
            animView.startAnimation();
            // The callback set after starting hides the follow button from the halfway point
            // (percentage 0.5), so it vanishes under the animation, and hides the animation view
            // when done.
            animView.setCallback(new SvgaCallback() {
                @Override
                public void onStep(int currentFrame, double percentage) {
                    super.onStep(currentFrame, percentage);
                    if (percentage >= 0.5) {
                        UiTools.setViewVisibility(followButton, View.INVISIBLE);
                    }
                }

                @Override
                public void onFinished() {
                    UiTools.setViewVisibility(animView, View.GONE);
                }
            });
        }

        if (animPopWin != null && animPopWin.isShowing()) {
            animPopWin.dismiss();
        }

        // A new popup anchored to followButton each time; on finish it dismisses itself and, in
        // special mode with an open seat, brings the fans-club button back.
        animPopWin = new SvgaAnimPopWin(followButton, new SvgaCallback() {
            @Override
            public void onFinished() {
                if (animPopWin != null && animPopWin.isShowing()) {
                    animPopWin.dismiss();
                }
                if (ChannelDataController.getInstance().isSpecialMode()) {
                    SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
                    if (solneNiaView != null && solneNiaView.isSeatOpen()) {
                        UiTools.setViewVisibility(fansClubButton, View.VISIBLE);
                    }
                }
            }
        });

        // Without a host fragment the popup is built but never shown; with one it follows that
        // fragment's lifecycle.
        if (getHostFragment() != null) {
            animPopWin.observeLifecycle(getHostFragment().getLifecycle());
            animPopWin.showAnim(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hideFollowAnim();
        // Drops queued messages so none of them reaches fragment after detach.
        handler.removeCallbacksAndMessages(null);
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onPageSelected(boolean isLandscape) {
        hideFollowAnim();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolder holder) {
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (solneNiaView == null) {
            return;

        }
        // TYPE_FIRST feeds a synthetic FollowResult for the hall room through message 11 as if
        // from the server, and hides the fans-club button when the seat is closed. TYPE_SECOND
        // shows exactly one of the two buttons: fans club when the seat is open, follow otherwise.
        if (holder.value == ValueHolder.TYPE_FIRST) {
            FollowResult evt =
                    new FollowResult(0, StringUtils.parseInt(
                            solneNiaView.getRoomId()), solneNiaView.isSeatOpen(),
                            "");
            // handled = true lets onFollowStateChanged act in special mode and asks
            // updateFollowIcon for the animation.
            evt.handled = true;
            Message.obtain(handler, 11, evt).sendToTarget();
            if (!solneNiaView.isSeatOpen()) {
                UiTools.setViewVisibility(fansClubButton, View.GONE);
            }
        } else if (holder.value == ValueHolder.TYPE_SECOND) {
            UiTools.setViewVisibility(followButton,
                    solneNiaView.isSeatOpen() ? View.GONE :
                            View.VISIBLE);
            UiTools.setViewVisibility(fansClubButton,
                    solneNiaView.isSeatOpen() ? View.VISIBLE :
                            View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(CareEvent event) {
        // Runs off the main thread, where the FollowConfig lookup happens; view work is deferred
        // through postIdle. Only a positive anchor uid that is followed has any effect.
        int anchorUid = getCurrentAnchorId();
        if (anchorUid > 0 && FollowConfig.hasFollow(anchorUid)) {
            fragment.isCared = true;
            notifyFollowState(true);
            postIdle(() -> refreshFollowVisibility());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(FollowResult evt) {
        // A failed request for the current anchor rolls the button back to evt.following via
        // MSG_CARE_OP.
        if (evt.isFailure() && getCurrentAnchorId() == evt.uid) {
            Logger.info(LOG_TAG, "careOpEvent result:%s, %s, %s", evt.code, evt.following, evt.uid);
            Message.obtain(handler, MSG_CARE_OP, evt.following).sendToTarget();
            notifyFollowState(evt.following);
        }
        RoomCareGuideController guideController =
                (RoomCareGuideController) getControllerByName(RoomCareGuideController.class.getName());
        // While RoomCareGuideController has a pending care action, this controller stops here and
        // leaves the result to it.
        if (guideController != null && guideController.hasPendingCareAction()) {
            return;
        }

        // Example: success with uid equal to the current anchor posts message 11; a result for
        // another uid, or any failure, posts message 10 with the tip, replaced by an empty string
        // when evt.suppressed so no toast appears.
        if (evt.isSuccess() && getCurrentAnchorId() == evt.uid) {
            notifyFollowState(evt.following);
            Message.obtain(handler, 11, evt).sendToTarget();
        } else {
            boolean isResumed = getHostFragment() != null && getHostFragment().isResumed();
            // consumeTip is told whether the host fragment is currently resumed.
            String msg = evt.consumeTip(isResumed);
            Message.obtain(handler, 10, evt.suppressed ? "" : msg).sendToTarget();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameTypeEvent event) {
        updateButtonIcons();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        // Only follow timeouts are passed on, reaching the main thread as message -3.
        if (VoiceTcpEventHandler.isFollowTimeout(event)) {
            handler.sendEmptyMessage(-3);
        }
    }
}
