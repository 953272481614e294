/*
 * Shows the union activity's description and tip. onCreate subscribes to the repository's activity
 * info stream and then triggers a request. Each info that arrives is written into two text views
 * on the main thread, and onDestroy disposes the subscription.
 */
package com.netease.cc.pay.unionpayrebate;

import android.os.Bundle;
import android.widget.TextView;

import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.log.Logger;
import com.netease.cc.pay.R;
import com.netease.cc.pay.unionpayrebate.union62.ActivityInfoJModel;
import com.netease.cc.pay.unionpayrebate.union62.UnionActivityRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 银联活动详情：展示当前活动的说明与提示，打开时重新请求一次活动信息。
 */
public class UnionActivityDetailActivity extends BaseActivity {
    private static final String TAG = "UnionActivityDetail";

    private TextView descriptionText;
    private TextView tipText;
    private Disposable activityInfoDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_activity_detail);
        descriptionText = findViewById(R.id.tv_union_act_description);
        tipText = findViewById(R.id.tv_union_act_tip);
        // Subscribed before the request, so the reply cannot arrive unobserved.
        activityInfoDisposable = UnionActivityRepository.fetchActivityInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showActivityInfo, e -> Logger.error(TAG, "activity info failed", e));
        UnionActivityRepository.requestActivityInfo();
    }

    /**
     * Runs on the main thread because of observeOn, as the text views require; a failed fetch is
     * only logged and leaves the layout's text.
     */
    private void showActivityInfo(ActivityInfoJModel info) {
        descriptionText.setText(info.getActDescription());
        tipText.setText(info.getTip());
    }

    @Override
    public void onDestroy() {
        // Null only if onCreate never reached the subscription; disposing stops replies from
        // touching views after destruction.
        if (activityInfoDisposable != null) {
            activityInfoDisposable.dispose();
        }
        super.onDestroy();
    }
}
