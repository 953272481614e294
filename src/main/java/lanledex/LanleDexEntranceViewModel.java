/*
 * Turns gift-selection updates into a status code for the LanleDex entrance. It publishes the code
 * and the selected gift (or null) as a pair on one LiveData, and a show-package flag on a second
 * LiveData. The last status and stored gift type are kept between calls. This lets a reset after
 * sending tell whether a gift of type 1 had been selected.
 */
package lanledex;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.gift.selection.SelectedGiftData;

import com.netease.cc.common.log.Logger;

public class LanleDexEntranceViewModel extends ViewModel {

    private static final String TAG = "LanleDexEntranceViewModel";

    /**
     * Updated only through postValue, so it can be written from any thread. If several posts
     * arrive before the main thread runs, observers see only the latest.
     */
    private final MutableLiveData<Pair<Short, SelectedGiftData>> selectedGiftLiveData =
            new MutableLiveData<>();

    /**
     * Starts false, so observers do not show the package until a reset after sending asks for it.
     */
    private final MutableLiveData<Boolean> showPackageLiveData = new MutableLiveData<>(false);

    // 当前选中的礼物id
    private int selectedGiftId;

    // 0: 功能关闭, 1: 未选礼物, 2: 已选礼物
    private short status;

    /**
     * 初始化状态
     *
     * @param selectedGiftData 当前选中的礼物信息
     * @param isFromSendGift 是否来自重置
     */
    private void updateStatus(SelectedGiftData selectedGiftData, boolean isFromSendGift) {
        // A disabled switch overrides everything else. It posts status 0 and leaves the stored
        // status and gift type as they were.
        if (!LanleDexSwitch.getEnabled()) {
            notifyFailure();
            return;
        } else if (selectedGiftData == null) {
            if (isFromSendGift) {
                Logger.info(TAG, "initStatus isFromReset:true");
                // The package is shown only on a send reset that follows a selected gift whose
                // stored type is 1. For example, stored type 1 with status 2, then a null reset,
                // posts true and then status 1. A null reset after status 1 posts nothing to the
                // package flag.
                if (selectedGiftId == 1
                        && status == 2) {
                    Logger.info(TAG, "reset package gift");
                    showPackageLiveData.postValue(true);
                }
            }
            status = 1;
            postStatus((short) 1, null);
        } else {
            // Selecting any gift clears an earlier package request before status 2 is posted with
            // that gift.
            showPackageLiveData.postValue(false);
            status = 2;
            selectedGiftId = selectedGiftData.giftType;
            postStatus(status, selectedGiftData);
        }
    }

    private void notifyFailure() {
        postStatus((short) 0, null);
    }

    private void postStatus(short status, SelectedGiftData selectedGiftData) {
        selectedGiftLiveData.postValue(new Pair<>(status, selectedGiftData));
    }

    public MutableLiveData<Boolean> getShowPackageLiveData() {
        return showPackageLiveData;
    }

    public MutableLiveData<Pair<Short, SelectedGiftData>> getSelectedGiftLiveData() {
        return selectedGiftLiveData;
    }

    public void updateSelectedGiftData(SelectedGiftData selectedGiftData, boolean isFromSendGiftReset) {
        Logger.info(TAG, "updateSelectedGiftData:%s, isFromReset:%s", selectedGiftData, isFromSendGiftReset);
        updateStatus(selectedGiftData, isFromSendGiftReset);
    }
}
