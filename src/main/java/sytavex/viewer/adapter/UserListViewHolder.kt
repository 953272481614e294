/*
 * Binds one viewer from the room's user list into the shared row layout through PersonViewBinder.
 * It also makes the row open that viewer's user card on tap and reports each tap to ClickTracker.
 */
package sytavex.viewer.adapter

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.component.ServiceRegistry
import app.sytavex.seatlist.ClickTracker
import app.ui.common.DebouncedOnClickListener
import com.netease.cc.roomdata.userlist.UserListItemModel
import com.netease.cc.services.global.GlobalService
import com.netease.cc.sytavex.roomcontroller.viewer.model.NormalPersonModel
import com.netease.cc.user.model.OpenUserCardModel
import interaction.RoomInteractionHolder
import sytavex.databinding.SytaVexTabViewerItemBinding

class UserListViewHolder(val viewBinding: SytaVexTabViewerItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    fun bind(model: UserListItemModel) {
        // Prefers avatorUrl and falls back to purl when it is null or empty; the chosen url may
        // still be null, which PersonViewBinder handles by hiding the avatar.
        val url: String? = if (model.avatorUrl.isNullOrEmpty()) {
            model.purl
        } else {
            model.avatorUrl
        }
        val normalPersonModel = NormalPersonModel(
            url,
            model.gender,
            model.role,
            model.nickname,
            model.uid,
            model.gameBindRole,
            model.expLevel)
        PersonViewBinder.bind(normalPersonModel, viewBinding.itemViewer)
        viewBinding.root.setOnClickListener(object : DebouncedOnClickListener() {
            override fun onViewClick(v: View?) {
                val userCardModel = OpenUserCardModel(model.uid)
                val globalService: GlobalService? = ServiceRegistry.getService(GlobalService::class.java)
                val interaction = RoomInteractionHolder.getInstance().interaction
                // The fragment comes from the current room interaction; when the interaction or
                // its fragment is null, or the service is missing, no card opens.
                var fragment: Fragment? = null
                interaction?.let {
                    fragment = it.fragment
                }
                // The click is still reported to ClickTracker afterwards, even when no card could
                // be opened.
                fragment?.let {
                    globalService?.showUserCard(it.activity, userCardModel)
                }
                // 点击观众
                ClickTracker.reportClick1118First()
            }
        })
    }
}
