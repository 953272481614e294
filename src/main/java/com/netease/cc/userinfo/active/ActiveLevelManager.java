/*
 * Keeps one process-wide copy of the signed-in user's activity level, the level-system config and
 * the daily task list, filled from two sources. HTTP calls fetch the config and the user's own
 * level info. Requests to TCP service 41619 are answered by SID41619UserActiveLevelEvent on the
 * EventBus, and onEvent routes each reply by cid to a handler that updates the shared fields. Each
 * handler then posts a Token kind (1 for level info, 2 for the task list, 3 for day-task and
 * reward state) so listeners can re-read the getters. A login success sends a request and a logout
 * clears the per-user state; the config survives a logout.
 */
package com.netease.cc.userinfo.active;

import io.reactivex.disposables.Disposable;

import com.google.gson.JsonParseException;
import com.netease.cc.activity.banner.BannerActivity;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41619UserActiveLevelEvent;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.services.global.model.UserActiveLevelInfo;
import com.netease.cc.userinfo.active.model.UserActiveLevelSystemConfig;
import com.netease.cc.userinfo.active.model.UserDailyTaskInfo;
import com.netease.cc.utils.JsonModel;

import functional.ThrowingConsumer;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.config5.ApiUrls;
import app.event3.Token;
import login.tcp2.Router;
import user.session.UserDataManager;
import rom.RomChecker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callers reach the single instance through getInstance; the task getters below read dailyTasks
 * only and never send a request themselves.
 */
public class ActiveLevelManager {

    private static final String TAG = "TAG_ACTIVE_SYSTEM";

    /**
     * Built on the first getInstance call; nothing in this class unregisters it from EventBus.
     */
    private static ActiveLevelManager instance;

    /**
     * Written by the HTTP callback and by logout on the main thread, and read by
     * handleLevelResponse on a background EventBus thread, so volatile makes each thread see the
     * latest reference.
     */
    private volatile UserActiveLevelInfo levelInfo;

    /**
     * Stays null until a parse finishes, and getLevelIcon returns "" while it is null.
     */
    private UserActiveLevelSystemConfig levelSystemConfig;

    /**
     * Replaced only as a whole list by handleTaskListResponse and set to null on logout; every
     * query method treats null and empty alike as having no tasks.
     */
    public List<UserDailyTaskInfo> dailyTasks;

    /**
     * Reflects only the latest cid 8 reply and resets to false on logout.
     */
    private boolean dayTaskDone;

    private Disposable configSubscription;

    private ActiveLevelManager() {
        EventBusRegisterUtil.register(this);
        // A cached JSON string from an earlier fetch lets icons resolve before the network
        // answers; isCache=true keeps the same string from being written back.
        if (StringUtils.isNotEmpty(AppConfig.getActiveLevelSystemConfig())) {
            parseLevelSystemConfig(AppConfig.getActiveLevelSystemConfig(), true);
        }
    }

    /**
     * Parses through RxUtils and assigns the field inside the consumer, so the old config stays in
     * use until parsing ends. The string is written to AppConfig only from that consumer, after a
     * config object has been produced, and only for fetched data (isCache false).
     */
    private void parseLevelSystemConfig(String configJson, boolean isCache) {
        try {
            configSubscription = RxUtils.subscribeSingle(new Callable<UserActiveLevelSystemConfig>() {
                @Override
                public UserActiveLevelSystemConfig call() throws Exception {
                    return JsonModel.parseObject(configJson, UserActiveLevelSystemConfig.class);
                }
            }, new ThrowingConsumer<UserActiveLevelSystemConfig>() {
                @Override
                public void accept(UserActiveLevelSystemConfig config) throws Exception {
                    levelSystemConfig = config;
                    if (!isCache) {
                        AppConfig.setActiveLevelSystemConfig(configJson);
                    }
                }
            });
        } catch (JsonParseException ex) {
            Logger.w(TAG, "parseActiveLevelSystemConfig error isCache = " + isCache, ex);
        } catch (Exception ex) {
            Logger.w(TAG, "parseActiveLevelSystemConfig error isCache = " + isCache, ex);
        }
    }

