/*
 * Shows chats inside the share picker and reports a tapped row's shareObject to the host activity
 * when that activity implements OnItemClickListener, as CCShareActivity does. onViewCreated starts
 * the load: ChatShareUtils.getRecentChatList runs on an IO thread, bound to the fragment's
 * lifecycle. The result refills items and builds a fresh adapter on the cached rootView.
 */
package com.netease.cc.message.share;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.chat.OnItemClickListener;

import com.netease.cc.base.fragment.BaseLoadingFragment;
import com.netease.cc.message.R;
import com.netease.cc.message.utils.ChatShareUtils;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxUtils;

import chat.share.ui.ShareMessageAdapter;

import im.message.MsgCenterListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageFragment extends BaseLoadingFragment {

    private ShareMessageAdapter adapter;
    private View rootView;
    /**
     * Set in onAttach only when the host implements OnItemClickListener; otherwise it stays null
     * and clicks are ignored.
     */
    private OnItemClickListener listener;

    /**
     * The same list object is handed to each new adapter. Each load clears it and adds the new
     * result, so duplicate entries from the source are kept.
     */
    private final List<MsgCenterListBean> items =  Collections.synchronizedList(new ArrayList<MsgCenterListBean>());

    private ListView listView;



    @Override
    public void onNetworkStateChanged(int netType) {

    }

    /**
     * Called from onViewCreated, so each view recreation reloads the list and creates a new
     * adapter. The activity check drops results that arrive after the fragment has left its
     * activity.
     */
    @Override
    public void onLoadFinished() {
        RxUtils.singleOnIo(() -> ChatShareUtils.getRecentChatList())
                .compose(this.bindToEnd2())
                .subscribe(new NoErrorConsumer<List<MsgCenterListBean>>() {
                    @Override
                    public void onNext(List<MsgCenterListBean> msgCenterListBeans) {
                        if (getActivity() == null) {
                            return;
                        }
                        adapter = new ShareMessageAdapter(getActivity());
                        items.clear();
                        items.addAll(msgCenterListBeans);

                        adapter.setItems(items);

                        listView = rootView.findViewById(R.id.list_message);
                        listView.setAdapter(adapter);

                        listView.setOnItemClickListener((parent, view, position, id) -> handleItemClick(parent, view, position, id));
                    }
                });
    }

    /**
     * Reads the row from the adapter by list position and forwards only its shareObject.
     */
    private void handleItemClick(AdapterView parent, View view, int position, long id) {
        MsgCenterListBean item = adapter.getItem(position);
        if (this.listener != null) {
            this.listener.onItemClick(item.shareObject);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnItemClickListener) {
            this.listener = (OnItemClickListener)context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused. A reused view is first removed from its old
        // parent, because adding a view that still has a parent to a new container throws
        // IllegalStateException. Inflating with a null root gives the layout's root no
        // parent-generated layout params.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_share_message, null);
        } else {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        }

        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onLoadFinished();
    }

}
