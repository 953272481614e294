/*
 * Adapts the rebate activity info to the LiveSessionService interface. refreshUserInfo subscribes
 * to info broadcasts and then requests one. Each reply is stored and read back in three places:
 * getNickname returns it as the tip, isLoggedIn reports whether the discount can be used now, and
 * getCountdown carries its default ticket value.
 */
package com.netease.cc.pay.unionpayrebate.union62;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.netease.cc.common.log.Logger;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import app.services.LiveSessionService;

public class UnionRebateService implements LiveSessionService {
    private static final String serviceTag = "Union62Service";

    private ActivityInfoJModel activityInfo;

    @Override
    @NonNull
    public String getNickname() {
        if (activityInfo == null) {
            // Returns an empty string before the first reply arrives, keeping the NonNull
            // contract.
            return "";
        }
        return activityInfo.getTip();
    }

    @Override
    public boolean isLoggedIn() {
        return activityInfo != null && activityInfo.isUserCanUseDiscounts();
    }

    @Override
    @NonNull
    public LiveData<Long> getCountdown() {
        return discountLive;
    }

    private MutableLiveData<Long> discountLive = new MutableLiveData<>();

    @Inject
    public UnionRebateService() {}

    private Disposable infoDisposable;

    /**
     * Listens for the activity info (once, until a failed reply ends the stream), then asks for
     * it; each reply updates the tip and tells the observers of getCountdown.
     */
    @Override
    public void refreshUserInfo() {
        // Checking isDisposed lets a call made after an error subscribe again, instead of leaving
        // no listener.
        if (infoDisposable == null || infoDisposable.isDisposed()) {
            infoDisposable = UnionActivityRepository.fetchActivityInfo()
                    .subscribe(this::onActivityInfo, e -> Logger.error(serviceTag, "activity info failed", e));
        }
        UnionActivityRepository.requestActivityInfo();
    }

    private void onActivityInfo(ActivityInfoJModel info) {
        activityInfo = info;
        // postValue lets a reply that arrives off the main thread still reach the observers.
        discountLive.postValue(info.getDefaultTicket());
    }
}
