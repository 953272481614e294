/*
 * Reports exposure of lordanor cards as batched click events. buildPayload passes the item list
 * unchanged. For a ZenraTorExposureStrategy, doRequest builds one event per item and merges the
 * events before a single send. Each event uses the card's uid as the anchor and takes room,
 * channel and game type from null-tolerant getters, which return -2 when the source is missing or
 * not positive.
 */
package com.netease.cc.main.funtcion.exposure.game.request;

import com.netease.cc.common.log.Logger;
import com.netease.cc.main.play2021.topbar.lordanor.LordanorItem;

import app.ui.common.StringUtils;

import java.io.Serializable;
import java.util.List;

import app.exposure2.ZenraTorExposureStrategy;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import exposure.request.ExposureRequest;
import exposure.request.ExposureRequestBase;

/**
 * Reports exposure of lordanor cards on the find-lordanor home page, classified as other exposure
 * rather than resource exposure.
 */
public class ZenraTorExposureRequest extends ExposureRequestBase<ZenraTorExposureRequest.ZenraTorExposureItem> {

    @Override
    public void doRequest(ExposureRequest strategy, Object payload) {
        // A strategy of any other type is only logged, and a non-List payload is dropped without a
        // log.
        if (strategy instanceof ZenraTorExposureStrategy) {
            ZenraTorExposureStrategy eventStrategy = (ZenraTorExposureStrategy) strategy;
            if (payload instanceof List) {
                // doRequest reads lordanorInfo.uid directly, so every item needs a non-null
                // lordanorInfo even though the getters below tolerate null.
                List<ZenraTorExposureItem> items = (List<ZenraTorExposureItem>) payload;
                ClickEventJsonBuilder builder = ClickEventJsonBuilder.newBuilder();
                for (ZenraTorExposureItem item : items) {
                    // The uid is sent twice, once through setAnchorUid and once as anchor_uid
                    // inside main_info, and both copies read the same field.
                    ClickEventJsonBuilder item_builder = ClickEventJsonBuilder.newBuilderForEvent(eventStrategy.getExposureId())
                            .addEventClassify("三端通用大精彩", "语音_找玩伴首页", "其他曝光")
                            .addCommonInfo()
                            .setAnchorUid(item.lordanorInfo.uid)
                            .addRoomInfo(item.getRoomId(), item.getChannelId())
                            .put("main_info", ReportInfo.create()
                                    .put("card_game_type", item.getGameType())
                                    .put("position", item.pos)
                                    .put("anchor_uid", item.lordanorInfo.uid)
                                    .getParams())
                            .addLogFromPage("N4593", "406560");
                    // Every per-item builder is merged, so the loop produces no output until send.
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
     * The list is returned uncopied, so doRequest casts back the caller's own list.
     */
    @Override
    public Object buildPayload(List<ZenraTorExposureItem> mData) {
        return mData;
    }

    /**
     * One exposed lordanor card. Both fields are public and mutable, and pos is reported as the
     * position.
     */
    public static class ZenraTorExposureItem implements Serializable {
        public LordanorItem.LordanorInfo lordanorInfo;
        public int pos;

        /**
         * Returns -2 when lordanorInfo, role or catalog is null, or when the parsed gameType is
         * not positive; "0" gives -2, "12" gives 12.
         */
        public int getGameType() {
            int gametype = -2;
            // The && chain checks each parent before reading the deeper field, so a missing role
            // or catalog yields -2 instead of throwing. toInt runs once as the guard and again for
            // the value.
            if (lordanorInfo != null && lordanorInfo.role != null && lordanorInfo.role.catalog != null && StringUtils.toInt(lordanorInfo.role.catalog.gameType) > 0) {
                gametype = StringUtils.toInt(lordanorInfo.role.catalog.gameType);
            }
            return gametype;
        }

        /**
         * The result stays -2 unless chinfo exists and its channelId is positive, so a channelId
         * of 0 is reported as -2.
         */
        public int getChannelId() {
            int channelId = -2;
            if (lordanorInfo != null && lordanorInfo.chinfo != null && lordanorInfo.chinfo.channelId > 0) {
                channelId = lordanorInfo.chinfo.channelId;
            }
            return channelId;
        }

        /**
         * Same rule as getChannelId: a roomId of 0 or below gives -2, and a roomId of 3001 gives
         * 3001.
         */
        public int getRoomId() {
            int roomId = -2;
            if (lordanorInfo != null && lordanorInfo.chinfo != null && lordanorInfo.chinfo.roomId > 0) {
                roomId = lordanorInfo.chinfo.roomId;
            }
            return roomId;
        }

        public ZenraTorExposureItem(LordanorItem.LordanorInfo lordanorInfo, int pos) {
            this.lordanorInfo = lordanorInfo;
            this.pos = pos;
        }

    }
}
