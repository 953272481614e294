/*
 * Keeps a cached list of aggregate activities for the current room and opens the aggregate
 * activity page from it. Each GameRoomEvent of type 2 fetches the list on an idle post and again
 * after a randomized delay, and every fetch cancels the one before it. openAggregateActivity reads
 * only the cache and schedules another fetch after opening the page. onDetach cancels the pending
 * request and leaves the event bus.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import android.view.View;

import com.netease.cc.activity.channel.plugin.aggregatepage.AggregateActivityModel;
import com.netease.cc.activity.channel.plugin.aggregatepage.AggregateActivityPageFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import app.config5.ApiUrls;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;
import app.util6.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@FragmentScope
public class RoomAggregateWebControl extends RoomControllerBase {

    private static final String TAG = "RoomAggregateWebControl";
    /**
     * One shared runnable, so the idle post and the delayed post both schedule the same fetch.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            requestAggregateList();
        }
    };
    private RequestCall activityRequest;
    /**
     * Null until a response brings a non-empty list. After that it stays non-null and is only
     * cleared or replaced.
     */
    private ArrayList<AggregateActivityModel> aggregateActivities;

    @Inject
    public RoomAggregateWebControl(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    /**
     * 过滤掉 mLiveShow 为 0 的活动
     */
    private ArrayList<AggregateActivityModel> filterLiveActivities() {
        // aggregateActivities must be non-null here; the only caller checks that it is non-empty
        // first.
        ArrayList<AggregateActivityModel> liveActivities = new ArrayList<>();
        for (AggregateActivityModel actmodel : aggregateActivities) {
            if (0 != actmodel.mLiveShow) {
                liveActivities.add(actmodel);
            }
        }
        return liveActivities;
    }

    /**
     * Cancels the previous call before building a new one and passes "0" as the fallback user uid.
     */
    private void requestAggregateList() {
        HttpClient2.cancelRequest(this.activityRequest);
        this.activityRequest = HttpClient2.get()
                .url(ApiUrls.apiUrl("/v1/mlivelist/activity_aggregate_list"))
                .addStringParam("user_uid", UserConfig.getUserUID("0"))
                .addParam("roomid", ChannelDataController.getInstance().getRoomId())
                .addParam("channelid", ChannelDataController.getInstance().getChannelId())
                .addStringParam("os_type", "android")
                .addParam("req_type", 0)
                .build();
        this.activityRequest.enqueue(new JsonResponseCallback() {
            @Override
            public void onError(Exception exception, int id) {
                // On failure the cache is emptied but kept non-null. openAggregateActivity then
                // returns false until a later success, and the next refresh uses the longer delay
                // base.
                if (RoomAggregateWebControl.this.aggregateActivities != null) {
                    RoomAggregateWebControl.this.aggregateActivities.clear();
                }
                Logger.error(TAG, exception);
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                Logger.debug(TAG, "response: %s", new Object[]{response.toString()});
                // Only a callback id of 200 is accepted; any other id leaves the cache untouched.
                if (id != 200) {
                    return;
                }
                JSONObject data = response.optJSONObject("data");
                if (data == null) {
                    return;
                }
                List liveList = JsonModel.parseArray(data.optJSONArray("info_list"), AggregateActivityModel.class);
                // An empty or missing info_list keeps the previous list rather than clearing it.
                if (CollectionUtils.isNotEmpty(liveList)) {
                    if (RoomAggregateWebControl.this.aggregateActivities == null) {
                        RoomAggregateWebControl.this.aggregateActivities = new ArrayList<>();
                    }
                    RoomAggregateWebControl.this.aggregateActivities.clear();
                    RoomAggregateWebControl.this.aggregateActivities.addAll(liveList);
                }
            }
        });
    }

    /**
     * 打开对应的聚合活动页面，打开成功时返回 true。
     */
    public boolean openAggregateActivity(String activityId) {
        // Scans the cache for a matching id. A null entry ends the scan with false, and a
        // destroyed host activity also prevents opening.
        if (activityId != null && CollectionUtils.isNotEmpty(this.aggregateActivities)) {
            for (AggregateActivityModel activityModel : this.aggregateActivities) {
                if (activityModel == null) {
                    break;
                } else if (activityId.equals(activityModel.activityId) && !DeviceInfo.isActivityDestroyed(getHostActivity())) {
                    ArrayList<AggregateActivityModel> aggregateActivityModels = filterLiveActivities();
                    // Opens only when more than one activity remains after filtering. For example,
                    // three cached activities with one having mLiveShow 0 leave two and the page
                    // opens, while a single live activity returns false.
                    if (aggregateActivityModels.size() > 1) {
                        AggregateActivityPageFragment.showActivityPage(getHostActivity(), getHostActivity().getSupportFragmentManager(), aggregateActivityModels, activityModel);
                        // Refreshes the cache after the page is opened.
                        requestAggregateList();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        EventBusRegisterUtil.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomEvent event) {
        // With no cached list yet, the delay is 200 + r*10 ms; otherwise it is 500 + r*20 ms,
        // where r is a random number from 0 to 99. For r = 50 that gives 700 ms or 1500 ms, within
        // ranges of 200 to 1190 ms and 500 to 2480 ms.
        if (event.type == 2) {
            postIdle(this.refreshRunnable);
            int baseMultiple = this.aggregateActivities == null ? 0xA : 20;
            int delay = this.aggregateActivities == null ? 200 : 500;
            postDelayed(this.refreshRunnable, (long) (delay + (new Random().nextInt(100) * baseMultiple)));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        HttpClient2.cancelRequest(this.activityRequest);
        EventBusRegisterUtil.unregister(this);
    }
}
