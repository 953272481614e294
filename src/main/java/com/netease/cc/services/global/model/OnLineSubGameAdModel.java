/*
 * Models an ad-config response: code and msg alongside one DataBean payload that carries picture
 * and video addresses, links, a priority, an enabled flag and lists of prize and barrage text.
 * DataBean defines value equality over all fourteen of its fields, so two parsed configs are equal
 * only when every field matches. Both classes are Serializable, so the payload can be passed
 * whole.
 */
package com.netease.cc.services.global.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class OnLineSubGameAdModel implements Serializable {

    public String code;
    public DataBean data;
    public String msg;

    public static class DataBean implements Serializable {

        public String config_type;
        public String background_pic;
        public int ccid;
        public String video_url;
        public String game_type;
        public String link_url;
        public int enabled;
        public String cover;
        public int priority;
        public String barrage_background;
        public String prize_background;
        public String name;
        public List<String> prize_content;
        public List<String> barrage_content;


        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            DataBean dataBean = (DataBean) o;

            // The int fields are compared first, then the reference fields through Objects.equals,
            // which treats two nulls as equal and null against non-null as unequal.
            if (ccid != dataBean.ccid) {
                return false;
            }
            if (enabled != dataBean.enabled) {
                return false;
            }
            if (priority != dataBean.priority) {
                return false;
            }
            if (!Objects.equals(config_type, dataBean.config_type)) {
                return false;
            }
            if (!Objects.equals(background_pic, dataBean.background_pic)) {
                return false;
            }
            if (!Objects.equals(video_url, dataBean.video_url)) {
                return false;
            }
            if (!Objects.equals(game_type, dataBean.game_type)) {
                return false;
            }
            if (!Objects.equals(link_url, dataBean.link_url)) {
                return false;
            }
            if (!Objects.equals(cover, dataBean.cover)) {
                return false;
            }
            if (!Objects.equals(barrage_background, dataBean.barrage_background)) {
                return false;
            }
            if (!Objects.equals(prize_background, dataBean.prize_background)) {
                return false;
            }
            if (!Objects.equals(name, dataBean.name)) {
                return false;
            }
            // List equality goes element by element in order, so the same prize strings in a
            // different order make the beans unequal.
            if (!Objects.equals(prize_content, dataBean.prize_content)) {
                return false;
            }
            return Objects.equals(barrage_content, dataBean.barrage_content);
        }

        @Override
        public int hashCode() {
            // Hashes the same fields that equals compares, so equal beans share a hash; changing a
            // field after the bean is stored in a hash-based collection makes it unfindable there.
            return Objects.hash(config_type, background_pic, ccid, video_url, game_type, link_url, enabled, cover, priority, barrage_background, prize_background, name, prize_content, barrage_content);
        }
    }
}
