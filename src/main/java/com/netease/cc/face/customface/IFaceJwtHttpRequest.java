/*
 * Builds JWT-signed HTTP requests for the face (emoticon) feature: loading a user's faces by type,
 * checking the face pack version, paged face search and word suggestions. Each public method wraps
 * its work in a RequestTask that is passed to start together with the caller's backCall. Inside
 * the task it fills a string parameter map, resolves an endpoint through ApiUrls.apiUrl, and hands
 * the call from HttpClient2.jwtRequest to addCall. Every request takes its token callback from
 * this instance's tokenCallback, through one of the static getters.
 */
package com.netease.cc.face.customface;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.jwt.JwtHelper;
import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.common.jwt.NetBase;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;

import app.config5.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import task.RequestTask;
import user.session.UserDataManager;

public class IFaceJwtHttpRequest extends NetBase {


    //自定义表情
    public static final String EMOTIONS = "emotions";
    //表情列表
    public static final String EMOTION_PACKS = "emotion_packs";

    /**
     * Sends the session uid and the requested ftype; the map is built inside run, so the uid is
     * read when the task executes rather than when this method is called.
     */
    public void requestFacesByType(final String type, JwtJsonObjectCallBack backCall) {
        start(new RequestTask() {
            @Override
            public void run() {

                Map<String, String> param = new HashMap<>();
                param.put("uid", UserDataManager.getUidStr());
                param.put("ftype", type);
                // Every request here passes an empty map as the second argument and the parameters
                // as the third. backCall goes both to jwtRequest and to start.
                addCall(HttpClient2.jwtRequest(ApiUrls.apiUrl(ApiConstants.favoriteHistoryPath), new HashMap<>(), param, backCall, getCustomFaceCallback(IFaceJwtHttpRequest.this)));
            }
        }, backCall);
    }


    /**
     * The version is sent as its decimal string, so 12 becomes "12"; the uid is read from the
     * session as in requestFacesByType.
     */
    public void requestFaceVersion(final long version, JwtJsonObjectCallBack backCall) {
        start(new RequestTask() {
            @Override
            public void run() {

                Map<String, String> param = new HashMap<>();
                param.put("uid", UserDataManager.getUidStr());
                param.put("version", String.valueOf(version));
                addCall(HttpClient2.jwtRequest(ApiUrls.apiUrl(ApiConstants.userEmotionPacksPath), new HashMap<>(), param, backCall, getFaceVersionCallback(IFaceJwtHttpRequest.this)));
            }
        }, backCall);
    }


    //搜索表情
    public void searchFacesPaged(final String key, final int start, final int size, JwtJsonObjectCallBack backCall) {
        // Unlike the two requests above, this one sends no uid; it sends the device serial. start
        // and size are sent as decimal strings, for example start 20 with size 10 becomes "20" and
        // "10".
        start(new RequestTask() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                param.put("word", key);
                param.put("start", String.valueOf(start));
                param.put("size", String.valueOf(size));
                param.put("sn", AppConfig.getDeviceSN());
                addCall(HttpClient2.jwtRequest(ApiUrls.apiUrl(ApiConstants.emotionSearchPath), new HashMap<>(), param, backCall, getFaceSearchCallback(IFaceJwtHttpRequest.this)));
            }
        }, backCall);
    }


    //表情联想词
    public void searchFaceWord(final String key, JwtJsonObjectCallBack backCall) {
        // Sends only the search word and the device serial, with no paging values.
        start(new RequestTask() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                param.put("word", key);
                param.put("sn", AppConfig.getDeviceSN());

                addCall(HttpClient2.jwtRequest(ApiUrls.apiUrl(ApiConstants.emotionAssociatePath), new HashMap<>(), param, backCall, getFaceWordCallback(IFaceJwtHttpRequest.this)));
            }
        }, backCall);
    }

    /**
     * All four static getters return the same tokenCallback of the given instance, so choosing
     * between them does not change which token callback is used.
     */
    public static JwtHelper.TokenCallback getCustomFaceCallback(final IFaceJwtHttpRequest iFaceJwtHttpRequest) {
        return iFaceJwtHttpRequest.tokenCallback;
    }

    public static JwtHelper.TokenCallback getFaceVersionCallback(final IFaceJwtHttpRequest iFaceJwtHttpRequest) {
        return iFaceJwtHttpRequest.tokenCallback;
    }

    public static JwtHelper.TokenCallback getFaceSearchCallback(final IFaceJwtHttpRequest iFaceJwtHttpRequest) {
        return iFaceJwtHttpRequest.tokenCallback;
    }

    public static JwtHelper.TokenCallback getFaceWordCallback(final IFaceJwtHttpRequest iFaceJwtHttpRequest) {
        return iFaceJwtHttpRequest.tokenCallback;
    }
}
