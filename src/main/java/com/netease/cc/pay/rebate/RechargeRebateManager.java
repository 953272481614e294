/*
 * Holds the recharge-rebate state shared by the payment screens. Activity info and rebate info
 * arrive as TCP replies on service 41656, handled by onEvent on an EventBus background thread, or
 * over HTTP from requestSwitchInfo. They are parsed into models and announced with RechargeEvent
 * codes. A recharge result is turned into a DialogFragment on the main thread and handed to the UI
 * through a LiveData, which the UI empties with clearDialog. The request methods only send, and
 * their answers come back through onEvent or the HTTP callback. release undoes the constructor's
 * EventBus registration and clears the singleton, so the next getInstance builds a fresh manager.
 */
package com.netease.cc.pay.rebate;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41656Event;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.pay.rebate.fragment.RechargeSuccessDialogFragment;
import com.netease.cc.pay.rebate.model.RechargeActiveInfoModel;
import com.netease.cc.pay.rebate.model.RechargeRebateInfoModel;
import com.netease.cc.pay.rebate.model.RechargeRebateSuccessModel;
import com.netease.cc.utils.JsonModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.config5.ApiUrls;
import event.RechargeEvent;
import app.log4.Logger2;
import user.session.UserDataManager;
import app.ui.common.AppContext2;

// 充值返利管理类
public class RechargeRebateManager {
    public static final String TAG = "RechargeRebateManager";

    /**
     * Set only by parseActiveInfo, from either a TCP cid 1 reply or the HTTP switch info; while it
     * is null both isRebateActive and isRebateAvailable return false.
     */
    private RechargeActiveInfoModel activeInfo;
    /**
     * Replaced on each successful cid 2 reply and set to null on logout.
     */
    private RechargeRebateInfoModel rebateInfo;

    /**
     * Reset to false by every requestActiveInfo and turned on only by a cid 4 reply with code 0
     * and android_tips equal to 1.
     */
    private boolean androidTipsOn = false;

    /**
     * Created lazily by getInstance; release sets it back to null only when the released object is
     * the current one.
     */
    private static RechargeRebateManager instance;

    /**
     * The latest HTTP call from requestSwitchInfo, kept so release can cancel it; each new request
     * overwrites it.
     */
    public RequestCall switchCall;

    public RechargeRebateManager() {
        Logger.d(TAG, "init()");
        // The registration lets both onEvent methods receive events; release must undo it.
        EventBusRegisterUtil.register(this);
    }

    /**
     * Builds a new manager on the first call, and again after release has cleared the instance.
     */
    public static RechargeRebateManager getInstance() {
        if (instance == null) {
            instance = new RechargeRebateManager();
        }

        return instance;
    }

    private void parseRebateInfo(JSONObject jsonData) {
        // A reply without a code, or with a non-zero code, changes nothing and posts no event.
        // Event 1 is posted even when parsing yields null.
        if (jsonData.has("code") && jsonData.optInt("code") == 0) {
            rebateInfo = JsonModel.parseObject(jsonData, RechargeRebateInfoModel.class);
            if (rebateInfo != null) {
                rebateInfo.addNoSelectCouponItem();
            }
            EventBus.getDefault().post(new RechargeEvent(1));
        }
    }

    private void parseActiveInfo(JSONObject jsonData) {
        // There is no code check here, so callers filter replies first. A failed parse still
        // overwrites activeInfo with null and posts nothing.
        activeInfo = JsonModel.parseObject(jsonData, RechargeActiveInfoModel.class);
        if (activeInfo == null) {
            return;
        }

        // Shift the server end time onto the local clock (seconds)
        activeInfo.localEndTime = activeInfo.end_time - activeInfo.cur_time + System.currentTimeMillis() / 1000;
        // For example, end_time 1000, cur_time 900 and a device clock of 5000 s give localEndTime
        // 5100, which is the 100 s left on the server counted on the device clock. Event 2 is
        // posted only after this field is set.
        EventBus.getDefault().post(new RechargeEvent(2));
    }

    private void handleRechargeResult(JSONObject jsonData) {
        // This runs on an EventBus background thread, and a fragment can only be created on the
        // main thread, so the dialog is built there.
        handler.post(() -> showRechargeResult(jsonData));

        // Event 4 is posted at once, before the posted runnable builds the dialog, so listeners
        // cannot rely on the dialog LiveData being set yet.
        EventBus.getDefault().post(new RechargeEvent(4));
    }

    private void showRechargeResult(JSONObject jsonData) {
        DialogFragment dialogFragment = null;

        // A missing code reads as -1. Code 0 or 102 gives the full model dialog. Any other
        // positive code gives a count-only dialog when cquan_amount is above 0: code 5 with
        // cquan_amount 30 shows 30, and with 0 shows nothing. Zero dialogs are built for negative
        // codes.
        int code = jsonData.optInt("code", -1);
        if (code == 0 || code == 102) {
            RechargeRebateSuccessModel successModel = JsonModel.parseObject(jsonData, RechargeRebateSuccessModel.class);
            dialogFragment = RechargeSuccessDialogFragment.newInstanceWithModel(successModel);
        } else if (code > 0) {
            int cquat_amount = jsonData.optInt("cquan_amount");
            if (cquat_amount > 0) {
                dialogFragment = RechargeSuccessDialogFragment.newInstanceWithCount(cquat_amount);
            }
        }

        // setValue works here because this runs on the main looper. A null result is never
        // written, so an earlier pending dialog stays in place.
        if (dialogFragment != null) {
            dialogLiveData.setValue(dialogFragment);
        }
    }

