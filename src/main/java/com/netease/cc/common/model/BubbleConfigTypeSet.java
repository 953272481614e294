/*
 * Groups the bubble styles of one type and indexes them by level. One factory fills the
 * descriptive fields by hand with an empty model list. The other copies a settings entry and
 * collects every style with the same type, converting each through BubbleConfigModel.newInstance.
 * initMap then builds the level lookup used by BubbleConfigSummary.
 */
package com.netease.cc.common.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util6.CollectionUtils;

public class BubbleConfigTypeSet extends JsonModel {

    public int type;

    public String name;

    public String moreTitleLink;

    @SerializedName("list")
    public List<BubbleConfigModel> bubbleConfigModels;

    public int showInSelect;

    public String selectTips;

    public String moreTitle;

    /**
     * Null until initMap finds at least one model. Each model appears under its level and, if
     * non-zero, also under its extraLevel.
     */
    public HashMap<Integer, BubbleConfigModel> bubbleConfigMap;


    public BubbleConfigTypeSet() {
    }


    /**
     * Leaves moreTitle and moreTitleLink null and starts with an empty model list.
     */
    public static BubbleConfigTypeSet newInstance(int type, String name, int showInSelect, String selectTips) {
        BubbleConfigTypeSet bubbleConfigTypeSet = new BubbleConfigTypeSet();
        bubbleConfigTypeSet.type = type;
        bubbleConfigTypeSet.name = name;
        bubbleConfigTypeSet.showInSelect = showInSelect;
        bubbleConfigTypeSet.selectTips = selectTips;
        bubbleConfigTypeSet.bubbleConfigModels = new ArrayList<>();
        return bubbleConfigTypeSet;
    }


    public void initMap() {
        // The map is built only once. With an empty model list it stays null, so a later call
        // tries again.
        if (bubbleConfigMap == null) {
            if (!CollectionUtils.isListEmpty(bubbleConfigModels)) {
                bubbleConfigMap = new HashMap<>();
                for (BubbleConfigModel model : bubbleConfigModels) {
                    // When keys collide, whether from a repeated level or an extraLevel equal to
                    // another model's level, the model later in the list wins. Example: level 2
                    // with extraLevel 5 is stored under both 2 and 5.
                    bubbleConfigMap.put(model.level, model);
                    if (model.extraLevel != 0) {
                        bubbleConfigMap.put(model.extraLevel, model);
                    }
                }
            }
        }
    }

    /**
     * Returns null if the settings entry is null or there are no styles. Otherwise it copies the
     * settings fields and keeps only the styles whose type equals the setting's type, in list
     * order. A matching style of a non-native type has its insets rescaled by
     * BubbleConfigModel.newInstance.
     */
    public static BubbleConfigTypeSet newInstance(BubbleSettingConfig settingConfig, List<BubbleStyleConfig> styleConfigs) {
        if (settingConfig == null || CollectionUtils.isListEmpty(styleConfigs)) {
            return null;
        }
        BubbleConfigTypeSet bubbleConfigTypeSet = new BubbleConfigTypeSet();
        bubbleConfigTypeSet.type = settingConfig.type;
        bubbleConfigTypeSet.name = settingConfig.name;
        bubbleConfigTypeSet.moreTitleLink = settingConfig.moreTitleLink;
        bubbleConfigTypeSet.showInSelect = settingConfig.showInSelect;
        bubbleConfigTypeSet.selectTips = settingConfig.selectTips;
        bubbleConfigTypeSet.moreTitle = settingConfig.moreTitle;
        bubbleConfigTypeSet.bubbleConfigModels = new ArrayList<>();
        for (BubbleStyleConfig styleConfig : styleConfigs) {
            if (styleConfig.type == bubbleConfigTypeSet.type) {
                BubbleConfigModel model = BubbleConfigModel.newInstance(styleConfig);
                bubbleConfigTypeSet.bubbleConfigModels.add(model);
            }

        }


        return bubbleConfigTypeSet;
    }



    /**
     * One entry of the bubble_conf list: a type with its display name, title, link and select
     * settings.
     */
    public static class BubbleSettingConfig extends JsonModel {


        public int type;

        public String name;

        public String moreTitleLink;

        public int showInSelect;

        public String selectTips;

        public String moreTitle;


        public BubbleSettingConfig() {
        }


    }



    /**
     * One entry of the bubble_style list: a type and level with name, image and the JSON keys
     * "default" and "horizonal" mapped to the two layout configs.
     */
    public static class BubbleStyleConfig extends JsonModel {


        public int type;
        public String name;
        @SerializedName("default")
        public BubbleConfigModel.BubbleConfig defaultConfig;
        @SerializedName("horizonal")
        public BubbleConfigModel.BubbleConfig horizonalConfig;
        public int level;
        public String image;


        public BubbleStyleConfig() {
        }


    }


}
