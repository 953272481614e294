/*
 * Fetches a token by posting the epccGwMsg value from a JSON string to the bankUrl it names, then
 * reading the TOKEN query parameter from the 302 response's Location header. Callers set the JSON
 * and then call start with a StringReceiver. Network results are posted to the main thread, as
 * onResult with the token or handleOtherCase with nulls. Bad JSON and errors while building the
 * request call handleOtherCase directly.
 */
package app.pay;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.util4.ErrorReporter;
import app.util4.MainThreadCallbacks;
import epay.net.HttpClientHolder;
import pay.home.StringReceiver;

public class TokenRequester {
    public FragmentActivity activity;
    public StringReceiver callback;
    public String responseJson;

    public TokenRequester setActivity(FragmentActivity activity) {
        this.activity = activity;
        return this;
    }

    public TokenRequester setResponseJson(String responseJson) {
        this.responseJson = responseJson;
        return this;
    }

    /**
     * Does nothing without a receiver; start sets one before calling this.
     */
    public void requestToken() {
        if (callback == null) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseJson);
        } catch (JSONException e) {
            ErrorReporter.report(e, "EP1919_P");
        }
        // Malformed JSON leaves jsonObject null, which ends the request at once with
        // handleOtherCase.
        if (jsonObject == null) {
            callback.handleOtherCase(null, null);
            return;
        }
        // optString yields an empty string for missing keys. A missing bankUrl therefore fails
        // when the request is built and lands in the catch below.
        String bankUrl = jsonObject.optString("bankUrl");
        String epccGwMsg = jsonObject.optString("epccGwMsg");

        FormBody requestBody = new FormBody.Builder()
                .add("epccGwMsg", epccGwMsg)
                .build();

        try {
            Request.Builder requestBuilder = new Request.Builder()
                    .url(bankUrl)
                    .post(requestBody);

            HttpClientHolder.getClient()
                    .newCall(requestBuilder.build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            MainThreadCallbacks.postToMainThread(null, new Runnable() {
                                @Override
                                public void run() {
                                    callback.handleOtherCase(null, null);
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) {
                            // Status and headers stay readable after the body is released.
                            response.close();
                            MainThreadCallbacks.postToMainThread(null, new Runnable() {
                                @Override
                                public void run() {
                                    // Only a 302 response is examined. A Location ending in
                                    // ?TOKEN=abc passes abc to onResult. An empty or absent token
                                    // is reported and falls through to handleOtherCase.
                                    if (response != null && response.code() == 302) {
                                        String location = response.header("Location", "");
                                        Uri parse = Uri.parse(location);
                                        String param = parse.getQueryParameter("TOKEN");
                                        if (!TextUtils.isEmpty(param)) {
                                            callback.onResult(param);
                                            return;
                                        } else {
                                            ErrorReporter.reportBusinessError("EP1921");
                                        }
                                    }
                                    callback.handleOtherCase(null, null);
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            // Errors while building or enqueueing the request are reported and answered
            // synchronously on the calling thread.
            ErrorReporter.report(e, "EP1920");
            callback.handleOtherCase(null, null);
        }
    }

    public final void start(StringReceiver callback) {
        this.callback = callback;
        requestToken();
    }
}
