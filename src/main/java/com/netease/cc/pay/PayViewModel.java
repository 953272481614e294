/*
 * Holds the payment page's state: one mutable PayInfo (amount and chosen method) exposed through
 * LiveData, a validity flag derived from it, ticket amounts parsed from a socket event, channels
 * for loading, message, session and pay event, and a refresh stream. The setters change that
 * single PayInfo in place and then re-post it so observers see the change. The constructor
 * registers an EventBus listener; onCleared unregisters it and detaches every forever-observer
 * that observeSource added.
 */
package com.netease.cc.pay;

import android.app.Application;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import app.pay3.PayAmounts;
import app.pay5.PayMethodItem;
import app.pay5.PayMethodViewModel;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID40993Event;
import com.netease.cc.pay.core.CcPayParams;
import com.netease.cc.pay.core.PayResult;

import io.reactivex.subjects.PublishSubject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PayViewModel extends AndroidViewModel {

    /**
     * Changed in place and shared with observers, so a reference obtained through getPayInfo shows
     * later changes without a new emission.
     */
    public static final class PayInfo {
        public long amount;
        public PayMethodItem paymentMethod;
    }

    private MutableLiveData<PayInfo> payInfoLiveData = new MutableLiveData<>();
    private LiveData<Boolean> validLiveData;
    private MutableLiveData<PayAmounts> ticketInfoLiveData = new MutableLiveData<>();
    private MutableLiveData<CharSequence> messageLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();

    private PublishSubject<Long> refreshSubject = PublishSubject.create();
    private io.reactivex.Observable<Long> refreshObservable = refreshSubject;

    private MutableLiveData<PayResult> sessionLiveData = new MutableLiveData<>();
    private MutableLiveData<CcPayParams> payEventLiveData = new MutableLiveData<>();

    private final Observer<PayMethodItem> sourceObserver = this::setPaymentMethod;
    private final List<LiveData<? extends PayMethodItem>> observedSources = new ArrayList<>();

    public PayViewModel(@NonNull Application application) {
        super(application);
        validLiveData = Transformations.map(payInfoLiveData, new Function<PayInfo, Boolean>() {
            @Override
            public Boolean apply(PayInfo input) {
                // True only when the amount is zero or more and a method is set. For example,
                // amount 600 with no method gives false, and amount 0 with a method gives true.
                return input.amount >= 0 && input.paymentMethod != null;
            }
        });

        EventBusRegisterUtil.register(eventListener);
    }

    @NonNull
    private PayInfo getOrCreatePayInfo() {
        PayInfo info = payInfoLiveData.getValue();
        if (info == null) {
            info = new PayInfo();
            // LiveData.setValue checks for the main thread, so whichever setter first creates the
            // PayInfo must be called there.
            payInfoLiveData.setValue(info);
        }
        return info;
    }

    public void observeSource(PayMethodViewModel source) {
        LiveData<? extends PayMethodItem> selected = source.getSelectedMethod();
        // observeForever has no lifecycle owner, so the source is recorded here and detached in
        // onCleared. Each change of the selected method goes to setPaymentMethod.
        selected.observeForever(sourceObserver);
        observedSources.add(selected);
    }

    public long getAmount() {
        PayInfo info = payInfoLiveData.getValue();
        // Returns 0 until a PayInfo exists.
        return info != null ? info.amount : 0;
    }

    public void setAmount(long amount) {
        PayInfo info = getOrCreatePayInfo();
        info.amount = amount;
        postPayInfo();
    }

    public void setPaymentMethod(PayMethodItem paymentMethod) {
        PayInfo info = getOrCreatePayInfo();
        info.paymentMethod = paymentMethod;
        this.postPayInfo();
    }

    public LiveData<PayAmounts> getTicketInfoLiveData() {
        return ticketInfoLiveData;
    }

    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor registers it, even though it is declared further down.
     */
    private Object eventListener = new EventListener();

    /**
     * A public class, so that EventBus can call its methods by reflection on any VM.
     */
    public class EventListener {

        /**
         * BACKGROUND mode runs off the main thread, which is why ticket info is delivered with
         * postValue rather than setValue.
         */
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onEvent(SID40993Event event) {
            // Only cid 3 is handled, and any nonzero result is dropped.
            if (event.cid == 3) {
                try {
                    if (event.mData.mJsonData.optInt("result") != 0) {
                        return;
                    }
                    // If the data object is missing, the next lines throw; the catch below logs
                    // that instead of letting it escape to the event bus.
                    JSONObject data = event.mData.mJsonData.optJSONObject("data");
                    PayAmounts amounts = new PayAmounts();
                    // Absent keys fall back to 0 or "". For example, data
                    // {"addfree":10,"addpaid":5} gives base 10, extra 5, and an empty currency and
                    // label.
                    amounts.baseAmount = data.optInt("addfree", 0);
                    amounts.extraAmount = data.optInt("addpaid", 0);
                    amounts.currency = data.optString("position", "");
                    amounts.label = data.optString("recharge_type", "");
                    PayViewModel.this.ticketInfoLiveData.postValue(amounts);
                } catch (Throwable t) {
                    Logger.warn("PAY_UI", t);
                }
            }
        }
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public LiveData<CharSequence> getMessageLiveData() {
        return messageLiveData;
    }

    public PayInfo getPayInfo() {
        return payInfoLiveData.getValue();
    }

    public LiveData<PayInfo> getPayInfoLiveData() {
        return payInfoLiveData;
    }

    public LiveData<PayResult> getSessionLiveData() {
        return sessionLiveData;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Unregistering here, and removing the forever-observers below, stops the event bus and
        // the method sources from keeping this view model alive after it is cleared.
        EventBusRegisterUtil.unregister(this.eventListener);
        for (LiveData<? extends PayMethodItem> selected : observedSources) {
            selected.removeObserver(sourceObserver);
        }
        observedSources.clear();
    }

    public void postPayInfo() {
        PayInfo info = this.payInfoLiveData.getValue();
        // Re-posts the same object so observers fire after an in-place change. postValue can be
        // called from any thread, and several posts made before the main thread runs deliver only
        // the last value.
        this.payInfoLiveData.postValue(info);
    }

    public io.reactivex.Observable<Long> getRefreshObservable() {
        return refreshObservable;
    }

    public void reload() {
        this.postPayInfo();
    }

    public void refresh() {
        this.requestRefresh();
    }

    public void requestRefresh() {
        // A PublishSubject reaches only current subscribers, so anyone who subscribes after this
        // call misses it. The emitted value is the request time in milliseconds.
        refreshSubject.onNext(System.currentTimeMillis());
    }

    public LiveData<CcPayParams> getPayEventLiveData() {
        return payEventLiveData;
    }

    public void setPayEvent(CcPayParams event) {
        // This method and the loading and message setters below use setValue, so they must be
        // called on the main thread.
        payEventLiveData.setValue(event);
    }

    public void setLoading(boolean loading) {
        this.loadingLiveData.setValue(loading);
    }

    public void setMessage(CharSequence message) {
        this.messageLiveData.setValue(message);
    }

    @MainThread
    public void postSession(PayResult result) {
        this.sessionLiveData.setValue(result);
    }
}
