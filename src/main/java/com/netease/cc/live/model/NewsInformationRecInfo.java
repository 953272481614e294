/*
 * Game news recommendation data: themes, articles and links, plus the switch and position of the
 * recommended slot.
 */
package com.netease.cc.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewsInformationRecInfo implements Serializable {

    public String theme_id;
    public List<GameThemeBean> theme;
    public List<GameArticleListBean> article_list;

    public int top_num;
    public int unique;
    public String main_url;
    public String article_url;
    public String column_url;
    public String default_cc_url;

    /**
     * article_list only has to be non-null, since any size passes, while theme needs at least one
     * entry.
     */
    public boolean isDataValid() {
        return (article_list != null && article_list.size() >= 0
                && theme != null && theme.size() > 0);
    }

    /** 是否欣赏推荐位 */
    @SerializedName(value = "switch")
    public int switchX;

    /** 欣赏推荐位 */
    @SerializedName(value = "position")
    public int displayPos;
}
