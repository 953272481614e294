/*
 * Keeps the audio room viewer tab list in step with the session's user list. loadData copies the
 * list from GlobalService into the adapter, both at ON_CREATE and when a refresh event arrives.
 * RoomListItem events come on an EventBus background thread and are posted to a Handler. That
 * Handler either reloads everything or redraws the rows from a changed index to the end.
 */
package com.netease.cc.solnenia.plugin.viewer.viewcontroller;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.netease.cc.solnenia.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.roomdata.userlist.UserListItemModel;
import com.netease.cc.services.global.GlobalService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import channel.message.RoomListItem;

import app.component.ServiceRegistry;

import java.util.List;

// Tab of viewer list
public class SolneNiaViewerTabViewController extends BaseSolneNiaViewerListController {

    public static final String TAG = "SolneNiaViewerTabViewController";

    private static final int MSG_REFRESH = 2;
    private static final int MSG_RESERVED = 3;
    private static final int MSG_ITEM_CHANGED = 4;

    /**
     * Bound to the looper of the constructing thread, which moves event handling off the EventBus
     * background thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    loadData();
                    break;
                case MSG_ITEM_CHANGED:
                    RoomListItem event = (RoomListItem) msg.obj;
                    // Redraws from the changed index to the end; with paramA 3 and 10 items, rows
                    // 3 to 9 are rebound. Indexes outside the current list are ignored.
                    if (adapter != null && event.paramA >= 0 && event.paramA < adapter.getItemCount()) {
                        adapter.notifyItemRangeChanged(event.paramA, adapter.getItemCount() - event.paramA);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public SolneNiaViewerTabViewController(Fragment fragment, View rootView) {
        super(fragment, rootView);
    }

    @Override
    public void initViews() {
        recyclerView = rootView.findViewById(R.id.recycler_audio_hall_view_user_list);
    }

    @Override
    public void loadData() {
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (service != null && adapter != null) {
            // Replaces the adapter's items with the session list on each call.
            adapter.setItems((List<UserListItemModel>) service.getSession());
            Logger.info(TAG, "initData size = %s", adapter.getItemCount());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(RoomListItem event) {
        if (event.kind == 1) {
            // Only kind 1 is handled; paramA -1 asks for a full reload, and any other value is a
            // changed index.
            if (event.paramA == -1) {
                Logger.log(TAG, "initData EVENT_ID_DATA_REFRESH");
                handler.sendEmptyMessage(MSG_REFRESH);
            } else {
                Message.obtain(handler, MSG_ITEM_CHANGED, event).sendToTarget();
            }
        }
    }
}
