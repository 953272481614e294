/*
 * Base for the cashier sub-pages (password, SMS, fingerprint and similar). It sets up the shared
 * title bar, pay button and order summary, routes clicks to a PayFragmentListener, and sends
 * tracking logs. The listener is a CashierPresenter created in onAttach; most entry points check
 * it and fall back to an error report and a toast when it is missing. Subclasses set payMode
 * before initViews, pass a PayPageState to renderOrderInfo, and override submit, which the pay
 * button calls. A marketing title that arrives before the views exist waits in pendingTitleMessage
 * until onViewCreated shows it.
 */
package app.pay;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.ui.TitleMessageFragment;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base.view.NetLoadImageView;
import com.netease.epay.sdk.datac.DataTrackUtil;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import app.config.DependencyGovernConfig;
import app.zalrira.DataTracker;
import app.util4.ErrorReporter;
import app.util4.ToastUtils;
import epay2.EpayConfig;
import epay.base.PayState;
import pay.chooser.Item;
import pay.info.BalancePayMethod;
import pay.info.PayPageState;
import pay.info.TitleDesc;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 一些收单页子fragment的基类
 */

public abstract class PayFragment extends SdkFragment implements View.OnClickListener {

    /**
     * Chooses the title in initViews and the verifyName log value. Subclasses must set it before
     * initViews runs.
     */
    public int payMode;
    /**
     * Stays null when the layout has no btn_pay, which is why setButtonEnabled checks it.
     */
    public Button payButton;

    /**
     * Set in initViews and cleared in onDestroyView. While it is null, title messages are stored
     * instead of shown.
     */
    private ViewGroup titleMessageContainer;
    private TextView titleText;
    private View titleDescView;
    // 营销位的title解析比ui初始化要早，所以这里先引用一下，在初始化到ui的时候展示出来
    private TitleDesc pendingTitleMessage;

    private PayFragmentListener listener;

    /**
     * Calls the page makes into its controller. bindViews runs at the end of initViews with the
     * root view.
     */
    public interface PayFragmentListener {
        void bindViews(View view);

        void onPayResult(JSONObject data);

        void onSwitchPayMethod(); // 换支付方式的统一响应

        void onBackPressed();

        void onSwitchAccount();

        void onDiscountDetail();
    }

