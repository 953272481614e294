/*
 * Shows the user's ticket balances, avatar and name on the payment page, and opens the pay-history
 * page. The data is fetched on every resume and again whenever PayViewModel emits ticket info. A
 * logout event finishes the activity. The tip icon opens a popup that stays inside the window's
 * left edge.
 */
package com.netease.cc.pay;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.livedata.ActivityHolder;
import app.mvvm.ValueObserver;
import app.pay3.PayAmounts;
import app.ui.common.DensityUtil;
import login.tcp2.Router;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.dagger.scope.ActivityScope;
import com.netease.cc.util.ImageLoaderUtil;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityScope
public class UserInfoVController extends ActivityHolder<PaymentActivity> implements LifecycleObserver {

    @BindView(R2.id.tv_pay_user_ticket)
    public TextView userTicketDisplay;
    @BindView(R2.id.tv_pay_user_free_ticket_number)
    public TextView freeTicketDisplay;
    @BindView(R2.id.iv_pay_tip)
    public View freeTicketTip;

    @BindView(R2.id.layout_pay_user_free_ticket_number)
    public Group freeTicketGroup;

    @BindView(R2.id.iv_pay_avatar)
    public ImageView userAvatar;
    @BindView(R2.id.tv_pay_user_name)
    public TextView userName;


    @BindView(R2.id.tv_pay_history)
    public TextView tvPayHistory;

    /**
     * Taken from the activity-scoped provider in the constructor so it is ready before the first
     * ON_RESUME fetch.
     */
    private final PayUserInfoViewModel viewModel;

    @Inject
    public UserInfoVController(PaymentActivity activity) {
        super(activity);
        activity.getLifecycle().addObserver(this);

        viewModel = ViewModelProviders.of(activity).get(PayUserInfoViewModel.class);
        PayViewModel parentViewModel = ViewModelProviders.of(activity).get(PayViewModel.class);
        // A ticket-info emission re-runs the fetch, so balances refresh after a payment.
        parentViewModel.getTicketInfoLiveData().observe(activity, new ValueObserver<PayAmounts>() {
            @Override
            public void onValue(@NonNull PayAmounts payAmounts) {
                requestDisplayUserInfo();
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void bindView() {
        // Both this handler and registerEventBus run on ON_CREATE.
        ButterKnife.bind(this, activity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void registerEventBus() {
        // Paired with unregisterEventBus on ON_DESTROY so LoginOutEvent is only received while the
        // activity lives.
        EventBusRegisterUtil.register(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void requestDisplayUserInfo() {
        Logger.info("PAY_UI", "requestUserInfo");

        viewModel.fetchUserCTicket().observe(activity, new Observer<PayUserInfoViewModel.UserCTicketVM>() {
            @Override
            public void onChanged(@Nullable PayUserInfoViewModel.UserCTicketVM userCTicketVM) {
                Logger.infoFormat("PAY_UI", "user ticker %s", userCTicketVM);
                // A null ticket value changes no view.
                if (userCTicketVM != null) {
                    userTicketDisplay.setText(userCTicketVM.ticketNumber);
                    // A null free-ticket number hides the whole free-ticket group, including the
                    // tip icon.
                    if (userCTicketVM.freeTicketNumber != null) {
                        freeTicketGroup.setVisibility(View.VISIBLE);
                        freeTicketDisplay.setText(userCTicketVM.freeTicketNumber);
                    } else {
                        freeTicketGroup.setVisibility(View.GONE);
                    }
                }
            }
        });

        viewModel.fetchUserInfo().observe(activity, new Observer<PayUserInfoViewModel.UserInfoVM>() {
            @Override
            public void onChanged(@Nullable PayUserInfoViewModel.UserInfoVM userInfoVM) {
                Logger.infoFormat("PAY_UI", "request user detail callback %s ", userInfoVM);
                // A null user info leaves avatar and name as they are.
                if (userInfoVM != null) {
                    ImageLoaderUtil.loadTypedAvatar(activity, userAvatar, ApiConstants.SIGNATURE_VALUE, userInfoVM.avatarUrl, userInfoVM.avatarType);
                    userName.setText(userInfoVM.displayName);
                }
            }
        });

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unregisterEventBus() {
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        activity.finish();
    }

    @OnClick(R2.id.iv_pay_tip)
    public void showFreeCcTicketTip(View view) {
        // Unspecified measure specs let the popup content report its natural width for the offset
        // math.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int offsetYpx = DensityUtil.dpToPx(activity, 2);

        int[] imgLocation = new int[2];

        @SuppressLint("InflateParams")
        View popupWindowView = LayoutInflater.from(activity).inflate(R.layout.item_pay_free_cc_ticket_tips, (ViewGroup) activity.getWindow().getDecorView().getRootView(), false);

        PopupWindow window = UiTools.buildPopupWindow(activity, popupWindowView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Fills imgLocation with the icon's window coordinates; index 0 is its left x.
        freeTicketTip.getLocationInWindow(imgLocation);
        popupWindowView.measure(widthSpec, heightSpec);
        int tipLeftMarginPx = DensityUtil.dpToPx(activity, 10);
        int tipBalloonOffsetPx = DensityUtil.dpToPx(activity, 24);
        int offsetXpxCond1 = tipLeftMarginPx - imgLocation[0];
        int offsetXpxCond2 = -popupWindowView.getMeasuredWidth() + tipBalloonOffsetPx;
        // showAsDropDown offsets are taken from the icon's bottom-left. With a 1.0 density, icon x
        // 300 and popup width 200: cond1 is 10 - 300 = -290, cond2 is -200 + 24 = -176, so -176 is
        // used and the popup ends 24px past the icon's left. With icon x 100, cond1 is -90 and
        // wins, keeping the popup 10px from the window's left edge.
        int offsetXpx = Math.max(offsetXpxCond2, offsetXpxCond1);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAsDropDown(freeTicketTip, offsetXpx, offsetYpx);
    }

    @OnClick(R2.id.tv_pay_history)
    public void clickTvPayHistory(View view) {
        // Opens the history screen by class name through the router, using the clicked view's
        // context.
        Router.createForClassName(view.getContext(), "com.netease.cc.pay.history.PayHistoryActivity")
                .start();
    }
}
