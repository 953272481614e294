/*
 * Schedules the room's new-user guides so that only one is on screen at a time; the @-nickname
 * guide is the only kind this code can display. shownGuideTags records the tags of guides on
 * screen, and guideQueue holds sorted pending guides. A main-looper handler message triggers
 * showNextGuide. A game room event of type 28 can start the @ guide directly, or queue it if
 * another guide is showing. Dismissing a guide clears its tag and posts another check. onDetach
 * empties both lists, drops pending messages and unregisters from the event bus.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;
import com.netease.cc.activity.channel.BaseRoomFragment;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.common.at.AtNickLeaderView;
import com.netease.cc.activity.channel.common.view.BaseNewGuideView;
import com.netease.cc.activity.channel.game.model.NewGuideInfo;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.common.ui.UiTools;

import app.gesture.GestureManager;
import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;
import app.ui.common.StringUtils;
import telmevia.SolneNiaView;
import app.component.ServiceRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentScope
public class GameNewGuideController extends RoomControllerBase {

    public static final String TAG = "GameNewGuideController";

    /**
     * Set only by the two-argument onViewCreated. Queued guides with relyOnRoomMsg wait until it
     * is true.
     */
    private boolean roomLoaded = false;

    private List<NewGuideInfo> guideQueue = new LinkedList<>();

    /**
     * 记录正在展示的guide的tag
     */
    private List<String> shownGuideTags = new ArrayList<>();

    private BaseNewGuideView guideView;

    private static final int MSG_CHECK_GUIDE = 1;

    private static final int MSG_SHOW_GUIDE = 1;

    private static final String AT_MSG_GUIDE_TAG = "TAG_AT_MSG_NEW_GUIDE";

    private final Handler guideHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHECK_GUIDE:
                    FragmentActivity activity = GameNewGuideController.this.getHostActivity();
                    // The check is skipped once the host activity is no longer alive, so no guide
                    // is attached to a dying activity.
                    if (UiTools.isActivityAlive(activity)) {
                        GameNewGuideController.this.showNextGuide();
                    }
                    break;
            }
        }
    };

    @Inject
    public GameNewGuideController(ControllerRegistry registry) {
        super(registry);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        roomLoaded = true;
        guideHandler.sendEmptyMessage(MSG_CHECK_GUIDE);
    }

    @Override
    public void onPageSelected(boolean selected) {
        // noop
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        EventBusRegisterUtil.register(this);
    }

    private void attachGuideView(BaseNewGuideView view) {
        IControllerMgrHost host = getHost();
        // The view is added only when the host is a BaseRoomFragment with a non-null root layout.
        if (host instanceof BaseRoomFragment) {
            final RelativeLayout rootLayout = ((BaseRoomFragment) host).rootLayout;
            if (rootLayout != null && view != null) {
                rootLayout.addView(view);
            }
        }
    }

    public void checkAndShowAtGuide() {
        Logger.info(TAG, "checkAndShowAtGuide");
        // With nothing on screen the @ guide shows at once. Otherwise it is queued, unless its own
        // tag is already among the shown tags.
        if (!isGuideShowing()) {
            showAtGuide();
            Logger.info(TAG, "at show");
        } else {
            if (!hasShownGuide(AT_MSG_GUIDE_TAG)) {
                Logger.info(TAG, "atMsg want to show");
                enqueueGuide(new NewGuideInfo(true, 1, AT_MSG_GUIDE_TAG));
            }
        }
    }

    public boolean isGuideShowing() {
        return !shownGuideTags.isEmpty();
    }

    private boolean isAtGuideBlocked() {
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        // A missing SolneNiaView service counts as not blocked. Only a user who is on the mic
        // blocks the guide.
        return solneNiaView != null && solneNiaView.isSelfOnMic();
    }

    private boolean hasShownGuide(String tag){
        return shownGuideTags.contains(tag);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomEvent event) {
        if (event.type == 28) {
            Logger.info(TAG, "历史公屏加载完成");
            // The event object must be a Boolean, or the cast fails. The guide is considered only
            // when that Boolean is true, the guide has not been shown before per AppConfig, and
            // the user is not on the mic.
            if (((Boolean) event.object) && !AppConfig.getHasShowAtNickGuide() && !isAtGuideBlocked()) {
                checkAndShowAtGuide();
            }
        }
    }

    private void showAtGuide() {
        if (isGuideShowing() || getHostActivity() == null) {
            return;
        }

        // The tag is recorded before the view exists, so checks made in the meantime see a guide
        // as showing. Removing any queued copy keeps it from showing twice.
        shownGuideTags.add(AT_MSG_GUIDE_TAG);
        removeGuide(AT_MSG_GUIDE_TAG);

        AtNickLeaderView leaderView = new AtNickLeaderView(getHostActivity());
        leaderView.setListener(this::onAtGuideDismissed);

        IControllerMgrHost host = getHost();
        if (host instanceof GameRoomFragment) {
            // The guide view is shown only when the host is a GameRoomFragment, though its tag is
            // recorded either way.
            leaderView.showGuideAsync(((GameRoomFragment) host).rootLayout);
        }

        final View layout_room_root = getHostActivity().findViewById(R.id.layout_room_root);
        // Marks the guide view in the room root's gesture manager whitelist when that root is a
        // GestureManager.
        if (layout_room_root instanceof GestureManager) {
            ((GestureManager) layout_room_root).setWhiteListEnabled(leaderView, true);
        }
    }

    private void onAtGuideDismissed() {
        shownGuideTags.remove(AT_MSG_GUIDE_TAG);
        // Once the tag is cleared, a new check lets the next queued guide show.
        guideHandler.sendEmptyMessage(MSG_CHECK_GUIDE);
    }

    /**
     * 展示队列中的第一个Guide；依赖房间信息的Guide需等房间加载完毕后才展示。
     */
    private void showNextGuide() {
        if (isGuideShowing()) {
            return;
        }

        // isGuideShowing was false above, so shownGuideTags is empty here, and this returns
        // exactly when the queue is empty.
        if (guideQueue.isEmpty() && shownGuideTags.isEmpty()) {
            return;
        }

        // Reads the head without removing it. showAtGuide removes it later through removeGuide.
        NewGuideInfo guideInfo = guideQueue.get(0);
        if (guideInfo.relyOnRoomMsg && !roomLoaded) {
            return;
        }

        if (AT_MSG_GUIDE_TAG.equals(guideInfo.tag)) {
            showAtGuide();
        }
    }

    private void removeGuide(String tag) {
        if (StringUtils.isEmpty(tag)) {
            return;
        }
        // Only the first matching entry is removed. The break ends the for-each loop right after
        // the removal, so iteration does not continue over the list it just changed.
        for (NewGuideInfo info : guideQueue) {
            if (info != null && tag.equals(info.tag)) {
                guideQueue.remove(info);
                break;
            }
        }
    }

    private void enqueueGuide(NewGuideInfo guideInfo) {
        if (guideInfo == null) {
            return;
        }
        // Guides are rejected as duplicates by tag, and every queued entry must have a non-null
        // tag for this comparison.
        for (NewGuideInfo info : guideQueue) {
            if (info.tag.equals(guideInfo.tag)) {
                return;
            }
        }
        guideQueue.add(guideInfo);
        // Sorting uses NewGuideInfo's own ordering, so the head read by showNextGuide is the first
        // guide in that order.
        Collections.sort(guideQueue);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (guideView != null) {
            guideView.onButtonClick();
            guideView = null;
        }

        shownGuideTags.clear();
        guideQueue.clear();
        // Drops any pending guide check so the handler does not act after detach.
        guideHandler.removeCallbacksAndMessages(null);
        EventBusRegisterUtil.unregister(this);
    }
}
