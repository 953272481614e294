/*
 * Sends game-role queries and server-switch requests as JWT-signed HTTP calls. Each method builds
 * its parameter map on the calling thread, then hands NetBase.start a task and the callback.
 * Inside the task the request is created through HttpClient2.requestWithJwt with an empty map as
 * its second argument and the inherited tokenCallback, and the result is passed to setRequest.
 */
package com.netease.cc.util;

import app.ui.common.StringUtils;
import task.RequestTask;
import com.netease.cc.common.jwt.JwtHelper;
import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.common.jwt.NetBase;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;

import java.util.HashMap;
import java.util.Map;

public class GameRoleBindingJwtImp extends NetBase {

    /**
     * All three getters return the same tokenCallback field; only their names differ.
     */
    public static JwtHelper.TokenCallback getBindingHelperV2(GameRoleBindingJwtImp imp) {
        return imp.tokenCallback;
    }

    public static JwtHelper.TokenCallback getBindingHelper(GameRoleBindingJwtImp imp) {
        return imp.tokenCallback;
    }

    public static JwtHelper.TokenCallback getBindingHelperWithTag(GameRoleBindingJwtImp imp) {
        return imp.tokenCallback;
    }

    /**
     * 查询游戏角色
     * @param uid          uid
     * @param gameType     游戏类型，大于0时才传入
     * @param jsonCallBack 回调结果
     */
    public void queryGameRoles(final String uid, final int gameType, final JwtJsonObjectCallBack jsonCallBack) {
        // The map is captured by the task below. A gameType of 0 or less is left out, so
        // queryGameRoles("1", 0, cb) sends only uid.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        if (gameType > 0) {
            params.put("gametype", String.valueOf(gameType));
        }
        start(new RequestTask() {
            @Override
            public void run() {
                // Runs when start executes the task; the callback passed here also goes to start.
                setRequest(HttpClient2.requestWithJwt(
                        ApiConstants.QUERY_GAME_ROLES_URL,
                        new HashMap<>(),
                        params,
                        jsonCallBack,
                        getBindingHelper(GameRoleBindingJwtImp.this)));
            }
        }, jsonCallBack);
    }

    /**
     * 查询游戏角色(v2)
     *
     * @param uid          uid
     * @param gameType     游戏类型，大于0时才传入
     * @param jsonCallBack 回调结果
     */
    public void queryGameRolesV2(final int uid, final int gameType, final JwtJsonObjectCallBack jsonCallBack) {
        Map<String, String> params = new HashMap<>();
        // Differs from queryGameRoles by an int uid sent as text, the extra version=v2 pair and
        // the V2 URL.
        params.put("uid", String.valueOf(uid));
        params.put("version", "v2");
        if (gameType > 0) {
            params.put("gametype", String.valueOf(gameType));
        }
        start(new RequestTask() {
            @Override
            public void run() {
                setRequest(HttpClient2.requestWithJwt(
                        ApiConstants.QUERY_GAME_ROLES_V2_URL,
                        new HashMap<>(),
                        params,
                        jsonCallBack,
                        getBindingHelperV2(GameRoleBindingJwtImp.this)));
            }
        }, jsonCallBack);
    }

    /**
     * 游戏角色换区
     *
     * @param uid       用户id
     * @param gametype  游戏类型
     * @param oldServer 旧的区id
     * @param tag       角色标记，为空时不传
     * @param callback  回调
     */
    public void switchServer(
            final String uid, final String gametype, final String oldServer, final String tag,
            final JwtJsonObjectCallBack callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("gametype", gametype);
        params.put("old_server", oldServer);
        // A null or empty tag is left out. The other three values are put even when null, since
        // HashMap allows null values.
        if (StringUtils.isNotEmpty(tag)) {
            params.put("tag", tag);
        }
        start(new RequestTask() {
            @Override
            public void run() {
                setRequest(HttpClient2.requestWithJwt(ApiConstants.SWITCH_GAME_ROLE_SERVER_URL,
                        new HashMap<>(),
                        params,
                        callback,
                        getBindingHelperWithTag(GameRoleBindingJwtImp.this)));
            }
        }, callback);
    }

}
