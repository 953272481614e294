package request;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.train.ReceiverChain;

import org.json.JSONObject;

/**
 * A request that a ReceiverChain sends: its path, its params, the class its answer is parsed
 * into, and the chain (if any) that receives the answer.
 */
public abstract class ChainRequest {

    public final Class responseClass;
    /** Passed to HttpClient as needRetry. */
    public boolean showLoading = true;
    /** HttpClient mode (MODE_NONE, MODE_LOADING, MODE_RETRY). */
    public int config = HttpClient.MODE_LOADING;
    /** HttpClient maxRetry. */
    public int extras = HttpClient.MODE_LOADING;

    protected ChainRequest(Class responseClass) {
        this.responseClass = responseClass;
    }

    public abstract String getUrl();

    public abstract JSONObject getParams();

    /** The chain to send this request with; null lets ReceiverChain.fromRequest make a plain one. */
    public abstract ReceiverChain getChain();
}
