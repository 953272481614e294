/*
 * Builds the face shop screen. It fetches index data for the speaker's uid and splits the
 * response's "data" object into official albums, hot albums and hot single faces. Sections whose
 * list comes back empty are hidden. Network errors, successful loads and EventBus refresh events
 * all reach the views through one main-looper Handler keyed by three message codes. Scrolling and
 * resuming record which hot faces are fully on screen, and pausing sends one merged exposure
 * event. Clicks open list, detail or search activities or a reused face popup, and most also send
 * a click statistics event.
 */
package com.netease.cc.face.customface.center.faceshop;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.event.ExitChannelEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.face.R;
import com.netease.cc.face.customface.center.faceshop.adapter.CustomFaceAdapter;
import com.netease.cc.face.customface.center.faceshop.adapter.FaceAlbumAdapter;
import com.netease.cc.face.customface.center.faceshop.albumdetail.FaceAlbumDetailActivity;
import com.netease.cc.face.customface.center.faceshop.allalbum.AllFaceAblumActivity;
import com.netease.cc.face.customface.center.faceshop.allalbum.AllOfficialAlbumActivity;
import com.netease.cc.face.customface.center.faceshop.allface.AllFaceActivity;
import com.netease.cc.face.customface.center.faceshop.search.SearchAlbumActivity;
import com.netease.cc.face.customface.center.myface.MyFaceActivity;
import com.netease.cc.face.customface.center.view.FaceCenterGridView;
import com.netease.cc.face.customface.view.EmptyFaceOperateListener;
import com.netease.cc.face.customface.view.FacePopWindow;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.services.room.model.CustomFaceModel;
import com.netease.cc.services.room.model.FaceAlbumModel;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshScrollView;

import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;

import app.util6.CollectionUtils;
import app.util6.ResHelper;

import app.log3.TrackingIds;
import app.log4.Logger2;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

import emotion.EmotionEvent;

import com.netease.cc.face.customface.manager.FaceAlbumManager;
import faceshop.FaceShopApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商城Activity
 */
public class FaceShopActivity extends BaseActivity implements NestedScrollView.OnScrollChangeListener {

    /**
     * Log tag used when the index request fails.
     */
    public static final String TAG = "FaceShopActivity";

    //加载中布局
    private RelativeLayout loadingLayout;

    private RelativeLayout networkErrorLayout;

    private Button retryButton;

    /**
     * Read from the "speaker" intent extra and may be null. Its uid goes into the index request,
     * or an empty string is sent when it is null, and the object itself is forwarded to
     * MyFaceActivity.
     */
    private SpeakerModel speaker;

    //商城整个布局整体可刷新
    private PullToRefreshScrollView faceShopList;

    //TitleBar部分
    //顶部文案
    private TextView titleText4;
    private TextView leftText;
    //我的表情按钮
    private TextView rightText;
    // 搜索栏
    private View searchLayout;

    //官方专辑部分
    private View officialAlbumLayout;
    //查看全部官方专辑
    private LinearLayout officialAlbumAllLayout;
    private FaceCenterGridView officialAlbumGrid;
    private FaceAlbumAdapter officialAlbumAdapter;
    /**
     * Cleared and refilled by parseOfficialAlbums on each successful load, but the same list
     * object is kept. reportExposure reports every entry here, whether or not it was scrolled into
     * view.
     */
    private List<FaceAlbumModel> officialAlbums = new ArrayList();

    //热门专辑部分
    private View hotAlbumLayout;
    //查看全部热门专辑
    private LinearLayout hotAlbumAllLayout;
    private FaceCenterGridView hotAlbumGrid;
    private FaceAlbumAdapter hotAlbumAdapter;
    private List<FaceAlbumModel> hotAlbums = new ArrayList();

    //热门单品
    private View hotFaceLayout;
    //查看全部热门单品
    private LinearLayout hotFaceAllLayout;
    private FaceCenterGridView hotFaceGrid;
    private CustomFaceAdapter hotFaceAdapter;
    /**
     * Indices match hot face grid positions, which is what updateExposedFaces relies on when it
     * looks up hotFaces.get(i).
     */
    private List<CustomFaceModel> hotFaces = new ArrayList();
    /**
     * Hot faces seen fully on screen since the last onResume, in the order they were first seen. A
     * contains check keeps an entry from being added twice.
     */
    private List<CustomFaceModel> exposedFaces = new ArrayList();

