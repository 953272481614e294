/*
 * Shows how many points a payment needs and the user's remaining balance, using the
 * activity-scoped GamePointViewModel and PayViewModel. onViewCreated binds the views, fetches the
 * view model and starts observing the pay info and the pay session. onStart then requests the
 * balance, and each successful pay session requests it again. Before the first draw, the fragment
 * reports itself ready once through notifyDetailReady.
 */
package com.netease.cc.pay.method.gamepoint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.livedata.ResultObserver;
import app.mvvm.ValueObserver;
import app.pay3.PayLogger;
import app.pay3.TimeConverter;
import app.util6.ResHelper;

import com.netease.cc.common.log.Logger;
import com.netease.cc.pay.PayViewModel;
import com.netease.cc.pay.R;
import com.netease.cc.pay.core.PayResult;
import com.netease.cc.util.ToastUtil;

public class PayPointDetailFragment extends PayMethodDetailFragment {


    @BindView(R.id.needGamePoint) public TextView needGamePoint;
    @BindView(R.id.leftGamePoint) public TextView leftGamePoint;
    @BindView(R.id.leftGamePointFree) public TextView leftGamePointFree;
    /**
     * Set in onViewCreated, which runs before onStart, so loadPoints can rely on it.
     */
    private GamePointViewModel viewModel;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_game_point, container, false);
    }

    @Override public void onStart() {
        super.onStart();
        // Every start sends a new balance request, so coming back to the fragment refreshes the
        // numbers.
        loadPoints();
    }

    private void loadPoints() {
        Logger.info("PAY_UI", "获取点数数据");
        // Each call observes a new result LiveData with the fragment as owner; an error is logged
        // and shown as a long toast carrying the error's message.
        viewModel.requestPoints().observeResult(this, new ResultObserver<GamePointViewModel.PointInfo>() {
            @Override public void onError(@NonNull Throwable error) {
                PayLogger.logUiInit(103, "获取点数信息失败 " + error.toString());
                ToastUtil.show(getActivity(), error.getLocalizedMessage(), Toast.LENGTH_LONG);
            }

            @Override public void onSuccess(GamePointViewModel.PointInfo data) {
                Logger.infoFormat("PAY_UI", "获取点数成功 %s ", data);
                leftGamePoint.setText(String.valueOf(data.point));
                // The total fills leftGamePoint, while freePoint is formatted into the
                // pay_left_game_template string.
                leftGamePointFree.setText(ResHelper.getString4(R.string.pay_left_game_template,data.freePoint));
            }
        });
    }


    @Override public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before the observers below, because their callbacks write to these
        // views.
        ButterKnife.bind(this, view);
        viewModel = ViewModelProviders.of(getActivity()).get(GamePointViewModel.class);
        // Observed with the fragment's view as owner, so these updates follow the view's lifecycle
        // rather than the activity's.
        ViewModelProviders.of(getActivity())
                .get(PayViewModel.class).getPayInfoLiveData().observe(getViewLifecycleOwner(), new Observer<PayViewModel.PayInfo>() {
            @Override public void onChanged(@Nullable PayViewModel.PayInfo info) {
                if (info != null) {
                    //显示本次需要支付的点数
                    needGamePoint.setText(String.valueOf(TimeConverter.centisToSeconds(info.amount)));
                }
            }
        });
        ViewModelProviders.of(getActivity())
                .get(PayViewModel.class).getSessionLiveData().observe(getViewLifecycleOwner(), new ValueObserver<PayResult>() {
            @Override public void onValue(PayResult value) {
                // Only successful pay results trigger a reload, so the shown balance picks up the
                // points just spent.
                if (value.isSuccess()) {
                    refreshPoints(PayPointDetailFragment.this);
                }
            }
        });
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override public boolean onPreDraw() {
                // Removing the listener first makes the ready notification fire only before the
                // first draw; returning true lets that draw go ahead.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                notifyDetailReady();
                return true;
            }
        });
    }


    /**
     * Static entry point to the private loadPoints, used by the session observer above.
     */
    public static void refreshPoints(PayPointDetailFragment fragment) {
        fragment.loadPoints();
    }
}
