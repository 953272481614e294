package app.login

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import com.netease.cc.R
import com.netease.cc.login.unregister.LoginUnregisteredActivity

/**
 * Tells a user that the account is waiting to be unregistered and offers the screen that cancels
 * it. One dialog shows at a time; LoginUnregisteredActivity releases it when it closes.
 */
class LoginUnregisteredDialog(private val activity: Activity, private val urs: String?) {

    fun show() {
        release()
        val dialog = AlertDialog.Builder(activity)
            .setMessage(R.string.login_unregistered_message)
            .setNegativeButton(R.string.cancel) { d, _ -> d.dismiss() }
            .setPositiveButton(R.string.login_unregistered_cancel) { d, _ ->
                activity.startActivity(Intent(activity, LoginUnregisteredActivity::class.java).putExtra("urs", urs))
                d.dismiss()
            }
            .create()
        dialog.setOnDismissListener { if (current === it) current = null }
        current = dialog
        dialog.show()
    }

    companion object {
        private var current: AlertDialog? = null

        fun release() {
            current?.dismiss()
            current = null
        }
    }
}
