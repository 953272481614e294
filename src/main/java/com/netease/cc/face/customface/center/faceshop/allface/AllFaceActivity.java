/*
 * Shows a paged, pull-to-refresh grid of faces sorted by hot or new, lets the user select several
 * and add them, and reports each added face. A sort switch, retry or pull-down calls fetchFaces
 * from offset 0, and a pull-up continues at loadedCount. Each response is checked against the
 * current sort and offset. applyFaceList then appends it, drops faces RoomFaceDataController
 * already holds, and posts noDataMsg so mHandle pushes the list into the adapter. faceModelList,
 * totalCount, loadedCount and loadedAll form the paging state these steps share. Selection lives
 * on the SelectableFace objects shared with the adapter, and add results are read from an
 * SID69Event with cid 61.
 */
package com.netease.cc.face.customface.center.faceshop.allface;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.event.ExitChannelEvent;
import com.netease.cc.common.tcp.event.SID69Event;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.face.R;
import com.netease.cc.face.customface.RoomFaceDataController;
import com.netease.cc.services.room.model.CustomFaceModel;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshGridView;

import app.room.ui.ActivityLifecycleHandler;

import app.ui.common.AppContext;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;

import app.util6.CollectionUtils;
import app.util6.ResHelper;

import java.util.ArrayList;
import java.util.Iterator;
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

import com.netease.cc.face.customface.manager.FaceAlbumManager;
import faceshop.FaceShopApi;

import facemodel.SelectableFace;

import emotion.EmotionEvent;

/**
 * DESC : 全部特码页
 */

public class AllFaceActivity extends BaseActivity {
    public static final String TAG = "AllFaceActivity";
    /**
     * Sort keys sent to FaceShopApi and compared with the sort the server echoes in data.args;
     * switchSortType turns any other value, or null, into SORT_HOT.
     */
    public static final String SORT_HOT = "hot"; // 最热
    public static final String SORT_NEW = "new";  // 最新
    private ImageView backButton; // 返回
    private TextView titleView; // 标题
    private PullToRefreshGridView faceGridView; // 全部特码列表
    private Button newButton, hotButton; // 最新、最热按钮
    private Button emptyNewButton, emptyHotButton; // 空列表按钮
    private TextView emptyTextView; // 空数据
    private RelativeLayout networkErrorLayout; // 网络错误布局
    private Button retryButton; // 重试按钮
    public Button btnAdd; //下载按钮
    public TextView tvSelectNum; // 选中的表情个数
    public View layoutAdd; // 下载布局

    /**
     * Null-checked before use and reset only when the sort actually changes; this class never
     * assigns it.
     */
    public ActivityLifecycleHandler faceShopLoader;


    /**
     * The list request in flight; fetchFaces cancels it before starting another, so at most one is
     * tracked at a time.
     */
    private RequestCall currentRequest;

    /**
     * Faces loaded for the current sort, minus owned ones. The adapter copies this list but holds
     * the same SelectableFace objects, so a selection toggled in the grid is counted here.
     */
    public List<SelectableFace> faceModelList = new ArrayList<>(); // 全部特码数据
    private AllFaceAdapter adapter;
    private String sortType = SORT_HOT;
    /**
     * Every request asks for this many items; the next page starts at loadedCount, not at a page
     * index.
     */
    private final int pageSize = 40;
    /**
     * Taken from data.total_count of every response, even one later dropped for a stale sort or
     * offset.
     */
    private int totalCount = 0;
    /**
     * Counts every parsed item, including those removed afterwards as owned, so it stays equal to
     * the server offset of the next page.
     */
    private int loadedCount = 0;
    /**
     * Once true, pull-up only stops the refresh indicator and sends no request; fetchFaces from 0
     * clears it.
     */
    private boolean loadedAll = false;
    /**
     * Message codes for mHandle: noDataMsg redraws the grid from faceModelList, networkErrorMsg
     * shows the error layout.
     */
    private final int noDataMsg = 2;
    private final int networkErrorMsg = 3;

