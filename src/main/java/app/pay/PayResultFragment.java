/*
 * Shows the payment result screen: onCreateView reads the current order from PayOrderHolder,
 * subtracts the deductions from the order amount to get the paid amount, and fills the deduction
 * rows, hiding empty ones. When PayState allows, it also offers a fingerprint button whose state
 * FingerprintEnhancer reports back through onSubmitResult. It then starts a ResultPageLoader or,
 * if the static pageUrl is already set, loads that page into a WebView inflated from a stub. Back,
 * done, cancel and a missing order all end in finishPayment, which clears the static state and
 * reports code "000000" to the "pay" controller.
 */
package app.pay;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.view.BaseWebView;
import com.netease.epay.sdk.base.view.StrokeColorButton;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;

import epay2.EpayConfig;
import app.controller.ServiceLocator;
import app.zalrira.DataTracker;
import app.controller.request.Result2;
import epay.base.PayState;
import ui.FullScreenFragment;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付结果页
 */
public class PayResultFragment extends SdkFragment implements View.OnClickListener, FullScreenFragment, FingerprintEnhancer.SubmitCallback {

    /**
     * Static, so it outlives this instance: a later onCreateView loads this URL again instead of
     * starting a loader, until finishPayment clears it.
     */
    private static String pageUrl;
    public StrokeColorButton submitButton;
    private ResultPageLoader loader;
    private ViewStub webStub;
    private BaseWebView webView;
    private com.netease.epay.sdk.base.hybrid.HybridHandler hybridHandler;

    /**
     * Sent as "bizType" with every tracking event; onClick resets it to "normal".
     */
    private String bizType = "normal";

    /**
     * Used by the WebChromeClient callbacks; returns null until loadWebPage has run.
     */
    public static com.netease.epay.sdk.base.hybrid.HybridHandler getHybridHandler(PayResultFragment infoFragment) {
        return infoFragment.hybridHandler;
    }

    /**
     * Both statics are cleared before reporting, so the next result page starts fresh; without a
     * registered "pay" controller only the clearing happens.
     */
    private void finishPayment() {
        pageUrl = null;
        PayOrderHolder.orderInfo = null;
        PayController payController = (PayController) ServiceLocator.getController("pay");
        if (payController != null) {
            payController.deal(new Result2("000000", null, getActivity()));
        }
    }


