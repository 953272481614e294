/*
 * Acts as the ExposureLifecycleProvider service while the component lives, and builds exposure
 * observers for lists on request. onCreate adds it to ServiceRegistry and onStop removes it, so
 * lookups find this provider only between those two calls. Each init method returns a new observer
 * that wraps the list it is given. The hot-word and prop-gift observers also pair the list with a
 * strategy object.
 */
package com.netease.cc.main;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.component.ComponentLifecycle;
import app.component.ServiceRegistry;
import app.exposure2.ListExposureStrategy;
import app.gift4.PropGiftStrategy;
import app.room.ui.LifecycleHolder;
import app.services.ExposureLifecycleProvider;

import com.netease.cc.main.funtcion.exposure.game.observer.HotWordExposureLifecycleObserver;
import com.netease.cc.main.funtcion.exposure.game.observer.MessageListExposureObserver;
import com.netease.cc.main.funtcion.exposure.game.observer.MineRoomFavAndRecentObserver;
import com.netease.cc.main.funtcion.exposure.game.observer.SimpleExposureObserver;

public class ExposureManagerComponent implements ComponentLifecycle, ExposureLifecycleProvider {

    @Override
    public void onCreate() {
        ServiceRegistry.addService(ExposureLifecycleProvider.class, this);
    }

    @Override
    public void onStop() {
        // Removal is keyed by the interface class, not by this instance.
        ServiceRegistry.removeService(ExposureLifecycleProvider.class);
    }

    @Override
    public LifecycleHolder initMineRoomFavAndRecentExposureLifecycleObserver(final RecyclerView rvList, final int fragmentTag) {
        return new MineRoomFavAndRecentObserver(rvList, fragmentTag);
    }

    @Override
    public LifecycleHolder initIMExposureLifecycleObserver(ListView listView) {
        return new MessageListExposureObserver(listView);
    }

    @Override
    public LifecycleHolder initSolneNiaHotWordExposureLifecycleObserver(RecyclerView rvList, boolean isPartyRoomInner) {
        // A new ListExposureStrategy is built on each call from isPartyRoomInner, so each observer
        // gets its own strategy.
        return new HotWordExposureLifecycleObserver(rvList, new ListExposureStrategy(isPartyRoomInner));
    }

    @Override
    public LifecycleHolder initPropGiftLifecycleObserver(RecyclerView rvList) {
        // As with hot words, every observer gets a fresh PropGiftStrategy.
        return new SimpleExposureObserver(rvList, new PropGiftStrategy());
    }
}
