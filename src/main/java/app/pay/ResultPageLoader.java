package app.pay;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.JsonUtils;

import app.model.CommonParams;
import epay.net.EpayResponse;
import pay.info.TitleDesc;
import wallet.WalletRequest;

import org.json.JSONObject;

/**
 * Fetches the page that the pay result shows below the amounts: the market position "1" of the
 * server; its desc is the page's URL. A reply that comes after cancel() is dropped, and a failure
 * leaves the page empty.
 */
public class ResultPageLoader {

    private final PayResultFragment fragment;
    private boolean cancelled;

    public ResultPageLoader(PayResultFragment fragment) {
        this.fragment = fragment;
    }

    public void load() {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        JSONObject params = new CommonParams().build();
        JsonUtils.put(params, "position", "1");
        HttpClient.sendPostWithLoading("get_market_position.htm", params, false, activity, new WalletRequest<TitleDesc>() {
            @Override
            public void success(FragmentActivity activity, TitleDesc data) {
                if (!cancelled && data != null && !TextUtils.isEmpty(data.desc) && fragment.isAdded()) {
                    fragment.loadWebPage(data.desc);
                }
            }

            @Override
            public boolean parseFailureBySelf(EpayResponse response) {
                return true;
            }
        }, false);
    }

    public void cancel() {
        cancelled = true;
    }
}
