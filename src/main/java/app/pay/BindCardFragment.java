/*
 * Drives the add-bank-card screen: it shows the card-number and account fields, an optional
 * promotion banner, banks offered as one-click cards and a link to the bank list, then hands the
 * entered card number to a presenter on submit. onCreate picks the presenter from the host
 * activity, onViewCreated starts it, and onDestroy destroys it. The public view methods
 * (initViews, showMaskedCard, setBankChoice, setSubmitEnabled and the rest) fill in or change the
 * screen. Most of them use fields that initViews assigns, so initViews must run before them.
 * initViews also registers a layout listener that nudges the scroll view up when the keyboard
 * opens and logs the length and prefix of the typed card number.
 */
package app.pay;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseConstants;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base_card.ui.CardBankListFragment;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.ui.TitleMessageFragment;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.bankinput.InputItemLayout;
import com.netease.epay.sdk.base_card.ui.view.OneClickAddCardLayout;
import com.netease.epay.sdk.pay.ui.card.CardPayActivity;
import com.netease.epay.sdk.pay.R;

import app.zalrira.DataTracker;
import app.model.CommonParams;
import utils.TextClickSpan;
import app.util4.ErrorReporter;
import app.util4.InputFormatter;
import app.util4.ToastUtils;
import epay.net.EpayResponse;
import epay2.EpayConfig;
import pay.bank.BankInfo;
import pay.chooser.BankListInfo;
import pay.home.PrefilledCardPresenter;
import pay.info.TitleDesc;
import wallet.WalletRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A View.OnClickListener for its own submit button. The lookups rely on rootView3 through
 * findById, so no view field is set before onCreateView returns.
 */
public class BindCardFragment extends FullSdkFragment implements View.OnClickListener {

    private View rootView3;
    private TitleMessageFragment titleFragment;
    /**
     * The same tag is used to look up an existing prompt dialog and to show a new one, so a dialog
     * still held by the fragment manager is reused rather than duplicated.
     */
    private String fragmentTag = "promptlimit";
    private InputItemLayout cardNumberInput;
    private InputItemLayout accountInput;
    private LinearLayout addedCardsLayout;
    private LinearLayout cardListLayout;
    private TextView cardTipText;
    /**
     * An InputFormatter watching the card-number field is bound to this button. onClick disables
     * it before submitting, and it stays disabled until setSubmitEnabled(true) is called.
     */
    public Button submitButton;

    public TextView protocolText;
    public TextView protocolLinkText;

    private View expandableView;

