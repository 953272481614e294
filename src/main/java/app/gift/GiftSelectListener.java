/*
 * Listener told which gift was selected, through a GiftSelectedInfo.
 */
package app.gift;

import com.netease.cc.gift.model.GiftSelectedInfo;

public interface GiftSelectListener {

    void onGiftSelected(GiftSelectedInfo info);
}
