/*
 * Shares an AudioUserInfoModel through a MutableLiveData, so observers see each value set on it.
 */
package app.solnenia.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netease.cc.solnenia.personalinfo.model.AudioUserInfoModel

class AudioUserInfoViewModel : ViewModel() {

    var userInfo: MutableLiveData<AudioUserInfoModel> = MutableLiveData()
}
