/*
 * Drives a lucky-draw entrance. createModel resets the tip state, builds the timer and the model,
 * and requests the switch state. The cid 4 reply records the switch and then requests draw info
 * once. The cid 1 reply fills the model from the senior or the common draw, starts the countdown,
 * posts the model as RoomAppDataRcvEvent type 3 and schedules a tip. Each timer tick updates
 * model.countDown and posts the model again. At zero the icon is cleared.
 */
package com.netease.cc.selradex.cliff;

import android.app.Activity;
import android.view.View;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.common.tcp.event.RoomAppDataRcvEvent;
import com.netease.cc.common.tcp.event.SID41647Event;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.web.BaseWebEntranceController;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import cliffdraw.CliffDrawRequester;
import di.selradex.SelectionListener;
import selradex.redpoint.GamePlayRedPointControl;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CliffDrawEntrancePresenter extends BaseWebEntranceController {
    private SelectionListener countDownListener;
    private CliffDrawCountDownTimer countDownTimer;
    private CliffDrawEntranceModel model;
    private CliffDrawTipWindow tipWindow;
    /**
     * Set by createModel and consumed by the first cid 4 reply, so draw info is requested only
     * after the switch reply arrives.
     */
    private boolean pendingSwitchCheck;
    /**
     * Copied into model.isOpen when draw info is applied. scheduleTipShow shows nothing while it
     * is false.
     */
    private boolean switchEnabled = false;

    @Inject
    public CliffDrawEntrancePresenter() {

    }

    /**
     * The listener is built once and reused. The old timer is stopped before it is replaced, so
     * its ticks stop posting.
     */
    private void initCountDownTimer() {
        if (countDownListener == null) {
            countDownListener = new SelectionListener() {
                @Override
                public void onSelected(int time) {
                    if (model != null) {
                        // time is in milliseconds, so 59000 makes countDown 59000, which the view
                        // holder shows as 00:59.
                        if (time > 0) {
                            model.countDown = time;
                        } else {
                            model.countDown = 0;
                            model.urlIcon = "";
                        }
                        RoomAppDataRcvEvent.post(3, model);
                    }
                }
            };
        }
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
        countDownTimer = new CliffDrawCountDownTimer(countDownListener);
    }

    /**
     * Runs on the background thread of the cid 1 handler. It needs createModel to have set model
     * first, because model is used without a null check.
     */
    private void handleDrawInfo(JSONObject opt) {
        if (opt == null) {
            return;
        }

        CliffDrawInfoModel info = JsonModel.parseObject(opt, CliffDrawInfoModel.class);
        if (info != null) {
            CliffDrawInfoModel.Draw entrance = null;
            // The senior draw (modelType 2) wins whenever its luckyTime and saleId are both
            // positive. For example, if senior luckyTime is 0 and common has luckyTime 120 and
            // saleId 5, the common draw is used, unless a senior countdown is still running.
            if (info.senior != null && info.senior.luckyTime > 0 && info.senior.saleId > 0) {
                model.modelType = 2;
                entrance = info.senior;
            } else if (info.common != null && info.common.luckyTime > 0 && info.common.saleId > 0) {
                // a running senior countdown is not replaced by the common draw
                if (model.modelType == 2 && model.countDown > 0) {
                    return;
                } else {
                    model.modelType = 1;
                    entrance = info.common;
                }

            }
            // When neither draw qualifies, only the icon is cleared. The other fields and any
            // running countdown are kept, and the model is still posted.
            if (entrance == null) {
                model.urlIcon = "";
            } else {
                model.urlIcon = entrance.iconUrl != null ? entrance.iconUrl : "";
                model.luckyTimes = entrance.luckyTimes;
                model.saleid = entrance.saleId;
                model.isOpen = switchEnabled;
                model.tid = entrance.tid;
                // luckyTime is in seconds and is handed to the timer.
                startCountDown(entrance.luckyTime);
            }
            RoomAppDataRcvEvent.post(3, model);
            scheduleTipShow();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41647Event event) {
        // cid 1 carries draw info and cid 4 carries the switch state. Any other cid is ignored.
        switch (event.cid) {
            case 1:
                if (event.isSuccessful()) {
                    JSONObject opt = event.optSuccData();
                    if (opt != null) {
                        handleDrawInfo(opt);
                    }
                }
                break;
            case 4:
                if (event.isSuccessful()) {
                    JSONObject opt = event.optSuccData();
                    if (opt != null) {
                        switchEnabled = opt.optInt("switch") == 1;
                    }
                }
                // This sits outside the success check, so a failed switch reply still triggers the
                // draw-info request, with switchEnabled left at its old value.
                if (pendingSwitchCheck) {
                    pendingSwitchCheck = false;
                    CliffDrawRequester.getInstance().requestDrawInfo();
                }
                break;
        }
    }


    private void markEntranceShown() {
        GamePlayRedPointControl.setPlayShown(entranceModel.playId, true);
    }

    @Override
    public void createModel(RoomAppModel model) {
        super.createModel(model);
        // These fields are static and shared with every tip window, so this reset lets tips show
        // again for the new room model.
        CliffDrawTipWindow.shownCommonTid = CliffDrawTipWindow.shownSeniorTid = 0;
        pendingSwitchCheck = true;
        initCountDownTimer();
        this.model = new CliffDrawEntranceModel(model);
        // entranceModel and model point to the same object, so updateModel changes what the timer
        // and the tips read.
        entranceModel = this.model;
        markEntranceShown();
        //请求开关接口
        CliffDrawRequester.getInstance().requestSwitch();
    }


    @Override
    public void updateModel(RoomAppModel model) {
        if (entranceModel != null) {
            entranceModel.updateEntranceModel(model);
            markEntranceShown();
        }
    }

    private void scheduleTipShow() {
        boolean portrait = DeviceInfo.isPortraitOrientation2(entranceListener.getActivity3());
        if (!portrait) {
            return;
        }
        if (portrait) {
            // A tip needs an active sale, a positive multiplier, the switch on and isCliffDraw
            // true.
            if (model.saleid > 0 && model.luckyTimes > 0 && model.isOpen && model.isCliffDraw()) {
                if (model.modelType == 2) {
                    // Each tier shows one tip per tid. If shownSeniorTid is 7 and tid is 7,
                    // nothing shows; if tid is 8, 8 is recorded and the tip is scheduled. The tid
                    // is recorded before the delayed runnable runs, so a tip the runnable abandons
                    // is not retried for that tid.
                    if (CliffDrawTipWindow.shownSeniorTid >= model.tid) {
                        return;
                    } else {
                        CliffDrawTipWindow.shownSeniorTid = model.tid;
                    }
                } else if (model.modelType == 1) {
                    if (CliffDrawTipWindow.shownCommonTid >= model.tid) {
                        return;
                    } else {
                        CliffDrawTipWindow.shownCommonTid = model.tid;
                    }
                }
                // The tip appears 2 seconds later through the handler inherited from the base
                // controller.
                this.handler.postDelayed(showTipRunnable, 2000);
            }
        }
    }

    private Runnable showTipRunnable = new Runnable() {
        @Override
        public void run() {
            // Orientation is checked again because it may have changed during the delay.
            if (DeviceInfo.isLandscapeOrientation2(entranceListener.getActivity3())) {
                return;
            }
            CliffDrawEntranceModel currentModel = model;
            if (currentModel == null) {
                return;
            }
            // The gift name shown in the tip comes from the local config database, keyed by
            // saleid. With no gift, no tip appears.
            GiftModel giftModel = ChannelConfigDBUtil.getGameGiftData(currentModel.saleid);
            if (giftModel == null) {
                return;
            }
            View view = entranceListener.findEntranceView(false, model.playId);
            if (view == null) {
                // Falls back to the "more" button when the entrance's own view is not found.
                view = entranceListener.getMoreButtonView(false);
            }

            int indexOfEntrance = 0;
            //展示提示
            if (view != null && view.getContext() instanceof Activity) {
                Activity act = (Activity) view.getContext();
                if (act != null && act.isDestroyed()) {
                    return;
                }
                // Only one tip window is kept; any visible one is dismissed before the new one is
                // made.
                if (tipWindow != null && tipWindow.isShowing()) {
                    tipWindow.dismiss();
                    tipWindow = null;
                }

                tipWindow = new CliffDrawTipWindow(view.getContext());
                indexOfEntrance = entranceListener.indexOfPlayId(currentModel.playId);
                // A negative index, meaning the playId was not found, is clamped to 0.
                if (indexOfEntrance < 0) {
                    indexOfEntrance = 0;
                }
                tipWindow.showLuckyTimes(view, giftModel.NAME, currentModel.luckyTimes, indexOfEntrance);
            }

        }
    };


    private void startCountDown(int time) {
        if (time > 0 && countDownTimer != null) {
            countDownTimer.start(time);
        } else if (countDownTimer != null) {
            countDownTimer.stop();
        }
    }


}
