/*
 * Request to the ebank schema endpoint carrying one bank id, whose response is parsed into
 * SchemaHolder.
 */
package pay.home;

import org.json.JSONObject;

import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.train.ReceiverChain;

import request.BaseRequest;
import pay.info.SchemaHolder;

public class EbankSchemaQuery extends BaseRequest {

    private String bankId;

    public EbankSchemaQuery(String bankId) {
        super(SchemaHolder.class);
        this.bankId = bankId;
        setRequestType(0);
    }

    @Override
    public JSONObject getExtraJson() {
        JSONObject jsonObject = new JSONObject();
        // The body holds only bankId, exactly as given to the constructor.
        JsonUtils.put(jsonObject, "bankId", bankId);
        return jsonObject;
    }

    @Override
    public ReceiverChain getChain() {
        return null;
    }

    @Override
    public String getUrl() {
        return "query_ebank_schema_info.htm";
    }
}
