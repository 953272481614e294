/*
 * Drives the recharge rebate section of the payment page: the chosen coupon row, the coupon card,
 * the marquee messages, the activity countdown and the rules dialog. RechargeEvent messages on the
 * EventBus tell it when rebate info arrives (types 1 and 2), when a coupon is picked (3) or when
 * the selection is reset (4). Changes to the amount in GoodsViewModel choose the best coupon and
 * send a debounced rebate request. A transform registered on PayButtonVController writes a rebate
 * tag into the order parameters. The selection lives in selectedCoupon and initialCouponApplied.
 * Lifecycle callbacks bind the views on ON_CREATE and release timers, requests and dialogs on
 * ON_DESTROY.
 */
package com.netease.cc.pay.rebate;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import app.livedata.ActivityHolder;
import app.mvvm.ValueObserver;
import app.pay5.PayMethodViewModel;
import paystatus.PayStatusViewModel;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.CustomViewDialog;
import com.netease.cc.dagger.scope.ActivityScope;
import com.netease.cc.library.banner.CBanner;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.pay.PayButtonVController;
import com.netease.cc.pay.PayViewModel;
import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.R;
import com.netease.cc.pay.commoditypay.CommondityPayVController;
import com.netease.cc.pay.core.CcPayParams;
import com.netease.cc.pay.goods.GoodItemVm;
import com.netease.cc.pay.goods.GoodsViewModel;
import com.netease.cc.pay.rebate.fragment.RechargeRebateCouponDialogFragment;
import com.netease.cc.pay.rebate.model.RechargeActiveInfoModel;
import com.netease.cc.pay.rebate.model.RechargeLampInfoModel;
import com.netease.cc.pay.rebate.model.RechargeRebateInfoModel;
import com.netease.cc.pay.rebate.view.RechargeRebateCouponCardView;
import com.netease.cc.pay.rebate.view.RechargeRebateLampMsgView;
import com.netease.cc.utils.JsonModel;

import dialog.DialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import webbrowser.WebBrowserUtil;

import event.RechargeEvent;

import java.util.List;

import javax.inject.Inject;

/**
 * 充值返利优惠控制器
 *
 */
