/*
 * Loads bound game roles for a list of users and exposes them as an observable list. loadBindRoles
 * passes the ids to SytaVexBindRoleJwt, turns each user key in the JSON reply into a
 * BindRoleModel, choosing the rank source by game type, then adds and publishes them.
 */
package com.netease.cc.sytavex.roomcontroller.viewmodel

import androidx.lifecycle.ViewModel
import app.mvvm.DelegatingObservableList
import app.ui.common.StringUtils
import com.netease.cc.common.jwt.JwtJsonObjectCallBack
import com.netease.cc.common.log.Logger
import com.netease.cc.sytavex.roomcontroller.viewer.model.BindRoleModel
import org.json.JSONObject

class BindRoleViewModel : ViewModel() {

    val bindRoleData = DelegatingObservableList<BindRoleModel>()
    /**
     * Owned by this ViewModel and destroyed in onCleared.
     */
    private val bindRoleJwt = SytaVexBindRoleJwt()


    /**
     * An empty id list returns at once, so no request is sent and the list is untouched.
     */
    fun loadBindRoles(uids: List<Int>, gameType: Int) {
        if (uids.isEmpty()) {
            return
        }
        val postBodyParams = LinkedHashMap<String, String>()
        postBodyParams["uids"] = uids.toString().run { substring(1, length - 1) }
        postBodyParams["gametype"] = gameType.toString()
        postBodyParams["with_ext"] = "true"
        // Failures are only logged and leave bindRoleData unchanged.
        bindRoleJwt.requestBindRoles(uids, gameType, object : JwtJsonObjectCallBack() {
            override fun onJsonSuccess(json: JSONObject?, ref: Int) {
                if (json == null) {
                    return
                }
                Logger.info("SytaVexBindRoleViewModel", "getBindRoleList %s", json.toString())
                val roles = mutableListOf<BindRoleModel>()
                // The data object maps each uid string to an array whose first element holds that
                // user's info; a missing data object publishes an empty batch.
                val dataJson = json.optJSONObject("data")
                dataJson?.let {
                    val gameType = gameType
                    val keys = it.keys()
                    while (keys.hasNext()) {
                        val uid = keys.next().toString()
                        // roleRank starts empty and stays so when no rank is found, but the user
                        // is still added; each key must parse as an Int.
                        val role = BindRoleModel(uid.toInt(), "")
                        it.optJSONArray(uid)?.run {
                            if (this.length() > 0) {
                                this.optJSONObject(0)?.let { info ->
                                    // 游戏类型9133取game_career中的三排段位，其他取ext中的role_rank
                                    val rankName = if (gameType == 9133) {
                                        // For game type 9133 the rank comes from
                                        // game_career.triple_data.rank_name, so "Gold" becomes
                                        // "三排段位：Gold"; an empty name gives null.
                                        val scareerdata = info.optJSONObject("game_career")
                                        val tplScareerDatat =    scareerdata?.optJSONObject("triple_data")
                                        tplScareerDatat?.let { tripleData ->
                                            tripleData.optString("rank_name").takeIf { name -> name.isNotEmpty() }?.let { name -> StringUtils.format("三排段位：%s", name) }
                                        }
                                    } else {
                                         // Other game types take role_rank from the first ext
                                         // element; an empty or missing ext array gives null.
                                         val ext = info.optJSONArray("ext")
                                         ext?.run {
                                             if (this.length() > 0) this else null
                                         }?.optJSONObject(0)?.optString("role_rank")
                                    }

                                    if (!rankName.isNullOrEmpty()) {
                                        role.roleRank = rankName.toString()
                                    }
                                }
                            }
                        }
                        roles.add(role)
                    }
                }
                // All parsed roles are added in one batch before publishItems notifies observers.
                bindRoleData.addAll(roles)
                bindRoleData.publishItems()
            }

            override fun onFailure(e: Exception?, code: Int, json: JSONObject?) {
                Logger.warn("SytaVexBindRoleViewModel", "getBindRoleList onFailure %s", e.toString())
            }
        })
    }

    override fun onCleared() {
        bindRoleJwt.onDestroy()
    }

}
