/*
 * Shows the current user effect's specs in a horizontal list. The list is inflated from a ViewStub
 * on the first refresh that finds a non-empty spec list, and it is hidden again when the effect or
 * its specs go away. Each refresh reads the manager's userEffectInfo again. A newly posted effect
 * resets the selection, and onSpecSelected, reachable through the adapter that is given this view,
 * records a tapped spec. The owner calls destroy to stop EventBus delivery.
 */
package com.netease.cc.gift.rolegifteffect;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.netease.com.componentgift.R;

import com.netease.cc.gift.rolegifteffect.model.UserGiftEffectInfo;

import app.gift.roleeffect.GiftSpecAdapter;
import app.util6.CollectionUtils;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The role skins (specs) of the user's role effect, shown above the gift shelf. The stub is
 * inflated when RoleGiftEffectManager first has a user effect with specs; a tapped spec becomes
 * the selected one, while the equipped one stays the effect's own spec.
 */
public class RoleGiftEffectView {

    private final ViewStub stub;
    private View rootView;
    private GiftSpecAdapter adapter;
    /**
     * -1 means nothing has been tapped, so the effect's own specId is shown as selected. A tapped
     * id below 0 counts the same way.
     */
    private int selectedSpecId = -1;

    public RoleGiftEffectView(ViewStub stub) {
        this.stub = stub;
        EventBusRegisterUtil.register(this);
        // Refreshing here shows an effect that arrived before this view existed.
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserGiftEffectInfo info) {
        // A new effect drops a tap that was made against the old spec list.
        selectedSpecId = -1;
        refresh();
    }

    public void onSpecSelected(int specId) {
        selectedSpecId = specId;
        refresh();
    }

    private void refresh() {
        UserGiftEffectInfo info = RoleGiftEffectManager.getInstance().userEffectInfo;
        if (info == null || CollectionUtils.isEmpty(info.specList)) {
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
            return;
        }
        if (rootView == null) {
            // Without a stub nothing can be inflated, and rootView stays null, so every later
            // refresh tries again and returns here.
            if (stub == null) {
                return;
            }
            stub.setLayoutResource(R.layout.layout_role_gift_effect);
            rootView = stub.inflate();
            RecyclerView specList = rootView.findViewById(R.id.role_gift_spec_list);
            specList.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            adapter = new GiftSpecAdapter(this);
            specList.setAdapter(adapter);
        }
        rootView.setVisibility(View.VISIBLE);
        // Example: with no tap and info.specId 3, spec 3 is selected. After a tap on 7, spec 7 is
        // selected, while the equipped id passed next stays 3.
        int selected = selectedSpecId >= 0 ? selectedSpecId : info.specId;
        adapter.update(selected, info.specId, info.specList);
    }

    public void destroy() {
        EventBusRegisterUtil.unregister(this);
    }
}
