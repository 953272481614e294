/*
 * Requests a luxury car hot list for one sale id over TCP service 42550, command 6, and publishes
 * the parsed reply through a LiveData. The constructor binds the instance to the event bus.
 * Replies arrive on a background thread in onEvent, are parsed into LuxCarHotListModel and handed
 * to observers with postValue. Replies are matched by command id only, not by sale id, so any
 * command 6 reply replaces the current value.
 */
package luxurycar2;

import androidx.lifecycle.MutableLiveData;

import app.ui.common.AppContext2;

import com.netease.cc.arch.LifeEventBus;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID42550LuxuryCarEvent;
import com.netease.cc.gift.luxurycar.model.LuxCarHotListModel;
import com.netease.cc.utils.JsonModel;

import app.mvvm.BaseViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 豪车热度榜
 */
public class LuxuryCarHotListViewModel extends BaseViewModel {
    private static final String TAG = "LuxuryCarHotListViModel";

    private final MutableLiveData<LuxCarHotListModel> hotListLiveData = new MutableLiveData<>();

    public LuxuryCarHotListViewModel() {
        LifeEventBus.bindEventBus(this);
    }

    public void requestHotList(int saleId) {
        try {
            JsonData jsonData = JsonData.obtain();
            // The server reads the sale id from the "saleid" field. If building or sending fails,
            // the exception is only logged and nothing is posted.
            jsonData.mJsonData.put("saleid", saleId);
            TCPClient.getInstance(AppContext2.getApplication()).send(42550,
                    6,
                    42550,
                    6, jsonData, false, false);
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }
    }

    public MutableLiveData<LuxCarHotListModel> getHotListLiveData() {
        return hotListLiveData;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42550LuxuryCarEvent event) {
        try {
            // Other command ids of the same service are ignored here.
            switch (event.cid) {
                case 6:
                    LuxCarHotListModel hotListModel = JsonModel.parseObject(event.optData(),
                            LuxCarHotListModel.class);
                    Logger.info(TAG, "onEvent : " + hotListModel);
                    // postValue is used because this handler runs on a background thread, and
                    // setValue would fail off the main thread.
                    hotListLiveData.postValue(hotListModel);
                    break;
            }
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }
    }
}
