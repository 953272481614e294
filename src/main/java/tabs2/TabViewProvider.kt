package tabs2

import android.content.Context
import android.view.View
import com.netease.cc.cui.slidingbar.CSlidingTabStatus

/**
 * 自定义Tab栏
 */
interface TabViewProvider {

    /**
     * 创建Tab
     */
    fun createTabView(context: Context, position: Int, title: CharSequence): View?

    /**
     * 绑定Tab的标题
     */
    fun bindTab(tab: View, position: Int, title: CharSequence)

    /**
     * 更新Tabbar的状态
     */
    fun updateTabStatus(tab: View, offset: Float, chooseStatus: CSlidingTabStatus)

}