    public void initViews(View view) {
        String titleStr;
        // Mode 2, and any mode not listed (mode 1 included), get the payment password prompt.
        // Modes 3 to 6 each have their own title.
        switch (payMode) {
            case 2:
                titleStr = "请输入支付密码";
                break;
            case 3:
                titleStr = "请输入短信验证码";
                break;
            case 4:
                titleStr = "示例支付";
                break;
            case 5:
                titleStr = "确认支付";
                break;
            case 6:
                titleStr = "信用付";
                break;
            default:
                titleStr = "请输入支付密码";
                break;
        }
        FragmentTitleBar titleBar = view.findViewById(R.id.title_bar);
        titleBar.setTitle(titleStr);
        titleBar.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only PayPasswordFragment logs the close click; the back action runs for every
                // page.
                if (PayFragment.this instanceof PayPasswordFragment) {
                    reportDataCollect("closeButtonClicked", null);
                }
                listener.onBackPressed();
            }
        });

        ImageView icon = view.findViewById(R.id.nli_icon);
        // Only a NetLoadImageView loads an icon, using the selected item's kind as placeholder and
        // its subtitle as image URL. With no selected item the icon is left as laid out.
        if (icon instanceof NetLoadImageView) {
            NetLoadImageView netIcon = (NetLoadImageView) icon;
            Item item = PayState.userInfo;
            if (item != null) {
                netIcon.setPlaceholderRes(item.getKind());
                netIcon.setImageUrl(PayState.userInfo.getSubtitle());
            }
        }

        // btn_pay is optional in the layouts. When present, its label is always replaced with
        // "付款".
        if (view.findViewById(R.id.btn_pay) != null) {
            payButton = view.findViewById(R.id.btn_pay);
            payButton.setOnClickListener(this);
            payButton.setText("付款");
        }

        // These views must be bound before setPendingTitleMessage can show a message at once
        // instead of holding it.
        titleMessageContainer = view.findViewById(R.id.title_message_container);
        titleText = view.findViewById(R.id.tv_title_message);
        titleDescView = view.findViewById(R.id.iv_title_message_more);

        // bindViews runs last so the listener sees the title bar, icon and pay button already
        // wired.
        if (listener != null) {
            listener.bindViews(view);
        } else {
            ErrorReporter.report("EP1938_P");
            ToastUtils.showToastMessage(getActivity(), "出错了");
        }
    }

    private void setAmountText(TextView textView, String amountDesc) {
        // Only the exact text "-¥0.00" is replaced, by the no-discount string and its color; any
        // other amount text is shown unchanged.
        if ("-\u00A50.00".equals(amountDesc)) {
            amountDesc = JsonUtils.getString(R.string.no_discount_desc);
            textView.setTextColor(getResources().getColor(R.color.no_discount_text));
        }
        textView.setText(amountDesc);
    }

    /**
     * Fills the order summary from a PayPageState. Each section is shown or hidden by its own
     * flag, and the clickable rows send their taps to onClick.
     */
    public void renderOrderInfo(View rootView, final PayPageState info) {
        View switchPayMethodView = rootView.findViewById(R.id.iv_pay_method_arrow);

        // 交易信息
        View orderAmountView = rootView.findViewById(R.id.rl_order_amount);
        View preCardView = rootView.findViewById(R.id.rl_pre_card);
        TextView orderAmount = rootView.findViewById(R.id.tv_order_amount);
        TextView discountDetail = rootView.findViewById(R.id.tv_discount_detail);
        TextView preCardDetail = rootView.findViewById(R.id.tv_pre_card);
        TextView unionDetail = rootView.findViewById(R.id.tv_union_discount);
        View switchAccountView = rootView.findViewById(R.id.rl_switch_account);
        View installmentView = rootView.findViewById(R.id.rl_installment);
        TextView installmentText = rootView.findViewById(R.id.tv_installment_text);
        ImageView installmentIconTip = rootView.findViewById(R.id.iv_installment_icon_tip);

        //实付金额
        {
            TextView moneyText = rootView.findViewById(R.id.tv_real_amount);
            SpannableString moneyText2;
            // The home page shows the order amount, while every other page shows the amount
            // actually paid.
            if (this instanceof HomeDataFragment) {
                moneyText2 = new SpannableString(new StringBuilder("¥ ").append(info.orderAmount).toString());
            } else {
                moneyText2 = new SpannableString(new StringBuilder("¥ ").append(info.realPayAmount).toString());
            }
            // For "¥ 12.00", characters 0 to 2 ("¥ ") are drawn at 22dp and characters from 2 to
            // the end at 40dp.
            moneyText2.setSpan(new AbsoluteSizeSpan(22, true), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            moneyText2.setSpan(new AbsoluteSizeSpan(40, true), 2, moneyText2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            Typeface font = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            moneyText.setTypeface(font);
            moneyText.setText(moneyText2);
        }

        if (info.showOrderAmount) {
            orderAmountView.setVisibility(View.VISIBLE);
            orderAmount.setText(new StringBuilder("¥").append(info.orderAmount).toString());
        } else {
            orderAmountView.setVisibility(View.GONE);
        }

        if (info.showDiscount) {
            rootView.findViewById(R.id.rl_discount).setOnClickListener(this);
            // The color is set before setAmountText so that a zero discount can replace it with
            // the no-discount color.
            discountDetail.setTextColor(info.discountColor);
            setAmountText(discountDetail, info.discountDesc);
        } else {
            // With no discount the rl_amount view is hidden, and rl_discount gets no click
            // listener.
            rootView.findViewById(R.id.rl_amount).setVisibility(View.GONE);
        }

        if (info.showPrePay) {
            preCardView.setVisibility(View.VISIBLE);
            // prePayAmount is formatted with toString, so it must be non-null whenever showPrePay
            // is set.
            setAmountText(preCardDetail, getString(R.string.pre_pay_amount_format, info.prePayAmount.toString()));
            rootView.findViewById(R.id.rl_tutorial).setOnClickListener(this);
        } else {
            preCardView.setVisibility(View.GONE);
            // Clearing the listener keeps the tutorial row from reacting when prepay is hidden,
            // including on a later render.
            rootView.findViewById(R.id.rl_tutorial).setOnClickListener(null);
        }


        // 所选支付方式
        {
            TextView realPayMethodText = (TextView) UiUtil.findView(rootView, R.id.tv_real_pay_method_text);
            realPayMethodText.setText(info.bankCardDesc);
            // The card label is only ever made visible here. An empty label leaves its current
            // visibility as it is.
            if (!TextUtils.isEmpty(info.ebankCardLabel)) {
                TextView ebankCardLabel = (TextView) UiUtil.findView(rootView, R.id.tv_ebank_card_label);
                ebankCardLabel.setVisibility(View.VISIBLE);
                ebankCardLabel.setText(info.ebankCardLabel);
            }
        }

        // 切换支付方式入口
        if (info.showPaySelectorVisible) {
            rootView.findViewById(R.id.rl_pay_method).setOnClickListener(this);
            switchPayMethodView.setVisibility(View.VISIBLE);
        } else {
            switchPayMethodView.setVisibility(View.GONE);
        }


        // The switch-account row needs both the flag and URS login protection turned off.
        if (info.showSwitchAccount && !DependencyGovernConfig.getInstance().isUrsLoginProtected()) {
            switchAccountView.setVisibility(View.VISIBLE);
            TextView switchAccountUnmaskedText = rootView.findViewById(R.id.tv_unmasked_phone);
            TextView switchAccountTips = rootView.findViewById(R.id.tv_switch_account_tips);
            TextView switchAccountIconTip = rootView.findViewById(R.id.tv_switch_account_icon_tip);

            switchAccountUnmaskedText.setText(info.currentAccount);
            if (TextUtils.isEmpty(info.switchAccountDesc)) {
                switchAccountTips.setVisibility(View.GONE);
            } else {
                switchAccountTips.setText(info.switchAccountDesc);
            }

            // The arrow is clickable and visible only when canSwitchAccount is set; its taps go to
            // onSwitchAccount.
            if (info.canSwitchAccount) {
                switchAccountIconTip.setOnClickListener(this);
                switchAccountIconTip.setText(info.switchAccountArrowRes);
                switchAccountIconTip.setVisibility(View.VISIBLE);
            } else {
                switchAccountIconTip.setVisibility(View.GONE);
            }
        } else {
            switchAccountView.setVisibility(View.GONE);
        }

        if (info.showInstallmentInfo) {
            installmentView.setVisibility(View.VISIBLE);
            installmentText.setText(info.installmentInfo);
            installmentIconTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing when installmentDetail is empty. Otherwise a message
                    // dialog opens, and its button calls handleFingerprintPermission when the page
                    // is hosted in PayingActivity.
                    if (!TextUtils.isEmpty(info.installmentDetail)) {
                        final FragmentActivity context = getActivity();
                        TitleMessageFragment activityTips = new TitleMessageFragment.Builder().setMsg(info.installmentDetail).setCallback(new TitleMessageFragment.Callback2() {
                                    @Override
                                    public void onButtonClick() {
                                        if (context instanceof PayingActivity) {
                                            ((PayingActivity) context).handleFingerprintPermission();
                                        }
                                    }
                                })
                                .build();

                        JsonUtils.showFragmentWithFlag(activityTips, context, false);
                    }
                }
            });
        } else {
            installmentView.setVisibility(View.GONE);
        }

        if (info.showUnionDiscount) {
            rootView.findViewById(R.id.rl_union_discount).setOnClickListener(this);
            setAmountText(unionDetail, info.unionDiscountDesc);
        } else {
            rootView.findViewById(R.id.rl_union_layout).setVisibility(View.GONE);
        }
    }

    /**
     * isEnabled must not be null, because setEnabled unboxes it.
     */
    public void setButtonEnabled(Boolean isEnabled) {
        if (payButton != null) {
            payButton.setEnabled(isEnabled);
        }
    }

    /**
     * Adds real-name status, order id, a fixed verifySource, card details when the selected item
     * is a Card, verifyName and payMethod, then sends the map to DataTracker under "cashier".
     */
    public void reportCashierLog(String protocolVersion, String pattern, String action, Map<String, String> conf) {

        // A map passed in by the caller is filled in place, so the caller's map gains these keys.
        Map<String, String> logMap = conf == null ? new HashMap<String, String>() : conf;

        logMap.put("isRealName", String.valueOf(EpayConfig.hasBindId()));
        logMap.put("bizNo", EpayConfig.getCustomerDataBus().orderId);
        logMap.put("verifySource", "epay");

        if (PayState.userInfo instanceof Card) {
            logMap.put("bankId", ((Card) PayState.userInfo).bankId);
            logMap.put("bankName", ((Card) PayState.userInfo).bankName);
            logMap.put("cardType", ((Card) PayState.userInfo).cardType);
        }

        logMap.put("verifyName", getVerifyName());
        logMap.put("payMethod", getPayMethod(PayState.userInfo));

        DataTracker.trackEvent("cashier", "cashier", protocolVersion, pattern, action, logMap);
    }

    @NonNull
    private String getVerifyName() {
        // Values: 1 gives payShortPassword, 2 payPassword, 3 sms and 4 payFingerPrint. Modes 5, 6
        // and any others give an empty string.
        String verifyName;
        switch (payMode) {
            case 2:
                verifyName = "payPassword";
                break;
            case 3:
                verifyName = "sms";
                break;
            case 4:
                verifyName = "payFingerPrint";
                break;
            case 1:
                verifyName = "payShortPassword";
                break;
            default:
                verifyName = "";
                break;
        }
        return verifyName;
    }

    @Nullable
    private String getPayMethod(Item item) {
        // Returns null for any item that is neither a Card nor a BalancePayMethod, including a
        // null item.
        String payMethod = null;
        if (item instanceof Card) {
            payMethod = "quickPay";
        } else if (item instanceof BalancePayMethod) {
            payMethod = "balancePay";
        }
        return payMethod;
    }

    public void reportDataCollect(String action, Map<String, String> conf) {
        Map<String, String> map = conf == null ? new HashMap<String, String>() : conf;
        // "isNewUser" receives the pay-method string (quickPay, balancePay or null), and
        // cardStatus is always "4".
        map.put("isNewUser", getPayMethod(PayState.userInfo));
        map.put("cardStatus", "4");
        String state = null;
        // The state comes from the subclass type. Subclasses not listed here send a null state.
        if (this instanceof PayPasswordFragment) {
            state = "shortpsd";
        } else if (this instanceof VerifyNameFragment) {
            state = "longpsd";
        } else if (this instanceof SmsVerifyFragment) {
            state = "smscode";
        } else if (this instanceof FingerprintFragment) {
            state = "fingerprint";
        }
        map.put("state", state);
        DataTrackUtil.track(action, "pay", "payInfo", map);
    }

    public void notifyPayResult(JSONObject data) {
        if (listener != null) {
            listener.onPayResult(data);
        } else {
            ErrorReporter.report("EP1940_P");
            ToastUtils.showToastMessage(getActivity(), "出错了");
        }
    }

    public void setPendingTitleMessage(TitleDesc data) {
        // Once the container is bound the message shows at once. Before that, or after the view is
        // destroyed, it is kept for onViewCreated.
        if (titleMessageContainer != null) {
            showTitleMessage(data);
        } else {
            pendingTitleMessage = data;
        }
    }

    private void showTitleMessage(final TitleDesc titleDesc) {
        if (titleMessageContainer == null) { // 视图销毁后容器为空
            return;
        }

        // A null title or an empty title hides the container. An empty desc hides the more icon,
        // and no click listener is set here.
        if (titleDesc == null || TextUtils.isEmpty(titleDesc.title)) {
            titleMessageContainer.setVisibility(View.GONE);
        } else {
            titleMessageContainer.setVisibility(View.VISIBLE);
            titleText.setText(titleDesc.title);
            if (TextUtils.isEmpty(titleDesc.desc)) {
                titleDescView.setVisibility(View.GONE);
            } else {
                titleDescView.setVisibility(View.VISIBLE);
                titleMessageContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TitleMessageFragment activityTips = new TitleMessageFragment.Builder()
                                .setTitle("活动详情").setMsg(titleDesc.desc)
                                .build();
                        // The dialog is tagged with its class's simple name when shown.
                        JsonUtils.showFragmentWithTag(activityTips, activityTips.getClass().getSimpleName(), getActivity());
                    }
                });
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A new presenter bound to this fragment is created on every attach.
        listener = new CashierPresenter(this);
    }

    @Override
    public void onClick(View view) {
        // With no listener, no branch runs, not even the pay button's submit; only the error
        // report and toast happen.
        if (listener != null) {
            if (view.getId() == R.id.rl_pay_method) {
                reportDataCollect("transferPayMethodClick", null);
                if (PayFragment.this instanceof PayPasswordFragment) {
                    DataTrackUtil.track("switchPayMethod", "pay", "payInfo", null);
                }
                listener.onSwitchPayMethod();
            } else if (view.getId() == R.id.btn_pay) {
                // Before submit runs, the pay button logs a "finish" event with the
                // "verifyNameInput" pattern.
                reportCashierLog(null, "verifyNameInput", "finish", null);
                submit();
            } else if (view.getId() == R.id.rl_discount) {
                if (PayFragment.this instanceof PayPasswordFragment) {
                    DataTrackUtil.track("checkPreferentialDetail", "pay", "payInfo", null);
                }
                listener.onDiscountDetail();
            } else if (view.getId() == R.id.rl_union_discount) {
                // The coupon and prepay-card screens open directly and bypass the listener, though
                // the listener check still gates them.
                JsonUtils.showFragment(new CouponSelectFragment(), getActivity());
            } else if (view.getId() == R.id.rl_tutorial) {
                JsonUtils.showFragment(new PrecardListFragment(), getActivity());
            } else if (view.getId() == R.id.tv_switch_account_icon_tip) {
                listener.onSwitchAccount();
            }
        } else {
            ErrorReporter.report("EP1939_P");
            ToastUtils.showToastMessage(getActivity(), "出错了");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the container is what lets showTitleMessage and setPendingTitleMessage detect a
        // destroyed view.
        titleMessageContainer = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentTitleBar titleBar = view.findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setHelpShow(true);
        }

        if (getActivity() instanceof PayingActivity) {
            // Inside PayingActivity, the entry under key "2" replaces any pending message, even
            // when that entry is null.
            pendingTitleMessage = ((PayingActivity) getActivity()).marketPositionMap.get("2");
        }

        if (pendingTitleMessage != null) showTitleMessage(pendingTitleMessage);

        // Each view creation logs an "enter" event.
        reportCashierLog(null, null, "enter", null);
    }

    /**
     * Does nothing by default. Pages with a pay button override it.
     */
    void submit() {
    }
}
