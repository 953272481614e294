/*
 * Runs a one-time, four-step newbie guide in dating mode, using full-screen guide views added to
 * the window's decor view. A refresh event (at most once per instance) or a SolneNiaEvent of type
 * 5 calls showGuideIfNeeded, which stores the "show_guide" flag so later visits skip the guide.
 * Each step's button removes its view and shows the next step. Step 3 can also be advanced by an
 * "ANNOUNCE" ToastEvent, and it ends the chain in a followed room. dismissCallback holds the
 * teardown for the step shown last, so leaving dating mode removes that step and turns
 * setMicEnabled off.
 */
package com.netease.cc.solnenia.controller.guide;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.link.liveseat.SolneNiaDatingLinkingUserLayout;
import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaModeLayout;
import com.netease.cc.solnenia.link.liveseat.widget.DatingLinkTopBarView;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;

import app.room.di.RxRoomController;

import app.notify.ToastEvent;

import app.ui.common.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lottie.ResultCallback;

import app.roomcontroller.ControllerRegistry;

import app.component.ServiceRegistry;

import com.netease.cc.services.global.GlobalService;

import telmevia.SolneNiaView;

import app.state2.SolneNiaEvent;

public class SolneNiaDatingNewbieGuideController extends RxRoomController {

    /**
     * Steps 2 and 3 need it for the mode layout and the seat views, and they return early when it
     * is null.
     */
    @Inject
    public SolneNiaLiveViewController modeController;
    /**
     * Teardown for the latest step. It is called with true and cleared only when dating mode is
     * left. Moving on by a button does not clear it, which is why every teardown checks that its
     * view is still attached.
     */
    private ResultCallback<Boolean> dismissCallback;
    /**
     * Limits the refresh event to a single attempt per controller instance.
     */
    private boolean guideShown = false;
    @Inject
    public SolneNiaDatingNewbieGuideController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    private void showGuideIfNeeded() {
        // Returns early whenever GlobalService reports isInForeground; a missing service does not
        // block the guide.
        if (isGuideDisabled()) {
            return;
        }
        // Outside dating mode, any step on screen is torn down and nothing new is shown.
        if (!SolneNiaDataManager.INSTANCE.isDatingMode()) {
            if (dismissCallback != null) {
                dismissCallback.onResult(true);
                dismissCallback = null;
            }
            return;
        }
        // true means the guide was already shown, since the flag is written right after step 1
        // appears.
        if (SolneNiaDatingNewbieGuideConfigImpl.getShowGuide()) {
            return;
        }
        Activity activity = getActivity3();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View view = window.getDecorView();
        if (!(view instanceof ViewGroup)) {
            return;
        }
        // The toggle is enabled before step 1 is added, and the teardown paths set it back to
        // false.
        setOverlayEnabled(true);
        showStep1((ViewGroup) view);
        // Written after showStep1, so the guide does not appear again even if the user leaves
        // part-way.
        SolneNiaDatingNewbieGuideConfigImpl.setShowGuide(true);
    }

    private boolean isGuideDisabled() {
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        return globalService != null && globalService.isInForeground();
    }

    private void dismissStep1(ViewGroup parent, SolneNiaDatingNewbieGuideView view,
                              SolneNiaDatingNewbieGuideView.Type type) {
        parent.removeView(view);
        showStep2(parent);
    }

    private void dismissStep1OnToggle(ViewGroup parent, SolneNiaDatingNewbieGuideView view, Boolean aBoolean) {
        // The view may already have been removed by its own button path while dismissCallback
        // still refers to it, so the removal is guarded.
        if (parent.indexOfChild(view) != -1) {
            parent.removeView(view);
        }
        setOverlayEnabled(false);
    }

    private void dismissStep2(ViewGroup parent, SolneNiaDatingNewbieGuideView view,
                              SolneNiaDatingNewbieGuideView.Type type) {
        parent.removeView(view);
        showStep3(parent);
    }

    private void dismissStep2OnToggle(ViewGroup parent, SolneNiaDatingNewbieGuideView view, Boolean aBoolean) {
        if (parent.indexOfChild(view) != -1) {
            parent.removeView(view);
        }
        setOverlayEnabled(false);
    }

    /**
     * In a followed room the chain ends here and the toggle is turned off; otherwise step 4
     * highlights the follow button. stepCallback is cleared so a later ANNOUNCE toast cannot run
     * this again.
     */
    private void dismissStep3(ViewGroup parent, SolneNiaDatingNewbieGuideView view,
                              SolneNiaDatingNewbieGuideView.Type type) {
        parent.removeView(view);
        if (SolneNiaDataManager.INSTANCE.isFollowRoom()) {
            setOverlayEnabled(false);
        } else {
            showStep4(parent);
        }
        stepCallback = null;
    }

    private void dismissStep3OnToggle(ViewGroup parent, SolneNiaDatingNewbieGuideView view, Boolean aBoolean) {
        if (parent.indexOfChild(view) != -1) {
            parent.removeView(view);
        }
        setOverlayEnabled(false);
        stepCallback = null;
    }

    /**
     * Flips setMicEnabled on the SolneNiaView service only when the service is registered;
     * otherwise the call does nothing.
     */
    private void setOverlayEnabled(boolean enable) {
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (solneNiaView != null) {
            solneNiaView.setMicEnabled(enable);
        }
    }

