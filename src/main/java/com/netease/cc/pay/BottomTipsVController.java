/*
 * Controls the bottom of the payment screen. When the activity reaches ON_CREATE, it binds two
 * views. It shows the childrenTips view when the user's age is under 18 and a per-uid config flag
 * is not set. It also wires the feedback view to open a customer-service page and report the
 * click.
 */
package com.netease.cc.pay;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.livedata.ActivityHolder;
import app.config5.ApiUrls;
import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.unionpay.UnionStats;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.dagger.scope.ActivityScope;
import com.netease.cc.library.businessutil.BusinessUtil;

import user.session.UserDataManager;

import login.tcp2.Router;

import javax.inject.Inject;

@ActivityScope
public class BottomTipsVController extends ActivityHolder<PaymentActivity> implements LifecycleObserver {
    @Inject
    public BottomTipsVController(PaymentActivity activity) {
        super(activity);
        // Registering here lets the lifecycle call initChildrenTips at ON_CREATE; without it
        // neither view would be bound or set up.
        activity.getLifecycle().addObserver(this);
    }
    @BindView(R.id.childrenTips)
    public View tipView;
    @BindView(R.id.feedbackPayProblem)
    public View feedbackPayProblem;
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void initChildrenTips(){
        // Must run first: tipView and feedbackPayProblem stay null until the generated binding
        // fills them from the activity's views.
        ButterKnife.bind(this, activity);
        String birthday = UserDataManager.getBirthday();
        // Stays 0 when no birthday is stored, so a user with an empty birthday is treated as under
        // 18.
        int ageByBirthday = 0;
        if(!StringUtils.isEmpty(birthday)) {
            ageByBirthday = DateUtils2.getAgeByBirthday(birthday);
        }
        // Example: an age of 17 with the flag false for this uid makes the tip visible; an age of
        // 18 or a true flag leaves the view as the layout set it.
        if(ageByBirthday < 18 && !GiftConfig.getPayChildrenTips(UserConfigAccessor.getUid())) {
            tipView.setVisibility(View.VISIBLE);
        }
        feedbackPayProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.createForClassName(activity, "customservice")
                        .putString("url", ApiUrls.feUrl(ApiConstants.PAY_FEEDBACK_URL))
                        .putString("title", ResHelper.getString4(R.string.pay_text_recharge))
                        .putInt("topColorType", 0)
                        .start();
               BusinessUtil.reportClickEvent("clk_mob_34_7");
               UnionStats.reportClick17();
            }
        });
    }
}
