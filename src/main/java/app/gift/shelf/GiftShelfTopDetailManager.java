/*
 * Fans gift shelf activity out to every injected GiftTipController and to a single
 * GiftBannerController. Callers set up the tips through showDetail, then push gifts and stage
 * positions. The EventBus handler relays a gift selection (type 5) and tab changes (types 3 and 4)
 * the same way. init() creates the role gift effect view from a ViewStub, and onDestroy()
 * unregisters from the bus and destroys that view.
 */
package app.gift.shelf;

import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;

import app.gift.di.GiftShelfEvent;
import app.gift3.GiftBannerController;
import app.gift3.GiftTipController;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.gift.model.GiftSelectedInfo;
import com.netease.cc.gift.rolegifteffect.RoleGiftEffectView;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftShelfTopDetailManager {
    private static final String TAG = "GiftShelfTopDetailManager";

    /**
     * Filled by field injection after construction, so listeners and presenter are still null
     * inside the constructor.
     */
    @Inject
    public List<GiftTipController> listeners;
    @Inject
    public GiftBannerController presenter;

    private RoleGiftEffectView topDetailView;

    @Inject
    public GiftShelfTopDetailManager(){

    }

    public void onDestroy(){
        EventBusRegisterUtil.unregister(this);
        // The null check covers onDestroy() being called without a prior init().
        if (topDetailView != null){
            topDetailView.destroy();
        }
    }

    public void notifyPositionChanged(int position){
        for(GiftTipController listener : listeners){
            listener.setStage(position);
        }
    }

    public void init(ViewStub stub){
        topDetailView = new RoleGiftEffectView(stub);
    }

    /**
     * Tip controllers are initialised before the banner binds to the current fragment.
     */
    public void showDetail(Fragment lastFrag, Fragment curFrag, ViewGroup parent, int stage){
        for(GiftTipController listener : listeners){
            listener.init(lastFrag, curFrag, parent, stage);
        }
        presenter.bindViews(curFrag);
    }

    public void dispatchGift(GiftModel giftModel){
        for(GiftTipController listener : listeners){
            listener.setGift(giftModel);
        }
        presenter.setGiftModel(giftModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftShelfEvent event) {
        if (event.type == 5) {
            if (event.data instanceof GiftSelectedInfo) {
                GiftSelectedInfo selectedInfo = (GiftSelectedInfo) event.data;
                // A selection without a gift model is dropped before any controller sees it.
                if (selectedInfo.giftModel == null) {
                    return;
                }
                for (GiftTipController listener : listeners) {
                    listener.showGift(selectedInfo.giftModel);
                }
                presenter.setGift(selectedInfo.giftModel);
            }
        } else if (event.type == 3) {
            // Types 3 and 4 take identical paths: each tip controller gets the tab, and the
            // banner's visibility follows that same tab.
            for(GiftTipController listener : listeners){
                listener.onStageChanged(event.tab);
            }
            presenter.setBannerVisible(event.tab);
        } else if (event.type == 4){
            for(GiftTipController listener : listeners){
                listener.onStageChanged(event.tab);
            }
            presenter.setBannerVisible(event.tab);
        }
    }
}
