/*
 * Reports list exposures as merged click-event JSON. getStrategy creates an inner ExposureReporter
 * holding this strategy's exposure id as the page and its log source. For every item, the reporter
 * builds an event with common and channel info, a one-based position, the item's title, and a
 * source flag of 2 or 1 depending on the enabled flag. filterItems passes the list through
 * untouched, and each buildRequestBody call builds a new reporter.
 */
package app.exposure2;

import app.exposure.ItemExposureInfo;
import app.log3.TrackingIds;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import com.netease.cc.roomdata.ChannelDataController;
import exposure.context.ExposureContext;
import exposure.request.BatchExposureRequest;
import exposure.request.ExposureRequest;
import exposure.request.ExposureStrategy;

import java.util.List;

public class ListExposureStrategy implements ExposureRequest {

    /**
     * Set only by the constructor; it decides the "source" value in every reported item, 2 when
     * true and 1 when false.
     */
    private boolean enabled;

    public ListExposureStrategy(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Static accessor that lets the inner reporter read the flag through
     * ListExposureStrategy.this.
     */
    public static boolean isEnabled(ListExposureStrategy strategy) {
        return strategy.enabled;
    }

    @Override
    public ExposureStrategy getStrategy() {
        // The exposure id becomes the event page and the log source becomes the logFrom value of
        // each event.
        return new ExposureReporter(getExposureId(), getLogFrom());
    }

    @Override
    public Object buildRequestBody(List<ItemExposureInfo> items, ExposureContext exposureContext) {
        // No null check here; the reporter returns an empty string for a null or empty list.
        return getStrategy().buildPayload(items);
    }

    @Override
    public String getExposureId() {
        return "clk_new_11_4_23";
    }

    @Override
    public List<ItemExposureInfo> filterItems(List<ItemExposureInfo> items) {
        return items;
    }

    @Override
    public String getLogFrom() {
        return TrackingIds.join("N13521", "382373");
    }

    @Override
    public boolean isBatch() {
        return true;
    }


    /**
     * Declared as an inner class rather than a static nested one, so every instance holds a
     * reference to the enclosing strategy and reads its enabled flag.
     */
    public class ExposureReporter extends BatchExposureRequest<ItemExposureInfo> {

        private final String page;
        private final String source;

        public ExposureReporter(String page, String source) {
            this.page = page;
            this.source = source;
        }

        @Override
        public Object buildPayload(List<ItemExposureInfo> items) {
            // Returns an empty string rather than null, so an empty batch still produces a
            // non-null body.
            if (CollectionUtils.isNullOrEmpty(items)) {
                return "";
            }
            ClickEventJsonBuilder builder = ClickEventJsonBuilder.newBuilder();
            for (int i = 0; i < items.size(); i++) {
                ItemExposureInfo itemExposureInfo = items.get(i);
                // Each item must hold a String title; any other type throws ClassCastException,
                // because filterItems does no type check.
                String title = (String) itemExposureInfo.getItem();
                // Anchor uid, game id and channel id are read from ChannelDataController while
                // each item is built, so all events reflect the room state at build time.
                ClickEventJsonBuilder eventJsonBuilder =
                        ClickEventJsonBuilder.newBuilderForEvent(page)
                        .addCommonInfo()
                        .setAnchorUid(StringUtils.toInt(ChannelDataController.getUserKey()))
                        .addGameTypeId(ChannelDataController.getGameId())
                        .addChannelId(ChannelDataController.getInstance().getChannelId())
                        .addLogFrom(source);

                // A blank title leaves out the "content" key; the position is one-based, so index
                // 0 is reported as 1.
                ReportInfo reportInfo = ReportInfo.create()
                        .putIfNotBlank("content", title)
                        .put("position", itemExposureInfo.getPosition() + 1)
                        .put("source", isEnabled(ListExposureStrategy.this) ? 2 : 1);

                // Each per-item event is merged into a single builder, so the whole batch returns
                // as one builder object.
                builder.mergeFrom(eventJsonBuilder.put("main_info", reportInfo.getParams()));
            }

            return builder;
        }
    }
}
