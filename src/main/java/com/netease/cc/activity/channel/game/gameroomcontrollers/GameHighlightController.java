/*
 * Turns gift broadcasts and highlight server data into capture tasks and queues them in a
 * CaptureTaskManager that drives the countdown and capture views. onViewCreated builds the manager
 * from two view stubs and the countdown view, then subscribes to gift and highlight streams,
 * registers on the event bus, sizes the countdown view and enables capture in landscape. gameType
 * is read in onResume and gates photo messages, protector messages and capture sound. When a task
 * finishes, a system chat message goes to GlobalService if the current user sent it to this
 * anchor. onDetach releases the manager and unregisters.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.ReceiverGiftInfo;
import com.netease.cc.activity.channel.game.highlight.CaptureTaskManager;
import com.netease.cc.activity.channel.game.highlight.model.CapturePhotoInfo;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.channel.R;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.highlight.HighlightRequests;
import com.netease.cc.highlight.model.CaptureTaskInfo;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.tcpclient.GiftTcpManager;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.utils.DeviceInfo;

import app.component.ServiceRegistry;
import app.roomcontroller.ControllerRegistry;
import app.room.di.ViewRoomController;
import app.ui.common.StringUtils;
import channel.message.ChannelMessageModel;
import app.chat.message2.ChannelMessageUtils;
import user.session.UserDataManager;
import functional.ThrowingFunction;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.json.JSONObject;

import javax.inject.Inject;

@FragmentScope
public class GameHighlightController extends ViewRoomController {

    public static final String TAG = "GameHighlight";
    /**
     * Width-to-height ratio used to size the countdown view.
     */
    private static final float ASPECT_RATIO = 16f / 9f;

    private SVGAImageView countdownView;

    public CaptureTaskManager captureView;

    /**
     * Stays -1 until onResume reads the channel's game id, so checks made before onResume see -1.
     */
    private int gameType = -1;

    @Inject
    public GameHighlightController(ControllerRegistry registry) {
        super(registry);
    }

    private void postCaptureTask(@Nullable final CaptureTaskInfo captureTaskInfo) {
        // Every task source goes through postIdle instead of calling showCaptureTask directly.
        postIdle(() -> showCaptureTask(captureTaskInfo));
    }

    private void adjustCaptureViewSize() {
        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            // Takes the shorter screen side, so the size is the same in either orientation. For
            // example, on a 1080x2340 screen the width is 1080 and the height is (int) (1080 /
            // 1.777…) = 607.
            int width = Math.min(DeviceInfo.getScreenWidth(activity), DeviceInfo.getScreenHeight(activity));
            ViewUtils.setViewSize(countdownView, width, (int) (width / ASPECT_RATIO));
        }
    }

    private void showCaptureTask(CaptureTaskInfo captureTaskInfo) {
        captureView.addTask(captureTaskInfo);
    }

    /**
     * Declared static so it can serve as a method reference in the photo stream's map step. It
     * changes the given info in place and returns the same object.
     */
    private static CapturePhotoInfo updateBorderType(CapturePhotoInfo captureInfo) throws Exception {
        captureInfo.updateBorderTypeByGiftInfo();
        return captureInfo;
    }

    private void handleReceiverGift(ReceiverGiftInfo receiverGift) {
        GiftModel gameGiftInfo = ChannelConfigDBUtil.getGameGiftData(receiverGift.saleId);
        // A gift qualifies only if it is in the local gift config, was sent to the current anchor,
        // and either has moment text or is a video gift.
        if (gameGiftInfo != null && getAnchorUid() == receiverGift.toId && (StringUtils.isNotEmpty(gameGiftInfo.moment) || gameGiftInfo.isVideo())) {
            // The border type comes from the gift's parsed moment data combined with the number of
            // gifts sent.
            int borderType = CapturePhotoInfo.getBorderType(gameGiftInfo.getParsedMoment(), receiverGift.num);

            // A non-positive border type drops ordinary gifts, while video gifts are forced to
            // border type 1.
            if (borderType <= 0) {
                if (!gameGiftInfo.isVideo()) {
                    return;
                }
                borderType = 1;
            }

            // Video gifts reach this point with border type 1 when the count earns no positive one.
            postCaptureTask(new CaptureTaskInfo(receiverGift, gameGiftInfo, borderType));
        }
    }

    private void subscribeGiftEvents() {
        // Merges the two gift list streams and maps each item into a ReceiverGiftInfo before
        // handling it.
        io.reactivex.Observable.merge(GiftTcpManager.observeGiftList(), GiftTcpManager.observeBcGiftList())
                .compose(bindToEnd2())
                .map(RxJsonUtils.modelMapper(ReceiverGiftInfo.class))
                .subscribe(new NoErrorConsumer<ReceiverGiftInfo>() {
                    @Override
                    public void onNext(@NonNull ReceiverGiftInfo receiverGiftInfo) {
                        handleReceiverGift(receiverGiftInfo);
                    }
                });
    }

    private void subscribeHighlightEvents() {
        // Each photo gets its border type set from its gift info before the subscriber sees it.
        // The star-type check uses gameType as it is when the photo arrives.
        HighlightRequests.fetchPhotoList(this)
                .map(createBorderTransformer())
                .compose(RxTransformers.getIoMainTransformer())
                .subscribe(new NoErrorConsumer<CapturePhotoInfo>() {
                    @Override
                    public void onNext(@NonNull CapturePhotoInfo photoInfo) {
                        if (isGameStarType()) {
                            sendCapturePhoto(photoInfo);
                        } else {
                            Logger.warn(TAG, "GameType not game type star, ignore");
                        }
                    }
                });

        // Protector data becomes a protector capture task, queued on the same posted path as gift
        // tasks.
        HighlightRequests.fetchProtectorInfo(this)
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    @Override
                    public void onNext(@NonNull JSONObject data) {
                        postCaptureTask(CaptureTaskInfo.createProtector(data));
                    }
                });

        // Activity data becomes a regular capture task through CaptureTaskInfo.create.
        HighlightRequests.fetchActivityInfo(this)
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    @Override
                    public void onNext(@NonNull JSONObject data) {
                        postCaptureTask(CaptureTaskInfo.create(data));
                    }
                });
    }

    private ThrowingFunction<CapturePhotoInfo, CapturePhotoInfo> createBorderTransformer() {
        return GameHighlightController::updateBorderType;
    }

    /**
     * Reached only from the capture callback when a task finishes. Nothing is sent outside
     * star-type games or without a GlobalService.
     */
    public void sendProtectorMessage(@NonNull CaptureTaskInfo taskInfo) {
        if (!isGameStarType()) {
            Logger.warn(TAG, "GameType not game type star, ignore");
            return;
        }

        GlobalService globals = ServiceRegistry.getService(GlobalService.class);
        if (globals != null) {
            // The message is built only when the task's anchor is the current anchor and the
            // task's sender is the logged-in user. Any other case is logged with all three uids.
            if (getAnchorUid() == taskInfo.anchorUid && UserDataManager.getUid() == taskInfo.fromUid) {
                ChannelMessageModel msg = new ChannelMessageModel();
                msg.messageId = AppConfig.getRandomUUID();
                // Type 1 with a system text marks this as a highlight-making notice. A fresh
                // random UUID is used as its message id.
                msg.type = 1;
                msg.systemMsg = ChannelMessageUtils.buildHighlightMakingText(false);
                globals.updateModel(msg);
            } else {
                Logger.warnFormat(TAG, "different uid:%d, fromUid:%d, user:%d", taskInfo.anchorUid, taskInfo.fromUid, UserDataManager.getUid());
            }
        }
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);

        ViewStub countdownStub = rootView.findViewById(R.id.stub_view_record_countdown);
        countdownView = rootView.findViewById(R.id.view_video_countdown);
        ViewStub captureStub = rootView.findViewById(R.id.stub_layout_view_capture_countdown);

        // The manager is built before the stream subscriptions, and its callback is set right
        // after, so tasks posted from those streams find both ready.
        captureView = new CaptureTaskManager(captureStub, countdownStub, countdownView);
        captureView.setCaptureCallback(new CaptureTaskManager.CaptureCallbackAdapter() {
            @Override
            public void onTaskFinished(@Nullable CaptureTaskInfo taskInfo) {
                if (taskInfo != null) {
                    sendProtectorMessage(taskInfo);
                }
            }
        });

        subscribeGiftEvents();
        subscribeHighlightEvents();
        EventBusRegisterUtil.register(this);
        adjustCaptureViewSize();
        // Capture starts enabled only in landscape. onPageSelected later overrides this with the
        // page's selection state.
        setCaptureEnabled(DeviceInfo.isLandscapeOrientation2(getHostActivity()));
    }

    public boolean isGameType(int type) {
        return ChannelDataController.isGameCategoryType(type);
    }

    @Override
    public void onResume() {
        super.onResume();
        gameType = getFirstGameType();
        Logger.infoFormat(TAG, "onEnterRoomSuccess, firstGameType:%d", gameType);
        // Capture sound is turned on only for star-type games, using the gameType just read.
        captureView.setSoundEnabled(isGameStarType());
    }

    public void sendCapturePhoto(CapturePhotoInfo info) {
        GlobalService globals = ServiceRegistry.getService(GlobalService.class);
        if (globals == null) {
            return;
        }

        // Only photos for the current anchor become chat messages. Type 11 carries the photo info
        // to GlobalService.
        if (getAnchorUid() != info.anchorUid) {
            Logger.warnFormat(TAG, "different uid:%d, user:%d", info.uid, UserDataManager.getUid());
            return;
        }

        ChannelMessageModel msg = new ChannelMessageModel();
        msg.type = 11;
        msg.capturePhotoInfo = info;

        globals.updateModel(msg);
    }

    public void setCaptureEnabled(boolean enabled) {
        // Does nothing until onViewCreated has created the manager.
        if (captureView != null) {
            captureView.updateLayout(enabled);
        }
    }

    public boolean isGameStarType() {
        return isGameType(gameType);
    }

    public int getFirstGameType() {
        return ChannelDataController.getGameId();
    }

    @Override
    public void onPageSelected(boolean isSelected) {
        super.onPageSelected(isSelected);
        setCaptureEnabled(isSelected);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        captureView.release();
        EventBusRegisterUtil.unregister(this);
    }

    public int getAnchorUid() {
        // The session stores the anchor uid as a string, which is parsed with 0 passed as the
        // default.
        return StringUtils.parseInt(ChannelDataController.getInstance().getSessionManager().getAnchorUid(), 0);
    }
}
