/*
 * Shows the add-card detail screen: a title bar with an optional help icon, a bank card type
 * chooser, an agreement text and checkbox, and a Next button. The fragment owns the views and
 * event tracking, while CardBankDetailPresenter, created in onCreate, holds the bank data and
 * selection. onCreateView builds the views before the presenter reads its arguments, because that
 * step fills the card list and help icon. Selecting a card updates the presenter and the agreement
 * list, and Next, once the checkbox is ticked, hands control to the presenter.
 */
package com.netease.epay.sdk.base_card.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.view.ActivityTitleBar;
import com.netease.epay.sdk.base.view.AgreementTextView;
import com.netease.epay.sdk.base_card.presenter.CardBankDetailPresenter;
import com.netease.epay.sdk.base_card.ui.view.BankCardChooseLayout;

import cardres.R;

import app.zalrira.DataTracker;
import utils.TextClickSpan;
import app.util4.ErrorReporter;
import app.util4.InputFormatter;
import app.util4.ToastUtils;

import epay2.EpayConfig;

import java.util.HashMap;
import java.util.Map;

import pay.bank.BankCardInfo;
import pay.bank.BankInfo;

public class CardBankDetailFragment extends FullSdkFragment implements View.OnClickListener {

    public CardBankDetailPresenter presenter;

    private Button nextButton;
    /**
     * Built before any view exists; initViews later attaches the inflated button and checkbox to
     * it.
     */
    private InputFormatter agreementGuard = new InputFormatter(nextButton);
    private ActivityTitleBar titleBar;
    private CheckBox agreeCheckBox;
    private BankCardChooseLayout cardChooseLayout;
    private AgreementTextView agreementText;

    public static FullSdkFragment newInstance(String supportBanks,
                                              String trueName,
                                              String certNo) {
        return fillArguments(new CardBankDetailFragment(), supportBanks, trueName, certNo);
    }

    /**
     * Always stores the supported-bank JSON, and stores the certificate number and true name only
     * when non-empty, so the presenter reads null for missing identity values. A null fragment
     * gives null.
     */
    public static FullSdkFragment fillArguments(FullSdkFragment fragment,
                                                String supportBanks,
                                                String trueName,
                                                String certNo) {
        if (fragment == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("addcard_support_banks", supportBanks);
        if(!TextUtils.isEmpty(certNo)){
            bundle.putString("addcard_realname_certNo", certNo);
        }
        if(!TextUtils.isEmpty(trueName)){
            bundle.putString("addcard_realname_trueName", trueName);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void goBack(View v) {
        super.goBack(v);
        trackEvent("topNavigationBar", "back", "click");
    }

    @Override
    public boolean isFullScreenMode() {
        // While the agreement sheet is open, this call closes it and returns true instead of
        // deferring to the base class.
        if (agreementText != null && agreementText.isSheetShowing()) {
            agreementText.dismissSheet();
            return true;
        }

        return super.isFullScreenMode();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        trackEvent(null, null, "enter");
        // The presenter is created here, before onCreateView, so readArguments there can use it.
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_card_bank_detail, null);
        // Views are set up before readArguments, which fills the card list and help icon through
        // setBankList and setHelpVisible.
        initViews(view);
        presenter.readArguments();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground asks the helper to query the sign result.
        presenter.onResume();
    }


    public BankCardInfo getSelectedCard(){
        return cardChooseLayout.getSelectedCard();
    }

    public void initPresenter() {
        presenter = new CardBankDetailPresenter(this);
    }

    /**
     * Static accessor that the click span below uses to reach the agreement view.
     */
    public static AgreementTextView getAgreementText(CardBankDetailFragment fragmentPresenter) {
        return fragmentPresenter.agreementText;
    }

    private void initAgreementText(View view) {
        // 协议文案可点击，身份信息部分高亮
        agreementText = (AgreementTextView) view.findViewById(R.id.agreement_text);
        String text = agreementText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            // Both phrases are expected in the layout text. The click span runs from the
            // service-agreement title to the end of the text, and the identity-details phrase gets
            // the highlight colour. indexOf gives -1 for a missing phrase, which setSpan does not
            // accept as an offset.
            int startIndex = text.indexOf("《服务协议》");
            String agreement = "本人姓名、证件类型和证件号码";
            int identityStart = text.indexOf(agreement);
            Spannable spanText = new SpannableString(text);
            TextClickSpan clickSpan = new TextClickSpan(false, getResources().getColor(R.color.agreement_link)) {
                @Override
                public void onClick(@NonNull View view) {
                    getAgreementText(CardBankDetailFragment.this).onClick(view);
                }
            };
            spanText.setSpan(clickSpan, startIndex, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.identity_highlight)), identityStart,
                    identityStart + agreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            agreementText.setText(spanText);
            // Clicks go through the span and LinkMovementMethod, not a view listener; the
            // transparent highlight hides the press colour on the link.
            agreementText.setOnClickListener(null);
            agreementText.setHighlightColor(Color.TRANSPARENT);
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void initViews(View view) {
        initAgreementText(view);
        titleBar = (ActivityTitleBar) view.findViewById(R.id.title_bar);
        titleBar.setTitle("添加银行卡");
        titleBar.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("topNavigationBar", "helpIcon", "click");
                // The icon opens a web page only when the presenter has a non-empty help address.
                String helpAddress = presenter.getHelpAddress();
                if (!TextUtils.isEmpty(helpAddress)) {
                    WebViewActivity.launch(getContext(), helpAddress);
                }
            }
        });

