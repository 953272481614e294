/*
 * Base for batched exposure strategies: subclasses implement buildPayload, and doRequest sends
 * that payload only when it is a ClickEventJsonBuilder.
 */
package exposure.request;

import com.netease.cc.common.log.Logger;

import app.stats2.ClickEventJsonBuilder;

public abstract class BatchExposureRequest<T> implements ExposureStrategy<T> {

    @Override
    public void doRequest(ExposureRequest request, Object payload) {
        // Any other payload, including null, is not sent; a warning with this strategy, the
        // request and the payload is logged instead.
        if (payload instanceof ClickEventJsonBuilder) {
            Logger.debug("JsonListBatchExposureRequest", "ExposureId: %s  data: %s", request.getExposureId(), payload);
            ((ClickEventJsonBuilder) payload).send();
        }else {
            Logger.warnFormat("JsonListBatchExposureRequest doRequest error this:%s  strategy: %s data: %s", this, request, payload);
        }

    }
}
