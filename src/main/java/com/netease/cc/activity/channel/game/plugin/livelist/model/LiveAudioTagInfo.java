package com.netease.cc.activity.channel.game.plugin.livelist.model;

import com.netease.cc.utils.JsonModel;

import java.util.List;

/**
 * One voice-live category from the audio tag config: its tag and name, and the sub tags that each
 * map to a game type. Field names must match the config JSON keys.
 */
public class LiveAudioTagInfo extends JsonModel {
    public String tag;
    public String name;
    public List<TagsBean> tags;

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public static class TagsBean extends JsonModel {
        public String tag;
        public String name;
        public String gametype;

        public String getTag() {
            return tag;
        }

        public String getName() {
            return name;
        }

        public String getGametype() {
            return gametype;
        }
    }
}
