/*
 * Model for the play page's custom top bar row (viewType 5), holding the companion list, the
 * matched users' avatars and the match state. The two list setters copy into the item's own lists
 * and bump version, which TopBarVH compares to decide whether to rebind.
 */
package com.netease.cc.main.play2021.bar;

import com.netease.cc.main.play2021.core.PlayLiveItem;
import com.netease.cc.main.play2021.match.MatchUser;
import com.netease.cc.main.play2021.lordanor.LordaNorInfo;

import java.util.ArrayList;
import java.util.List;

public class TopBarItem extends PlayLiveItem {

    //陪玩列表
    public List<LordaNorInfo> lordaNorInfos = new ArrayList<>();

    // 底部匹配用户的头像
    public List<MatchUser> purlList = new ArrayList<>();

    //是否能被匹配
    public boolean canMatch = false;

    //匹配提示
    public String matchTips;

    public int version = 0;


    public static TopBarItem create() {
        TopBarItem item = new TopBarItem();
        item.viewType = 5; //自定义
        return item;
    }

    public void setCanMatch(boolean canMatch) {
        this.canMatch = canMatch;
    }

    public void setMatchTips(String matchTips) {
        this.matchTips = matchTips;
    }

    public void setLordaNorInfos(List<LordaNorInfo> lordaNorInfos) {
        // Clears then copies, so later changes to the caller's list do not reach this item; a null
        // list throws from addAll.
        this.lordaNorInfos.clear();
        this.lordaNorInfos.addAll(lordaNorInfos);
        version++;
    }

    public void setPurlList(List<MatchUser> purlList) {
        this.purlList.clear();
        this.purlList.addAll(purlList);
        version++;
    }

}
