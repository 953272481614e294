/*
 * Online-bank pay option. It always reports available and never checked, so
 * CashierFragment.onItemClick calls the inherited pay, whose callback selects it through
 * setChecked, and the confirm button then calls onActivityStart. That sends an "h5onlinebank"
 * request built from the bank URL and bank id, and passes the result to UniversalPayController.
 */
package app.cashier;

import android.app.Activity;

import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.universalpay.UniversalPayController;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.epay.pay.PayLimitProvider;
import pay.home2.EbankItem;
import pay.home2.MobileBankItem;

/**
 * 网银支付选项
 */
public class OnlineBankPayOption extends BasePayOption implements PayLimitProvider {

    // 网银地址
    private String ebankUrl = null;
    // 银行id
    private String bankId = null;

    public OnlineBankPayOption(HomeData homeData, MobileBankItem payInfo, String requestJson) {
        super(homeData, payInfo, requestJson);
        // homeData and its ebankInfo must be non-null here, and bankId stays null for this
        // mobile-bank variant.
        this.ebankUrl = homeData.ebankInfo.ebankListUrl;
    }

    public OnlineBankPayOption(HomeData homeData, EbankItem payInfo, String requestJson) {
        super(homeData, payInfo, requestJson);
        this.ebankUrl = payInfo.ebankUrl;
        this.bankId = payInfo.bankId;
    }

    @Override
    public int getMaxCount() {
        // The value 2 makes sortSecondaryOptions place this option after RealFeePayOption, which
        // returns 1.
        return 2;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    /** 发起网银支付 */
    @Override
    public void onActivityStart(Activity activity) {
        // Unlike BasePayOption.onActivityStart, this path does not set the activity's
        // resumeHandled flag.
        ServiceLocator.send("h5onlinebank", activity,
                PayRequestFactory.buildOnlineBankRequest(ebankUrl, bankId), new BaseController2() {
                    @Override
                    public void onResult(ControllerResult result) {
                        UniversalPayController.onResult(activity, result);
                    }
                });
    }
}
