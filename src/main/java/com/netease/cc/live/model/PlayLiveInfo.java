/*
 * Extends the live-card model with a source type, a big-card flag and a view count, and defines
 * the corner label types a card can show. The corner checks decide from inherited data whether a
 * card draws a left or right corner, while equality here compares only the fields this class adds.
 */
package com.netease.cc.live.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import java.util.List;
import java.util.Objects;

public class PlayLiveInfo extends GLiveInfoModel {

    public static final String TYPE_LIVE = "live";
    public static final String TYPE_REPLAY = "replay";
    public static final String TYPE_PIA = "pia";

    @SerializedName("source_type")
    public String sourceType;
    public int big = 0;
    public int pv;

    public boolean isBigCard() {
        // Only the value 1 marks a big card; the default 0 and any other value give a normal card.
        return big == 1;
    }

    @Override
    public boolean hasLeftCorner() {
        // A left corner shows when at least one corner label is present.
        return this.cornerLabels != null && !this.cornerLabels.isEmpty();
    }

    @Override
    public boolean hasRightCorner() {
        // Needs both a right-corner object and non-empty text.
        return rightCorner != null && StringUtils.isNotEmpty(rightCorner.showText);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlayLiveInfo that = (PlayLiveInfo) o;
        // Fields of the parent model take no part here, so two cards with the same big, pv and
        // sourceType are equal even if their other data differ.
        return big == that.big && pv == that.pv && Objects.equals(sourceType, that.sourceType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(big, pv, sourceType);
    }

    public static class CornerLabel extends JsonModel {
        public int type;
        public String name;
        @SerializedName("show_text")
        public String showText;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CornerLabel that = (CornerLabel) o;
            return type == that.type && Objects.equals(name, that.name) && Objects.equals(showText,
                    that.showText);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, name, showText);
        }
    }

    public static class RightCorner extends JsonModel {
        @SerializedName("show_text")
        public String showText;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            RightCorner that = (RightCorner) o;
            return Objects.equals(showText, that.showText);
        }

        @Override
        public int hashCode() {
            return Objects.hash(showText);
        }
    }
}
