/*
 * Scrolls the list after the footer expands, by (count - 6) × 51 dp over 1500 ms; for example, 8
 * cards scroll 102 dp and 6 cards do not scroll.
 */
package com.netease.epay.sdk.card.ui;

import com.netease.epay.sdk.base.util.UiUtil;

class FooterScrollRunnable implements Runnable {
    public final CardListFooterListener footerListener;

    public FooterScrollRunnable(CardListFooterListener footerListener) {
        this.footerListener = footerListener;
    }

    @Override
    public void run() {
        int scrollY = UiUtil.dpToPx(footerListener.fragment.getContext(), (footerListener.count - 6) * 51);
        footerListener.fragment.cardListView.smoothScrollBy(scrollY, 1500);
    }
}
