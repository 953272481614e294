package redirect;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;

/**
 * Logs the current account in to another product: asks the server (16385/301) for a URS ticket
 * of that product. UrsLoginManager receives the reply and opens the product's scheme with it.
 */
public class RedirectLoginHelper {

    private static final String TAG = "RedirectLoginHelper";

    public static final int SID = 16385;
    public static final int CID_TICKET = 301;

    private static final RedirectLoginHelper INSTANCE = new RedirectLoginHelper();

    private RedirectLoginHelper() {
    }

    public static RedirectLoginHelper getInstance() {
        return INSTANCE;
    }

    public void startRedirectLogin(String productId) {
        if (StringUtils.isEmpty(productId)) {
            Logger.error(TAG, "startRedirectLogin, empty productId");
            return;
        }
        try {
            JsonData data = JsonData.obtain();
            data.mJsonData.put("product_id", productId);
            TCPClient.getInstance(AppContext2.getApplication()).send(SID, CID_TICKET, data, true, true);
        } catch (Exception e) {
            Logger.error(TAG, "startRedirectLogin " + e.getMessage(), false);
        }
    }
}
