package dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.netease.cc.main.R

/**
 * Confirmation asked the first time personalized recommendations are turned off: the positive
 * button keeps them on, the negative button turns them off.
 */
class DialogBuilder {

    class Builder(context: Context) {
        private val builder = AlertDialog.Builder(context).setMessage(R.string.text_close_recommend_confirm)

        fun setPositiveButton(listener: DialogInterface.OnClickListener): Builder {
            builder.setPositiveButton(R.string.text_keep_recommend, listener)
            return this
        }

        fun setNegativeButton(listener: DialogInterface.OnClickListener): Builder {
            builder.setNegativeButton(R.string.text_close_recommend, listener)
            return this
        }

        fun create(): AlertDialog = builder.create()
    }
}