    //新单品部分
    private TextView newFaceText;
    //新专辑部分
    private TextView newAlbumText;

    /**
     * Becomes true once the new-album text has been fully on screen. onResume resets it, and
     * reportExposure reads it.
     */
    private boolean newSectionVisible;

    /**
     * The index request in flight, if any. fetchIndexData cancels the previous request before
     * starting a new one, so a pull-to-refresh and a retry never run side by side.
     */
    private RequestCall request;

    /**
     * Message codes handled by the handler below.
     */
    private final int MSG_LOAD_SUCCESS = 2;
    private final int MSG_LOAD_FAILED = 3;
    private final int MSG_REFRESH_ADAPTERS = 4;

    /**
     * 处理handler消息 ，data load success or failed
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The handler runs on the main looper, so these view updates are safe even when a
            // message is sent from a network callback or a BACKGROUND EventBus thread.
            switch (msg.what) {
                case MSG_LOAD_FAILED:
                    // On failure the loading layout gives way to the error layout. The error
                    // layout stays visible until a later MSG_LOAD_SUCCESS hides it in showContent.
                    loadingLayout.setVisibility(View.GONE);
                    networkErrorLayout.setVisibility(View.VISIBLE);
                    break;
                case MSG_LOAD_SUCCESS:
                    showContent();
                    break;
                case MSG_REFRESH_ADAPTERS:
                    // Only the two album adapters are redrawn; the hot face adapter is not touched
                    // by this message.
                    if (hotAlbumAdapter != null) {
                        hotAlbumAdapter.notifyDataSetChanged();
                    }
                    if (officialAlbumAdapter != null) {
                        officialAlbumAdapter.notifyDataSetChanged();
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    @Override
    public void finish() {
        super.finish();
        // 0 gives no enter animation for the screen underneath, while this screen slides out
        // toward the bottom.
        overridePendingTransition(0, R.anim.slide_out_from_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_face_shop);

        speaker = (SpeakerModel) getIntent().getSerializableExtra("speaker");

        // Views are looked up before the fetch starts, so the layouts the handler touches already
        // exist when a response arrives.
        initViews();

        fetchIndexData();

        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the request and clearing every queued message and runnable, including the
        // delayed refresh stop, keeps callbacks from touching this finished activity.
        cancelRequest();
        handler.removeCallbacksAndMessages(null);
        // The popup exists only if showFaceDialog was called at least once.
        if (customFaceDialog != null) {
            customFaceDialog.dismiss();
        }
        customFaceDialog = null;
        EventBusRegisterUtil.unregister(this);
    }

    private void cancelRequest() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    private void fetchIndexData() {
        // A missing speaker still sends a request, with an empty uid.
        String uid = speaker == null ? "" : speaker.uid;
        cancelRequest();
        request = FaceShopApi.fetchFaceShopIndexData(uid,
                new JsonResponseCallback() {
                    @Override
                    public void onError(Exception error, int errorCode) {
                        Logger2.error(TAG, "fetchFaceShopIndexData error : " + error.getMessage(), false);
                        // Both the error and success paths stop the pull-to-refresh animation, one
                        // second later.
                        finishRefreshing();
                        Message.obtain(handler, MSG_LOAD_FAILED).sendToTarget();
                    }

                    @Override
                    public void onResponse(JSONObject response, int errorCode) {
                        finishRefreshing();
                        // A response with no "data" object changes nothing, so the loading layout
                        // stays on screen.
                        onIndexDataLoadFinished(response);
                    }
                });
    }

    private void initHotAlbumSection() {
        hotAlbumLayout = findViewById(R.id.layout_hot_album);
        hotAlbumAllLayout = (LinearLayout) findViewById(R.id.layout_hot_album_all);
        hotAlbumGrid = (FaceCenterGridView) findViewById(R.id.lv_hot_album);
        // The hot and official album grids share albumClickListener, which tells them apart only
        // by the tag argument it receives.
        hotAlbumAdapter = new FaceAlbumAdapter(this, "热门专辑");
        hotAlbumAdapter.setListener(albumClickListener);
        hotAlbumGrid.setAdapter(hotAlbumAdapter);
        hotAlbumAllLayout.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent(FaceShopActivity.this, AllFaceAblumActivity.class);
                intent.putExtra("sortType", "hot");
                startActivity(intent);

                // The official "see all" click uses the same event id and is told apart only by
                // tag_name.
                ClickEventJsonBuilder.newBuilder()
                        .setEventId("clk_new_12_14_5")
                        .put("main_info", ReportInfo.create()
                                .put("tag_name", "热门专辑")
                                .getParams())
                        .addLogFrom(TrackingIds.join("N3069", "375494"))
                        .send();
            }
        });
    }

    private void initHotFaceSection() {
        hotFaceLayout = findViewById(R.id.layout_hot_face);
        hotFaceAllLayout = (LinearLayout) findViewById(R.id.layout_hot_face_all);
        hotFaceGrid = (FaceCenterGridView) findViewById(R.id.gv_hot_face);
        hotFaceAdapter = new CustomFaceAdapter(this, "热门单品");
        hotFaceAdapter.setListener(hotFaceClickListener);
        hotFaceGrid.setAdapter(hotFaceAdapter);
        hotFaceAllLayout.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent(FaceShopActivity.this, AllFaceActivity.class);
                intent.putExtra("sortType", "hot");
                startActivity(intent);

                ClickEventJsonBuilder.newBuilder()
                        .setEventId("clk_new_12_14_7")
                        .put("main_info", ReportInfo.create()
                                .put("tag_name", "热门单品")
                                .getParams())
                        .addLogFrom(TrackingIds.join("N3069", "375494"))
                        .send();
            }
        });

    }

    private void initNewSection() {
        newFaceText = (TextView) findViewById(R.id.tv_new_face);
        newAlbumText = (TextView) findViewById(R.id.tv_new_album);
        SpannableString ss = new SpannableString(ResHelper.getString4(R.string.text_face_shop_new_face_recommend));
        // Bolds the first three characters of the string resource. setSpan throws
        // IndexOutOfBoundsException if the text is shorter than three characters.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        newFaceText.setText(ss);
        newFaceText.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent(FaceShopActivity.this, AllFaceActivity.class);
                // The same AllFaceActivity is reached from the hot section with "hot", and from
                // here with "new".
                intent.putExtra("sortType", "new");
                startActivity(intent);
                BusinessUtil.reportClickEvent("clk_mob_game_2_48");
            }
        });
        SpannableString ss1 = new SpannableString(ResHelper.getString4(R.string.text_face_shop_new_album_recommend));
        ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        newAlbumText.setText(ss1);
        newAlbumText.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent(FaceShopActivity.this, AllFaceAblumActivity.class);
                intent.putExtra("sortType", "new");
                startActivity(intent);
                BusinessUtil.reportClickEvent("clk_mob_game_2_47");
            }
        });
    }

    private void initOfficialAlbumSection() {
        officialAlbumLayout = findViewById(R.id.layout_official_album);
        officialAlbumAllLayout = (LinearLayout) findViewById(R.id.layout_official_album_all);
        officialAlbumGrid = (FaceCenterGridView) findViewById(R.id.lv_official_album);
        officialAlbumAdapter = new FaceAlbumAdapter(this, "官方专辑");
        officialAlbumAdapter.setListener(albumClickListener);
        officialAlbumGrid.setAdapter(officialAlbumAdapter);
        officialAlbumAllLayout.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent(FaceShopActivity.this, AllOfficialAlbumActivity.class);
                // The official list is opened with the "hot" sort type, the same as the hot album
                // list.
                intent.putExtra("sortType", "hot");
                startActivity(intent);

                ClickEventJsonBuilder.newBuilder()
                        .setEventId("clk_new_12_14_5")
                        .put("main_info", ReportInfo.create()
                                .put("tag_name", "官方专辑")
                                .getParams())
                        .addLogFrom(TrackingIds.join("N3069", "375494"))
                        .send();
            }
        });
    }

    private void initTitleBar() {
        titleText4 = (TextView) findViewById(R.id.tv_face_shop_top_title);
        leftText = (TextView) findViewById(R.id.tv_face_shop_left_text);
        rightText = (TextView) findViewById(R.id.tv_face_shop_right_text);
        ((ImageView) findViewById(R.id.iv_face_shop_top_back)).setVisibility(View.GONE);
        titleText4.setText(ResHelper.getString4(R.string.text_face_shop));
        leftText.setText(ResHelper.getString4(R.string.btn_close));
        rightText.setText(ResHelper.getString4(R.string.text_my_face));
        leftText.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                FaceShopActivity.this.finish();
            }
        });
        rightText.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent(FaceShopActivity.this, MyFaceActivity.class);
                intent.putExtra("speaker", speaker);
                startActivity(intent);

                ClickEventJsonBuilder.newBuilder()
                        .setEventId("clk_new_12_14_3")
                        .addLogFrom(TrackingIds.join("N3069", "375494"))
                        .send();
            }
        });

        // searchLayout must already be assigned when this runs; initViews looks it up first for
        // that reason, or this call would throw a NullPointerException.
        searchLayout.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent(FaceShopActivity.this, SearchAlbumActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        searchLayout = findViewById(R.id.layout_search);

        loadingLayout = (RelativeLayout) findViewById(R.id.layout_face_shop_loading);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.layout_face_shop_network_error);
        retryButton = (Button) findViewById(R.id.btn_face_shop_retry);
        // Retry simply refetches. It does not bring back the loading layout, so the error layout
        // stays until the load succeeds.
        retryButton.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                fetchIndexData();
            }
        });

        faceShopList = (PullToRefreshScrollView) findViewById(R.id.face_shop_list);
        faceShopList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<NestedScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<NestedScrollView> refreshView) {
                fetchIndexData();
            }
        });
        // Scroll changes of the inner NestedScrollView drive updateExposedFaces; this activity is
        // the listener.
        faceShopList.getRefreshableView().setOnScrollChangeListener(this);

        // initTitleBar must come after the searchLayout lookup above.
        initTitleBar();

        initOfficialAlbumSection();

        initHotAlbumSection();

        initHotFaceSection();

        initNewSection();
    }

    /**
     * Returns an unsent builder so reportExposure can merge many entries into one send. Position
     * is stored 1-based: index 0 becomes 1, and the -3 passed for the new sections becomes -2.
     */
    private ClickEventJsonBuilder buildExposureEvent(String tab, String module, String emoji, int position) {
        Object data = ReportInfo.create()
                .put("tab_name", tab)
                .put("position", position + 1)
                .put("emoji_name", emoji)
                .put("module", module).getParams();

        return ClickEventJsonBuilder.newBuilder()
                .setEventId("clk_new_12_14_2")
                .put("main_info", data)
                .addLogFrom(TrackingIds.join("N3069", "355113"));
    }

