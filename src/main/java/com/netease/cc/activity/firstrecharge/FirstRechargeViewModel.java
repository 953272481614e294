/*
 * Decides whether the first-recharge entry may be shown and reports recharge results. A server
 * query sets isFirstRecharge and then calls refreshDisplay, which pushes the new value into
 * displayState. displayLiveData re-evaluates canShowDisplay on each displayState emission, which
 * also checks the store's block flag and the process-wide success flag. A preference change on the
 * success key and a successful recharge push event also call refreshDisplay. The owning lifecycle
 * must be observed so that ON_CREATE/ON_DESTROY register and unregister the EventBus subscriber
 * and ON_START triggers the query.
 */
package com.netease.cc.activity.firstrecharge;

import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.Transformations;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.event.SID41620Event;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import app.config5.ApiUrls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import ta.FirstRechargeStore;

public class FirstRechargeViewModel extends AndroidViewModel implements LifecycleObserver {

    private static final String TAG = "FirstRechargeViewModel";


    private FirstRechargeStore rechargeHelper;

    /**
     * Raw show/hide state. It starts as false because isFirstRecharge is still false during
     * construction.
     */
    private MutableLiveData<Boolean> displayState = new MutableLiveData<>();
    private MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();

    /**
     * The mapping ignores its input and reads the store and the static flag at emission time. A
     * change to the block or success flag alone is therefore only reflected on the next
     * displayState emission.
     */
    private LiveData<Boolean> displayLiveData = Transformations.map(displayState, input -> canShowDisplay());

    private RequestCall userInfoCall;

    private boolean isFirstRecharge;
    /**
     * Static, so it is shared by every instance and outlives any single view model.
     */
    private static boolean firstRechargeSucceeded;

    private boolean autoRequestOnStart = true;

    //延迟请求接口
    private Disposable delayDisposable;

    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;

    public FirstRechargeViewModel(@NonNull Application application) {
        super(application);
        rechargeHelper = new FirstRechargeStore(application);
        // setValue must run on the main thread, so this view model must be constructed there.
        displayState.setValue(isFirstRecharge());
        preferenceChangeListener =
                new SharedPreferences.OnSharedPreferenceChangeListener() {
                    @Override
                    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                        if (key.equals("_is_first_recharge_success")) {
                            FirstRechargeViewModel.this.refreshDisplay();
                        }
                    }
                };
        rechargeHelper.getPreferences().registerOnSharedPreferenceChangeListener(preferenceChangeListener);
    }

    /**
     * Each call disposes the pending timer, so repeated calls within 2000 ms push the query out.
     * For example, calls at 0 ms and 1500 ms lead to one query at about 3500 ms.
     */
    public void scheduleRequest() {
        Logger.debug(TAG, "delay request");
        if (delayDisposable != null) {
            delayDisposable.dispose();
        }
        delayDisposable = Observable.timer(2000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        requestFirstRechargeStatus();
                    }
                });
    }

    private void refreshDisplay() {
        Logger.info(TAG, "start refresh display first recharge %s", isFirstRecharge());
        //根据最新的状态设置显示
        if (displayState.getValue() != null && displayState.getValue() != isFirstRecharge()) {
            Logger.info(TAG, "display first recharge change to %s", isFirstRecharge());
            displayState.postValue(isFirstRecharge());
        }
    }

    /**
     * This only hides while the server says first recharge. A later refreshDisplay sees false !=
     * true and posts true again, so the entry can reappear after the next query.
     */
    public void hideDisplay() {
        if (isFirstRecharge) {
            displayState.postValue(false);
        }
    }

    public LiveData<Boolean> getDisplayLiveData() {
        return displayLiveData;
    }

    public LiveData<Boolean> getResultLiveData() {
        return resultLiveData;
    }

    public LiveData<Boolean> getDisplayState() {
        return displayState;
    }

    public boolean isFirstRecharge() {
        return isFirstRecharge;
    }

    public boolean canShowDisplay() {
        return Boolean.TRUE.equals(displayState.getValue()) && !rechargeHelper.isBlocked() && !isFirstRechargeSucceeded();
    }

    /**
     * Posting null lets observers tell a consumed result apart from a new true.
     */
    public void clearResult() {
        resultLiveData.postValue(null);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (userInfoCall != null) {
            userInfoCall.cancel();
        }
        if (delayDisposable != null) {
            delayDisposable.dispose();
        }
    }

    @Subscribe
    @SuppressLint("CheckResult")
    public void onEvent(@NonNull SID41620Event event) {
        // Events without data are ignored. Only cid 3 is treated as a first-recharge result.
        if (event.optData() == null) {
            Logger.info(TAG, "%s  ,data is null",  event.toString());
            return;
        }
        if (event.cid == 3) {
            Observable.just(event.mData.mJsonData)
                    .observeOn(Schedulers.io())
                    .map(new Function<JSONObject, Integer>() {
                        @Override
                        public Integer apply(JSONObject jsonObject) throws Exception {
                            // A non-zero result is turned into an error, so the error consumer
                            // logs it and the success path never posts true.
                            int result = jsonObject.optInt("result");
                            if (result != 0) {
                                throw new IllegalArgumentException("first charge result is " + result);
                            }
                            return result;
                        }
                    })
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            resultLiveData.postValue(true);
                            // This runs off the main thread; it is fine because refreshDisplay
                            // only uses postValue.
                            refreshDisplay();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.exception(TAG, throwable);
                        }
                    });
        }
    }

    public void releaseHelper() {
        rechargeHelper.release();
    }

    @MainThread
    public void requestFirstRechargeStatus() {
        Logger.verbose(TAG, "start request user first recharge status");
        // Cancelling the in-flight call means only the latest request's response updates the
        // state.
        if (userInfoCall != null) {
            userInfoCall.cancel();
        }
        userInfoCall = HttpClient2
                .getInstance()
                .url(ApiUrls.gameApiUrl("/webfirstrecharge/get_user_info"))
                .addParam("uid", UserConfig.getUserUID("0"))
                .addIntParam("client", 3)
                .build();
        userInfoCall.execute(new JsonResponseCallback() {
            @Override
            public void onError(Exception error, int id) {
                Logger.exception(TAG, error);
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                try {
                    JSONObject data = response.optJSONObject("data");
                    // If data is absent, the resulting exception is caught and logged, and
                    // isFirstRecharge keeps its old value.
                    isFirstRecharge = data.optBoolean("is_first_recharge");
                    refreshDisplay();
                } catch (Exception e) {
                    Logger.exception(TAG, e);
                }
            }
        });

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void requestUserIsFirstRechargeOnStart() {
        if (autoRequestOnStart) {
            requestFirstRechargeStatus();
        }
    }

    /**
     * Passing false stops ON_START from querying, so the caller must then use
     * requestFirstRechargeStatus or scheduleRequest itself.
     */
    public void setAutoRequest(boolean auto) {
        autoRequestOnStart = auto;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public static void setFirstRechargeSucceeded(boolean succeeded) {
        firstRechargeSucceeded = succeeded;
    }

    public static boolean isFirstRechargeSucceeded() {
        return firstRechargeSucceeded;
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        requestFirstRechargeStatus();
    }
}
