/*
 * Pairs uid with a free_times count; updateFreeTimes reads only free_times.
 */
package com.netease.cc.solnenia.controller.viproom

import java.io.Serializable

data class VipFreeTimesInfo(val uid: Int, val free_times: Int) : Serializable
