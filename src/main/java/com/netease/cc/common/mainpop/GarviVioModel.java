/*
 * Holds popup entries grouped into seven lists, each list holding entries of one kind. Each entry
 * carries a position, an activity id, a popup type, a begin and end time, an existence value, a
 * name and a raw JSON payload. Both classes are Serializable, and each toString prints every
 * field, with nested lists printed through the list's own toString.
 */
package com.netease.cc.common.mainpop;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class GarviVioModel implements Serializable{
    public List<PopData> game_main;
    public List<PopData> discover;
    public List<PopData> start;
    public List<PopData> ent_main;
    public List<PopData> my_page;
    public List<PopData> game_page;
    public List<PopData> select;

    public static class PopData implements Serializable{
        public String pop_pos;
        public String act_id;
        public String popup_type;
        public long end_time;
        public long begin_time;
        public int existence;
        public String act_name;
        /**
         * Kept as a Gson JsonObject, so the payload's shape is not fixed here and is left to
         * whoever reads it.
         */
        public JsonObject content_data;

        /**
         * Gson honours Expose only when its builder excludes fields without the annotation; in
         * that mode this flag is never read from or written to JSON. It stays a plain field, so
         * Java serialization still carries it.
         */
        @Expose(serialize = false, deserialize = false)
        public boolean hasShowed = false;

        @Override
        public String toString() {
            return "PopData{" +
                    "pop_pos='" + pop_pos +
                    "', act_id='" + act_id +
                    "', popup_type='" + popup_type +
                    "', end_time=" + end_time +
                    ", begin_time=" + begin_time +
                    ", existence=" + existence +
                    ", act_name='" + act_name +
                    "', content_data=" + content_data +
                    ", hasShowed=" + hasShowed +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "GarviVioModel{" +
                "  game_main=" + game_main +
                ", discover=" + discover +
                ", start=" + start +
                ", ent_main=" + ent_main +
                ", my_page=" + my_page +
                ", game_page=" + game_page +
                ", select=" + select +
                '}';
    }
}
