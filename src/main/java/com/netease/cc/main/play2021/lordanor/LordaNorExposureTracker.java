/*
 * Collects exposed list items for batch exposure reporting. filterItems drops every entry whose
 * item is not a LordaNorInfo. buildRequestBody then wraps each remaining entry with its one-based
 * position, and the strategy's payload builder turns that list into the request body. The exposure
 * id and log source identify the event.
 */
package com.netease.cc.main.play2021.lordanor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.exposure.ItemExposureInfo;

import app.log3.TrackingIds;

import exposure.request.ExposureRequest;
import exposure.request.ExposureStrategy;

import exposure.context.ExposureContext;

public class LordaNorExposureTracker implements ExposureRequest {
    @Override
    public ExposureStrategy getStrategy() {
        // A new strategy object is created on each call. buildRequestBody calls this once per
        // body.
        return new RecLordanorExposureRequest();
    }

    @Override
    public Object buildRequestBody(List<ItemExposureInfo> exposureInfos, ExposureContext exposureContext) {
        // With a null list there is no body at all. An empty list still builds an empty payload.
        if (exposureInfos == null) {
            return null;
        }
        List<RecLordanorExposureRequest.RecLordanorExposureItem> items = new ArrayList<>();
        for (ItemExposureInfo exposureInfo : exposureInfos) {
            // The cast expects only LordaNorInfo items, as filterItems leaves them; any other item
            // throws ClassCastException.
            LordaNorInfo room = (LordaNorInfo)exposureInfo.getItem();
            // Positions become one-based. For example, list index 0 is reported as pos 1.
            items.add(new RecLordanorExposureRequest.RecLordanorExposureItem(room, exposureInfo.getPosition()+1));
        }
        ExposureStrategy strategy = getStrategy();
        if (strategy!= null) {
            return strategy.buildPayload(items);
        }
        return null;
    }

    @Override
    public String getLogFrom() {
        return TrackingIds.join("N10029", "501484");
    }

    @Override
    public List<ItemExposureInfo> filterItems(List<ItemExposureInfo> items) {

        if (items == null) {
            return null;
        }

        // Removes entries in place through the iterator, so the caller's list itself is changed
        // and returned.
        Iterator<ItemExposureInfo> iterator = items.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next().getItem();
            if (!(item instanceof LordaNorInfo)) {
                iterator.remove();
            }
        }
        return items;
    }

    @Override
    public boolean isBatch() {
        // True makes the items go out as one batch.
        return true;
    }

    @Override
    public String getExposureId() {
        return "clk_new_12_161_2";
    }
}
