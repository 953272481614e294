/*
 * Holds the box info that JsonModel.parseObject reads from the box-info reply's data object.
 */
package com.netease.cc.selradex.piggybank;

import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;

public class PiggyBankBoxInfoModel extends JsonModel {

    public int code;
    public int video_second;
    public String pig_page_url;
    public ArrayList<Integer> available_game_type;
}
