/*
 * Keeps the fragment binding's lordanor field in step with the stored FriendList entry whose
 * source matches "audioapp", ignoring case. Once the binding exists, it opens the account Realm,
 * runs an async first-match query and converts each delivered change with PlaymateConverter. On
 * ON_DESTROY the listener is removed and the Realm goes back through DBManager.close.
 */
package com.netease.cc.message.enter.controller

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.netease.cc.arch.ViController
import com.netease.cc.database.DBManager
import com.netease.cc.database.account.FriendList
import com.netease.cc.message.enter.addressbook.AddressBookLordanorFragment
import converter.PlaymateConverter
import app.message.binding.FragmentAddressBookLordanorBinding
import io.realm.Case
import io.realm.Realm
import io.realm.RealmChangeListener
import javax.inject.Inject

class LordaNorHeaderController @Inject constructor(host: AddressBookLordanorFragment) : ViController<FragmentAddressBookLordanorBinding, AddressBookLordanorFragment>(host) {
    private var realm: Realm? = null
    private var friendList: FriendList? = null

    override fun onBindingCreated(binding: FragmentAddressBookLordanorBinding) {
        super.onBindingCreated(binding)
        realm = DBManager.getInstance().accountRealm
        // Without an account Realm nothing is observed and binding.lordanor keeps its current
        // value.
        realm?: return
        observeFriendList()
    }

    private fun observeFriendList() {
        // findFirstAsync returns at once with an unloaded object, so binding.lordanor is first set
        // only when the listener fires after the query loads.
        friendList = realm?.where(FriendList::class.java)?.equalTo("source", "audioapp", Case.INSENSITIVE)?.findFirstAsync()
        // Each change to the stored entry rebuilds binding.lordanor.
        friendList?.addChangeListener(RealmChangeListener<FriendList> { element ->
            binding.lordanor = PlaymateConverter.convert(element)
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        closeResources()
    }

    private fun closeResources() {
        // Listeners are dropped before the Realm is closed so no callback reaches a closed
        // instance.
        friendList?.run {
            removeAllChangeListeners()
            friendList = null
        }

        realm?.apply {
            DBManager.close(this)
            realm = null
        }
    }
}
