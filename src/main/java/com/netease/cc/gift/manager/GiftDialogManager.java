/*
 * Opens gift dialogs on the host's child fragment manager. showGiftShelf and showGiftDialog both
 * lead into showGiftDialogWithOptions, which drops repeat calls within 400 ms, gives up in special
 * mode while the room id is empty, dismisses any shelf already showing, settles the default item
 * and hands it to showShelfFragment. When a decoration is given without a default item, that item
 * is resolved through an io-to-main transformer bound to the host fragment before the shelf is
 * shown. showDiyDialog swaps the shelf for the DIY dialog and carries over the shelf's arguments.
 */
package com.netease.cc.gift.manager;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.component.ServiceRegistry;
import app.gift2.GiftUtils;
import app.stats2.ReportInfo;
import app.ui.common.StringUtils;

import telmevia.SolneNiaView;

import com.netease.cc.activity.channel.game.plugin.play.view.activityvote.model.VoteInfo;
import com.netease.cc.activity.channel.game.plugin.play.view.activityvote.model.VoteOptionItem;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.log.Logger;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.diy.GiftDiyDialog;
import com.netease.cc.gift.old.fragment.GiftActivityFragment;
import com.netease.cc.gift.old.fragment.VoteGiftDialogFragment;
import com.netease.cc.gift.view.GiftShelfFragment;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.utils.DeviceInfo;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import base.BaseGiftController;

import app.ixradex.LifecycleProvider;

import listener2.BitmapListener;

import dialog.DialogHelper;

import java.util.concurrent.TimeUnit;

public class GiftDialogManager extends BaseGiftController {

    public static final long CLICK_INTERVAL = 400;
    /**
     * Holds the time of the last call that passed the interval check, in epoch milliseconds. It is
     * set before the later checks, so a call that those checks reject still starts a new interval.
     */
    private long lastShowTime;

    public GiftDialogManager(IControllerMgrHost mgrHost) {
        super(mgrHost);
    }

    /**
     * Called only when defaultItem is negative. If isSaleIdInShelf accepts the decoration id, the
     * negative value comes back and normalizeGiftType turns it into 0; otherwise, or with no shelf
     * controller, it returns 1. So -1 on the shelf ends as 0, and off the shelf as 1.
     */
    private int resolveGiftNum(int defaultItem, int decorationId) {
        GiftShelfController giftShelfController = RoomController.getController(GiftShelfController.class);
        if (giftShelfController == null) {
            return 1;
        }
        if (giftShelfController.isSaleIdInShelf(decorationId)) {
            return defaultItem;
        } else {
            return 1;
        }
    }

    /**
     * Only 0, 1 and 2 pass through; any other value, such as -1 or 5, becomes 0.
     */
    private static int normalizeGiftType(int giftNum) {
        if (giftNum != 0 && giftNum != 1 && giftNum != 2) {
            giftNum = 0;
        }
        return giftNum;
    }

    /**
     * Passed to RxUtils.singleOnBackground in showShelfFragment; the returned 0 is only the value
     * that single emits.
     */
    private Integer sendGift(Integer defaultItem) {
        GiftUtils.trackExposure(defaultItem, DeviceInfo.isLandscapeOrientation2(host.getActivity()), true);
        return 0;
    }

    private void showShelfFragment(Integer defaultItem, int decorationId, int giftNum, String giftResUrl) {
        DialogHelper.showDialogFragment(host.getActivity(), host.getChildFragmentManager(), true,
                GiftShelfFragment.newInstance(defaultItem, decorationId, giftNum, giftResUrl), GiftShelfFragment.class.getSimpleName());
        RxUtils.singleOnBackground(() -> sendGift(defaultItem)).subscribe();
    }

