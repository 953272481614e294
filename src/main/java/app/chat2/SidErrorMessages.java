/*
 * Turns a SID515Event failure result into user-facing text and decides whether that failure should
 * be displayed. Result 771 depends on an is_admin flag inside the event's js JSON object.
 */
package app.chat2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.netease.cc.channel.R;
import com.netease.cc.common.tcp.event.SID515Event;

import app.state3.OnlineStringCache;
import app.util6.ResHelper;

import org.json.JSONObject;

public class SidErrorMessages {
    /**
     * Key that isAdmin reads from the js object.
     */
    public final static String ADMIN_FIELD = "is_admin";

    @Nullable
    public static String getErrorMessage(@NonNull SID515Event error) {
        // The locally built message is computed on every call and handed to
        // OnlineStringCache.getErrorText along with sid, cid and result; whatever that returns is
        // the answer.
        return OnlineStringCache.getErrorText(error.sid, error.cid, error.result, buildErrorMessage(error));
    }

    @Nullable
    @VisibleForTesting
    public static String buildErrorMessage(SID515Event error) {
        int result = error.result;
        // Results 26, 262 and 1548 give null, meaning no message. Results 16, 424 and 1537 give
        // fixed strings, with 424 filling in error.reason. Any unlisted result, such as 500, gives
        // the generic unknown-error text with that number filled in.
        switch (result) {
            case 26:
            case 262:
            case 1548:
                return null;
            case 16:
                return ResHelper.getString4(R.string.tip_send_msg_failed);
            case 424:
                return ResHelper.getString4(R.string.tip_band_room_send_msg, error.reason);
            case 1537:
                return ResHelper.getString4(R.string.text_tips_have_been_banned);
            case 771: {//发言间隔
                JSONObject jsonResult = getJsonData(error);
                // An admin sender gets the interval text with the js object's limit value. Anyone
                // else, including a sender whose event has no js object, gets the generic text
                // with 771.
                if (isAdmin(jsonResult)) {
                    return ResHelper.getString4(R.string.tip_send_msg_tourists_interval, jsonResult.optString("limit"));
                } else {
                    return ResHelper.getString4(R.string.tip_room_send_public_chat_unknow_error, error.result);
                }
            }
            default:
                return ResHelper.getString4(R.string.tip_room_send_public_chat_unknow_error, result);
        }
    }

    public static JSONObject getJsonData(SID515Event error) {
        // Expects mData and mJsonData to be non-null; returns null when mJsonData has no js
        // object.
        return error.mData.mJsonData.optJSONObject("js");
    }

    public static boolean isAdminSent(SID515Event error) {
        JSONObject jsonResult = getJsonData(error);
        return isAdmin(jsonResult);
    }

    /**
     * A null jsonResult, a missing field, or any value other than 1, counts as not
     * admin.
     */
    public static boolean isAdmin(JSONObject jsonResult) {
        return jsonResult != null && jsonResult.optInt(ADMIN_FIELD, -1) == 1;
    }

    public static boolean isDisplayable(SID515Event error) {
        int result = error.result;
        // False for 16, 26, 262, 424, 1537 and 1548, and for 771 when the sender is admin; true
        // for everything else.
        switch (result) {
            case 16:
            case 26:
            case 262:
            case 424:
            case 1537:
            case 1548:
                return false;
            case 771: {
                JSONObject jsonResult = getJsonData(error);
                return !isAdmin(jsonResult);
            }
            default:
                return true;
        }
    }
}