    private CardBindPresenter presenter;
    /**
     * Despite the name, this holds the last visible window height seen by the layout listener,
     * starting at 0, so the first layout pass only records a height.
     */
    private int keyboardHeight = 0;
    /**
     * Stays 0 until expandList measures expandableView. Once it is non-zero, the keyboard scroll
     * nudge in observeKeyboard is skipped.
     */
    private int listHeight = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because initViews, showBanner and observeKeyboard look views up through
        // it after onCreateView returns.
        rootView3 = inflater.inflate(R.layout.epaysdk_fragment_bind_card, null);
        return rootView3;
    }

    @Override
    public int getBackgroundRes() {
        return 0;
    }

    @Override
    public void goBack(View view) {
        // Logs the back tap before delegating, so the event is recorded even if the base class
        // closes the screen.
        trackEvent("topNavigationBar", "back", "click", null);
        super.goBack(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        trackEvent(null, null, "enter", null);

        // The prefilled-card presenter is used only when the host is a CardPayActivity whose
        // isEightType() returns true. Every other host gets the plain presenter.
        if (getActivity() instanceof CardPayActivity && ((CardPayActivity) getActivity()).isEightType()) {
            // Only this combination of host type and flag gets PrefilledCardPresenter; every other
            // host, including a CardPayActivity whose flag is false, gets the plain
            // CardBindPresenter.
            presenter = new PrefilledCardPresenter(this);
        } else {
            presenter = new CardBindPresenter(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            // Started here rather than in onCreate so that the view hierarchy exists when the
            // presenter begins driving it.
            presenter.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The null check guards against an onCreate that never assigned a presenter.
            presenter.destroy();
        }
    }

    /**
     * Looks up every view through rootView3, so it must run after onCreateView. It registers the
     * keyboard observer first so that the listener is in place before the fields are filled.
     */
    public void initViews() {
        observeKeyboard();

        cardListLayout = (LinearLayout) rootView3.findViewById(R.id.epaysdk_one_click_card_list);
        addedCardsLayout = (LinearLayout) rootView3.findViewById(R.id.ll_added_cards);
        ((TextView) findById(R.id.epaysdk_add_normal_card_text)).setText("添加银行卡");
        cardTipText = (TextView) findById(R.id.epaysdk_add_card_tip_text);
        cardTipText.setText(R.string.epaysdk_add_card_tip);
        accountInput = (InputItemLayout) findById(R.id.epaysdk_card_layout);
        cardNumberInput = (InputItemLayout) findById(R.id.epaysdk_card_no_layout);
        // Both inputs carry the same "acNum" tag under the key BaseConstants.sdkVersionCode.
        accountInput.setTag(BaseConstants.sdkVersionCode, "acNum");
        cardNumberInput.setTag(BaseConstants.sdkVersionCode, "acNum");
        submitButton = (Button) findById(R.id.epaysdk_card_info_button);
        submitButton.setOnClickListener(this);
        new InputFormatter(submitButton).addWatchedView(cardNumberInput.getEditText());

        // When EpayConfig holds a non-empty bindId, the account row is made visible, the theme is
        // reapplied to the view, and then the row is prefilled with that id.
        if (!TextUtils.isEmpty(EpayConfig.bindId)) {
            accountInput.setVisibility(View.VISIBLE);
            applyThemeMode(getView());
            accountInput.setContent(EpayConfig.bindId);
        }

        protocolLinkText = (TextView) findById(R.id.epaysdk_bank_hint_text);
        protocolText = (TextView) findById(R.id.epaysdk_bank_tip_text);

        // The banner request runs asynchronously, so the banner may appear after the rest of the
        // screen.
        loadMarketPosition();

        expandableView = findById(R.id.epaysdk_padding_layout2);
    }

    private void loadMarketPosition() {
        // For the "preAuth" package no request is made and the banner is simply hidden.
        if ("preAuth".equals(EpayConfig.packageName)) {
            showBanner(null, null);
            return;
        }

        JSONObject param = new CommonParams().build();
        com.netease.epay.sdk.base.util.JsonUtils.put(param, "position", "0");
        // On success the returned title and desc drive the banner. An unhandled failure hides the
        // banner rather than leaving a stale one.
        HttpClient.sendPostWithLoading("get_market_position.htm", param, false, getActivity(), new WalletRequest<TitleDesc>() {
            @Override
            public void success(FragmentActivity fragmentActivity, TitleDesc o) {
                showBanner(o.title, o.desc);
            }

            @Override
            public void onUnhandledFail(FragmentActivity fragmentActivity, EpayResponse response) {
                showBanner(null, null);
            }
        }, false);
    }

    /**
     * An empty title hides the whole banner. A title with an empty desc shows only the text, with
     * no arrow and no click handler. A title with a desc shows the arrow, and a tap opens a dialog
     * titled "活动详情" with desc as its message.
     */
    private void showBanner(final String title, final String desc) {
        final RelativeLayout marketLayout = (RelativeLayout) rootView3.findViewById(R.id.rl_market);

        if (TextUtils.isEmpty(title)) {
            marketLayout.setVisibility(View.GONE);
        } else {
            marketLayout.setVisibility(View.VISIBLE);
            ((TextView) marketLayout.findViewById(R.id.tv_market_title)).setText(title);
            View arrow = marketLayout.findViewById(R.id.iv_market_arrow);
            if (TextUtils.isEmpty(desc)) {
                arrow.setVisibility(View.GONE);
            } else {
                arrow.setVisibility(View.VISIBLE);
                marketLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TitleMessageFragment fragment = new TitleMessageFragment.Builder().setTitle("活动详情").setMsg(desc).build();
                        com.netease.epay.sdk.base.util.JsonUtils.showFragment(fragment, getActivity());
                    }
                });
            }
        }
    }

    /**
     * Builds the prompt dialog only once. After titleFragment is set, later calls return
     * immediately and keep the first message. The fragment manager is checked by tag before a new
     * dialog is built. The dialog's button reports USER_ABORT only when the host is a
     * CardPayActivity.
     */
    private void showTitleMessage(String msg) {
        if (titleFragment != null) {
            return;
        }
        titleFragment = (TitleMessageFragment) getActivity().getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (titleFragment == null) {
            titleFragment = new TitleMessageFragment.Builder().setMsg(msg).setLinkfyAll(true).setCallback(new TitleMessageFragment.Callback2() {
                @Override
                public void onButtonClick() {
                    if (getActivity() instanceof CardPayActivity) {
                        ((CardPayActivity) getActivity()).exitNotify(ErrorConstant.CUSTOM_CODE.USER_ABORT);
                    }
                }
            }).build();
        }
    }

    /**
     * A null map is replaced with a fresh one. Otherwise the caller's map is changed in place.
     * Every event gets bizNo from the order id and isRealName from whether a bindId exists.
     */
    public void trackEvent(String currentPage, String currentElement, String behavior, Map<String, String> extraMap) {
        if (extraMap == null) {
            extraMap = new HashMap<>();
        }
        extraMap.put("bizNo", EpayConfig.getCustomerDataBus().orderId);
        extraMap.put("isRealName", String.valueOf(EpayConfig.hasBindId()));
        DataTracker.trackEvent("cardBind", "addCard", currentPage, currentElement, behavior, extraMap);
    }

    /**
     * With isKeep true, the field shows "**** **** **** " plus tail, for example "**** **** ****
     * 1234", then it is locked and its scan icon hidden. With isKeep false, only the hint is
     * changed to the formatted string resource.
     */
    public void showMaskedCard(String tail, boolean isKeep) {
        if (cardNumberInput != null) {
            if (isKeep) {
                cardNumberInput.setContent("**** **** **** " + tail);
                cardNumberInput.lockInput();
                cardNumberInput.findViewById(R.id.epaysdk_scan_uncontinuous_image).setVisibility(View.GONE);
            } else {
                cardNumberInput.setHint(getString(R.string.epaysdk_add_no_card_text, tail));
            }
        }
    }

    /**
     * A null list is ignored. Each non-null call adds another AddCardLayout, so calling twice
     * stacks two card groups, and it switches the tip text to the one-click wording.
     */
    public void addOneClickCards(ArrayList<BankInfo> cardList) {
        if (cardList != null) {
            OneClickAddCardLayout layout = new AddCardLayout(getContext());
            layout.setCards(cardList);
            addedCardsLayout.addView(layout, layout.getAddCardLayoutParams());
            cardTipText.setText(R.string.epaysdk_add_new_card_tip_one_click);
        }
    }

    /**
     * Tapping the bank link opens CardBankListFragment preselected with selectedBank, but only
     * when the host is a FragmentLayoutActivity. Otherwise the tap does nothing.
     */
    public void setBankChoice(ArrayList<BankListInfo> logoArray, final String selectedBank) {
        UiUtil.setBankTexts(logoArray, protocolText, protocolLinkText, new TextClickSpan(false, getResources().getColor(R.color.epaysdk_link_text)) {
            @Override
            public void onClick(View widget) {
                if (getActivity() instanceof FragmentLayoutActivity) {
                    CardBankListFragment choosebank = CardBankListFragment.newInstance(selectedBank);
                    ((FragmentLayoutActivity) getActivity()).setContentFragment(choosebank);
                }
            }
        });

    }

    /**
     * An empty or null content hides the account row. Any other value shows the row before setting
     * the text.
     */
    public void setAccountContent(String content) {
        if (accountInput != null) {
            accountInput.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            applyThemeMode(getView());
            accountInput.setContent(content);
        }
    }

    /**
     * Has no null check, so it requires initViews to have run.
     */
    public void setCardHint(String hint) {
        cardNumberInput.setHint(hint);
    }

    /**
     * 设置提交按钮是否可点击
     */
    public void setSubmitEnabled(boolean enable) {
        submitButton.setEnabled(enable);
    }

    /**
     * Shows the list, then on a later UI pass freezes expandableView at its measured height with
     * weight 0 so it no longer stretches. For example, a measured 400 px becomes a fixed height of
     * 400. If the measurement is still 0, nothing is frozen and a later call tries again.
     */
    public void expandList() {
        cardListLayout.setVisibility(View.VISIBLE);
        expandableView.post(new Runnable() {
            @Override
            public void run() {
                if (listHeight == 0) {
                    listHeight = expandableView.getHeight();
                    if (listHeight == 0) {
                        return;
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) expandableView.getLayoutParams();
                    params.height = listHeight;
                    params.weight = 0;

                    expandableView.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * 观察键盘变动，如果弹出行为，则尝试将布局上移，并统计输入卡号长度和前缀
     */
    private void observeKeyboard() {
        // Every layout pass of the root triggers this listener, so the work below is guarded to
        // run only when the visible height changes.
        final ViewTreeObserver observer = rootView3.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // When the activity is gone or finishing, the listener removes itself so it stops
                // firing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    observer.removeOnGlobalLayoutListener(this);
                    return;
                }
                // While the fragment is hidden, changes are ignored and keyboardHeight is not
                // updated.
                if (!isVisible()) {
                    return;
                }
                try {
                    View rootView = getActivity().getWindow().getDecorView();
                    Rect rect = new Rect();
                    rootView.getWindowVisibleDisplayFrame(rect);
                    // This is the visible part of the window. For example, it is 1800 with the
                    // keyboard closed and drops to about 1100 when the keyboard opens.
                    int height = rect.bottom - rect.top;
                    if (height == keyboardHeight) {
                        return;
                    }
                    // 键盘弹出行为
                    if (height < keyboardHeight && listHeight == 0) {
                        final ScrollView scrollView = (ScrollView) findById(R.id.epaysdk_card_scrollView);
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (scrollView == null) {
                                    return;
                                }
                                if (getContext() != null) {
                                    scrollView.smoothScrollBy(0, UiUtil.dpToPx(getContext(), 70));
                                }
                            }
                        }, 160);
                    }
                    // Recorded after the comparison so the next layout pass compares against this
                    // height.
                    keyboardHeight = height;
                    if (cardNumberInput != null && !TextUtils.isEmpty(cardNumberInput.getContent())) {
                        Map<String, String> extraMap = new HashMap<>();
                        String cardNum = cardNumberInput.getContent();
                        // Only the length and at most the first 6 characters are logged. A
                        // 19-digit number gives cardNum "19" and its first 6 digits as
                        // cardPrefix. This fires on every visible-height change while the field
                        // has content.
                        extraMap.put("cardNum", String.valueOf(cardNum.length()));
                        extraMap.put("cardPrefix", cardNum.length() > 6 ? cardNum.substring(0, 6) : cardNum);
                        trackEvent("normalBind", "cardNoInput", "input", extraMap);
                    }
                } catch (Exception e) {
                    // Any exception in this layout callback is reported under a code instead of
                    // being thrown out of the UI pass.
                    ErrorReporter.report(e, "EP0412");
                }
            }
        });
    }

    /**
     * Only ever shows the error. Nothing in this class hides it again.
     */
    public void showError(String errorMsg) {
        TextView errorText = (TextView) findById(R.id.tv_card_error);
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(errorMsg);
    }

    /**
     * showTitleMessage always leaves titleFragment non-null, so isAdded is safe to call here. A
     * dialog that is already added is not shown a second time.
     */
    public void showTitleDialog(String msg) {
        showTitleMessage(msg);
        if (!titleFragment.isAdded()) {
            titleFragment.show(getActivity().getSupportFragmentManager(), fragmentTag);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.epaysdk_card_info_button) {
            com.netease.epay.sdk.base.util.JsonUtils.hideSoftInput(getActivity());

            if (presenter != null) {
                // Disabled before submitting so that a second tap cannot send the number twice.
                submitButton.setEnabled(false);
                presenter.submit(cardNumberInput.getContent());
            } else {
                // Without a presenter, a business error is reported and a generic toast shown, and
                // the button stays enabled.
                ErrorReporter.reportBusinessError("EP1922_P");
                ToastUtils.showToastMessage(getActivity(), "出错了");
            }
        }
    }
}
