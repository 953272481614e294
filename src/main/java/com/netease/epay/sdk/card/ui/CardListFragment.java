/*
 * Shows the saved cards plus an "add card" row and lets the user pick one before moving on. Cards
 * arrive as newInstance arguments. onCreate reads the BankCardConfig from a ConfigProvider
 * activity, and onViewCreated then wires the views and fills the list, so the config must be there
 * before the view exists. Only the first five cards are shown at first; the rest wait behind a
 * footer handled by CardListFooterListener, which reaches the adapter, the hidden cards and the
 * footer through the static getters. The next button opens the bind-card info screen for the
 * chosen card, and events are tracked under payPasswordFind/cardInfoVerify.
 */
package com.netease.epay.sdk.card.ui;

import addcard.BindCardInfoFactory;
import addcard.CardListAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import bankcard.BankCardConfig;
import bankcard.ConfigProvider;
import app.zalrira.DataTracker;
import res.R;
import epay2.EpayConfig;
import app.util4.ErrorReporter;
import app.util4.ToastUtils;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.view.ActivityTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardListFragment extends FullSdkFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private BankCardConfig config;

    private View addCardView;
    public ListView cardListView;
    private CardListAdapter cardAdapter;
    private ImageView selectedIcon;
    private View footerView;
    /**
     * Cards after the fifth, as a subList view of the argument list; null when there are five or
     * fewer.
     */
    private List<Card> hiddenCards;

    private TextView headerText;
    private TextView emptyHint;

    public static CardListFragment newInstance(ArrayList<Card> list, boolean isSmsVerified) {
        Bundle bundle = new Bundle();
        // A null or empty list stores no "cards_list" key, which setupCardList treats as the
        // no-cards layout.
        if (list != null && !list.isEmpty())
            bundle.putParcelableArrayList("cards_list", list);
        bundle.putBoolean("isSmsVerified", isSmsVerified);
        CardListFragment frag = new CardListFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.epaysdk_frag_card_list, null);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter event is tracked on creation, before the view exists.
        trackCardEvent(null, null, "enter", null);
        FragmentActivity activity = getActivity();
        // Without a ConfigProvider host, config stays null and initViews later leaves the views
        // unwired.
        if (activity instanceof ConfigProvider) {
            config = ((ConfigProvider) activity).getConfig();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.epaysdk_nextButton) {
            Card chosenCard = null;
            // selectedPos is the list index of the chosen card; a click on the add-card row sets
            // it to -1.
            if (cardAdapter != null)
                chosenCard = ((Card) cardAdapter.getItem(cardAdapter.selectedPos));
            // 选择了列表中某个银行卡
            if (chosenCard != null) {
                // Only the exact cardType "credit" counts as a credit card; the number shown comes
                // from the adapter's formatCard.
                boolean isCreditCard = "credit".equals(chosenCard.cardType);
                boolean isSmsVerified = getArguments().getBoolean("isSmsVerified", false);
                showContentFragment(BindCardInfoFactory.create(chosenCard.bankId, chosenCard.getCardLabel(),
                    isCreditCard, cardAdapter.formatCard(chosenCard), chosenCard.bankAccountName, isSmsVerified));
            } else {
                // With no chosen card, only a ValidateCardActivity host can open the add-card
                // screen; any other host gets a toast and an EP0409 report.
                if (getActivity() instanceof ValidateCardActivity) {
                    ((ValidateCardActivity) getActivity()).showAddCard();
                } else {
                    ToastUtils.showToastMessage(getActivity(), "银行卡列表信息异常");
                    ErrorReporter.reportBusinessError("EP0409");
                }
            }
        } else if (v == addCardView) {
            // Clearing selectedPos deselects every list row, so the add-card check icon is the
            // only selection left.
            if (cardAdapter != null) {
                cardAdapter.selectedPos = -1;
                cardAdapter.notifyDataSetChanged();
            }
            selectedIcon.setImageResource(R.drawable.epaysdk_icon_checked);
            trackCardEvent(null, "addCard", "click", null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 切换选中的银行卡
        if (cardAdapter.selectedPos != position) {
            cardAdapter.selectedPos = position;
            cardAdapter.notifyDataSetChanged();
        }
        selectedIcon.setImageResource(R.drawable.epaysdk_icon_unchecked);
        Card item = (Card) cardAdapter.getItem(position);
        Map<String, String> params = null;
        // A null item sends the click event without bank details.
        if (item != null) {
            params = new HashMap<>();
            params.put("bankId", item.bankId);
            params.put("cardType", item.cardType);
            params.put("bankName", item.bankName);
        }
        trackCardEvent(null, "bindCardList", "click", params);
    }

    private void initViews() {
        // Returning early leaves all views unwired and cardListView null.
        if (config == null)
            return;

        addCardView = findById(R.id.epaysdk_add_card_layout);
        addCardView.setOnClickListener(this);
        selectedIcon = (ImageView) findById(R.id.epaysdk_add_card_check);

        headerText = (TextView) findById(R.id.epaysdk_header_text);
        headerText.setText(config.nextStep);

        ((ActivityTitleBar) rootView.findViewById(R.id.epaysdk_title_bar)).setTitle(config.actionText);

        emptyHint = (TextView) findById(R.id.epaysdk_card_list_hint);
        emptyHint.setText(config.subtitle);

        cardListView = (ListView) findById(R.id.epaysdk_card_list);
        cardListView.setOnItemClickListener(this);

        ((Button) findById(R.id.epaysdk_nextButton)).setOnClickListener(this);

        setupCardList();
    }

    private void setupCardList() {
        if (getArguments() == null) {
            return;
        }

        List<Card> cardList = getArguments().getParcelableArrayList("cards_list");
        // With no cards, the list, hint and divider are hidden, the add-card row starts checked
        // and cardAdapter stays null.
        if (cardList == null) {
            emptyHint.setVisibility(View.GONE);
            cardListView.setVisibility(View.GONE);
            findById(R.id.epaysdk_card_list_divider).setVisibility(View.GONE);
            selectedIcon.setImageResource(R.drawable.epaysdk_icon_checked);
            return;
        }

        int cardNum = cardList.size();
        // 超过5张时只展示前5张，其余通过底部栏展开
        if (cardNum > 5) {
            // With 8 cards, indices 0–4 are shown and 5–7 are hidden; both lists are views backed
            // by the argument list.
            hiddenCards = cardList.subList(5, cardNum);
            List<Card> visiblePartCards = cardList.subList(0, 5);

            cardAdapter = new CardListAdapter(getActivity(), visiblePartCards, true);
            cardListView.setAdapter(cardAdapter);

            footerView = LayoutInflater.from(getContext()).inflate(R.layout.epaysdk_view_card_list_footer, null);
            ImageView footerCursor = footerView.findViewById(R.id.epaysdk_card_list_footer_cursor);

            LightDarkSupport.handleSuffixTint(footerCursor, ContextCompat.getColor(getContext(), R.color.epaysdk_card_list_footer_tint));
            // The listener gets the total card count, which later sizes the scroll after
            // expansion.
            footerView.setOnClickListener(new CardListFooterListener(this, cardNum));
            cardListView.addFooterView(footerView);
        } else {
            cardAdapter = new CardListAdapter(getActivity(), cardList, false);
            cardListView.setAdapter(cardAdapter);
        }
    }

    /**
     * These static accessors let CardListFooterListener reach the private state.
     */
    public static CardListAdapter getCardAdapter(CardListFragment fragment) {
        return fragment.cardAdapter;
    }

    public static List getHiddenCards(CardListFragment fragment) {
        return fragment.hiddenCards;
    }

    public static View getFooterView(CardListFragment fragment) {
        return fragment.footerView;
    }

    @Override
    public void goBack(View view) {
        super.goBack(view);
        trackCardEvent(null, "back", "click", null);
    }

    public void trackCardEvent(String element, String target, String targetType, Map<String, String> otherParams) {
        if (otherParams == null) {
            otherParams = new HashMap<>();
        }
        // isRealName is added to every event and overwrites any value the caller supplied; a null
        // map is replaced by a new one first.
        otherParams.put("isRealName", String.valueOf(EpayConfig.hasBindId()));
        DataTracker.trackEvent("payPasswordFind", "cardInfoVerify", element, target, targetType, otherParams);
    }
}
