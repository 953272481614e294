package com.netease.cc.gift.diy

import com.netease.cc.activity.channel.common.model.GiftModel
import org.greenrobot.eventbus.EventBus

/**
 * DIY panel event posted on the default EventBus. type 1 carries the chosen gift, type 2 the
 * chosen preset, and type 3 tells that the user has started drawing.
 */
class GiftDiyEvent(val type: Int) {
    var gift: GiftModel? = null
    var preset: GiftDiyPresetShape? = null

    class Dispatcher {
        fun post(gift: GiftModel?) {
            EventBus.getDefault().post(GiftDiyEvent(TYPE_GIFT).also { it.gift = gift })
        }

        fun selectPreset(preset: GiftDiyPresetShape?) {
            EventBus.getDefault().post(GiftDiyEvent(TYPE_PRESET).also { it.preset = preset })
        }
    }

    companion object {
        const val TYPE_GIFT = 1
        const val TYPE_PRESET = 2
        const val TYPE_DRAWING_STARTED = 3

        @JvmField
        val DISPATCHER = Dispatcher()

        fun onDrawingStarted() {
            EventBus.getDefault().post(GiftDiyEvent(TYPE_DRAWING_STARTED))
        }
    }
}
