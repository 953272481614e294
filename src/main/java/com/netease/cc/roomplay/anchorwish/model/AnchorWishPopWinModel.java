package com.netease.cc.roomplay.anchorwish.model;

import com.netease.cc.utils.JsonModel;

/**
 * The anchor wish pop-win config (sid 41652, cid 12): the wish check runs wait_time seconds after
 * the reply while times is 0, and a pop-win notice raises times once shown.
 */
public class AnchorWishPopWinModel extends JsonModel {

    public int times;

    public int wait_time;
}
