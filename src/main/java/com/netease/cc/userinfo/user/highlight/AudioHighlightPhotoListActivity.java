/*
 * Lists a user's audio highlight photos in a two-column pull-to-refresh grid fed by the
 * AudioHighlightManager singleton. onCreate points the manager at the uid from the intent, builds
 * the views (which issue the first fetch), registers this activity as refresh listener and watches
 * the fetch state of the time-scope setting. Results reach onRefreshData, which marks a copy of
 * the list on an IO thread. It then updates the adapter, the pull mode and the
 * loading/empty/content state on the main thread. After a successful setting, the refreshing flag
 * blocks pull-down during a 2-second wait before the list reloads. onDestroy resets the manager,
 * and logging out closes the page.
 */
package com.netease.cc.userinfo.user.highlight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.netease.com.userinfo.R;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;
import user.session.UserDataManager;

import com.netease.cc.activity.channel.game.highlight.model.AudioCapturePhotoInfo;
import com.netease.cc.activity.live.view.LiveStateLayout;
import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dialog.DialogHelper;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.ObservableEmitter;

/**
 * 集锦页面
 */
@CCRouterPath("AudioHighlightPhotoListActivity")
public class AudioHighlightPhotoListActivity extends BaseRxActivity implements AudioHighlightManager.AudioRefreshListener {
    private static final String TAG = "AudioHighlightPhotoListActivity";
    public static final int REQUEST_CODE = 101;
    private PullToRefreshRecyclerView listView;
    private LiveStateLayout stateView;
    private AudioHighlightAdapter photoAdapter;

    private int uid;
    /**
     * True only between a successful time setting and the timer firing 2 seconds later.
     */
    private boolean refreshing = false;

    private void requestPhotos(boolean resetData) {
        // Pull-down, retry and the first load pass true; pull-up passes false.
        AudioHighlightManager.getInstance().fetchPhotos(resetData);
    }

