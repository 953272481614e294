/*
 * Forwards one list of user states into an Observable emitter and then completes it, so the
 * wrapping Observable yields a single value.
 */
package com.netease.cc.message.enter

import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.services.global.chat.UserState
import io.reactivex.ObservableEmitter as Emitter
class StateEmitterObserver(val emitter: Emitter<ArrayList<UserState>>) :
    NoErrorConsumer<ArrayList<UserState>>() {
    override fun onNext(userStates: ArrayList<UserState>) {
        emitter.onNext(userStates)
        emitter.onComplete()
    }
}
