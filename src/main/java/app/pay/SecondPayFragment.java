/*
 * Error pop-up shown after a failed payment when the server recommends another way to pay. The
 * SecondPayInfo given to newInstance is restored in onCreate, tracked as a "response" event, and
 * used by onViewCreated to set the reason, the guide text and the action label. The action button
 * finishes the host activity first. Then, depending on the recommended method, it updates the
 * shared PayController and PayState and either restarts the cashier or opens card payment. The
 * switch text opens the method list, and every click is tracked with the failure reason and the
 * order id.
 */
package app.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base_pay.model.SecondPayInfo;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.ui.PayingActivity;
import com.netease.epay.sdk.pay.ui.card.CardPayActivity;
import app.controller.ServiceLocator;
import app.util4.IntentHelper;
import app.zalrira.DataTracker;
import epay2.EpayConfig;
import epay2.EpayLogger;
import epay.base.PayState;

import java.util.HashMap;
import java.util.Map;

public class SecondPayFragment extends SdkFragment
{
    private ImageView closeButton;
    private TextView failReasonText;
    private TextView guideText;
    private Button actionButton;
    private TextView switchText;
    /**
     * Must be set by onCreate before the view is created; onViewCreated and the click handlers
     * read it directly.
     */
    private SecondPayInfo payInfo;

    public static SecondPayFragment newInstance(SecondPayInfo payInfo)
    {
        SecondPayFragment fragment = new SecondPayFragment();
        Bundle args = new Bundle();
        // This key matches the one onCreate looks up in the saved state and the arguments.
        args.putParcelable("SecondPayInfo", payInfo);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindViews(View v)
    {
        closeButton = (ImageView) UiUtil.findView(v, R.id.epaysdk__back);
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                reportClick("closeButton", "click", null);
                dismissAllowingStateLoss();
            }
        });

        failReasonText = (TextView) UiUtil.findView(v, R.id.epaysdk__tv_fail_reason);
        guideText = (TextView) UiUtil.findView(v, R.id.epaysdk__tv_fail_guide);
        actionButton = (Button) UiUtil.findView(v, R.id.epaysdk__btn_action);
        switchText = (TextView) UiUtil.findView(v, R.id.epaysdk__tv_switch_pay_method);
        switchText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Map<String, String> bizMap = new HashMap<>();
                // The visible label is tracked as bizType.
                bizMap.put("bizType", switchText.getText().toString());
                reportClick(null, "click", bizMap);
                // Inside the cashier, the method list opens over it. From any other host, the host
                // is finished and the cashier is restarted with resumeCashier set on the
                // controller.
                if (getActivity() instanceof PayingActivity)
                {
                    PaymentMethodFragment.fetchMarketAndShow(getActivity());
                    dismissAllowingStateLoss();
                }
                else
                {
                    getActivity().finish();
                    PayController controller = (PayController) ServiceLocator.get("pay");
                    if (controller != null)
                    {
                        controller.resumeCashier = true;
                    }
                    PayingActivity.start(getActivity());
                }
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Map<String, String> bizMap = new HashMap<>();
                bizMap.put("bizType", actionButton.getText().toString());
                reportClick(null, "click", bizMap);
                // The host is finished before the branching, so a recommendSwitchPayMethod that
                // matches none of the four values just closes it.
                getActivity().finish();
                if ("switchBalance".equals(payInfo.recommendSwitchPayMethod))
                {
                    PayController controller = (PayController) ServiceLocator.get("pay");
                    if (controller != null)
                    {
                        controller.quickPayId = null;
                        controller.refreshPay = true;
                    }
                    // Making the channel the current method selects balance. quickPayId is cleared
                    // and refreshPay is set before PayingActivity starts again.
                    PayState.userInfo = PayState.channel;
                    PayingActivity.start(getActivity());
                }
                else if ("switchOtherCard".equals(payInfo.recommendSwitchPayMethod))
                {
                    PayController controller = (PayController) ServiceLocator.get("pay");
                    if (controller != null)
                    {
                        // An empty quickPayId leaves the controller's current card id unchanged.
                        if (!TextUtils.isEmpty(payInfo.quickPayId))
                        {
                            controller.quickPayId = payInfo.quickPayId;
                        }
                        controller.refreshPay = true;
                    }

                    PayingActivity.start(getActivity());
                }
                else if ("newCard".equals(payInfo.recommendSwitchPayMethod))
                {
                    PayController controller = (PayController) ServiceLocator.get("pay");
                    if (controller != null)
                    {
                        if (!TextUtils.isEmpty(payInfo.bankStyleId))
                        {
                            // Boolean.parseBoolean gives true only for "true" in any letter case,
                            // and false for null or any other text. Both values are set only when
                            // a bank style id is present.
                            controller.supportGateSign = Boolean.parseBoolean(payInfo.supportGateSign);
                            controller.bankStyleId = payInfo.bankStyleId;
                        }
                    }
                    IntentHelper.startActivityFromContext(getActivity(), CardPayActivity.class, null);
                }
                else if ("originCardBindAgain".equals(payInfo.recommendSwitchPayMethod))
                {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 8);
                    IntentHelper.startActivityFromContext(getActivity(), CardPayActivity.class, bundle);
                }
            }
        });
    }

    public void reportClick(String bomArea, String element, Map<String, String> bizMap)
    {
        // A null map is replaced with a new one; errorMsg and bizNo overwrite any same-named keys
        // the caller put in.
        if (bizMap == null)
        {
            bizMap = new HashMap<>();
        }

        bizMap.put("errorMsg", payInfo.failReason);
        bizMap.put("bizNo", EpayConfig.getCustomerDataBus().orderId);
        DataTracker.trackEvent("cashier", "cashier", "errorPop", bomArea, element, bizMap);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Saved state is used only if it holds the info; otherwise the creation arguments are
        // read. With neither, payInfo stays null.
        if (savedInstanceState == null || !savedInstanceState.containsKey("SecondPayInfo"))
        {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState == null)
        {
            return;
        }
        payInfo = savedInstanceState.getParcelable("SecondPayInfo");
        if (payInfo != null)
        {
            reportClick(null, "response", null);
        }
        else
        {
            // Without info, the pop-up logs FC0000 instead of tracking a response event.
            EpayLogger.log("FC0000", "用户手动退出该业务");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.epaysdk__secondpay_fragment__layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(v, savedInstanceState);
        bindViews(v);
        if (TextUtils.isEmpty(payInfo.failReason))
        {
            failReasonText.setVisibility(View.GONE);
        }
        else
        {
            failReasonText.setText(payInfo.failReason);
        }
        guideText.setText(payInfo.secondPayGuideMsg);
        if ("switchBalance".equals(payInfo.recommendSwitchPayMethod))
        {
            actionButton.setText("余额支付");
        }
        else if ("switchOtherCard".equals(payInfo.recommendSwitchPayMethod))
        {
            actionButton.setText("确认使用");
        }
        else if ("newCard".equals(payInfo.recommendSwitchPayMethod))
        {
            actionButton.setText("添卡支付");
        }
        else if ("originCardBindAgain".equals(payInfo.recommendSwitchPayMethod))
        {
            actionButton.setText("重绑该卡并支付");
            // Rebinding hides the failure reason even when one was given. An unknown method leaves
            // the button with its layout text.
            failReasonText.setVisibility(View.GONE);
        }
    }
}
