package app.zalrira;

import android.os.AsyncTask;

import com.netease.epay.sdk.base.datacoll.DataPoint;
import com.netease.epay.sdk.datac.DataTrackUtil;

import org.json.JSONArray;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a batch of analytics points off the main thread; the subclass decides what happens to a
 * batch that can't be sent.
 */
public abstract class DataSendTask extends AsyncTask<DataPoint, Void, String> {

    static final String BATCH_URL = "https://analytics.example/track/batch/";
    private static final int TRIES = 2;

    /** The points as a JSON array; empty for no points. */
    protected String serializePoints(DataPoint[] points) {
        if (points == null || points.length == 0) {
            return "";
        }
        JSONArray array = new JSONArray();
        for (DataPoint point : points) {
            if (point != null) {
                array.put(point.toJson());
            }
        }
        return array.length() == 0 ? "" : array.toString();
    }

    /** True once the server took the batch; false before the tracker is set up. */
    protected boolean sendWithRetry(String content) {
        OkHttpClient client = DataTrackUtil.getHttpClient();
        if (client == null) {
            return false;
        }
        Request request = new Request.Builder()
                .url(BATCH_URL)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content))
                .build();
        for (int i = 0; i < TRIES; i++) {
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    return true;
                }
            } catch (Exception e) {
                // tried again below, then given up
            }
        }
        return false;
    }
}
