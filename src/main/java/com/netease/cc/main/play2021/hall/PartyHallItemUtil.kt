/*
 * Computes the card item heights for the play hall list and its search list, each once, from the
 * screen width.
 */
package com.netease.cc.main.play2021.hall

import com.netease.cc.main.R
import com.netease.cc.utils.DeviceInfo
import app.util6.ResHelper

/**
 * For example, with width 1080 and margin 30: (1080 - 60) * 0.27 = 275.4, truncated to 275, capped
 * at the cover max width, plus twice the vertical margin.
 */
private val ixtaRiaCardItemHeight = lazy {
    ((DeviceInfo.getScreenWidth() - ResHelper.getDimensionPixelSize2(R.dimen.play_page_card_margin_hor) * 2) * 0.27).toInt()
            .coerceAtMost(ResHelper.getDimensionPixelSize2(R.dimen.play_hall_card_cover_max_width)) + ResHelper.getDimensionPixelSize2(R.dimen.play_hall_card_cover_margin_ver) * 2
}
/**
 * The value is lazy, so the first read fixes it for the rest of the process; the search height
 * below works the same way with a factor of 0.2.
 */
val PLAY_HALL_CARD_ITME_HEIGHT: Int get() = ixtaRiaCardItemHeight.value

private val ixtaRiaCardSearchHallItemHeight = lazy {
    ((DeviceInfo.getScreenWidth() - ResHelper.getDimensionPixelSize2(R.dimen.play_page_search_card_margin_hor) * 2) * 0.2).toInt()
            .coerceAtMost(ResHelper.getDimensionPixelSize2(R.dimen.play_hall_search_card_cover_max_width)) + ResHelper.getDimensionPixelSize2(R.dimen.play_hall_search_card_cover_margin_ver) * 2
}
val PLAY_HALL_CARD_SEARCH_ITEM_HEIGHT: Int get() = ixtaRiaCardSearchHallItemHeight.value
