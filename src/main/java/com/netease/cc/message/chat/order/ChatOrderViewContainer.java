/*
 * Shows a horizontally paged strip of accompany-order cards for one chat target, rendered through
 * ChatOrderRecycleAdapter with a page indicator. The constructor picks a display mode, builds the
 * views, registers on the EventBus and requests the orders for the uid. Replies arrive on a
 * background thread in onEvent and are posted through handler to onOrderListReceived, which runs
 * refreshOrderList to set visibility, cards and indicator. In room mode a fold button switches
 * between folded and room modes, and each switch posts an IntHolder height event. The card
 * callbacks open web or play pages, and release must be called to unregister and drop queued
 * posts.
 */
package com.netease.cc.message.chat.order;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41927Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.message.R;
import com.netease.cc.model.AccompanyOrderInfoModel;
import com.netease.cc.model.AccompanyOrderListModel;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.ListCirclePageIndicator;

import chat.ordercard.OrderCardUtil;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.common.UrlUtil;

import app.util6.CollectionUtils;
import app.util6.ResHelper;

import login.tcp2.Router;

import app.services.IxtaRiaService;

import app.component.ServiceRegistry;

import app.event.IntHolder;
import app.event.StateEvent;

import app.tcp.request.AccompanyTcp;

import ui.order.OrderCallback;
import ui.order.OrderImageClickListener;

