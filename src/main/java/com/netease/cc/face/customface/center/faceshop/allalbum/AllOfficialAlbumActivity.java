/*
 * Shows a paged grid of official face albums, sorted by "hot" or "new", loaded from FaceShopApi
 * twenty at a time. onCreate reads the requested sort and builds the views, and initViews ends
 * with applySort, which starts the first page load. Each response is checked against the current
 * sort and list size, appended to albumModelList, and then shown through a message to mHandle.
 * Pulling down reloads from position 0 and pulling up requests the next page. Event-bus events
 * either refresh the grid or close the activity.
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

import com.netease.cc.base.BaseActivity;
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

import app.ui.common.AppContext;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;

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

import app.util6.CollectionUtils;
import app.util6.ResHelper;

import com.netease.cc.face.customface.manager.FaceAlbumManager;
import faceshop.FaceShopApi;

import emotion.EmotionEvent;

/**
 * 全部表情专辑
 */
public class AllOfficialAlbumActivity extends BaseActivity{
    public static final String TAG = "AllFaceAblumActivity";

    /**
     * These values are sent as the sort argument, and parseAlbumResponse compares them with the
     * sort the server echoes back.
     */
    public static final String SORT_HOT = "hot";
    public static final String SORT_NEW = "new";

    private ImageView backImage;
    private TextView titleView;
    private View searchLayout;

    private RelativeLayout loadingLayout;
    private RelativeLayout networkErrorLayout;
    private Button retryButton;

    private Button hotButton;
    private Button newButton;
    private Button emptyHotButton;
    private Button emptyNewButton;
    private TextView emptyTextView;
    private PullToRefreshGridView albumGridView;
    private FaceAlbumAdapter albumAdapter;
    /**
     * Holds every album loaded so far for the current sort, and is handed to the adapter on each
     * display; its size is the start offset for the next page.
     */
    public List<FaceAlbumModel> albumModelList = new ArrayList<>();
    private String sortType = SORT_HOT;            // 排序方式
    /**
     * The single in-flight album request, kept so it can be cancelled before a new one starts or
     * when the activity is destroyed.
     */
    private RequestCall albumRequest;
    private final int pageSize = 20;
    private int totalCount = 0;                   // 全部专辑数量
    /**
     * Set once the loaded count reaches totalCount; it makes pull-up skip the network call.
     */
    private boolean loadedAll = false;            // 是否已加载全部专辑
    public ActivityLifecycleHandler pendingCall;

    /**
     * Message codes handled by mHandle; msgEmpty doubles as the normal "show results" message.
     */
    private final static int msgEmpty = 2;
    private final static int msgError = 3;
    private final static int msgRefresh = 4;

