/*
 * Throttles incoming event messages and hands them to one EffectMsgQueue per orientation; each
 * queue drives full-width AbsoluteLayout lanes stacked inside this layout. addEventMsg puts an
 * effect into a shared priority queue, and a main-thread Handler message then moves everything
 * queued into the effect for that orientation, at most about once per MIN_INTERVAL. Effects and
 * their lanes are created lazily per orientation key, carried over on switchOrientation, emptied
 * on reset and removed on release.
 */
package com.netease.cc.activity.channel.plugin.eventmsg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import com.netease.cc.activity.channel.common.effect.EffectMsgQueue;
import com.netease.cc.activity.channel.common.model.EventMsgObj;
import com.netease.cc.activity.channel.plugin.eventmsg.neweventmsg.NewEventMsgEffect;
import com.netease.cc.channel.R;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import app.util6.ResHelper;

import animation.effect.EffectAnimation;

import roomevent.EventMsgClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 活动消息容器视图
 */
public class EventMsgContainer extends RelativeLayout {

    //当前队列最后显示消息的时间
    private long lastShowTime = 0;

    //最小间隔时间
    private static final int MIN_INTERVAL = 100;

    private static final int MSG_SHOW = 1;

    // 竖屏车道数
    private static final int PORTRAIT_LANE_COUNT = 1;

    // 横屏车道数
    private static final int LANDSCAPE_LANE_COUNT = 2;

