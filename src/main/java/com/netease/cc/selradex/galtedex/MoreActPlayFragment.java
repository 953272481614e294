/*
 * Hosts a list of play entrances in a GalteDexView and, when given a play id, scrolls the list to
 * that entrance once the adapter's data changes. setPlayId must be called before onViewCreated,
 * because the data observer is registered only at that point. The observer finds the matching
 * index and posts a runnable on the main-thread handler. The runnable clears the id, unregisters
 * the observer and smooth-scrolls, so the jump happens at most once. The injected adapter is put
 * on the event bus in onViewCreated and taken off in onDestroy.
 */
package com.netease.cc.selradex.galtedex;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.base.BaseFragment;
import com.netease.cc.dagger.CcInjection;
import com.netease.cc.selradex.R;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;

public class MoreActPlayFragment extends BaseFragment {

    private static final String TAG = "MoreActPlayFragment";

    @Inject
    public GalteDexAdapter adapter;

    private GalteDexView galteDexView;


    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Scans a copy of the adapter's entrances for the first one whose playId equals the target.
     * For example, a match at index 3 sets position to 3 and replaces any pending scroll with a
     * new one. If nothing matches, the observer stays registered and checks again on the next
     * change.
     */
    private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (StringUtils.isNotEmpty(playId)) {
                List<BaseEntranceModel> list = new ArrayList<>();
                list.addAll(adapter.getEntrances());
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    if (list.get(i).playId.equals(playId)) {
                       position = i;
                        handler.removeCallbacks(scrollRunnable);
                        handler.post(scrollRunnable);
                        break;
                    }
                }
            }
        }
    };

    private String playId;

    private int position;

    /**
     * Runs on a later main-loop turn, not inside onChanged. Clearing playId and unregistering here
     * stops any further scroll after the first.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            playId = null;
            adapter.unregisterAdapterDataObserver(adapterObserver);
            galteDexView.smoothScrollToPosition(position);
        }
    };

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the adapter field is set before any later
        // lifecycle step uses it.
        CcInjection.injectFragment(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_more_act_play_fragment,null);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending scroll so it cannot run against a view that is being destroyed.
        handler.removeCallbacksAndMessages(null);
        EventBusRegisterUtil.unregister(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        galteDexView = view.findViewById(R.id.play_entrance_tabel);
        galteDexView.setNoScroll(true);
        galteDexView.setAdapter(adapter);
        EventBusRegisterUtil.register(adapter);
       galteDexView.setPlayFragment(this);
       // The observer is only needed when a target id was set before the view was created.
       if (StringUtils.isNotEmpty(playId)){
           adapter.registerAdapterDataObserver(adapterObserver);
       }
    }



}
