package com.netease.cc.activity.channel.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's gift skins as the server sends them (parsed with JsonModel): whether skins are
 * switched on, and one entry per gift that has a skin.
 */
public class GiftSkinInfoModel implements Serializable {

    /** 1 when the user has gift skins switched on. */
    public int skin_open;

    public List<GiftSkinInfo> skin_list;

    public boolean isGiftSkinOpen() {
        return skin_open == 1;
    }

    /**
     * The skin of the gift with this sale id, or null when the gift has none.
     */
    public GiftSkinInfo getGiftSkinInfo(int saleId) {
        if (skin_list != null) {
            for (GiftSkinInfo info : skin_list) {
                if (info != null && info.saleid == saleId) {
                    return info;
                }
            }
        }
        return null;
    }

    public static class GiftSkinInfo implements Serializable {

        public int saleid;

        /** Expiry time in seconds; 0 means the skin does not expire. */
        public long expire_time;

        /** Page that describes the skin. */
        public String web_url;

        public GiftSkinResource resource;

        public boolean isExpired() {
            return expire_time > 0 && expire_time * 1000 < System.currentTimeMillis();
        }
    }

    /**
     * The pictures and effects that replace the gift's own while the skin is worn.
     */
    public static class GiftSkinResource implements Serializable {

        public String pic;

        public String icon_svga;

        public String icon_gif;

        public String ent_meffect_mp4;

        public String game_meffect_mp4;
    }
}
