/*
 * Shows pending accompany orders over the current activity, either as an expanded banner or as a
 * collapsed navigation icon that shows a waiting count. Orders arrive as bus events: a single new
 * order, a full list push, or a state change. They are kept in a synchronized list whose last
 * element is the order the banner shows. A one-second repeating task decrements each order's
 * countdown, and a separate task collapses the banner after residence_time seconds. Activity
 * lifecycle callbacks move the current view, chosen by the collapsed flag, between content layouts
 * on pause and resume, and layoutRef remembers the last layout used. Bus registration and the
 * first fetch happen only after registerLifecycleCallbacks has hooked the callbacks and the room
 * loading LiveData reports true.
 */
package com.netease.cc.main.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41927Event;
import com.netease.cc.common.tcp.event.base.CcEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.main.model.AccompanyOrderPushModel;
import com.netease.cc.main.view.accompany.AccompanyOrderNavigationView;
import com.netease.cc.main.view.accompany.AccompanyOrderPushView;
import com.netease.cc.utils.JsonModel;

import app.ui.common.AppContext2;
import com.netease.cc.clipboard.listener.ActivityLifecycleAdapter;
import app.ui.common.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util6.CollectionUtils;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import app.state3.RoomState;

import app.services.IxtaRiaService2;

import app.tcp.request.AccompanyTcp;

import login.tcp2.Router;

import app.component.ServiceRegistry;

import event.AccompanyOrderEvent;

/**
 * 陪玩接单提醒逻辑管理类
 */
public class OrderNotificationManager {

    private static final String LOG_TAG = "orderNotification";

    //订单列表横幅数据，每个订单都有倒计时时间
    private final List<AccompanyOrderPushModel> orders = Collections.synchronizedList(new ArrayList<>());

    //收起后的导航图标
    private AccompanyOrderNavigationView navigationView;
    //订单详情推送view
    private AccompanyOrderPushView pushView;

    //订单详情横幅/导航图标容器
    private WeakReference<FrameLayout> layoutRef;

    /**
     * True while the navigation icon is the current view and false while the banner is; lifecycle
     * callbacks use it to pick which view to move, and hideViews(true) resets it.
     */
    private boolean collapsed = false;

    //订单每次推送时需要隐藏时长，单位秒
    private long residenceTime;

    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, and
     * every timer here runs on that thread.
     */
    private Handler handler = new Handler();

    //用一个定时器不断更新订单的剩余时间
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // An empty list ends the chain without reposting; showFirstOrders and handleNewOrder
            // start it again.
            if (CollectionUtils.isNullOrEmpty(orders)) {
                return;
            }
            try {
                for (AccompanyOrderPushModel model : orders) {
                    // Countdowns stop at zero instead of going negative.
                    if (model.countdownSec > 0) {
                        model.countdownSec--;
                    }
                }
            } catch (Exception e) {
                // A failure while iterating is only logged, so the tick still refreshes the banner
                // and reposts itself.
                Logger.warn(e.getMessage());
            }
            if (pushView != null && pushView.getParent() != null) {
                pushView.updateCountdown();
            }
            // Reposting itself keeps one tick per second until the list is empty or
            // hideViews(true) clears the handler.
            if (handler != null) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    //auto hide since times up
    private Runnable autoHideTask = () -> autoHidePushView();

