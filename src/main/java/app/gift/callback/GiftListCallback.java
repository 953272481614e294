/*
 * Callback for a gift list of element type T. It reports loading with a random flag, selection
 * toggles, refreshes and changes to the selection info.
 */
package app.gift.callback;

import com.netease.cc.gift.model.GiftSelectedInfo;

import java.util.List;

public interface GiftListCallback<T> {

    void onGiftsLoaded(List<T> gifts, boolean isRandom);

    void onGiftSelected(List<T> selectedList, GiftSelectedInfo selectedInfo, boolean selected);

    void onGiftsRefreshed(List<T> giftList);

    void onSelectionChanged(GiftSelectedInfo selectedInfo);
}
