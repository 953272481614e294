package heartentry

import com.netease.cc.solnenia.controller.heartplay.HeartPlayUserEntryData

/**
 * What the heart play entry button reports to its room controller. Each event has an empty
 * default, so a listener overrides only those it acts on.
 */
interface HeartPlayEntryCallback {

    fun onEntryClicked(data: HeartPlayUserEntryData?) {}

    fun onBottomButtonClick(data: HeartPlayUserEntryData?) {}

    /** The cooldown to the next heart has run out. */
    fun onCountDownFinished(data: HeartPlayUserEntryData?) {}
}
