/*
 * Shows a list of strings as label rows in a RecyclerView. It inflates the label layout for each
 * holder and sets each row's text from labels by position.
 */
package accompany

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.cc.main.R

class LabelAdapter(var labels: List<String>) : RecyclerView.Adapter<LabelViewHolder>() {

    override fun getItemCount(): Int {
        return labels.size
    }

    override fun onBindViewHolder(holder: LabelViewHolder, position: Int) {
        // labelView may be null when the layout lacks that id, and the text is then skipped.
        holder.labelView?.text = labels[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_accompany_page_player_label, parent, false
        )
        return LabelViewHolder(view)
    }

}
