/*
 * Base for exposure strategies that send a JSON click event: sendJsonNordeTro builds an event for
 * the exposure id, adds the common info and the data as items, and sends it. Log lines are written
 * before and after sending.
 */
package exposure.request;

import com.netease.cc.common.log.Logger;

import app.stats2.ClickEventJsonBuilder;

import app.ui.common.StringUtils;

public abstract class ExposureRequestBase<T> implements ExposureStrategy<T> {

    public void sendJsonNordeTro(String exposureId, Object data, String logFrom)
    {
        Logger.info("GameExposureManager","doJsonNordeTroRequest exposureId-->" + exposureId + " logFrom-->" + logFrom + "  " + data);

        ClickEventJsonBuilder builder = ClickEventJsonBuilder.newBuilderForEvent(exposureId).addCommonInfo().addItems(data);
        // When logFrom is empty, the event is sent without a log-from field.
        if (StringUtils.isNotEmpty(logFrom))
        {
            builder.addLogFrom(logFrom);
        }
        builder.send();

        Logger.debug("JsonExposureRequest", "ExposureId: %s  data: %s", exposureId, data);
    }
}
