package cc;

import com.google.gson.annotations.SerializedName;

/**
 * One block of a game career: a titled value with its level and rank. The second set of getters
 * names the same values as the career header shows them.
 */
public class DataItem {

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("title")
    public String title;

    @SerializedName("data")
    public long data;

    @SerializedName("level")
    public long level;

    @SerializedName("description")
    public String description;

    @SerializedName("rank")
    public long rank;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public long getData() {
        return data;
    }

    public long getLevel() {
        return level;
    }

    public String getDescription() {
        return description;
    }

    public long getRank() {
        return rank;
    }

    public String getIconUrl() {
        return imageUrl;
    }

    public long getPrimaryValue() {
        return data;
    }

    public long getSecondaryValue() {
        return level;
    }

    public String getSubtitle() {
        return description;
    }

    public long getExtraValue() {
        return rank;
    }
}
