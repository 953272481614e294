/*
 * Builds RxJava request and broadcast observables over TcpRxHelper for highlight photos, all with
 * the same first id, 41183, and a different second id per operation. Three broadcast streams
 * (activity, photo list and protector) log each raw message, pass it through
 * RxJsonUtils.resultDataOrError and are bound to the caller's lifecycle provider. The photo list
 * stream also maps its data to CapturePhotoInfo. The other methods return responses unprocessed,
 * except savePhoto, which sends a capture task and subscribes by itself.
 */
package com.netease.cc.highlight;

import com.netease.cc.activity.channel.game.highlight.model.CapturePhotoInfo;
import com.netease.cc.common.log.Logger;
import com.netease.cc.highlight.model.CaptureTaskInfo;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.TcpRxHelper;

import functional.ThrowingConsumer;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import app.ixradex.LifecycleProvider;

import org.json.JSONObject;

public class HighlightRequests {
    private static final String TAG = "dq-photo-GameHighlight";
    /**
     * Converts a task to request keys, which differ from its JSON names: toid is sent as
     * anchor_uid, fromid as from_uid and photoUrl as url. mobile_text_list goes through the
     * getter, so a null array is sent as an empty list.
     */
    private static Map<Object, Object> buildParams(CaptureTaskInfo taskInfo) {
        return TcpRxHelper.mapOf(
                "anchor_uid", taskInfo.anchorUid,
                "url", taskInfo.photoUrl,
                "video_url", taskInfo.videoUrl,
                "saleid", taskInfo.saleid,
                "price", taskInfo.price,
                "photo_type", taskInfo.photoType,
                "border_type", taskInfo.borderType,
                "from_uid", taskInfo.fromUid,
                "sn_id", taskInfo.snId,
                "num", taskInfo.num,
                "big_border", taskInfo.bigBorder,
                "small_border", taskInfo.smallBorder,
                "mobile_border", taskInfo.mobileBorder,
                "mobile_text_list", taskInfo.getMobileTextList(),
                "public_screen_text", taskInfo.publicScreenText,
                "activity_text", taskInfo.activityText,
                "car_url", taskInfo.carUrl
                );
    }



    public static Observable<JSONObject> fetchActivityInfo(final LifecycleProvider lifecycleProvider) {
        return TcpRxHelper
                .broadcastObservable(41183, 6)
                .compose(lifecycleProvider.bindToEnd2())
                .doOnNext(new ThrowingConsumer<JSONObject>() {
                    @Override
                    public void accept(final JSONObject json) throws Exception {
                        // Logged before the flatMap, so the log shows the message as it was
                        // received from the broadcast.
                        Logger.debug(TAG + "_CID_6", "activity:%s", json);
                    }
                })
                .flatMap(RxJsonUtils.resultDataOrError());
    }

    /**
     * Unlike the activity and protector streams, here lifecycle binding is composed last, after
     * the mapping, rather than right after the source.
     */
    public static Observable<CapturePhotoInfo> fetchPhotoList(final LifecycleProvider lifecycleProvider) {
        return TcpRxHelper
                .broadcastObservable(41183, 3)
                .doOnNext(new ThrowingConsumer<JSONObject>() {
                    @Override
                    public void accept(final JSONObject json) throws Exception {
                        Logger.debug(TAG + "_CID_3", "data:%s", json);
                    }
                })
                .flatMap(RxJsonUtils.resultDataOrError())
                .map(RxJsonUtils.modelMapper(CapturePhotoInfo.class))
                .compose(lifecycleProvider.bindToEnd2());
    }

    public static Observable<JSONObject> fetchProtectorInfo(final LifecycleProvider lifecycleProvider) {
        return TcpRxHelper
                .broadcastObservable(41183, 5)
                .compose(lifecycleProvider.bindToEnd2())
                .doOnNext(new ThrowingConsumer<JSONObject>() {
                    @Override
                    public void accept(final JSONObject json) throws Exception {
                        Logger.debug(TAG + "_CID_5", "protector:%s", json);
                    }
                })
                .flatMap(RxJsonUtils.resultDataOrError());
    }

    /**
     * Returns the raw broadcast with no lifecycle binding, logging or result unwrapping; all three
     * are left to the subscriber, as in the request methods below.
     */
    public static Observable<JSONObject> fetchCount() {
        return TcpRxHelper.broadcastObservable(41183, 14);
    }

    public static Observable<JSONObject> fetchUserProfile(int uid) {
        return TcpRxHelper.requestWithParams(41183, 23, TcpRxHelper.mapOf("uid", uid));
    }

    /**
     * Fire-and-forget: the request runs on the io scheduler and success and error are only logged.
     * The subscription is not kept, so the caller can neither cancel it nor read the response.
     */
    public static void savePhoto(CaptureTaskInfo taskInfo) {
        TcpRxHelper.requestWithParams(41183, 2, buildParams(taskInfo))
                .subscribeOn(Schedulers.io())
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    @Override
                    public void onNext(JSONObject response) {
                        Logger.info(TAG, "save photo success:" + response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.warn(TAG, "save photo error", e);
                    }
                });
    }

    /**
     * The keys min_ts and time_type match the serialized names used in HighlightPhotoSetting.
     */
    public static Observable<JSONObject> fetchByTime(int uid, long minTs, int timesType) {
        return TcpRxHelper
                .requestWithParams(41183, 21, TcpRxHelper.mapOf("uid", uid, "min_ts", minTs, "time_type", timesType));
    }

    /**
     * The whole ccids array is sent under the single key ccid.
     */
    public static Observable<JSONObject> fetchBySnidAndCcids(String snid, int[] ccids, int uid) {
        return TcpRxHelper.requestWithParams(41183, 13, TcpRxHelper.mapOf("snid", snid, "ccid", ccids, "uid", uid));
    }

}