    private int sortIndex = 1;
    /**
     * Created while the activity is constructed on the main thread, so its messages and posted
     * runnables run there; network callbacks and background event handlers use it to update views.
     */
    public Handler mHandle = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                // Posted after every parsed response, not only empty ones: the text only appears
                // when the grid has no items, because the no-data view is the grid's empty view.
                case msgEmpty:
                    emptyTextView.setText(getString(R.string.text_face_shop_no_data));
                    displayAlbumList();
                    break;
                case msgError:
                    loadingLayout.setVisibility(View.GONE);
                    networkErrorLayout.setVisibility(View.VISIBLE);
                    break;
                case msgRefresh:
                    if (albumAdapter != null){
                        albumAdapter.notifyDataSetChanged();
                    }
                    break;
            }
            return false;
        }
    });

    private final View.OnClickListener backClickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            finish();
        }
    };

    private final View.OnClickListener retryClickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View view) {
            // Retry always restarts at the first page of the current sort.
            requestAlbums(sortType, 0, pageSize);
        }
    };

    private final View.OnClickListener hotClickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View view) {
            applySort(SORT_HOT);
        }
    };

    private final View.OnClickListener newClickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View view) {
            applySort(SORT_NEW);
        }
    };

    private FaceAlbumAdapter.OnAlbumClickListener itemListener = new FaceAlbumAdapter.OnAlbumClickListener() {

        @Override
        public void onItemClick(FaceAlbumModel albumModel, int position, String sortType) {
            if (albumModel == null) {
                return ;
            }
            Intent faceAlbumActivity = new Intent(AllOfficialAlbumActivity.this, FaceAlbumDetailActivity.class);
            faceAlbumActivity.putExtra("albumId", albumModel.id);
            startActivity(faceAlbumActivity);
            // The tag is chosen from the activity's own sortType field, not from the callback
            // parameter, and the position is reported 1-based, so the first cell is reported as 1.
            ReportInfo reportInfoBuilder = ReportInfo.create()
                    .put("tag_name", SORT_NEW.equals(AllOfficialAlbumActivity.this.sortType) ? "\u6700\u65b0" : "\u6700\u70ed")
                    .put("position", position + 1);
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon("clk_new_12_11_3")
                    .put("main_info", reportInfoBuilder.getParams())
                    .addOtherInfo(ReportInfo.create().put("pack_id", albumModel.id).put("pack_name", albumModel.title))
                    .addLogFrom(TrackingIds.join("N3069", "375494"))
                    .send();
        }

        @Override
        public void onDownloadClick(FaceAlbumModel albumModel, int position, String sortType) {
            // Albums without an id are ignored; the id is wrapped in a one-element list because
            // downloadAlbums takes a list.
            if (albumModel == null || albumModel.id == null) {
                return ;
            }
            ArrayList<String> albumIds = new ArrayList<>();
            albumIds.add(albumModel.id);
            FaceAlbumManager.getInstance(AppContext.getApplication()).downloadAlbums(albumIds);

        }
    };

    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            requestAlbums(sortType, 0, pageSize);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // When everything is loaded, only the refresh indicator is stopped. Otherwise the next
            // page starts at the current size, e.g. 40 loaded gives start 40, count 20.
            if (loadedAll) {
                stopRefreshDelayed();
            }else {
                requestAlbums(sortType, albumModelList.size(), pageSize);
            }
        }
    };

    /**
     * Nulling the field after cancel keeps a second call from cancelling the same request again.
     */
    private void cancelAlbumRequest() {
        if (albumRequest != null) {
            albumRequest.cancel();
            albumRequest = null;
        }
    }

    /**
     * A start of 0 means a fresh load. The list is emptied and loadedAll is cleared at once,
     * before any response, so later pages count from zero again.
     */
    private void requestAlbums(String sort, int start, int count) {
        if (start == 0) {
            albumModelList.clear();
            loadedAll = false;
        }

        // Only one request is kept at a time; a newer sort or refresh replaces the older request.
        cancelAlbumRequest();

        albumRequest = FaceShopApi.fetchAllOfficialAlbums(sort, start, count, new JsonResponseCallback() {

            @Override
            public void onError(Exception error, int errorCode) {
                // Errors show the network-error layout through mHandle; the list is left as it is.
                Logger.error(TAG, "fetchFaceAllOfficialAlbum error : " + error.getMessage(), false);
                stopRefreshDelayed();
                Message.obtain(mHandle, msgError).sendToTarget();
            }

            @Override
            public void onResponse(JSONObject response, int errorCode) {
                stopRefreshDelayed();
                parseAlbumResponse(response);
            }
        });
    }

    /**
     * The pull-to-refresh indicator is closed one second later on mHandle. onDestroy's
     * removeCallbacksAndMessages drops this runnable if the activity goes first.
     */
    private void stopRefreshDelayed() {
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (albumGridView != null) {
                    albumGridView.onRefreshComplete();
                }
            }
        }, 1000);
    }

    /**
     * Hides the loading and error layouts and gives the adapter the current list.
     */
    private void displayAlbumList() {
        loadingLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
        albumGridView.setVisibility(View.VISIBLE);
        if (albumAdapter != null){
            albumAdapter.setAlbums(albumModelList);
        }
    }

    private void readSortFromIntent() {
        final Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A missing extra leaves sortType null; applySort later treats null as hot.
        sortType = intent.getStringExtra("sortType");
        if (SORT_NEW.equals(sortType)) {
            sortIndex = 2;
        }
    }

    /**
     * A null response is ignored without any message, so the loading layout stays as it was.
     */
    private void parseAlbumResponse(JSONObject response) {
        if (response == null) {
            return;
        }
        final JSONObject data = response.optJSONObject("data");
        if (data != null) {
            // optInt gives 0 when total_count is absent, and then the first page already marks
            // loadedAll.
            totalCount = data.optInt("total_count");  // 获取专辑总数
            JSONObject args = data.optJSONObject("args");
            if (args == null) {
                Message.obtain(mHandle, msgEmpty).sendToTarget();
                return;
            }
            final String mSortType = args.optString("sort");  // 排序方式
            final int mStart = args.optInt("start");          // 起始位置
            // Drops a response for a sort the user has since switched away from.
            if (!mSortType.equals(sortType)) {
                return;
            }
            // Drops out-of-order pages. After a refresh clears the list to 0 items, a late
            // response with start 20 no longer fits and is skipped.
            if (mStart != albumModelList.size()) {
                return;
            }
            final JSONArray array = data.optJSONArray("official_packs");
            appendAlbums(array);
        } else {
            Message.obtain(mHandle, msgEmpty).sendToTarget();
        }
    }

    private void initViews() {
        setContentView(R.layout.fragment_face_shop_all_ablum);

        // Both inflated layouts contain btn_hot and btn_new, so there are two pairs of sort
        // buttons: one in the grid header and one in the no-data view.
        final View headerView = getLayoutInflater().inflate(R.layout.layout_face_shop_all_face_header, null);
        final View noDataView = getLayoutInflater().inflate(R.layout.layout_faceshop_no_data, null);

        final int gridPadding = DensityUtil.dpToPx(AppContext.getApplication(), 10.0F);
        this.hotButton = (Button) headerView.findViewById(R.id.btn_hot);
        this.newButton = (Button) headerView.findViewById(R.id.btn_new);
        this.emptyTextView = (TextView) noDataView.findViewById(R.id.tv_faceshop_no_data);
        // Forced visible so the sort buttons stay usable when the grid is empty.
        noDataView.findViewById(R.id.layout_faceshop_no_data_top).setVisibility(View.VISIBLE);
        this.emptyHotButton = (Button) noDataView.findViewById(R.id.btn_hot);
        this.emptyNewButton = (Button) noDataView.findViewById(R.id.btn_new);
        this.searchLayout = findViewById(R.id.layout_search);
        this.titleView = (TextView) findViewById(R.id.tv_face_shop_top_title);
        titleView.setText(ResHelper.getString4(R.string.text_face_shop_all_official_album));
        this.backImage = (ImageView) findViewById(R.id.iv_face_shop_top_back);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.layout_face_shop_loading);
        this.networkErrorLayout = (RelativeLayout) findViewById(R.id.layout_face_shop_network_error);
        this.retryButton = (Button) findViewById(R.id.btn_face_shop_retry);
        this.albumGridView = (PullToRefreshGridView) findViewById(R.id.gv_face_shop_all_album);
        albumGridView.setEmptyView(noDataView);
        // A transparent drawable removes the grid's pressed highlight.
        albumGridView.getRefreshableView().setSelector(new ColorDrawable(0));
        albumGridView.getRefreshableView().setPadding(0, 0, 0, gridPadding);
        albumGridView.getRefreshableView().addHeaderView(headerView);
        albumGridView.setBackgroundColor(Color.WHITE);
        // BOTH enables pull-down refresh and pull-up loading of the next page.
        albumGridView.setMode(PullToRefreshBase.Mode.BOTH);

        this.albumAdapter = new FaceAlbumAdapter(this, ""); 
        albumAdapter.setListener(itemListener);
        this.albumGridView.setAdapter(albumAdapter);

        // Hot is preselected here; applySort below moves the selection to new if the intent asked
        // for it.
        hotButton.setSelected(true);
        emptyHotButton.setSelected(true);

        backImage.setOnClickListener(backClickListener);
        hotButton.setOnClickListener(hotClickListener);
        newButton.setOnClickListener(newClickListener);
        retryButton.setOnClickListener(retryClickListener);
        emptyHotButton.setOnClickListener(hotClickListener);
        emptyNewButton.setOnClickListener(newClickListener);
        albumGridView.setOnRefreshListener(refreshListener);
        searchLayout.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent searAlbumActivity = new Intent(AllOfficialAlbumActivity.this, SearchAlbumActivity.class);
                startActivity(searAlbumActivity);
            }
        });

        // Must run after all buttons are assigned, because applySort changes their selection
        // state; it also makes the first request.
        applySort(sortType);
    }

    private void applySort(String sortType){

        // pendingCall is reset only when the sort actually changes, or when no sort was set yet.
        if (this.sortType == null || !this.sortType.equals(sortType)){
            if (pendingCall != null) {
                pendingCall.reset();
            }
        }

        // Any value other than "new", including null, falls back to hot. Both button pairs are
        // updated so the header and the no-data view agree.
        if (sortType != null && sortType.equals(SORT_NEW)){
            newButton.setSelected(true);
            emptyNewButton.setSelected(true);
            hotButton.setSelected(false);
            emptyHotButton.setSelected(false);
            this.sortType = SORT_NEW;
        } else {
            newButton.setSelected(false);
            emptyNewButton.setSelected(false);
            hotButton.setSelected(true);
            emptyHotButton.setSelected(true);
            this.sortType = SORT_HOT;
        }

        // Runs even when the same sort is tapped again, so that tap reloads from the first page.
        requestAlbums(this.sortType, 0, pageSize);
    }

    private void appendAlbums(JSONArray array) {
        // Parsed items are appended only when the list is non-empty, but the completion check and
        // display below run either way.
        List<FaceAlbumModel> albumList = JsonModel.parseArray(array, FaceAlbumModel.class);
        if (!CollectionUtils.isListEmpty(albumList)) {
            albumModelList.addAll(albumList);
        }
        // With totalCount 45 and pages of 20, the sizes go 20, 40, 45, and the third page sets
        // loadedAll.
        if (albumModelList.size() >= totalCount) {
            loadedAll = true;
        }
        Message.obtain(mHandle, msgEmpty).sendToTarget();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sort must be read before initViews, because initViews ends in applySort, which uses
        // sortType.
        readSortFromIntent();
        initViews();
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        cancelAlbumRequest();
        // Clears pending UI messages and delayed refresh stops so none of them touch views after
        // destruction.
        mHandle.removeCallbacksAndMessages(null);
        EventBusRegisterUtil.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EmotionEvent event){
        if (event == null) {
            return;
        }
        // Only these two event types refresh the grid; the refresh is sent to mHandle because this
        // handler runs on a background thread.
        if (event.type == 2 || event.type == 3) {
            Message.obtain(mHandle, msgRefresh).sendToTarget();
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
}
