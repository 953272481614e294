/*
 * Builds the pay request for paying with game points, and while started reacts to changes in the
 * pay info or the point balance by showing a tip and setting the loading flag on the shared
 * PayViewModel. start registers this one observer on both LiveData objects with observeForever,
 * and stop removes it, so each start needs a matching stop. Every change runs the same onChanged,
 * which reads the current value of both sources rather than its argument.
 */
package com.netease.cc.pay.method.gamepoint;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.pay3.TimeConverter;
import app.util6.ResHelper;

import com.netease.cc.pay.PayViewModel;
import com.netease.cc.pay.R;
import com.netease.cc.pay.core.CcPayParams;
import com.netease.cc.pay.pageinfo.PayBasePresenter;

//CC游戏币支付行为
public class GamePointPayMethod extends PayBasePresenter implements Observer {
    private final GamePointViewModel gamePointViewModel;

    public GamePointPayMethod(PayViewModel payManager, GamePointViewModel gamePointViewModel, app.pay3.PayViewModel repository) {
        super(payManager, repository);
        this.gamePointViewModel = gamePointViewModel;
    }

    @Override
    public CcPayParams createPayMethod() {
        // Reads the current pay info and point balance directly, so both LiveData objects must
        // already hold values when this is called.
        PayViewModel.PayInfo payInfo = payManager.getPayInfoLiveData().getValue();
        return CcPayParams.newBuilder()
                .setTicketNumber(payInfo.amount)
                .setPosition(repository.getPayPosition())
                .setPayMethod(payInfo.paymentMethod.method)
                .setPointLeft(gamePointViewModel.getPoints().getValue().point)
                .build();
    }

    @Override
    public void start() {
        super.start();
        payManager.getPayInfoLiveData().observeForever(this);
        gamePointViewModel.getPoints().observeForever(this);
    }

    @Override
    public void stop() {
        super.stop();
        payManager.getPayInfoLiveData().removeObserver(this);
        gamePointViewModel.getPoints().removeObserver(this);
    }

    @Override
    public void onChanged(@Nullable Object o) {
        //处理状态变化
        PayViewModel.PayInfo payInfo = payManager.getPayInfoLiveData().getValue();
        GamePointViewModel.PointInfo pointInfo = gamePointViewModel.getPoints().getValue();
        String tips;
        if (pointInfo != null && payInfo != null) {
            // The needed point count is payInfo.amount passed through
            // TimeConverter.centisToSeconds; a result of zero or less is treated as nothing
            // chosen.
            int needPoint = TimeConverter.centisToSeconds(payInfo.amount);
            if (needPoint > 0) {
                // Example: a balance of 50 and a need of 30 leaves 20, so the tip names 30 points
                // and loading is set true; a balance of 10 leaves -20 and gives the not-enough
                // tip.
                if (pointInfo.point - needPoint < 0) {
                    tips = ResHelper.getString4(R.string.pay_game_point_not_enough);
                    payManager.setLoading(false);
                } else {
                    tips = ResHelper.getString4(R.string.pay_pay_now)
                            +" "+
                            ResHelper.getString4(R.string.pay_template_game_point_unit, needPoint);
                    payManager.setLoading(true);
                }
            } else {
                tips = ResHelper.getString4(R.string.pay_no_ticket_choose);
                payManager.setLoading(false);
            }
            showToast(tips);
        } else {
            // With either value still missing, no tip is shown and loading is only set false.
            payManager.setLoading(false);
        }
    }
}
