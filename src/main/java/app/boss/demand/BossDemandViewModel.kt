/*
 * Fetches the channel's order demand over TCP and shows the reply through demandLiveData. The
 * instance registers on the event bus when created and unregisters in onCleared, so replies are
 * received only while it lives. requestOrderDemand only sends the request; onEvent later parses
 * the reply.
 */
package app.boss.demand

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netease.cc.activity.solnenia.AccompanySendOrderDemandModel
import com.netease.cc.common.tcp.event.SID41253Event
import com.netease.cc.utils.JsonModel
import app.tcp.request.AccompanyTcp
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BossDemandViewModel : ViewModel() {

    val demandLiveData = MutableLiveData<AccompanySendOrderDemandModel>()

    init {
        EventBusRegisterUtil.register(this)
    }

    fun requestOrderDemand() {
        AccompanyTcp.fetchOrderListByChannel()
    }

    override fun onCleared() {
        super.onCleared()
        EventBusRegisterUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SID41253Event) {
        // Events with any other cid are ignored, and a reply with no success data or no "order"
        // object leaves the LiveData unchanged.
        if (event.cid == 16609) {
            event.optSuccData()?.optJSONObject("order")?.let {
                // postValue is used because this runs on a background thread; observers get the
                // model on the main thread.
                demandLiveData.postValue(JsonModel.parseObject(it, AccompanySendOrderDemandModel::class.java))
            }
        }
    }

}
