/*
 * Lets the user pick a feedback type from a list loaded from the server and returns the choice to
 * the caller. onCreate builds the list and adapter, then loadFeedBackTypes reads the current type
 * id from the intent and requests the types. parseFeedBackTypes fills typeModels and posts a
 * message, so the main-looper handler passes the list to the adapter and marks the current id as
 * selected. Picking a new type waits 500 ms and then finishes with the model in the result intent.
 * onDestroy drops pending messages and cancels the request.
 */
package com.netease.cc.activity.more.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cc.activity.more.feedback.adapter.FeedBackTypeAdapter;
import com.netease.cc.activity.more.feedback.model.FeedBackTypeModel;
import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.main.R;

import app.api.FeedBackApi;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;
import app.log4.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 反馈类型选择
 */
public class FeedBackTypeActivity extends BaseActivity {

    private static final int MSG_LOAD_DATA = 0;

    private TextView titleView;
    private ImageView backButton3;

    private ListView typeList;
    private FeedBackTypeAdapter typeAdapter;

    /**
     * Only ever appended to, so each parsed response adds its items after any already there.
     */
    private List<FeedBackTypeModel> typeModels = new ArrayList<FeedBackTypeModel>();
    /**
     * Id of the selected type, never null: taken from the "curTypeId" extra, or empty.
     */
    private String currentTypeId = "";

    private RequestCall typeRequest;

    /**
     * Bound to the main looper, so adapter updates run on the UI thread whatever thread
     * parseFeedBackTypes ran on.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_LOAD_DATA && typeAdapter != null) {
                typeAdapter.setItems(typeModels);
                typeAdapter.selectById(currentTypeId);
            }
            return false;
        }
    });

    private FeedBackTypeAdapter.OnTypeSelectListener typeSelectListener = new FeedBackTypeAdapter.OnTypeSelectListener() {
        @Override
        public void onTypeSelected(final FeedBackTypeModel model) {
            if (model != null) {
                // Tapping the already selected type returns without finishing. An empty current id
                // never matches, so a first pick always goes on.
                if (StringUtils.isNotEmpty(currentTypeId) && currentTypeId.equals(model.id)) {
                    return;
                }
                currentTypeId = model.id;
            }

            // Result and finish run 500 ms after the tap. A null model also reaches here and is
            // returned as a null "typeModel" extra.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Intent data = new Intent();
                    data.putExtra("typeModel", model);
                    // Result code 0, with the chosen model in the "typeModel" extra.
                    FeedBackTypeActivity.this.setResult(0, data);
                    finish();
                }
            }, 500);
        }
    };

    private void loadFeedBackTypes() {
        Intent intent = getIntent();
        if (intent != null) {
            String curTypeId = intent.getStringExtra("curTypeId");
            currentTypeId = curTypeId == null ? "" : curTypeId;
        }

        // The call is kept in typeRequest so onDestroy can cancel it.
        typeRequest = FeedBackApi.getFeedBackTypes(new JsonResponseCallback() {

            @Override
            public void onError(Exception error, int code) {
                // Errors are only logged, and the list stays empty.
                Logger2.logError("FeedBackTypeActivity", "getFeedBackType error : " + error.getMessage(), false);
            }

            @Override
            public void onResponse(JSONObject json, int code) {
                parseFeedBackTypes(json);
            }
        }, false);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.text_toptitle);
        backButton3 = (ImageView) findViewById(R.id.btn_topback);

        typeList = (ListView) findViewById(R.id.lv_feedback_type);
        typeAdapter = new FeedBackTypeAdapter(this);
        typeAdapter.setListener(typeSelectListener);
        typeList.setAdapter(typeAdapter);

        titleView.setText(R.string.text_feedback_type);
        backButton3.setOnClickListener(new DebouncedOnClickListener() {

            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

    private void parseFeedBackTypes(JSONObject json) {
        if (json == null) {
            return;
        }

        JSONArray jsonTypeArray = json.optJSONArray("data");
        // Entries that are not JSON objects are skipped, and missing fields become empty strings
        // through optString. The message is sent whenever the "data" array exists, even if it is
        // empty.
        if (jsonTypeArray != null) {
            for (int i = 0; i < jsonTypeArray.length(); i++) {
                JSONObject obj = jsonTypeArray.optJSONObject(i);
                if (obj == null) {
                    continue;
                }

                FeedBackTypeModel item = new FeedBackTypeModel();
                item.name = obj.optString("report_name");
                item.id = obj.optString("report_identity");
                item.template = obj.optString("template_text");
                typeModels.add(item);
            }
            Message.obtain(handler, MSG_LOAD_DATA).sendToTarget();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_type);

        // Views and the adapter must exist before loading, since the handler only updates a
        // non-null adapter.
        initViews();
        loadFeedBackTypes();
    }

    @Override
    public void onDestroy() {
        // Dropping messages and delayed runnables stops a pending finish or adapter update from
        // running after destroy.
        handler.removeCallbacksAndMessages(null);
        if (typeRequest != null) {
            typeRequest.cancel();
            typeRequest = null;
        }
        super.onDestroy();
    }

}