    /**
     * 拉取活跃lv配置信息
     */
    public void fetchActiveLevelSystemConfig() {
        requestSystemConfig(new JsonResponseCallback() {
            @Override
            public void onError(Exception error, int id) {
                Logger.e(TAG, "fetchActiveLevelSystemConfig error " + error.toString(), true);
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (response != null) {
                    Logger.d(TAG, "fetchActiveLevelSystemConfig onResponse " + response.toString(), true);
                    // A missing code yields "" and goes to the error branch, where optString(...,
                    // "null") logs the text "null". The whole response, not just its data, is
                    // parsed and cached, so the cached string has the same shape as a live reply.
                    if (response.optString("code").equalsIgnoreCase("ok")) {
                        parseLevelSystemConfig(response.toString(), false);
                    } else {
                        Logger.e(TAG, "fetchActiveLevelSystemConfig error code=" + response.optString("code", "null")
                                + "   msg = " + response.optString("msg", "null"), true);
                    }
                } else {
                    Logger.e(TAG, "fetchActiveLevelSystemConfig error response == null", true);
                }

            }
        });
    }

    /**
     * 发起请求活跃lv系统配置请求
     */
    public static RequestCall requestSystemConfig(@Nonnull JsonResponseCallback callback) {
        RequestCall call = HttpClient2.get()
                .url(ApiUrls.apiUrl(ApiConstants.userLevelConfigPath))
                .build();
        call.enqueue(callback);
        return call;
    }

    /**
     * 向 41619 服务发送 TCP 请求
     */
    private void sendRequest(int cid, JsonData data) {
        // All TCP requests in this class pass through here, so their service id is 41619, the sid
        // the timeout handler filters on.
        TCPClient.getInstance(AppContext2.getApplication()).send(41619, cid, 41619, cid, data, true, false);
    }

    private void requestActiveLevelInfo() {
        // Sent after each login success with an empty payload.
        sendRequest(10, JsonData.obtain());
    }

    /**
     * 拉取用户的活跃lv信息
     */
    public void fetchSelfActiveLevelInfo() {
        int uid = UserDataManager.getUid();
        // A uid of 0 means nobody is signed in, so no request goes out and levelInfo keeps its
        // value.
        if (uid == 0) {
            return;
        }
        requestUserActiveLevelInfo(uid, new JsonResponseCallback() {
            @Override
            public void onError(Exception error, int id) {
                Logger.e(TAG, "fetchUserSelfActiveLevelInfo error " + error.toString(), true);
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (response != null) {
                    Logger.d(TAG,
                            "fetchUserSelfActiveLevelInfo onResponse " + response.toString(),
                            true);
                    if (response.optString("code").equalsIgnoreCase("ok")) {
                        // Replaces levelInfo as a whole; handleLevelResponse later patches this
                        // same object in place instead of replacing it.
                        levelInfo = JsonModel.parseObject(response.optJSONObject("data"),
                                UserActiveLevelInfo.class);
                        EventBus.getDefault().post(Token.ofKind(1));
                    } else {
                        Logger.e(TAG,
                                "fetchUserSelfActiveLevelInfo error code=" + response.optString("code", "null")
                                        + "   msg = " + response.optString("msg", "null"), true);
                    }
                }
            }
        });
    }

    /**
     * 拉取用户的活跃lv信息
     */
    public static RequestCall requestUserActiveLevelInfo(int uid, @Nonnull JsonResponseCallback callback) {
        RequestCall call = HttpClient2.get()
                .url(ApiUrls.apiUrl(ApiConstants.userLevelGetPath))
                .addParam("uid", uid)
                .build();
        call.enqueue(callback);
        return call;
    }

    /**
     * The first call constructs the instance, which subscribes to EventBus and starts parsing any
     * cached config.
     */
    public static ActiveLevelManager getInstance() {
        if (instance == null) {
            instance = new ActiveLevelManager();
        }
        return instance;
    }