    /**
     * The flag is stored under "isClose" and later passed to updateSubmitButton: true leaves the
     * fingerprint button clickable, false shows it as already enabled.
     */
    public static PayResultFragment newInstance(boolean submitButtonOff) {
        Bundle args = new Bundle();
        args.putBoolean("isClose", submitButtonOff);
        PayResultFragment fragment = new PayResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the guide only when the order asks for it; the host activity must be an SdkActivity
     * for the cast.
     */
    private void showBiometricGuide() {
        if (PayOrderHolder.orderInfo != null && PayOrderHolder.orderInfo.shouldShowBiometricAuthPopGuide) {
            FingerprintGuideFragment.show2((SdkActivity) getActivity());
        }
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the screen ends the payment the same way the done button does.
        finishPayment();
    }

    public void loadWebPage(String urlFromJava) {
        // An empty URL is ignored and leaves pageUrl as it was.
        if (TextUtils.isEmpty(urlFromJava)) return;
        // Stored before the view checks: called before onCreateView, with no stub and no WebView,
        // the URL is kept and loaded by the next onCreateView.
        pageUrl = urlFromJava;
        if (webView == null && webStub != null) {
            // The stub inflates only once; later calls reuse the WebView.
            webView = (BaseWebView) webStub.inflate();
        }
        if (webView == null) return;
        // Each load gets a new handler, replacing the one the callbacks used before.
        hybridHandler = new com.netease.epay.sdk.base.hybrid.HybridHandler();
        webView.initSettings();
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Prompts the handler consumes are answered with true; all others go to the
                // default handling.
                if (getHybridHandler(PayResultFragment.this) != null && getHybridHandler(PayResultFragment.this).onJsPrompt(view, message, defaultValue, result))
                    return true;
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (getHybridHandler(PayResultFragment.this) != null)
                    getHybridHandler(PayResultFragment.this).onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs starting with this prefix are swallowed without navigation, and tel: links
                // open through an ACTION_VIEW intent; everything else loads as usual.
                if (url.startsWith("epay163"))
                    return true;//不跳转
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else
                    return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // The account and user ID are sent only when customer credentials exist; otherwise both
        // are null.
        CustomerDataBus customerDataBus = ServiceLocator.getCustomerDataBus();
        String mobileNo = null, userId = null;
        if (customerDataBus != null && customerDataBus.userCredentials != null) {
            mobileNo = customerDataBus.userCredentials.account;
            userId = customerDataBus.userCredentials.userId;
        }
        webView.loadUrlForUser(pageUrl, mobileNo, userId);
    }

    @Override
    public void onClick(View v) {
        setBizType("normal");
        // The fingerprint button opens FingerprintEnhancer and keeps the page open; back, done and
        // any other view end the payment, and only back and done are tracked first.
        if (v.getId() == R.id.btn_open_fingerprint) {
            FingerprintEnhancer.show((SdkActivity) getActivity());
            trackPaySuccess(null, "open", "click", null);
        } else if (v.getId() == R.id.btn_back) {
            trackPaySuccess(null, "back", "click", null);
            finishPayment();
        } else if (v.getId() == R.id.btn_done) {
            trackPaySuccess(null, "finishButton", "click", null);
            finishPayment();
        } else {
            finishPayment();
        }
    }

    @Override
    public void onSubmitResult(boolean success) {
        // The flag goes straight to updateSubmitButton, and a callResult event is tracked with a
        // "result" entry.
        updateSubmitButton(success);
        Map<String, String> extra = new HashMap<>();
        extra.put("result", success ? "FAILED" : "SUCCESS");
        trackPaySuccess(null, null, "callResult", extra);
    }

    public void updateSubmitButton(boolean isClose) {
        // submitButton is set only when the fingerprint section is shown, so otherwise this
        // returns at once.
        if (submitButton == null)
            return;
        submitButton.setEnabled(isClose);
        if (isClose) {
            submitButton.setOnClickListener(this);
            submitButton.setCompoundDrawables(null, null, null, null);
        } else {
            // In the closed state the button is disabled, loses its listener and gets a gray
            // stroke, a fingerprint icon, gray text and a fixed label.
            submitButton.setOnClickListener(null);
            submitButton.setBackgroundDrawable(submitButton.createStrokeDrawable(Color.LTGRAY));
            submitButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.epaysdk_ic_fingerprint_opened, 0, 0, 0);
            // 2 dp converted to pixels for the gap between icon and text.
            submitButton.setCompoundDrawablePadding(UiUtil.dpToPx(getActivity(), 2));
            submitButton.setTextColor(0xFF999999);
            submitButton.setText("已开启");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancellable, so back or an outside touch reaches onCancel and so finishPayment; the
        // "enter" event is tracked once per creation.
        setCancelable(true);
        trackPaySuccess(null, null, "enter", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean updateSubmitButton = false;
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments the flag stays false.
            updateSubmitButton = args.getBoolean("isClose");
        }
        View view = inflater.inflate(R.layout.epaysdk_fragment_pay_result, null);
        view.findViewById(R.id.btn_done).setOnClickListener(this);
        view.findViewById(R.id.btn_back).setOnClickListener(this);

        webStub = (ViewStub) view.findViewById(R.id.vs_result_web);

        // Without an order the payment ends at once and the view is returned without amounts or
        // web content; webStub is already set by then.
        if (PayOrderHolder.orderInfo == null) {
            finishPayment();
            return view;
        }

        TextView title = (TextView) view.findViewById(R.id.tv_result_title);
        if (title != null) {
            // The title text depends only on EpayConfig.packageName, with "preAuth" getting its
            // own text.
            if ("preAuth".equals(EpayConfig.packageName))
                title.setText("冻结成功");
            else
                title.setText("支付成功");
        }
        // total and amount both parse orderAmount: total is reduced by the deductions, amount is
        // compared with the result.
        BigDecimal total = JsonUtils.toBigDecimal(PayOrderHolder.orderInfo.orderAmount);
        BigDecimal amount = JsonUtils.toBigDecimal(PayOrderHolder.orderInfo.orderAmount);
        BigDecimal precardAmount = JsonUtils.toBigDecimal(PayOrderHolder.orderInfo.precardDeductionAmount);
        BigDecimal hongbaoAmount = JsonUtils.toBigDecimal(PayOrderHolder.orderInfo.hongbaoAmount);
        BigDecimal promotionAmount = JsonUtils.toBigDecimal(PayOrderHolder.orderInfo.promotionAmount);
        // With no bank points data the points deduction counts as zero.
        BigDecimal jifenAmount = PayOrderHolder.orderInfo.bankJifenDto != null ? JsonUtils.toBigDecimal(PayOrderHolder.orderInfo.bankJifenDto.getDeductionAmount()) : JsonUtils.toBigDecimal("0.00");
        BigDecimal channelDisAmount = BigDecimal.ZERO;

        // Installment orders ignore every other deduction and subtract only the channel discount.
        if ("installment".equals(EpayConfig.packageName)) {
            precardAmount = hongbaoAmount = promotionAmount = jifenAmount = BigDecimal.ZERO;
            channelDisAmount = JsonUtils.toBigDecimal(PayOrderHolder.orderInfo.channelDiscountAmount);
        }

        //最终支付金额
        BigDecimal payAmount = total.subtract(precardAmount).subtract(hongbaoAmount).subtract(promotionAmount).subtract(jifenAmount).subtract(channelDisAmount);

        ((TextView) view.findViewById(R.id.tv_amount)).setText(payAmount.toString());
        // Example: orderAmount 100.00, card 10.00, hongbao 5.00 and nothing else give payAmount
        // 85.00, so "¥100.00" is shown struck through; with no deductions the two match and the
        // original line is hidden.
        if (amount != null) {
            if (amount.compareTo(payAmount) == 0)
                view.findViewById(R.id.tv_original_amount).setVisibility(View.GONE);
            else {
                ((TextView) view.findViewById(R.id.tv_original_amount)).setText("¥" + amount.toString());
                ((TextView) view.findViewById(R.id.tv_original_amount)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

        // compareTo(...) == 1 means the summed deductions are positive; otherwise the whole
        // deduction section is hidden.
        if (precardAmount.add(hongbaoAmount).add(promotionAmount).add(jifenAmount).add(channelDisAmount).compareTo(BigDecimal.ZERO) == 1) {

            TextView theCardText = ((TextView) view.findViewById(R.id.tv_precard_amount));
            if (precardAmount.compareTo(BigDecimal.ZERO) == 1) {
                theCardText.setText("-¥" + precardAmount.toString());
                // With a card deduction but no hongbao or promotion, R.id.divider_precard is hidden as well.
                if (hongbaoAmount.add(promotionAmount).compareTo(BigDecimal.ZERO) == 0) {
                    if (view.findViewById(R.id.divider_precard) != null)
                        view.findViewById(R.id.divider_precard).setVisibility(View.GONE);
                }
            } else {
                // With no card deduction both its row and its divider are hidden.
                view.findViewById(R.id.rl_precard).setVisibility(View.GONE);
                if (view.findViewById(R.id.divider_precard) != null)
                    view.findViewById(R.id.divider_precard).setVisibility(View.GONE);
            }
            TextView promotion = ((TextView) view.findViewById(R.id.tv_promotion_amount));
            // Hongbao and promotion share one row: 5.00 and 3.00 show as "-¥8.00". With neither,
            // the row shows the bank points text if points data exist, or is hidden.
            if (promotionAmount.add(hongbaoAmount).compareTo(BigDecimal.ZERO) == 1) {
                promotion.setText("-¥" + promotionAmount.add(hongbaoAmount).toString());
            } else {
                if (PayOrderHolder.orderInfo.bankJifenDto != null) {
                    promotion.setText(getString(R.string.epaysdk_jifen_deduct_format, String.valueOf(PayOrderHolder.orderInfo.bankJifenDto.getBankJifenAmount()),
                            PayOrderHolder.orderInfo.bankJifenDto.getBankNickName(), PayOrderHolder.orderInfo.bankJifenDto.getDeductionAmount()));
                } else
                    view.findViewById(R.id.rl_promotion).setVisibility(View.GONE);
            }
            // Outside installment mode channelDisAmount stays zero, so this row is hidden.
            if (channelDisAmount.compareTo(BigDecimal.ZERO) > 0) {
                TextView channel = ((TextView) view.findViewById(R.id.tv_channel_discount));
                channel.setText("-¥" + channelDisAmount.toString());
            } else {
                view.findViewById(R.id.rl_channel_discount).setVisibility(View.GONE);
            }
        } else {
            view.findViewById(R.id.ll_deduction).setVisibility(View.GONE);
        }


        // The fingerprint section appears only when PayState.verifying is false and
        // PayState.loading is true.
        if (!PayState.verifying && PayState.loading) {
            view.findViewById(R.id.ll_fingerprint).setVisibility(View.VISIBLE);
            submitButton = (StrokeColorButton) view.findViewById(R.id.btn_open_fingerprint);
            updateSubmitButton(updateSubmitButton);
            showBiometricGuide();
        } else
            view.findViewById(R.id.ll_fingerprint).setVisibility(View.GONE);

        // Without a stored URL a loader is started; with one, the page loads directly.
        if (TextUtils.isEmpty(pageUrl)) {
            loader = new ResultPageLoader(this);
            loader.load();
        } else {
            loadWebPage(pageUrl);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            ((ViewGroup) (webView.getParent())).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The loader is cancelled when the view goes, while the WebView is destroyed only later,
        // in onDestroy.
        if (loader != null)
            loader.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // -1 equals MATCH_PARENT, so the dialog window fills the screen in both directions.
        if (dialog != null && dialog.getWindow() != null)
            dialog.getWindow().setLayout(-1, -1);
    }

    /*
    =============================== Track =================================
     */

    public void trackPaySuccess(String type, String target, String action, Map<String, String> extra) {
        // A passed-in map is changed in place; a new one is made only for null.
        if (extra == null)
            extra = new HashMap<>();
        extra.put("isRealName", String.valueOf(EpayConfig.hasBindId()));
        extra.put("bizNo", EpayConfig.getCustomerDataBus().orderId);
        extra.put("bizType", bizType);

        // Card fields are added only when PayState.userInfo is a Card.
        if (PayState.userInfo instanceof Card) {
            extra.put("bankId", ((Card) PayState.userInfo).bankId);
            extra.put("bankName", ((Card) PayState.userInfo).bankName);
            extra.put("cardType", ((Card) PayState.userInfo).cardType);
        }

        // All events of this page go out under "cashier" and "paySuccess".
        DataTracker.track("cashier", "paySuccess", type, target, action, extra);
    }

    /**
     * Overwritten with "normal" by each onClick before its tracking call.
     */
    public void setBizType(String bizType) {
        this.bizType = bizType;
    }


}
