package giftservice;

import android.view.ViewGroup;

/**
 * The room's gift panel, as the room pages and the open-gift-board scheme reach it: the gift
 * button is bound to it, and it opens on request.
 */
public interface GiftPanelService {

    void openGiftPanel();

    void bindGiftButton(ViewGroup giftButton, boolean landscape);
}
