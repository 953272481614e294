/*
 * Holds room state shared by observers: a live user card value, and a stream that delivers channel
 * data only to subscribers present when it is emitted.
 */
package app.sytavex.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netease.cc.sytavex.roomcontroller.createroom.TARoomChannelData
import com.netease.cc.user.model.UserCardInfoModel
import io.reactivex.subjects.PublishSubject

class RoomChannelViewModel : ViewModel() {

    var userCardInfo = MutableLiveData<UserCardInfoModel>()

    var roomChannelSubject: PublishSubject<TARoomChannelData> = PublishSubject.create()
}
