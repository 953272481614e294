/*
 * Pages over a list of prebuilt views. setViews replaces the list and notifies the pager, and
 * instantiateItem adds the stored view to the container and returns it as the page key, which
 * isViewFromObject matches by identity. Because getItemPosition always returns POSITION_NONE, each
 * change drops and recreates every page.
 */
package gift.audio

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class ViewPagerAdapter: PagerAdapter() {
    private val views = mutableListOf<View>()

    /**
     * 获取视图
     * @return View
     */
    fun getView(position: Int): View? {
        // Out-of-range positions return null instead of throwing.
        return if (position >= 0 && position < views.size){
            views[position]
        } else {
            null
        }
    }
    
    /**
     * 设置视图集
     * @param views 创建的视图集
     */
    fun setViews(views: List<View>) {
        this.views.clear()
        this.views.addAll(views)
        notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is View) container.removeView(obj)
    }

    override fun getCount(): Int = views.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Indexes directly, so a position at or beyond getCount throws.
        val view = views[position]
        container.addView(view)
        return view
    }

    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

}
