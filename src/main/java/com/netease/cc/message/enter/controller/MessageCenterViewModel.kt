/*
 * Holds the merged message center list in a lazily created LiveData that
 * MessageCenterListController posts to and observes.
 */
package com.netease.cc.message.enter.controller

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import im.message.MsgCenterListBean

class MessageCenterViewModel : ViewModel() {

    val msgCenterListData: MutableLiveData<ArrayList<MsgCenterListBean>> by lazy {
        MutableLiveData<ArrayList<MsgCenterListBean>>()
    }
}
