/*
 * Shows one user's highlight photos in a two-column grid, with pull-to-refresh and a
 * loading/empty/error layer, and loads pages through the HighlightManager singleton. Fetches start
 * from initViews, from pull gestures and from retries. Results return through onRefreshData, which
 * builds the row list in buildPhotoList, hands it to the adapter and decides which pull directions
 * stay enabled. On the signed-in user's own page, a title button opens a time-scope dialog. A
 * successful change reported by observeCount blocks pull-down for two seconds and then forces a
 * full fetch; logging out finishes the screen.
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

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import user.session.UserDataManager;

import cc.netease.com.userinfo.R;

import com.netease.cc.activity.channel.game.highlight.model.CapturePhotoInfo;
import com.netease.cc.activity.live.view.LiveStateLayout;
import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.highlight.model.HighlightPhotoSetting;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import dialog.DialogHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.ObservableEmitter;

import app.util6.CollectionUtils;
import app.util6.ResHelper;

@CCRouterPath("UserHighlightPhotoListActivity")
public class UserHighlightPhotoListActivity extends BaseRxActivity implements HighlightManager.HighlightRefreshListener {

    private static final String TAG = "GameHighlight";

    private PullToRefreshRecyclerView refreshView;

    private HighlightAdapter photoAdapter;

    private LiveStateLayout stateView;

    /**
     * 设置时间成功后等待重新拉取期间为 true，此时忽略下拉刷新
     */
    private boolean waitingForRefresh = false;

    public static final int REQUEST_CODE = 101;

    /**
     * Whose highlights are shown, read from the "uid" extra (0 when absent); comparing it with the
     * signed-in uid decides owner-only rows and whether the title button is visible.
     */
    private int uid;

    /**
     * Pass-through to the manager: true is used for the first load, pull-down, retry and after a
     * time change, and false for pull-up paging.
     */
    private void fetchPhotos(boolean needRefreshUserCapture) {
        HighlightManager.getInstance().fetchPhotos(needRefreshUserCapture);
    }

    private void initViews() {
        String titileName = ResHelper.getString4(R.string.my_wonder_selectionn);
        int moreIcon = R.drawable.ccgroomsdk_title_more;
        initTitleWithRightIcon(titileName, moreIcon, moreClickListener);
        final RelativeLayout.LayoutParams shareLp = (RelativeLayout.LayoutParams) rightButton.getLayoutParams();
        shareLp.width = DensityUtil.dpToPxScreen(25f);
        shareLp.height = DensityUtil.dpToPxScreen(25f);
        rightButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightButton.setBackground(null);

        rightButton.setImageResource(moreIcon);
        // The more button is shown only on the signed-in user's own page; other viewers get GONE,
        // so they cannot open the time-scope dialog.
        rightButton.setVisibility(uid != UserDataManager.getUid() ? View.GONE : View.VISIBLE);

        refreshView = findViewById(R.id.pull_to_refresh_view);
        GridLayoutManager glm = new GridLayoutManager(this, 2);
        // Photo rows (view type 1) take one of the two spans so two sit side by side; header and
        // footer rows take both spans and fill the width.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (photoAdapter != null && photoAdapter.getItemViewType(position) == 1) {
                    return 1;
                }
                return 2;
            }
        });
        refreshView.getRefreshableView().setLayoutManager(glm);
        refreshView.getRefreshableView().addItemDecoration(new RecyclerView.ItemDecoration() {
            private int spacing = DensityUtil.dpToPx(AppContext2.getApplication(), 10f);

            // Two columns plus three gaps (left, middle, right) fill the screen width; e.g. a
            // 1080px screen with 10dp = 30px gives (1080 - 90) / 2 = 495px per photo.
            private int columnWidth = (DeviceInfo.getScreenWidth(AppContext2.getApplication()) - spacing * 3) / 2;

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter == null) {
                    return;
                }
                int position = parent.getChildAdapterPosition(view);
                int type = adapter.getItemViewType(position);
                // Photo cells get a forced 16:9 size each time offsets are computed, e.g. width
                // 495 gives height (int) 278.4 = 278; right and top spacing separate neighbouring
                // cells.
                if (type == 1) {
                    ViewGroup.MarginLayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                    params.width = columnWidth;
                    params.height = (int) (columnWidth / (16f / 9f));
                    outRect.right = spacing;
                    outRect.top = spacing;
                    outRect.bottom = 0;
                } else if (type == 2 || type == 3) {
                    ViewGroup.MarginLayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    outRect.right = 0;
                    outRect.top = 0;
                    outRect.bottom = spacing;
                }
            }
        });

        // The span lookup reads photoAdapter only when it runs, which is why it checks for null;
        // from here on it sees this adapter.
        photoAdapter = new HighlightAdapter(this, uid);
        refreshView.getRefreshableView().setAdapter(photoAdapter);
        // BOTH allows pull-up paging from the start; onRefreshData later narrows or widens the
        // mode based on what came back.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                fetchPhotos(false);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Skipped while the delay after a time change is pending, so the timer's fetch in
                // onCreate is the only reload during that window.
                if (waitingForRefresh) {
                    return;
                }
                fetchPhotos(true);
                // Restores pull-up in case a result or the time-change path had narrowed the mode
                // to PULL_FROM_START.
                refreshView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        });
        stateView = new LiveStateLayout(refreshView);
        stateView.setEmptyTextRes(R.string.no_wonder_moment);
        // Loading stays visible until onRefreshData or onRefreshFailed replaces it with content,
        // empty or error.
        stateView.showLoading();
        stateView.setPageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStateViewRetry(v);
            }
        });
        // First load, using the same true flag as a pull-down.
        fetchPhotos(true);
    }

    /**
     * Tapping the state layer shows loading again and repeats a full fetch.
     */
    private void onStateViewRetry(View v) {
        stateView.showLoading();
        fetchPhotos(true);
    }

    public static Intent intentFor(Context context, int uid) {
        Intent intent = new Intent(context, UserHighlightPhotoListActivity.class);
        intent.putExtra("uid", uid);
        return intent;
    }

    /**
     * Opens the time-scope dialog for this uid; it is reached from the title's right button
     * through moreClickListener.
     */
    private void onBackClick(View v) {
        DialogHelper.show(this, HighlightTimeScopeDialogFragment.newInstance(uid));
    }

    public View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackClick(v);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ccgroom_activity_highlight_photo_list);
        // Read before switchType and initViews, because both use uid, for the owner check and for
        // the first fetch.
        uid = getIntent().getIntExtra("uid", 0);
        // Points the shared manager at this uid before initViews starts the first fetch.
        HighlightManager.getInstance().switchType(uid);
        Logger.verbose(TAG, "highlight, uid:%d", uid);
        initViews();
        // Registers this screen for the onRefreshData and onRefreshFailed callbacks; onDestroy
        // resets the manager.
        HighlightManager.getInstance().addRefreshListener(this);

        HighlightManager.getInstance().observeCount()
                .compose(bindToEnd2())
                .subscribe(new NoErrorConsumer<Pair<Boolean, Integer>>() {
                    @Override
                    public void onNext(Pair<Boolean, Integer> pair) {
                        // Success means first is true and second is exactly 1. A null in either
                        // slot, false, or any other count such as 0 or 2 shows the failure toast
                        // and leaves the list as it is.
                        if (pair.first == null || !pair.first || pair.second == null || pair.second != 1) {
                            ToastUtil.show(UserHighlightPhotoListActivity.this, "设置失败", 0);
                            return;
                        }
                        Logger.debug(TAG, "set time success refresh data");
                        // While the refresh spinner shows, the flag makes pull-down callbacks
                        // return early and the mode change turns off pull-up paging.
                        waitingForRefresh = true;
                        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        refreshView.setRefreshing();

                        // After 2 seconds the flag is cleared and a full fetch runs, replacing the
                        // rows shown before the time change.
                        Observable.timer(2L, TimeUnit.SECONDS)
                                .compose(bindToEnd2())
                                .subscribe(new NoErrorConsumer<Long>() {
                                    @Override
                                    public void onNext(Long i) {
                                        waitingForRefresh = false;
                                        fetchPhotos(true);
                                    }
                                });
                    }
                });
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared manager's state when this screen closes.
        HighlightManager.getInstance().reset();
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * Runs on the main thread, so finish() is called from the UI thread when the user logs out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        finish();
    }

    @Override
    public void onRefreshData(final List<CapturePhotoInfo> visibleList, final List<CapturePhotoInfo> hideList,
                              final int totalCount, final HighlightPhotoSetting timeSetting) {
        // visibleList and hideList must not be null, since their sizes are read here; timeType is
        // logged as -1 when no setting came with the result.
        Logger.info(TAG, "onRefreshData():totalCount = [%d], visible list = %d, hide list = %d, timeType= %d", totalCount, visibleList.size(), hideList.size(), (timeSetting != null ? timeSetting.timeType : -1));
        // The copies are shallow: the build works on its own lists, but buildPhotoList still
        // rewrites albumType on the shared photo objects.
        List<CapturePhotoInfo> visibleSnapshot = new ArrayList<>(visibleList);
        List<CapturePhotoInfo> hideSnapshot = new ArrayList<>(hideList);
        // buildPhotoList runs when the Observable is subscribed; the composed transformers control
        // where the build and onNext run.
        Observable.<List<CapturePhotoInfo>>create(emitter -> buildPhotoList(visibleSnapshot, hideSnapshot, timeSetting, totalCount, emitter))
                .compose(bindToEnd2()).compose(RxTransformers.getIoMainTransformer()).subscribe(new NoErrorConsumer<List<CapturePhotoInfo>>() {
            @Override
            public void onNext(List<CapturePhotoInfo> list) {
                // Stops the pull spinner before the rows are replaced.
                refreshView.onRefreshComplete();

                photoAdapter.updateItems(list);

                // Pull-up is turned off (PULL_FROM_START) when the list is empty, ends with a
                // footer row (albumType 3), or already holds at least totalCount rows; e.g. 8
                // photo rows of 20 keep BOTH, so pull-up can load more.
                boolean haveMore;
                if (list.size() == 0) {
                    haveMore = true;
                } else {
                    if (list.get(list.size() - 1).albumType == 3) {
                        haveMore = true;
                    } else {
                        haveMore = list.size() >= totalCount;
                    }
                }
                if (haveMore) {
                    refreshView.setModeOnPost(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    refreshView.setModeOnPost(PullToRefreshBase.Mode.BOTH);
                }
                // Uses the adapter count, so a list holding only a footer row still shows content
                // rather than the empty text.
                if (photoAdapter.getItemCount() > 0) {
                    stateView.showContent();
                } else {
                    stateView.showEmpty();
                }
            }
        });

    }

    /**
     * albumType：1 图片项，2 头部项，3 底部项
     */
    private void buildPhotoList(final List<CapturePhotoInfo> visibleList, final List<CapturePhotoInfo> hideList,
                                final HighlightPhotoSetting timeSetting, final int totalCount, ObservableEmitter<List<CapturePhotoInfo>> emitter) throws Exception {
        // Visible photos always come first as photo rows, in the order given.
        List<CapturePhotoInfo> newList = new ArrayList<>();
        for (CapturePhotoInfo photo : visibleList) {
            photo.albumType = 1;
            newList.add(photo);
        }

        // Only the owner sees hidden photos; other viewers get at most a footer row.
        if (uid == UserDataManager.getUid()) {
            int readonlyCount = 0;
            if (CollectionUtils.isNotEmpty(hideList)) {
                // A header row carrying the setting comes before hidden photos unless timeType is
                // 1; it is counted in readonlyCount so it does not count toward totalCount.
                if (timeSetting != null && timeSetting.timeType != 1) {
                    CapturePhotoInfo header = new CapturePhotoInfo();
                    header.albumType = 2;
                    header.timeSetting = timeSetting;
                    newList.add(header);
                    readonlyCount++;
                }
                for (CapturePhotoInfo photo : hideList) {
                    photo.albumType = 1;
                    newList.add(photo);
                }
            }
            // A footer is added once the photo rows reach totalCount; e.g. 4 visible + header + 2
            // hidden = 7, minus 1 header = 6 >= 6, so the list ends with a footer as row 8.
            if (newList.size() - readonlyCount >= totalCount) {
                CapturePhotoInfo more = new CapturePhotoInfo();
                more.albumType = 3;
                more.timeSetting = timeSetting;
                newList.add(more);
            }
        } else if ((CollectionUtils.isNotEmpty(hideList) || newList.size() >= totalCount)) {
            CapturePhotoInfo more = new CapturePhotoInfo();
            more.albumType = 3;
            more.timeSetting = timeSetting;
            newList.add(more);
        }


        // One emission per refresh, consumed by the onNext in onRefreshData.
        emitter.onNext(newList);
    }

    @Override
    public void onRefreshFailed() {
        // Keeps rows already shown when a fetch fails; the error state appears only when nothing
        // has loaded.
        refreshView.onRefreshComplete();
        if (photoAdapter.getItemCount() > 0) {
            stateView.showContent();
        } else {
            stateView.showError();
        }
    }
}