    /**
     * Lanes are keyed by the orientation key plus a 1-based index, such as DanMu_landscape_2, so
     * removeLayouts can find them again.
     */
    private Map<String, AbsoluteLayout> layoutsByKey = new HashMap<>();
    /**
     * Effects waiting for the next flush. With no comparator given, they come out in
     * EffectAnimation's natural order, not in order of arrival.
     */
    private PriorityBlockingQueue<EffectAnimation> pendingQueue = new PriorityBlockingQueue<>();
    private Map<String, EffectMsgQueue> effectsByKey = new HashMap<>();
    private EventMsgClickListener listener;

    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_SHOW) {
                boolean portrait = (boolean) msg.obj;
                // Flushes every pending effect into the queue for the orientation carried in
                // msg.obj, then records the flush time that addEventMsg measures its interval
                // from.
                getOrCreateEffect(portrait).enqueueAll(pendingQueue);
                pendingQueue.clear();
                lastShowTime = System.currentTimeMillis();
            }
            // Returning false lets the Handler's own handleMessage run as well; it does nothing
            // here.
            return false;
        }
    });

    public EventMsgContainer(Context context, EventMsgClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * 获取动画效果类，按横竖屏复用，避免重复创建
     * @param portrait 是否竖屏
     * @return 动画效果类
     */
    private EffectMsgQueue getOrCreateEffect(boolean portrait) {
        // One EffectMsgQueue per orientation. The first request builds its lanes: one in portrait,
        // two in landscape, with the landscape lanes pushed down by a dimension resource.
        String key = buildKey(portrait);
        EffectMsgQueue effectOf = effectsByKey.get(key);
        if (effectOf == null) {
            List<ViewGroup> groups;
            if (portrait) {
                groups = createLayouts(key, PORTRAIT_LANE_COUNT, 0);
            } else {
                // 横屏时第一条车道的上边距
                int paddingTop = ResHelper.getDimensionPixelOffset2(R.dimen.game_room_event_msg_danmu_margin_top_landscape);
                groups = createLayouts(key, LANDSCAPE_LANE_COUNT, paddingTop);
            }

            effectOf = new EffectMsgQueue(groups);
            effectsByKey.put(key, effectOf);
        }
        return effectOf;
    }

    /**
     * 创建弹幕动效车道
     * @param appender 每个弹幕车道的布局区分标识
     * @param laneCount 动效车道数
     * @param paddingTop 第一条车道的上边距
     * @return 当前直播间状态下的活动弹幕车道
     */
    private List<ViewGroup> createLayouts(String appender, int laneCount, int paddingTop) {
        // Lanes are as wide as the screen and 35dp tall, stacked downward from paddingTop.
        // Example: with a lane height of 105px and paddingTop of 60px, the two landscape lanes get
        // top margins of 60 and 165.
        int screenWidth = ResHelper.getScreenWidth();
        // 单行弹幕的高度
        int laneHeight = DensityUtil.dpToPx(AppContext2.getApplication(), 35f);

        int currentLaneYPosition = 0;
        List<ViewGroup> laneList = new ArrayList<>();
        for (int i = 0; i < laneCount; i++) {
            // 构建单行绝对布局区域
            AbsoluteLayout layout = new AbsoluteLayout(AppContext2.getApplication());
            LayoutParams params = new LayoutParams(screenWidth, laneHeight);

            // 设置单个活动弹幕车道在直播间的Y轴位置
            currentLaneYPosition = laneHeight * i + paddingTop;
            params.topMargin = currentLaneYPosition;
            addView(layout, params);
            laneList.add(layout);

            // removeLayouts rebuilds keys the same way; DanMu_portrait with i = 0 gives
            // DanMu_portrait_1.
            String key = String.format("%s_%d", appender, i + 1);
            layoutsByKey.put(key, layout);
        }

        return laneList;
    }

    /**
     * 构建活动弹幕车道标识
     * @param portrait 直播间状态：竖屏/横屏
     * @return 当前直播间状态下的车道标识
     */
    private String buildKey(boolean portrait) {
        return String.format("DanMu_%s", portrait ? "portrait" : "landscape");
    }

    /**
     * 加入活动消息链表队列
     *
     * @param portrait 是否竖屏
     * @param message  消息体
     */
    public void addEventMsg(boolean portrait, EventMsgObj message) {
        // An empty queue restarts the interval at now, so the first message waits a full 100ms for
        // others to batch with it. Later messages flush at once if 100ms have passed since the
        // last flush; otherwise one delayed flush is scheduled. Example: pending is not empty and
        // the last flush was 40ms ago, so the delay is 100 - 40 = 60ms, unless a flush is already
        // scheduled.
        long cur = System.currentTimeMillis();
        Message msg = Message.obtain(handler, MSG_SHOW, portrait);
        lastShowTime = pendingQueue.isEmpty() ? cur : lastShowTime;
        pendingQueue.add(new NewEventMsgEffect(AppContext2.getApplication(), portrait, message, listener));
        if (cur - lastShowTime >= MIN_INTERVAL) {
            msg.sendToTarget();
        } else if (!handler.hasMessages(MSG_SHOW, portrait)) {
            long duration = MIN_INTERVAL - cur + lastShowTime;
            handler.sendMessageDelayed(msg, duration);
        }
    }

    /**
     * 重置容器状态
     */
    public void reset() {
        // Drops queued effects and scheduled flushes but keeps the lanes and effect objects, so
        // messages can start again later.
        Iterator<String> keyIter = effectsByKey.keySet().iterator();
        pendingQueue.clear();
        while (keyIter.hasNext()) {
            effectsByKey.get(keyIter.next()).reset();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 切换直播间状态：竖屏/横屏
     * @param portrait 直播间状态
     */
    public void switchOrientation(boolean portrait) {
        // Treats the argument as the orientation being left. That effect's waiting messages and
        // this container's pending ones move to the opposite orientation's effect, which is
        // created if needed. The old effect and its lanes are then discarded, so they are rebuilt
        // fresh if that orientation comes back.
        String key = buildKey(portrait);
        final EffectMsgQueue prevEffect = effectsByKey.get(key);
        final EffectMsgQueue currEffect = getOrCreateEffect(!portrait);
        if (prevEffect != null) {
            PriorityBlockingQueue prevPendingMsgs = prevEffect.getPendingMsgs();
            if (prevPendingMsgs != null && prevPendingMsgs.size() > 0) {
                currEffect.enqueueAll(prevPendingMsgs);
            }
            prevEffect.reset();
        }
        if (pendingQueue != null && pendingQueue.size() > 0) {
            currEffect.enqueueAll(pendingQueue);
            pendingQueue.clear();
            // Counts as a flush, so the next addEventMsg measures its interval from this moment.
            lastShowTime = System.currentTimeMillis();
        }
        effectsByKey.remove(key);
        removeLayouts(portrait);
    }

    /**
     * 移除之前直播间状态下的活动车道
     * @param portrait 直播间状态
     */
    private void removeLayouts(boolean portrait) {
        int num = portrait ? PORTRAIT_LANE_COUNT : LANDSCAPE_LANE_COUNT;
        String key = buildKey(portrait);
        for (int i = 0; i < num; i++) {
            String k = String.format("%s_%d", key, i + 1);
            removeView(layoutsByKey.remove(k));
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Unlike reset, this removes every lane and every effect, so a later addEventMsg would
        // have to rebuild them from scratch.
        Iterator<String> keyIter = effectsByKey.keySet().iterator();
        removeAllViews();
        layoutsByKey.clear();
        pendingQueue.clear();
        while (keyIter.hasNext()) {
            effectsByKey.get(keyIter.next()).release();
        }
        effectsByKey.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
