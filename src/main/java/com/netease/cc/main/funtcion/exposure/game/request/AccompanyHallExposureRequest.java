/*
 * Turns a batch of accompany-hall cards into one merged click-event report. buildPayload returns
 * the item list as it is, so doRequest receives that same list as its payload. For a matching
 * strategy, doRequest builds one event per item, merges them into a single builder and sends once.
 * Each event carries the hall's room and channel, its catalog as the card game type, the page game
 * type and the list position.
 */
package com.netease.cc.main.funtcion.exposure.game.request;

import com.netease.cc.common.log.Logger;
import com.netease.cc.main.accompany.hallsbar.hall.HallModel;

import java.io.Serializable;
import java.util.List;

import app.exposure2.AccompanyHallExposureStrategy;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import exposure.request.ExposureRequest;
import exposure.request.ExposureRequestBase;

/**
 * 找陪玩-陪玩大厅曝光
 */
public class AccompanyHallExposureRequest extends ExposureRequestBase<AccompanyHallExposureRequest.AccompanyHallExposureItem> {

    /**
     * Acts only when strategy is an AccompanyHallExposureStrategy, whose exposure id names every
     * per-item event; any other strategy is only logged. A payload that is not a List is dropped
     * without a log. An empty list still reaches send with an empty merged builder.
     */
    @Override
    public void doRequest(ExposureRequest strategy, Object payload) {
        if (strategy instanceof AccompanyHallExposureStrategy) {
            AccompanyHallExposureStrategy eventStrategy = (AccompanyHallExposureStrategy) strategy;
            if (payload instanceof List) {
                // Unchecked cast: each element must be an AccompanyHallExposureItem with a
                // non-null hallModel, or the loop throws partway and nothing is sent.
                List<AccompanyHallExposureItem> items = (List<AccompanyHallExposureItem>) payload;
                ClickEventJsonBuilder builder = ClickEventJsonBuilder.newBuilder();
                for (AccompanyHallExposureItem item : items) {
                    ClickEventJsonBuilder item_builder = ClickEventJsonBuilder.newBuilderForEvent(eventStrategy.getExposureId())
                            .addEventClassify("三端通用大精彩", "语音_找陪玩首页", "资源曝光")
                            .addCommonInfo()
                            .addRoomInfo(item.hallModel.getRoomId(), item.hallModel.getChannelId())
                            .put("main_info", ReportInfo.create()
                                    .put("card_game_type", item.hallModel.getCatalog())
                                    .put("page_game_type", item.pageGameType)
                                    .put("position", item.pos).getParams())
                            .addLogFromPage("N4593", "406560");
                    // Merging collects every item into one builder, so the whole batch goes out in
                    // a single send instead of one per card.
                    builder.mergeFrom(item_builder);
                }

                builder.send();
            }
        } else {
            Logger.warn("SearchAnchorExposureRequest doRequest error strategy: %s data: %s",
                    strategy, payload);
        }
    }

    /**
     * The list itself becomes the payload that doRequest casts back, so its elements must stay
     * AccompanyHallExposureItem.
     */
    @Override
    public Object buildPayload(List<AccompanyHallExposureItem> mData) {
        return mData;
    }

    /**
     * Immutable record of one exposed hall card: hallModel supplies room, channel and catalog, and
     * pos is reported as "position".
     */
    public static class AccompanyHallExposureItem implements Serializable {
        public final HallModel hallModel;
        public final int pageGameType;
        public final int pos;

        /**
         * pageGameType comes before pos here, while IxtaRiaExposureItem takes pos first; both are
         * int, so a swapped call still compiles.
         */
        public AccompanyHallExposureItem(HallModel hallModel, int pageGameType, int pos) {
            this.hallModel = hallModel;
            this.pageGameType = pageGameType;
            this.pos = pos;
        }

    }
}
