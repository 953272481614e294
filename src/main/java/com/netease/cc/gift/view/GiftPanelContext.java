/*
 * Contract between the gift panel and its delegates. It covers tab count, selection and scrolling;
 * gift selection and sending; red-dot and entrance visibility; and access to the hosting fragment.
 * It also extends RxTransformerProvider.
 */
package com.netease.cc.gift.view;

import androidx.fragment.app.Fragment;

import com.netease.cc.activity.channel.common.model.GiftModel;

/**
 * 礼物面板的原型接口
 */
public interface GiftPanelContext extends RxTransformerProvider {
    int getTabCount();

    Fragment getFragment();

    void setPackageRedDot(boolean show);

    void setCurrentTab(int tab);

    int getCurrentTab();

    void scrollToTab(int tab);

    int getGiftCount();

    GiftModel getSelectedGift();

    int getSelectedIndex();

    void refreshTabs();

    void setEntranceVisible(boolean visible, int gravityIndex);

    void setPropVisible(boolean visible, int gravityIndex);

    void sendGift(GiftModel giftModel, int count, String source);

    void selectGift(int giftId, GiftModel giftModel);
}
