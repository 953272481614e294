/*
 * Caches the show reservation lists fetched from the server per load type, and adds or removes
 * reservations in the phone calendar. loadShows starts a paging chain: requestShowList fetches a
 * page, and handlePage resets the type's list on page 1 and appends each page. handlePage then
 * either requests the next page or, on the last one, stores the type counts, reschedules start and
 * end timers and yields a STATUS_LOADED event posted on EventBus. Subscribing and unsubscribing
 * first ask for calendar permission, then write or delete the calendar event and notify the server
 * over TCP. They also save the flag in SubscriptionConfig, adjust cached counts and post a status
 * event. release disposes pending work and clears every cache.
 */
package com.netease.cc.live.controller;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import io.reactivex.disposables.CompositeDisposable;

import app.common.CalendarUtil;
import app.config5.ApiUrls;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import app.util6.ResHelper;

import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.log.Logger;
import com.netease.cc.config.SubscriptionConfig;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.live.model.OnlineProgramReservationModel;
import com.netease.cc.live.model.ProgramFilterOption;
import com.netease.cc.live.torrabex.model.SubscripStatusChangeModel;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.model.LiveProgramReservation;
import com.netease.cc.util.HttpApi;
import com.netease.cc.util.ToastUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import user.session.UserDataManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import io.reactivex.ObservableSource;

/**
 * 节目预约管理器, 保存已获取的节目预约列表
 */
public class ProgramReservationManager {
    /**
     * 直播时间开始
     */
    public static final int STATUS_LIVE_START = 1;
    /**
     * 直播时间结束
     */
    public static final int STATUS_LIVE_END = 2;
    /**
     * 取消订阅
     */
    public static final int STATUS_UNSUBSCRIBED = 3;
    /**
     * 已订阅
     */
    public static final int STATUS_SUBSCRIBED = 4;
    /**
     * 加载结束
     */
    public static final int STATUS_LOADED = 5;
    private static final String LOG_TAG = "ProgramReservation";
    /**
     * Created eagerly as the shared instance; release() sets it to null.
     */
    private static ProgramReservationManager INSTANCE = new ProgramReservationManager();
    /**
     * Union of every list that reached its last page, used to schedule start and end timers.
     * scheduleStatusNotifications swaps entries in with removeAll then addAll, so entries equal
     * (by equals) to newly loaded ones are replaced rather than duplicated.
     */
    private final CopyOnWriteArrayList<LiveProgramReservation> reservations = new CopyOnWriteArrayList<>();
    /**
     * Accumulated shows keyed by load type; page 1 clears the type's list and later pages append
     * to it.
     */
    private final ConcurrentHashMap<Integer, CopyOnWriteArrayList<LiveProgramReservation>> reservationsByPage = new ConcurrentHashMap<>(4);
    /**
     * Per-type counts, stored only when a last page carries them and removed when page 1 of that
     * type is handled.
     */
    private final ConcurrentHashMap<Integer, OnlineProgramReservationModel.TypeNum> typeNums = new ConcurrentHashMap<>(4);
    /**
     * Holds every load and subscribe chain so release can dispose them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Runs the start and end timers on the main looper; removeCallbacksAndMessages(null) cancels
     * all of them at once.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Both toasts are created lazily on first use with the activity on top at that moment, and are
     * reused afterwards.
     */
    private Toast subscribeToast;
    private Toast cancelToast;

    private ProgramReservationManager() {

    }

