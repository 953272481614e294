/*
 * Holds the play page's list state. loadHalls fetches a page of halls over HTTP, parseHalls turns
 * each hall into a row and mergeHalls folds the rows into liveItems before publishing.
 * requestMatchInfo fetches match users over TCP and updates or inserts the top bar row at index 0.
 * refreshState tells the host when to stop auto load-more and errorState when to end a refresh.
 * resetItems must install the backing list first, since mergeHalls and parseMatchUsers return
 * early while it is null.
 */
package com.netease.cc.main.play2021.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.config5.ApiUrls;
import app.mvvm.BaseViewModel;
import app.mvvm.DelegatingObservableList;
import app.net.request.GetRequestBuilder;
import app.ui.common.AppContext2;
import user.session.UserDataManager;
import app.util6.CollectionUtils;
import app.component.ServiceRegistry;
import app.services.IxtaRiaService;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.main.R;
import com.netease.cc.main.play2021.bar.TopBarItem;
import com.netease.cc.main.play2021.hall.HallItem;
import com.netease.cc.main.play2021.hall.IxtaRiaData;
import com.netease.cc.main.play2021.match.MatchUser;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class PlayViewModel extends BaseViewModel implements LifecycleObserver {

    private static final String TAG = "PlayViewModel";

    private final DelegatingObservableList<PlayLiveItem> liveItems = new DelegatingObservableList<>();
    private final MutableLiveData<Boolean> refreshState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> errorState = new MutableLiveData<>();

    /**
     * Set by bindHost; onCleared uses it to detach this view model from the host's lifecycle.
     */
    private PlayHost host;

    /**
     * Starts at 0; refresh sets 1 and loadMore adds one, so a loadMore before any refresh also
     * asks for page 1.
     */
    private int page = 0;
    /**
     * True until a non-empty page has been merged; it keeps the new-data toast from showing for
     * the first page.
     */
    private boolean firstPage = true;
    public boolean shouldScrollToTop = false;

    /**
     * Replaced by every parsed response, load-more pages included, and read by randomHall.
     */
    private List<IxtaRiaData.Hall> halls;

    @Inject
    public PlayViewModel() {

    }

    /**
     * 加载房间列表
     *
     * @param refresh 是否从第一页重新加载
     */
    private void loadHalls(boolean refresh) {
        // Posting false first re-enables auto load-more in the host while the request is pending.
        refreshState.postValue(false);
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("app_version", DeviceInfo.getVersionNameClean(AppContext2.getApplication()));
        params.put("os_type", "android");
        params.put("sn", AppConfig.getDeviceSN());
        params.put("uid", UserDataManager.getUidStr());

        ((GetRequestBuilder) HttpClient2.getInstance()
                .get(ApiUrls.apiUrl(ApiConstants.URL_PARTY_HALLS)))
                .params(params)
                .build()
                .toObservable()
                .compose(RxTransformers.getIoMainTransformer())
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    @Override
                    public void onNext(@NotNull JSONObject response) {
                        Logger.debug(TAG, "cgi_party_halls onResponse: %s", response);
                        // A response to a refresh request counts as a refresh, and the old hall
                        // rows are removed before the merge.
                        parseHalls(response, refresh);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.error(TAG, "cgi_party_halls", throwable);
                        // The page counter keeps the value it was advanced to before the request.
                        errorState.postValue(true);
                    }
                });
    }

    /**
     * 请求mtach信息
     */
    private void requestMatchInfo() {
        // Tagged with TAG so onCleared can cancel it; a null response or one without a data object
        // is dropped.
        TcpHelper.getInstance().send(TAG,
                60,
                704,
                JsonData.obtain(),
                false,
                true,
                new TcpResponseHandler() {
                    @Override
                    public void onResponse(String reqTag, int serviceCmd, int cmd, JsonData res) {
                        if (res == null || res.mJsonData == null) {
                            return;
                        }
                        JSONObject data = res.mJsonData.optJSONObject("data");
                        if (data != null) {
                            parseMatchUsers(data);
                        }
                    }
                });
    }

    /**
     * Folds new hall rows into the published list in place, keeps the empty placeholder consistent
     * with whether any hall rows remain, and signals the host when no further pages should be
     * auto-loaded.
     */
    private void mergeHalls(List<PlayLiveItem> items, boolean isRefresh) {
        List<PlayLiveItem> currentList = liveItems.getItems();
        if (currentList == null) {
            return;
        }

        // On refresh, old hall rows of types 2 and 4 and null entries are dropped, leaving other
        // rows such as the top bar in place.
        if (isRefresh) {
            Iterator<PlayLiveItem> iterator = currentList.iterator();
            while (iterator.hasNext()) {
                PlayLiveItem item = iterator.next();
                if (item == null || item.viewType == 2 || item.viewType == 4) {
                    iterator.remove();
                }
            }
        }

        if (items != null && !items.isEmpty()) {
            currentList.addAll(items);

            // The toast shows only for pages after the first, and only when the service reports
            // zero tabs.
            if (!firstPage) {
                IxtaRiaService ixtaRiaService = ServiceRegistry.getService(IxtaRiaService.class);
                if (ixtaRiaService != null && ixtaRiaService.getTabCount() == 0) {
                    ToastUtil.show(AppContext2.getTopActivity(), R.string.text_get_new_lordanor_data,
                            0);
                }
            }
            firstPage = false;
        }

        // 移除空列表占位项，需要时在下面重新添加
        Iterator<PlayLiveItem> iterator = currentList.iterator();
        while (iterator.hasNext()) {
            PlayLiveItem item = iterator.next();
            if (item == null || item.viewType == 3) {
                iterator.remove();
            }
        }
        // For example, a refresh that returns no halls removes the old hall rows and adds nothing,
        // so a type 3 placeholder is appended.
        if (!containsViewType(currentList, 2) && !containsViewType(currentList, 4)) {
            currentList.add(PlayLiveItem.createHallEmpty());
        }
        liveItems.publishItems();

        // Posts true either when a load-more brought nothing or when no type 2 row remains. For
        // example, page 3 returning an empty list posts true and the host turns off auto
        // load-more.
        if ((!isRefresh && (items == null || items.isEmpty())) || !containsViewType(currentList,
                2)) {
            refreshState.postValue(true);
        }
    }

    /**
     * A null or empty list gives false; null entries are skipped.
     */
    public static boolean containsViewType(List<PlayLiveItem> items, int type) {
        if (CollectionUtils.isNotEmpty(items)) {
            for (PlayLiveItem item : items) {
                if (item != null && item.viewType == type) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first index holding that view type, or -1 for a null or empty list or no match.
     */
    public static int indexOfViewType(List<PlayLiveItem> items, int type) {
        if (CollectionUtils.isNotEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                PlayLiveItem item = items.get(i);
                if (item != null && item.viewType == type) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 处理请求房间列表的数据
     *
     * @param isRefresh 是否为第一页的数据
     */
    private void parseHalls(JSONObject jsData, boolean isRefresh) {
        JSONObject data = jsData.optJSONObject("data");
        if (data == null) {
            Logger.warn(TAG, "parseHallsData jsData == null");
            return;
        }
        // The party flag is read from the raw data object and applied to every hall row built from
        // this response.
        boolean isParty = data.optInt("is_party", 0) == 1;

        IxtaRiaData ixtaRiaData = JsonModel.parseObject(data, IxtaRiaData.class);
        if (ixtaRiaData == null) {
            Logger.warn(TAG, "parseHallsData data parse error");
            return;
        }
        List<PlayLiveItem> haLLItems = new ArrayList<>();
        if (ixtaRiaData.halls != null && !ixtaRiaData.halls.isEmpty()) {
            for (IxtaRiaData.Hall hall : ixtaRiaData.halls) {
                haLLItems.add(
                        HallItem.createItem(hall, isParty, 95599));
            }
        }
        // Stored even when the response carries no halls, which makes randomHall return null.
        this.halls = ixtaRiaData.halls;
        mergeHalls(haLLItems, isRefresh);
    }

    /**
     * 处理mtach使用的数据
     */
    private void parseMatchUsers(@NonNull JSONObject matchInfo) {
        final List<MatchUser> matchUsers =
                JsonModel.parseArray(matchInfo.optJSONArray("users"), MatchUser.class);
        List<PlayLiveItem> items = liveItems.getItems();
        if (matchUsers == null || items == null) {
            return;
        }

        // An existing top bar is updated in place, so the same object is republished and relies on
        // type 5 always reporting changed contents to be rebound.
        int index = indexOfViewType(items, 5);
        if (index > -1) {
            PlayLiveItem item = items.get(index);
            if (item instanceof TopBarItem) {
                TopBarItem topBarItem = (TopBarItem) item;
                topBarItem.setPurlList(matchUsers);
                topBarItem.setCanMatch(matchInfo.optInt("can_match") == 1);
                topBarItem.setMatchTips(matchInfo.optString("tips"));
            }
        } else {
            TopBarItem topBarItem = TopBarItem.create();
            topBarItem.setPurlList(matchUsers);
            topBarItem.setCanMatch(matchInfo.optInt("can_match") == 1);
            topBarItem.setMatchTips(matchInfo.optString("tips"));
            items.add(0, topBarItem); // 顶部导航栏位于第0项
        }

        liveItems.publishItems();
    }

    public DelegatingObservableList<PlayLiveItem> getLiveItems() {
        return liveItems;
    }

    public MutableLiveData<Boolean> getRefreshState() {
        return refreshState;
    }

    public MutableLiveData<Boolean> getErrorState() {
        return errorState;
    }

    public IxtaRiaData.Hall randomHall() {
        if (this.halls == null || this.halls.isEmpty()) {
            return null;
        }
        // Math.random is in [0, 1), so the cast gives 0 to size-1; for example, 4 halls and 0.9
        // give index 3.
        int index = (int) (Math.random() * this.halls.size());
        return this.halls.get(index);
    }

    @Override
    public void onCleared() {
        // Undoes the observer registration made in bindHost and cancels any pending TCP request
        // sent under TAG.
        if (host != null) {
            host.getLifecycleOwner().getLifecycle().removeObserver(this);
        }

        TcpHelper.getInstance().cancel(TAG);
        super.onCleared();
    }

    public interface PlayHost {

        @NonNull LifecycleOwner getLifecycleOwner();

        @Nullable List<Integer> getVisiblePositions();
    }

    /**
     * 清空所有数据
     */
    public void resetItems() {
        // Installs a fresh backing list that mergeHalls and parseMatchUsers later mutate in place.
        List<PlayLiveItem> items = new ArrayList<>();
        liveItems.setItems(items);
        liveItems.publishItems();
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        if (UserConfig.isTcpLogin()) {
            loadHalls(true);
            // firstPage is reset after the request is sent; the response is handled later on the
            // main thread, so it still sees true.
            firstPage = true;
            requestMatchInfo();
        }
    }

    /**
     * 房间列表加载更多的时候
     */
    public void loadMore() {
        // No login check here; the controller's onLoadMore performs it.
        this.loadHalls(false);
    }

    public void bindHost(@NonNull PlayHost host) {
        this.host = host;
        // Pairs with the removeObserver call in onCleared.
        host.getLifecycleOwner().getLifecycle().addObserver(this);
    }
}