    private void initViews() {
        initTitleWithRightIcon(ResHelper.getString4(R.string.title_audio_highlight), R.drawable.icon_three_dot_new, moreClickListener);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightButton.getLayoutParams();
        params.width = DensityUtil.dpToPxScreen(25.0F);
        params.height = DensityUtil.dpToPxScreen(25.0F);
        rightButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightButton.setBackground(null);
        rightButton.setImageResource(R.drawable.icon_three_dot_new);
        // The menu button shows only when the page's uid equals the logged-in uid.
        rightButton.setVisibility(uid == UserDataManager.getUid() ? View.VISIBLE : View.GONE);
        listView = findViewById(R.id.recycler_gallery_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Type 1 items take one of the two columns; every other type spans the full row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (photoAdapter != null && photoAdapter.getItemViewType(position) == 1) {
                    return 1;
                }
                return 2;
            }
        });
        listView.getRefreshableView().setLayoutManager(layoutManager);
        listView.getRefreshableView().addItemDecoration(new RecyclerView.ItemDecoration() {
            private int spacing = DensityUtil.dpToPx(AppContext2.getApplication(), 10.0F);
            // Example: with a 1080px screen and 10dp = 30px, itemWidth = (1080 - 90) / 2 = 495px,
            // and the height at 1.7777778 (16:9) is 278px.
            private int itemWidth = (DeviceInfo.getScreenWidth(AppContext2.getApplication()) - spacing * 3) / 2;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter != null) {
                    int viewType = adapter.getItemViewType(parent.getChildAdapterPosition(view));
                    if (viewType == 1) {
                        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                        lp.width = itemWidth;
                        lp.height = (int) (itemWidth / 1.7777778f);
                        // Type 1 cells get spacing on the right and top. Type 3 rows fill the
                        // width with spacing below, and other types keep their default offsets.
                        outRect.right = outRect.top = spacing;
                        outRect.bottom = 0;
                    } else if (viewType == 3) {
                        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        outRect.right = 0;
                        outRect.top = 0;
                        outRect.bottom = spacing;
                    }
                }
            }
        });
        photoAdapter = new AudioHighlightAdapter(this, uid);
        listView.getRefreshableView().setAdapter(photoAdapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                requestPhotos(false);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                //将重设过时间戳但未刷新前的而游标开放拉取
                if (refreshing) {
                    return;
                }
                requestPhotos(true);
                // Restores pull-up after an earlier result or the setting flow limited the mode to
                // PULL_FROM_START.
                refreshView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        });
        // The page stays in the loading state until the first result or failure arrives.
        stateView = new LiveStateLayout(listView);
        stateView.setEmptyTextRes(R.string.lbl_text_empty);
        stateView.showLoading();
        stateView.setPageClickListener(v -> {
            onRetryClick(v);
        });
        requestPhotos(true);
    }

    private void onRetryClick(View view) {
        stateView.showLoading();
        requestPhotos(true);
    }

    /**
     * The elements are cast one by one, so any element that is not an AudioCapturePhotoInfo throws
     * and reaches the Observable as an error. The objects themselves are changed, not copies. The
     * list is emitted once, without onComplete.
     */
    private static void markAudioAndEmit(List photos, ObservableEmitter em) throws Exception {
        List<AudioCapturePhotoInfo> result = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            AudioCapturePhotoInfo info = (AudioCapturePhotoInfo) (photos.get(i));
            info.albumType = 1;
            result.add(info);
        }
        em.onNext(result);
    }

    public static Intent intentFor(Context context, int uid) {
        Intent intent = new Intent(context, AudioHighlightPhotoListActivity.class);
        intent.putExtra("uid", uid);
        return intent;
    }

    /**
     * Reached from moreClickListener on the title's right button. It opens the time-scope dialog
     * for this uid.
     */
    private void onBackClick(View view) {
        //语音间 选取时间
        DialogHelper.showDialog(this, HighlightTimeScopeDialogFragment.newInstance(uid));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_audiohighlight_photos);
        // uid is 0 when the extra is missing.
        uid = getIntent().getIntExtra("uid", 0);
        // The manager is switched before initViews, because initViews issues the first fetch.
        AudioHighlightManager.getInstance().switchAnchor(uid);
        Logger.verbose(TAG, "audiohighlight, uid:%d", uid);
        initViews();
        AudioHighlightManager.getInstance().addRefreshListener(this);
        AudioHighlightManager.getInstance().observeFetchState()
                .compose(bindToEnd2()).subscribe(new NoErrorConsumer<Pair<Boolean, Integer>>() {
            @Override
            public void onNext(Pair<Boolean, Integer> state) {
                // Success needs first to be true and second to equal 1. Example: (true, 2) or any
                // null shows the failure toast.
                if (state.first == null || !state.first || state.second == null ||
                        state.second != 1) {
                    ToastUtil.show(AudioHighlightPhotoListActivity.this, "设置失败", 0);
                } else {
                    //2秒后重新拉取数据
                    Logger.debug(TAG, "set time success refresh data");
                    refreshing = true;
                    // Limits the list to pull-from-start and shows the refresh indicator for the
                    // 2-second wait. The refreshing flag makes a manual pull-down a no-op during
                    // it.
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    listView.setRefreshing();
                    Observable.timer(2L, TimeUnit.SECONDS)
                            .compose(bindToEnd2())
                            .subscribe(new NoErrorConsumer<Long>() {
                                @Override
                                public void onNext(Long aLong) {
                                    refreshing = false;
                                    requestPhotos(true);
                                }
                            });
                }
            }
        });
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is a singleton shared across pages, so it is reset when this page ends.
        AudioHighlightManager.getInstance().reset();
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        finish();
    }

    @Override
    public void onRefreshData(List<AudioCapturePhotoInfo> photos, int totalCount) {
        Logger.info(TAG, "onRefreshData():totalCount = [%d], visible list = %d, ", totalCount, photos.size());
        // A copy is taken on the calling thread, so the IO work reads a fixed list.
        List<AudioCapturePhotoInfo> snapshot = new ArrayList<>(photos);
        Observable.<List<AudioCapturePhotoInfo>>create(em -> {
            markAudioAndEmit(snapshot, em);
        }).compose(bindToEnd2())
                .compose(RxTransformers.getIoMainTransformer())
                .subscribe(new NoErrorConsumer<List<AudioCapturePhotoInfo>>() {
                    @Override
                    public void onNext(List<AudioCapturePhotoInfo> presentData) {
                        listView.onRefreshComplete();
                        photoAdapter.updateItems(presentData);
                        // Load-more turns off when the list is empty, when its last item has
                        // albumType 3, or when the size has reached totalCount, e.g. 20 items with
                        // totalCount 20 gives PULL_FROM_START.
                        boolean disableLoadMore = presentData.size() == 0 ||
                                presentData.get(presentData.size() - 1).albumType == 3 ||
                                (presentData.size() >= totalCount);
                        if (disableLoadMore) {
                            listView.setModeOnPost(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            listView.setModeOnPost(PullToRefreshBase.Mode.BOTH);
                        }
                        // The adapter's own count, not the list size, decides between content and
                        // the empty page.
                        if (photoAdapter.getItemCount() > 0) {
                            stateView.showContent();
                        } else {
                            stateView.showEmpty();
                        }
                    }
                });
    }

    @Override
    public void onRefreshFailed() {
        listView.onRefreshComplete();
        // A failure keeps existing items on screen. With none, it shows the error page, whose
        // click retries through onRetryClick.
        if (photoAdapter.getItemCount() > 0) {
            stateView.showContent();
        } else {
            stateView.showError();
        }
    }

    /**
     * Built when the object is constructed, before onCreate, so it is already set when initViews
     * passes it to the title.
     */
    public View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AudioHighlightPhotoListActivity.this.onBackClick(v);
        }
    };
}