    /**
     * Set once from the intent; switching sort later does not change it, while the name field of
     * the report follows the selected button.
     */
    private int sourceType = 1;  // 上报数据，"从哪个页面打开全部特码"（1.表示最热  2表示最新）

    /**
     * Handler(Callback) binds to the looper of the thread that creates the activity. For noDataMsg
     * the empty text is set before showFaces, so the grid's empty view shows it when no faces are
     * left.
     */
    public Handler mHandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case noDataMsg:
                    emptyTextView.setText(getString(R.string.text_face_shop_no_data));
                    showFaces();
                    break;
                case networkErrorMsg:
                    networkErrorLayout.setVisibility(View.VISIBLE);
                    break;
            }
            return false;
        }
    });

    /**
     * 返回按钮点击事件
     */
    private final View.OnClickListener backClickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View view) {
            finish();
        }
    };

    /**
     * 最热按钮点击事件
     */
    private final View.OnClickListener hotClickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View view) {
            switchSortType(SORT_HOT);
        }
    };

    /**
     * 最新按钮点击事件
     */
    private final View.OnClickListener newClickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View view) {
            switchSortType(SORT_NEW);
        }
    };

    /**
     * 重试按钮点击事件
     */
    private final View.OnClickListener retryClickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View view) {
            // Restarts from offset 0 with the current sort; the error layout stays visible until
            // an accepted response reaches showFaces.
            fetchFaces(sortType, 0, pageSize);
        }
    };

    private AllFaceAdapter.SelectionListener selectionListener = () -> onSelectionChanged();

    /**
     * 全部特码列表刷新监听
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            fetchFaces(sortType, 0, pageSize);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Pull-up requests the next page at loadedCount. When everything is loaded there is no
            // request, but the indicator is still stopped through the same one-second delay.
            if (!loadedAll) {
                fetchFaces(sortType, loadedCount, pageSize);
            } else {
                scheduleRefreshFinish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, since initViews calls switchSortType(sortType), which starts
        // the first fetch with the sort read here.
        readSortFromIntent();
        initViews();
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        // Cancels the request and drops queued messages and pending refresh-finish runnables, so
        // none of them touch views after destroy.
        cancelRequest();
        mHandle.removeCallbacksAndMessages(null);
        EventBusRegisterUtil.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ExitChannelEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmotionEvent event) {
        // Type 9 re-filters faces already owned. The list is changed on the main thread and
        // the redraw is sent to mHandle.
        if (event.type == 9) {
            // The list is filtered again, and the redraw goes through mHandle so the adapter
            // receives the shorter list.
            removeOwnedFaces();
            Message.obtain(mHandle, noDataMsg).sendToTarget();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID69Event event) {
        if (event.cid == 61) { //AddSelectedFaceList
            if (event.result != 0) {
                return;
            }
            JSONObject jsonData = event.optData();
            if (jsonData == null) {
                return;
            }
            JSONArray resultList = jsonData.optJSONArray("result_list");
            // The array is read on the background thread, and the toast is shown through mHandle;
            // a non-zero result or missing data shows nothing.
            mHandle.post(() -> handleAddResult(resultList));
        }
    }

    /**
     * A missing extra keeps SORT_HOT. sourceType becomes 2 only for SORT_NEW, so any other string
     * reports 1.
     */
    private void readSortFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String sort = intent.getStringExtra("sortType");
            if (sort != null) {
                sortType = sort;
            }
            if (SORT_NEW.equals(sortType)) {
                sourceType = 2;
            }
        }
    }

    private void initViews() {
        setContentView(R.layout.fragment_face_shop_all_face);
        // Header and empty view are inflated without a parent: the header is added to the grid,
        // and the empty view is shown by the grid when the adapter has no items.
        View headerView = getLayoutInflater().inflate(R.layout.layout_face_shop_all_face_header, null);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_faceshop_no_data, null);

        final int padding = DensityUtil.dpToPx(AppContext.getApplication(), 10.0F);

        hotButton = headerView.findViewById(R.id.btn_hot);
        newButton = headerView.findViewById(R.id.btn_new);
        emptyTextView = emptyView.findViewById(R.id.tv_faceshop_no_data);
        // Shows the top of the empty view, which holds a second pair of hot and new buttons that
        // switchSortType keeps in step with the header pair.
        emptyView.findViewById(R.id.layout_faceshop_no_data_top).setVisibility(View.VISIBLE);
        emptyHotButton = emptyView.findViewById(R.id.btn_hot);
        emptyNewButton = emptyView.findViewById(R.id.btn_new);

        titleView = findViewById(R.id.tv_face_shop_top_title);
        titleView.setText(ResHelper.getString4(R.string.text_face_shop_all_face));
        backButton = findViewById(R.id.iv_face_shop_top_back);
        networkErrorLayout = findViewById(R.id.layout_face_shop_network_error);
        retryButton = findViewById(R.id.btn_face_shop_retry);

        faceGridView = findViewById(R.id.gv_face_shop_all_face);
        faceGridView.setEmptyView(emptyView);
        faceGridView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        faceGridView.getRefreshableView().addHeaderView(headerView);
        faceGridView.getRefreshableView().setPadding(0, 0, 0, padding);
        faceGridView.setBackgroundColor(Color.WHITE);
        // BOTH enables pull-down, which reloads from offset 0, and pull-up, which loads the next
        // page.
        faceGridView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new AllFaceAdapter(AllFaceActivity.this);
        adapter.setSelectionListener(selectionListener);
        faceGridView.setAdapter(adapter);

        layoutAdd = findViewById(R.id.layout_add);
        tvSelectNum = findViewById(R.id.tv_selected_num);
        btnAdd = findViewById(R.id.btn_add);

        backButton.setOnClickListener(backClickListener);
        hotButton.setOnClickListener(hotClickListener);
        newButton.setOnClickListener(newClickListener);
        retryButton.setOnClickListener(retryClickListener);
        emptyHotButton.setOnClickListener(hotClickListener);
        emptyNewButton.setOnClickListener(newClickListener);
        faceGridView.setOnRefreshListener(refreshListener);

        btnAdd.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View view) {
                addSelectedFaces();
            }
        });

        // Starts the first fetch. sortType already equals itself here, so faceShopLoader is not
        // reset.
        switchSortType(sortType); // 切换最新／最热
        // Starts with the add button disabled, since nothing is loaded or selected yet.
        updateSelectionUi();
    }

    private void onSelectionChanged() {
        updateSelectionUi();
    }

    /**
     * Collects the URLs of selected faces in list order and sends one report for each before
     * handing them all to FaceAlbumManager. The add button is disabled while the count is zero.
     */
    private void addSelectedFaces() {
        List<String> urls = new ArrayList<>();
        for (SelectableFace face : faceModelList) {
            if (face.isSelected()) {
                urls.add(face.faceModel.faceUrl);
                reportFaceClick(face.faceModel.faceUrl);
            }
        }
        FaceAlbumManager.getInstance(AppContext.getApplication()).addFaces(urls);
    }


    /**
     * Only the first element's code is read. A null, empty or non-object array, or any code other
     * than 0, -1, -2 or -3, shows the generic failure toast.
     */
    private void handleAddResult(JSONArray resultList) {
        if (resultList != null && resultList.length() > 0 && resultList.optJSONObject(0) != null) {
            int code = resultList.optJSONObject(0).optInt("code");
            if (code == 0) { // 添加成功
                showToast(ResHelper.getFormattedString(R.string.text_face_add_success));
            } else if (code == -1) { // 特码不存在
                showToast(ResHelper.getFormattedString(R.string.text_face_add_not_exist));
            } else if (code == -2) { // 已添加满特码
                showToast(ResHelper.getFormattedString(R.string.text_face_add_full));
            } else if (code == -3) { // 特码已存在
                showToast(ResHelper.getFormattedString(R.string.text_face_existed));
            } else { // 其他错误
                showToast(ResHelper.getFormattedString(R.string.text_face_add_fail));
            }
        } else {
            showToast(ResHelper.getFormattedString(R.string.text_face_add_fail));
        }
    }

    /**
     * Drops responses that lack data or args, or whose echoed sort or start differ from sortType
     * and loadedCount; a dropped response posts no message, so the grid is not redrawn.
     */
    private void handleFetchResponse(JSONObject response) {
        if (response == null) {
            return;
        }

        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            return;
        }

        totalCount = data.optInt("total_count");
        JSONObject argsObj = data.optJSONObject("args");
        if (argsObj == null) {
            return;
        }

        String sort = argsObj.optString("sort");
        int start = argsObj.optInt("start");
        // After switching from hot to new, a late hot page echoes sort hot and is ignored here.
        if (!sort.equals(sortType)) { //最热／最新切换
            return;
        }

        // Guards against stale or repeated pages: after a reset loadedCount is 0, so a late page
        // with start 40 is ignored.
        if (start != loadedCount) { //拉第一页下一页重复
            return;
        }

        JSONArray emotions = data.optJSONArray("emotions");
        applyFaceList(emotions);
    }


    /**
     * Stops the pull-to-refresh indicator after one second; the null check covers a call before
     * the grid view is found.
     */
    private void scheduleRefreshFinish() {
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (faceGridView != null) {
                    faceGridView.onRefreshComplete();
                }
            }
        }, 1000);
    }

    /**
     * Offset 0 resets the paging state and clears faceModelList at once. The adapter keeps its own
     * copy, so the grid shows the old items until the next noDataMsg. Both callbacks stop the
     * refresh indicator.
     */
    private void fetchFaces(String sort, final int start, final int count) {
        if (start == 0) {
            faceModelList.clear();
            loadedAll = false;
            loadedCount = 0;
        }

        cancelRequest();
        currentRequest = FaceShopApi.fetchAllFaces(sort, start, count, new JsonResponseCallback() {
            @Override
            public void onError(Exception error, int id) {
                Logger.log(TAG, "fetchFaceShopHotFace error : " + error.getMessage(), false);
                scheduleRefreshFinish();
                // Only shows the error layout; the list and paging state are left as they are.
                Message.obtain(mHandle, networkErrorMsg).sendToTarget();
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                scheduleRefreshFinish();
                handleFetchResponse(response);
            }
        });
    }

    private void cancelRequest() {
        if (currentRequest != null) {
            currentRequest.cancel();
            currentRequest = null;
        }
    }

    private void applyFaceList(JSONArray emotions) {
        // Cleared only for the first page, so later pages are appended to the list.
        if (loadedCount == 0) {
            faceModelList.clear();
        }
        // If parsing returns null nothing is added and loadedCount stays the same.
        List<CustomFaceModel> customFaceModels = JsonModel.parseArray(emotions, CustomFaceModel.class);
        if (customFaceModels != null) {
            // Counted before owned faces are removed, so the offset of the next page matches the
            // server's list.
            loadedCount += customFaceModels.size();
            for (CustomFaceModel customFaceModel : customFaceModels) {
                faceModelList.add(new SelectableFace(customFaceModel));
            }
        }

        // With totalCount 90 and pages of 40, loadedCount goes 40, 80, 90, and the third page sets
        // loadedAll.
        if (loadedCount >= totalCount) {
            loadedAll = true;
        }

        // 去除已添加的
        removeOwnedFaces();

        Message.obtain(mHandle, noDataMsg).sendToTarget();
    }

    /**
     * Hides the error layout, shows the grid and the add bar, copies faceModelList into the
     * adapter and recounts the selection.
     */
    private void showFaces() {
        networkErrorLayout.setVisibility(View.GONE);
        faceGridView.setVisibility(View.VISIBLE);
        layoutAdd.setVisibility(View.VISIBLE);
        if (adapter != null) {
            adapter.setFaces(faceModelList);
        }
        updateSelectionUi();
    }

    //去除已添加的特码
    private void removeOwnedFaces() {
        if (CollectionUtils.isListEmpty(faceModelList)) {
            return;
        }

        Iterator<SelectableFace> iterator = faceModelList.iterator();
        while (iterator.hasNext()) {
            SelectableFace model = iterator.next();
            // Faces whose URL RoomFaceDataController already holds are dropped. iterator.remove avoids
            // ConcurrentModificationException during the loop.
            if (RoomFaceDataController.getInstance().containsCustomFace(model.faceModel.faceUrl)) {
                iterator.remove();
            }
        }
    }

    /**
     * 添加特码上报
     *
     * @param name 特码地址
     */
    private void reportFaceClick(String name) {
        // The name field follows the button selected when adding; source is the fixed sourceType
        // from the intent.
        String source = newButton.isSelected() ? "最新" : "最热";
        ReportInfo info = ReportInfo.create()
                .put("emoji_name", name)
                .put("name", source);

        ReportInfo ext = ReportInfo.create()
                .put("source", sourceType);

        ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_12_12_1")
                .put("main_info", info.getParams())
                .addOtherInfo(ext)
                .addLogFrom(TrackingIds.join("N3069", "355113"))
                .send();
    }

    /**
     * 切换最新／最热特码
     *
     * @param targetSort 最新／最热
     */
    private void switchSortType(String targetSort) {
        // The loader is reset only when the sort changes, but a fetch from offset 0 happens on
        // every call, including a second tap on the current sort.
        if (!sortType.equals(targetSort)) {
            if (faceShopLoader != null) {
                faceShopLoader.reset();
            }
        }

        // Null or any value other than SORT_NEW selects hot; the header and empty-view button
        // pairs are always set together.
        if (targetSort != null && targetSort.equals(SORT_NEW)) {
            newButton.setSelected(true);
            emptyNewButton.setSelected(true);
            hotButton.setSelected(false);
            emptyHotButton.setSelected(false);
            sortType = SORT_NEW;
        } else {
            newButton.setSelected(false);
            emptyNewButton.setSelected(false);
            hotButton.setSelected(true);
            emptyHotButton.setSelected(true);
            sortType = SORT_HOT;
        }
        fetchFaces(sortType, 0, pageSize);
    }

    private void showToast(String msg) {
        ToastUtil.showCenterToast(AppContext.getApplication(), msg);
    }

    /**
     * Counts the selected faces in faceModelList, which holds the objects the adapter toggles, and
     * writes the count through an HTML-formatted string resource. Zero disables the add button and
     * gives it the faded style.
     */
    private void updateSelectionUi() {
        int selectNum = 0;
        for (SelectableFace face : faceModelList) {
            if (face.isSelected()) {
                selectNum++;
            }
        }
        tvSelectNum.setText(Html.fromHtml(ResHelper.getString4(R.string.text_face_selected, selectNum)));
        // 添加按钮
        if (selectNum > 0) {
            btnAdd.setEnabled(true);
            btnAdd.setBackgroundResource(R.drawable.selector_face_shop_download_bg);
            btnAdd.setTextColor(ResHelper.getColorStateList2(R.color.selector_l2_text_0069ff_fff));
        } else {
            btnAdd.setEnabled(false);
            btnAdd.setBackgroundResource(R.drawable.bg_face_shop_have_downloaded_btn);
            btnAdd.setTextColor(ResHelper.getColor2(R.color.color_30p_0069ff));
        }
    }
}
