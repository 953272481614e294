/*
 * Request for get_account_info.htm whose result type is AccountInfoDto. It sends no extra JSON,
 * since getExtraJson returns null, and getChain wraps this request in a new ReceiverChain on each
 * call.
 */
package telsato;

import com.netease.epay.sdk.base.model.AccountInfoDto;
import com.netease.epay.sdk.train.ReceiverChain;

import org.json.JSONObject;

import request.BaseRequest;

public class AccountInfoRequest extends BaseRequest {
    public AccountInfoRequest() {
        super(AccountInfoDto.class);
    }

    @Override
    public ReceiverChain getChain() {
        return new ReceiverChain(this);
    }

    @Override
    public JSONObject getExtraJson() {
        return null;
    }

    @Override
    public String getUrl() {
        return "get_account_info.htm";
    }
}
