/*
 * A banner payload with a result code, a reason and a data block holding plain, activity and mixed
 * banners plus a match activity. Each level overrides equals and hashCode over all its fields. The
 * comparison cascades: the outer model compares data, DataBean compares its lists, and list
 * equality compares the BannerBean and ActivityBannerBean entries one by one. Two payloads decoded
 * from identical JSON therefore compare equal, so a caller can tell whether refreshed banner data
 * differs from what it holds. The nested types shown are Serializable too, which Java
 * serialization needs for every non-transient field it writes.
 */
package com.netease.cc.live.model;

import com.netease.cc.services.global.model.OnLineSubGameAdModel;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class OnlineBannerInfoModel implements Serializable {

    public String reason;
    public DataBean data;
    public int result;

    /**
     * True only when data, its mixed_banner list and at least one entry all exist. A payload with
     * only plain or activity banners gives false.
     */
    public boolean hasMixBanner() {
        return data != null && data.mixed_banner != null && data.mixed_banner.size() > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals this class.
        if (o == null || getClass() != o.getClass()) return false;
        OnlineBannerInfoModel that = (OnlineBannerInfoModel) o;
        return result == that.result &&
                Objects.equals(reason, that.reason) &&
                Objects.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(reason, data, result);
    }

    /**
     * Holds the banner lists. Any of them may be null when the JSON leaves it out, and
     * hasMixBanner guards against that for mixed_banner.
     */
    public static class DataBean implements Serializable {
        public List<BannerBean> banner;
        public List<ActivityBannerBean> activity_banner;
        public List<BannerBean> mixed_banner;
        public OnLineSubGameAdModel.DataBean match_activity;

        /**
         * Lists compare element by element in order, so the same banners in a different order make
         * two DataBean values unequal. match_activity uses whatever equality its own class
         * defines.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DataBean that = (DataBean) o;
            return Objects.equals(banner, that.banner) &&
                    Objects.equals(activity_banner, that.activity_banner) &&
                    Objects.equals(mixed_banner, that.mixed_banner) &&
                    Objects.equals(match_activity, that.match_activity);
        }

        @Override
        public int hashCode() {
            // Hashes the same four fields equals compares.
            return Objects.hash(banner, activity_banner, mixed_banner, match_activity);
        }

        /**
         * One banner slot. Room, channel and ccid arrive as ints, while tab_id, livetype and
         * banner_type arrive as strings, so equality uses == for the first group and
         * Objects.equals for the second.
         */
        public static class BannerBean implements Serializable {

            public String pic;
            public int live_type;
            public int config_type;
            public String linkurl;
            public String id;
            public int time_type;
            public String live_link;
            public String pic_size;
            public int priority;
            public int live;
            public String live_title;
            public String share_title;
            /** 1:不透明显示在布局 2：透明显示在布局 */
            public int template;
            public String tab_id; //1:推荐,频道,音频,热玩未登录,热玩
            public int type;
            public int ccid;
            public int share_enabled;
            public int channelid;
            public String share_detail;
            public String livetype; // 约定:隐藏的悬浮窗不传
            public String banner_type;//1:小游戏频道；2:游戏热玩;3:游戏开黑
            public int roomid;
            public String share_pic;
            public int hpos;//模块位置 从1开始
            public int hsubpos;//banner 条目位置 从1开始
            public String banner_label_color;
            public String banner_label_text;

            /**
             * Compares every field the class declares: primitives with == and strings with
             * Objects.equals, which treats two nulls as equal.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                BannerBean that = (BannerBean) o;
                return live_type == that.live_type &&
                        config_type == that.config_type &&
                        time_type == that.time_type &&
                        priority == that.priority &&
                        live == that.live &&
                        template == that.template &&
                        type == that.type &&
                        ccid == that.ccid &&
                        share_enabled == that.share_enabled &&
                        channelid == that.channelid &&
                        roomid == that.roomid &&
                        hpos == that.hpos &&
                        hsubpos == that.hsubpos &&
                        Objects.equals(pic, that.pic) &&
                        Objects.equals(linkurl, that.linkurl) &&
                        Objects.equals(id, that.id) &&
                        Objects.equals(live_link, that.live_link) &&
                        Objects.equals(pic_size, that.pic_size) &&
                        Objects.equals(live_title, that.live_title) &&
                        Objects.equals(share_title, that.share_title) &&
                        Objects.equals(tab_id, that.tab_id) &&
                        Objects.equals(share_detail, that.share_detail) &&
                        Objects.equals(livetype, that.livetype) &&
                        Objects.equals(banner_type, that.banner_type) &&
                        Objects.equals(share_pic, that.share_pic) &&
                        Objects.equals(banner_label_color, that.banner_label_color) &&
                        Objects.equals(banner_label_text, that.banner_label_text);
            }

            /**
             * Hashes the same 27 fields equals compares, so equal banners share a hash code.
             */
            @Override
            public int hashCode() {
                return Objects.hash(
                        pic, live_type, config_type, linkurl, id, time_type, live_link, pic_size,
                        priority, live, live_title, share_title, template, tab_id, type, ccid,
                        share_enabled, channelid, share_detail, livetype, banner_type, roomid,
                        share_pic, hpos, hsubpos, banner_label_color, banner_label_text);
            }
        }

        /**
         * An activity banner. Unlike BannerBean, its room and channel ids are strings defaulting
         * to "-2", so an entry whose JSON omits them keeps these defaults rather than null.
         */
        public static class ActivityBannerBean implements Serializable {

            public int ccid;
            public String title;
            public String link_url;
            public String pic;
            public String game_type;
            public String banner_type;
            public int priority;
            public List<String> vbrname_list;
            public String live_url;
            public int app_id = -2; // 默认为无效的id
            public String room_id = "-2";
            public String channel_id = "-2";

            /**
             * vbrname_list compares by list equality, so order and every string matter; two
             * missing lists count as equal.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                ActivityBannerBean that = (ActivityBannerBean) o;
                return ccid == that.ccid &&
                        priority == that.priority &&
                        app_id == that.app_id &&
                        Objects.equals(title, that.title) &&
                        Objects.equals(link_url, that.link_url) &&
                        Objects.equals(pic, that.pic) &&
                        Objects.equals(game_type, that.game_type) &&
                        Objects.equals(banner_type, that.banner_type) &&
                        Objects.equals(vbrname_list, that.vbrname_list) &&
                        Objects.equals(live_url, that.live_url) &&
                        Objects.equals(room_id, that.room_id) &&
                        Objects.equals(channel_id, that.channel_id);
            }

            @Override
            public int hashCode() {
                // Uses the same 12 fields as equals.
                return Objects.hash(
                        ccid, title, link_url, pic, game_type, banner_type, priority, vbrname_list,
                        live_url, app_id, room_id, channel_id);
            }
        }
    }
}
