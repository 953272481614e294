package com.netease.cc.audiohall.controller.guestcard.model

import com.netease.cc.utils.JsonModel

/**
 * What the guest card reports carry: the guest (anchor_id, set to the guest uid on arrival), the
 * voice intro length, and the guest's day, times and stay_time counters from the card push.
 */
class AudioGuestLogData(
    var anchor_id: Int = 0,
    var duration: Int = 0,
    var day: Int = 0,
    var times: Int = 0,
    var stay_time: Int = 0
) : JsonModel()