    /**
     * 下拉刷新 停止动画
     */
    private void finishRefreshing() {
        // Posted through the handler so it runs on the main thread one second later. onDestroy
        // removes it if the screen closes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (faceShopList != null) {
                    faceShopList.onRefreshComplete();
                }
            }
        }, 1000);
    }

    private void onIndexDataLoadFinished(JSONObject json) {
        // A null response, or one with no "data", keeps the lists and views from the previous
        // load.
        if (json == null) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        JSONArray emotions = data.optJSONArray("emotions");       //emotions是表情列表
        JSONArray emotionPacks = data.optJSONArray("emotion_packs");
        JSONArray officialPacks = data.optJSONArray("official_packs");

        // Each parse clears its list first and refills it only from a non-empty result, so an
        // array missing from the response empties that section.
        parseHotFaces(emotions);
        parseHotAlbums(emotionPacks);
        parseOfficialAlbums(officialPacks);

        // Moves to the main thread to show the parsed lists.
        Message.obtain(handler, MSG_LOAD_SUCCESS).sendToTarget();
    }

    /**
     * 记录完整显示在屏幕内的热门单品，以及新推荐区域是否可见，用于曝光上报
     */
    private void updateExposedFaces() {

        // Child views are indexed from the first visible position, so adapter position i maps to
        // child i - first. For example, with first = 2, position 2 is child 0.
        int firstCompletePos = hotFaceGrid.getFirstVisiblePosition();
        int lastCompletePos = hotFaceGrid.getLastVisiblePosition();

        for (int i = firstCompletePos; i <= lastCompletePos; i++) {
            View v = hotFaceGrid.getChildAt(i - firstCompletePos);
            Rect r = new Rect();
            // An item counts only if it is visible and its whole rectangle lies within the screen.
            // A partly clipped item is checked again on the next scroll.
            if (v.getGlobalVisibleRect(r) && r.top >= 0 && r.bottom <= ResHelper.getScreenHeight() && r.left >= 0 && r.right <= ResHelper.getScreenWidth()) {
                // Guards against grid positions past the end of hotFaces before reading the face.
                if (i < hotFaces.size() && !exposedFaces.contains(hotFaces.get(i))) {
                    exposedFaces.add(hotFaces.get(i));
                }
            }
        }
        Rect r = new Rect();
        // Only the new-album text is checked, but once it is seen, reportExposure reports both the
        // new-face and the new-album entries.
        if (newAlbumText.getGlobalVisibleRect(r) && r.top >= 0 && r.bottom <= ResHelper.getScreenHeight() && r.left >= 0 && r.right <= ResHelper.getScreenWidth()) {
            newSectionVisible = true;
        }

    }

    /**
     * Called from onPause. Every entry is merged into one builder and sent once. Album positions
     * follow list order. Face positions follow the order in which faces were exposed, not grid
     * order: if grid items 4 and then 1 were seen, they are reported as positions 1 and 2.
     */
    public void reportExposure() {
        ClickEventJsonBuilder eventBuilder = ClickEventJsonBuilder.newBuilder();

        for (int i = 0; i < officialAlbums.size(); i++) {
            // For album entries, tab_name carries the album's log name and emoji_name is "-2".
            ClickEventJsonBuilder albumEvent = buildExposureEvent(FaceAlbumModel.getAlbumLogName(officialAlbums.get(i)), "官方专辑", "-2", i);
            eventBuilder.mergeFrom(albumEvent);
        }

        for (int i = 0; i < hotAlbums.size(); i++) {
            ClickEventJsonBuilder albumEvent = buildExposureEvent(FaceAlbumModel.getAlbumLogName(hotAlbums.get(i)), "热门专辑", "-2", i);
            eventBuilder.mergeFrom(albumEvent);
        }

        for (int i = 0; i < exposedFaces.size(); i++) {
            // For face entries, tab_name is "-2" and emoji_name carries the face URL.
            ClickEventJsonBuilder faceEvent = buildExposureEvent("-2", "热门单品", exposedFaces.get(i).faceUrl, i);
            eventBuilder.mergeFrom(faceEvent);
        }

        if (newSectionVisible) {
            // Passing -3 makes the reported position -2 after the +1 in buildExposureEvent.
            ClickEventJsonBuilder faceEvent = buildExposureEvent("-2", "新单品推荐", "-2", -3);
            eventBuilder.mergeFrom(faceEvent);
            ClickEventJsonBuilder albumEvent = buildExposureEvent("-2", "新专辑推荐", "-2", -3);
            eventBuilder.mergeFrom(albumEvent);
        }

        eventBuilder.send();
    }

    private void refreshHotAlbums() {
        // The adapter is updated only when there is data, so a hidden section keeps its old
        // adapter items until the next non-empty load.
        if (CollectionUtils.isListEmpty(hotAlbums)) {
            hotAlbumLayout.setVisibility(View.GONE);
        } else {
            hotAlbumLayout.setVisibility(View.VISIBLE);
            if (hotAlbumAdapter != null) {
                hotAlbumAdapter.setAlbums(hotAlbums);
            }
        }
    }

    private void refreshHotFaces() {
        if (CollectionUtils.isListEmpty(hotFaces)) {
            hotFaceLayout.setVisibility(View.GONE);
        } else {
            hotFaceLayout.setVisibility(View.VISIBLE);
            if (hotFaceAdapter != null) {
                hotFaceAdapter.setFaces(hotFaces);
            }
        }
    }

    private void refreshOfficialAlbums() {
        if (CollectionUtils.isListEmpty(officialAlbums)) {
            officialAlbumLayout.setVisibility(View.GONE);
        } else {
            officialAlbumLayout.setVisibility(View.VISIBLE);
            if (officialAlbumAdapter != null) {
                officialAlbumAdapter.setAlbums(officialAlbums);
            }
        }
    }

    /**
     * Hides both the loading and error layouts, so this also ends the error state after a retry.
     */
    private void showContent() {
        loadingLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);

        refreshOfficialAlbums();

        refreshHotAlbums();

        refreshHotFaces();

        // The scroll reset is posted so it runs after the adapters updated above have been laid
        // out.
        handler.post(new Runnable() {
            @Override
            public void run() {
                faceShopList.getRefreshableView().scrollTo(0, 0);
            }
        });
    }

    /**
     * Delivered on a background thread, so the adapter refresh goes through the main-looper
     * handler. Only event types 2 and 3 trigger it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EmotionEvent event) {
        if (event == null) {
            return;
        }
        if (event.type == 2 || event.type == 3) {
            Message.obtain(handler, MSG_REFRESH_ADAPTERS).sendToTarget();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ExitChannelEvent event) {
        // finish is called straight from the background delivery thread here, unlike the logout
        // handler below, which runs on the main thread.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends what was gathered since the last onResume. onResume then clears it, so each
        // resume-to-pause stretch is reported once.
        reportExposure();
    }

    @Override
    public void onResume() {
        super.onResume();
        // State is reset and then measured at once, so items already on screen count without
        // waiting for a scroll.
        exposedFaces.clear();
        newSectionVisible = false;
        updateExposedFaces();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        updateExposedFaces();
    }

    /**
     * Shared click report for popup face actions and album downloads. The position is sent
     * 1-based, and extraInfo carries the item's ids.
     */
    private void logItemClick(String tagName, int position, ReportInfo extraInfo) {

        Object data = ReportInfo.create()
                .put("tag_name", tagName)
                .put("position", position + 1).getParams();

        ClickEventJsonBuilder.newBuilder()
                .setEventId("clk_new_12_14_1")
                .put("main_info", data)
                .addOtherInfo(extraInfo)
                .addLogFrom(TrackingIds.join("N3069", "355113"))
                .send();
    }

    /**
     * Built lazily by showFaceDialog and dismissed and dropped in onDestroy.
     */
    private FacePopWindow customFaceDialog;
    /**
     * Written on each showFaceDialog call. The popup listener reads these fields when it fires, so
     * it always sees the values from the latest call.
     */
    private int faceDialogPosition;
    private String faceDialogTag;

    /**
     * The popup is built once and reused. Later calls only swap the face through updateFace, and
     * the listener reads the tag and position stored by the latest call.
     */
    public void showFaceDialog(CustomFaceModel face, int position, String tag) {
        // The fields are set before the popup is created or updated, so a face operation logs the
        // tag and position of the face now on display.
        faceDialogPosition = position;
        faceDialogTag = tag;
        if (customFaceDialog == null) {
            customFaceDialog = new FacePopWindow(this, face);
            customFaceDialog.setListener(new EmptyFaceOperateListener() {
                @Override
                public void onFaceOperate(CustomFaceModel f) {
                    if (f != null) {
                        logItemClick(faceDialogTag, faceDialogPosition, ReportInfo.create().put("emotion_id", f.faceId));
                    }
                }

                @Override
                public void onFaceMore(CustomFaceModel f) {
                    Intent intent = new Intent(FaceShopActivity.this, FaceAlbumDetailActivity.class);
                    // "More" opens the album detail for the face's pack, using the same albumId
                    // extra as the album click.
                    intent.putExtra("albumId", f.packId);
                    startActivity(intent);
                }
            });
            customFaceDialog.show();
        } else {
            customFaceDialog.updateFace(face);
            customFaceDialog.show();
        }
    }

    /**
     * Shared hot face click handler. The popup opens only for a non-null face, while the click
     * event is always built with the 1-based position and the face's id.
     */
    private CustomFaceAdapter.OnFaceClickListener hotFaceClickListener = new CustomFaceAdapter.OnFaceClickListener() {
        @Override
        public void onFaceClick(CustomFaceModel f, int position, String tag) {
            if (f != null) {
                showFaceDialog(f, position, tag);
            }

            Object data = ReportInfo.create()
                    .put("tag_name", tag)
                    .put("position", position + 1).getParams();

            ClickEventJsonBuilder.newBuilder()
                    .setEventId("clk_new_12_14_6")
                    .put("main_info", data)
                    .addOtherInfo(ReportInfo.create()
                            .put("emotion_id", f.faceId))
                    .addLogFrom(TrackingIds.join("N3069", "375494"))
                    .send();
        }
    };

    /**
     * Used by both the official and hot album adapters; item clicks open the album detail page by
     * album id.
     */
    private FaceAlbumAdapter.OnAlbumClickListener albumClickListener = new FaceAlbumAdapter.OnAlbumClickListener() {
        @Override
        public void onItemClick(FaceAlbumModel f, int position, String tag) {
            if (f != null) {
                Intent intent = new Intent(FaceShopActivity.this, FaceAlbumDetailActivity.class);
                intent.putExtra("albumId", f.id);
                startActivity(intent);
            }

            Object data = ReportInfo.create()
                    .put("tag_name", tag)
                    .put("position", position + 1).getParams();

            ClickEventJsonBuilder.newBuilder()
                    .setEventId("clk_new_12_14_4")
                    .put("main_info", data)
                    .addOtherInfo(ReportInfo.create()
                            .put("pack_id", f.id)
                            .put("pack_name", f.title))
                    .addLogFrom(TrackingIds.join("N3069", "375494"))
                    .send();
        }

        @Override
        public void onDownloadClick(FaceAlbumModel f, int position, String tag) {
            // Only an album with an id starts a download, through a one-element list. The click is
            // logged only in that case, with the pack id and name.
            if (f != null && f.id != null) {
                List<String> list = new ArrayList();
                list.add(f.id);
                FaceAlbumManager.getInstance(AppContext2.getApplication()).downloadAlbums(list);

                logItemClick(tag, position, ReportInfo.create()
                        .put("pack_id", f.id)
                        .put("pack_name", f.title));
            }
        }
    };

    /**
     * The field list is cleared and refilled rather than replaced, so other code holding this list
     * object sees the new contents.
     */
    private void parseHotAlbums(JSONArray array) {
        List<FaceAlbumModel> albums = JsonModel.parseArray(array, FaceAlbumModel.class);
        hotAlbums.clear();
        if (!CollectionUtils.isListEmpty(albums)) {
            hotAlbums.addAll(albums);
        }
    }

    private void parseHotFaces(JSONArray array) {
        // Hot face order from the response becomes grid order, which updateExposedFaces depends
        // on.
        List<CustomFaceModel> faces = JsonModel.parseArray(array, CustomFaceModel.class);
        hotFaces.clear();
        if (!CollectionUtils.isListEmpty(faces)) {
            hotFaces.addAll(faces);
        }
    }

    private void parseOfficialAlbums(JSONArray array) {
        // Same clear-then-fill rule as the other parsers; an empty or missing array leaves
        // officialAlbums empty, and the section is then hidden.
        List<FaceAlbumModel> albums = JsonModel.parseArray(array, FaceAlbumModel.class);
        officialAlbums.clear();
        if (!CollectionUtils.isListEmpty(albums)) {
            officialAlbums.addAll(albums);
        }
    }

}
