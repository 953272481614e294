/*
 * Holds one noble experience card's settings in public fields that the dialog and the box view
 * read directly, plus a lookup of a card by sale id. The dialog passes this type through
 * Bundle.putSerializable, so it must stay Serializable.
 */
package com.netease.cc.activity.channel.common.noble.model;

import com.netease.cc.utils.JsonModel;

import java.util.List;

/**
 * 贵族体验卡配置Model
 */
public class NobleExperienceCardConfigModel extends JsonModel {

    public int prop_saleid;
    public String prop_name;
    public String experience_vlv_name;//体验卡开通贵族等级名称
    public String experience_vlv_ico;//体验卡开通贵族等级图标
    public int experience_vlv;//体验卡开通贵族等级
    public String experience_desc;
    public String experience_tm;

    /**
     * Not derived from the other fields. It stays 0 unless setEffectiveDays is called, and it
     * supplies the day count shown in use mode.
     */
    public int effectiveDays;

    public void setEffectiveDays(int effectiveDays) {
        this.effectiveDays = effectiveDays;
    }

    /**
     * Linear search that returns the first card whose prop_saleid equals saleId. A null or empty
     * list, or no match, gives null. If two cards share a sale id, the earlier one wins.
     */
    public static NobleExperienceCardConfigModel getItemBySaleId(int saleId, List<NobleExperienceCardConfigModel> configList) {
        if (configList == null || configList.size() == 0) {
            return null;
        }
        NobleExperienceCardConfigModel item = null;
        for (NobleExperienceCardConfigModel temp : configList) {
            if (temp.prop_saleid == saleId) {
                item = temp;
                break;
            }
        }
        return item;
    }
}
