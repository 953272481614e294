/*
 * Builds the e-pay request from the current pay info and selected card, and while started observes
 * both to recompute the pay button text and flag. start and stop must be paired, as observeForever
 * registrations last until removed.
 */
package app.pay4;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.netease.cc.pay.PayViewModel.PayInfo;
import com.netease.cc.pay.R;
import com.netease.cc.pay.core.CcPayParams;
import com.netease.cc.pay.method.epay.EPayMethodViewModel;
import com.netease.cc.pay.pageinfo.PayBasePresenter;

import app.pay3.PayViewModel;
import app.pay3.TimeConverter;
import app.util6.ResHelper;

public class EpayPayStateObserver extends PayBasePresenter implements Observer {

    private final EPayMethodViewModel epayModel;

    public EpayPayStateObserver(com.netease.cc.pay.PayViewModel model, EPayMethodViewModel epayModel, PayViewModel form) {
        super(model, form);
        this.epayModel = epayModel;
    }

    @Override
    public CcPayParams createPayMethod() {
        // Null means no request yet: pay info or selected card is unset.
        PayInfo payInfo = payManager.getPayInfoLiveData().getValue();
        if (payInfo == null) {
            return null;
        }

        PayCardItem cardItem = epayModel.getSelectedCard().getValue();
        if (cardItem == null) {
            return null;
        }

        CcPayParams.CcPayParamsBuilder builder = CcPayParams.newBuilder()
                .setTicketNumber(payInfo.amount)
                .setPosition(repository.getPayPosition())
                .setPayMethod(payInfo.paymentMethod.method);

        // Saved card maps to e-pay type 2, new card 1, other 3; any other type throws, so a new
        // card type needs its own case.
        switch (cardItem.type) {
            case PayCardItem.TYPE_SAVED_CARD: {
                builder.setEpayType(2);
            }
            break;
            case PayCardItem.TYPE_NEW_CARD: {
                builder.setEpayType(1);
            }
            break;
            case PayCardItem.TYPE_OTHER: {
                builder.setEpayType(3);
            }
            break;
            default: {
                throw new IllegalArgumentException("未知的支付类型 " + cardItem.type);
            }
        }


        // 快捷支付需要设置 quickPayId
        if (cardItem.userCard != null) {
            // Only a card with userCard, which bindUserCard sets, sends a quickPayId.
            builder.setQuickPayId(cardItem.userCard.quickPayId);
        }

        return builder.build();
    }


    @Override
    public void start() {
        super.start();
        // One instance observes both sources; onChanged ignores its argument and rereads both
        // values.
        payManager.getPayInfoLiveData().observeForever(this);
        epayModel.getSelectedCard().observeForever(this);
    }

    @Override
    public void stop() {
        super.stop();
        payManager.getPayInfoLiveData().removeObserver(this);
        epayModel.getSelectedCard().removeObserver(this);
    }

    @Override
    public void onChanged(@Nullable Object o) {
        PayInfo payInfo = payManager.getPayInfoLiveData().getValue();
        if (payInfo == null) {
            return;
        }

        long amount = payInfo.amount;
        int ticketAmount = TimeConverter.millisToSeconds(amount);
        String toast = ResHelper.getString4(R.string.pay_pay_now);
        boolean enable = false;
        // The flag needs amount > 0, a payment method and a selected card; amount 0 leaves just
        // the pay_pay_now text and false.
        if (amount > 0) {
            toast += " " + ResHelper.getString4(R.string.pay_template_price_unit, ticketAmount);
            enable = true;
        }

        if (payInfo.paymentMethod == null) {
            enable = false;
        }

        PayCardItem selectCard = epayModel.getSelectedCard().getValue();
        if (selectCard == null) {
            enable = false;
        } else {
            if (selectCard.isNewCard()) {
                // A new card swaps the label prefix but still appends the price, even at amount 0.
                toast = ResHelper.getString4(R.string.pay_template_used_new_card_pay);
                toast += " " + ResHelper.getString4(R.string.pay_template_price_unit, ticketAmount);
            }
        }


        showToast(toast);
        // A null pay info returns early, so neither the toast nor setLoading runs.
        payManager.setLoading(enable);

    }
}
