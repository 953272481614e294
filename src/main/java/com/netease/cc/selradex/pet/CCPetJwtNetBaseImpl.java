/*
 * Wraps NetBase to call the pet-task award availability endpoint with a token, running the request
 * as a RequestTask through start() and sending the result to the caller's JwtJsonObjectCallBack.
 */
package com.netease.cc.selradex.pet;

import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.common.jwt.NetBase;
import com.netease.cc.common.okhttp.HttpClient2;

import app.config5.ApiUrls;

import java.util.HashMap;

import task.RequestTask;

class CCPetJwtNetBaseImpl extends NetBase {

    public CCPetJwtNetBaseImpl() {}

    public void requestAwardAvailable(JwtJsonObjectCallBack callBack) {
        start(new RequestTask() {
            @Override
            public void run() {
                // Passes two empty maps; callBack receives the response and the inherited
                // tokenCallback goes along for token handling.
                setRequest(HttpClient2.requestWithToken(
                        ApiUrls.apiUrl("/v1/pettask/award/available"),
                        new HashMap<>(),
                        new HashMap<>(),
                        callBack,
                        CCPetJwtNetBaseImpl.this.tokenCallback));
            }
        }, callBack);
    }
}
