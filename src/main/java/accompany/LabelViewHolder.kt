/*
 * Holds the text view of one label row, looked up once when the holder is created.
 */
package accompany

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.cc.main.R.id as ViewIds

class LabelViewHolder(view:View) : RecyclerView.ViewHolder(view) {
    var labelView = view.findViewById<TextView>(ViewIds.iv_label)
}
