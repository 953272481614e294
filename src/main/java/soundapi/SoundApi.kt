package soundapi

import com.netease.cc.common.jwt.JwtJsonObjectCallBack
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback
import com.netease.cc.common.okhttp.requests.RequestCall
import com.netease.cc.voiceidentify.model.WordList
import io.reactivex.Observable

/**
 * The voice identification service: a user's voice record, submitting a recorded voice for a
 * word, and the list of words to read.
 */
interface SoundApi {

    fun jwtRequestByUid(uid: String, callBack: JwtJsonObjectCallBack)

    fun submitVoice(voice_url: String, word_id: String, callBack: JwtJsonObjectCallBack)

    fun requestWordList(c: JsonResponseCallback?): RequestCall?

    fun wordListObservable(): Observable<WordList>?

    fun requestByUid(i: Int, c: JsonResponseCallback?)
}
