/*
 * Resolves wealth-level artwork. Drawable resources are found by a name built from the level, and
 * remote icon URLs are picked per block of ten levels. Resource lookups fall back to a transparent
 * drawable when no resource has the built name. The Drawable getters wrap these ids.
 * findIndexByTime searches the timestamps map, whose keys are decimal index strings.
 */
package wealth.constants

import android.graphics.drawable.Drawable
import app.config5.ApiUrls
import app.ui.common.StringUtils
import app.util6.ResHelper
import com.netease.cc.businessutil.R
import com.netease.cc.common.config.OnlineAppConfig
import com.netease.cc.util.ImageLoaderUtil
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

object WealthIcons {
    private val timestamps = ConcurrentHashMap<String, Long>()
    /**
     * Filled once in init for keys 2 through 10; getIconUrl reads it and nothing shown here
     * changes it.
     */
    private val iconUrls = HashMap<Int, String>()

    init {
        iconUrls[2] = "http://cdn.example/file/6348c5c73708608b15ade8caPmXwrKRW04"
        iconUrls[3] = "http://cdn.example/file/6348c5c764eea689464801b1XFrK1wXB04"
        iconUrls[4] = "http://cdn.example/file/6348c5c7e03499b33cdc2217SNVBWwky04"
        iconUrls[5] = "http://cdn.example/file/6348c5c71d344982259f381cjVQXLpIV04"
        iconUrls[6] = "http://cdn.example/file/6348c5c700722e7229fe7c6bGP6WFZuo04"
        iconUrls[7] = "http://cdn.example/file/6348c5c800722e0736069556xQBfC44g04"
        iconUrls[8] = "http://cdn.example/file/6348c5c88197790c52d98fa3iQv0Nt6D04"
        iconUrls[9] = "http://cdn.example/file/635f317484beef370beee317z7C1WUUU04"
        iconUrls[10] = "http://cdn.example/file/6348c5c8e0349941533a89e355vKYbrx04"
    }

    @JvmStatic
    val maxWealthLevel: Int
        get() = 36

    @JvmStatic
    val prettyIconLevel: Int
        get() = OnlineAppConfig.getIntValue("pretty_ccid_icon_wealth_level", 20)


    @JvmStatic
    fun getWealthIconDrawable(level: Int): Drawable? {
        val resId = getWealthIconResId(level)
        // Returns null only when the id is not positive; a missing resource already maps to the
        // transparent one.
        return if (resId > 0) {
            ResHelper.getDrawable4(resId)
        } else {
            null
        }
    }

    @JvmStatic
    fun getWealthIconResId(level: Int): Int {
        // Level 5 looks up "icon_wealth_level_new_5"; the result -1 means no drawable has that
        // name.
        val name = StringUtils.format("icon_wealth_level_new_%d", level)
        var resId = ImageLoaderUtil.getDrawableResId(name)
        if (resId == -1) {
            resId = R.drawable.transparent
        }
        return resId
    }

    @JvmStatic
    fun getWealthNumDrawable(level: Int): Drawable? {
        val resId = getWealthNumResId(level)
        return if (resId > 0) {
            ResHelper.getDrawable4(resId)
        } else {
            null
        }
    }

    @JvmStatic
    fun getWealthNumResId(level: Int): Int {
        // Same lookup as for the icon, with the "icon_wealth_level_num_%d" name pattern.
        val name = StringUtils.format("icon_wealth_level_num_%d", level)
        var resId = ImageLoaderUtil.getDrawableResId(name)
        if (resId == -1) {
            resId = R.drawable.transparent
        }
        return resId
    }

    @JvmStatic
    fun getPrivilegeUrl(): String = ApiUrls.siteHttpsUrl("/act/pc/daily/user_privilege/index.html")

    /**
     * Keys "0" through "size" are checked in order. An exact match returns its index, and a first
     * entry later than the query returns the index before it. With {"0":100,"1":200,"2":300}, 250
     * gives 1 and 50 gives -1. If nothing matches, 0 is returned.
     */
    fun findIndexByTime(timestamp: Long): Int {
        var result = 0
        if (timestamps.size >= 0) {
            for (i in 0..timestamps.size) {
                val time = timestamps["$i"]
                if (time != null) {
                    if (time > timestamp) {
                        result = i - 1
                        return result
                    }
                    if (time == timestamp) {
                        result = i
                        return result
                    }
                }
            }
        }
        return result
    }

    fun getIconUrl(level: Int): String? {
        // Without this case, (100 - 1) / 10 = 9 would pick the key-9 URL.
        if (level == 100) {
            return iconUrls[10]
        }
        // one icon per block of ten levels
        val i = (level - 1) / 10
        return iconUrls[i]
    }

    fun hasIconUrl(level: Int): Boolean {
        val url = getIconUrl(level)
        // True only for a non-null, non-empty URL.
        return url?.length?:0 > 0
    }
}