    /**
     * Step 1 covers the whole decor view and uses the parent itself as its anchor.
     */
    private void showStep1(@NonNull final ViewGroup parent) {
        final SolneNiaDatingNewbieGuideView view = new SolneNiaDatingNewbieGuideView(parent.getContext(),
                SolneNiaDatingNewbieGuideView.Type.STEP_1);
        parent.addView(view, new ViewGroup.LayoutParams(-1, -1));
        view.showOnAnchor(parent);
        view.setCallback(type -> dismissStep1(parent, view, type));
        dismissCallback = aBoolean -> dismissStep1OnToggle(parent, view, aBoolean);
    }

    /**
     * Step 2 anchors on the dating top bar's title. If the layout is not the dating linking layout
     * or any view is missing, no step 2 appears and the chain stops.
     */
    private void showStep2(@NonNull final ViewGroup parent) {
        if (modeController == null) {
            return;
        }
        BaseSolneNiaModeLayout modeLayout = modeController.getModeLayout();
        if (!(modeLayout instanceof SolneNiaDatingLinkingUserLayout)) {
            return;
        }
        DatingLinkTopBarView topBarView = ((SolneNiaDatingLinkingUserLayout) modeLayout).getDatingLinkTopBarView();
        if (topBarView == null) {
            return;
        }
        View anchorView = topBarView.getTitleView();
        if (anchorView == null) {
            return;
        }
        final SolneNiaDatingNewbieGuideView view = new SolneNiaDatingNewbieGuideView(parent.getContext(),
                SolneNiaDatingNewbieGuideView.Type.STEP_2);
        parent.addView(view, new ViewGroup.LayoutParams(-1, -1));
        view.showOnAnchor(anchorView);
        view.setCallback(type -> dismissStep2(parent, view, type));
        dismissCallback = aBoolean -> dismissStep2OnToggle(parent, view, aBoolean);
    }

    /**
     * Non-null only while step 3 is showing, so ANNOUNCE toasts can advance it.
     */
    private ResultCallback<SolneNiaDatingNewbieGuideView.Type> stepCallback;

    private void showStep3(ViewGroup parent) {
        View rootView = getRootView();
        if (rootView == null) {
            return;
        }
        View announceView = rootView.findViewById(R.id.layout_channel_game_message_bottom);
        if (announceView == null) {
            return;
        }
        if (modeController == null) {
            return;
        }
        // Holes for step 3: always the announce area, and in the WAITING state also the seat at
        // index 4, with a dp-based Rect per view.
        Map<View, Rect> anchor = new HashMap<>();
        if ("WAITING".equals(SolneNiaDataManager.INSTANCE.getSolneNiaDatingState())) {
            List<?> views = modeController.getSeatViews();
            // The size check makes sure index 4 exists before the cast and lookup.
            if (views != null && views.size() >= 5) {
                anchor.put((View) views.get(4), new Rect(DensityUtil.dpIntToPx(10), DensityUtil.dpIntToPx(10),
                        DensityUtil.dpIntToPx(-10), DensityUtil.dpIntToPx(5)));
            }
        }
        anchor.put(announceView, new Rect(0, 0, 0, 0));

        final SolneNiaDatingNewbieGuideView view = new SolneNiaDatingNewbieGuideView(parent.getContext(),
                SolneNiaDatingNewbieGuideView.Type.STEP_3);
        parent.addView(view, new ViewGroup.LayoutParams(-1, -1));
        view.setAnchorViews(anchor);
        // The same lambda is kept in stepCallback, so onEvent(ToastEvent) can finish step 3 as if
        // its button had been pressed.
        view.setCallback(stepCallback = type -> dismissStep3(parent, view, type));
        dismissCallback = aBoolean -> dismissStep3OnToggle(parent, view, aBoolean);
    }

    /**
     * Looked up once in onRegister; when it is null, step 4 is skipped.
     */
    private View followButton;

    /**
     * No button callback is set here; the guide view hides itself when a STEP_4 button is pressed.
     */
    private void showStep4(ViewGroup parent) {
        if (followButton == null) {
            return;
        }

        final SolneNiaDatingNewbieGuideView view = new SolneNiaDatingNewbieGuideView(parent.getContext(),
                SolneNiaDatingNewbieGuideView.Type.STEP_4);
        parent.addView(view, new ViewGroup.LayoutParams(-1, -1));
        view.showOnAnchor(followButton);
        dismissCallback = aBoolean -> dismissStep4OnToggle(parent, view, aBoolean);
    }

    private void dismissStep4OnToggle(ViewGroup parent, SolneNiaDatingNewbieGuideView view, Boolean aBoolean) {
        if (parent.indexOfChild(view) != -1) {
            parent.removeView(view);
        }
        setOverlayEnabled(false);
    }

    @Override
    public void onDestroy() {
        EventBusRegisterUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Registers for EventBus and then resolves the follow button; onDestroy unregisters before the
     * base teardown.
     */
    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
        View rootView = getRootView();
        if (rootView != null) {
            followButton = rootView.findViewById(R.id.btn_follow_anchor);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaLiveViewController.SolneNiaRefreshEvent event) {
        if (guideShown) return;
        guideShown = true;
        showGuideIfNeeded();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent event) {
        // Type 5 re-checks the guide every time; the stored flag and the dating-mode check decide
        // whether anything changes.
        if (event.type == 5) {
            showGuideIfNeeded();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToastEvent event) {
        // A toast whose text is "ANNOUNCE" finishes step 3 only while stepCallback is set.
        if ("ANNOUNCE".equals(event.text)) {
            if (stepCallback != null) {
                stepCallback.onResult(SolneNiaDatingNewbieGuideView.Type.STEP_3);
            }
        }
    }
}
