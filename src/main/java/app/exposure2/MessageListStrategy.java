/*
 * Reports exposures of message-assistant entries in the message list. filterItems keeps only
 * MsgCenterListBean items whose view type is 15 and removes all other items in place.
 * buildRequestBody hands the list directly to a new MessageAssistantExposureTask created with this
 * strategy's exposure id. Any exception thrown during that step is logged and turned into a null
 * body. The strategy is marked non-batch and supplies no log source.
 */
package app.exposure2;

import app.exposure.ItemExposureInfo;
import exposure.context.ExposureContext;
import exposure.request.ExposureRequest;
import exposure.request.ExposureStrategy;
import exposure.MessageAssistantExposureTask;
import im.message.MsgCenterListBean;

import com.netease.cc.common.log.Logger;

import java.util.Iterator;
import java.util.List;

/**
 * 消息助手曝光
 */
public class MessageListStrategy implements ExposureRequest {

    private static final String TAG = "MessageListStrategy";

    public MessageListStrategy() {
    }

    @Override
    public ExposureStrategy getStrategy() {
        return new MessageAssistantExposureTask(getExposureId());
    }

    @Override
    public Object buildRequestBody(List<ItemExposureInfo> items, ExposureContext exposureContext) {
        if (items == null) {
            return null;
        }
        // Every exception from building the task or its payload is logged under TAG and swallowed,
        // so callers see null rather than a thrown error.
        try {
            ExposureStrategy strategy = this.getStrategy();
            return strategy.buildPayload(items);
        } catch (Exception e) {
            Logger.error(TAG, "parseList", e);
            return null;
        }

    }

    @Override
    public String getExposureId() {
        return "clk_new_12_5_2";
    }

    @Override
    public List<ItemExposureInfo> filterItems(List<ItemExposureInfo> items) {
        // A null list is returned as it is.
        if (items == null) {
            return items;
        }
        Iterator<ItemExposureInfo> iterator = items.iterator();
        while (iterator.hasNext()) {
            ItemExposureInfo item = iterator.next();
            // Items of other types are removed, and MsgCenterListBean items stay only when their
            // viewType equals 15.
            if (item.getItem() instanceof MsgCenterListBean) {
                if (((MsgCenterListBean) item.getItem()).viewType != 15) {
                    iterator.remove();
                }
            } else {
                iterator.remove();
            }
        }
        return items;
    }

    @Override
    public String getLogFrom() {
        // Returns null because no log source is attached, unlike the other strategies in this
        // package.
        return null;
    }

    @Override
    public boolean isBatch() {
        // The only strategy here that reports false from isBatch.
        return false;
    }
}
