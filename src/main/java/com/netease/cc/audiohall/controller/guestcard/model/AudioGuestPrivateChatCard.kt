package com.netease.cc.audiohall.controller.guestcard.model

import com.netease.cc.utils.JsonModel

/**
 * The private chat card that comes with a guest card push: who greets (guest_uid, purl, age) and
 * the greeting shown on the card.
 */
class AudioGuestPrivateChatCard(
    var guest_uid: Int = 0,
    var purl: String? = null,
    var age: Int = 0,
    var chat_content: String? = null
) : JsonModel()
