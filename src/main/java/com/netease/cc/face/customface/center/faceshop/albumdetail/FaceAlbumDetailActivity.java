/*
 * Shows one face (emoticon) album in a grid, with a header, an empty view, and buttons to download
 * the album or preview a single face. On creation it reads the album id from the launching intent,
 * builds the views, and starts a detail request. The response is parsed into the shared albumModel
 * and faceModelList. Screen updates are posted as messages to a handler on the main looper, which
 * switches between the loading, error and content states. EventBus events refresh the download
 * button state or close the screen, and onDestroy cancels the request and clears pending messages.
 */
package com.netease.cc.face.customface.center.faceshop.albumdetail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.event.ExitChannelEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.face.R;
import com.netease.cc.face.customface.RoomFaceDataController;
import com.netease.cc.face.customface.center.faceshop.adapter.CustomFaceAdapter;
import com.netease.cc.face.customface.view.EmptyFaceOperateListener;
import com.netease.cc.face.customface.view.FacePopWindow;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.services.room.model.CustomFaceModel;
import com.netease.cc.services.room.model.FaceAlbumModel;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshGridView;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import app.log3.TrackingIds;
import app.log4.Logger2;
import app.util6.ResHelper;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import emotion.EmotionEvent;

import java.util.ArrayList;
import java.util.List;

