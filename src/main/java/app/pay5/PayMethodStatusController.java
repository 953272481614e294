/*
 * Presenter for a payment method that reads the current PayInfo. createPayMethod turns it into
 * CcPayParams, and between start and stop it observes PayInfo changes to show a pay-now toast and
 * set the loading flag. start and stop must be paired, since observeForever keeps the observer
 * registered until removeObserver is called.
 */
package app.pay5;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.pay3.PayViewModel;
import app.pay3.TimeConverter;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import com.netease.cc.pay.R;
import com.netease.cc.pay.core.CcPayParams;
import com.netease.cc.pay.pageinfo.PayBasePresenter;

public class PayMethodStatusController extends PayBasePresenter implements Observer<com.netease.cc.pay.PayViewModel.PayInfo> {

    public PayMethodStatusController(com.netease.cc.pay.PayViewModel payHandler, PayViewModel payFormViewModel) {
        super(payHandler, payFormViewModel);
    }

    @Override
    public CcPayParams createPayMethod() {
        // Returns null until the PayInfo LiveData holds a value, so callers must handle a null
        // result.
        com.netease.cc.pay.PayViewModel.PayInfo info = payManager.getPayInfoLiveData().getValue();
        if (info == null) {
            return null;
        }
        // info.paymentMethod must be non-null here.
        return CcPayParams.newBuilder()
                .setTicketNumber(info.amount)
                .setPosition(repository.getPayPosition())
                .setPayMethod(info.paymentMethod.method)
                .build();
    }

    @Override
    public void start() {
        super.start();
        payManager.getPayInfoLiveData().observeForever(this);
    }

    @Override
    public void stop() {
        super.stop();
        payManager.getPayInfoLiveData().removeObserver(this);
    }

    @Override
    public void onChanged(@Nullable com.netease.cc.pay.PayViewModel.PayInfo payinfo) {
        if (payinfo == null) {
            return;
        }
        long price = payinfo.amount;
        // The formatted figure is the amount after TimeConverter.millisToSeconds, not the raw
        // amount.
        int activePrice = TimeConverter.millisToSeconds(price);

        String tips = null;

        // A positive amount adds the price to the label and sets loading; a zero or negative
        // amount shows only the label and clears loading.
        if (price > 0) {
            tips = ResHelper.getString4(R.string.pay_pay_now)
                    + " "
                    + ResHelper.getString4(R.string.pay_template_price_unit, StringUtils.formatNumber(activePrice));
            payManager.setLoading(true);
        } else {
            tips = ResHelper.getString4(R.string.pay_pay_now);
            payManager.setLoading(false);
        }
        showToast(tips);
    }

}
