/*
 * Tracks a gift-sending combo streak pushed by the server and exposes its level, count, countdown
 * progress and running flag as LiveData. The two event bus handlers filter by cid and pass the
 * JSON to handleComboData. That method checks the combo switch and the from_where tag; on a new
 * combo id or a higher count it updates level and count and restarts the countdown. The countdown
 * is an Rx interval that emits the ticks left every 100 ms on the main thread: onTick publishes
 * progress and, at zero, clears the running flag and the current combo id. The observed lifecycle
 * must deliver ON_CREATE and ON_DESTROY so the bus subscription is opened and closed, and
 * onCleared stops the timer.
 */
package com.netease.cc.gift.view;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.common.tcp.event.SID41472Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.RxTransformers;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 礼物连击模型
 */
public class GiftBatterViewModel extends AndroidViewModel implements LifecycleObserver {

    /**
     * Amplitude on VibrationEffect's 1–255 scale, near its low end.
     */
    private static final int VIBRATION_AMPLITUDE = 8;

    /**
     * Values published by level: small below 10 combos, medium from 10 to 99, large from 100 up.
     */
    public static final Integer COMBO_LEVEL_SMALL = 1;
    public static final Integer COMBO_LEVEL_MEDIUM = 2;
    public static final Integer COMBO_LEVEL_LARGE = 3;

    private static final long VIBRATION_DURATION_MS = 50L;
    private final MutableLiveData<Integer> level = new MutableLiveData<>();
    /**
     * Active countdown. It is disposed before any new one starts and on stop, so at most one timer
     * feeds onTick.
     */
    private Disposable subscription;
    /**
     * Id of the combo the current countdown belongs to. "" means none, and onTick resets it to ""
     * when the countdown reaches zero.
     */
    private String lastComboId = "";
    public String fromWhere;

    // 连击
    private final MutableLiveData<Integer> comboCount = new MutableLiveData<>();

    private final Vibrator vibrator;

    private final VibrationEffect vibrationEffect;

    private boolean hasShownTips;

    private final MutableLiveData<Boolean> running = new MutableLiveData<>();

    private final MutableLiveData<Boolean> enabled = new MutableLiveData<>();

    /**
     * Read once at construction from online config, where a value of 1 means disabled.
     * isComboEnabled chooses between this flag and comboAudioDisabled.
     */
    private final boolean comboDisabled;

    private final boolean comboAudioDisabled;

    /**
     * Length of the last countdown in 100 ms ticks (combo_cd × 10). resetBatter sets it, and the
     * ticks do not decrement it; each tick carries its own value into onTick.
     */
    private int remainingMs = 0;

    private final MutableLiveData<Integer> progressValue = new MutableLiveData<>(); // 连击倒计时

    public GiftBatterViewModel(@NonNull Application application) {
        this(application, "");
    }

