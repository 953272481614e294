/*
 * Sends the bound-role request for a set of user ids through NetBase, posting the ids, the game
 * type and with_ext as body parameters.
 */
package com.netease.cc.sytavex.roomcontroller.viewmodel

import com.netease.cc.common.jwt.JwtJsonObjectCallBack
import com.netease.cc.common.jwt.NetBase
import com.netease.cc.common.okhttp.HttpClient2
import com.netease.cc.constants.ApiConstants
import task.RequestTask

/**
 * 请求用户成员的绑定角色信息
 */
class SytaVexBindRoleJwt : NetBase() {

    fun requestBindRoles(uids: List<Int>, gameType: Int, callBack: JwtJsonObjectCallBack) {
        if (uids.isEmpty()) {
            return
        }

        // 参数
        val postBodyParams = LinkedHashMap<String, String>()
        // A list [1, 2, 3] prints as "[1, 2, 3]", so trimming the brackets sends "1, 2, 3".
        postBodyParams["uids"] = uids.toString().run { substring(1, length - 1) }
        postBodyParams["gametype"] = gameType.toString()
        postBodyParams["with_ext"] = "true"
        start(object : RequestTask()
        {
            override fun run()
            {
                // No query parameters are sent, only the post body; callBack receives the JSON
                // reply.
                setRequest(HttpClient2.requestWithJwt(ApiConstants.TEAM_AUDIO_BIND_ROLE_URL, HashMap<String, String>(),
                        postBodyParams, callBack, tokenCallback))
            }
        }, callBack)
    }
}