import com.netease.cc.face.customface.manager.FaceAlbumManager;
import faceshop.FaceShopApi;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class FaceAlbumDetailActivity extends BaseActivity {

    /**
     * Used as the log tag when the detail request fails.
     */
    public static final String TAG = "FaceAlbumDetailActivity";

    private RelativeLayout loadingLayout;
    private RelativeLayout networkErrorLayout;
    private Button retryButton;
    private TextView topTitle;
    private ImageView topBackButton;
    private PullToRefreshGridView gridView;
    private CustomFaceAdapter faceAdapter;
    /**
     * Holds the faces parsed from the latest response; parseFaceModels refills it and showContent
     * hands it to the adapter.
     */
    public List<CustomFaceModel> faceModelList = new ArrayList<>();
    private FacePopWindow faceDialog;
    /**
     * Grid position of the face last opened in the preview window; the window's listener reads it
     * when reporting.
     */
    private int faceDialogPosition;
    /**
     * In-flight detail request, kept so a new fetch or onDestroy can cancel it first.
     */
    private RequestCall detailRequest;
    /**
     * Created up front so its id can be filled from the intent; later filled in by
     * parseAlbumDetail.
     */
    private FaceAlbumModel albumModel = new FaceAlbumModel();
    /**
     * Ensures the album exposure event is sent at most once per activity instance, even when the
     * detail is fetched again.
     */
    private boolean hasReported = false;

    // 专辑信息
    private ImageView headerCover;
    private TextView headerAlbumName;
    private TextView headerAlbumDesc;
    private Button headerDownloadButton;

    private ImageView emptyCover;
    private TextView emptyAlbumName;
    private TextView emptyAlbumDesc;
    private Button emptyDownloadButton;
    private TextView noDataText;

    /**
     * Message codes handled by mHandle; each is posted from code that may not be on the main
     * thread.
     */
    private final int MSG_SHOW_EMPTY = 2;
    private final int MSG_SHOW_ERROR = 3;
    private final int MSG_REFRESH = 4;
    /**
     * Runs on the main looper, so views are only touched here and in main-thread callbacks.
     * Returning false lets the Handler's own handleMessage run afterwards, which does nothing
     * here.
     */
    public Handler mHandle = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // MSG_SHOW_EMPTY is sent after every successful parse, with or without faces. It
                // sets the no-data text, which only appears if the grid shows its empty view, and
                // then shows the content.
                case MSG_SHOW_EMPTY:
                    noDataText.setText(getString(R.string.text_face_shop_no_data));
                    showContent();
                    break;
                case MSG_SHOW_ERROR:
                    // Hides only the loading layout; the grid's visibility is left as it was.
                    loadingLayout.setVisibility(View.GONE);
                    networkErrorLayout.setVisibility(View.VISIBLE);
                    break;
                case MSG_REFRESH:
                    // Re-evaluates the download state after an emotion event, so both buttons
                    // follow downloads made elsewhere.
                    updateDownloadButtons();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private final View.OnClickListener backClickListener4 = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            finish();
        }
    };

    private final View.OnClickListener retryClickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            fetchAlbumDetail();
        }
    };

    private final View.OnClickListener downloadClickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            // With no id there is nothing to download, so the click does nothing.
            if (albumModel == null || albumModel.id == null) {
                return;
            }

            // downloadAlbums takes a list, so the single id is wrapped in a one-element list. Both
            // the header and the empty-view buttons share this listener.
            List<String> faceAlbums = new ArrayList<>();
            faceAlbums.add(albumModel.id);
            FaceAlbumManager.getInstance(AppContext2.getApplication()).downloadAlbums(faceAlbums);

            // Reports the download click with the album id and title; the title may still be null
            // before the detail has loaded.
            ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_12_26_2")
                    .put("main_info", ReportInfo.create()
                            .put("pack_id", albumModel.id)
                            .put("pack_name", albumModel.title)
                            .getParams())
                    .addLogFrom(TrackingIds.join("N3069", "375494"))
                    .send();
        }
    };

    private CustomFaceAdapter.OnFaceClickListener itemClickListener = new CustomFaceAdapter.OnFaceClickListener() {
        @Override
        public void onFaceClick(CustomFaceModel model, final int position, String heroUrl) {
            // Opens the preview and reports the click. The reported position is 1-based, so the
            // first grid cell (position 0) is reported as 1.
            if (model != null) {
                openFaceDialog(model, position);

                ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_12_26_3")
                        .put("main_info", ReportInfo.create()
                                .put("pack_id", albumModel.id)
                                .put("pack_name", albumModel.title)
                                .getParams())
                        .addOtherInfo(ReportInfo.create()
                                .put("emotion_id", model.faceId)
                                .put("position", position + 1))
                        .addLogFrom(TrackingIds.join("N3069", "375494"))
                        .send();
            }
        }
    };

    /**
     * Only pull-down triggers a new fetch; pull-up is a no-op.
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            fetchAlbumDetail();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id must be read before fetchAlbumDetail, which sends it as the request key.
        readAlbumIdFromIntent();
        initViews();
        fetchAlbumDetail();
        // Registered after the first fetch starts, so events arriving before then are not
        // received.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        // Cancelling first keeps a late response from parsing into a finished screen.
        cancelDetailRequest();
        dismissDialog();
        // Clears queued state messages and the delayed refresh-complete runnable, which would
        // otherwise still run after destruction.
        mHandle.removeCallbacksAndMessages(null);
        EventBusRegisterUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on a background thread, so the button update is handed to mHandle instead of
     * changing views here.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EmotionEvent event) {
        if (event == null) {
            return;
        }
        // Only event types 2 and 3 change the button state; other types are ignored.
        if (event.type == 2 || event.type == 3) {
            Message.obtain(mHandle, MSG_REFRESH).sendToTarget();
        }
    }

    /**
     * Leaving the channel or logging out closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ExitChannelEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        finish();
    }

    private void cancelDetailRequest() {
        if (detailRequest != null) {
            detailRequest.cancel();
            // Cleared so a second call does nothing.
            detailRequest = null;
        }
    }

    private void dismissDialog() {
        if (faceDialog != null) {
            faceDialog.dismiss();
            // Nulling the field makes the next openFaceDialog create a new window.
            faceDialog = null;
        }
    }

    private void fetchAlbumDetail() {
        // A missing id is sent as an empty string instead of null, and parseAlbumDetail looks up
        // the same key.
        String albumId = "";
        if (albumModel != null && albumModel.id != null) {
            albumId = albumModel.id;
        }

        List<String> albumIds = new ArrayList<>();
        albumIds.add(albumId);

        // Any earlier request is cancelled before the new one replaces it, so only the latest
        // response is handled.
        cancelDetailRequest();
        detailRequest = FaceShopApi.requestAlbumDetail(albumIds, new JsonResponseCallback() {

            @Override
            public void onError(Exception error, int errorCode) {
                Logger2.error(TAG, "fetchFaceAlbumDetailData error : " + error.getMessage(), false);

                // The pull-to-refresh indicator is closed one second later on both success and
                // failure.
                completeRefreshDelayed();
                // After a failure, the retry button calls fetchAlbumDetail again.
                Message.obtain(mHandle, MSG_SHOW_ERROR).sendToTarget();
            }

            @Override
            public void onResponse(JSONObject response, int code) {
                completeRefreshDelayed();
                parseAlbumDetail(response);
            }
        });
    }

    private void readAlbumIdFromIntent() {
        Intent intent = getIntent();

        if (intent != null) {
            // getStringExtra returns null when the extra is absent; later code checks
            // albumModel.id for null.
            albumModel.id = intent.getStringExtra("albumId");
        }
    }

    private void initViews() {
        setContentView(R.layout.fragment_face_shop_album_detail);
        // Header and empty views are inflated without a parent and attached to the grid below.
        View headerView = getLayoutInflater().inflate(R.layout.layout_face_shop_album_detail_header, null);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_face_shop_album_detail_no_data, null);
        // A 10dp bottom padding added to the grid's inner view.
        int mFaceVSpace = DensityUtil.dpToPx(AppContext2.getApplication(), 10.0F);

        headerAlbumName = (TextView) headerView.findViewById(R.id.tv_face_album_name);
        headerAlbumDesc = (TextView) headerView.findViewById(R.id.tv_face_album_desc);
        headerDownloadButton = (Button) headerView.findViewById(R.id.btn_face_album_download);
        headerCover = (ImageView) headerView.findViewById(R.id.iv_cover);

        emptyAlbumName = (TextView) emptyView.findViewById(R.id.tv_face_album_name);
        emptyAlbumDesc = (TextView) emptyView.findViewById(R.id.tv_face_album_desc);
        noDataText = (TextView) emptyView.findViewById(R.id.tv_faceshop_no_data);
        emptyDownloadButton = (Button) emptyView.findViewById(R.id.btn_face_album_download);
        emptyCover = (ImageView) emptyView.findViewById(R.id.iv_cover);
        emptyView.findViewById(R.id.layout_faceshop_no_data_top).setVisibility(View.VISIBLE);

        loadingLayout = (RelativeLayout) findViewById(R.id.layout_face_shop_loading);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.layout_face_shop_network_error);
        retryButton = (Button) findViewById(R.id.btn_face_shop_retry);
        topTitle = (TextView) findViewById(R.id.tv_face_shop_top_title);
        topBackButton = (ImageView) findViewById(R.id.iv_face_shop_top_back);
        gridView = ((PullToRefreshGridView)findViewById(R.id.gv_face_shop_album_detail));
        gridView.setEmptyView(emptyView);
        // A transparent selector (colour 0) hides the default pressed highlight on grid cells.
        gridView.getRefreshableView().setSelector(new ColorDrawable(0));
        gridView.getRefreshableView().addHeaderView(headerView);
        gridView.getRefreshableView().setPadding(0, 0, 0, mFaceVSpace);
        gridView.setBackgroundColor(Color.WHITE);
        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // The adapter starts with no faces; showContent fills it once the detail has been parsed.
        faceAdapter = new CustomFaceAdapter(FaceAlbumDetailActivity.this, "");
        faceAdapter.setListener(itemClickListener);
        gridView.setAdapter(faceAdapter);
        gridView.setMode(PullToRefreshBase.Mode.DISABLED);

        topBackButton.setOnClickListener(backClickListener4);
        retryButton.setOnClickListener(retryClickListener);
        gridView.setOnRefreshListener(refreshListener);
        headerDownloadButton.setOnClickListener(downloadClickListener);
        // Both buttons share one listener and updateDownloadButtons keeps their states in step.
        emptyDownloadButton.setOnClickListener(downloadClickListener);
    }

    private void parseAlbumDetail(JSONObject responseJson) {
        if (responseJson == null) {
            return;
        }

        JSONObject dataJson = responseJson.optJSONObject("data");
        if (dataJson != null) {
            // The data object maps album ids to their details, so the album is found under its own
            // id, or under "" when the id is missing.
            String albumKey = "";
            if (albumModel != null && albumModel.id != null) {
                albumKey = albumModel.id;
            }
            JSONObject albumDetailJson = dataJson.optJSONObject(albumKey);
            // If the album is not in the response, nothing changes and no state message is posted,
            // so the loading view stays up.
            if (albumDetailJson != null) {
                albumModel.title = albumDetailJson.optString("title");
                albumModel.description = albumDetailJson.optString("desc");
                albumModel.picType = albumDetailJson.optString("pic_type");
                albumModel.coverUrl = albumDetailJson.optString("cover");

                // A missing emotions array still clears the face list, leaving the album with no
                // faces.
                parseFaceModels(albumDetailJson.optJSONArray("emotions"));

                // The view update is posted to the main looper, not done inline, since this
                // callback's thread is not set here.
                Message.obtain(mHandle, MSG_SHOW_EMPTY).sendToTarget();

                if (!hasReported) {
                    hasReported = true;

                    ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_12_26_1")
                            .put("main_info", ReportInfo.create()
                                    .put("pack_id", albumModel.id)
                                    .put("pack_name", albumModel.title)
                                    .getParams())
                            .addLogFrom(TrackingIds.join("N3069", "375494"))
                            .send();
                }
            }
        }
    }

    private void completeRefreshDelayed() {
        // Posted through mHandle, so onDestroy's removeCallbacksAndMessages also drops it. The
        // null check covers a run before initViews has set gridView.
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gridView != null) {
                    gridView.onRefreshComplete();
                }
            }
        }, 1000);
    }

    private void updateDownloadButtons() {
        // Checks whether the album is already among the room's custom face albums. If so, both
        // buttons show the downloaded text and style and stop taking clicks. If not, both are
        // restored to the clickable download style.
        if (RoomFaceDataController.getInstance().containsCustomFaceAlbum(albumModel.id)) {
            headerDownloadButton.setText(ResHelper.getString4(R.string.text_face_album_have_downloaded));
            headerDownloadButton.setBackgroundResource(R.drawable.bg_face_shop_have_downloaded_btn);
            headerDownloadButton.setTextColor(ResHelper.getColor2(R.color.color_30p_0069ff));
            headerDownloadButton.setClickable(false);
            emptyDownloadButton.setText(ResHelper.getString4(R.string.text_face_album_have_downloaded));
            emptyDownloadButton.setBackgroundResource(R.drawable.bg_face_shop_have_downloaded_btn);
            emptyDownloadButton.setTextColor(ResHelper.getColor2(R.color.color_30p_0069ff));
            emptyDownloadButton.setClickable(false);
        } else {
            headerDownloadButton.setText(ResHelper.getString4(R.string.text_face_album_download));
            headerDownloadButton.setBackgroundResource(R.drawable.selector_face_shop_download_bg);
            headerDownloadButton.setTextColor(ResHelper.getColorStateList2(R.color.selector_l2_text_0069ff_fff));
            headerDownloadButton.setClickable(true);
            emptyDownloadButton.setText(ResHelper.getString4(R.string.text_face_album_download));
            emptyDownloadButton.setBackgroundResource(R.drawable.selector_face_shop_download_bg);
            emptyDownloadButton.setTextColor(ResHelper.getColorStateList2(R.color.selector_l2_text_0069ff_fff));
            emptyDownloadButton.setClickable(true);
        }
    }

    /**
     * Runs only from MSG_SHOW_EMPTY, after a successful parse. Null title or description is shown
     * as an empty string so the header, empty view and top bar never show stale text.
     */
    private void showContent() {
        loadingLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);

        String title = "";
        if (albumModel != null && albumModel.title != null) {
            title = albumModel.title;
        }

        String desc = "";
        if (albumModel != null && albumModel.description != null) {
            desc = albumModel.description;
        }

        topTitle.setText(title);
        headerAlbumName.setText(title);
        headerAlbumDesc.setText(desc);
        emptyAlbumName.setText(title);
        emptyAlbumDesc.setText(desc);
        updateDownloadButtons();

        // Album names are capped at 250dp wide in both the header and the empty view.
        int mPicMaxWidth = DensityUtil.dpToPx(AppContext2.getApplication(), 250.0F);
        headerAlbumName.setMaxWidth(mPicMaxWidth);
        emptyAlbumName.setMaxWidth(mPicMaxWidth);

        // The cover is shown only when a non-empty URL came back; otherwise both cover views are
        // removed from the layout.
        if (albumModel != null && StringUtils.isNotEmpty(albumModel.coverUrl)) {
            ImgLoadUtils.displayWithDefaultPlaceholder(albumModel.coverUrl, headerCover);
            ImgLoadUtils.displayWithDefaultPlaceholder(albumModel.coverUrl, emptyCover);
            headerCover.setVisibility(View.VISIBLE);
            emptyCover.setVisibility(View.VISIBLE);
        } else {
            headerCover.setVisibility(View.GONE);
            emptyCover.setVisibility(View.GONE);
        }

        if (faceAdapter != null) {
            // The adapter gets the shared list itself, and the same list is cleared and refilled
            // on each later parse.
            faceAdapter.setFaces(faceModelList);
        }
    }

    private void openFaceDialog(CustomFaceModel model, final int position) {
        // Stored before the window is created or reused, because the window's listener reads this
        // field instead of a captured value. After position 3 and then position 7 are opened, a
        // face operation reports 8.
        faceDialogPosition = position;
        // A single preview window is reused. The first click creates it with its listener, and
        // later clicks only swap the face through updateFace.
        if (faceDialog == null) {
            faceDialog = new FacePopWindow(FaceAlbumDetailActivity.this, model);
            faceDialog.setListener(new EmptyFaceOperateListener() {
                @Override
                public void onFaceOperate(CustomFaceModel model) {
                    if (model != null) {
                        ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_12_26_4")
                                .put("main_info", ReportInfo.create()
                                        .put("pack_id", albumModel.id)
                                        .put("pack_name", albumModel.title)
                                        .getParams())
                                .addOtherInfo(ReportInfo.create()
                                        .put("emotion_id", model.faceId)
                                        .put("position", faceDialogPosition + 1))
                                .addLogFrom(TrackingIds.join("N3069", "375494"))
                                .send();
                    }
                }

                @Override
                public void onFaceMore(CustomFaceModel model) {
                    // Dismisses without nulling the field, so the next face click reuses this
                    // window.
                    if (faceDialog != null) {
                        faceDialog.dismiss();
                    }
                }
            });
            faceDialog.show();
        } else {
            faceDialog.updateFace(model);
            faceDialog.show();
        }
    }

    private void parseFaceModels(JSONArray emotionsJsonArray) {
        // The list is cleared before parsing, so an unparsable or empty array leaves no faces from
        // an earlier response.
        faceModelList.clear();
        List<CustomFaceModel> customFaceModels = JsonModel.parseArray(emotionsJsonArray, CustomFaceModel.class);
        if (customFaceModels != null) {
            faceModelList.addAll(customFaceModels);
        }
    }

}