    /**
     * 发送 cid 11 请求
     */
    public void requestExtraInfo() {
        sendRequest(11, JsonData.obtain());
    }

    /**
     * 获取活跃lv 每日任务
     */
    public void requestTaskInfo() {
        sendRequest(2, JsonData.obtain());
    }

    /**
     * 获取每日是否任务、是否领取奖励
     */
    public void requestDayTaskAndReward() {
        // The cid 8 reply sets dayTaskDone and the cid 9 reply carries the reward state; each
        // posts Token kind 3, so a listener can be called twice for one call here.
        sendRequest(8, JsonData.obtain());
        sendRequest(9, JsonData.obtain());
    }

    /**
     * 拼接获取活跃lv页面URL
     */
    public static String buildActiveLevelUrl(int uid) {
        // Picks the separator from what feUrl returned: "page?a=1" becomes
        // "page?a=1&hiddenNavigationBar=1", while "page" becomes "page?hiddenNavigationBar=1". The
        // result therefore always holds a query, which lets callers append "&task=true" or
        // "&tab=".
        StringBuilder builder = new StringBuilder(ApiUrls.feUrl(ApiConstants.activeLevelPagePath));
        if (builder.toString().contains("?")) {
            builder.append("&");
        } else {
            builder.append("?");
        }
        builder.append("hiddenNavigationBar=1");
        // The user's own uid adds no otheruid parameter; any other uid, 0 included when signed in,
        // adds one.
        if (uid != UserDataManager.getUid()) {
            builder.append("&otheruid=").append(uid);
        }
        // top_bar_h is the status bar height in whatever unit DensityUtil returns, and it is left
        // out on custom ROMs.
        if (!RomChecker.isCustomRom()) {
            builder.append("&top_bar_h=").append(DensityUtil.getStatusBarHeight(AppContext2.getApplication()));
        }
        return builder.toString();
    }

    /**
     * 按等级取配置中的图标
     */
    public String getLevelIcon(int nowlevel) {
        // The level is used directly as the list index, so level 3 reads element 3; a level equal
        // to or above the list size returns "".
        if (levelSystemConfig != null && levelSystemConfig.getData() != null && nowlevel < levelSystemConfig.getData().size()) {
            return levelSystemConfig.getData().get(nowlevel).getIcon();
        }
        return "";
    }

    public UserActiveLevelInfo getUserActiveLevelInfo() {
        return levelInfo;
    }

    /**
     * Collects the descriptions of tasks with status 1 in list order; it returns a new list, empty
     * rather than null when no task qualifies.
     */
    public List<String> getDoneTaskDescs() {
        List<String> doneTaskDescs = new ArrayList<>();
        if (dailyTasks != null && !dailyTasks.isEmpty()) {
            for (UserDailyTaskInfo taskInfo : dailyTasks) {
                if (taskInfo.status == 1) {
                    doneTaskDescs.add(taskInfo.taskDesc);
                }
            }
        }
        return doneTaskDescs;
    }

    /**
     * Same filter as getDoneTaskDescs, but it collects titles.
     */
    public List<String> getDoneTaskTitles() {
        List<String> doneTaskTitles = new ArrayList<>();
        if (dailyTasks != null && !dailyTasks.isEmpty()) {
            for (UserDailyTaskInfo taskInfo : dailyTasks) {
                if (taskInfo.status == 1) {
                    doneTaskTitles.add(taskInfo.taskTitle);
                }
            }
        }
        return doneTaskTitles;
    }

    /**
     * Returns addexp of the first task with this title; an unknown title, an empty title and a
     * task worth 0 all give 0.
     */
    public int getAddExpByTitle(String title) {
        if (dailyTasks != null && !dailyTasks.isEmpty() && StringUtils.isNotEmpty(title)) {
            for (UserDailyTaskInfo taskInfo : dailyTasks) {
                if (taskInfo.taskTitle.equals(title)) {
                    return taskInfo.addexp;
                }
            }
        }
        return 0;
    }

