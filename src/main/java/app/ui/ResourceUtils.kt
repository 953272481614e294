package app.ui

import app.util6.ResHelper

/**
 * 获取颜色值
 *
 * @param colorId 颜色资源id
 * @return 颜色值
 */
fun getColor(colorId: Int): Int {
    return ResHelper.getColor2(colorId)
}

/**
 * 获取字符串1
 *
 * @param resId  字符串资源id
 * @param params 替换占位符
 * @return 字符串
 */
fun getString2(resId: Int, vararg params: String): String {
    return ResHelper.getFormattedString(resId, *params)
}
