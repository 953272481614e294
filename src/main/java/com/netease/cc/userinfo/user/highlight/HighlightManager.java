/*
 * Holds one shared, paged list of game highlight photos for the uid stored in currentType, split
 * into visible and hidden photos. It also runs two one-off requests, the time setting and a count
 * by time, and exposes their results as main-thread streams. switchType picks the uid, drops
 * listeners and disposes all three pending requests. fetchPhotos then loads or appends pages and
 * hands both lists, the total and the page's time info to each registered listener, dropping
 * results for another anchor. When currentType equals UserDataManager.getUid(), the getters return
 * both lists and total; otherwise they return only visible photos and playerTotal.
 */
package com.netease.cc.userinfo.user.highlight;

import androidx.core.util.Pair;

import app.collection.CollectionFilter;
import app.collection.KeyExtractor;

import com.netease.cc.activity.channel.game.highlight.model.CapturePhotoInfo;
import com.netease.cc.common.log.Logger;
import com.netease.cc.highlight.HighlightRequests;
import com.netease.cc.highlight.model.HighlightPhotoSetting;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.userinfo.user.highlight.model.HighlightTotalPhotos;

import io.reactivex.disposables.Disposable;

import functional.ThrowingFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import request.UserHighlightRequests;

import user.session.UserDataManager;

/**
 * 用户个人主页精彩集锦管理类
 */
public class HighlightManager {
    private static final String TAG = "HighLightManager";

    private static final int PAGE_SIZE = 20;

    private static HighlightManager INSTANCE;

    private int page = 1;
    private int total = 0;
    /**
     * Reported by getTotalForType when currentType differs from UserDataManager.getUid(); total is
     * reported otherwise.
     */
    private int playerTotal = 0;
    /**
     * Set by switchType and sent as the anchor uid of each photo request. It is also compared with
     * the response's anchorUid and with UserDataManager.getUid().
     */
    private int currentType;
    // 展示照片
    private List<CapturePhotoInfo> visiblePhotos = new ArrayList<>();
    // 隐藏照片
    private List<CapturePhotoInfo> hiddenPhotos = new ArrayList<>();
    // 刷新监听列表
    private List<HighlightRefreshListener> refreshListeners = new ArrayList<>();

    private Set<String> photoIds = new HashSet<>();

    // 请求精彩照片的状态
    private boolean fetching = false;

    private Disposable photosDisposable;
    private Disposable settingDisposable;
    private Disposable countDisposable;

    /**
     * PublishSubject replays nothing, so observers must subscribe before fetchSetting answers. The
     * Boolean marks success, and a failure carries null.
     */
    private PublishSubject<Pair<Boolean,HighlightPhotoSetting>> settingSubject = PublishSubject.create();

    /**
     * A failure is sent as (false, -1) and a success carries the parsed code.
     */
    private io.reactivex.subjects.PublishSubject<Pair<Boolean,Integer>> countSubject  = io.reactivex.subjects.PublishSubject.create();

    private KeyExtractor<String, CapturePhotoInfo> idExtractor = HighlightManager::extractId;

    private static String extractId(CapturePhotoInfo item) {
        return item.id;
    }

    private void emitSetting(HighlightPhotoSetting setting) throws Exception {
        settingSubject.onNext(Pair.create(true,setting));
    }

    private void emitSettingFailure(Throwable throwable) throws Exception {
        // Errors become an ordinary item rather than onError, so the subject never terminates and
        // later fetches still reach observers.
        settingSubject.onNext(Pair.create(false,null));
    }

    private void emitCount(Integer code) throws Exception {
        countSubject.onNext(Pair.create(true,code));
    }

    private void emitCountFailure(Throwable throwable) throws Exception {
        countSubject.onNext(Pair.create(false,-1));
    }

    /**
     * 判断集锦接口返回的照片是否属于其他主播
     *
     * @param realAnchorUid 当前主播id
     * @return true: 主播改变
     */
    private boolean checkAnchorChanged(int realAnchorUid, List<CapturePhotoInfo> photoInfos) {
        // Only the first photo's anchorUid is compared, and a null or empty list never counts as a
        // change.
        if (photoInfos != null && !photoInfos.isEmpty() && realAnchorUid != photoInfos.get(0).anchorUid) {
            return true;
        }
        return false;
    }

    private static HighlightTotalPhotos applyBorderTypes(HighlightTotalPhotos total) throws Exception {
        // Each photo's border type is updated from its gift info before any subscriber sees the
        // page.
        if (!total.photos.isEmpty()) {
            for (CapturePhotoInfo photo : total.photos) {
                photo.updateBorderTypeByGiftInfo();
            }
        }
        return total;
    }

    private static ThrowingFunction<HighlightTotalPhotos, HighlightTotalPhotos> borderTypeTransformer() {
        return HighlightManager::applyBorderTypes;
    }

    
    public static Observable<HighlightTotalPhotos> fetchHighlightPhotos(int anchorUid, int page, int pageSize) {
        return UserHighlightRequests.requestHighlightPhotos(anchorUid, page, pageSize)
                .flatMap(RxJsonUtils.resultDataOrError())
                .map(RxJsonUtils.modelMapper(HighlightTotalPhotos.class))
                .map(borderTypeTransformer())
                .compose(RxTransformers.getIoMainTransformer());
    }