    /**
     * The model takes precedence over the amount. When neither applies, null is posted, which
     * clears any pending dialog. postValue may be called from any thread.
     */
    private void showRechargeSuccess(RechargeRebateSuccessModel successModel, int amount) {
        DialogFragment dialogFragment = null;
        if (successModel != null) {
            dialogFragment = RechargeSuccessDialogFragment.newInstanceWithModel(successModel);
        } else if (amount > 0) {
            dialogFragment = RechargeSuccessDialogFragment.newInstanceWithCount(amount);
        }

        dialogLiveData.postValue(dialogFragment);
    }


    public RechargeActiveInfoModel getActiveInfo() {
        return activeInfo;
    }

    public RechargeRebateInfoModel getRebateInfo() {
        return rebateInfo;
    }



    /**
     * Tied to the main looper so the posted dialog work runs where fragments can be created.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the pending dialog until clearDialog sets it to null.
     */
    private MutableLiveData<DialogFragment> dialogLiveData = new MutableLiveData();

    /**
     * The response goes only to the caller's callback and is not parsed into rebateInfo. The call
     * is returned so the caller can cancel it.
     */
    public RequestCall requestRebateInfo(JsonResponseCallback callback) {
        RequestCall requestCall = HttpClient2.get().url(ApiUrls.appApiUrl(ApiConstants.RECHARGE_REBATE_INFO))
                .build();
        requestCall.execute(callback);
        return requestCall;
    }


    public LiveData<DialogFragment> getDialogLiveData() {
        return dialogLiveData;
    }

    public boolean isAndroidTipsOn() {
        return androidTipsOn;
    }

    /*
     * 返利活动有效
     */
    public boolean isRebateActive() {
        // Active needs android_open 1 and state 1. isRebateAvailable also accepts state 2, so
        // state 2 counts as available but not active.
        return activeInfo != null
                && (activeInfo.android_open == 1 && activeInfo.state == 1);
    }

    public boolean isRebateAvailable() {
        return activeInfo != null
                && (activeInfo.android_open == 1
                && (activeInfo.state == 1 || activeInfo.state == 2));
    }


    public void release() {
        Logger.d(TAG, "release");
        EventBusRegisterUtil.unregister(this);

        if (switchCall != null) {
            switchCall.cancel();
        }

        // Drops any queued showRechargeResult, so no dialog is produced after release.
        handler.removeCallbacksAndMessages(null);

        if (instance == this) {
            instance = null;
        }
    }


    public void requestActiveInfo() {
        // Cleared before asking again, so a flag from an earlier session does not outlive the new
        // request.
        androidTipsOn = false;

        TCPClient.getInstance(AppContext2.getContext()).send(41656, 5, 41656, 5, JsonData.obtain(), true, false);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41656Event event) {
        Logger.d(TAG, "SID41656Event:" + event.toString());
        // optSuccData can return null, so each case checks for it before use; cids other than 1 to
        // 4 are ignored.
        JSONObject jsonData = event.optSuccData();
        switch (event.cid) {
            // Active info is parsed only from replies with code 0.
            case 1:
                if (jsonData != null) {
                    if (jsonData.has("code") && jsonData.optInt("code") == 0) {
                        parseActiveInfo(jsonData);
                    }
                }

                break;
            // The code check for this case lives in parseRebateInfo.
            case 2:
                if (jsonData != null) {
                    parseRebateInfo(jsonData);
                }

                break;
            // Passed on whatever the code, because showRechargeResult picks the dialog from the
            // code itself.
            case 3:
                if (jsonData != null) {
                    handleRechargeResult(jsonData);
                }
                break;
            case 4:
                if (jsonData != null) {
                    if (jsonData.has("code") && jsonData.optInt("code") == 0) {
                        androidTipsOn = jsonData.optInt("android_tips") == 1;
                    }
                }
        }
    }


    /**
     * If building the JSON throws, the error is logged and the request is not sent.
     */
    public void requestRechargeRebate(long amount, int couponId, int couponIdx) {
        JsonData req = JsonData.obtain();
        try {
            req.mJsonData.put("amount", amount);
            req.mJsonData.put("coupon_id", couponId);
            req.mJsonData.put("coupon_idx", couponIdx);
            TCPClient.getInstance(AppContext2.getContext()).send(41656, 2, 41656, 2, req, true, false);
        } catch (Exception e) {
            Logger.w(TAG, e);
        }
    }

    public void requestRebateSuccess() {
        TCPClient.getInstance(AppContext2.getContext()).send(41656, 4, 41656, 4, JsonData.obtain(), true, false);
    }


    public void requestSwitchInfo() {
        // The uid comes from UserDataManager.getUid(0) and is sent as a query parameter.
        switchCall = HttpClient2.get().url(ApiUrls.appApiUrl(ApiConstants.RECHARGE_REBATE_SWITCH_INFO))
                .addParams("uid", UserDataManager.getUid(0))
                .build();
        switchCall.execute(new JsonResponseCallback() {
            @Override
            public void onError(Exception e, int i) {
                Logger2.info(TAG, "reqRechargeRebateSwitchInfo error");
            }

            @Override
            public void onResponse(JSONObject json, int i) {
                Logger2.info(TAG, "reqRechargeRebateSwitchInfo :" + json);
                // Only the nested data object is parsed, and only for code 0. Errors are just
                // logged, which leaves activeInfo unchanged.
                if (json.has("code") && json.optInt("code") == 0) {
                    if (json.optJSONObject("data") != null) {
                        parseActiveInfo(json.optJSONObject("data"));
                    }
                }
            }
        });
    }

    public void clearDialog() {
        // Uses setValue, so this must be called on the main thread.
        dialogLiveData.setValue(null);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LoginOutEvent event) {
        // Logout drops only the rebate info; activeInfo and androidTipsOn are kept.
        if (event != null) {
            rebateInfo = null;
        }
    }
}
