/*
 * Binds one invitable viewer into a list row: an avatar with a border color picked by gender, the
 * nickname, and an invite label whose text and color follow the model's hasInvite flag. Tapping
 * the row opens that user's card through GlobalService. Tapping the label sends an open-mic invite
 * by uid unless the user is already invited.
 */
package sytavex.viewer.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.component.ServiceRegistry
import app.ui.common.AppContext2
import app.ui.common.DebouncedOnClickListener
import app.ui.common.StringUtils
import com.netease.cc.imageloader.ImageLoader
import com.netease.cc.services.global.GlobalService
import com.netease.cc.sytavex.roomcontroller.util.SytaVexSeatListTcpHelper
import com.netease.cc.sytavex.roomcontroller.viewer.model.SytaVexInviteViewerModel
import com.netease.cc.user.model.OpenUserCardModel
import sytavex.databinding.HugMicItemBinding

class InviteViewerViewHolder(val viewBinding: HugMicItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    @SuppressLint("SetTextI18n")
    fun bind(model: SytaVexInviteViewerModel) {
        // Uses avatorUrl when it holds text and falls back to purl otherwise, so a null or empty
        // avatorUrl is never handed to the loader.
        if (model.avatorUrl.isNullOrEmpty()) {
            ImageLoader.loadPath(model.purl).into(viewBinding.avatarImage)
        } else {
            ImageLoader.loadPath(model.avatorUrl).into(viewBinding.avatarImage)
        }
        // Gender 0 and 1 get fixed border colors; any other value sets the border color to 0.
        when (model.gender) {
            0 -> viewBinding.avatarImage.borderColor = StringUtils.parseColor("#EF718F")
            1 -> viewBinding.avatarImage.borderColor = StringUtils.parseColor("#1C7CFF")
            else -> viewBinding.avatarImage.borderColor = 0
        }
        viewBinding.inviteText.text = model.nickname
        // Both listeners are set again on every bind, so a recycled holder acts on the model it
        // shows now, not an earlier one.
        viewBinding.root.setOnClickListener(object : DebouncedOnClickListener() {
            override fun onViewClick(v: View?) {
                val userCardModel = OpenUserCardModel(model.uid)
                val service: GlobalService? = ServiceRegistry.getService(GlobalService::class.java)
                val topActivity: Activity? = AppContext2.getTopActivity()
                service?.let {
                    // The card opens only when the service and the top activity both exist and
                    // that activity is a FragmentActivity; otherwise the tap does nothing.
                    if (topActivity is FragmentActivity) {
                        it.showUserCard(topActivity, userCardModel)
                    }
                }
            }
        })

        val view = viewBinding.nickNameText
        if (model.hasInvite) {
            view.text = "已邀请"
            view.setTextColor(StringUtils.parseColor("#999999"))
        } else {
            view.text = "邀请"
            view.setTextColor(StringUtils.parseColor("#222222"))
        }

        view.setOnClickListener(object : DebouncedOnClickListener() {
            override fun onViewClick(view: View?) {
                // hasInvite is read at tap time, so a row already marked invited sends no second
                // invite.
                if (!model.hasInvite) {
                    SytaVexSeatListTcpHelper.inviteUserOpenMic(model.uid)
                }
            }
        })
    }
}
