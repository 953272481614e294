package app.pay;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base_card.biz.BankCardEntry;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.abroad.EbankSchemaQueryRequest;
import app.model.CommonParams;
import epay.net.EpayResponse;
import pay.bank.BankInfo;
import wallet.WalletRequest;

/**
 * Presenter of BindCardFragment: binds the page's views when it starts, asks the server which
 * bank a typed card number belongs to and opens that bank's card entry. Answers that arrive after
 * destroy() change nothing.
 */
public class CardBindPresenter {

    public BindCardFragment fragment;
    public FragmentActivity activity;
    private boolean destroyed;

    public CardBindPresenter(BindCardFragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    public void start() {
        activity = fragment.getActivity();
        initView();
    }

    public void initView() {
        fragment.initViews();
    }

    /** The typed number without its grouping spaces goes to submitCardNo. */
    public void submit(String cardNo) {
        submitCardNo(cardNo == null ? "" : cardNo.replace(" ", ""));
    }

    /**
     * The common params plus the card number, encrypted with the session key when that works
     * ("encrypted" tells the server which).
     */
    public JSONObject buildCardParams(String cardNo) {
        JSONObject params = new CommonParams().build();
        EbankSchemaQueryRequest.putCardNo(params, cardNo);
        return params;
    }

    /** Submit stays disabled until the bank query answers. */
    public void submitCardNo(final String cardNo) {
        fragment.setSubmitEnabled(false);
        HttpClient.sendPost("query_card_bin.htm", buildCardParams(cardNo), false, activity, new WalletRequest<BankInfo>() {
            @Override
            public void success(FragmentActivity activity, BankInfo info) {
                if (destroyed || info == null) {
                    return;
                }
                Map<String, String> result = new HashMap<>();
                result.put("result", "SUCCESS");
                result.put("cardNum", String.valueOf(cardNo.length()));
                fragment.trackEvent("normalBind", "nextButton", "callResult", result);
                if (activity instanceof FragmentLayoutActivity) {
                    new BankCardEntry().showEntry((FragmentLayoutActivity) activity, info.toString());
                }
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, EpayResponse response) {
                if (!destroyed) {
                    fragment.showError(response.detailMsg);
                }
            }

            @Override
            public void onResponseArrived() {
                if (!destroyed) {
                    fragment.setSubmitEnabled(true);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
