package ui

import app.ui.common.AppContext2
import com.netease.cc.util.ToastUtil

/**
 * Shows a short toast with the given string resource on the application context.
 */
fun showToastRes(resId: Int) {
    ToastUtil.show(AppContext2.getApplication(), resId, 0)
}
