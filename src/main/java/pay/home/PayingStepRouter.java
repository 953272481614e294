/*
 * Picks the next pay screen when PayingActivity continues, based on what PayState.userInfo holds.
 * It first lets a card advised after a failed payment replace the selection, makes sure a chooser
 * exists, then dispatches on the selection's type to the payment method list, fingerprint,
 * password, name check, SMS or online-bank screen.
 */
package pay.home;

import app.controller.ServiceLocator;
import app.pay.FingerprintFragment;
import app.pay.HomeDataFragment;
import app.pay.PayPasswordFragment;
import app.pay.PaymentMethodFragment;
import app.pay.SmsVerifyFragment;
import app.pay.VerifyNameFragment;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base_pay.biz.PayChooserImpl;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import epay.base.PayState;
import epay2.EpayConfig;

import pay.info.BalancePayMethod;

public class PayingStepRouter implements PayingActivity.Continuation {
    private PayingActivity activity;


    public PayingStepRouter(PayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void proceed() {
        // The "pay" controller must already be registered; it holds the refresh flag, the advised
        // quick-pay id and the chooser flag.
        PayController controller = ((PayController) ServiceLocator.get("pay"));

        // After a failed payment the server may advise another card (SecondPayFragment): the
        // restarted cashier pays with it once its cards are loaded again.
        if (controller.refreshPay && controller.quickPayId != null && EpayConfig.cardList != null) {
            controller.refreshPay = false;
            // The flag is cleared before the scan so it is used once; with no break, the last card
            // sharing the id wins, and no match keeps the current selection.
            for (Card card : EpayConfig.cardList) {
                if (controller.quickPayId.equals(card.getQuickPayId())) {
                    PayState.userInfo = card;
                }
            }
        }

        // While chooserInitialized is false the selection is replaced by a new PayChooserImpl,
        // even a card picked just above; later runs keep any non-null selection.
        if (PayState.userInfo == null || !controller.chooserInitialized) {
            controller.chooserInitialized = true;
            PayState.userInfo = PayChooserImpl.newInstance();
        }

        // Types are tested in this order; a selection matching none of them shows no screen.
        if (PayState.userInfo instanceof PayChooserImpl) {
            PaymentMethodFragment.fetchMarketAndShow(activity);
        } else if (PayState.userInfo instanceof BalancePayMethod) {
            // Balance: fingerprint step when isFastPayAvailable, else password once cards are
            // loaded, else name check for channel tag "NATURAL", else SMS.
            if (isFastPayAvailable()) {
                navigateToAddCard();
            } else if(EpayConfig.cardsLoaded){
                JsonUtils.showFragment(PayPasswordFragment.newInstance(), activity);
            } else if("NATURAL".equals(EpayConfig.channelTag)){
                JsonUtils.showFragment(VerifyNameFragment.newInstance(), activity);
            } else {
                JsonUtils.showFragment(SmsVerifyFragment.newInstance(), activity);
            }
        } else if (PayState.userInfo instanceof HomeData.EbankInfo.Ebank) {
            JsonUtils.showFragment(HomeDataFragment.newInstance(), activity);
        } else if (PayState.userInfo instanceof Card) {
            Card card = (Card) PayState.userInfo;
            // Type 0 cannot occur here since card is non-null; type 1 (compared amount at or over
            // the bank limit, or no limit with SMS required) goes straight to SMS, type 2 follows
            // the balance order without the name check.
            int limitType = CardLimitChecker.getSendLimitType(card);
            if (limitType == 1) {
                JsonUtils.showFragment(SmsVerifyFragment.newInstance(), activity);
            } else {
                if (isFastPayAvailable()) {
                    navigateToAddCard();
                } else if (EpayConfig.cardsLoaded) {
                    JsonUtils.showFragment(PayPasswordFragment.newInstance(), activity);
                } else {
                    JsonUtils.showFragment(SmsVerifyFragment.newInstance(), activity);
                }
            }
        }
    }

    /**
     * True only when agreed is false while verifying and loading are both true.
     */
    private boolean isFastPayAvailable() {
        return !PayState.agreed && PayState.verifying && PayState.loading;
    }

    private void navigateToAddCard() {
        // The fingerprint pay step. PayState.submitting holds isCanUseFingerprintPay (see
        // pay/home2/PayState), so the second argument is true when the fingerprint key can't be used.
        JsonUtils.showFragment(FingerprintFragment.newInstance(EpayConfig.getPublicKey(), !PayState.submitting), activity);
    }
}
