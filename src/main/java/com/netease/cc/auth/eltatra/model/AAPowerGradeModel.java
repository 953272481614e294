/*
 * One selectable strength grade; isSelected holds UI selection state, and name is what
 * EltaTraViewModel.submit sends as the chosen grade.
 */
package com.netease.cc.auth.eltatra.model;

import com.netease.cc.utils.JsonModel;

public class AAPowerGradeModel extends JsonModel {

    public String bid;
    public String name;
    public boolean isSelected;

    @Override
    public String toString() {
        return "AAPowerGradeModel{" +
                "bid='" + bid + '\'' +
                ", name='" + name + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
