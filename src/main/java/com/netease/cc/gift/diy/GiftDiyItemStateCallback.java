/*
 * Calls a gift cell's animator receives to show its header or footer view, or to select, reset,
 * clear or restore it. Each holder may be null, and four calls take an animate flag.
 */
package com.netease.cc.gift.diy;

import androidx.annotation.Nullable;

import com.netease.cc.gift.diy.GiftShelfItemAdapter.GiftViewHolder;

public interface GiftDiyItemStateCallback {
    void onShowFooter(@Nullable GiftViewHolder holder, boolean animate);

    void onShowHeader(@Nullable GiftViewHolder holder, boolean animate);

    void onResetState(@Nullable GiftViewHolder holder, boolean animate);

    void onClearState(@Nullable GiftViewHolder holder);

    void onSelectGift(@Nullable GiftViewHolder holder, boolean animate);

    void onRestoreDefault(@Nullable GiftViewHolder holder);
}
