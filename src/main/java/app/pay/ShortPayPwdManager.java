/*
 * Holds a short pay password taken from the pay controller at construction. It sends the password
 * to set_short_pay_pwd.htm together with an encode factor derived from the service key.
 * trySetMibeMex sends it through a verification handler and clears it once verified, while
 * submitMibeMex sends it and clears it at once.
 */
package app.pay;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.together.SetShortPasswordHandler;
import app.controller.ServiceLocator;
import app.model.CommonParams;
import epay2.EpayConfig;
import wallet.WalletRequest;

import org.json.JSONObject;

/**
 * 付款短密码管理类，负责：
 * 短密码持有、提交
 * 短密码清理
 */
public class ShortPayPwdManager
{
    /**
     * Fixed at construction. clearMibeMex does not reset it, so trySetMibeMex keeps returning
     * true after the password is cleared.
     */
    public boolean hasMibeMex = false;
    private String mibeMex = null;

    public ShortPayPwdManager()
    {
        PayController controller = (PayController) ServiceLocator.get("pay");
        if (controller != null)
        {
            mibeMex = controller.getMibeMex();
        }
        // A missing controller, or a null or empty password from it, makes this false.
        hasMibeMex = !TextUtils.isEmpty(mibeMex);
    }

    public boolean trySetMibeMex(FragmentActivity activity)
    {
        if (hasMibeMex && !TextUtils.isEmpty(mibeMex))
        {
            JSONObject params = new CommonParams().withDefaults().build();
            JsonUtils.put(params, "shortPayPwd", mibeMex);
            JsonUtils.put(params, "mibeMexEncodeFactor", JsonUtils.getEncodeFactor(ServiceLocator.getKey()));
            HttpClient.sendPost("set_short_pay_pwd.htm", params, false, activity,
                    new SetShortPasswordHandler(activity)
                    {

                        @Override
                        public void onVerified(boolean payByBalance)
                        {
                            // Runs only after verification: the hook goes first, then the stored
                            // password is dropped.
                            onMibeMexSaved();
                            clearMibeMex();
                        }
                    });
        }
        // Returned right after posting, before any response arrives, so it reflects the password
        // found at construction and not whether it was saved.
        return hasMibeMex;
    }

    /**
     * Empty hook that runs just before clearMibeMex after a verified save; subclasses can override
     * it.
     */
    public void onMibeMexSaved()
    {

    }

    public void clearMibeMex()
    {
        mibeMex = null;
    }

    public void submitMibeMex(FragmentActivity activity)
    {
        if (!TextUtils.isEmpty(mibeMex))
        {
            JSONObject params = new CommonParams().withDefaults().build();
            JsonUtils.put(params, "shortPayPwd", mibeMex);
            JsonUtils.put(params, "mibeMexEncodeFactor", JsonUtils.getEncodeFactor(ServiceLocator.getKey()));
            HttpClient.sendPost("set_short_pay_pwd.htm", params, false, activity, new WalletRequest<Object>()
            {
                @Override
                public void success(FragmentActivity activity, Object object)
                {
                    // A successful response only sets EpayConfig.cardsLoaded.
                    EpayConfig.cardsLoaded = true;
                }
            });
            // Cleared right after posting, without waiting for the response, so a failed request
            // leaves nothing to resend.
            clearMibeMex();
        }
    }
}
