package com.netease.cc.main.play2021.topbar.friend

import com.netease.cc.common.jwt.JwtCallback
import com.netease.cc.common.jwt.JwtRequestTask
import com.netease.cc.common.jwt.NetBase
import com.netease.cc.constants.UrlHelper
import http.HttpUtil

class FriendPlayJwtImpl : NetBase() {

    companion object {
        const val PAGE_SIZE = 50
    }

    fun fetchFriendPlayLive(page: Int, callback: JwtCallback) {
        val params = HashMap<String, String>(2)
        // Pages by page number, not by item offset; each page holds up to 50 items.
        params["size"] = PAGE_SIZE.toString()
        params["page"] = page.toString()
        // The request is built inside a JwtRequestTask that runWithJwt runs. The callback is also
        // passed to runWithJwt itself.
        runWithJwt(object : JwtRequestTask(){
            override fun run() {
                bindRequest(
                    HttpUtil.requestWithJwt(
                        UrlHelper.getApiUrl("/v1/mfriendwatchlive/play"), hashMapOf(),
                        params, callback, helper
                    )
                )
            }
        }, callback )
    }
}
