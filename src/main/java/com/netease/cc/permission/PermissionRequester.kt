/*
 * Works through a queue of permission items one at a time. Each item first gets an explanation
 * dialog; confirming it launches PermissionActivity for that item, while cancelling counts as a
 * refusal. After each item the head is removed and the next is requested. When the queue empties,
 * a single PermissionResultEvent is posted on the default EventBus with the combined result and
 * any denied names. Callers start the chain with requestCurrentPermission.
 */
package com.netease.cc.permission

import app.permission.PermissionConstants
import app.permission.PermissionItem
import app.permission.PermissionRequester as PermissionRequest
import app.log4.logWarn
import app.ui.common.DateUtils2
import com.netease.cc.cui.dialog.ActionDialog
import com.netease.cc.common.config.AppConfig
import com.netease.cc.common.tcp.event.PermissionResultEvent
import org.greenrobot.eventbus.EventBus

open class PermissionRequester(private val permissionRequest: PermissionRequest, private val dialogCallback: ActionDialog.ButtonClickListener? = null, private val isAppStart: Boolean = false) {

    constructor(permissionRequest: PermissionRequest) : this(permissionRequest, null, false)

    private val tag = "PermissionUtil-Requester"

    /**
     * The list is built lazily, so request() runs once on first use; if it returns false the list
     * stays empty and requestCurrentPermission only logs.
     */
    private val permissionNodes: MutableList<PermissionItem> by lazy {
        val nodes = mutableListOf<PermissionItem>()
        if (permissionRequest.request()) {
            nodes.addAll(permissionRequest.getItems())
        }
        return@lazy nodes
    }
    private val activity = permissionRequest.activity
    private val reqHashCode = permissionRequest.getRequestCode()
    /**
     * Combined with AND across items, so once false it stays false.
     */
    private var isGranted = true
    private val deniedPermissions = mutableListOf<String>()

    /**
     * Expects a non-empty list, since removeAt(0) throws on an empty one; callers check for
     * emptiness afterwards to post the final result.
     */
    private fun removeOnNode() {
        permissionNodes.removeAt(0)
        if (permissionNodes.isNotEmpty()) {
            tag.logWarn("准备请求下一项权限:${permissionNodes[0].permission}")
            requestCurrentPermission()
        }
    }

    private fun notifyDenied() {
        postResult(false)
    }

    private fun notifyGranted() {
        postResult(true)
    }

    /**
     * The denied list is attached only when it has entries.
     */
    private fun postResult(result: Boolean) {
        val event = PermissionResultEvent()
        event.reqHashCode = reqHashCode
        event.isAppStart = isAppStart
        event.isGranted = result
        if (deniedPermissions.isNotEmpty()) {
            event.deniedPermissions = deniedPermissions
        }
        EventBus.getDefault().post(event)
    }

    /**
     * Does nothing when isShowSettings() is true; otherwise it stores the current time under the
     * item's request code.
     */
    private fun recordPassiveApplyTime(isSystem: Boolean, code: Int) {
        if (isSystem) {
            return
        }
        // 保存被动申请时间
        "PermissionUtil".logWarn("权限: ${PermissionConstants.permissionNames[code]} 保存被动申请时间 ${DateUtils2.formatCurrent("yyyy-MM-dd HH:mm:ss")}")
        AppConfig.setPassivePermissionLastApplyTime(code, System.currentTimeMillis())
    }


    fun requestCurrentPermission() {
        if (permissionNodes.isEmpty()) {
            tag.logWarn("没有需要请求的权限")
            return
        }

        val node: PermissionItem = permissionNodes[0]
        tag.logWarn("准备请求权限${node.permission}")
        recordPassiveApplyTime(permissionRequest.isShowSettings(), node.requestCode)
        // A cancel from the anonymous listener marks the run refused but adds nothing to
        // deniedPermissions, so a run ended only by cancels posts a denial with no denied list.
        PermissionUtil.showPermissionDialog(activity, node.explainMsg, reqHashCode, NodeDialogCallback(node), object : ActionDialog.ButtonClickListener {
            override fun onButtonClick(dialog: ActionDialog, buttonAction: ActionDialog.ButtonAction): Boolean {
                dialogCallback?.onButtonClick(dialog, buttonAction)
                tag.logWarn("用户点击取消权限申请")
                isGranted = false
                removeOnNode()
                if (permissionNodes.isEmpty()) {
                    tag.logWarn("所有权限请求结果为: $isGranted")
                    notifyDenied()
                }
                return false
            }

        })
    }

    fun requestPermission(node: PermissionItem, listener: PermissionActivity.PermissionCallback) {
        tag.logWarn("开始请求${node.permission} 权限")
        // The callback is registered on PermissionActivity before the launch so the result reaches
        // this request.
        PermissionActivity.setPermissionListener(listener)
        PermissionActivity.startActivityFor23(activity, reqHashCode, isAppStart, node.permissions, node.requestCodes, permissionRequest.hasMultiple())
    }

    inner class NodeDialogCallback(private val node: PermissionItem) : ActionDialog.ButtonClickListener {
        override fun onButtonClick(dialog: ActionDialog, buttonAction: ActionDialog.ButtonAction): Boolean {
            // Results are combined with AND; for example, true, false, true gives false.
            val nodeCallback = PermissionActivity.PermissionCallback { ret ->
                isGranted = if (isGranted) {
                    ret
                } else false
                // 日志记录
                tag.logWarn("单项权限 ${node.permission} 请求结果为: $ret")
                if (!ret) {
                    // The head of the queue is this node, because items are handled strictly in
                    // order.
                    deniedPermissions.add(permissionNodes[0].permission)
                }
                // 请求下一项
                removeOnNode()
                if (permissionNodes.isEmpty()) {
                    tag.logWarn("所有权限请求结果为: $isGranted")
                    if (isGranted) {
                        notifyGranted()
                    } else {
                        notifyDenied()
                    }
                }
            }
            requestPermission(node, nodeCallback)
            return false
        }

    }
}
