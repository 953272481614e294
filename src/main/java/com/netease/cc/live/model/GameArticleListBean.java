/*
 * One news article entry from JSON. newsType tells the list whether to draw it in the normal style
 * or the official-account style.
 */
package com.netease.cc.live.model;

import com.netease.cc.utils.JsonModel;

public class GameArticleListBean extends JsonModel {

    /**
     * 普通快讯类型
     */
    public static final int TYPE_NORMAL = 0;
    /**
     * 快讯显示官方账号样式
     */
    public static final int TYPE_CUTEID_NEWS = 1;

    /**
     * 快讯类型
     */
    public int newsType = TYPE_NORMAL;
    public String cid;
    public String cname;
    public String article_id;
    public String title;
    public String cover;
    public String cover_file_type;
    public String gametype;
    public int commet;
    public int hot;
    public String protocol;
    public String sub_id;
    public int visit;
    public int sub_uid;
    public int top;

    /**
     * Builds an official-account entry in code rather than from JSON. Only the type, article id,
     * title and protocol are set; every other field stays null or 0.
     */
    public static GameArticleListBean createCuteidNews(String articleId, String title, String protocol) {
        GameArticleListBean bean = new GameArticleListBean();
        bean.newsType = TYPE_CUTEID_NEWS;
        bean.article_id = articleId;
        bean.title = title;
        bean.protocol = protocol;

        return bean;
    }
}
