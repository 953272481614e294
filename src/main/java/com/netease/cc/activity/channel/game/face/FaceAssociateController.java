/*
 * Shows one face-suggestion bubble in the room when a SID42483Event with cid 1 arrives, and hides
 * it again on timeout, close, click, landscape or logout. onViewCreated registers for events and
 * builds the FaceAssociateView once. Each matching event updates the view's text, image and the
 * auto-hide delay, then asks the RoomBubbleController to show the bubble. setBubbleVisible is the
 * one place that adds or removes the bubble and tracks bubbleShown, and showing it starts a timer
 * in compositeDisposable that later hides it. Tapping the bubble sends its image as a chat
 * message, while tapping close sends a cid 2 request on the same service.
 */
package com.netease.cc.activity.channel.game.face;

import android.view.View;

import app.inject.factory.RoomBubbleController;
import app.room.di.ViewRoomController;
import app.roomcontroller.ControllerRegistry;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import app.ui.common.StringUtils;

import com.netease.cc.activity.channel.game.model.FaceBubbleInfo;
import com.netease.cc.activity.channel.roomcontrollers.ChatLimitController;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID42483Event;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.utils.JsonModel;

import io.reactivex.disposables.CompositeDisposable;

import functional.ThrowingConsumer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 表情联想气泡控制器
 */
@FragmentScope
public class FaceAssociateController extends ViewRoomController {

    private static final String TAG = "FaceAssociateController";

    /**
     * Created once in onViewCreated and reused for every show and hide.
     */
    private FaceAssociateView faceView;
    /**
     * Set from onPageSelected; while it is true, setBubbleVisible refuses to show the bubble.
     */
    private boolean inLandscape;
    /**
     * Tracks whether the bubble is added. It changes only after the bubble controller call
     * returns, so a caught exception leaves it unchanged.
     */
    private boolean bubbleShown = false;
    /**
     * Auto-hide delay in seconds. It starts at 10 and is overwritten only by a positive duration
     * from an event, so a later event without a duration keeps the last value.
     */
    private int durationSeconds = 10;
    /**
     * Holds the pending auto-hide timer. Clearing it on hide means an old timer cannot hide a
     * bubble shown later.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Last non-empty image url from an event; it is sent on click and put into every click report.
     */
    private String faceUrl;

    @Inject
    public FaceAssociateController(ControllerRegistry registry) {
        super(registry);
    }

    private void onCloseClicked(View view) {
        setBubbleVisible(false);
        sendFaceRequest();
        reportClick("clk_new_11_5_3");
    }

    private String buildImageTag(String url, int width, int height) {
        // Example: url u with 80 and 80 gives a newline followed by [img size=80,80]u[/img].
        return String.format("\n[img size=%d,%d]%s[/img]", width, height, url);
    }

    /**
     * Every report carries the current faceUrl, which is still null if no event has set it.
     */
    private void reportClick(String cid) {
        ClickEventJsonBuilder.newBuilderForEvent(cid)
                .addCommonInfo()
                .addMainInfo(ReportInfo.create().put("url", faceUrl))
                .addLogFromPage("n20270", "348154")
                .send();
    }

    @SuppressWarnings("ConstantConditions")
    private void setBubbleVisible(boolean visibility) {
        // Returns early when the bubble is already in the requested state, so a repeated event
        // neither adds the view twice nor restarts the timer.
        if (bubbleShown == visibility) {
            return;
        }
        // Only showing is blocked in landscape; hiding still goes ahead so the bubble can be
        // removed after rotation.
        if (visibility && inLandscape) {
            Logger.debug(TAG, "skip face bubble since device in landscape.");
            return;
        }

        RoomBubbleController bubbleController = getController(RoomBubbleController.class);
        if (bubbleController == null) {
            Logger.info(TAG, "skip refreshBubble since controller is null");
            return;
        }

        // Either exception type from the bubble controller is logged, and bubbleShown keeps its
        // old value.
        try {
            if (visibility) {
                bubbleController.addBubbleView(faceView, "FaceAssociate");
                // The timer starts only after the view has been added, and each show is reported.
                scheduleAutoHide();
                reportClick("clk_new_11_5_5");
            } else {
                bubbleController.removeBubbleView("FaceAssociate");
                // Cancels an auto-hide timer that has not fired yet.
                compositeDisposable.clear();
            }
            bubbleShown = visibility;
        } catch (IllegalStateException | IllegalArgumentException e) {
            Logger.debug(TAG, "skip refreshBubble since " + e);
        }
    }

    private void scheduleAutoHide() {
        // Fires once after durationSeconds, read at scheduling time, and hides the bubble on the
        // main thread.
        compositeDisposable.add(Observable.timer(durationSeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToEnd2())
                .subscribe((ThrowingConsumer<Long>) aLong -> setBubbleVisible(false)));
    }

    private void sendFaceRequest() {
        TCPClient.getInstance().send(42483, 2, JsonData.obtain(), false, false);
    }

    private void sendFaceImage(String url) {
        if (StringUtils.isEmpty(url)) {
            Logger.debug(TAG, "Can not send empty face url");
            return;
        }

        ChatLimitController chatLimitController = (ChatLimitController)
                getControllerByName(ChatLimitController.class.getName());
        // Without a ChatLimitController nothing is sent, but onClick still hides the bubble and
        // reports the click.
        if (chatLimitController != null) {
            String imageTagText = buildImageTag(url, 80, 80);
            chatLimitController.sendChatSimple(imageTagText, true, true);
        }
    }

    private void onClick(View view) {
        sendFaceImage(faceUrl);
        setBubbleVisible(false);
        reportClick("clk_new_11_5_4");
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Paired with the unregister call in onDetach.
        EventBusRegisterUtil.register(this);

        // The guard keeps a single view and one set of listeners if the view is created again.
        if (faceView == null) {
            faceView = new FaceAssociateView(view.getContext());
            faceView.setOnClickListener(this::onClick);
            faceView.setCloseCallback(this::onCloseClicked);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID42483Event event) {
        // Only cid 1 shows the bubble; other cids are ignored.
        if (event.cid != 1) {
            return;
        }

        JSONObject data = event.optSuccData();
        if (data == null) {
            return;
        }

        // Relies on onViewCreated having created faceView. Empty text or url keeps the previous
        // value.
        FaceBubbleInfo faceBubbleInfo = JsonModel.parseObject(data, FaceBubbleInfo.class);
        if (StringUtils.isNotEmpty(faceBubbleInfo.text)) {
            faceView.setText(faceBubbleInfo.text);
        }

        if (faceBubbleInfo.duration > 0) {
            durationSeconds = faceBubbleInfo.duration;
        }

        if (StringUtils.isNotEmpty(faceBubbleInfo.url)) {
            faceView.setImageUrl(faceBubbleInfo.url);
            faceUrl = faceBubbleInfo.url;
        }

        // Shown even when no field changed, using the previous text and image.
        setBubbleVisible(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusRegisterUtil.unregister(this);
        // Cancels any pending auto-hide timer.
        compositeDisposable.clear();
    }

    @Override
    public void onPageSelected(boolean landscape) {
        super.onPageSelected(landscape);
        // Stored before the hide so that later events cannot show the bubble while in landscape.
        inLandscape = landscape;
        if (inLandscape && bubbleShown) {
            setBubbleVisible(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        // Logout hides a visible bubble; the stored text, url and duration stay for the next
        // event.
        if (bubbleShown) {
            setBubbleVisible(false);
        }
    }

}
