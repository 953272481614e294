/*
 * A pay option for a first-time card binding, built from a FirstBindCardItem. It copies the item's
 * coupon text, bank style id and gate-sign flag. It keeps the pay-method JSON with
 * defaultPayMethod forced to "first_add_card". When the request is built, the bank style and
 * gate-sign flag are added to what PayRequestFactory returns.
 */
package app.cashier;

import app.controller.PayRequestFactory;
import app.epay.pay.AddCardMarker;
import app.util4.ErrorReporter;
import com.netease.epay.sdk.base_pay.model.HomeData;
import org.json.JSONException;
import org.json.JSONObject;
import pay.home2.FirstBindCardItem;

public class FirstAddCardPayItem extends BasePayOption implements AddCardMarker {
    private String couponInfo;
    private String bankStyleId;
    private boolean supportGateSign;

    public FirstAddCardPayItem(HomeData homeData, FirstBindCardItem item, String payMethodJson) {
        super(homeData, item, payMethodJson);
        couponInfo = item.couponInfo;
        bankStyleId = item.bankStyleId;
        supportGateSign = item.supportGateSign;
        // If payMethodJson cannot be parsed, the error is reported and requestJson keeps the value
        // left by the superclass constructor.
        try {
            JSONObject jsonObj = new JSONObject(payMethodJson);
            jsonObj.put("defaultPayMethod", "first_add_card");
            this.requestJson = jsonObj.toString();
        } catch (Exception e) {
            ErrorReporter.report(e, "EP1210");
        }
    }

    @Override
    public String getCouponInfo() {
        return couponInfo;
    }


    /**
     * The checked state follows the item's usability, while isAvailable is always false.
     * PayItemView therefore shows a usable row as selected and disables an unusable one.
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
        // No card token or order JSON is passed here, unlike a quick-pay card.
        JSONObject json = PayRequestFactory.buildRequest(null, requestJson, null, true);
        try {
            json.put("bankStyleId", bankStyleId);
            json.put("supportGateSign", supportGateSign);
        } catch (JSONException e) {
            ErrorReporter.report(e, "EP1211");
        }
        return json;
    }
}
