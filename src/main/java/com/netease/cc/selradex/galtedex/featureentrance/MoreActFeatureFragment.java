/*
 * Shows entrances in a GalteDexView backed by the injected GalteDexAdapter, and can scroll once to
 * a chosen play. A target set before onViewCreated makes the fragment register a data observer.
 * The first full data change that contains the target posts a scroll. The scroll then clears the
 * target and unregisters the observer, which ends the wait.
 */
package com.netease.cc.selradex.galtedex.featureentrance;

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
import com.netease.cc.selradex.galtedex.GalteDexAdapter;
import com.netease.cc.selradex.galtedex.GalteDexView;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;

import app.ui.common.StringUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;

public class MoreActFeatureFragment extends BaseFragment {
    private final static String TAG = "MoreActFeatureFragment";

    private GalteDexView galteDexView;

    private String targetPlayId;
    /**
     * Index found by dataObserver and read later by scrollRunnable.
     */
    private int targetPosition;

    /**
     * Uses the main looper, so the scroll runs on the UI thread after the current change
     * notification returns.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Inject
    public GalteDexAdapter adapter;

    /**
     * Only onChanged is overridden, so item-range notifications do not start the search. Without a
     * match the observer stays registered for the next change.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (StringUtils.isNotEmpty(targetPlayId)) {
                ArrayList<BaseEntranceModel> entranceModels = new ArrayList<>();
                entranceModels.addAll(adapter.getEntrances());
                for (int i = 0, size = entranceModels.size(); i < size; i++) {
                    if (entranceModels.get(i).playId.equals(targetPlayId)) {
                        targetPosition = i;
                        // Removing first keeps at most one pending scroll, aimed at the latest
                        // position found.
                        handler.removeCallbacks(scrollRunnable);
                        handler.post(scrollRunnable);
                        return;
                    }
                }
            }
        }
    };

    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing the target makes any later onChanged call do nothing.
            targetPlayId = null;
            adapter.unregisterAdapterDataObserver(dataObserver);
            galteDexView.smoothScrollToPosition(targetPosition);
        }
    };

    /**
     * Takes effect only if called before onViewCreated, since that is where the observer is
     * registered.
     */
    public void setTargetPlayId(String playId) {
        targetPlayId = playId;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the adapter is set before any later view
        // callback uses it.
        CcInjection.injectFragment(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_more_act_primive_oper, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending scroll so it cannot touch galteDexView after destroy.
        handler.removeCallbacksAndMessages(null);
        EventBusRegisterUtil.unregister(adapter);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        galteDexView = view.findViewById(R.id.play_entrance_tabel);
        // A nested fragment passes its parent to the view; otherwise this fragment is passed.
        if (getParentFragment() != null) {
            galteDexView.setPlayFragment(getParentFragment());
        } else {
            galteDexView.setPlayFragment(this);
        }
        galteDexView.setNoScroll(true);
        galteDexView.setAdapter(adapter);
        // Paired with the unregister in onDestroy.
        EventBusRegisterUtil.register(adapter);
        if (StringUtils.isNotEmpty(targetPlayId)) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }
}
