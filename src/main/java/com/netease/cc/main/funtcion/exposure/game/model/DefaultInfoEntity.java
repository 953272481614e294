/*
 * Serializable list of exposed items, each with an anchor uid, a position and a recommendation
 * source, with plain getters and setters. toJson serializes the whole entity through Gson, so the
 * JSON keys are the field names items, anchor_uid, position and rec_from.
 */
package com.netease.cc.main.funtcion.exposure.game.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class DefaultInfoEntity implements Serializable {

    public List<ItemsInfo> items;

    public List<ItemsInfo> getItems() {
        return items;
    }

    public void setItems(List<ItemsInfo> itemsInfos) {
        items = itemsInfos;
    }

    public static class ItemsInfo implements Serializable{
        public int anchor_uid;
        public int position;
        public String rec_from;

        public int getAnchor_uid() {
            return anchor_uid;
        }

        public int getPosition() {
            return position;
        }

        public String getRec_from() {
            return rec_from;
        }

        public void setAnchor_uid(int anchor_uid) {
            this.anchor_uid = anchor_uid;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setRec_from(String rec_from) {
            this.rec_from = rec_from;
        }
    }

    /**
     * A new Gson is built on each call. Under Gson's defaults a null items list or null rec_from
     * is left out of the output.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
