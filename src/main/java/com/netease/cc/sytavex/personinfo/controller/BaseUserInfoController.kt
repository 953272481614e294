/*
 * Gives each user-card controller the card data from the RoomChannelViewModel scoped to the host
 * dialog, and passes each non-null value to onUserCardInfoChanged. It also exposes the current
 * room interaction fragment, which subclasses use to reach view models of the room itself.
 */
package com.netease.cc.sytavex.personinfo.controller

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import interaction.RoomInteractionHolder
import app.sytavex.viewmodel.RoomChannelViewModel
import com.netease.cc.arch.ViController
import com.netease.cc.sytavex.personinfo.fragment.SytaVexUserInfoDialogFragment
import com.netease.cc.user.model.UserCardInfoModel
import sytavex.databinding.FragmentSytaVexUserInfoCardBinding

abstract class BaseUserInfoController(host: SytaVexUserInfoDialogFragment) :
    ViController<FragmentSytaVexUserInfoCardBinding, SytaVexUserInfoDialogFragment>(host) {

    /**
     * Read on every access rather than cached, so it is null whenever the holder has no room
     * interaction or that interaction has no fragment.
     */
    val interactionFragment: Fragment?
        get() = RoomInteractionHolder.getInstance().getRoomInteraction()?.getFragment()

    override fun onBindingCreated(binding: FragmentSytaVexUserInfoCardBinding) {
        // The observer is tied to the host's lifecycle, so updates stop with the dialog; null
        // values are filtered here and never reach subclasses.
        ViewModelProviders.of(host).get(RoomChannelViewModel::class.java).userCardInfo.observe(host, Observer {
            it?.let {
                onUserCardInfoChanged(it)
            }
        })
    }

    abstract fun onUserCardInfoChanged(userCardInfoModel: UserCardInfoModel)
}
