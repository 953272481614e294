package addcard;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.card.AddOrVerifyCardController;

import org.json.JSONObject;

import java.util.HashMap;

import app.abroad.EbankSchemaQueryRequest;
import epay.card.FullSdkFragmentFactory;
import epay.net.EpayResponse;
import pay.bank.BankInfo;
import wallet.WalletRequest;

/**
 * Card-number page presenter: the entered number is sent to the server, which answers with the
 * card's bank; the bank detail page for that bank then opens.
 */
public class CardPresenter implements AddCardFragment.AddCardListener {
    public AddCardFragment fragment;
    public FragmentActivity activity;
    /** The number as submitted, without the spaces of the input. */
    public String cardNumber;
    /** The bank the server found for cardNumber; null until it answers. */
    public BankInfo bankInfo;
    private boolean cancelled;

    public CardPresenter(AddCardFragment fragment) {
        this.fragment = fragment;
        // Built in the fragment's onCreate, when the activity is already attached.
        this.activity = fragment.getActivity();
    }

    /**
     * Called once the page's views exist: they are bound, then the card part is shown.
     */
    @Override
    public void onEnableChanged(boolean optional) {
        fragment.initViews();
        refreshCard();
    }

    public void refreshCard() {
        fragment.showCardLayout();
    }

    @Override
    public void onSubmit(String cardNo) {
        cardNumber = cardNo == null ? "" : cardNo.replace(" ", "");
        fragment.recordEvent("normalBind", "nextButton", "click", null);
        checkPhoneTail(cardNumber);
    }

    /**
     * Checks the number against the card the flow already knows; the base knows none, so the number
     * goes straight to the bank query.
     */
    public void checkPhoneTail(String cardNo) {
        queryCardBank(cardNo);
    }

    /**
     * The card flow's params plus the card number, encrypted with the session key when that works
     * ("encrypted" tells the server which).
     */
    public JSONObject buildRequest(String cardNo) {
        JSONObject request = AddOrVerifyCardController.getInstance().getRequestParams();
        EbankSchemaQueryRequest.putCardNo(request, cardNo);
        return request;
    }

    /**
     * Asks which bank the number belongs to. Submit stays disabled until the answer arrives.
     */
    public void queryCardBank(final String cardNo) {
        fragment.setSubmitEnabled(false);
        HttpClient.sendPost("query_card_bin.htm", buildRequest(cardNo), false, activity, new WalletRequest<BankInfo>() {
            @Override
            public void success(FragmentActivity activity, BankInfo info) {
                if (cancelled || info == null) {
                    return;
                }
                bankInfo = info;
                fragment.setBankName(info.bankName, null);
                String bankId = null;
                boolean credit = false;
                if (info.bankCardList != null && !info.bankCardList.isEmpty()) {
                    bankId = info.bankCardList.get(0).bankId;
                    credit = Card.CREDIT.equals(info.bankCardList.get(0).cardType);
                }
                AddOrVerifyCardController controller = AddOrVerifyCardController.getInstance();
                String phone = controller != null && controller.card != null ? controller.card.getMobilePhone() : null;
                submitCard(credit, bankId, cardNo, phone);
            }

            @Override
            public boolean parseFailureBySelf(EpayResponse response) {
                HashMap<String, String> infoToRecord = new HashMap<>();
                infoToRecord.put("result", "FAILED");
                infoToRecord.put("errorSource", "after");
                infoToRecord.put("errorCode", response.operationResp);
                infoToRecord.put("errorMsg", response.detailMsg);
                infoToRecord.put("frid", clientRequestId);
                fragment.recordEvent("normalBind", "nextButton", "callResult", infoToRecord);
                return super.parseFailureBySelf(response);
            }

            @Override
            public void onResponseArrived() {
                if (!cancelled) {
                    fragment.setSubmitEnabled(true);
                }
            }
        });
    }

    /**
     * Goes on with the card whose bank is known: the bank detail page opens for bankInfo, where the
     * card type, holder and phone are filled in.
     */
    public void submitCard(boolean isCredit, String bankId, String cardNum, String phone) {
        if (cancelled || bankInfo == null || !(activity instanceof FragmentLayoutActivity)) {
            return;
        }
        HashMap<String, String> infoToRecord = new HashMap<>();
        infoToRecord.put("result", "SUCCESS");
        infoToRecord.put("bankId", bankId);
        infoToRecord.put("cardType", isCredit ? Card.CREDIT : Card.DEBIT);
        infoToRecord.put("cardNum", String.valueOf(cardNum.length()));
        infoToRecord.put("hasPhone", String.valueOf(!TextUtils.isEmpty(phone)));
        fragment.recordEvent("normalBind", "nextButton", "callResult", infoToRecord);
        new FullSdkFragmentFactory().showEntry((FragmentLayoutActivity) activity, bankInfo.toString());
    }

    /**
     * The page is gone: answers that arrive later change nothing.
     */
    @Override
    public void onCancel() {
        cancelled = true;
    }
}