    public static HighlightManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HighlightManager();
        }
        return INSTANCE;
    }

    public Observable<Pair<Boolean,HighlightPhotoSetting>> observeSetting(){
        // Delivery moves to the Android main thread, whatever thread the request answers on.
        return settingSubject.observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Pair<Boolean,Integer>> observeCount(){
        return countSubject.observeOn(AndroidSchedulers.mainThread());
    }

    public void addRefreshListener(HighlightRefreshListener listener) {
        refreshListeners.add(listener);
    }

    public void removeRefreshListener(HighlightRefreshListener listener) {
        if (refreshListeners != null) {
            refreshListeners.remove(listener);
        }
    }

    private static Integer parseCode(JSONObject json) throws Exception {
        // optInt gives 0 when code is missing or not numeric.
        return json.optInt("code");
    }

    public void reset() {
        // Only the static reference is cleared. getInstance then builds a fresh manager, while
        // holders of this one keep its state.
        INSTANCE = null;
    }

    public void switchType(int anchorId) {
        // Lists and page are kept until the next fetchPhotos(true), and listeners must register
        // again after this call.
        currentType = anchorId;
        refreshListeners.clear();
        // Cleared here because a disposed request no longer reaches the callback that would clear
        // it.
        fetching = false;
        RxUtils.disposeAll(photosDisposable, settingDisposable, countDisposable);
    }

    public void fetchCount(int scope, long time, int typeFrom) {
        // Each call replaces countDisposable, so switchType disposes only the newest count
        // request.
        countDisposable = HighlightRequests.fetchByTime(scope,time,typeFrom)
                .flatMap(RxJsonUtils.resultDataOrError())
                .map(HighlightManager::parseCode)
                .subscribe(this::emitCount, this::emitCountFailure);
    }

    /**
     * Refresh loads page 1 and replaces both lists. Otherwise the next page is appended. Calls
     * made while a request runs are ignored, and a failed load-more moves the page back.
     */
    public void fetchPhotos(final boolean refresh) {
        if (fetching) {
            Logger.debug(TAG, "isFetching, return");
            return;
        }

        if (refresh) {
            page = 1;
        } else {
            page += 1;
        }

        fetching = true;
        photosDisposable = fetchHighlightPhotos(currentType, page, PAGE_SIZE).subscribeWith(new NoErrorConsumer<HighlightTotalPhotos>() {
            @Override
            public void onNext(HighlightTotalPhotos data) {
                // Both totals are stored before the anchor check, so they change even for a
                // dropped page.
                total = data.total;
                playerTotal = data.player_total;
                
                if (checkAnchorChanged(currentType, data.photos)) {
                    // A dropped page keeps page advanced and notifies no listener.
                    fetching = false;
                    return;
                }

                if (refresh) {
                    photoIds.clear();
                    visiblePhotos.clear();
                    hiddenPhotos.clear();
                    photoIds.addAll(CollectionFilter.toSet(data.photos, idExtractor));
                } else {
                    CollectionFilter.addDistinctInto(data.photos, photoIds, idExtractor);
                }
                // isVisible splits the page. Hidden photos are kept because getPhotosForType lists
                // them after the visible ones when currentType equals UserDataManager.getUid().
                for (CapturePhotoInfo photoInfo : data.photos) {
                    if (photoInfo.isVisible()) {
                        visiblePhotos.add(photoInfo);
                    } else {
                        hiddenPhotos.add(photoInfo);
                    }
                }

                for (HighlightRefreshListener listener : refreshListeners) {
                    // Listeners receive the live lists, not copies, and only total; playerTotal is
                    // reached through getTotalForType.
                    listener.onRefreshData(visiblePhotos, hiddenPhotos, total, data.time_info);
                }
                fetching = false;
            }

            @Override
            public void onError(Throwable e) {
                Logger.warn(TAG, "getHighLightError", e);
                if (!refresh) {
                    // Undoes the advance made before the request, so the next load-more asks for
                    // the same page again.
                    page -= 1;
                }
                for (HighlightRefreshListener listener : refreshListeners) {
                    listener.onRefreshFailed();
                }
                fetching = false;
            }
        });
    }

    public void fetchSetting(int anchorUid) {
        // Both success and failure end up in settingSubject as Pair items, which observeSetting
        // delivers.
        settingDisposable = HighlightRequests.fetchUserProfile(anchorUid)
                .flatMap(RxJsonUtils.resultDataOrError())
                .map(RxJsonUtils.modelMapper(HighlightPhotoSetting.class))
                .subscribe(this::emitSetting, this::emitSettingFailure);
    }

    public List<CapturePhotoInfo> getPhotosForType() {
        // For UserDataManager.getUid(), a new list of visible then hidden photos is built, so 2
        // visible and 1 hidden give 3 items. Otherwise the live visible list itself is returned.
        if (currentType == UserDataManager.getUid()) {
            List<CapturePhotoInfo> photos = new ArrayList<>();
            photos.addAll(visiblePhotos);
            photos.addAll(hiddenPhotos);
            return photos;
        }
        return visiblePhotos;
    }

    public int getTotalForType() {
        return currentType == UserDataManager.getUid() ? total : playerTotal;
    }

    public interface HighlightRefreshListener {
        void onRefreshData(List<CapturePhotoInfo> visiblePhotos, List<CapturePhotoInfo> hiddenPhotos, int total,
                           HighlightPhotoSetting timeInfo);

        void onRefreshFailed();
    }
}
