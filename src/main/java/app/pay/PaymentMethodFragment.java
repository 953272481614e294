/*
 * Shows the list of payment methods for the current payment and switches the selected one. It is
 * opened through fetchMarketAndShow, which asks get_market_position.htm for a marketing title and
 * description, except for preAuth and installment. createAndShow passes these as arguments, and
 * onCreate reads them back. onCreateView builds the title bar, an optional marketing or
 * account-switch header, a main list of balance, card, limit promotion and new card entries, and a
 * list of online banks. Choosing an entry posts get_pay_amount.htm and, on success, writes the
 * choice into the shared static PayState.userInfo; tapping a bank hands it to a HomeDataHelper
 * whose resume and release follow this fragment's lifecycle.
 */
package app.pay;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import epay.base.PayState;
import pay.chooser.Item;
import app.config.DependencyGovernConfig;
import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.model.CommonParams;
import ui.MatchParentFragment;
import app.util4.IntentHelper;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.ui.TitleMessageFragment;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base_pay.PayConstants;
import com.netease.epay.sdk.base_pay.biz.PayChooserImpl;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.datac.DataTrackUtil;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.ui.PayingActivity;
import com.netease.epay.sdk.pay.ui.card.CardPayActivity;
import epay2.EpayConfig;
import epay.net.EpayResponse;
import pay.info.AccountSwitchState;
import pay.info.PayAmountResult;
import pay.info.TitleDesc;
import pay.info.NewCardPayMethod;
import pay.info.BalancePayMethod;
import pay.home.EbankItemAdapter;
import pay.home.PayItemAdapter;
import wallet.WalletRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PaymentMethodFragment extends SdkFragment implements AdapterView.OnItemClickListener, MatchParentFragment {
    /**
     * The method list gets a non-selectable header row, so adapter positions are one less than
     * list positions.
     */
    private ListView mainList;
    private ListView extraList;
    private PayItemAdapter adapter;
    /**
     * Filled from the arguments in onCreate; it is true only when a non-empty title was passed.
     */
    private boolean hasMarketing = false;
    private String title;
    /**
     * Text for the activity details dialog; when it is empty, the header arrow is hidden and
     * tapping the header shows nothing.
     */
    private String desc;
    /**
     * Helper for the most recently tapped online bank, or null until a bank is tapped; onResume
     * and onDestroy forward to it.
     */
    private HomeDataHelper handler;
    /**
     * Set by addListHeader; while it is true, onItemClick subtracts one from the clicked position.
     */
    private boolean hasHeader = false;

    /**
     * Static accessors that the bank list listener uses to read and replace handler; setHandler
     * returns the value it stored.
     */
    public static HomeDataHelper getHandler(PaymentMethodFragment param) {
        return param.handler;
    }

    public static HomeDataHelper setHandler(PaymentMethodFragment param, HomeDataHelper setter) {
        return param.handler = setter;
    }

    /**
     * Maps the current selection to the isNewUser tracking value: a Card gives quickPay, a
     * BalancePayMethod gives balancePay, and anything else, including null, gives null.
     */
    private String getPayMethodName(Item item) {
        if (item instanceof Card) {
            return "quickPay";
        }
        if (item instanceof BalancePayMethod) {
            return "balancePay";
        }
        return null;
    }

    /**
     * The click is tracked even when there is no description to show.
     */
    private void showMarketingInfo() {
        trackEvent("checkMarketingInfo", null);
        if (!TextUtils.isEmpty(desc)) {
            TitleMessageFragment titleMsgFragment = new TitleMessageFragment.Builder().setTitle("活动详情").setMsg(desc).build();
            JsonUtils.showFragmentWithTag(titleMsgFragment, titleMsgFragment.getClass().getSimpleName(), getActivity());
        }
    }

    public static void openEbankUrl(PaymentMethodFragment paymentMethodFragment, String url, String paramsStr) {
        paymentMethodFragment.startOnlineBank(url, paramsStr);
    }

    private void setupMainList(LayoutInflater inflater, View rootView) {
        ListView mainList = rootView.findViewById(R.id.pay_method_list);
        this.mainList = mainList;
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        addListHeader(mainList, inflater);

        mainList.setOnItemClickListener(this);
        mainList.setHeaderDividersEnabled(false);
        adapter = new PayItemAdapter(getActivity());
        mainList.setAdapter(adapter);
        UiUtil.fitListHeight(mainList);
    }

    private void setupExtraList(View rootView) {
        extraList = rootView.findViewById(R.id.ebank_list);
        EbankItemAdapter adapter = new EbankItemAdapter(getActivity());
        // An empty bank adapter hides the whole list, and no listener is installed.
        if (adapter.getCount() == 0) {
            extraList.setVisibility(View.GONE);
        } else {
            extraList.setAdapter(adapter);
            extraList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> root, View view, int position, long id) {
                    Item item = adapter.getItem(position);
                    // Entries that are not usable ignore taps.
                    if (!item.isUseable()) return;

                    if (item instanceof HomeData.EbankInfo.MoreEbank) {
                        // The more-banks entry opens the bank list page only when home data
                        // carries a non-empty ebankListUrl, and it passes no extra parameters.
                        if (PayState.homeData != null && !TextUtils.isEmpty(PayState.homeData.ebankListUrl)) {
                            openEbankUrl(PaymentMethodFragment.this, PayState.homeData.ebankListUrl, null);
                        }

                    } else if (item instanceof HomeData.EbankInfo.Ebank) {
                        HomeData.EbankInfo.Ebank ebank = (HomeData.EbankInfo.Ebank) item;
                        // A helper is built for each bank tapped and replaces the previous one.
                        // onResume and onDestroy forward to the current helper.
                        if (getHandler(PaymentMethodFragment.this) != null) {
                            getHandler(PaymentMethodFragment.this).release(PaymentMethodFragment.this.getContext());
                        }
                        setHandler(PaymentMethodFragment.this, new HomeDataHelper(PaymentMethodFragment.this, ebank));
                        getHandler(PaymentMethodFragment.this).start(PaymentMethodFragment.this.getContext());
                    }
                }
            });
            UiUtil.fitListHeight(extraList);
        }
    }

    /**
     * The header appears when there is marketing, or when the account can be switched and URS
     * login protection is off. Switching takes precedence, so marketing text is not shown in that
     * case.
     */
    private void addMarketingHeader(LinearLayout mainListGrouper, LayoutInflater inflater) {
        boolean switchable = isSwitchable() && !DependencyGovernConfig.getInstance().isUrsLoginProtected();
        if (hasMarketing || switchable) {
            View marketingHeader = inflater.inflate(R.layout.marketing_header, null);
            TextView tv_title = marketingHeader.findViewById(R.id.tv_marketing_title);
            if (switchable) {
                TextView action = marketingHeader.findViewById(R.id.tv_switch_account);
                action.setVisibility(View.VISIBLE);
                bindAccountText(tv_title, action);
            } else {
                View ivAvailable = marketingHeader.findViewById(R.id.iv_marketing_arrow);
                // Without switching, the header shows the marketing title and opens the details
                // dialog when tapped.
                tv_title.setText(title);
                if (TextUtils.isEmpty(desc)) {
                    ivAvailable.setVisibility(View.GONE);
                } else {
                    ivAvailable.setVisibility(View.VISIBLE);
                }
                marketingHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMarketingClick(PaymentMethodFragment.this);
                    }
                });
            }
            // Index 0 puts the header above the lists inside the container.
            mainListGrouper.addView(marketingHeader, 0);
        }
    }

    private void addListHeader(ListView listView, LayoutInflater inflater) {
        View headerView = inflater.inflate(R.layout.pay_method_list_header, null);
        hasHeader = true;
        // The false flag makes the header row non-selectable, so tapping it does not reach
        // onItemClick as a method choice.
        listView.addHeaderView(headerView, "header", false);
    }

    private void bindAccountText(TextView tv, TextView action) {
        String displayAcctId = EpayConfig.getCustomerDataBus().displayAccountId;
        // Account ids that contain @ are shown as they are; all others are masked first.
        if (!displayAcctId.contains("@"))
            displayAcctId = JsonUtils.maskAccount(displayAcctId);
        String htm = getString(R.string.current_account_format, displayAcctId);
        tv.setText(htm);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.account_text_color));
        action.setText(R.string.switch_account);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResolveClick(PaymentMethodFragment.this);
            }
        });
    }

    public static void fetchMarketAndShow(FragmentActivity activity) {

        if ("preAuth".equals(EpayConfig.packageName) || "installment".equals(EpayConfig.packageName)) {//分期等其他业务，不显示营销活动入口
            showWithMarket(activity, null, null);
            return;
        }

        JSONObject body = new CommonParams().build();
        JsonUtils.put(body, "position", "1");
        HttpClient.sendPost("get_market_position.htm", body, false, activity,
                new WalletRequest<TitleDesc>() {
                    @Override
                    public boolean parseFailureBySelf(EpayResponse r) {
                        // A failed request still opens the list, only without marketing text.
                        showWithMarket(activity, null, null);
                        return true;
                    }

                    @Override
                    public void success(FragmentActivity fragmentActivity, TitleDesc responseData) {
                        // A null or empty title here leads createAndShow to set has_market to
                        // false.
                        showWithMarket(activity, responseData.title, responseData.desc);
                    }
                });
    }

    public static void showWithMarket(FragmentActivity activity, String title, String desc) {
        createAndShow(activity, title, desc);
    }

    private void setupTitleBar(FragmentTitleBar titleBar) {
        // Exactly one of close and back is shown: close while the new-card chooser is the current
        // selection, back otherwise.
        titleBar.setCloseShow(PayState.userInfo instanceof PayChooserImpl);
        titleBar.setBackShow(!(PayState.userInfo instanceof PayChooserImpl));
        titleBar.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close ends the payment with a user abort through the pay controller, if one is
                // registered.
                PayController controller = (PayController) ServiceLocator.getController("pay");
                if (controller != null)
                    controller.deal(new Result2(ErrorConstant.CUSTOM_CODE.USER_ABORT, getActivity()));
            }
        });
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("backButtonClicked", null);
                // Back tracks the event and, when the host is a PayingActivity, calls
                // handleFingerprintPermission.
                if (getActivity() instanceof PayingActivity) {
                    ((PayingActivity) getActivity()).handleFingerprintPermission();
                }
            }
        });
    }

    private void startOnlineBank(String ebankListUrl, String paramsStr) {
        ServiceLocator.launch("h5onlinebank", getContext(), PayRequestFactory.buildOnlineBankParams(ebankListUrl, paramsStr), new BaseController2() {
            @Override
            public void onResult(ControllerResult result) {
                // Only a successful online bank result is passed to the pay controller, with its
                // code and msg; a failure leaves the list as it is.
                if (result.success) {
                    PayController controller = (PayController) ServiceLocator.getController("pay");
                    if (controller != null) controller.deal(new Result2(result.code, result.msg));
                }
            }
        });
    }

    public static void onMarketingClick(PaymentMethodFragment param) {
        param.showMarketingInfo();
    }

    private static void createAndShow(FragmentActivity activity, String title, String desc) {
        PaymentMethodFragment fragment = new PaymentMethodFragment();
        Bundle bundle = new Bundle();
        // has_market depends on the title alone: a null or "" title gives false even when desc is
        // set.
        bundle.putBoolean("has_market", !TextUtils.isEmpty(title));
        bundle.putString("title", title);
        bundle.putString("desc", desc);
        fragment.setArguments(bundle);
        JsonUtils.showFragment(fragment, activity);
    }

    private boolean isSwitchable() {
        // All three conditions must hold: verify info is present, it is flagged switchable, and
        // the current selection is the new-card chooser.
        return PayState.verifyInfo != null && PayState.verifyInfo.switchable && PayState.userInfo instanceof PayChooserImpl;
    }

    private void startBalanceResolve() {
        Activity activity = getActivity();
        // The switcher is started with loadAccountCache. Its handleAccountCache callback runs
        // switchAccount with this fragment and the host captured at call time. onSwitchResult
        // restarts PayingActivity on success, and otherwise calls handleFingerprintPermission on
        // the captured host.
        new AccountSwitcher() {
            @Override
            public void handleAccountCache(AccountSwitchState res) {
                switchAccount(res, PaymentMethodFragment.this, activity);
            }

            @Override
            public void onSwitchResult(ControllerResult r) {
                if (r.success) {
                    PayingActivity.start(PaymentMethodFragment.this.getActivity());
                } else {
                    if (activity instanceof PayingActivity) {
                        ((PayingActivity) activity).handleFingerprintPermission();
                    }
                }
            }
        }.loadAccountCache(getActivity());
    }

    public static void onResolveClick(PaymentMethodFragment param) {
        param.startBalanceResolve();
    }

    /**
     * A map supplied by the caller is changed in place. isNewUser is filled from the current
     * selection only when the caller did not set it, while cardStatus is always overwritten with
     * 4.
     */
    public void trackEvent(String opName, @Nullable Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (!params.containsKey("isNewUser"))
            params.put("isNewUser", getPayMethodName(PayState.userInfo));
        params.put("cardStatus", "4");
        DataTrackUtil.track(opName, "pay", "payMethod", params);
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pay_method, null);

        setupTitleBar((FragmentTitleBar) rootView.findViewById(R.id.title_bar));

        LinearLayout mainListGrouper = rootView.findViewById(R.id.list_container);
        addMarketingHeader(mainListGrouper, inflater);
        setupMainList(inflater, rootView);
        setupExtraList(rootView);
        Configuration configuration = getResources().getConfiguration();
        // A null configuration counts as day mode; only in night mode are both lists tinted with
        // the cell background color.
        int nightMask = configuration != null ? configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK : Configuration.UI_MODE_NIGHT_NO;
        if (nightMask == Configuration.UI_MODE_NIGHT_YES) {
            int darkBackColor = LightDarkSupport.getColor(getContext(), "epaysdk_cell_bg", R.color.cell_bg);
            LightDarkSupport.handleSuffixTint(mainList, darkBackColor);
            LightDarkSupport.handleSuffixTint(extraList, darkBackColor);
        }
        return new MockDialogFragmentLayout(getActivity(), rootView);
    }

    /**
     * The request depends on the item type. A Card sends quickpay with its card id, a
     * BalancePayMethod sends balance, and any other item, such as the new-card chooser, sends
     * quickpay with no card id.
     */
    public void selectPayMethod(Item item) {
        JSONObject params = new CommonParams().build();
        if (item instanceof Card) {//当前选择了卡
            JsonUtils.put(params, "paymethod", "quickpay");
            JsonUtils.put(params, "cardId", ((Card) item).getCardId());
        } else if (item instanceof BalancePayMethod) {//当前选择了余额
            JsonUtils.put(params, "paymethod", "balance");
        } else {
            JsonUtils.put(params, "paymethod", "quickpay");
        }

        // Only preAuth adds payType; installment does not.
        if ("preAuth".equals(EpayConfig.packageName)) {
            JsonUtils.put(params, "payType", EpayConfig.packageName);
        }

        HttpClient.sendPost("get_pay_amount.htm", params, false, getActivity(),
                new WalletRequest<PayAmountResult>() {
                    @Override
                    public void success(FragmentActivity activity, PayAmountResult responseData) {
                        // Amounts are applied before either branch runs. The new-card chooser then
                        // moves to CardPayActivity and finishes the host. Any other item becomes
                        // PayState.userInfo only here, after the server answers, so a failed
                        // request leaves the old selection unchanged.
                        responseData.apply();
                        if (item instanceof PayChooserImpl) {
                            IntentHelper.startActivityFromContext(PaymentMethodFragment.this.getActivity(), CardPayActivity.class, null);
                            PaymentMethodFragment.this.getActivity().finish();
                        } else {
                            PayState.userInfo = item;
                            PayConstants.resetMarkFlag();
                            if (PaymentMethodFragment.this.getActivity() instanceof PayingActivity) {
                                ((PayingActivity) PaymentMethodFragment.this.getActivity()).handleFingerprintPermission();
                            }
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when showMethodFragment finds no earlier list. The fields then keep
        // their defaults: no marketing, and null title and desc.
        if (getArguments() != null) {
            hasMarketing = getArguments().getBoolean("has_market");
            title = getArguments().getString("title");
            desc = getArguments().getString("desc");
        }
        // Every creation tracks enter, including rebuilds from BalanceResolveClickListener.
        trackEvent("enter", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper of the last tapped bank, using this fragment's context.
        if (handler != null) {
            handler.release(getContext());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //列表有头部时，位置需减去头部
        int realPos = hasHeader ? position - 1 : position;
        // For example, with the header present, list position 3 reads adapter item 2.
        Item item = adapter.getItem(realPos);
        // Unusable items ignore taps and are not tracked.
        if (!item.isUseable()) return;

        if (item instanceof BalancePayMethod) {
            Map<String, String> params = new HashMap<>();
            params.put("isNewUser", "balancePay");
            trackEvent("payMethodClick", params);
            // Tapping the already selected balance sends no request and just returns. Otherwise
            // the shared PayState.channel is selected, not the tapped list item.
            if (PayState.userInfo instanceof BalancePayMethod) {
                if (getActivity() instanceof PayingActivity) {
                    ((PayingActivity) getActivity()).handleFingerprintPermission();
                }
            } else {
                selectPayMethod(PayState.channel);
            }

        } else if (item instanceof Card) {
            Map<String, String> params = new HashMap<>();
            params.put("isNewUser", "quickPay");
            trackEvent("payMethodClick", params);
            Card currCard = (Card) item;
            // An unavailable card is not selected, but the bankClick event below is still tracked
            // for it.
            if (currCard.isAvailable()) {
                //点击当前选中卡，不change卡
                if (PayState.userInfo instanceof Card && currCard.getCardId().equals(((Card) PayState.userInfo).getCardId())) {
                    if (getActivity() instanceof PayingActivity) {
                        ((PayingActivity) getActivity()).handleFingerprintPermission();
                    }
                } else {
                    selectPayMethod(currCard);
                }
            }

            Map<String, String> params2 = new HashMap<>();
            params2.put("bankid", currCard.bankId);
            params2.put("quickpayid", currCard.getCardId());
            trackEvent("bankClick", params2);

        } else if (item instanceof HomeData.PromoteLimitDto) {
            // The limit promotion runs the face flow. Any result code other than FC0000 restarts
            // PayingActivity, while FC0000 leaves the screen unchanged.
            ServiceLocator.launch("face", getActivity(), PayRequestFactory.buildFaceParams("promote_limit", null), new BaseController2() {
                @Override
                public void onResult(ControllerResult result) {
                    if (!TextUtils.equals(result.code, "FC0000")) {
                        PayingActivity.start(PaymentMethodFragment.this.getActivity());
                    }
                }
            });

        } else if (item instanceof NewCardPayMethod) {
            // The new-card entry is acted on only when both isUsable and isUseable pass. Selecting
            // the chooser leads to CardPayActivity once the amount request succeeds.
            if (((NewCardPayMethod) item).isUsable()) {
                trackEvent("addNewCard", null);
                selectPayMethod(PayChooserImpl.newInstance());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to the current bank helper with the host activity; nothing happens
        // before a bank has been tapped.
        if (handler != null) {
            handler.resume(getActivity());
        }
    }
}
