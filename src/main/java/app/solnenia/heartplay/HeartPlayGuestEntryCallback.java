package app.solnenia.heartplay;

import com.netease.cc.solnenia.controller.heartplay.HeartPlayGuestData;

/**
 * What the guest heart play entry reports to its room controller.
 */
public interface HeartPlayGuestEntryCallback {

    void onGuestEntryClick(HeartPlayGuestData data);
}
