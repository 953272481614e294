/*
 * Shows a chat's accompany orders in a RecyclerView, choosing one of two card holders per order
 * and keeping the list current from server events. setOrders replaces the list and starts a
 * main-looper timer that ticks every attached countdown holder once a second; holders join and
 * leave that tick set as they attach to and detach from the window. Order events are parsed on a
 * background thread and handed to the UI thread, where each order replaces the entry with the same
 * id or is inserted at the top. release unregisters from the event bus, closes the waiting dialog
 * and stops the timer.
 */
package com.netease.cc.message.chat.order;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41927Event;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.dialog.CWaitingDialog;
import com.netease.cc.message.R;
import com.netease.cc.model.AccompanyOrderInfoModel;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.JsonModel;

import chat.ordercard.AccompanyOrderViewHolder;
import chat.ordercard.Countdownable;
import chat.ordercard.OrderCardViewHolder;
import chat.ordercard.UserOrderCardViewHolder;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import ui.order.OrderCallback;

import executor.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ChatOrderRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ChatOrderRecycleAdapter";
    /**
     * Created by startRefreshTimer and nulled by release; being non-null is what marks the timer
     * as running.
     */
    private Handler handler;

    private RecyclerView recyclerView;
    private final List<AccompanyOrderInfoModel> orders = new ArrayList<>();

    private OrderCallback actionListener;
    private CWaitingDialog waitingDialog;
    /**
     * Passed to every bound card, so changing it through setStatus rebinds all rows.
     */
    private byte status;

    /**
     * Holds only holders currently attached to the window, so the tick never reaches off-screen
     * views.
     */
    private final List<Countdownable> timerHolders = new ArrayList<>();

    public ChatOrderRecycleAdapter(RecyclerView recyclerView, OrderCallback actionListener) {
        this.recyclerView = recyclerView;
        this.actionListener = actionListener;
        EventBusRegisterUtil.register(this);
    }

    public void release() {
        EventBusRegisterUtil.unregister(this);

        UiTools.dismissDialog(waitingDialog);

        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler = null;
        }
        timerHolders.clear();
    }

    /**
     * Treats an order as another anchor's when it has no anchor info or its anchor uid differs
     * from the logged-in uid parsed as an int.
     */
    private boolean isOtherAnchor(@NonNull AccompanyOrderInfoModel order) {
        AccompanyOrderInfoModel.AnchorInfoBean anchorInfoBean = order.getAnchorInfo();
        if (anchorInfoBean == null || anchorInfoBean.getUid() != StringUtils.toInt(UserConfigAccessor.getUid())) {
            return true;
        }
        return false;
    }

    private void showToast(String msg) {
        ToastUtil.showToast(AppContext2.getContext(), msg, Toast.LENGTH_SHORT);
        // Also closes the waiting dialog, so an error reply ends the wait just as a successful one
        // does.
        UiTools.dismissDialog(waitingDialog);
    }

    private void addOrUpdateOrder(AccompanyOrderInfoModel order) {
        // Exceptions from the list update are logged and dropped instead of being thrown on the UI
        // thread.
        try {
            upsertOrder(order);
            UiTools.dismissDialog(waitingDialog);
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    private void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    private void upsertOrder(AccompanyOrderInfoModel order) {
        if (null == order) {
            return;
        }
        int position = -1;
        for (int i = 0; i < orders.size(); i++) {
            AccompanyOrderInfoModel temp = orders.get(i);
            // Matches on order id. Null entries and entries without an id never match, and an
            // incoming order whose id is null is always inserted.
            if (null != temp && temp.getOrderId() != null && temp.getOrderId().equals(order.getOrderId())) {
                position = i;
                break;
            }
        }

        if (position >= 0) {
            orders.remove(position);
            orders.add(position, order);
            notifyItemChanged(position);
        } else {
            orders.add(0, order);
            notifyItemInserted(0);
            //刷新到顶部
            recyclerView.postDelayed(() -> scrollToTop(), 50);
        }
    }

    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            //每秒尝试更新一下倒计时
            tickHolders();
            // Rescheduling stops once release has nulled the handler, and release also removes any
            // pending run.
            if (handler != null) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void startRefreshTimer() {
        // A second setOrders call leaves the running timer alone instead of starting another one.
        if (null != handler) {
            return;
        }
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(refreshTask, 1000);//1秒刷新一次
    }

    public void setStatus(byte status) {
        this.status = status;
        //状态更新
        notifyDataSetChanged();
    }

    public void tickHolders() {
        for (Countdownable holder : timerHolders) {
            holder.tickCountdown();
        }
    }

    public void setOrders(byte status, List<AccompanyOrderInfoModel> models) {
        // Sets the status and replaces the list contents in place; no change notification is sent
        // from here.
        this.status = status;
        orders.clear();
        orders.addAll(models);
        //开始计时
        startRefreshTimer();
    }

    public void showWaitingDialog() {
        // The dialog is built once, on the current top activity with a 5000 ms dismiss delay, and
        // reused on later calls.
        if (waitingDialog == null) {
            waitingDialog = new CWaitingDialog.Builder(AppContext2.getTopActivity())
                    .withMessage("")
                    .withDismissDelay(5000)
                    .create();
        }
        waitingDialog.show();
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 257 for an order with no data or one belonging to another anchor, and 258
        // otherwise. onCreateViewHolder maps 257 to the user card holder and any other type to the
        // accompany card holder, and both use the same layout.
        AccompanyOrderInfoModel temp = orders.get(position);
        if (null == temp) {
            return 257;
        }
        if (isOtherAnchor(orders.get(position))) {
            return 257;
        }
        return 258;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The second bind argument is true only when the list holds exactly one order.
        if (holder instanceof OrderCardViewHolder) {
            ((OrderCardViewHolder) holder).bind(orders.get(position), orders.size() == 1, status);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 257) {
            return new UserOrderCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_friend_chat_order,
                    parent, false), actionListener);
        }
        return new AccompanyOrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_friend_chat_order,
                parent, false), actionListener);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41927Event event) {
        try {
            int _cid = event.cid;
            // Only these four command ids are handled, and all other events are ignored.
            if (_cid == 6 || _cid == 5
                    || _cid == 1002
                    || _cid == 22) {
                JSONObject data = event.optData();
                if (null == data) {
                    return;
                }
                // A non-zero code is logged and, if a description is present, shown as a toast,
                // which also closes the dialog. The list itself is left untouched.
                if (data.optInt("code") != 0) {
                    Logger.warn(TAG, " cid : " + event.cid + "  " + data);
                    String desc = data.optString("desc");
                    if (StringUtils.isNotEmpty(desc)) {
                        ThreadUtil.runOnUiThread(() -> showToast(desc));
                    }
                    return;
                }

                // The parsed order may be null, which upsertOrder ignores, but the dialog is still
                // dismissed afterwards.
                AccompanyOrderInfoModel order = JsonModel.parseObject(data.optJSONObject("order"),
                        AccompanyOrderInfoModel.class);
                ThreadUtil.runOnUiThread(() -> addOrUpdateOrder(order));
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof Countdownable) {
            timerHolders.add((Countdownable) holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof Countdownable) {
            timerHolders.remove((Countdownable) holder);
        }
    }
}
