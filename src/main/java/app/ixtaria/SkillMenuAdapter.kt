/*
 * Lists a fixed set of skills for one user's info model. The item count comes straight from the
 * given list. Each holder is built with the shared model and inflated menu-item view, and binding
 * hands it the skill at that position.
 */
package app.ixtaria

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.cc.model.UserIxtaRiaInfoModel
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo
import com.netease.cc.sytavex.R

class SkillMenuAdapter(val infoModel: UserIxtaRiaInfoModel, val list: List<IxtaRiaAnchorSkillInfo.Skill>) : RecyclerView.Adapter<IxtaRiaSkillHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IxtaRiaSkillHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_user_play_hall_game_menu_item_view, parent, false)
        // Every holder receives the same infoModel instance, so per-user data is shared and only
        // the skill differs per row.
        return IxtaRiaSkillHolder(infoModel, view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(viewHolder: IxtaRiaSkillHolder, position: Int) {
        viewHolder.bind(list[position])
    }
}
