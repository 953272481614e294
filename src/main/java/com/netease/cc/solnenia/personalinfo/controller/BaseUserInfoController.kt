/*
 * Base for card controllers: once the binding exists, each subclass observes the host's shared
 * user info and receives non-null values through bindUserInfo.
 */
package com.netease.cc.solnenia.personalinfo.controller

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.netease.cc.arch.ViController
import com.netease.cc.solnenia.personalinfo.AudioPersonalInfoDialogFragment
import com.netease.cc.solnenia.personalinfo.model.AudioUserInfoModel
import app.solnenia.viewmodel.AudioUserInfoViewModel
import solnenia.databinding2.DialogFragmentAudioPersonalInfoBinding

abstract class BaseUserInfoController(host: AudioPersonalInfoDialogFragment) :
    ViController<DialogFragmentAudioPersonalInfoBinding, AudioPersonalInfoDialogFragment>(host) {

    abstract fun bindUserInfo(userInfo: AudioUserInfoModel)

    override fun onBindingCreated(binding: DialogFragmentAudioPersonalInfoBinding) {
        // Scoped to the host fragment, so every controller of one card shares one view model, and
        // null emissions are skipped.
        ViewModelProviders.of(host).get(AudioUserInfoViewModel::class.java).userInfo.observe(host, Observer {
            if (it != null) bindUserInfo((it))
        })
    }
}
