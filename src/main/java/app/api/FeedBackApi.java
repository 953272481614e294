/*
 * The http calls return their RequestCall after executing it, so callers keep a handle on the
 * request. The logged-in submit returns nothing; its answer arrives later as an event.
 */
package app.api;

import android.app.Activity;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;

import app.config5.ApiUrls;
import app.ui.common.AppContext2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Feedback requests: the list of feedback types over http, a logged-in submit over TCP (sid 40,
 * cid 1, answered by SID40Event) and a submit without login over http (answered with
 * {"code":0} or an "error_inst" message).
 */
public class FeedBackApi {

    private static final String TAG = "FeedBackApi";
    private static final String FEEDBACK_TYPES_PATH = "/v1/feedback/types";
    private static final String FEEDBACK_SUBMIT_PATH = "/v1/feedback/submit";
    private static final int SID_FEEDBACK = 40;
    private static final int CID_SUBMIT = 1;

    /**
     * Each entry of the answer's "data" array holds report_name, report_identity and
     * template_text. With all set, types that the picker does not list are included as well.
     */
    public static RequestCall getFeedBackTypes(JsonResponseCallback callback, boolean all) {
        // The all flag goes out as the number 1 or 0.
        RequestCall call = HttpClient2.get().url(ApiUrls.appApiUrl(FEEDBACK_TYPES_PATH))
                .addParams("all", all ? 1 : 0)
                .build();
        call.execute(callback);
        return call;
    }

    public static void submitFeedback(String content, String typeId, String typeName, String subType,
                                      List<String> photoUrls, String ccid, String time, String phone) {
        // The fields go into the payload in order. If any put throws, the error is logged and
        // nothing is sent.
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("content", content);
            data.mJsonData.put("report_identity", typeId);
            data.mJsonData.put("report_name", typeName);
            data.mJsonData.put("sub_type", subType);
            data.mJsonData.put("pics", new JSONArray(photoUrls));
            data.mJsonData.put("ccid", ccid);
            data.mJsonData.put("time", time);
            data.mJsonData.put("phone", phone);
        } catch (JSONException e) {
            Logger.error(TAG, e);
            return;
        }
        // Sent on the TCP client of the application context, not of a caller's activity.
        TCPClient.getInstance(AppContext2.getApplication()).send(SID_FEEDBACK, CID_SUBMIT, data, true, true);
    }

    /**
     * Without login the user is named by urs instead of ccid. Neither a type id nor a time is
     * sent, and the photo URLs travel as one JSON array string in a form parameter. The activity
     * is set as the request's tag.
     */
    public static RequestCall submitFeedbackWithoutLogin(Activity activity, String urs, String content,
                                                         String typeName, String subType, List<String> photoUrls,
                                                         String phone, JsonResponseCallback callback) {
        RequestCall call = HttpClient2.post().url(ApiUrls.appApiUrl(FEEDBACK_SUBMIT_PATH))
                .addParams("urs", urs)
                .addParams("content", content)
                .addParams("report_name", typeName)
                .addParams("sub_type", subType)
                .addParams("pics", new JSONArray(photoUrls).toString())
                .addParams("phone", phone)
                .setTag(activity)
                .build();
        call.execute(callback);
        return call;
    }
}
