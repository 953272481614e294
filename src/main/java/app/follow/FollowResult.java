/*
 * Holds the outcome of a follow or unfollow request and the tip text to show for it. fromJson
 * reads result, uid and follow from a reply, updates the local FollowConfig record on success and
 * reports failures. It builds the object through the first constructor, which picks the message
 * from the result code. consumeTip then hands that message out at most once, and never when it is
 * suppressed.
 */
package app.follow;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.config.FollowConfig;
import com.netease.cc.roomdata.R;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

public class FollowResult {
    /**
     * Result codes with their own message. Any other non-zero code gets the generic failure text.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_MAX_REACHED = 1;
    public static final int RESULT_UNCARE_FAILED = 2;
    public static final int RESULT_ALREADY_FOLLOWED = 4;
    public static final int RESULT_BLACKLISTED = 5;

    public int code;
    public boolean following;
    public int uid;
    public boolean handled = false;
    public String message;
    private boolean shown = false;
    public boolean suppressed; // 抑制弹框, true则不会再次弹出

    public FollowResult(int code, int uid, boolean following) {
        this.code = code;
        this.uid = uid;
        this.following = following;

        String msg;
        switch (code) {
            case FollowResult.RESULT_OK:
                // On success the text depends on direction: following gives the follow-success
                // string, otherwise the unfollow-success string.
                msg = ResHelper.getString4(following ? R.string.channel_tip_attention_success : R.string.channel_tip_attention_cancel_success);
                break;
            case FollowResult.RESULT_MAX_REACHED:
                msg = ResHelper.getString4(R.string.tip_care_max);
                break;
            case FollowResult.RESULT_UNCARE_FAILED:
                msg = ResHelper.getString4(R.string.tip_uncare_fail);
                break;
            case FollowResult.RESULT_ALREADY_FOLLOWED:
                msg = ResHelper.getString4(R.string.tip_already_cared);
                break;
            case FollowResult.RESULT_BLACKLISTED:
                msg = ResHelper.getString4(R.string.tip_not_follow_in_blacklist);
                break;
            default:
                msg = ResHelper.getString4(R.string.channel_tip_attentionfail);
                break;
        }
        message = msg;

    }

    /**
     * Keeps the caller's message as given and skips the code-based lookup.
     */
    public FollowResult(int code, int uid, boolean following, String message) {
        this.code = code;
        this.uid = uid;
        this.following = following;
        this.message = message;
    }

    public static FollowResult fromJson(JsonData data) {
        // A missing result defaults to -1 and takes the failure path. There, following comes from
        // FollowConfig, not from the reply. On success, follow == 1 records the uid, and any other
        // value, including a missing one, removes it. For example, {result:0, uid:7, follow:0}
        // deletes 7 and makes isUnfollowSuccess() true.
        int result = data.mJsonData.optInt("result", -1);
        int uid = data.mJsonData.optInt("uid", -1);
        int follow = data.mJsonData.optInt("follow", -1);
        if (result != 0) {
            String errorDesc = data.mJsonData.optString("error_desc", "null");
            boolean isFollowingState = FollowConfig.hasFollow(uid);
            ReportUtil.reportFollowUserFailed(AppContext2.getApplication(), uid, follow, result, errorDesc);
            return new FollowResult(result, uid, isFollowingState);
        } else if (follow == 1) {
            FollowConfig.putFollow(uid);
            return new FollowResult(result, uid, true);
        } else {
            FollowConfig.deleteFollow(uid);
            return new FollowResult(result, uid, false);
        }
    }

    public boolean isFollowSuccess() {
        return isSuccess() && following;
    }

    public boolean isUnfollowSuccess() {
        return isSuccess() && !following;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isAlreadyFollowed() {
        return code == RESULT_ALREADY_FOLLOWED;
    }

    public boolean isSuccess() {
        return code == RESULT_OK;
    }

    public boolean isFailure() {
        return code != RESULT_OK;
    }

    /**
     * 获取需要显示的文字
     *
     * @param needTip UI层是否需要展示提示
     * @return 如果不需要显示, 返回空串
     */
    public String consumeTip(boolean needTip) {
        // Checks run in order: empty or suppressed message, already shown, caller not needing a
        // tip. shown is set only when all three pass, so a call with needTip false leaves the
        // message available to a later call.
        if (StringUtils.isEmpty(message) || suppressed) {
            return "";
        }
        if (isShown()) {
            return "";
        }
        if (!needTip) {
            return "";
        }
        setShown(true);
        return message;

    }
}