    /**
     * Same lookup as getAddExpByTitle, returning addactive.
     */
    public int getAddActiveByTitle(String title) {
        if (dailyTasks != null && !dailyTasks.isEmpty() && StringUtils.isNotEmpty(title)) {
            for (UserDailyTaskInfo taskInfo : dailyTasks) {
                if (taskInfo.taskTitle.equals(title)) {
                    return taskInfo.addactive;
                }
            }
        }
        return 0;
    }

    /**
     * Only the first task with a matching title decides the result, even if a later task has the
     * same title with a different reward.
     */
    public boolean hasActiveRewardByTitle(String title) {
        if (dailyTasks != null && !dailyTasks.isEmpty() && StringUtils.isNotEmpty(title)) {
            for (UserDailyTaskInfo taskInfo : dailyTasks) {
                if (taskInfo.taskTitle.equals(title)) {
                    return taskInfo.addactive > 0;
                }
            }
        }
        return false;
    }

    /**
     * Despite the parameter name, it matches against taskDesc.
     */
    public boolean hasActiveRewardByDesc(String title) {
        if (dailyTasks != null && !dailyTasks.isEmpty() && StringUtils.isNotEmpty(title)) {
            for (UserDailyTaskInfo taskInfo : dailyTasks) {
                if (taskInfo.taskDesc.equals(title)) {
                    return taskInfo.addactive > 0;
                }
            }
        }
        return false;
    }

    /**
     * True only when the first task with this title has addexp above 0.
     */
    public boolean hasAddExpByTitle(String title) {
        if (dailyTasks != null && !dailyTasks.isEmpty() && StringUtils.isNotEmpty(title)) {
            for (UserDailyTaskInfo taskInfo : dailyTasks) {
                if (taskInfo.taskTitle.equals(title)) {
                    return taskInfo.addexp > 0;
                }
            }
        }
        return false;
    }

    /**
     * Matches on taskDesc, like hasActiveRewardByDesc, but tests addexp.
     */
    public boolean hasAddExpByDesc(String title) {
        if (dailyTasks != null && !dailyTasks.isEmpty() && StringUtils.isNotEmpty(title)) {
            for (UserDailyTaskInfo taskInfo : dailyTasks) {
                if (taskInfo.taskDesc.equals(title)) {
                    return taskInfo.addexp > 0;
                }
            }
        }
        return false;
    }

