/*
 * Describes one entry in a share list, either a friend or the more option, with two selection
 * flags, and maps an entry type to its display label.
 */
package app.chat;

import com.netease.cc.services.R;
import com.netease.cc.services.global.chat.FriendBean;

import app.util6.ResHelper;

/**
 * 分享目标数据类
 *
 */
public class ShareTarget {
    //列表中item类型：0分享给好友；2更多
    public static final int TYPE_FRIEND = 0;
    public static final int TYPE_MORE = 2;
    public int type;
    public FriendBean friend;
    public boolean selected;
    public boolean checked;

    /**
     * 获取 分享目标 的标签
     */
    public static String getShareLabel(int type) {
        // Any other type, such as 1, gets an empty label rather than null.
        switch (type) {
            case ShareTarget.TYPE_FRIEND:
                return ResHelper.getString4(R.string.share_to_friend);
            case ShareTarget.TYPE_MORE:
                return ResHelper.getString4(R.string.share_to_more);
            default:
                return "";
        }
    }
}
