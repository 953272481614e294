/*
 * Lists the banks available for adding a card and opens the add-card entry for the tapped bank.
 * The bank array JSON comes from the arguments, or after recreation from the copy saved in
 * onSaveInstanceState; an empty JSON string makes onCreateView leave the page at once. After
 * layout, a posted task compares the list height with the page height to decide where the bottom
 * logo goes. Every tracked event carries the isRealName flag.
 */
package com.netease.epay.sdk.base_card.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base_card.biz.BankCardEntry;

import app.zalrira.DataTracker;

import epay.config.ResourceIds;

import epay2.EpayConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pay.bank.BankInfo;

public class CardBankListFragment extends FullSdkFragment {

    private BankCardAdapter bankAdapter;
    private ArrayList<BankInfo> bankList = null;

    public static final String BANK_JSON_ARG = "epay_bundle_bank_json";
    public static final String SAVED_BANK_STATE_KEY = "epay_bundle_chooseBank_onSaveInstanceState";

    private boolean noBanks = false;

    public static void updateFooter(CardBankListFragment fragment, View anchorView, ListView listView) {
        fragment.addFooterIfNeeded(anchorView, listView);
    }

    /**
     * anchorView is the page root, so the check compares list height with page height. Example at
     * 2 px per dp: page 1000px, list 800px; 800 + 88 + 140 = 1028 > 1000, so the logo is appended
     * as a list footer and scrolls with the items. A 700px list gives 928, so the layout's fixed
     * bottom logo is shown instead.
     */
    private void addFooterIfNeeded(View anchorView, ListView listView) {
        int footerHeight = anchorView.getHeight();
        int listHeight = listView.getHeight();

        // 内容高度 + 底部间距 大于 页面高度时，在列表底部追加图片
        int divider = UiUtil.dpToPx(getContext(), 44);
        int viewMinMaring = UiUtil.dpToPx(getContext(), 70);
        int parentHeight = footerHeight;
        int childHeight = listHeight;
        if (childHeight + divider + viewMinMaring > parentHeight) {
            LinearLayout footerContainer = new LinearLayout(getContext());

            ImageView footerIv = new ImageView(getContext());
            footerIv.setImageResource(ResourceIds.DrawableIds.bottom_logo);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.
                    LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            footerIv.setPadding(0, UiUtil.dpToPx(getContext(), 25), 0, 0);

            footerContainer.addView(footerIv, layoutParams);

            listView.addFooterView(footerContainer);
            // Returns so only the footer copy is used and the fixed logo is not made visible.
            return;
        }

        View footerView = findById(ResourceIds.ViewIds.bottom_logo);
        footerView.setVisibility(View.VISIBLE);

    }

    public static CardBankListFragment newInstance(String bankListJson) {
        CardBankListFragment fragment = new CardBankListFragment();
        Bundle args = new Bundle();
        args.putString(BANK_JSON_ARG, bankListJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void goBack(View v) {
        super.goBack(v);
        trackEvent("topNavigationBar", "back", "click", null);
    }

    /**
     * Requires the host to be a FragmentLayoutActivity, because BankCardEntry replaces its content
     * fragment.
     */
    public void startBankDetail(String support_banks) {
        BankCardEntry cardEntry = new BankCardEntry();
        cardEntry.showEntry((FragmentLayoutActivity) getActivity(), support_banks);
    }

    public void trackEvent(String page, String element, String action, Map<String, String> params){
        if(params == null){
            params = new HashMap<>();
        }
        params.put("isRealName", String.valueOf(EpayConfig.hasBindId()));

        DataTracker.trackEvent("cardBind", "noCardInputList",
                page, element, action, params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackEvent(null, null, "enter", null);
        Bundle bundle = getArguments();
        // Arguments are read first; the saved copy is used only when they are missing.
        if(bundle == null && savedInstanceState != null) {
            bundle = savedInstanceState.getBundle(SAVED_BANK_STATE_KEY);
        }
        noBanks = false;
        if (bundle != null) {
            String bankJson = bundle.getString(BANK_JSON_ARG);
            // An empty or missing JSON string marks the page as having no banks and skips parsing.
            if (TextUtils.isEmpty(bankJson)) {
                noBanks = true;
                return;
            }
            bankList = JsonUtils.parseArray(bankJson, BankInfo.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(ResourceIds.LayoutIds.fragment_card_bank_list, null);

        if (noBanks) {
            // With no banks the page goes back immediately, skipping list setup.
            super.goBack(view.findViewById(ResourceIds.ViewIds.back_view));
            return view;
        }

        final ListView listView = (ListView) view.findViewById(ResourceIds.ViewIds.bank_list);
        bankAdapter = new BankCardAdapter(getActivity());

        bankAdapter.setCards(bankList, true);
        bankAdapter.setItemClickListener(new BankCardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BankInfo bank) {
                Map<String, String> params = new HashMap<>();
                params.put("bankName", bank.bankName);
                trackEvent(null, "noCardInputList", "click", params);

                // The tapped bank's toString text becomes the supported-banks argument that the
                // detail presenter parses as BankInfo JSON.
                startBankDetail(bank.toString());
            }
        });
        listView.setAdapter(bankAdapter);

        // Posted so the list and page heights are measured after layout; before layout, getHeight
        // would still be 0.
        listView.post(new Runnable() {
            @Override
            public void run() {
                CardBankListFragment.updateFooter(CardBankListFragment.this, view, listView);
                applyThemeMode(getView());
            }
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the arguments so onCreate can recover the bank JSON when getArguments returns
        // null.
        outState.putBundle(SAVED_BANK_STATE_KEY, getArguments());
    }

    @Override
    public int getBackgroundRes(){
        return 0;
    }
}
