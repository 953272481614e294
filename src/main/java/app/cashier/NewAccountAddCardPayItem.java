/*
 * A pay option for adding a new card under the current account, built from a NewBankCardItem. Its
 * request is the pay-method JSON with defaultPayMethod set to "new_account_add_new_card", passed
 * to PayRequestFactory with no card token or order.
 */
package app.cashier;

import app.controller.PayRequestFactory;
import app.epay.pay.AddCardMarker;
import app.util4.ErrorReporter;
import com.netease.epay.sdk.base_pay.model.HomeData;
import org.json.JSONObject;
import pay.home2.NewBankCardItem;

public class NewAccountAddCardPayItem extends BasePayOption implements AddCardMarker {
    private String couponInfo;

    public NewAccountAddCardPayItem(HomeData homeData, NewBankCardItem item, String payMethodJson) {
        super(homeData, item, payMethodJson);
        couponInfo = item.couponInfo;
        // On a parse failure the error is reported and requestJson is left as the superclass
        // constructor set it.
        try {
            JSONObject jsonObj = new JSONObject(payMethodJson);
            jsonObj.put("defaultPayMethod", "new_account_add_new_card");
            this.requestJson = jsonObj.toString();
        } catch (Exception e) {
            ErrorReporter.report(e, "EP1203");
        }
    }

    @Override
    public String getCouponInfo() {
        return couponInfo;
    }


    /**
     * Same display rule as the first-bind option: a usable row is drawn as selected, and an
     * unusable one is disabled because isAvailable is false.
     */
    @Override
    public boolean isChecked() {
        return payInfo.isUseable();
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public JSONObject buildRequestJson() {
        return PayRequestFactory.buildRequest(null, requestJson, null, true);
    }
}
