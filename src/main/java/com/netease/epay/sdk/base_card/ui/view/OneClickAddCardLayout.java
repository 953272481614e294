/*
 * Shows at most four banks in an embedded ListView through BankCardAdapter and sizes the list to
 * fit them. When there are more banks it shows a "view more" row. Tapping that row serialises the
 * full list to JSON with Gson and opens CardBankListFragment in the host FragmentLayoutActivity.
 */
package com.netease.epay.sdk.base_card.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base_card.ui.BankCardAdapter;
import com.netease.epay.sdk.base_card.ui.CardBankListFragment;

import pay.bank.BankInfo;
import epay.config.ResourceIds;
import com.netease.epay.sdk.base.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键加卡页的银行卡列表扩展布局
 */
public class OneClickAddCardLayout extends RelativeLayout {

    /**
     * Public, so callers can reach the adapter, for example to register an item click listener.
     */
    public BankCardAdapter adapter;
    private ListView cardListView;
    private RelativeLayout moreLayout;
    /**
     * When there are more than four cards this is a subList view backed by the full list.
     */
    private List<BankInfo> visibleCards = new ArrayList<>();
    /**
     * Null until setCards runs. Taps on the more row are ignored while it is null.
     */
    private ArrayList<BankInfo> cards;
    private static final int MAX_VISIBLE_CARDS = 4;

    public OneClickAddCardLayout(Context context) {
        this(context, null);
    }

    public OneClickAddCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneClickAddCardLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(final Context context) {
        // Inflated into this layout itself, so the child views exist before setCards is called.
        LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.epaysdk_layout_add_card_extension, this);
        cardListView = findViewById(ResourceIds.ViewIds.lv_card_list);
        adapter = new BankCardAdapter(getContext());
        cardListView.setAdapter(adapter);
        // Zero divider height, because the adapter draws its own top and bottom dividers.
        cardListView.setDividerHeight(0);

        moreLayout = findViewById(ResourceIds.ViewIds.rl_view_more);
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cards == null) {
                    return;
                }
                // Only a FragmentLayoutActivity passed to the constructor can host the full list.
                // In any other context the tap does nothing.
                if (context instanceof FragmentLayoutActivity) {
                    String cardsStr = JsonUtils.getGson().toJson(cards);
                    if (TextUtils.isEmpty(cardsStr)) {
                        return;
                    }
                    openCardList((FragmentLayoutActivity) context, cardsStr);
                }
            }
        });
    }

    public void openCardList(FragmentLayoutActivity context, String cardsStr) {
        CardBankListFragment fragment = CardBankListFragment.newInstance(cardsStr);
        context.setContentFragment(fragment);
    }

    public void setCards(ArrayList<BankInfo> cards) {
        this.cards = cards;
        boolean showFooter = false;
        // With 6 cards, the first 4 are shown, the footer divider is on and the more row is
        // visible. With 4 cards, all are shown with no footer and no more row. cards must not be
        // null here.
        if (cards.size() > MAX_VISIBLE_CARDS) {
            showFooter = true;
            moreLayout.setVisibility(View.VISIBLE);
            visibleCards = cards.subList(0, MAX_VISIBLE_CARDS);
        } else {
            visibleCards = cards;
            moreLayout.setVisibility(View.GONE);
        }

        adapter.setCards(visibleCards, showFooter);
        // Runs after the adapter has the rows, so the list's height is fitted to the rows it now
        // holds.
        UiUtil.fitListViewHeight(cardListView);
    }

    /**
     * Full width and content height, for placing this layout in a LinearLayout parent.
     */
    public LinearLayout.LayoutParams getAddCardLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
