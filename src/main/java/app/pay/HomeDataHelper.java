package app.pay;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.pay.PayController;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.controller.request.Result2;

/**
 * Pays with one online bank: start opens the bank's H5 pay page through the "h5onlinebank"
 * controller, and its result ends the pay flow through the registered "pay" controller. A result
 * that arrives while the host page is not resumed waits for resume.
 */
public class HomeDataHelper {

    private Fragment host;
    private final HomeData.EbankInfo.Ebank ebank;
    private ControllerResult pendingResult;

    public HomeDataHelper(Fragment host, HomeData.EbankInfo.Ebank ebank) {
        this.host = host;
        this.ebank = ebank;
    }

    public void start(Context context) {
        ServiceLocator.send("h5onlinebank", context,
                PayRequestFactory.buildOnlineBankRequest(ebank.ebankUrl, ebank.bankId), new BaseController2() {
                    @Override
                    public void onResult(ControllerResult result) {
                        pendingResult = result;
                        if (host != null && host.isResumed()) {
                            deliver();
                        }
                    }
                });
    }

    public void resume(Activity activity) {
        deliver();
    }

    public void release(Context context) {
        host = null;
        pendingResult = null;
    }

    private void deliver() {
        ControllerResult result = pendingResult;
        if (result == null) {
            return;
        }
        pendingResult = null;
        PayController controller = (PayController) ServiceLocator.getService("pay");
        if (controller != null) {
            controller.deal(new Result2(result.code, result.msg));
        }
    }
}
