package app.userinfo.menu

import com.netease.cc.userinfo.user.menu.MenuType

/**
 * Told which row of the profile menu was tapped; every holder of one MenuAdapter shares it.
 */
interface MenuClickListener {
    fun onMenuClick(type: MenuType)
}
