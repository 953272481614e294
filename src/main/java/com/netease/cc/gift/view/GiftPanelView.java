/*
 * Declares what a gift panel offers its delegates: its fragment, root view, hiding its content,
 * refreshing, sending a gift, and a pausable Rx transformer.
 */
package com.netease.cc.gift.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.netease.cc.activity.channel.common.model.GiftModel;

/**
 * 礼物面板
 */

public interface GiftPanelView extends RxTransformerProvider {

    @NonNull
    Fragment getFragment();

    /**
     * 隐藏内容
     */
    void hideContent();

    void refresh();

    View getRootView();

    void sendGift(GiftModel curSelectedGiftModel, int giftNum, String voiceText);
}