    @Override
    public void showGiftActivity(int decorationId, String giftName, String url) {
        if (host == null || host.getActivity() == null) {
            return;
        }
        // In landscape the fragment is shown at once as type 0 with a full-screen translucent
        // style. In portrait, type 1 is shown only after GlobalService delivers a bitmap and text
        // colour through the callback, and nothing is shown if the service is absent.
        if (DeviceInfo.isLandscapeOrientation2(host.getActivity())) {
            GiftActivityFragment fragment = GiftActivityFragment.newInstance(0, decorationId, giftName, url);
            fragment.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            DialogHelper.showDialog(host.getActivity(), host.getChildFragmentManager(), fragment);
        } else {
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                globalService.setCallback(new BitmapListener() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap, int textColor) {
                        GiftActivityFragment fragment = GiftActivityFragment.newInstance(1, decorationId, giftName, url);
                        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent);
                        fragment.showMessageFragment(host.getActivity(), host.getChildFragmentManager(), bitmap, textColor);
                    }
                });
            }
        }
    }

    @Override
    public void showGiftShelf(int defaultItem, int giftNum) {
        // A decorationId of -1 never passes the decorationId > 0 test, so the shelf opens without
        // the background lookup.
        showGiftDialog(defaultItem, -1, giftNum);
    }

    @Override
    public void showGiftDialog(int defaultItem, int decorationId, int giftNum) {
        showGiftDialogWithOptions(defaultItem, decorationId, giftNum, null);
    }

    @Override
    public void showVoteGiftDialog(VoteOptionItem voteOptionItem, VoteInfo voteInfo) {
        // The tag lookup keeps a second vote dialog from being added while one already is.
        if (host != null
                && host.getChildFragmentManager() != null
                && host.getChildFragmentManager().findFragmentByTag(VoteGiftDialogFragment.class.getSimpleName()) == null) {
            VoteGiftDialogFragment.newInstance(voteOptionItem, voteInfo)
                    .show(host.getChildFragmentManager(), VoteGiftDialogFragment.class.getSimpleName());
        }
    }

    /**
     * 展示自定义礼物弹窗
     */
    public void showDiyDialog() {
        // Stays null when no shelf is showing, so the DIY dialog then gets null arguments.
        Bundle args = null;
        if (isShelfDialogShowing(host.getChildFragmentManager())) {
            GiftShelfFragment giftShelfFragment = DialogHelper.findDialogFragment(
                    host.getChildFragmentManager(), GiftShelfFragment.class);
            if (giftShelfFragment != null) {
                args = giftShelfFragment.getArguments();
                giftShelfFragment.dismissAllowingStateLoss();
            }
        }
        // The anonymous consumer can only capture an effectively final variable, hence the copy.
        Bundle finalArgs = args;
        // The switch to portrait comes first and the dialog follows 200 ms later on the main
        // thread, with the timer tied to the host fragment through bindToEnd2.
        if (DeviceInfo.isLandscapeOrientation2(host.getActivity())) {
            DeviceInfo.setOrientationSafely(host.getActivity(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.getIoMainTransformer())
                .compose(((LifecycleProvider) host.getFragment()).bindToEnd2())
                .subscribe(new NoErrorConsumer<Long>() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        DialogHelper.showDialogFragment(host.getActivity(), host.getChildFragmentManager(), true,
                                GiftDiyDialog.Companion.newInstance(finalArgs), GiftDiyDialog.class.getSimpleName());
                    }
                });
    }

    public void dismissDiyDialog() {
        if (isDiyDialogShowing(host.getChildFragmentManager())) {
            GiftDiyDialog giftDiyDialog = DialogHelper.findDialogFragment(
                    host.getChildFragmentManager(), GiftDiyDialog.class);
            if (giftDiyDialog != null) {
                giftDiyDialog.dismissAllowingStateLoss();
            }
        }
    }

    public void showGiftDialogWithOptions(int defaultItem, int decorationId, int giftNum, String giftResUrl) {
        Logger.debug("showGiftDialog 1111");
        // For example, a call 300 ms after the last accepted one is ignored, while one 400 ms or
        // more later goes on.
        if (System.currentTimeMillis() - lastShowTime < CLICK_INTERVAL) {
            return;
        }
        lastShowTime = System.currentTimeMillis();

        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        // In special mode the shelf is not opened until the service reports a non-empty room id;
        // the call just returns and is not retried.
        if (solneNiaView != null && ChannelDataController.getInstance().isSpecialMode() && !StringUtils.isNotEmpty(solneNiaView.getRoomId())) {
            Logger.logInfo("showGiftDialog", "音频厅还没初始化好");
            return;
        }
        // A shelf that is already showing is dismissed so the new one replaces it with fresh
        // arguments.
        if (isShelfDialogShowing(host.getChildFragmentManager())) {
            GiftShelfFragment giftShelfFragment = DialogHelper.findDialogFragment(
                    host.getChildFragmentManager(), GiftShelfFragment.class);
            if (giftShelfFragment != null) {
                giftShelfFragment.dismissAllowingStateLoss();
            }
        }

        // A positive decorationId with a negative defaultItem needs the shelf controller lookup,
        // which is emitted through getIoMainTransformer so that showShelfFragment runs with the
        // resolved value.
        if (decorationId > 0 && defaultItem < 0) {
            Observable.<Integer>create(emitter -> emitter.onNext(normalizeGiftType(resolveGiftNum(defaultItem, decorationId))))
                    .compose(RxTransformers.getIoMainTransformer())
                    .compose(((LifecycleProvider) host.getFragment()).bindToEnd2())
                    .subscribe(new NoErrorConsumer<Integer>() {
                        // The onNext parameter holds the resolved value and shadows the method's
                        // defaultItem.
                        @Override
                        public void onNext(Integer defaultItem) {
                            showShelfFragment(defaultItem, decorationId, giftNum, giftResUrl);
                        }
                    });

        } else {
            Integer fitDefaultItem = normalizeGiftType(defaultItem);
            showShelfFragment(fitDefaultItem, decorationId, giftNum, giftResUrl);
        }
    }

    public void showGiftShelfWithInfo(int giftNum, int decorationId, String bizType,
                                      int cuType, String filters, int liveContentId) {
        // Unlike showGiftDialogWithOptions, this path has no 400 ms guard and does not dismiss an
        // open shelf first. The reported status is 0 in landscape and 1 in portrait.
        DialogHelper.showDialogFragment(host.getActivity(), host.getChildFragmentManager(), false,
                GiftShelfFragment.newInstanceForHost(host.getHostType(), 0, giftNum,
                        decorationId, bizType, cuType, filters, liveContentId),
                GiftShelfFragment.class.getSimpleName());

        GiftUtils.trackClick("clk_new_1_15_11", "main_info",
                ReportInfo.create()
                        .put("status", DeviceInfo.isLandscapeOrientation2(host.getActivity()) ? 0 : 1).getParams(),
                "曝光");
    }
}