    public static ProgramReservationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Emits resv only when calendar permission is granted; otherwise the stream completes empty,
     * so the following map never runs and the observer gets no onNext and no error.
     */
    private Observable<LiveProgramReservation> requestCalendarPermissionObservable(LiveProgramReservation resv) {
        return Observable.just(resv)
                .filter(r -> requestCalendarPermission(r))
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns false for null; otherwise returns PermissionUtil's answer for the top activity, with
     * this manager's hashCode as the request code.
     */
    private boolean requestCalendarPermission(LiveProgramReservation resv) throws Exception {
        if (resv == null) {
            return false;
        }
        return PermissionUtil.requestCalendarPermission(AppContext2.getTopActivity(),
                hashCode(), ResHelper.getString4(com.netease.cc.main.R.string.txt_calendar_for_add_event), true);
    }

    /**
     * Picks the match or normal title and writes the calendar event, converting seconds to
     * milliseconds (beginTimeInSec 1700 becomes 1700000). The result is reported to the server
     * either way. The local flag, cached counts and STATUS_SUBSCRIBED event happen only when the
     * calendar write succeeded. The returned value is what the observer receives in onNext.
     */
    private Boolean addSubscription(LiveProgramReservation resv) throws Exception {
        String uid = UserDataManager.getUidStr();
        String livingUrl = HttpApi.buildShareUrl(resv.livingUrl);
        String title;
        if (resv.isMatch) {
            title = ResHelper.getString4(com.netease.cc.main.R.string.txt_match_reservation, resv.liveProgramName);
        } else {
            title = ResHelper.getString4(com.netease.cc.main.R.string.txt_normal_reservation, resv.liveProgramName);
        }

        boolean calendarAdd = CalendarUtil.addCalendarEvent(uid, resv.subscribeId,
                title, livingUrl,
                resv.beginTimeInSec * 1000L, resv.endTimeInSec * 1000L);
        // Sent before the success check so the server hears of every attempt, with calendar_notify
        // 1 or 0 telling it whether the calendar entry exists.
        sendSubscribe(resv.subscribeId, calendarAdd);
        if (calendarAdd) {
            SubscriptionConfig.setProgramSubscription(uid, resv.subscribeId, true);
            updateSubscribeState(resv.subscribeId, true);
            EventBus.getDefault().post(new SubscripStatusChangeModel(STATUS_SUBSCRIBED, resv.subscribeId));
        }
        return calendarAdd;
    }

    /**
     * Puts the subscribe id and calendar_notify flag into a JsonData from obtain(); if a put
     * throws JSONException it is logged and nothing is sent.
     */
    private void sendSubscribe(String subId, boolean state) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("subscribe_id", subId);
            jsonData.mJsonData.put("calendar_notify", state ? 1 : 0);
            TCPClient.getInstance(AppContext2.getApplication()).send(41324, 1, 41324, 1, jsonData, true, false);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, e);
        }
    }

    /**
     * Same message shape as sendSubscribe but with 2 in the second command field and no flag; a
     * JSONException here is dropped without logging.
     */
    private void sendUnsubscribe(String subId) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("subscribe_id", subId);
            TCPClient.getInstance(AppContext2.getApplication()).send(41324, 2, 41324, 2, jsonData, true, false);
        } catch (JSONException e) {
            // ignore
        }
    }

    /**
     * Visits every cached type list, so a show cached under several load types is updated in each.
     * Each entry with this id gets its flag set and its subscriber count moved by one. A null or
     * empty id changes nothing.
     */
    private void updateSubscribeState(String subId, boolean isSubscribed) {
        if (!StringUtils.isNotEmpty(subId)) {
            return;
        }

        for (Integer type : reservationsByPage.keySet()) {
            CopyOnWriteArrayList<LiveProgramReservation> list = reservationsByPage.get(type);
            if (CollectionUtils.isListEmpty(list)) {
                continue;
            }

            for (LiveProgramReservation resv : list) {
                // 遍历找到匹配的记录, 更新当前的订阅状态, 订阅数 +1 或者 -1
                if (subId.equals(resv.subscribeId)) {
                    resv.setSubscribed(isSubscribed);
                    if (isSubscribed) {
                        resv.incrementalSubcribeNums();
                    } else {
                        resv.decrementalSubscribeNums();
                    }
                }
            }
        }
    }

    /**
     * Merges shows into reservations, then cancels all pending timers and re-posts them for every
     * cached reservation, not just the new ones, so timers of other types survive. Hot activity
     * items get no timers.
     */
    private void scheduleStatusNotifications(List<LiveProgramReservation> shows) {
        reservations.removeAll(shows);
        reservations.addAll(shows);

        if (CollectionUtils.isListEmpty(reservations)) {
            return;
        }

        // 重置定时器
        handler.removeCallbacksAndMessages(null);

        for (final LiveProgramReservation resv : reservations) {
            if (resv.isHotActItem()) {
                continue;
            }
            // Delays use the server's currentTimeInSec, not the device clock. Example: begin 1000
            // and current 940 give 60, so STATUS_LIVE_START fires after 60000 ms. A difference of
            // zero or less posts nothing.
            long startTime = resv.beginTimeInSec - resv.currentTimeInSec;
            long endTime = resv.endTimeInSec - resv.currentTimeInSec;
            // 节目开始时间在现在以前, 跳过
            if (startTime > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 节目开始定时器触发, 发送开播消息
                        EventBus.getDefault().post(new SubscripStatusChangeModel(STATUS_LIVE_START, resv.subscribeId));
                    }
                }, startTime * 1000);
            }
            // 节目结束时间在现在以前, 跳过
            if (endTime > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 节目结束定时器触发, 发送结束消息
                        EventBus.getDefault().post(new SubscripStatusChangeModel(STATUS_LIVE_END, resv.subscribeId));
                    }
                }, endTime * 1000);
            }
        }
    }

    /**
     * Deferred so the source string and uid are read when subscribed, not when built. Type 2 asks
     * for miccard only, 3 and 5 for the same three sources, 4 for game_hot_act only, and any other
     * type for all four. Pages hold 120 items.
     */
    private Observable<OnlineProgramReservationModel> requestShowList(final int loadType, final int page) {
        return Observable.defer(new Callable<ObservableSource<OnlineProgramReservationModel>>() {
            @Override
            public ObservableSource<OnlineProgramReservationModel> call() throws Exception {
                String source;
                // 对于不同的场景节目预约加载列表不同:
                switch (loadType) {
                    case 2:
                        source = "miccard";
                        break;
                    case 3:
                        source = String.format(Locale.getDefault(), "%s,%s,%s", "app", "act", "game_hot_act");
                        break;
                    case 4:
                        source = "game_hot_act";
                        break;
                    case 5:
                        source = String.format(Locale.getDefault(), "%s,%s,%s", "app", "act", "game_hot_act");
                        break;
                    default:
                        source = String.format(Locale.getDefault(), "%s,%s,%s,%s", "app", "act", "miccard", "game_hot_act");
                        break;
                }
                return HttpClient2.newRequest()
                        .url(ApiUrls.mactivitySecureUrl(ApiConstants.showBookListPath))
                        .addIntParam("show_version", 2)
                        .addParam("uid", UserDataManager.getUidStr("0"))
                        .addParam("source", source)
                        .addIntParam("page", page)
                        .addIntParam("size", 120)
                        .build()
                        .toObservable()
                        .map(RxJsonUtils.modelMapper(OnlineProgramReservationModel.class))
                        .doOnNext(new Consumer<OnlineProgramReservationModel>() {
                            @Override
                            public void accept(OnlineProgramReservationModel model) throws Exception {
                                // Dropping shows with an empty subscribeId here means every cached
                                // reservation carries the id that the subscribe, unsubscribe and
                                // timer code key on.
                                if (model != null && model.shows != null) {
                                    // 移除没有订阅 id 的节目
                                    Iterator<LiveProgramReservation> its = model.shows.iterator();
                                    while (its.hasNext()) {
                                        LiveProgramReservation resv = its.next();
                                        if (StringUtils.isEmpty(resv.subscribeId)) {
                                            its.remove();
                                        }
                                    }
                                }
                            }
                        }).compose(RxTransformers.getIoMainTransformer());
            }
        });
    }

    /**
     * Feeds a first page fetched elsewhere into the same path loadPage uses for page 1. If more
     * pages remain, handlePage starts loading page 2 itself, and that chain posts the final event.
     */
    public void onFirstPageLoaded(OnlineProgramReservationModel model, int loadType, ProgramFilterOption option) {
        SubscripStatusChangeModel changeModel = handlePage(loadType, option, 1, model);
        if (changeModel != null) {
            EventBus.getDefault().post(changeModel);
        }
    }

    /**
     * Always starts at page 1, which wipes this type's cached list and counts before the new data
     * arrives.
     */
    public void loadShows(final int loadType, final ProgramFilterOption option) {
        loadPage(loadType, option, 1);
    }

    /**
     * Each page's chain is added to compositeDisposable, so release stops the whole paging
     * sequence. An error on any page posts status 6 and no later page is requested.
     */
    private void loadPage(final int loadType, final ProgramFilterOption option, final int page) {
        compositeDisposable.add(requestShowList(loadType, page)
                .map(new Function<OnlineProgramReservationModel, SubscripStatusChangeModel>() {
                    @Override
                    public SubscripStatusChangeModel apply(OnlineProgramReservationModel model) throws Exception {
                        return handlePage(loadType, option, page, model);
                    }
                }).compose(RxTransformers.getIoMainTransformer())
                .subscribeWith(new NoErrorConsumer<SubscripStatusChangeModel>() {
                    @Override
                    public void onNext(SubscripStatusChangeModel model) {
                        if (model != null) {
                            EventBus.getDefault().post(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        EventBus.getDefault().post(new SubscripStatusChangeModel(6));
                    }
                }));
    }

    /**
     * On page 1 the type's list is created or cleared and its counts are dropped; later pages
     * append to that list. Example: pages 1 and 2 are not last, so each call starts loadPage for
     * the next page and returns null. Page 3 is last, so its counts are stored and timers are
     * rescheduled over all three pages. A STATUS_LOADED event for this loadType is returned.
     */
    private SubscripStatusChangeModel handlePage(final int loadType, final ProgramFilterOption option,
                                                 final int page, OnlineProgramReservationModel model) {
        // 加载第一页时重置该类型的节目预约列表
        if (page == 1) {
            if (reservationsByPage.get(loadType) == null) {
                reservationsByPage.put(loadType, new CopyOnWriteArrayList<LiveProgramReservation>());
            } else {
                reservationsByPage.get(loadType).clear();
            }

            if (typeNums.get(loadType) != null) {
                typeNums.remove(loadType);
            }
        }

        // 追加当前页数据
        CopyOnWriteArrayList<LiveProgramReservation> list = reservationsByPage.get(loadType);
        // An empty page adds nothing but still takes part in the paging; only isLastPage ends it.
        if (CollectionUtils.isNotEmpty(model.shows)) {
            list.addAll(model.shows);
            reservationsByPage.put(loadType, list);
        }

        if (model.isLastPage()) {
            if (model.typeNum != null) {
                typeNums.put(loadType, model.typeNum);
            }

            // 重置定时器
            scheduleStatusNotifications(list);

            // 全部加载完毕, 通知加载结束
            SubscripStatusChangeModel changeModel = new SubscripStatusChangeModel(STATUS_LOADED, loadType);
            // Without an option, the event carries the load type but no filtered list.
            if (option != null) {
                changeModel.option = option;
                changeModel.programs = filterShows(option);
            }
            return changeModel;
        }

        // 加载下一页
        loadPage(loadType, option, page + 1);
        return null;
    }

    /**
     * Keeps the cached entries of the option's load type that option.isMatch accepts, then lets
     * option sort them in place. The result is a new ArrayList, or an immutable empty list when
     * option is null or nothing is cached.
     */
    public List<LiveProgramReservation> filterShows(ProgramFilterOption option) {
        if (option == null) {
            return Collections.emptyList();
        }

        CopyOnWriteArrayList<LiveProgramReservation> list = reservationsByPage.get(option.getLoadType());
        if (CollectionUtils.isNullOrEmpty(list)) {
            return Collections.emptyList();
        }

        List<LiveProgramReservation> items = new ArrayList<>();
        for (LiveProgramReservation reservation : list) {
            if (reservation != null && option.isMatch(reservation)) {
                items.add(reservation);
            }
        }

        option.sortList(items);
        return items;
    }

    /**
     * Null until a last page of that type carried counts, and again after a new page 1 is handled.
     */
    public OnlineProgramReservationModel.TypeNum getTypeNum(int loadType) {
        return typeNums.get(loadType);
    }

    /**
     * Disposes pending loads and subscriptions, cancels all timers and empties every cache. Once
     * INSTANCE is null, further calls do nothing.
     */
    public void release() {
        if (INSTANCE != null) {
            compositeDisposable.clear();
            handler.removeCallbacksAndMessages(null);
            reservations.clear();
            reservationsByPage.clear();
            typeNums.clear();
            INSTANCE = null;
        }
    }

    /**
     * 节目预约, 把用户预约记录保存到手机日历
     */
    public void subscribe(final LiveProgramReservation resv) {
        // Denied permission gives neither onNext nor onError, because the filter completes empty.
        // Matches get their own success and error texts; other shows use the shared success toast
        // or the generic failure text.
        if (subscribeToast == null) {
            subscribeToast = Toast.makeText(AppContext2.getTopActivity(),
                    ResHelper.getString4(com.netease.cc.main.R.string.text_subscribe_success_tips), Toast.LENGTH_SHORT);
        }
        subscribeWith(resv, new NoErrorConsumer<Boolean>() {
            /**
             * 显示弹框提示
             * @param isSuccess 是否添加成功
             */
            @Override
            public void onNext(Boolean isSuccess) {
                if (Boolean.TRUE.equals(isSuccess)) {
                    if (resv != null && resv.isMatch) {
                        ToastUtil.showText(AppContext2.getApplication(), ResHelper.getString4(com.netease.cc.main.R.string.subscribe_match_success), Toast.LENGTH_SHORT);
                    } else {
                        subscribeToast.show();
                    }
                } else {
                    subscribeToast.show();
                }
            }

            /**
             * 出错时显示失败提示
             */
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (resv != null && resv.isMatch) {
                    ToastUtil.showText(AppContext2.getApplication(), ResHelper.getString4(com.netease.cc.main.R.string.subscribe_match_permission_fail), Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showText(AppContext2.getApplication(), ResHelper.getString4(com.netease.cc.main.R.string.text_subscribe_fail_tips), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Callers supply their own observer. It receives addSubscription's Boolean, which is the
     * calendar write result, and only when permission was granted.
     */
    public void subscribeWith(final LiveProgramReservation resv, NoErrorConsumer<Boolean> observer) {
        compositeDisposable.add(requestCalendarPermissionObservable(resv)
                .map(new Function<LiveProgramReservation, Boolean>() {
                    @Override
                    public Boolean apply(LiveProgramReservation resv) throws Exception {
                        return addSubscription(resv);
                    }
                }).compose(RxTransformers.getIoMainTransformer())
                .subscribeWith(observer));
    }

    /**
     * 取消已订阅的节目, 从手机日历移除对应预约记录
     */
    public void unsubscribe(final LiveProgramReservation UnSubsreviction) {
        // The default observer does nothing on onNext, because unsubscribeWith already shows the
        // result toast; it only adds a failure toast on error.
        unsubscribeWith(UnSubsreviction, new NoErrorConsumer<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showText(AppContext2.getApplication(), ResHelper.getString4(com.netease.cc.main.R.string.text_cancel_subscrip_fail_tips), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Deletes the calendar event once permission is granted, and treats any result except the one
     * checked below as success. Only success updates SubscriptionConfig and cached counts and
     * posts STATUS_UNSUBSCRIBED.
     */
    public void unsubscribeWith(final LiveProgramReservation UnSubsreviction, NoErrorConsumer<Boolean> observer) {
        compositeDisposable.add(requestCalendarPermissionObservable(UnSubsreviction)
                .map(new Function<LiveProgramReservation, Boolean>() {
                    @Override
                    public Boolean apply(LiveProgramReservation UnSubsreviction) throws Exception {
                        String uid = UserDataManager.getUidStr();
                        int result = CalendarUtil.deleteCalendarEvent(AppContext2.getApplication(), uid, UnSubsreviction.subscribeId);
                        // -2 表示日历操作失败
                        final boolean succeed = result != -2;
                        if (succeed) {
                            SubscriptionConfig.setProgramSubscription(uid, UnSubsreviction.subscribeId, false);
                            updateSubscribeState(UnSubsreviction.subscribeId, false);
                            EventBus.getDefault().post(new SubscripStatusChangeModel(STATUS_UNSUBSCRIBED, UnSubsreviction.subscribeId));
                        }
                        // Sent even when the calendar deletion failed, unlike the local updates
                        // above.
                        sendUnsubscribe(UnSubsreviction.subscribeId);
                        return succeed;
                    }
                }).compose(RxTransformers.getIoMainTransformer())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSuccess) throws Exception {
                        // Because this doOnNext sits before subscribeWith, every caller gets these
                        // toasts, including callers passing their own observer, and they show
                        // before observer.onNext runs.
                        if (!isSuccess) {
                            ToastUtil.showText(AppContext2.getApplication(), ResHelper.getString4(com.netease.cc.main.R.string.text_cancel_subscrip_fail_tips), Toast.LENGTH_SHORT);
                        } else {
                            if (cancelToast == null) {
                                cancelToast = Toast.makeText(AppContext2.getTopActivity(),
                                        ResHelper.getString4(com.netease.cc.main.R.string.text_cancel_subscrip_tips), Toast.LENGTH_SHORT);
                            }
                            cancelToast.show();
                        }
                    }
                })
                .subscribeWith(observer));
    }
}
