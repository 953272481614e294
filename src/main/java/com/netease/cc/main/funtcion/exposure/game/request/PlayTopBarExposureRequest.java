/*
 * This request reports top-bar exposures. wrapItems passes the item list through unchanged, and
 * doRequest turns each item into one exposure record under the strategy's statistics key. All
 * records in a call are batched into one builder and sent together. A strategy other than
 * PlayTopBarStrategy only logs a debug message.
 */
package com.netease.cc.main.funtcion.exposure.game.request;

import com.netease.cc.common.log.Logger;

import java.io.Serializable;
import java.util.List;

import exposure.BaseExposureRequest;
import exposure.ExposureStrategy;

import statistics.JsonBuilder;
import statistics.StatisticsBuilder;

import strategy.PlayTopBarStrategy;

public class PlayTopBarExposureRequest extends BaseExposureRequest<PlayTopBarExposureRequest.PlayTopBarExposureItem> {

    @Override
    public void doRequest(ExposureStrategy exposureStrategy, Object data) {
        if (exposureStrategy instanceof PlayTopBarStrategy) {
            PlayTopBarStrategy strategy = (PlayTopBarStrategy) exposureStrategy;

            // The cast is unchecked. It relies on data being the list returned by wrapItems.
            if (data instanceof List<?>) {
                List<PlayTopBarExposureItem> exposureItems = (List<PlayTopBarExposureItem>) data;
                StatisticsBuilder builder = StatisticsBuilder.create();
                // Each item gets its own record carrying its room, channel, position, anchor uid
                // and tag, all under the same page info and track ids.
                for (PlayTopBarExposureItem item : exposureItems) {
                    builder.add(StatisticsBuilder.from(strategy.getStatisticsKey())
                            .setPageInfo("玩法活动页面", "语音_好友在玩插件", "资源曝光")
                            .asExposure()
                            .setRoom(item.roomId, item.channelId)
                            .putExtra("main_info", JsonBuilder.create()
                                    .put("position", item.position)
                                    .put("anchor_uid", item.anchorUid)
                                    .put("tag", item.tag)
                                    .build())
                            .setTrackIds("N4593", "406560"));
                }
                // One send per doRequest call delivers the whole batch.
                builder.send();
            }
        }
        else {
            Logger.d("SearchAnchorExposureRequest doRequest error strategy: %s data: %s", exposureStrategy, data);
        }
    }

    @Override
    public Object wrapItems(List<PlayTopBarExposureItem> exposureItems) {
        return exposureItems;
    }

    /**
     * This holds one exposure entry as plain ints, filled only through the constructor.
     */
    public static class PlayTopBarExposureItem implements Serializable {
        public int position;
        public int anchorUid;
        public int tag;
        public int roomId;
        public int channelId;

        public PlayTopBarExposureItem(int position, int anchorUid, int tag, int roomId, int channelId) {
            this.position = position;
            this.anchorUid = anchorUid;
            this.tag = tag;
            this.roomId = roomId;
            this.channelId = channelId;
        }
    }
}
