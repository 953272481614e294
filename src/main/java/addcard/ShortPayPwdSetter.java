/*
 * Reads the short pay password held by the card controller at construction, and later completes an
 * add-card flow from a server response. If a password exists, it is posted first and the response
 * is dealt to the controller only after the upload reports back. Otherwise the response is dealt
 * at once. Dealing builds a Result2 from the response's operation code and message, with a
 * BankCardInfo holding the bank name and code.
 */
package addcard;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.together.SetShortPasswordHandler;

import org.json.JSONObject;

import epay.card.BankCardInfo;
import pay.chooser.CardWrapper;
import app.controller.ServiceLocator;
import epay.net.EpayResponse;
import app.controller.request.Result2;

public class ShortPayPwdSetter {

    /**
     * Public so callers can tell whether trySetMibeMex will defer its result.
     */
    public boolean hasMibeMex = false;

    private String mibeMex;

    public ShortPayPwdSetter() {
        AddOrVerifyCardController controller = (AddOrVerifyCardController) ServiceLocator.getController("card");
        if (controller != null) {
            mibeMex = controller.getMibeMex();
            // hasMibeMex becomes true only for a non-empty password, and stays false when no card
            // controller is registered.
            if (!TextUtils.isEmpty(mibeMex)) {
                hasMibeMex = true;
            }
        }
    }

    // Uploads the short pay password first when one was entered; otherwise the card result is dealt at once.
    public boolean trySetMibeMex(final FragmentActivity activity, final EpayResponse<CardWrapper> response) {
        if (hasMibeMex && !TextUtils.isEmpty(mibeMex)) {
            JSONObject jsonObject = AddOrVerifyCardController.getInstance().getRequestParams();
            JsonUtils.put(jsonObject, "shortPayPwd", mibeMex);
            JsonUtils.put(jsonObject, "mibeMexEncodeFactor", JsonUtils.getEncodeFactor(ServiceLocator.getData("card")));
            HttpClient.sendPost("set_short_pay_pwd.htm", jsonObject, false, activity, new SetShortPasswordHandler(activity) {
                @Override
                public void onVerified(boolean isSuccess) {
                    notifyPwdResult(ShortPayPwdSetter.this, activity, response, isSuccess);
                }
            });
        }
        if (!hasMibeMex) {
            dealAddCard(activity, response, false);
        }

        // True means dealing is deferred to the upload callback; false means the result was
        // already dealt.
        return hasMibeMex;
    }

    public static void notifyPwdResult(ShortPayPwdSetter _this, FragmentActivity activity, EpayResponse<CardWrapper> response, boolean isSuccess) {
        _this.dealAddCard(activity, response, isSuccess);
    }

    private void dealAddCard(FragmentActivity activity, EpayResponse<CardWrapper> response, boolean isPwdSuccess) {
        Result2 result = new Result2(response.operationResp, response.detailMsg, activity);
        BankCardInfo info = new BankCardInfo();
        // The bank fields stay unset when the response data or its card info is missing.
        if (response.data != null) {
            Card cardInfo = response.data.cardInfo;
            if (cardInfo != null) {
                info.bankName = cardInfo.bankName;
                info.bankCode = response.data.cardInfo.bankId;
            }
        }
        // selected is true only after a successful upload, and it is always false on the
        // no-password path.
        info.selected = isPwdSuccess;
        result.extra = info;
        AddOrVerifyCardController controller = (AddOrVerifyCardController) ServiceLocator.getController("card");
        if (controller != null) {
            // Without a registered controller, the result is dropped.
            controller.deal(result);
        }
    }
}
