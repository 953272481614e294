/*
 * Keeps a paged, shared list of one anchor's audio highlight photos and reports each successful or
 * failed load to registered listeners. One lazily created instance holds the page counter, the
 * photo list, the id set and a fetching flag. switchAnchor picks the anchor and drops old
 * listeners and any pending request. After that, fetchPhotos(true) loads page 1 and
 * fetchPhotos(false) appends the next page. Responses whose first photo belongs to another anchor
 * are dropped, and the static fetch methods build request chains that can also be used on their
 * own.
 */
package com.netease.cc.userinfo.user.highlight;

import androidx.core.util.Pair;

import app.collection.CollectionFilter;
import app.collection.KeyExtractor;

import com.netease.cc.activity.channel.game.highlight.model.AudioCapturePhotoInfo;
import com.netease.cc.common.log.Logger;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.userinfo.user.highlight.model.AudioHighlightPhotos;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import request.UserHighlightRequests;

/**
 * 用户个人主页精彩集锦管理类
 */
public class AudioHighlightManager {
    private static final String TAG = "AudioHighLightManager";

    /**
     * Page size sent with each request; page numbers start at 1.
     */
    private static final int PAGE_SIZE = 20;

    private static AudioHighlightManager INSTANCE;

    private int page = 1;
    private int total = 0;
    private int anchorUid;

    private List<AudioCapturePhotoInfo> photos = new ArrayList<>();   // 精彩照片列表
    private List<AudioRefreshListener> refreshListeners = new ArrayList<>(); // 刷新监听列表

    /**
     * Ids of photos already loaded: rebuilt from page 1 on refresh and extended through
     * CollectionFilter on load-more.
     */
    private Set<String> photoIds = new HashSet<>();

    private boolean fetching = false;    // 请求精彩照片的状态
    private Disposable requestDisposable;

    private KeyExtractor<String, AudioCapturePhotoInfo> idExtractor = AudioHighlightManager::extractId;

    /**
     * 判断集锦接口返回的照片是否属于其他主播
     *
     * @param photoInfos 当前集锦接口返回的照片数据
     * @return true: 主播改变
     */
    private boolean checkAnchorChanged(int anchorUid, List<AudioCapturePhotoInfo> photoInfos) {
        // Only the first photo's anchorUid is checked, and a null or empty page never counts as a
        // change.
        if (photoInfos != null && !photoInfos.isEmpty() && anchorUid != photoInfos.get(0).anchorUid) {
            return true;
        }
        return false;
    }
    
    public static Observable<Integer> fetchPhotosType(int anchorId) {
        return UserHighlightRequests.requestPhotosType(anchorId)
                .flatMap(RxJsonUtils.resultDataOrError())
                .map(AudioHighlightManager::parsePhotosType)
                .compose(RxTransformers.getIoMainTransformer());
    }
    
    private static Integer parsePhotosType(JSONObject json) throws Exception {
        // optInt yields 0 when photos_type is missing or not numeric.
        return json.optInt("photos_type");
    }

    // 获取聚合照片列表
    public static Observable<AudioHighlightPhotos> fetchHighlightPhotos(int anchorId, int page, int limit) {
        return UserHighlightRequests.requestAudioHighlightPhotos(anchorId, page, limit)
                .flatMap(RxJsonUtils.resultDataOrError())
                .map(RxJsonUtils.modelMapper(AudioHighlightPhotos.class))
                .compose(RxTransformers.getIoMainTransformer());
    }

    public static AudioHighlightManager getInstance() {
        // Created lazily; after reset the next call builds a fresh manager with page 1 and no
        // photos.
        if (INSTANCE == null) {
            INSTANCE = new AudioHighlightManager();
        }
        return INSTANCE;
    }

    private static String extractId(AudioCapturePhotoInfo item) {
        return item.id;
    }

    public void addRefreshListener(AudioRefreshListener listener) {
        refreshListeners.add(listener);
    }

    public void removeRefreshListener(AudioRefreshListener listener) {
        if (refreshListeners != null) {
            refreshListeners.remove(listener);
        }
    }

    public void reset() {
        // Only the static reference is cleared; this object and its listeners stay as they are for
        // anyone still holding it.
        INSTANCE = null;
    }

    public void switchAnchor(int anchorId) {
        // Page and photos keep their values, and a later fetchPhotos(true) resets them for the new
        // anchor. Listeners must register again after this call.
        anchorUid = anchorId;
        refreshListeners.clear();
        // Cleared here because a disposed request no longer reaches onNext or onError, which would
        // otherwise clear the flag.
        fetching = false;
        RxUtils.disposeAll(requestDisposable);
    }

    public void fetchPhotos(final boolean refresh) {
        // Calls made while a request runs are dropped, not queued, so a load-more during a refresh
        // is lost.
        if (fetching) {
            Logger.debug(TAG, "isFetching, return");
            return;
        }

        // The page moves before the request and a failed load-more moves it back.
        if (refresh) {
            page = 1;
        } else {
            page += 1;
        }

        fetching = true;
        requestDisposable = fetchHighlightPhotos(anchorUid, page, PAGE_SIZE).subscribeWith(new NoErrorConsumer<AudioHighlightPhotos>() {
            @Override
            public void onNext(AudioHighlightPhotos data) {
                // total is stored even when the page is then dropped as another anchor's.
                total = data.total;

                if (checkAnchorChanged(anchorUid, data.photos)) {
                    // A dropped page leaves page advanced and notifies no listener.
                    fetching = false;
                    return;
                }

                if (refresh) {
                    photoIds.clear();
                    photos.clear();
                    photoIds.addAll(CollectionFilter.toSet(data.photos, idExtractor));
                } else {
                    CollectionFilter.addDistinctInto(data.photos, photoIds, idExtractor);
                }

                // The page's photos are appended after the id bookkeeping, so after a refresh the
                // list holds only page 1.
                photos.addAll(data.photos);

                for (AudioRefreshListener listener : refreshListeners) {
                    // Listeners get the live photos list, not a copy, so later appends show up in
                    // it too.
                    listener.onRefreshData(photos, total);
                }
                fetching = false;
            }

            @Override
            public void onError(Throwable e) {
                Logger.warn(TAG, "getHighLightError", e);
                if (!refresh) {
                    // Undoes the advance made before the request, so the next load-more asks for
                    // the same page again. A failed refresh stays at page 1 and keeps the old
                    // photos.
                    page -= 1;
                }
                for (AudioRefreshListener listener : refreshListeners) {
                    listener.onRefreshFailed();
                }
                fetching = false;
            }
        });
    }

    /**
     * 获取精彩照片列表
     */
    public List<AudioCapturePhotoInfo> getPhotos() {
        return photos;
    }

    private io.reactivex.subjects.PublishSubject<Pair<Boolean,Integer>> stateSubject = io.reactivex.subjects.PublishSubject.create();

    public Observable<Pair<Boolean,Integer>> observeFetchState(){
        return stateSubject
                .observeOn(AndroidSchedulers.mainThread());
    }

    public interface AudioRefreshListener {
        void onRefreshData(List<AudioCapturePhotoInfo> photos, int total);

        void onRefreshFailed();
    }
}
