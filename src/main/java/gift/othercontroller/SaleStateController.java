/*
 * Tracks which gift ids are currently on sale from server push events and answers membership
 * queries. After onRegister subscribes it to the event bus, SID41864Event messages with cid 1 may
 * update the open flag and id list on a background thread, while isSaleId may read them from any
 * thread; onDestroy unsubscribes.
 */
package gift.othercontroller;

import com.netease.cc.common.tcp.event.SID41864Event;
import com.netease.cc.dagger.scope.FragmentScope;

import app.room.di.RxRoomController;

import app.roomcontroller.ControllerRegistry;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取礼物售卖状态
 */
@FragmentScope
public class SaleStateController extends RxRoomController {

    private volatile boolean saleOpen;
    /**
     * Replaced as a whole array and never edited in place, so a reader sees either the old list or
     * the new one.
     */
    private volatile int[] saleIds;

    @Inject
    public SaleStateController(ControllerRegistry context) {
        super(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }

    public boolean isSaleId(int sid) {
        // A closed sale or a missing or empty list means no id counts as on sale.
        if (!saleOpen || null == saleIds || saleIds.length <= 0) {
            return false;
        }
        for (int tmp : saleIds) {
            if (tmp == sid) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41864Event event) {
        if (event.cid == 1) {
            JSONObject data = event.optSuccData();
            if (null != data) {
                saleOpen = data.optInt("open") == 1;
                JSONArray ids = data.optJSONArray("saleids");
                // A payload without saleids keeps the previous list while the open flag is still
                // updated.
                if (null != ids) {
                    int[] newIds = new int[ids.length()];
                    for (int i = 0; i < ids.length(); i ++) {
                        newIds[i] = ids.optInt(i);
                    }
                    saleIds = newIds;
                }
            }
        }
    }

}
