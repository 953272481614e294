/*
 * Describes a list of activity levels as plain JsonModel holders with getters and setters, where
 * each entry carries a level number, an experience value and an icon string.
 */
package com.netease.cc.userinfo.active.model;

import com.netease.cc.utils.JsonModel;

import java.util.List;

public class UserActiveLevelSystemConfig extends JsonModel {
    private List<LevelConfig> data;

    public static class LevelConfig extends JsonModel {
        private long exp;
        private String icon;
        private int level;

        public long getExp() {
            return exp;
        }

        public String getIcon() {
            return icon;
        }

        public int getLevel() {
            return level;
        }

        /**
         * Takes an int even though the field is a long, so the value is widened on assignment.
         */
        public void setExp(int exp) {
            this.exp = exp;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }

    public List<LevelConfig> getData() {
        return data;
    }

    public void setData(List<LevelConfig> data) {
        this.data = data;
    }
}
