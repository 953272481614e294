/*
 * Starts an app update check for a host once a login success event and the first change of the
 * room loading state have both arrived. Two hand-built observables hand their observers over to
 * fields when they are subscribed inside init. The EventBus handler and a one-shot LiveData
 * observer then push true into those fields, and zip with firstOrError turns the first pair into a
 * single check. Host lifecycle events drive EventBus registration and, on destroy, disposal of the
 * pending check.
 */
package com.netease.cc.main.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import app.component.ServiceRegistry
import app.services.AppUpdateService
import app.state3.RoomState
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent
import com.netease.cc.rx2.RxUtils
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppUpdateChecker(host: LifecycleOwner) : LifecycleObserver {

    private val checkDisposable: Disposable
    private var loginEmitter: io.reactivex.Observer<in Boolean>? = null
    private var readyEmitter: io.reactivex.Observer<in Boolean>? = null

    init {
        // Adding the observer replays lifecycle events up to the host's current state, so onCreate
        // still runs and registers with EventBus when the host is already created.
        host.lifecycle.addObserver(this)
        // Starts the update check once both a login and the loading state have been reported
        checkDisposable = Observable.zip(
            object : Observable<Boolean>() {
                override fun subscribeActual(observer: io.reactivex.Observer<in Boolean>) {
                    // Until zip subscribes, during the subscribe call below, this field is null
                    // and the safe calls drop any push.
                    loginEmitter = observer
                }
            },
            object : Observable<Boolean>() {
                override fun subscribeActual(observer: io.reactivex.Observer<in Boolean>) {
                    readyEmitter = observer
                }
            }, this::combine
        )
            .firstOrError()
            .subscribe { it -> this.checkAppUpdate(it) }
        RoomState.getInstance().loadingLive.observe(host, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                // Removing itself on the first change makes this a one-shot ready signal; any
                // value, even false or null, counts as ready.
                RoomState.getInstance().loadingLive.removeObserver(this)
                readyEmitter?.onNext(true)
            }
        })
    }

    /**
     * zip pairs the n-th login with the n-th ready signal; both sources only ever emit true, so
     * the pair gives true.
     */
    private fun combine(z: Boolean, z1: Boolean): Boolean = z && z1

    private fun checkAppUpdate(it: Boolean?) {
        if (it == true) {
            // Does nothing when no AppUpdateService is registered.
            ServiceRegistry.getService(AppUpdateService::class.java)?.startCheckAppUpdate(1)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        EventBusRegisterUtil.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        EventBusRegisterUtil.unregister(this)
        // Disposing ends the zip, so a login or ready signal after destroy can no longer start a
        // check.
        RxUtils.disposeAll(checkDisposable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginSuccessEvent?) {
        loginEmitter?.onNext(true)
    }
}
