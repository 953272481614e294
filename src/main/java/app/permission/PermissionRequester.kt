/*
 * Prepares a permission request for an Activity at construction time. Permissions that are already
 * granted are dropped together with their messages. The rest are mapped to codes through
 * PermissionConstants and wrapped as PermissionItem objects. request() then asks PermissionUtil
 * whether to skip, and if it should not skip, calls the callback and reports true.
 */
package app.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.netease.cc.permission.PermissionUtil

class PermissionRequester @JvmOverloads constructor(val activity: Activity, private val permissions: Array<String>, private var explainMsgs: Array<String>, private val showSettings: Boolean, private val requestCode: Int, private val callback: PermissionCallback? = null) {

    /**
     * These are mutable copies, so removing granted entries never changes the caller's arrays.
     */
    private val explainMessages: MutableList<String> = explainMsgs.toList()

    private val permissionList: MutableList<String> = permissions.toList()

    private var grantResults: IntArray? = null

    private val requestItems: MutableList<PermissionItem> = mutableListOf()

    init {
        initRequests()
    }

    /**
     * As a member extension, this takes precedence over the standard library's toList and returns
     * a fresh MutableList.
     */
    private fun <T> Array<T>.toList(): MutableList<T> {
        val list = mutableListOf<T>()
        list.addAll(this.asList())
        return list
    }

    private fun shouldRequest(): Boolean {
        // With nothing left to ask for, the request is skipped without consulting PermissionUtil.
        return if (permissionList.isEmpty()) {
            false
        } else {
            !PermissionUtil.shouldSkipRequest(grantResults, activity, requestCode, showSettings)
        }
    }

    private fun getCodes(list: List<String>): IntArray {
        return IntArray(list.size).apply {
            for (i in this.indices) {
                // Every remaining permission must have an entry in permissionCodes; a missing one
                // throws NullPointerException through the !! operator.
                this[i] = PermissionConstants.permissionCodes[list[i]]!!
            }
        }
    }

    private fun initRequests() {
        // If the arrays are empty or their lengths differ, nothing is filtered: permissionList
        // stays full, grantResults stays null and no items are built.
        if (permissions.isNotEmpty() && explainMsgs.isNotEmpty() && permissions.size == explainMsgs.size) {
            // drop permissions that are already granted, keeping messages aligned
            permissionList.indices.reversed().forEach {
                if (ContextCompat.checkSelfPermission(activity, permissionList[it]) == PackageManager.PERMISSION_GRANTED) {
                    explainMessages.removeAt(it)
                    permissionList.removeAt(it)
                }
            }
            if (permissionList.isNotEmpty()) {
                getCodes(permissionList).let {
                    // The looked-up codes are stored here and later handed to shouldSkipRequest as
                    // grantResults.
                    grantResults = it
                    for (i in it.indices) {
                        requestItems.add(PermissionItem(permissionList[i], explainMessages[i], it[i]))
                    }
                }
            }
        }
    }

    fun isShowSettings(): Boolean {
        return showSettings
    }

    fun hasMultiple(): Boolean {
        // This is true only when at least two ungranted permissions survived filtering.
        return requestItems.size > 1
    }

    fun request(): Boolean {
        return if (shouldRequest()) {
            callback?.onResult()
            true
        } else {
            false
        }
    }

    fun getRequestCode(): Int {
        return requestCode
    }

    fun getItems(): List<PermissionItem> {
        return requestItems
    }

}