    /**
     * True as soon as any task has status 1, the same test the done-task lists use.
     */
    public boolean hasCompletedTask() {
        if (dailyTasks != null && !dailyTasks.isEmpty()) {
            for (UserDailyTaskInfo taskInfo : dailyTasks) {
                if (taskInfo.status == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 跳转每日任务
     */
    public void jumpToDailyTaskDetail() {
        Logger.d(TAG, "jumpToActiveDailyTaskDetail", false);
        // If the user has no TCP login, it opens the login screen only; the task page is not
        // opened after login.
        if (!UserConfig.isTcpLogin()) {
            Router.openLogin();
        } else {
            // buildActiveLevelUrl with the current uid leaves out otheruid, so the page shows the
            // user's own data.
            String url = buildActiveLevelUrl(UserDataManager.getUid(0)) + "&task=true";
            Router.createForClassName(AppContext2.getTopActivity(), "bannerweb")
                    .withString("linkurl", url).withExtra("intentpath", IntentPath.REDIRECT_APP).start();
        }

    }

    /**
     * 跳转积分商城
     */
    public void jumpToPointsMall() {
        Logger.d(TAG, "jumpToActivePointsMall", false);
        if (!UserConfig.isTcpLogin()) {
            Router.openLogin();
        } else {
            // Uses siteUrl and BannerActivity.appendNoTitleBar instead of buildActiveLevelUrl, so
            // the level-page parameters are not added.
            String pointsMallUrl = ApiUrls.siteUrl(ApiConstants.pointsShopPath);
            Router.createForClassName(AppContext2.getTopActivity(), "bannerweb")
                    .withString("linkurl", BannerActivity.appendNoTitleBar(pointsMallUrl)).withExtra("intentpath", IntentPath.REDIRECT_APP).start();
        }
    }

    /**
     * 打开活跃lv详情
     */
    public void jumpToLevelDetail(String tabIndex, int uid) {
        // Unlike the other jump methods it does not check login, and uid may belong to another
        // user, which adds otheruid.
        Logger.d(TAG, "jumpToLevelDetail tab= " + tabIndex, false);
        Router.createForClassName(AppContext2.getTopActivity(), "bannerweb")
                .withString("linkurl", buildActiveLevelUrl(uid) + "&tab=" + tabIndex).withExtra("intentpath", IntentPath.REDIRECT_APP).start();
    }

    /**
     * Runs on a background thread, so the handlers write shared fields off the main thread; failed
     * events and any cid other than 8, 2, 9 or 12 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41619UserActiveLevelEvent event) {
        if (event.isSuccessful()) {
            switch (event.cid) {
                case 8:
                    handleDayTaskInfo(event.optSuccData());
                    break;
                case 2:
                    // 活跃lv 每日任务
                    handleTaskListResponse(event.optSuccData());
                    break;
                case 9:
                    // 每日领取的活跃值奖励
                    handleRewardResponse(event.optSuccData());
                    break;
                case 12:
                    handleLevelResponse(event.optSuccData());
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        // After this the getters return null, empty lists or false until new replies arrive;
        // levelSystemConfig is kept.
        levelInfo = null;
        dailyTasks = null;
        dayTaskDone = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        // Sends cid 10 every time a login succeeds; the HTTP fetch of levelInfo is a separate
        // call.
        requestActiveLevelInfo();
    }

    private void handleTaskListResponse(JSONObject json) {
        // If the task_list key is missing, the old list is kept and no Token is posted.
        if (json != null && json.has("task_list")) {
            JSONArray taskListArray = json.optJSONArray("task_list");
            dailyTasks = JsonModel.parseArray(taskListArray, UserDailyTaskInfo.class);
            EventBus.getDefault().post(Token.ofKind(2));
        }
    }

    private void handleRewardResponse(JSONObject json) {
        if (json != null) {
            // The reply's fields are not read; any non-null payload just posts kind 3 so listeners
            // refresh.
            EventBus.getDefault().post(Token.ofKind(3));
        }
    }

    /**
     * 处理角色lv信息返回
     */
    private void handleLevelResponse(JSONObject json) {
        if (json != null) {
            // optInt and optLong return 0 for missing keys, so a reply without nowlevel sets the
            // level to 0 and picks element 0's icon.
            int level = json.optInt("nowlevel");
            String reward = json.optString("reward_msg");
            long exp = json.optLong("nowexp");
            long up_exp = json.optLong("up_exp");
            // Reads the volatile field once into a local so a logout on the main thread cannot
            // null it partway through the update. If the HTTP fetch has not filled it yet, the
            // update is dropped and no event is posted.
            UserActiveLevelInfo info = levelInfo;
            if (info != null) {
                info.level = level;
                info.icon = getLevelIcon(level);
                info.exp = exp;
                info.up_exp = up_exp;
                EventBus.getDefault().post(Token.ofKind(1));
            }
        }
    }

    private void handleDayTaskInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Any value other than 1, including a missing key (0), counts as not done.
            dayTaskDone = jsonObject.optInt("day_task") == 1;
            EventBus.getDefault().post(Token.ofKind(3));
        }
    }

    public boolean isDayTaskDone() {
        return dayTaskDone;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        // Only timeouts for service 41619 are logged, with their cid; nothing is resent.
        if (event.sid == 41619) {
            Logger.e(TAG, "SID_41619_USER_ACTIVE_LEVEL receive timeout cid =" + event.cid, true);
        }
    }

}
