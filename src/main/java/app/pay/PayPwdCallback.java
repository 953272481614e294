/*
 * Turns a submitted pay password into the paypwd challenge payload for an order and passes it back
 * to the owning fragment through notifyPayResult.
 */
package app.pay;

import app.util4.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the pay-password challenge payload; hasMibeMex is always sent as false.
 */
public class PayPwdCallback implements VerifyNameFragment.VerifyNameCallback
{
    private VerifyNameFragment payPwdView;

    public PayPwdCallback(VerifyNameFragment payPwdView)
    {
        this.payPwdView = payPwdView;
    }

    @Override
    public void onVerifyNameSubmit(String password)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("challengeType", "paypwd");
            jsonObject.put("payPwd", password);
            jsonObject.put("hasMibeMex", false);
            jsonObject.put("bizType", "order");
            // This call sits inside the try, so a failed put reports EP1914_P and nothing reaches
            // the fragment.
            payPwdView.notifyPayResult(jsonObject);
        }
        catch (JSONException e)
        {
            ErrorReporter.report(e, "EP1914_P");
        }
    }
}