        cardChooseLayout = (BankCardChooseLayout) view.findViewById(R.id.card_choose_layout);
        cardChooseLayout.setOnItemSelectedListener(new BankCardChooseLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BankCardInfo card) {
                // The chosen card decides which extra agreement is listed first and which bank
                // fields are added to tracking events.
                presenter.setSelectedCard(card);
                refreshAgreements();

                trackEvent("cardTypeSelect", "cardType", "click");
            }
        });
        nextButton = (Button) view.findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);
        agreementGuard.setSubmitView(nextButton);
        agreeCheckBox = (CheckBox) view.findViewById(R.id.agree_checkbox);
        // The checkbox starts ticked only in sandbox mode.
        agreeCheckBox.setChecked(EpayConfig.sandboxMode);
        agreementGuard.setCheckBox(agreeCheckBox);
        agreementGuard.setListener(new InputFormatter.Listener() {
            @Override
            public void onWatchedTextChanged(int page, CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only ticking is tracked; unticking sends no event.
                if (isChecked) {
                    trackEvent("cardTypeSelect", "service", "select");
                }
            }
        });

    }

    public void setNextEnabled(boolean enable){
        nextButton.setEnabled(enable);
    }

    public void setHelpVisible(boolean visible){
        titleBar.setRightShow(visible);
    }

    public void trackEvent(String page, String element, String action) {
        trackEventWithParams(page, element, action, null);
    }

    /**
     * Each event carries isRealName, and once a card is selected also its bankId, bankName and
     * cardType; a passed map is filled in place.
     */
    public void trackEventWithParams(String page, String element, String action, Map<String, String> params){
        if(params == null){
            params = new HashMap<>();
        }
        if(presenter != null && presenter.selectedCard != null){
            params.put("bankId", presenter.selectedCard.bankId);
            params.put("bankName", presenter.selectedCard.bankName);
            params.put("cardType", presenter.selectedCard.cardType);
        }
        params.put("isRealName", String.valueOf(EpayConfig.hasBindId()));

        DataTracker.trackEvent("cardBind", "noCardInputAddCard", page, element, action, params);
    }

    public void setBankList(BankInfo bankInfo){
        // A null bank leaves the chooser unchanged.
        if (bankInfo == null) {
            return;
        }

        cardChooseLayout.setCardList(bankInfo);
    }

    public void refreshAgreements() {
        //设置服务协议
        agreementText.setAgreementList(presenter.getAgreements());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_button) {//下一步
            // Next is blocked with a toast until the agreement checkbox is ticked.
            if(!agreeCheckBox.isChecked()){
                ToastUtils.showToastMessage(getActivity(), "请阅读并同意服务协议");
                return;
            }
            if (presenter != null) {
                trackEvent("cardTypeSelect", "nextButton", "click");
                presenter.onNextClicked();
            } else {
                // Reports the error code and shows a generic toast when no presenter exists.
                ErrorReporter.report("EP1505");
                ToastUtils.showToastMessage(getActivity(), "出错了");

            }
        }
    }
}
