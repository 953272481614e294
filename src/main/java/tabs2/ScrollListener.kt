/*
 * Notified with a page scroll offset and an optional sliding tab status.
 */
package tabs2

import com.netease.cc.cui.slidingbar.CSlidingTabStatus

interface ScrollListener {

    fun onPageScrolled(offset: Float, status: CSlidingTabStatus?)

}