    /**
     * The tips flag and both disable switches are read only here, so a config change applies only
     * to a new instance. Before API 26 there is no VibrationEffect, so the effect stays null and
     * vibrate() falls back to the duration overload.
     */
    public GiftBatterViewModel(@NonNull Application application, String fromWhere) {
        super(application);
        this.fromWhere = fromWhere;
        level.setValue(COMBO_LEVEL_SMALL); // 连击等级
        comboCount.setValue(0);         // 连击数
        vibrator = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrationEffect = VibrationEffect.createOneShot(VIBRATION_DURATION_MS, VIBRATION_AMPLITUDE);
        } else {
            vibrationEffect = null;
        }
        hasShownTips = GiftConfig.getHasShownBatterTips(false);
        comboDisabled = OnlineAppConfig.getIntValue("disable_gift_send_combo", 0) == 1;
        comboAudioDisabled = OnlineAppConfig.getIntValue("disable_gift_send_combo_audio", 0) == 1;
    }

    /**
     * Maps the interval's index to ticks left: with total 30, index 0 gives 30 and index 30 gives
     * 0.
     */
    private static Long subtract(long total, Long v) throws Exception {
        return total - v;
    }

    /**
     * Runs on the main thread through the IoMain transformer, which is why it can call setValue.
     * Zero is the last value emitted, so the stop branch runs once per completed countdown.
     */
    private void onTick(Long remainingMs) throws Exception {
        if (remainingMs <= 0) {
            running.setValue(false);
            lastComboId = "";
        } else {
            progressValue.setValue(remainingMs.intValue());
        }
    }

    /**
     * Runs on the event bus background thread. An event counts only when both combo and combo_cd
     * are positive. combo_cd is multiplied by 10 to give ticks, e.g. combo_cd 3 gives cd 30, about
     * 3 s of countdown.
     */
    private void handleComboData(JSONObject evt) {
        if (!isComboEnabled()) {
            return;
        }
        if (!matchesFromWhere(evt)) {
            return;
        }
        String comboId = evt.optString("comboid", "");
        int combo = evt.optInt("combo", 0);
        int cd = evt.optInt("combo_cd", 0) * 10;
        if (cd > 0 && combo > 0) {
            // A different id starts a new streak whatever its count. The same id restarts the
            // timer only when the count grows, so a repeated or lower count (5 after 5 or 6) is
            // ignored.
            if (!comboId.equals(lastComboId)) { // 新连击
                lastComboId = comboId;
                updateLevel(combo);
                resetBatter(cd);

            } else if (comboCount.getValue() != null && combo > comboCount.getValue()) { // 同一连击
                updateLevel(combo);
                resetBatter(cd);
            }
        }
    }

    /**
     * The length is stored first because startBatter reads it to size the interval.
     */
    private void resetBatter(int cd) {
        RxUtils.disposeAll(subscription);
        remainingMs = cd;
        startBatter();
    }

    /**
     * For example, combo 42 gives MEDIUM and 100 gives LARGE. It uses postValue because callers
     * run off the main thread. level is posted only when it changes, while the count is posted
     * every time.
     */
    private void updateLevel(int combo) {
        Integer newLevel;
        if (combo >= 100) {
            newLevel = COMBO_LEVEL_LARGE;
        } else if (combo >= 10) {
            newLevel = COMBO_LEVEL_MEDIUM;
        } else {
            newLevel = COMBO_LEVEL_SMALL;
        }
        if (!newLevel.equals(level.getValue())) {
            level.postValue(newLevel);
        }
        comboCount.postValue(combo);
    }

    public boolean isEnabled() {
        return Boolean.TRUE.equals(enabled.getValue());
    }

    /**
     * Returns the length set by the last reset, not the live ticks; progressValue carries those.
     */
    public float getRemainingMs() {
        return remainingMs;
    }

    public LiveData<Integer> getComboCount() {
        return this.comboCount;
    }

    public LiveData<Integer> getLevel() {
        return this.level;
    }

    public LiveData<Integer> getProgressValue() {
        return this.progressValue;
    }

    public LiveData<Boolean> getRunning() {
        return this.running;
    }

    public boolean getHasShownTips() {
        return this.hasShownTips;
    }

    /**
     * In special mode the audio switch decides instead of the general one.
     */
    public boolean isComboEnabled() {
        if (ChannelDataController.getInstance().isSpecialMode()) {
            return !comboAudioDisabled;
        }
        return !comboDisabled;
    }

    public boolean isRunning() {
        return Boolean.TRUE.equals(running.getValue());
    }

    @Override
    public void onCleared() {
        super.onCleared();
        stopBatter();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41472Event event) {
        if (event.cid == 1) {
            JSONObject evt = event.optData();
            handleComboData(evt);
        }
    }

    /**
     * An event without an additional object matches every instance. Otherwise from_where must
     * equal this.fromWhere exactly; a missing key reads as "", which matches only when fromWhere
     * is "".
     */
    public boolean matchesFromWhere(@NonNull JSONObject evt) {
        JSONObject additional = evt.optJSONObject("additional");
        if (additional == null) {
            return true;
        }
        String fromWhere = additional.optString("from_where");
        return this.fromWhere.equals(fromWhere);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void registerEventBus() {
        EventBusRegisterUtil.register(this);
    }

    /**
     * Synchronized because it is public and resetBatter calls it from the event bus background
     * thread. take(total + 1) emits total down to 0 inclusive, so the final 0 reaches onTick's
     * stop branch. With remainingMs of 0 or less, no timer starts and running is posted false.
     */
    public synchronized void startBatter() {
        RxUtils.disposeAll(subscription);
        if (remainingMs <= 0) {
            running.postValue(false);
            return;
        }
        final long total = remainingMs;
        final GiftBatterViewModel model = this;
        // 每 100ms 递减一次，直到倒计时归零
        subscription = Observable.interval(0L, 100L, TimeUnit.MILLISECONDS).take(total + 1)
                .map(v -> subtract(total, v))
                .compose(RxTransformers.getIoMainTransformer())
                .subscribe(model::onTick);
        running.postValue(true);
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    public void setEnabled(boolean enabled) {
        this.enabled.setValue(enabled);
    }



    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unregisterEventBus() {
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41016Event event) {
        if (event.isSuccessful() && event.mData != null && event.mData.mJsonData != null) {
            if (event.cid == 3 || event.cid == 9 || event.cid == 34 || event.cid == 44) {
                JSONObject evt = event.optData();
                handleComboData(evt);
            }
        }
    }

    /**
     * Persists the flag so that later instances read true in the constructor.
     */
    public void markTipsShown() {
        hasShownTips = true;
        GiftConfig.setHasShownBatterTips(true);
    }

    /**
     * Leaves lastComboId and the count as they are, so a later event with the same id counts as
     * the same streak and needs a higher count.
     */
    public void stopBatter() {
        RxUtils.disposeAll(subscription);
        running.postValue(false);
    }

    /**
     * Does nothing without a vibrator service. The effect exists only on API 26+; otherwise the
     * plain 50 ms overload is used.
     */
    public void vibrate() {
        if (vibrator == null) {
            return;
        }
        if (vibrationEffect != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(vibrationEffect);
        } else {
            vibrator.vibrate(VIBRATION_DURATION_MS);
        }

    }
}
