/*
 * Asks the server to send a verification code to a phone, then exposes a per-second countdown and
 * a status message. requestVerifyCode sends the uid and phone. A reply code of 0 sets a sent
 * message and starts the countdown from the reply's count_down value. A non-zero code or a request
 * error sets a message and clears the countdown to null.
 */
package com.netease.cc.pay.core.point;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.config5.ApiUrls;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.utils.ResponseConverter;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;

import io.reactivex.disposables.Disposable;
import app.mvvm.BaseViewModel;
import app.pay3.PayLogChannels;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class VerifyCodeViewModel extends BaseViewModel {
    private static final String TAG = "VerifyCodeViModel";

    /**
     * Seconds left to wait, or null when no countdown is running.
     */
    private final MutableLiveData<Integer> countDown = new MutableLiveData<>();
    private final MutableLiveData<String> message = new MutableLiveData<>();

    private String phone;
    /**
     * Only one countdown runs at a time; starting a new one disposes this one first.
     */
    private Disposable countDownDisposable;

    public LiveData<Integer> getCountDown() {
        return countDown;
    }

    public MutableLiveData<String> getMessage() {
        return message;
    }

    public void requestVerifyCode(String phone) {
        Logger.info(TAG, "开始请求 Tab 数据");
        HttpClient2.getInstance().request(ApiUrls.appApiUrl("/v1/recharge/get_yzm"))
                .param("uid", UserConfigAccessor.getUid())
                .param("mobile", phone)
                .build()
                .toStream(ResponseConverter.ModelConverter.of(VerityCodeJModel.class))
                .compose(RxTransformers.getIoMainTransformer())
                .compose(bindToEnd2())
                .subscribe(new NoErrorConsumer<VerityCodeJModel>() {
                    @Override
                    public void onNext(@NonNull VerityCodeJModel data) {
                        PayLogChannels.CORE_LOGGER.debug("返回验证码数据为 %s", data);
                        // setValue is used here, which LiveData allows only on the main thread, so
                        // the reply is expected to arrive there.
                        if (data.code == 0) {
                            message.setValue("验证码已发送");
                            startCountDownTimer(data.countDown);
                        } else {
                            message.setValue(data.reason);
                            countDown.setValue(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        message.setValue("请求失败");
                        countDown.setValue(null);
                    }
                });
    }

    private void startCountDownTimer(int initial) {
        PayLogChannels.CORE_LOGGER.debug("启动倒计时 %s", initial);
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            PayLogChannels.CORE_LOGGER.info("取消上一次的倒计时");
            countDownDisposable.dispose();
        }
        // interval emits 0, 1, 2 and so on, starting at once, on RxJava's computation scheduler,
        // which is why postValue is used. With initial 3 it posts 3, 2 and 1, then at value 3 it
        // disposes and posts null; with initial 0 it posts null straight away.
        countDownDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .compose(bindToEnd2())
                .subscribe(value -> {
                    // 每秒发布剩余秒数，结束时发布 null
                    if (value < initial) {
                        countDown.postValue(initial - value.intValue());
                    } else {
                        countDownDisposable.dispose();
                        countDown.postValue(null);
                    }
                });
    }
}
