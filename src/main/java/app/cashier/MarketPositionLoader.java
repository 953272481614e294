/*
 * Loads the cashier's market title. fetchMarketPosition builds the shared CommonParams request,
 * adds a position field and posts it to get_market_position.htm with a loading indicator. The
 * callback is invoked only from success, and only when both the parsed TitleDesc and the callback
 * are non-null.
 */
package app.cashier;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;

import app.model.CommonParams;
import epay.net.EpayResponse;
import pay.info.TitleDesc;
import wallet.WalletRequest;

import org.json.JSONObject;

/**
 * 市场标题加载器，只负责收银台市场标题数据的加载
 */
public class MarketPositionLoader {

    public interface MarketPositionCallback {
        void onMarketPosition(TitleDesc titleDesc);
    }

    /** 加载收银台市场标题 */
    public void fetchMarketPosition(FragmentActivity activity, MarketPositionCallback callback) {
        JSONObject requestJson = new CommonParams().build();
        com.netease.epay.sdk.base.util.JsonUtils.put(requestJson, "position", "2");
        HttpClient.sendPostWithLoading("get_market_position.htm", requestJson, false, activity,
                new WalletRequest<TitleDesc>() {
                    @Override
                    public void success(FragmentActivity activity, TitleDesc data) {
                        // Empty data or a missing callback is ignored, so the fragment's title
                        // view keeps its previous state.
                        if (data != null && callback != null) {
                            callback.onMarketPosition(data);
                        }
                    }

                    @Override
                    public boolean parseFailureBySelf(EpayResponse rsp) {
                        // Every failure response returns true here, and no callback follows, so
                        // the caller is told nothing about the failure.
                        return true;
                    }
                }, false);
    }
}