@ActivityScope
public class CommonRebateVController extends ActivityHolder<PaymentActivity>
        implements LifecycleObserver, View.OnClickListener {

    /**
     * what code for the self-rescheduling, once-a-second expiry text refresh on timerHandler.
     */
    private static final int MSG_REFRESH_EXPIRE = 1012;
    private RechargeRebateViewModel rebateViewModel;

    @BindView(R.id.layout_rebate_info)
    public View mLayoutRebate;
    @BindView(R.id.layout_rebate_coupon_card)
    public RechargeRebateCouponCardView mRebateCouponCardView;
    @BindView(R.id.layout_rebate_lamp)
    public RechargeRebateLampMsgView mRebateLampMsgView;
    @BindView(R.id.layout_recharge_rebate_select_coupon)
    public RelativeLayout mSelectCouponLayout;
    @BindView(R.id.tv_select_coupon)
    public TextView mTvSelectCoupon;
    @BindView(R.id.tv_rebate_expire_time)
    public TextView mTvRebateExpireTime;
    @BindView(R.id.adBanner)
    public CBanner mAdBanner;

    private PayMethodViewModel couponViewModel;
    private PayViewModel payViewModel;
    private GoodsViewModel goodsViewModel;
    private PayStatusViewModel statusViewModel;

    /**
     * 当前选择的优惠信息
     */
    private RechargeRebateInfoModel.CouponInfoModel selectedCoupon;

    /**
     * Kept so that onDestroy can cancel a marquee request that is still in flight.
     */
    private RequestCall lampRequest;

    /**
     * Posted on the decor view 100 ms after an amount change. Removing it before each repost folds
     * a burst of amount changes into one rebate request.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            requestRebate();
        }
    };

    /**
     * Built by injection. When the special-gift payment is active, it logs and returns before
     * registering as a lifecycle observer, so init, the EventBus registration and onDestroy never
     * run and every view model field stays null.
     */
    @Inject
    public CommonRebateVController(PaymentActivity activity,
                                   PayButtonVController payButtonVController,
                                   CommondityPayVController commondityPayVController) {
        super(activity);
        if (commondityPayVController.isSpecialGiftAvailable()) {
            Logger.info("BannerVController", "\u7279\u5b9a\u5546\u54c1\u652f\u4ed8\uff0c\u4e0d\u542f\u7528\u8fd4\u5229\u5238\u4e1a\u52a1");
            return;
        }
        // Registering here is what makes the ON_CREATE and ON_DESTROY methods below fire for this
        // activity.
        activity.getLifecycle().addObserver(this);
        payViewModel = ViewModelProviders.of(activity).get(PayViewModel.class);
        goodsViewModel = ViewModelProviders.of(activity).get(GoodsViewModel.class);
        couponViewModel = ViewModelProviders.of(activity).get(PayMethodViewModel.class);
        rebateViewModel = ViewModelProviders.of(activity).get(RechargeRebateViewModel.class);
        statusViewModel = ViewModelProviders.of(activity).get(PayStatusViewModel.class);

        // Each order built through the pay button goes through applyRebateCoupon, which may add
        // the rebate tag as the position.
        payButtonVController.addTransformPair((payParams) -> applyRebateCoupon(payParams));


        rebateViewModel.bindGoods(goodsViewModel);
        // When the submit flag is true, each goods item gets a label from the rebate info keyed by
        // its ticketNumber. A false value leaves the labels untouched.
        rebateViewModel.getSubmitLiveData().observe(activity, new ValueObserver<Boolean>() {
            @Override
            public void onValue(@NonNull Boolean hasRebate) {
                Logger.infoFormat("PAY_UI", "can set %s", hasRebate);
                if (!hasRebate) {
                    return;
                }
                RechargeRebateInfoModel rebateInfo = RechargeRebateManager.getInstance().getRebateInfo();
                List<GoodItemVm> goods = goodsViewModel.getItemsLiveData().getValue();
                Logger.debug("PAY_UI", "rebate %s ", rebateInfo);
                if (goods != null && rebateInfo != null) {
                    for (GoodItemVm item : goods) {
                        item.label = rebateInfo.getRebateLabelContent(item.ticketNumber);
                    }
                    // The items were changed in place, so the same list is handed back to
                    // goodsViewModel.
                    goodsViewModel.setGoodItems(goods);
                }
            }
        });

        // Unchecking clears every goods label to an empty string. A true value does nothing here,
        // and labels are only filled again by the submit observer.
        rebateViewModel.getCheckedLiveData().observe(activity, new ValueObserver<Boolean>() {
            @Override
            public void onValue(@NonNull Boolean checked) {

                if (!checked) {
                    List<GoodItemVm> goods = goodsViewModel.getItemsLiveData().getValue();
                    if (goods != null) {
                        for (GoodItemVm item : goods) {
                            item.label = "";
                        }
                        goodsViewModel.setGoodItems(goods);
                    }
                }
            }
        });

        // Each rebate info published may show the one-time give-tip dialog. The guard inside keeps
        // it to a single showing.
        rebateViewModel.getRebateInfoLiveData().observe(activity, (info) -> showGiveTipDialog(activity, info));
    }

    /**
     * 按输入金额选出最佳优惠券，并刷新UI
     */
    private void applyCouponForTime(long time, boolean refresh) {
        RechargeRebateInfoModel rebate = RechargeRebateManager.getInstance().getRebateInfo();

        if (rebate == null) {
            return;
        }
        // The amount is divided by 1000 to match getAmountYuan, so an input of 6000 is looked up
        // as 6. The best coupon for that input replaces the current selection.
        selectedCoupon = rebate.getTopCouponItemByInput(time / 1000);

        //更新最佳优惠券信息
        String couponSelectContent = RechargeRebateInfoModel.getSelectCouponContent(selectedCoupon);
        // When there is no content text, the row is hidden. Otherwise the text starts grey and
        // turns red only for a type 0 coupon.
        if (couponSelectContent == null) {
            mSelectCouponLayout.setVisibility(View.GONE);
        } else {
            mSelectCouponLayout.setVisibility(View.VISIBLE);
            mTvSelectCoupon.setText(couponSelectContent);
            mTvSelectCoupon.setTextColor(ResHelper.getColor2(R.color.color_999999));

            if (selectedCoupon != null && selectedCoupon.type == 0) {
                mTvSelectCoupon.setTextColor(ResHelper.getColor2(R.color.color_ed4858));
            }
        }

        //state 为 2 且没有优惠券时不请求返利
        if (RechargeRebateManager.getInstance().isRebateAvailable()) {
            boolean noCoupon = rebate.coupon_list == null || rebate.coupon_list.size() == 0;
            if (rebate.state == 2 && noCoupon) {
                return;
            }
            // With refresh true, as on amount changes, the request is debounced through
            // refreshTask. Otherwise it goes out at once, unless the pay loading flag is true. A
            // null flag counts as not loading.
            if (refresh) {
                activity.getWindow().getDecorView().removeCallbacks(refreshTask);
                activity.getWindow().getDecorView().postDelayed(refreshTask, 100);
            } else {
                Boolean isCreating = payViewModel.getLoadingLiveData().getValue();
                if (isCreating == null || !isCreating) {
                    requestRebate();
                }
            }
        }
    }


    /**
     * 刷新返利券的显示隐藏
     */
    private void updateRebateVisibility() {
        if (!RechargeRebateManager.getInstance().isRebateAvailable()) {
            mLayoutRebate.setVisibility(View.GONE);
            return;
        }

        RechargeRebateInfoModel rebateInfo = RechargeRebateManager.getInstance().getRebateInfo();
        if (rebateInfo == null) {
            mLayoutRebate.setVisibility(View.GONE);
            return;
        }

        //state 为 2 且没有优惠券时隐藏
        if (rebateInfo.state == 2) {
            boolean hasCoupon = rebateInfo.coupon_list != null && rebateInfo.coupon_list.size() != 0;
            if (!hasCoupon) {
                mLayoutRebate.setVisibility(View.GONE);
                return;
            }
        }

        // Starts the countdown chain. updateExpireTime drops any pending tick first, so repeated
        // calls never run two chains.
        timerHandler.sendEmptyMessage(MSG_REFRESH_EXPIRE);
        mLayoutRebate.setVisibility(View.VISIBLE);
        // The ad banner is hidden whenever the rebate block is shown.
        mAdBanner.setVisibility(View.GONE);
        //金额一致时才刷新卡片
        if (getAmountYuan() == rebateInfo.amount) {
            // The amount comparison uses the truncated yuan value. For example, 6500 becomes 6,
            // which must equal rebateInfo.amount.
            mRebateCouponCardView.updateData(selectedCoupon, rebateInfo);
        }
    }


    /**
     * Applies the top coupon only once. After that, amount changes and user picks drive the
     * selection until event type 4 clears the flag.
     */
    private void applyInitialCoupon(RechargeRebateInfoModel rebateInfoModel) {
        if (!initialCouponApplied) {
            initialCouponApplied = true;
            selectCoupon(rebateInfoModel.getTopCouponItem());
        }
    }

    private long getAmountYuan() {
        // Integer division truncates. For example, 6999 gives 6.
        return payViewModel.getAmount() / 1000;
    }

    private boolean initialCouponApplied = false;

    /**
     * Builds the order position tag. It is empty when rebate is unavailable, "rechargerebate_"
     * plus sn_id for a type 0 coupon (for example, sn_id 42 gives "rechargerebate_42"), and
     * "rechargerebate_0" otherwise.
     */
    private String getRebateTag() {
        if (!RechargeRebateManager.getInstance().isRebateAvailable()) {
            return "";
        }
        if (selectedCoupon != null && selectedCoupon.type == 0) {
            return "rechargerebate_" + selectedCoupon.sn_id;
        }
        return "rechargerebate_0";
    }

    private void observeRebateData() {

        // Any non-empty goods list asks the manager for switch info. The reply is expected to come
        // back as a RechargeEvent.
        LiveData<List<GoodItemVm>> goodsLiveData = goodsViewModel.getGoodsLiveData();
        if (goodsLiveData != null) {
            goodsLiveData.observe(activity, new ValueObserver<List<GoodItemVm>>() {
                @Override
                public void onValue(@NonNull List<GoodItemVm> goodItemVms) {
                    if (goodItemVms.size() > 0) {
                        RechargeRebateManager.getInstance().requestSwitchInfo();
                    }
                }
            });
        }

        goodsViewModel.getAmountData().observe(activity, new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long time) {
                // Every amount change reselects the best coupon and schedules a debounced rebate
                // request.
                applyCouponForTime(time, true);
            }
        });
    }

    /**
     * 在创建订单请求的地方插入代金券tag
     */
    private CcPayParams applyRebateCoupon(CcPayParams payParams) throws Exception {
        // A position already set by the caller is always kept. The tag is added only when the
        // position is empty and the tag is not.
        String rebateTag = getRebateTag();
        if (StringUtils.isEmpty(payParams.getPosition())) {
            if (StringUtils.isNotEmpty(rebateTag)) {
                // CcPayParams is rebuilt through its builder, so the caller must use the returned
                // instance.
                payParams = payParams.toBuilder().setPosition(rebateTag).build();
            }
        }
        return payParams;
    }


    //=============================赠送少量金币 展示=======================
    private static void bindRewardView(CustomViewDialog customViewDialog, View view) {
        TextView textView = view.findViewById(R.id.tv_reward);
        // The reward text is a fixed string resource, whatever the rebate data says.
        textView.setText(R.string.label_gold_plus_three);
    }

    private static void showGiveTipDialog(PaymentActivity paymentActivity, RechargeRebateInfoModel rechargeRebateInfoModel) {
        // Shows at most once per install state. The stored flag is set true before the dialog
        // opens, so later rebate infos skip it until the key is removed or cleared.
        if (rechargeRebateInfoModel != null
                && rechargeRebateInfoModel.isShowGiveTips()
                && !CommonRebateConfigImpl.getShowGiveTip()) {
            CommonRebateConfigImpl.setShowGiveTip(true);
            ActionDialog dlg = new ActionDialog.ActionDialogBuilder(paymentActivity)
                    .setCustomViewId(R.layout.dialog_show_give_tip)
                    .setCustomViewAddedListener((customViewDialog, view) -> {
                        bindRewardView(customViewDialog, view);
                    })
                    .setPositiveTextRes(android.R.string.ok)
                    .create();
            dlg.show();
        }
    }


    //=============================规则说明=======================
    private void showExplainDialog() {
        RechargeRebateInfoModel rebateInfo = RechargeRebateManager.getInstance().getRebateInfo();
        // With no usage-detail description, the rules dialog is not shown at all.
        if (rebateInfo == null
                || rebateInfo.mobile_quan_use_detail == null
                || StringUtils.isEmpty(rebateInfo.mobile_quan_use_detail.desc)) {
            return;
        }
        NiftyDialogBuilder dialog = new NiftyDialogBuilder(activity);
        // The description is rendered as HTML in a scrollable message. The positive button only
        // closes the dialog.
        dialog.setMessageSpanned(Html.fromHtml(rebateInfo.mobile_quan_use_detail.desc))
                .setPositiveText(ResHelper.getString4(R.string.btn_cancel))
                .setMessageScrollable(true)
                .setPositiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        if (StringUtils.isNotEmpty(rebateInfo.mobile_quan_use_detail.title)) {
            dialog.setTitle(rebateInfo.mobile_quan_use_detail.title);
        }
        // A link button is added only when both its label and its URL are non-empty.
        if (StringUtils.isNotEmpty(rebateInfo.mobile_quan_use_detail.click_desc) &&
                StringUtils.isNotEmpty(rebateInfo.mobile_quan_use_detail.click_url)) {

            dialog.setNegativeText(rebateInfo.mobile_quan_use_detail.click_desc)
                    .setNegativeTextColorDefault()
                    .setNegativeClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebBrowserUtil.showLinkDialog((FragmentActivity) activity, rebateInfo.mobile_quan_use_detail.click_url);
                            dialog.dismiss();
                        }
                    });
        }

        dialog.show();
    }

    //=============================我的优惠券 选择=======================

    private void showCouponDialog() {
        RechargeRebateInfoModel rebateInfo = RechargeRebateManager.getInstance().getRebateInfo();
        // Does nothing when there are no coupons. The dialog gets the current selection and the
        // full list, and the user's choice returns as event type 3.
        if (rebateInfo == null || rebateInfo.coupon_list == null || rebateInfo.coupon_list.size() <= 0) {
            return;
        }
        RechargeRebateCouponDialogFragment fragment = RechargeRebateCouponDialogFragment.
                newInstance(selectedCoupon, rebateInfo.coupon_list);
        DialogHelper.showDialog(activity,
                ((PaymentActivity) activity).getSupportFragmentManager(),
                fragment);
    }

    private void selectCoupon(RechargeRebateInfoModel.CouponInfoModel coupon) {
        // Picking the coupon that is already selected, compared by coupon_id, is a no-op. A null
        // coupon skips this check and clears the selection.
        if (coupon != null && selectedCoupon != null && selectedCoupon.coupon_id == coupon.coupon_id) {
            return;
        }
        selectedCoupon = coupon;
        String couponContent = RechargeRebateInfoModel.getSelectCouponContent(selectedCoupon);
        if (couponContent == null) {
            mSelectCouponLayout.setVisibility(View.GONE);
        } else {
            mSelectCouponLayout.setVisibility(View.VISIBLE);
            mTvSelectCoupon.setText(couponContent);
            mTvSelectCoupon.setTextColor(ResHelper.getColor2(R.color.color_999999));
        }
        if (selectedCoupon == null) {
            return;
        }
        // A type 0 coupon pushes its value times 1000 into the goods amount scale (a value of 5
        // becomes 5000), turns the text red and requests a rebate. Type 1 only requests. Any other
        // type sends no request.
        if (selectedCoupon.type == 0) {
            goodsViewModel.setCouponAmount(selectedCoupon.coupon_val * 1000);
            mTvSelectCoupon.setTextColor(ResHelper.getColor2(R.color.color_ed4858));
            requestRebate();
        } else if (selectedCoupon.type == 1) {
            requestRebate();
        }
    }

    private void requestRebate() {
        if (RechargeRebateManager.getInstance().isRebateAvailable()) {
            long amount = getAmountYuan();
            // With no selection, coupon id and index are both sent as 0.
            int couponId = selectedCoupon == null ? 0 : selectedCoupon.coupon_id;
            int couponIdx = selectedCoupon == null ? 0 : selectedCoupon.couponIdx;
            RechargeRebateManager.getInstance().requestRechargeRebate(amount, couponId, couponIdx);
        }
    }

    // --------------------------------------------- 跑马灯信息 -------------------------------------------------------------
    private void loadLampMessage() {
        // The handle is stored for cancellation in onDestroy. Errors are ignored, and the view
        // updates only when code is 0 and a data object is present.
        lampRequest = RechargeRebateManager.getInstance().requestRebateInfo(new JsonResponseCallback() {
            @Override
            public void onError(Exception e, int id) {
            }

            @Override
            public void onResponse(JSONObject json, int id) {
                if (null != json && json.optInt("code") == 0 && json.optJSONObject("data") != null) {
                    RechargeLampInfoModel model = JsonModel.
                            parseObject(json.optJSONObject("data"), RechargeLampInfoModel.class);
                    if (mRebateLampMsgView != null) {
                        mRebateLampMsgView.setData(model);
                    }
                }
            }
        });
    }

    // --------------------------------------------- 优惠券到期时间 --------------------------------------------------------
    private final Handler timerHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so updateExpireTime can touch views directly.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_EXPIRE) {
                updateExpireTime();
            }
        }
    };

    private void updateExpireTime() {
        // Removing first keeps a single pending tick, even when this is also called from
        // updateRebateVisibility.
        timerHandler.removeMessages(MSG_REFRESH_EXPIRE);
        final RechargeActiveInfoModel info = RechargeRebateManager.getInstance().getActiveInfo();
        if (info == null) {
            return;
        }
        // The text is hidden only when the state is not 1 and there is no remaining-time text. In
        // that case the chain stops because nothing is rescheduled.
        if (info.state != 1 && info.getActiveRemainTime() == null) {
            mTvRebateExpireTime.setVisibility(View.GONE);
            return;
        }
        mTvRebateExpireTime.setVisibility(View.VISIBLE);
        //刷新倒计时
        mTvRebateExpireTime.setText(info.getActiveRemainTime());
        // Schedules the next refresh in one second. The loop goes on until active info is null,
        // the hide condition holds, or onDestroy removes it.
        timerHandler.sendEmptyMessageDelayed(MSG_REFRESH_EXPIRE, 1000);
    }

    // --------------------------------------------- 注册Evenbus --------------------------------------------------------

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void registerEventBus() {
        // Pairs with the unregister on ON_DESTROY, so the onEvent subscription lives as long as
        // the activity.
        EventBus.getDefault().register(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void init() {
        // Views must be bound before the listeners and observers below touch them. The lookup runs
        // on the activity's views.
        ButterKnife.bind(this, activity);
        mTvSelectCoupon.setOnClickListener(this);
        activity.findViewById(R.id.tv_rebate_expire_time_remain).setOnClickListener(this);
        activity.findViewById(R.id.iv_rebate_explain).setOnClickListener(this);
        mTvRebateExpireTime.setOnClickListener(this);

        observeRebateData();
        // Each published dialog first dismisses any fragment already shown under the same class
        // simple name. It is then shown with that name as its tag, unless it is already added or
        // resumed.
        RechargeRebateManager.getInstance().getDialogLiveData().observe(activity, new ValueObserver<DialogFragment>() {
            @Override
            public void onValue(@NonNull DialogFragment dialogFragment) {
                if (((PaymentActivity) activity).getSupportFragmentManager().
                        findFragmentByTag(dialogFragment.getClass().getSimpleName()) != null) {
                    DialogHelper.dismissDialog((DialogFragment) ((PaymentActivity) activity).getSupportFragmentManager().
                            findFragmentByTag(dialogFragment.getClass().getSimpleName()));
                }
                if (!dialogFragment.isResumed() && !dialogFragment.isAdded()) {
                    DialogHelper.showDialogWithTag(activity,
                            ((PaymentActivity) activity).getSupportFragmentManager(), dialogFragment,
                            dialogFragment.getClass().getSimpleName());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The coupon text opens the coupon picker. The explain icon and both expiry texts open the
        // rules dialog, and each path sends its own click event.
        int id = v.getId();
        if (id == R.id.tv_select_coupon) {
            showCouponDialog();
            BusinessUtil.sendClickEvent("clk_mob_34_3");
        } else if (id == R.id.iv_rebate_explain || id == R.id.tv_rebate_expire_time
                || id == R.id.tv_rebate_expire_time_remain) {
            showExplainDialog();
            BusinessUtil.sendClickEvent("clk_mob_34_6");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Cancels the pending marquee request, stops the marquee animations, the debounce task and
        // the countdown, and clears the manager's dialog.
        if (lampRequest != null) {
            lampRequest.cancel();
            lampRequest = null;
        }
        if (mRebateLampMsgView != null) {
            mRebateLampMsgView.releaseAnimations();
        }
        activity.getWindow().getDecorView().removeCallbacks(refreshTask);
        timerHandler.removeMessages(MSG_REFRESH_EXPIRE);

        RechargeRebateManager.getInstance().clearDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RechargeEvent event) {
        // Types 1 and 2 refresh the view model, the initial coupon, the checked state and
        // visibility, and type 2 also requests the rebate and the marquee. Type 4 resets the
        // selection and requests again, and type 3 applies the picked coupon.
        switch (event.type) {
            case 1:
            case 2:
                RechargeRebateManager manager = RechargeRebateManager.getInstance();
                RechargeRebateInfoModel info = manager.getRebateInfo();
                if (info != null) {
                    rebateViewModel.setRebateInfo(info);
                    applyInitialCoupon(info);
                }
                // Runs even when info is null, so the checked state always follows the manager.
                rebateViewModel.setChecked(manager.isRebateActive());

                updateRebateVisibility();

                if (event.type == 2) {
                    requestRebate();
                    loadLampMessage();
                }
                break;
            case 4:
                initialCouponApplied = false;
                selectedCoupon = null;
                requestRebate();
                break;
            case 3:
                selectCoupon(event.coupon);
                break;
            default:
                break;
        }
    }
}
