/*
 * Configures DefaultTabCreator with 22 as its first constructor argument.
 */
package tabs2

import com.netease.cc.cui.slidingbar.DefaultTabCreator

class SmallTabList : DefaultTabCreator(22) {
}
