/*
 * ReceiverChain that lets the superclass handle each result first and then calls execute() on
 * itself.
 */
package telsato;

import com.netease.epay.sdk.train.ReceiverChain;

import request.BaseRequest;
import request.ChainRequest;

public class PayTrainRequest extends ReceiverChain {
    public PayTrainRequest(BaseRequest request) {
        super(request);
    }

    @Override
    public void tryHandleResult(ChainRequest sentReqInstance, Object result) {
        super.tryHandleResult(sentReqInstance, result);
        execute();
    }
}
