/*
 * Holds the number and level of a beautiful-id upgrade, and maps its tpl value to a tip text, a
 * level label and an effect file URL.
 */
package com.netease.cc.activity.channel.common.model;

import com.netease.cc.channel.R;
import com.netease.cc.utils.JsonModel;

import app.util6.ResHelper;

public class BeautifulIdUpgradeEffectModel extends JsonModel {
    public int cuteid; // 颜值靓号号码
    public int tpl = 1; //1为普通号，2，3，4为靓号
    public String nickname = "";

    public BeautifulIdUpgradeEffectModel() {

    }

    public String getTips() {
        // A tpl below 2 selects "号码" and any other value selects "靓号". For example, tpl 3 with
        // cuteid 12345 passes "靓号", 12345 and "SSS" to the string template.
        return ResHelper.getString4(R.string.text_beautiful_id_effect_tips, tpl < 2 ? "号码" : "靓号", cuteid, getSLevel());
    }

    private String getSLevel() {
        // Values 2, 3 and 4 map to SS, SSS and 4S. Every other value, including the default 1,
        // gives S.
        switch (tpl) {
            case 2:
                return "SS";
            case 3:
                return "SSS";
            case 4:
                return "4S";
            default:
                return "S";
        }
    }

    public String getSVGAUrl() {
        // Uses the same tpl mapping as the level label, so an unknown tpl falls back to the S
        // effect.
        switch (tpl) {
            case 2:
                return "http://cdn.example/file/effect_ss";
            case 3:
                return "http://cdn.example/file/effect_sss";
            case 4:
                return "http://cdn.example/file/effect_4s";
            default:
                return "http://cdn.example/file/effect_s";
        }
    }
}
