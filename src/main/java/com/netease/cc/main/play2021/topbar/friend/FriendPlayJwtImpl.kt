/*
 * Requests one page of friend-play live data by building size and page parameters and issuing a
 * JWT request to the friend watch-live play endpoint, with the result going to the caller's
 * JwtJsonObjectCallBack and tokenCallback passed along.
 */
package com.netease.cc.main.play2021.topbar.friend

import app.config5.ApiUrls
import com.netease.cc.common.jwt.JwtJsonObjectCallBack
import com.netease.cc.common.jwt.NetBase
import com.netease.cc.common.okhttp.HttpClient2
import task.RequestTask

class FriendPlayJwtImpl : NetBase() {

    companion object {
        const val PAGE_SIZE = 50
    }

    fun fetchFriendPlayLive(page: Int, callback: JwtJsonObjectCallBack) {
        // The capacity of 2 matches the two parameters; page is sent unchanged, so the caller
        // decides whether paging starts at zero or one.
        val params = HashMap<String, String>(2)
        params["size"] = PAGE_SIZE.toString()
        params["page"] = page.toString()
        // The request is built inside a RequestTask that start runs. The callback is also passed to
        // start itself.
        start(object : RequestTask() {
            override fun run() {
                addCall(
                    HttpClient2.jwtRequest(
                        ApiUrls.apiUrl("/v1/mfriendwatchlive/play"), hashMapOf(),
                        params, callback, tokenCallback
                    )
                )
            }
        }, callback)
    }
}
