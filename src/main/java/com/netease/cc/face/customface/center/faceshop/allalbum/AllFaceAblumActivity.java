/*
 * Shows a pull-to-refresh grid of face albums, sorted by "hot" or "new" and loaded 20 at a time
 * through FaceShopApi. onCreate reads the requested sort, and initViews builds the grid, its
 * header and its empty view, then calls changeSort to fetch the first page. Each response passes
 * through parseAlbumResponse, which drops results for another sort or offset, appends the rest and
 * posts a message to mHandle so the main thread updates the views. Pull-down reloads from offset
 * 0, and pull-up asks for the next offset until allLoaded is set. Album taps open the detail
 * screen or start a download, and both send click-tracking events.
 */
package com.netease.cc.face.customface.center.faceshop.allalbum;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.event.ExitChannelEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.face.R;
import com.netease.cc.face.customface.center.faceshop.adapter.FaceAlbumAdapter;
import com.netease.cc.face.customface.center.faceshop.albumdetail.FaceAlbumDetailActivity;
import com.netease.cc.face.customface.center.faceshop.search.SearchAlbumActivity;
import com.netease.cc.services.room.model.FaceAlbumModel;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshGridView;

import app.room.ui.ActivityLifecycleHandler;

import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;

import app.util6.CollectionUtils;
import app.util6.ResHelper;

import com.netease.cc.face.customface.manager.FaceAlbumManager;
import faceshop.FaceShopApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import app.log3.TrackingIds;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

import com.netease.cc.common.log.Logger;

import emotion.EmotionEvent;

public class AllFaceAblumActivity extends com.netease.cc.base.BaseActivity {
    public static final String TAG = "AllFaceAblumActivity";

    /**
     * Sort keys sent to the server and compared with the "sort" value echoed back in the response
     * args.
     */
    public static final String SORT_HOT = "hot";
    public static final String SORT_NEW = "new";

    private TextView titleView;
    private ImageView backButton6;
    private RelativeLayout loadingLayout;
    private RelativeLayout networkErrorLayout;
    private Button retryButton;
    private View searchLayout;

    private PullToRefreshGridView albumGridView;
    private TextView emptyTextView;

    private Button headerHotButton;
    private Button headerNewButton;
    private Button emptyHotButton;
    private Button emptyNewButton;

    private RequestCall httpRequest;
    private FaceAlbumAdapter albumAdapter;
    public List<FaceAlbumModel> albumModelList = new ArrayList<>();

    /**
     * Set from the launch intent, so it can be null, but changeSort turns any value other than
     * SORT_NEW into SORT_HOT before the first request.
     */
    private String sortType = SORT_HOT;
    private final int pageSize = 20;
    /**
     * Server-reported album total for the current sort; optInt makes it 0 when the field is
     * missing.
     */
    private int totalCount = 0;
    /**
     * Set once the list holds at least totalCount albums, so pull-up then stops fetching more.
     */
    private boolean allLoaded = false;

    /**
     * MSG_NO_DATA is also posted after every successful append, where it simply shows the list;
     * the no-data text only appears when the grid is empty, because emptyView is the grid's empty
     * view.
     */
    private final int MSG_NO_DATA = 2;
    private final int MSG_ERROR = 3;
    private final int MSG_NOTIFY = 4;
    /**
     * Reported as "source" in the download click event.
     */
    private int sourceType = 1; // 2 when opened with the "new" sort, otherwise 1
    /**
     * Created without an explicit Looper, so it binds to the thread that builds the activity.
     * Network callbacks and background event-bus handlers post here rather than touching views
     * directly.
     */
    public Handler mHandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NO_DATA:
                    emptyTextView.setText(AllFaceAblumActivity.this.getString(R.string.text_face_shop_no_data));
                    showAlbumList();
                    break;
                case MSG_ERROR:
                    loadingLayout.setVisibility(View.GONE);
                    networkErrorLayout.setVisibility(View.VISIBLE);
                    break;
                case MSG_NOTIFY:
                    if (albumAdapter != null) {
                        albumAdapter.notifyDataSetChanged();
                    }
                    break;
                default:

                    break;
            }
            return false;
        }
    });

    public ActivityLifecycleHandler lifecycleHandler;

    private final View.OnClickListener onBackClick = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            finish();
        }
    };

    private final View.OnClickListener onRetryClick = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            // Retry always restarts from the first page of the current sort.
            requestAlbumList(sortType, 0, pageSize);
        }
    };

    private final View.OnClickListener onSortTabClick = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            changeSort(SORT_HOT);
        }
    };

    private final View.OnClickListener onNewTabClick = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            changeSort(SORT_NEW);
        }
    };

    private FaceAlbumAdapter.OnAlbumClickListener albumItemListener = new FaceAlbumAdapter.OnAlbumClickListener() {
        @Override
        public void onItemClick(FaceAlbumModel albumModel, int position, String buyOrigin) {
            if (albumModel != null) {
                Intent intent = new Intent(AllFaceAblumActivity.this, FaceAlbumDetailActivity.class);
                intent.putExtra("albumId", albumModel.id);
                startActivity(intent);
                // Tracking labels for the newest and hottest tabs; the reported position is
                // 1-based, so adapter position 0 is sent as 1.
                String sort = SORT_NEW.equals(sortType)?"最新":"最热";
                Object mainInfo = ReportInfo.create()
                        .put("tag_name", sort)
                        .put("position", position+1).getParams();

                ClickEventJsonBuilder.newBuilder()
                        .setEventIdAndCommon("clk_new_12_11_3")
                        .put("main_info", mainInfo)
                        .addOtherInfo(ReportInfo.create()
                        .put("pack_id",albumModel.id)
                        .put("pack_name",albumModel.title))
                        .addLogFrom(TrackingIds.join("N3069", "375494"))
                        .send();
            }
        }

        @Override
        public void onDownloadClick(final FaceAlbumModel albumModel, int position, String buyOrigin) {
            // A download needs a non-null id; the single id goes to the album manager, and
            // onAlbumClicked then sends the tracking event.
            if (albumModel != null && albumModel.id != null) {
                List<String> idList = new ArrayList<>();
                idList.add(albumModel.id);
                FaceAlbumManager.getInstance(AppContext2.getApplication()).downloadAlbums(idList);
                AllFaceAblumActivity.this.onAlbumClicked(albumModel);
            }
        }
    };

    private void initViews() {
        setContentView(R.layout.fragment_face_shop_all_ablum);

        // The header and the empty view each carry their own hot and new buttons, so changeSort
        // must update both pairs to keep them in step.
        View albumHeader = getLayoutInflater().inflate(R.layout.layout_face_shop_all_face_header, null);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_faceshop_no_data, null);
        int padding = DensityUtil.dpToPx(AppContext2.getApplication(), 10.0F);

        headerHotButton = albumHeader.findViewById(R.id.btn_hot);
        headerNewButton = albumHeader.findViewById(R.id.btn_new);

        emptyTextView = emptyView.findViewById(R.id.tv_faceshop_no_data);
        // Shows the top part of the empty view, so the sort buttons stay usable when the grid has
        // no albums.
        emptyView.findViewById(R.id.layout_faceshop_no_data_top).setVisibility(View.VISIBLE);
        emptyHotButton = emptyView.findViewById(R.id.btn_hot);
        emptyNewButton = emptyView.findViewById(R.id.btn_new);
        searchLayout = findViewById(R.id.layout_search);

        titleView = (TextView) findViewById(R.id.tv_face_shop_top_title);
        titleView.setText(ResHelper.getString4(R.string.text_face_shop_all_album));

        backButton6 = (ImageView) findViewById(R.id.iv_face_shop_top_back);
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_face_shop_loading);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.layout_face_shop_network_error);
        retryButton = (Button) findViewById(R.id.btn_face_shop_retry);
        albumGridView = (PullToRefreshGridView) findViewById(R.id.gv_face_shop_all_album);
        albumGridView.setEmptyView(emptyView);
        // A transparent selector removes the default press highlight, and the next line adds 10dp
        // of bottom padding.
        albumGridView.getRefreshableView().setSelector(new ColorDrawable(0));
        albumGridView.getRefreshableView().setPadding(0,0,0,padding);
        albumGridView.getRefreshableView().addHeaderView(albumHeader);
        albumGridView.setBackgroundColor(Color.WHITE);
        // BOTH enables pull-down (reload) and pull-up (next page), which go to refreshListener.
        albumGridView.setMode(PullToRefreshBase.Mode.BOTH);

        albumAdapter = new FaceAlbumAdapter(this, "");
        albumAdapter.setListener(albumItemListener);
        albumGridView.setAdapter(albumAdapter);

        // Default selection only; changeSort at the end of this method sets the real state from
        // sortType.
        headerHotButton.setSelected(true);
        emptyHotButton.setSelected(true);

        backButton6.setOnClickListener(onBackClick);
        headerHotButton.setOnClickListener(onSortTabClick);
        headerNewButton.setOnClickListener(onNewTabClick);
        retryButton.setOnClickListener(onRetryClick);

        emptyHotButton.setOnClickListener(onSortTabClick);
        emptyNewButton.setOnClickListener(onNewTabClick);

        albumGridView.setOnRefreshListener(refreshListener);

        searchLayout.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent(AllFaceAblumActivity.this, SearchAlbumActivity.class);
                startActivity(intent);
            }
        });

        // Issues the first request, so sortType must already be read from the intent before this
        // method runs.
        changeSort(sortType);
    }

    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // With everything loaded, no request is sent, but the refresh indicator still has to
            // be closed.
            if (allLoaded) {
                stopRefreshDelayed();
            } else {
                // The offset is the number of albums already held; for example, with 40 loaded it
                // asks for start 40, size 20.
                requestAlbumList(sortType, albumModelList.size(), pageSize);
            }
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            requestAlbumList(sortType, 0, pageSize);
        }
    };

    private void cancelRequest() {
        if (httpRequest != null) {
            httpRequest.cancel();
            httpRequest = null;
        }
    }

    private void requestAlbumList(final String sort, int start, int size) {
        // A request from offset 0 drops the held albums and clears allLoaded, so paging restarts
        // from scratch.
        if (start == 0) {
            albumModelList.clear();
            allLoaded = false;
        }
        // Only one request is kept in flight. A late response from an earlier request is still
        // rejected by the sort and offset checks in parseAlbumResponse.
        cancelRequest();
        httpRequest = FaceShopApi.fetchAllAlbums(sort, start, size, new JsonResponseCallback() {
            @Override
            public void onError(Exception error, int id) {
                // On failure, the refresh indicator is closed and the network-error layout
                // replaces the loading layout.
                Logger.error(TAG, "fetchFaceShopAllAlbum error : " + error.getMessage(), false);
                stopRefreshDelayed();
                Message.obtain(mHandle, MSG_ERROR).sendToTarget();
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                stopRefreshDelayed();
                parseAlbumResponse(response);
            }
        });
    }


    private void readIntentSort() {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent. Only an exact "new" changes
            // sourceType to 2.
            sortType = intent.getStringExtra("sortType");
            if (SORT_NEW.equals(sortType)) {
                sourceType = 2;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        readIntentSort();
        // readIntentSort must come first, because initViews ends by requesting albums for
        // sortType.
        initViews();
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        // Removing every pending message and callback also drops the delayed refresh-complete
        // runnables, so none run after destroy.
        cancelRequest();
        mHandle.removeCallbacksAndMessages(null);
        EventBusRegisterUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on a background thread, so it only posts MSG_NOTIFY and lets the main thread refresh
     * the adapter; only event types 2 and 3 trigger it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EmotionEvent event) {
        if (event == null) return;
        if (event.type == 2 || event.type == 3) {
            Message.obtain(mHandle, MSG_NOTIFY).sendToTarget();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ExitChannelEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        finish();
    }

    private void stopRefreshDelayed() {
        // onRefreshComplete is deferred by 1000 ms on the main thread, whether the request
        // succeeded or failed.
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (albumGridView != null) {
                    albumGridView.onRefreshComplete();
                }
            }
        }, 1000);
    }

    private void parseAlbumResponse(JSONObject response) {
        // A null response returns without posting anything, so the loading layout stays visible.
        if (response == null) return;
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            totalCount = data.optInt("total_count");
            JSONObject args = data.optJSONObject("args");
            // Without args, the response cannot be matched to a request, so it is treated as
            // having no data.
            if (args == null) {
                Message.obtain(mHandle, MSG_NO_DATA).sendToTarget();
                return;
            }
            String sort = args.optString("sort");
            int start = args.optInt("start");
            // optString gives "" for a missing sort, which never matches. A response for a sort
            // the user has left, such as "hot" after switching to "new", is discarded.
            if (!sort.equals(sortType)) return;
            // The page must start exactly at the current list size. For example, with 20 held,
            // only a start-20 response is appended, and a repeated start-0 response is ignored.
            if (start != albumModelList.size()) return;

            JSONArray arr = data.optJSONArray("emotion_packs");
            appendAlbums(arr);
        } else {
            Message.obtain(mHandle, MSG_NO_DATA).sendToTarget();
        }
    }

    private void changeSort(String sort) {
        // lifecycleHandler is reset only when the sort actually changes or was null; it is skipped
        // while null.
        if (sortType == null || !sortType.equals(sort)) {
            if (lifecycleHandler != null) {
                lifecycleHandler.reset();
            }
        }

        // Any sort other than SORT_NEW, null included, selects the hot buttons and stores
        // SORT_HOT.
        if (sort != null && sort.equals(SORT_NEW)) {
            headerNewButton.setSelected(true);
            emptyNewButton.setSelected(true);

            headerHotButton.setSelected(false);
            emptyHotButton.setSelected(false);

            sortType = SORT_NEW;
        } else {
            headerNewButton.setSelected(false);
            emptyNewButton.setSelected(false);

            headerHotButton.setSelected(true);
            emptyHotButton.setSelected(true);

            sortType = SORT_HOT;
        }

        // Reselecting the current tab still reloads its first page.
        requestAlbumList(sortType, 0, pageSize);
    }

    private void appendAlbums(JSONArray arr) {
        // A null or empty parse result adds nothing, but the completion check and the display
        // update below still run.
        List<FaceAlbumModel> list = JsonModel.parseArray(arr, FaceAlbumModel.class);
        if (!CollectionUtils.isListEmpty(list)) {
            albumModelList.addAll(list);
        }

        // For example, with a total of 45, pages of 20, 20 and 5 reach 45 and set allLoaded. A
        // missing total (0) marks everything loaded after the first page.
        if (albumModelList.size() >= totalCount) {
            allLoaded = true;
        }

        // Posted after every page so the main thread pushes the updated list to the adapter.
        Message.obtain(mHandle, MSG_NO_DATA).sendToTarget();
    }

    /**
     * Hides the loading and error layouts and hands the whole accumulated list to the adapter.
     */
    private void showAlbumList() {
        loadingLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
        albumGridView.setVisibility(View.VISIBLE);
        if (albumAdapter != null) {
            albumAdapter.setAlbums(albumModelList);
        }
    }

    private void onAlbumClicked(final FaceAlbumModel albumModel) {
        // The sort label comes from the header button's selected state, which changeSort keeps in
        // step with sortType.
        String sort = headerNewButton.isSelected()?"最新":"最热";
        Object mainInfo = ReportInfo.create()
                .put("tab_name", FaceAlbumModel.getAlbumLogName(albumModel))
                .put("name", sort).getParams();

        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_12_11_1")
                .put("main_info", mainInfo)
                .addOtherInfo(ReportInfo.create().put("source", sourceType))
                .addLogFrom(TrackingIds.join("N3069", "355113"))
                .send();
    }
}
