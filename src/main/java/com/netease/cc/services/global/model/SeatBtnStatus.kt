/*
 * Holds a seat button's label and badge number as observed properties; each real change posts this
 * whole object on the default EventBus for subscribers.
 */
package com.netease.cc.services.global.model

import app.util6.ResHelper
import com.netease.cc.services.R
import kotlin.properties.Delegates
import org.greenrobot.eventbus.EventBus

class SeatBtnStatus {

    var btnText: String? by Delegates.observable(ResHelper.getString4(R.string.text_audio_hall_link), onChange = { p, oldValue, newValue ->
        postEvent(oldValue, newValue)
    })

    var redNumber: String? by Delegates.observable(null, onChange = { p, oldValue, newValue ->
        postEvent(oldValue, newValue)
    })

    fun postEvent(oldValue: String?, newValue: String?) {
        // Reassigning an equal value, including null over null, posts nothing.
        if (newValue != oldValue) {
            EventBus.getDefault().post(this)
        }
    }

}
