/*
 * Models one filter group, with a description, a type and its selectable options. changeItemModel
 * copies the group's fields onto every option.
 */
package com.netease.cc.main.accompany.filter;

import com.netease.cc.utils.JsonModel;

import java.util.List;

@SuppressWarnings("unused")
public class AccompanyFilterItemModel extends JsonModel {

    public String desc;
    public String filter_type;
    public List<OptionItemModel> options;

    /**
     * After this runs, each option carries its group's desc as titleDesc and filter_type as
     * filterType, so an option can be handled alone.
     */
    public void changeItemModel() {
        for (OptionItemModel optionItemModel : options) {
            optionItemModel.titleDesc = desc;
            optionItemModel.filterType = filter_type;
        }
    }


    /**
     * Non-static inner class, so each instance is tied to an enclosing AccompanyFilterItemModel.
     */
    public class OptionItemModel extends JsonModel {
        public String value;
        public String desc;
        public String titleDesc;
        public String filterType;
    }
}
