/*
 * Turns a batch of exposed lordanor items into one combined click-tracking send. buildPayload
 * passes the item list through unchanged, and doRequest receives it back as the entity. doRequest
 * builds one event per item and merges them all into a single builder. That builder is sent once
 * at the end.
 */
package com.netease.cc.main.play2021.lordanor;

import java.io.Serializable;
import java.util.List;

import app.stats2.ClickEventJsonBuilder;

import app.stats2.ReportInfo;

import exposure.request.ExposureRequest;
import exposure.request.ExposureRequestBase;

public class RecLordanorExposureRequest extends ExposureRequestBase<RecLordanorExposureRequest.RecLordanorExposureItem> {

    /**
     * One exposed lordanor. pos is stored as given; LordaNorExposureTracker passes list position
     * plus one.
     */
    public static class RecLordanorExposureItem implements Serializable {

        public LordaNorInfo lordanorInfo;

        public int pos;

        public RecLordanorExposureItem(LordaNorInfo room, int pos) {
            this.lordanorInfo = room;
            this.pos = pos;
        }
    }


    @Override
    public Object buildPayload(List<RecLordanorExposureItem> items) {
        // The identity payload is what lets doRequest cast the entity back to this item list.
        return items;
    }

    @Override
    public void doRequest(ExposureRequest request, Object entity) {
        // Any other request type, or an entity that is not a List, makes this a no-op and nothing
        // is sent.
        if(request instanceof LordaNorExposureTracker && entity instanceof List) {
            List<RecLordanorExposureItem> data = (List<RecLordanorExposureItem>) entity;
            LordaNorExposureTracker req = (LordaNorExposureTracker)request;
            final ClickEventJsonBuilder eventBuilder = ClickEventJsonBuilder.newBuilder();
            for (RecLordanorExposureItem item:data) {
                // Each item adds an event under the tracker's exposure id. The event carries the
                // anchor uid, room ids, and main_info with recommend tag, pos and online flag. The
                // uid is also placed in other_info.
                eventBuilder.mergeFrom(ClickEventJsonBuilder.newBuilderForEvent(req.getExposureId())
                                .addCommonInfo()
                                .setAnchorUid(item.lordanorInfo.getUid())
                                .addRoomInfo(item.lordanorInfo.getRid(), item.lordanorInfo.getCid())
                                .put("main_info", ReportInfo.create()
                                        .put("recommend_tag",item.lordanorInfo.getRecommend_id())
                                        .put("position",item.pos)
                                        .put("is_online",item.lordanorInfo.getOnline())
                                        .getParams())
                                .put("other_info", ReportInfo.create()
                                        .put("recommend_account_uid", item.lordanorInfo.getUid())
                                        .getParams())
                );
            }
            // A single send covers the whole batch. With an empty list, the empty builder is still
            // sent.
            eventBuilder.send();
        }
    }
}