import handler.MainHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ChatOrderViewContainer implements OrderCallback {

    private static final String TAG = "ChatOrderViewContainer";
    private View rootView;
    private RecyclerView orderRecyclerView;
    private ListCirclePageIndicator pageIndicator;
    private ChatOrderRecycleAdapter adapter;

    /**
     * Current card mode: MODE_FOLDED when built in room mode, MODE_NORMAL otherwise, and
     * afterwards only toggleFold changes it, swapping MODE_FOLDED and MODE_ROOM.
     */
    private byte displayMode;

    private String targetUid = "";

    /**
     * Last order list shown; onFailure and onCancel read their page URLs from it, so they rely on
     * a list having been received.
     */
    private AccompanyOrderListModel orderListModel;

    /**
     * Carries parsed replies from the background event thread into onOrderListReceived; release
     * clears its queue so no refresh runs after teardown.
     */
    private final MainHandler handler = new MainHandler();
    private final FragmentActivity activity;

    /**
     * Puts 10dp on the left and right of every card unless its mode is compact. The mode is fixed
     * when the decoration is built, and showOrderList adds it only once, so later fold toggles do
     * not change the spacing.
     */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing = DensityUtil.dpIntToPx(10);
        private byte displayMode;

        public SpacingItemDecoration(byte mode){
            this.displayMode = mode;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (!OrderCardUtil.isCompactMode(displayMode)) {
                outRect.set(spacing, 0, spacing, 0);
            }
        }
    }

    /**
     * Runs on a background thread. For cid 14 the reply must name targetUid and parse with code 0
     * to reach the UI; a missing body, another uid or a bad code each post StateEvent(false),
     * while exceptions are only logged. For cid 1002, a code 0 reply with an order posts
     * StateEvent(true) when its state is 0, and orders are fetched again when no cards are shown.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41927Event event) {
        if (event.cid == 14) {
            // 订单列表
            Logger.info(TAG, event.toString());
            try {
                JSONObject jsonObject = event.optData();
                if (jsonObject == null) {
                    StateEvent.post(false);
                    return;
                }

                //只处理跟当前聊天窗口有关系的订单数据
                String uid = jsonObject.optString("target_uid");
                // Replies for other chats share this event, so they are dropped here instead of
                // replacing this chat's cards.
                if (!StringUtils.isSame(targetUid, uid) ) {
                    StateEvent.post(false);
                    Logger.debug(TAG, "order uid not the same, uid=" + targetUid + "  targetUid=" + uid);
                    return;
                }

                final AccompanyOrderListModel orderListModel = JsonModel.parseObject(jsonObject, AccompanyOrderListModel.class);
                if (orderListModel != null && orderListModel.getCode() == 0) {
                    // The adapter and views are touched only inside the posted call, never on this
                    // background thread.
                    handler.post(() -> onOrderListReceived(orderListModel));
                } else {
                    StateEvent.post(false);
                    Logger.warn(TAG, event + " order list error");
                }

            } catch (Exception ignored) {
                Logger.warn(TAG, ignored);
            }
        } else if (event.cid == 1002) {
            JSONObject jsonObject = event.optData();
            if (jsonObject == null) {
                return;
            }

            if (jsonObject.optInt("code") == 0) {
                JSONObject orderJson = jsonObject.optJSONObject("order");
                if (orderJson != null) {

                    int status = orderJson.optInt("state");
                    if (status == 0) {
                        StateEvent.post(true);
                    }

                    // Fetching again only when nothing is displayed keeps a list that is already
                    // shown from being reloaded.
                    if (adapter == null || adapter.getItemCount() == 0) {
                        //当前聊天界面没有订单时, 重新拉取订单消息
                        AccompanyTcp.fetchOrderByUid(StringUtils.toInt(targetUid));
                    }
                }
            }
        }
    }

    /**
     * A timeout on the same sid and cid as the order list request reports failure the same way a
     * bad reply does.
     */
    @Subscribe(threadMode =ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        if (event.sid == 41927 && event.cid == 14) {
            StateEvent.post(false);
        }
    }

    /**
     * displayMode is set before initViews because initViews reads it to decide whether to show the
     * fold button and indent the list. Registration happens before targetUid is assigned and the
     * first fetch is sent.
     */
    public ChatOrderViewContainer(@NonNull View itemView, String uid, boolean isRoomMode, FragmentActivity hostActivity) {
        this.activity = hostActivity;
        if (isRoomMode) {
            displayMode = OrderCardUtil.MODE_FOLDED;
        } else {
            displayMode = OrderCardUtil.MODE_NORMAL;
        }
        initViews(itemView);

        EventBusRegisterUtil.register(this);

        this.targetUid = uid;
        AccompanyTcp.fetchOrderByUid(StringUtils.toInt(uid));
    }

    private void onOrderListReceived(AccompanyOrderListModel orderListModel) {
        this.orderListModel = orderListModel;
        refreshOrderList();
    }

    /**
     * 刷新订单卡片区域
     */
    @UiThread
    private void refreshOrderList() {
        // Hides the whole root when the list is empty and shows it otherwise; any exception while
        // building the cards is logged instead of thrown.
        try {
            StateEvent.post(true);
            postHeightEvent();
            UiTools.setViewVisibility(rootView, CollectionUtils.isNotEmpty(orderListModel.getOrderList()) ? View.VISIBLE : View.GONE);
            showOrderList(orderListModel.getOrderList());
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    /**
     * The root stays hidden until refreshOrderList receives a non-empty list. In compact mode the
     * fold icon gets its click listener, its container is shown and the list is indented.
     * PagerSnapHelper makes a swipe stop on a single card.
     */
    private void initViews(View itemView) {
        rootView = itemView.findViewById(R.id.chat_order_layout);
        orderRecyclerView = rootView.findViewById(R.id.order_recyclerView);
        pageIndicator = rootView.findViewById(R.id.indicator_order);
        ImageView foldIcon = rootView.findViewById(R.id.iv_room_fold_button);
        View foldContainer = rootView.findViewById(R.id.room_fold_button_container);
        UiTools.setViewVisibility(rootView, View.GONE);

        if (OrderCardUtil.isCompactMode(displayMode)) {
            foldIcon.setOnClickListener(new OrderImageClickListener(this, foldIcon));
            UiTools.setViewVisibility(foldContainer, View.VISIBLE);
            int marginStart = ResHelper.getDimensionPixelOffset2(R.dimen.accompany_order_card_at_room_margin);
            ViewUtils.setMarginStart(orderRecyclerView, marginStart);
        }

        orderRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(orderRecyclerView);
    }

    /**
     * The adapter, its spacing decoration and its data observer are created only on the first
     * list, so later refreshes reuse them. The observer re-runs updateIndicator on range-changed
     * and range-inserted notifications. The indicator appears only for more than one card: three
     * orders show three dots, one order hides it.
     */
    private void showOrderList(@NonNull List<AccompanyOrderInfoModel> list) {
        orderRecyclerView.setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new ChatOrderRecycleAdapter(orderRecyclerView, this);
            orderRecyclerView.addItemDecoration(new SpacingItemDecoration(displayMode));
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                    onAdapterChanged(ChatOrderViewContainer.this);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    onAdapterChanged(ChatOrderViewContainer.this);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable @org.jetbrains.annotations.Nullable Object payload) {
                    super.onItemRangeChanged(positionStart, itemCount, payload);
                    onAdapterChanged(ChatOrderViewContainer.this);
                }
            });
        }
        adapter.setOrders(displayMode, list);
        orderRecyclerView.setAdapter(adapter);
        pageIndicator.setRecyclerView(orderRecyclerView);
        pageIndicator.setCount(list.size());
        pageIndicator.setVisibility(list.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Static entry point that forwards to updateIndicator for the given container.
     */
    public static void onAdapterChanged(ChatOrderViewContainer container) {
        container.updateIndicator();
    }

    /**
     * Static entry point that forwards a fold click to toggleFold.
     */
    public static void onFoldClicked(ChatOrderViewContainer container, ImageView imageView, View clickedView) {
        container.toggleFold(imageView, clickedView);
    }

    /**
     * Expanding to MODE_ROOM turns the arrow to 180 degrees and folding back resets it to 0. In
     * MODE_NORMAL the mode stays the same but the height event and setStatus still run. adapter
     * must already exist, since it is called without a null check.
     */
    private void toggleFold(ImageView imageView, View root) {
        if (displayMode == OrderCardUtil.MODE_FOLDED) {
            displayMode = OrderCardUtil.MODE_ROOM;
            imageView.setRotation(180);
        } else if (displayMode == OrderCardUtil.MODE_ROOM) {
            displayMode = OrderCardUtil.MODE_FOLDED;
            imageView.setRotation(0);
        }
        postHeightEvent();
        adapter.setStatus(displayMode);
    }

    /**
     * 只有房间内以浮窗形式显示才进行高度通知，其他场景不进行通知
     */
    private void postHeightEvent() {
        // Folded mode posts 66dp and the other compact mode posts 175dp, both in pixels; when the
        // mode is not compact no event is posted.
        int h = 0;
        if (OrderCardUtil.isCompactMode(displayMode)) {
            h = displayMode == OrderCardUtil.MODE_FOLDED ? DensityUtil.dpIntToPx(66) : DensityUtil.dpIntToPx(175);
            EventBus.getDefault().post(new IntHolder(h));
        }

    }


    /**
     * Opens the list's FAQ URL with order_id appended, in the bannerweb page.
     */
    @Override
    public void onFailure(String orderId) {
        String failUrl = UrlUtil.buildUrl(orderListModel.getGotoFaq(), "order_id", orderId);
        Router.createForClassName(activity, "bannerweb")
                .putString("linkurl", failUrl)
                .putSerializable("intentpath", IntentPath.REDIRECT_APP)
                .start();
    }

    /**
     * Passes progress and uuid to the play page, plus 1 in compact mode or 0 otherwise; if the
     * service is not registered nothing happens.
     */
    @Override
    public void onProgress(int progress, int uuid) {
        IxtaRiaService service = ServiceRegistry.getService(IxtaRiaService.class);
        if (service != null) {
            service.openPlayPage(activity, progress, uuid, false, "im-card", OrderCardUtil.isCompactMode(displayMode) ? 1 : 0);
        }
    }

    @Override
    public void onSuccess(String orderId) {
        if (adapter != null) {
            adapter.showWaitingDialog();
        }
    }

    /**
     * Opens the list's give-star URL with order_id appended, in the bannerweb page.
     */
    @Override
    public void onCancel(String orderId) {
        String successUrl = UrlUtil.buildUrl(orderListModel.getGotoGiveStar(), "order_id", orderId);
        Router.createForClassName(activity, "bannerweb")
                .putString("linkurl", successUrl)
                .putSerializable("intentpath", IntentPath.REDIRECT_APP)
                .start();
    }

    /**
     * 所有注册的内容 都需要在此处反注册
     */
    public void release() {
        // Unregistering first stops new replies; removing the handler's callbacks then drops any
        // refresh already queued.
        EventBusRegisterUtil.unregister(this);
        handler.removeCallbacksAndMessages(null);

        if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * True only when the root is shown and the adapter holds at least one card.
     */
    public boolean isOrderVisible() {
        return rootView != null && rootView.getVisibility() == View.VISIBLE && adapter.getItemCount() > 0;
    }

    /**
     * Keeps the same rule as showOrderList: dots only for two or more cards, with the count taken
     * from the adapter.
     */
    private void updateIndicator() {
        if (adapter != null) {
            int count = adapter.getItemCount();
            pageIndicator.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
            pageIndicator.setCount(count);
        }
    }
}
