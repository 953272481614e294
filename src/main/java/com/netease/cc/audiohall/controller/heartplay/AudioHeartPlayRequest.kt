/*
 * Serializable value holding an integer operation type, game type and login flag.
 */
package com.netease.cc.audiohall.controller.heartplay

import java.io.Serializable

data class AudioHeartPlayRequest(
    val optType: Int,
    val gameType: Int,
    val isLogin: Int
) : Serializable
