/*
 * Reads two lists from JSON, bubble_conf settings and bubble_style styles, and turns them into
 * per-type style sets with lookup maps. init builds one BubbleConfigTypeSet per setting from the
 * style list. initMap indexes those sets by type and each set's models by level. The lookups build
 * the map on first use, so init must run before the first lookup: once initMap has run, the map is
 * not rebuilt until initMap is called again.
 */
package com.netease.cc.common.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util6.CollectionUtils;

public class BubbleConfigSummary extends JsonModel {

    private static final String TAG = "BubbleConfigSummary";

    @SerializedName("bubble_conf")
    public List<BubbleConfigTypeSet.BubbleSettingConfig> settingConfigs;


    @SerializedName("bubble_style")
    public List<BubbleConfigTypeSet.BubbleStyleConfig> styleConfigs;


    /**
     * Starts empty and is replaced by init. Until init runs, initMap finds nothing to index.
     */
    public List<BubbleConfigTypeSet> bubbleConfigTypeSets = new ArrayList<>();

    /**
     * Null until initMap runs; after that it is non-null even when empty, so the lookups do not
     * rebuild it.
     */
    public HashMap<Integer, BubbleConfigTypeSet> bubbleConfigTypeMap;

    public BubbleConfigSummary() {
    }


    /**
     * Example: type 1 and level 3 finds the set for type 1, then its model stored under key 3,
     * which is either a model's level or its extraLevel. It returns null when either step finds
     * nothing.
     */
    public BubbleConfigModel getBubbleConfigByTypeLv(int type, int level) {
        if (bubbleConfigTypeMap == null) {
            initMap();
        }
        BubbleConfigTypeSet typeSet = bubbleConfigTypeMap.get(type);
        if (typeSet != null && typeSet.bubbleConfigMap != null) {
            return typeSet.bubbleConfigMap.get(level);

        } else {
            return null;
        }

    }

    public BubbleConfigTypeSet getBubbleConfigSetsById(int id) {
        if (bubbleConfigTypeMap == null) {
            initMap();
        }
        return bubbleConfigTypeMap.get(id);
    }


    public void init() {
        Logger.info(TAG, "init");
        bubbleConfigTypeSets = new ArrayList<>();
        // Both lists must be non-empty. Otherwise no sets are built and the previous sets are
        // still discarded.
        if (!CollectionUtils.isListEmpty(styleConfigs) && !CollectionUtils.isListEmpty(settingConfigs)) {
            // Iterates over a copy, so the loop does not run over settingConfigs itself if that
            // list is replaced or changed meanwhile.
            List<BubbleConfigTypeSet.BubbleSettingConfig> copyList = new ArrayList<>(this.settingConfigs);
            for (BubbleConfigTypeSet.BubbleSettingConfig t : copyList) {
                BubbleConfigTypeSet typeSet = BubbleConfigTypeSet.newInstance(t, styleConfigs);
                if (typeSet != null) {
                    bubbleConfigTypeSets.add(typeSet);
                }
            }
        }
    }


    public void initMap() {
        Logger.info(TAG, "initMap");
        // Rebuilt from scratch on each call. When two sets share a type, the one later in the list
        // replaces the earlier one.
        bubbleConfigTypeMap = new HashMap<>();
        if (!CollectionUtils.isListEmpty(bubbleConfigTypeSets)) {
            List<BubbleConfigTypeSet> copylist = new ArrayList<>(bubbleConfigTypeSets);
            for (BubbleConfigTypeSet set : copylist) {
                if (set != null) {
                    // Builds the set's level map only if that set has none yet.
                    set.initMap();
                    bubbleConfigTypeMap.put(set.type, set);
                }

            }
        }
    }


}
