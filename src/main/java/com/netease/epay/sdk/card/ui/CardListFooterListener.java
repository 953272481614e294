/*
 * Click handler for the card list footer. It appends the hidden cards to the adapter and removes
 * the footer so it cannot be clicked again. After 160 ms it runs FooterScrollRunnable, which sizes
 * its scroll from count, the total number of cards.
 */
package com.netease.epay.sdk.card.ui;

import android.view.View;

class CardListFooterListener implements View.OnClickListener {
    public final CardListFragment fragment;
    public final int count;

    public CardListFooterListener(CardListFragment fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public void onClick(View v) {
        CardListFragment.getCardAdapter(fragment).appendCards(CardListFragment.getHiddenCards(fragment), false);
        fragment.cardListView.removeFooterView(CardListFragment.getFooterView(fragment));
        fragment.cardListView.postDelayed(new FooterScrollRunnable(this), 160L);
    }
}
