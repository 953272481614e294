/*
 * One menu row: its icon resource, its label, and the type reported when it is clicked.
 */
package app.userinfo.menu

import com.netease.cc.userinfo.user.menu.MenuType

data class MenuItem(
    var iconRes: Int, var text: String, var type: MenuType
){
    override fun toString(): String {
        return "UserInfoMenuItem(iconRes=$iconRes, text=$text, type=$type)"
    }
}
