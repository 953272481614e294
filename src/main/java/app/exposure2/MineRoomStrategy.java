/*
 * Reports card exposures for a room list in one of two modes, selected by the type given to the
 * constructor. The type decides the exposure id. getStrategy passes that id, together with a fixed
 * log source, into a new CardGameExposureTask. buildRequestBody logs the batch size and delegates
 * the whole unfiltered list to that task. A failure inside the task is logged and turned into a
 * null body.
 */
package app.exposure2;

import app.exposure.ItemExposureInfo;
import app.log3.TrackingIds;
import exposure.context.ExposureContext;
import exposure.request.ExposureRequest;
import exposure.request.ExposureStrategy;
import exposure.CardGameExposureTask;

import com.netease.cc.common.log.Logger;

import java.util.List;

public class MineRoomStrategy implements ExposureRequest {

    private static final String TAG = "MineRoomFavAndRecentStrategy";
    /**
     * Fixed at construction; it only affects which exposure id is returned.
     */
    private int type;

    public static final int TYPE_FAVORITE = 0x01;

    public static final int TYPE_RECENT = 0x02;

    public MineRoomStrategy(int type) {
        this.type = type;
    }

    @Override
    public ExposureStrategy getStrategy() {
        return new CardGameExposureTask(getExposureId(), getLogFrom());
    }

    @Override
    public Object buildRequestBody(List<ItemExposureInfo> items, ExposureContext exposureContext) {
        if (items == null) {
            return null;
        }
        // Logs the item count of every batch before building.
        Logger.info("批量曝光 all", items.size() + "");
        // Any exception raised while building is logged under TAG and results in null instead of
        // propagating.
        try {
            ExposureStrategy strategy = this.getStrategy();
            Object obj = strategy.buildPayload(items);
            return obj;
        } catch (Exception e) {
            Logger.error(TAG, "parseList", e);
            return null;
        }

    }

    @Override
    public String getExposureId() {
        // Only TYPE_FAVORITE (1) chooses the first id; TYPE_RECENT (2) and any other value choose
        // the second.
        return type == TYPE_FAVORITE ? "clk_new_5_11_1" : "clk_new_5_11_2";
    }

    @Override
    public List<ItemExposureInfo> filterItems(List<ItemExposureInfo> items) {
        // No filtering, so the task receives every item it is given.
        return items;
    }

    @Override
    public String getLogFrom() {
        return TrackingIds.join("N22117","406560");
    }

    @Override
    public boolean isBatch() {
        return true;
    }
}
