/*
 * Turns gift events from the server into LiveData for the UI. On construction it registers with
 * the event bus. For command id 1, and only in special mode, it parses the event's JSON into a
 * model and posts it to one of two streams chosen by play_type; observers read them through
 * read-only getters.
 */
package app.velnero;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.netease.cc.arch.LifeEventBus;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID42607Event;
import com.netease.cc.effects.velnero.VelneRoModel;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.utils.JsonModel;

import app.mvvm.BaseViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VelneRoViewModel extends BaseViewModel {

    private final MutableLiveData<VelneRoModel> specialGiftData = new MutableLiveData<>();

    private final MutableLiveData<VelneRoModel> normalGiftData = new MutableLiveData<>();

    public VelneRoViewModel() {
        // Registers with the event bus so that onEvent receives SID42607 events.
        LifeEventBus.bindEventBus(this);
    }

    public LiveData<VelneRoModel> getSpecialGiftData(){
        return specialGiftData;
    }

    public LiveData<VelneRoModel> getNormalGiftData(){
        return normalGiftData;
    }

    /**
     * Delivered on a background thread, which is why values are posted rather than set.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42607Event event) {
        if (event.cid == 1) {
            if (!ChannelDataController.getInstance().isSpecialMode()) {
                return;
            }
            Logger.info("VelneRoViewModel", "接收语音礼物:" + event.mData.mJsonData);
            // Events whose data does not parse give null and are dropped below.
            VelneRoModel velneRoModel = JsonModel.parseObject(event.optData(), VelneRoModel.class);
            if(velneRoModel == null){
                return;
            }
            // play_type 0 goes to the special stream; every other value, for example 2, goes to
            // the normal stream.
            if (velneRoModel.play_type == 0){
                specialGiftData.postValue(velneRoModel);
            } else {
                normalGiftData.postValue(velneRoModel);
            }
        }
    }

}
