/*
 * Binds one seat-list entry: converts the seat model to a NormalPersonModel for the shared row
 * layout, marks the current user's own seat, and shows a 1-based order number. Tapping the row
 * opens that user's card.
 */
package sytavex.viewer.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.component.ServiceRegistry
import app.ui.common.DebouncedOnClickListener
import app.ui.common.StringUtils
import com.netease.cc.services.global.GlobalService
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel
import com.netease.cc.sytavex.roomcontroller.viewer.model.NormalPersonModel
import com.netease.cc.user.model.OpenUserCardModel
import interaction.RoomInteractionHolder
import sytavex.databinding.TabMicItemBinding
import user.session.UserDataManager

class SeatViewHolder(val viewBinding: TabMicItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    fun bind(position: Int, model: SytaVexUserSeatModel) {
        // The seat model's uid is text, so it is parsed with parseUid here and again in the click
        // handler.
        val normalPersonModel = NormalPersonModel(
            model.purl,
            model.gender,
            model.role,
            model.nick,
            StringUtils.parseUid(model.uid),
            model.divisionDesc
        )
        PersonViewBinder.bind(normalPersonModel, viewBinding.includedItem)
        viewBinding.root.setOnClickListener(object : DebouncedOnClickListener() {
            override fun onViewClick(view: View?) {
                val userCardModel = OpenUserCardModel(StringUtils.parseUid(model.uid))
                val globalService: GlobalService? = ServiceRegistry.getService(GlobalService::class.java)
                // The card is shown from the fragment of the current room interaction; if the
                // interaction or its fragment is null, or the service is missing, the tap does
                // nothing.
                val interaction = RoomInteractionHolder.getInstance().interaction
                val fragment = interaction?.fragment
                fragment?.let {
                    globalService?.showUserCard(it.activity, userCardModel)
                }
            }
        })
        // The location icon is set in both branches so a reused holder does not keep it from
        // another user's seat.
        if (UserDataManager.isCurrentUser(model.uid)) {
            viewBinding.locationIcon.visibility = View.VISIBLE
        } else {
            viewBinding.locationIcon.visibility = View.GONE
        }
        // Position is 0-based, so the first row, position 0, shows 1.
        viewBinding.waitNumText.text = (position + 1).toString()
    }
}
