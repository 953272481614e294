package com.netease.cc.roomplay.anchorwish.model;

import com.netease.cc.utils.JsonModel;

import org.json.JSONObject;

/**
 * The result of an anchor wish for a viewer (sid 41652, cid 22), shown by
 * TalmeTorRewardDialogFragment. finish 0 means the viewer got no reward; reward_type 2 is a reward
 * claimed through contact_content, which the dialog lets the viewer copy.
 */
public class AnchorWishRewardModel extends JsonModel {

    public String title;

    public String head_url;

    public int has_wish;

    public int finish;

    public int reward_type;

    public String content;

    public String bottom;

    public String contact_content;

    /**
     * Fills the reward's content and bottom lines from the raw reply; a missing line becomes "", as
     * the dialog measures both.
     */
    public void initContentText(JSONObject data) {
        content = data == null ? "" : data.optString("content");
        bottom = data == null ? "" : data.optString("bottom");
    }
}
