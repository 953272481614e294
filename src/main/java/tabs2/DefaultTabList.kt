/*
 * Configures DefaultTabCreator with a textColor of 0x999999 and its other defaults.
 */
package tabs2

import com.netease.cc.cui.slidingbar.DefaultTabCreator

class DefaultTabList : DefaultTabCreator(textColor = 0x999999) {
}