    //Activity生命周期监听
    private ActivityLifecycleAdapter lifecycleCallbacks = new ActivityLifecycleAdapter() {

        // Returns null for a null activity or when the content view cannot be cast to FrameLayout,
        // and the attach and detach helpers treat a null layout as a no-op.
        private FrameLayout findContentLayout(Activity activity) {
            if (activity == null) {
                return null;
            }
            try {
                return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            } catch (Exception e) {
                Logger.warn(LOG_TAG, e.getMessage());
            }
            return null;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Only activities created while the app is in the foreground observe room loading, and
            // the observer is bound to that activity's lifecycle.
            if (AppContext2.isAppInForeground(activity)) {
                try {
                    RoomState.getInstance().getLoadingLive().observe((LifecycleOwner) activity, new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean aBoolean) {
                            if (Boolean.TRUE.equals(aBoolean)) {
                                // The observer removes itself on the first true value, so each
                                // observing activity triggers registration and a fetch at most
                                // once.
                                RoomState.getInstance().getLoadingLive().removeObserver(this);
                                //register bus event
                                EventBusRegisterUtil.register(OrderNotificationManager.this);
                                //fetch order list
                                scheduleFetchOrders();
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger.warn(LOG_TAG, e);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Logger.debug(LOG_TAG, "check and remove view " + activity);
            // Finishing activities are skipped; otherwise the current view leaves this activity so
            // that the next resumed one can take it.
            if (activity != null && !activity.isFinishing()) {
                FrameLayout layout = findContentLayout(activity);
                detachView(layout, collapsed ? navigationView : pushView);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Logger.debug(LOG_TAG, "check and add view " + activity);
            if (activity != null && !activity.isFinishing()) {
                FrameLayout layout = findContentLayout(activity);
                // attachView records this layout even when the view does not exist yet, so later
                // calls that read layoutRef.get() target the resumed activity.
                attachView(layout, collapsed ? navigationView : pushView);
            }
        }
    };

    /**
     * Scans from the end and removes only the first match, which is the last occurrence; when the
     * list becomes empty, hideViews(true) removes both views, stops every timer and resets
     * collapsed.
     */
    private void removeOrderById(String orderId) {
        Logger.debug(LOG_TAG, "onProcessOrder");
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (StringUtils.equals(orderId, orders.get(i).orderId)) {
                orders.remove(i);
                break;
            }
        }
        if (!orders.isEmpty()) {
            if (collapsed) {
                if (navigationView != null) {
                    navigationView.setWaitingOrderNum(orders.size());
                }
            } else if (pushView != null) {
                pushView.setOrderModel(orders.get(orders.size() - 1), orders.size());
            }
        } else {
            hideViews(true);
        }
    }

    private void handleOrderStateChanged(SID41927Event event) {
        JSONObject o = event.optData();
        if (o != null && (o = o.optJSONObject("order")) != null) {
            String orderId = o.optString("order_id");
            int state = o.optInt("state", 0);
            // Only states 1, 2, 8 and 9 drop the order; all other states leave the list unchanged.
            if (state == 1 || state == 2 || state == 8 || state == 9) {
                removeOrderById(orderId);
            }
        }
    }

    /**
     * Skips orders the list already contains, by equals, and inserts the rest at the front; for
     * example, [A] plus [B, C] becomes [C, B, A], and the banner keeps A with a count of 3.
     */
    private void addOrders(List<AccompanyOrderPushModel> orders) {
        for (AccompanyOrderPushModel p : orders) {
            if (!this.orders.contains(p)) {
                this.orders.add(0, p);
            }
        }
        if (collapsed) {
            if (navigationView != null) {
                navigationView.setWaitingOrderNum(this.orders.size());
            }
        } else if (pushView != null) {
            pushView.setOrderModel(this.orders.get(this.orders.size() - 1), this.orders.size());
        }
    }

    //隐藏所有view，包括横幅和导航图标
    private void hideViews(boolean clearCache) {
        // Both views are detached because either one may be showing; with clearCache, every
        // pending handler task is cancelled, including the countdown, auto hide and a delayed
        // fetch.
        FrameLayout layout = getLayout();
        detachView(layout, pushView);
        detachView(layout, navigationView);
        if (clearCache) {
            collapsed = false;
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Called only when the list is empty, and it relies on layoutRef having been set by an earlier
     * attachView.
     */
    private void showFirstOrders(List<AccompanyOrderPushModel> orders) {
        this.orders.addAll(orders);
        ensurePushView();
        pushView.bindOrder(this.orders.get(this.orders.size() - 1), this.orders.size());
        attachView(layoutRef.get(), pushView);
        pushView.showWithAnimation(true);
        collapsed = false;
        // Removing before posting keeps a single countdown chain running.
        handler.removeCallbacks(countdownTask);
        handler.postDelayed(countdownTask, 1000);
    }

    /**
     * hideViews(false) detaches the views but keeps the timers and the collapsed flag, so the
     * caller sets collapsed afterwards.
     */
    private void collapseAndAttach(FrameLayout contentLayout, View view) {
        //隐藏正在显示的view，目前只有两种，一种是横幅view，一种是导航图标
        hideViews(false);
        //添加到容器
        attachView(contentLayout, view);
    }

    /**
     * The banner is collapsed before the accept request is sent, and the chat opens on the top
     * activity only if the service is registered.
     */
    private void contactOrderUser(AccompanyOrderPushModel model) {
        packUpDetailView();
        AccompanyTcp.acceptOrder(model.orderId);
        IxtaRiaService2 service = ServiceRegistry.getService(IxtaRiaService2.class);
        if (service != null) {
            service.showSkillOrder(AppContext2.getTopActivity(), model.orderUid, model.userName, "", -1);
        }
    }

    private void attachView(FrameLayout contentLayout, View view) {
        // With a missing layout or view, the layout is still recorded, even as a reference to
        // null, so the next attach or hide uses it.
        if (contentLayout == null || view == null) {
            layoutRef = new WeakReference<>(contentLayout);
            return;
        }
        if (view.getParent() == contentLayout) {
            //已经显示
            return;
        }
        // A view may have only one parent, so it is removed from the previous layout before being
        // added to the new one.
        FrameLayout prevLayout = getLayout();
        if (prevLayout != null && prevLayout == view.getParent()) {
            prevLayout.removeView(view);
        }
        layoutRef = new WeakReference<>(contentLayout);
        //添加前，如果当前没有订单，就不显示
        if (!orders.isEmpty()) {
            contentLayout.addView(view);
        }
    }

    /**
     * Each new order or list push restarts this timer, so the banner stays up residenceTime
     * seconds after the latest push; it is never armed while collapsed.
     */
    private void scheduleCountdown() {
        handler.removeCallbacks(autoHideTask);
        if (collapsed || residenceTime <= 0) {
            return;
        }
        handler.postDelayed(autoHideTask, residenceTime * 1000);
    }

    private void detachView(FrameLayout contentLayout, View view) {
        if (view == null || contentLayout == null) {
            return;
        }
        //如果没有添加到父布局，不执行！
        if (ViewCompat.isAttachedToWindow(view)) {
            contentLayout.removeView(view);
        }
    }

    private void scheduleFetchOrders() {
        // Fetching needs both a TCP login and the flag from UserConfig.getZalrebexDs(). The request
        // then waits 2000 ms.
        if (UserConfig.isTcpLogin()) {
            if (UserConfig.getZalrebexDs()) {
                //延迟请求订单列表
                handler.postDelayed(() -> {
                    requestOrderList();
                }, 2000);
            }
        }
    }

    private void handleOrderListPush(JSONObject data) {
        if (data == null) {
            return;
        }
        // residence_time is updated even when the push carries no orders array.
        residenceTime = data.optLong("residence_time");
        JSONArray a = data.optJSONArray("orders");
        if (a != null) {
            List<AccompanyOrderPushModel> orders = JsonModel.parseArray(a, AccompanyOrderPushModel.class);
            if (CollectionUtils.isNotEmpty(orders)) {
                // An existing list merges the new orders without changing the displayed order; an
                // empty list shows the banner fresh.
                if (!this.orders.isEmpty()) {
                    addOrders(orders);
                } else {
                    showFirstOrders(orders);
                }
            }
            // Runs even when the parsed list is empty, which cancels any pending auto hide.
            scheduleCountdown();
        }
    }

    private FrameLayout getLayout() {
        return layoutRef == null ? null : layoutRef.get();
    }


    /**
     * Created lazily by the first getInstance call.
     */
    private static OrderNotificationManager instance;

    public static OrderNotificationManager getInstance() {
        if (instance == null) {
            instance = new OrderNotificationManager();
        }
        return instance;
    }

    private OrderNotificationManager() {
    }

    public void registerLifecycleCallbacks() {
        //register Application life cycle callback
        AppContext2.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        AppContext2.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    //打开订单详情(订单列表中的最后一个订单的详情)
    private void openOrderBanner() {
        if (UserConfig.isTcpLogin()) {
            packUpDetailView();
            // The order_id parameter names the banner's order, the last in the list; when there is
            // none, the bare URL opens.
            String url = ApiConstants.ACCOMPANY_ORDER_URL;
            if (!orders.isEmpty()) {
                String orderId = orders.get(orders.size() - 1).orderId;
                if (StringUtils.isNotEmpty(orderId)) {
                    url = url + "?order_id=" + orderId;
                }
            }
            Router.createForClassName(AppContext2.getContext(), "bannerweb")
                    .putString("linkurl", url)
                    .start();
        } else {
            // Without a TCP login, the login screen opens instead of the order page.
            Router.openLogin();
        }
    }

    private void ensureNavigationView() {
        if (navigationView == null) {
            navigationView = new AccompanyOrderNavigationView(AppContext2.getContext());
            // Only a newly created icon is reset to hidden; the waiting count is refreshed on
            // every call.
            navigationView.resetToHidden();
        }
        navigationView.setWaitingOrderNum(orders.size());
    }

    private void ensurePushView() {
        if (pushView == null) {
            pushView = new AccompanyOrderPushView(AppContext2.getContext(), false);
        }
        // Clears any vertical offset left on a reused banner before it is shown again.
        pushView.setTranslationY(0);
    }

    //获取订单列表
    private static void requestOrderList() {
        Logger.debug(LOG_TAG, "fetchAccompanyNewOrderList");
        AccompanyTcp.fetchAccompanyStatus();
    }

    private void autoHidePushView() {
        // Does nothing when already collapsed, when there are no orders, or when the banner is not
        // in a layout.
        if (collapsed || !CollectionUtils.isNotEmpty(orders) || pushView == null || pushView.getParent() == null) {
            return;
        }
        Logger.debug(LOG_TAG, "auto hide push view");
        packUpDetailView();
    }

    //显示detail信息横幅
    private void showDetailView() {
        Logger.debug(LOG_TAG, "show detail view");
        ensurePushView();
        // The icon is detached before the banner is attached, so only one of them is in the
        // layout.
        collapseAndAttach(layoutRef.get(), pushView);
        pushView.bindOrder(orders.get(orders.size() - 1), orders.size());
        pushView.showWithAnimation(false);
        collapsed = false;
    }

    /**
     * Unlike addOrders, there is no duplicate check, and the new order goes to the end.
     */
    private void handleNewOrder(AccompanyOrderPushModel model) {
        Logger.debug(LOG_TAG, "onGetNewOrder");
        if (orders.isEmpty()) {
            //新的订单，请求展示横幅
            orders.add(model);
            ensurePushView();
            pushView.bindOrder(model, orders.size());
            attachView(layoutRef.get(), pushView);
            pushView.showWithAnimation(true);
            collapsed = false;
            handler.removeCallbacks(countdownTask);
            handler.postDelayed(countdownTask, 1000);
        } else {
            orders.add(model);
            if (collapsed) {
                //已有订单，收起状态，更新提示的数字
                if (navigationView != null) {
                    navigationView.setWaitingOrderNum(orders.size());
                }
            } else if (pushView != null) {
                //显示状态，二级提醒
                pushView.showSecondaryOrder(model, orders.size());
            }
        }
        scheduleCountdown();
    }

    //信息横幅收起
    private void packUpDetailView() {
        Logger.debug(LOG_TAG, "pack up detail view");
        handler.removeCallbacks(autoHideTask);
        if (CollectionUtils.isNotEmpty(orders)) {
            ensureNavigationView();
            collapseAndAttach(layoutRef.get(), navigationView);
            // collapsed is set after collapseAndAttach because hideViews(false) does not touch it.
            navigationView.postRestorePosition();
            collapsed = true;
        }
    }

    /*--------------Bus Event-----------------*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41927Event event) {
        Logger.debug(LOG_TAG, "got accompany order " + event);
        // cid 10004 carries one new order, 1002 carries a state change, and 10005 carries the full
        // list; any other cid is ignored.
        switch (event.cid) {
            case 10004:
                JSONObject o = event.optData();
                if (o != null) {
                    handleNewOrder(JsonModel.parseObject(o, AccompanyOrderPushModel.class));
                }
                break;
            case 1002:
                handleOrderStateChanged(event);
                break;
            case 10005:
                o = event.optData();
                if (o != null) {
                    handleOrderListPush(o);
                }
                break;
        }
    }

    /**
     * Reports whether the user is touching the icon or dragging the banner, not whether either
     * view is attached.
     */
    public boolean isViewShowing() {
        return (navigationView != null && navigationView.isTouching()) || (pushView != null && pushView.isDragging());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccompanyOrderEvent event) {
        // Types 1 to 4 expand, collapse, open the order page or accept an order; any other type is
        // ignored.
        switch (event.type) {
            case 1:
                showDetailView();
                break;
            case 2:
                packUpDetailView();
                break;
            case 3:
                openOrderBanner();
                break;
            case 4:
                contactOrderUser((AccompanyOrderPushModel) event.data);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        Logger.debug(LOG_TAG, "on log out remove all view");
        hideViews(true);
        // The list is cleared after the views are hidden, so later resumes attach nothing until
        // new orders arrive.
        orders.clear();
    }

    /**
     * Runs on a background thread, but scheduleFetchOrders posts the request to the handler's
     * thread after the delay.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(CcEvent event) {
        switch (event.type) {
            case 70:
                scheduleFetchOrders();
                break;
        }
    }

}
