/*
 * A row for a saved quick-pay card. It keeps the card's quick-pay id as a token and stores the
 * pay-method JSON with defaultPayMethod set to "quickpay". For an available card the request
 * carries that token and the order serialized with Gson; an unavailable card uses the superclass
 * request.
 */
package app.cashier;

import android.text.TextUtils;

import app.controller.PayRequestFactory;
import app.util4.ErrorReporter;
import app.util4.JsonUtils;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.base_pay.model.PayCard;
import org.json.JSONObject;

public class QuickPayCardItem extends AbstractPayMethod {
    private String cardToken;

    public QuickPayCardItem(HomeData homeData, PayCard cardInfo, String payMethodJson) {
        super(homeData, cardInfo, payMethodJson);
        this.cardToken = cardInfo.getQuickPayId();
        // On a parse failure the error is reported and requestJson is left unchanged.
        try {
            JSONObject jsonObj = new JSONObject(payMethodJson);
            jsonObj.put("defaultPayMethod", "quickpay");
            this.requestJson = jsonObj.toString();
        } catch (Exception e) {
            ErrorReporter.report(e, "EP1208");
        }
    }

    @Override
    public String getCouponInfo() {
        // The superclass coupon text comes first. The card's own couponInfo is used only when that
        // text is empty.
        String supplierCouponInfo = super.getCouponInfo();
        if (TextUtils.isEmpty(supplierCouponInfo)) {
            supplierCouponInfo = ((PayCard) payInfo).couponInfo;
        }
        return supplierCouponInfo;
    }

    @Override
    public String getTipText() {
        // An available card shows no tip, and an unavailable one shows the card's message.
        if (isAvailable()) {
            return null;
        } else {
            return ((PayCard) payInfo).msg;
        }
    }

    @Override
    public JSONObject buildRequestJson() {
        if (isAvailable()) {
            // With no order, null is passed in place of the order JSON.
            String pmOrderJson = order != null ? JsonUtils.getGson().toJson(order) : null;
            return PayRequestFactory.buildRequest(cardToken, requestJson, pmOrderJson, true);
        }
        return super.buildRequestJson();
    }
}
