/*
 * Holds a user's bun shout state as parsed from JSON: the current level, the expiry, the server
 * time, the last chosen face, the per-level rules and the face resources. Level lookups scan
 * levels for the entry whose level matches. When none matches, they return an empty string or 0,
 * so callers never get null for names, tips or counts. Face lookups index into resource, and the
 * unlocked face count for the current level decides whether a position shows its active or its
 * lock icon. getShoutTime is a static helper that turns remaining seconds into an amount and a
 * unit label.
 */
package com.netease.cc.activity.channel.game.plugin.bunshout.model;

import com.netease.cc.utils.JsonModel;

import app.common.TimeUtils;

import java.util.List;

public class GameBunShoutPlayInfoModel extends JsonModel {

    public static final int GAME_BUN_SHOUT_LEVEL_PRIMARY = 1;//初级
    public static final int GAME_BUN_SHOUT_LEVEL_SENIOR = 2;//高级

    //bun粉丝等级 1初级，2高级
    public int level;
    //过期时间
    public long deadline;
    //服务器当前时间
    public long now_ts;
    //最后选择的表情id
    public int recent_face;
    //是否renew  1续购
    public int renew;
    //剩余时间 (s)
    public long remain_time;

    public List<ShoutLevelModel> levels;

    public List<ShoutResourceModel> resource;

    public String getExpireTime() {
        // deadline is in seconds, so it is multiplied by 1000 to give the milliseconds the
        // formatter takes.
        return TimeUtils.formatDate(deadline * 1000, "yyyy-MM-dd");
    }

    //剩余时间转换string 格式
    public static Object[] getShoutTime(long time) {
        // Returns {amount, unit}, and each step rounds up: 90 s gives ceil(1.5)=2 minutes; 3601 s
        // gives 61 minutes, then ceil(61/60)=2 hours; 86400 s gives 1440 minutes, then 24 hours,
        // then 1 day.
        Object[] date = new Object[2];
        double minTime = Math.ceil(time / 60.0F);
        if (minTime < 60) {
            date[0] = (int) minTime;
            date[1] = "分钟";
        } else {
            double hourD = Math.ceil(minTime / 60);
            if (hourD < 24) {
                date[0] = (int) hourD;
                date[1] = "小时";
            } else {
                date[0] = (int) Math.ceil(hourD / 24);
                date[1] = "天";
            }
        }
        return date;
    }

    //获取等级名
    public String getLevelName(int level) {
        ShoutLevelModel shoutLevelModel = getLevelModel(level);
        if (shoutLevelModel != null) {
            return shoutLevelModel.level_name;
        }
        return "";
    }

    //获取等级提示详情
    public String getLevelTips(int level) {
        ShoutLevelModel shoutLevelModel = getLevelModel(level);
        if (shoutLevelModel != null) {
            return shoutLevelModel.desc;
        }
        return "";
    }

    //进度条当前 bun粉数量
    public int getProgressBunNum(int level) {
        ShoutLevelModel shoutLevelModel = getLevelModel(level);
        // Both progress getters need at least two entries, so a list holding only the current
        // count still yields 0.
        if (shoutLevelModel != null && shoutLevelModel.progress != null && shoutLevelModel.progress.size() > 1) {
            return shoutLevelModel.progress.get(0);
        }
        return 0;
    }

    //进度条最大bun粉数量
    public int getProgressMaxBunNum(int level) {
        ShoutLevelModel shoutLevelModel = getLevelModel(level);
        if (shoutLevelModel != null && shoutLevelModel.progress != null && shoutLevelModel.progress.size() > 1) {
            return shoutLevelModel.progress.get(1);
        }
        return 0;
    }

    //解锁的表情数量
    public int getUnlockFaceNum() {
        // Uses the model's own level field rather than a parameter, so the count follows the
        // user's current level.
        ShoutLevelModel shoutLevelModel = getLevelModel(level);
        if (shoutLevelModel != null) {
            return shoutLevelModel.face;
        }
        return 0;
    }

    //获取 level
    private ShoutLevelModel getLevelModel(int level) {
        if (levels == null || levels.size() == 0) {
            return null;
        }
        // The first entry with a matching level wins, and later duplicates are ignored.
        for (ShoutLevelModel shoutLevelModel : levels) {
            if (level == shoutLevelModel.level) {
                return shoutLevelModel;
            }
        }
        return null;
    }

    //获取最近选择的表情pos
    public int getRecentSelectedPos() {
        if (resource == null) {
            return 0;
        }
        // Null entries are skipped. When no id equals recent_face, or resource is null, position 0
        // is returned.
        for (int i = 0; i < resource.size(); i++) {
            ShoutResourceModel shoutResourceModel = resource.get(i);
            if (shoutResourceModel == null) {
                continue;
            }
            if (recent_face == shoutResourceModel.id) {
                return i;
            }
        }
        return 0;
    }

    public String getSelectFaceUrl(int pos) {
        // Only a null or empty list is handled here, so pos must lie in 0..size-1. If no level
        // entry matches level, the unlocked count is 0 and every position gets its lock icon.
        if (resource == null || resource.size() == 0) {
            return "";
        }
        // A position at or beyond the unlocked face count gets the lock icon of the resource at pos.
        if (pos >= getUnlockFaceNum()) {
            return resource.get(pos).icon_lock;
        }
        return resource.get(pos).icon_active;
    }

    public ShoutResourceModel getResourceModel(int pos) {
        // Returns null when the list is missing or pos is at or past its end.
        if (resource == null || resource.size() <= pos) {
            return null;
        }
        return resource.get(pos);
    }

    public class ShoutLevelModel extends JsonModel {
        //等级
        public int level;
        //等级名
        public String level_name;
        //等级机制描述
        public String desc;
        public int stay_time;
        public int countdown;
        //等级有效期
        public int days;
        //解锁脸的数量
        public int face;
        //进度条 [当前bun粉数量，进度条最大bun粉数量]
        public List<Integer> progress;
    }

    public class ShoutResourceModel extends JsonModel {
        //表情id
        public int id;
        //点亮图标
        public String icon_active;
        //灰色图标
        public String icon_lock;
        //pc静态图标
        public String pc_face;
        //web动态图标
        public String web_face;
        //移动端动态图标
        public String mobile_face;

    }
}
