/*
 * Holds three tip-visibility flags as LiveData and derives anyVisible, which is true when at least
 * one of them is true. Each update method sets its flag at once with setValue, so it must run on
 * the main thread. It then posts the recomputed any-flag, which observers get on a later
 * main-thread pass.
 */
package gift.shelf;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.gift.lanledex.entrance.tips.QuickEntranceTipsConfig;

import lanledex.LanleDexSwitch;

public class GiftTipViewModel extends ViewModel {
    @NonNull
    private final MutableLiveData<Boolean> firstTipVisible;
    @NonNull
    private final MutableLiveData<Boolean> secondTipVisible;
    @NonNull
    private final MutableLiveData<Boolean> entranceTipVisible;
    @NonNull
    private final MutableLiveData<Boolean> anyVisible;


    public GiftTipViewModel() {
        anyVisible = new MutableLiveData<>(false);
        firstTipVisible = new MutableLiveData<>(false);
        secondTipVisible = new MutableLiveData<>(false);
        // The entrance tip starts visible only when LanleDexSwitch is enabled and
        // QuickEntranceTipsConfig reports no click on the gift shelf entrance. anyVisible still
        // starts false until an update method runs.
        boolean show1rst = LanleDexSwitch.getEnabled()
                ? !QuickEntranceTipsConfig.getHasClkGiftShelfEntrance()
                : false;
        entranceTipVisible = new MutableLiveData<>(show1rst);
    }


    private void refreshAnyTip() {
        anyVisible.postValue(isTrue(firstTipVisible) || isTrue(secondTipVisible) || isTrue(entranceTipVisible));
    }

    private boolean isTrue(@NonNull MutableLiveData<Boolean> liveData) {
        // A null value counts as false.
        return  liveData.getValue() != null && liveData.getValue();
    }

    /**
     * The getters return the mutable objects, and values set on them directly skip refreshAnyTip.
     */
    @NonNull
    public MutableLiveData<Boolean> getFirstTip() {
        return firstTipVisible;
    }

    @NonNull
    public MutableLiveData<Boolean> getSecondTip() {
        return secondTipVisible;
    }

    @NonNull
    public MutableLiveData<Boolean> getEntranceTip() {
        return entranceTipVisible;
    }

    @NonNull
    public MutableLiveData<Boolean> getAnyTip() {
        return anyVisible;
    }


    public void updateFirstTip(boolean visible) {
        firstTipVisible.setValue(visible);
        refreshAnyTip();
    }

    public void updateSecondTip(boolean visible) {
        secondTipVisible.setValue(visible);
        refreshAnyTip();
    }

    public void updateEntranceTip(boolean visible) {
        entranceTipVisible.setValue(visible);
        refreshAnyTip();
    }


}
