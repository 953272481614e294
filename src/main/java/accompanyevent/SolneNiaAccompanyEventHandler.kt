package accompanyevent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netease.cc.common.tcp.JsonData
import com.netease.cc.common.tcp.TCPClient
import com.netease.cc.common.tcp.event.SID42478Event
import com.netease.cc.solnenia.controller.foolsclown.model.FoolsClownIconListModel
import com.netease.cc.solnenia.controller.foolsclown.model.FoolsClownInfosModel
import com.netease.cc.utils.JsonModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Accompany-hall events (sid 42478) shared by the controllers of one activity: the clowns on the
 * seats, the clown icons and the vibrate order. A payload is told apart by what it carries:
 * "clowns", "clown_icons" or "vibrate". It registers on construction and unregisters in
 * onCleared.
 */
class SolneNiaAccompanyEventHandler : ViewModel() {

    private val clownInfos = MutableLiveData<FoolsClownInfosModel>()
    private val clownIcons = MutableLiveData<FoolsClownIconListModel>()
    private val vibrateSubject = PublishSubject.create<Boolean>()

    init {
        EventBusRegisterUtil.register(this)
    }

    fun vibrateObservable(): Observable<Boolean> = vibrateSubject

    fun clownInfosLiveData(): LiveData<FoolsClownInfosModel> = clownInfos

    fun clownIconsLiveData(): LiveData<FoolsClownIconListModel> = clownIcons

    /**
     * Runs on a background thread, so the live data are set with postValue.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SID42478Event) {
        val data = event.optSuccData() ?: return
        if (data.has("clowns")) {
            JsonModel.parseObject(data, FoolsClownInfosModel::class.java)?.let { clownInfos.postValue(it) }
        }
        if (data.has("clown_icons")) {
            JsonModel.parseObject(data, FoolsClownIconListModel::class.java)?.let { clownIcons.postValue(it) }
        }
        if (data.has("vibrate")) {
            vibrateSubject.onNext(data.optInt("vibrate") == 1)
        }
    }

    override fun onCleared() {
        super.onCleared()
        EventBusRegisterUtil.unregister(this)
    }

    companion object {
        const val SID = 42478
        const val CID_FOOLS_CLOWN = 1

        /**
         * Asks for the hall's clowns; the reply comes back as a 42478 event.
         */
        @JvmStatic
        fun triggerFoolsClown() {
            TCPClient.getInstance().send(SID, CID_FOOLS_CLOWN, JsonData.obtain(), true, true)
        }
    }
}
