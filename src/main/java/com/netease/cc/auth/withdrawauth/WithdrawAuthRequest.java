/*
 * Builds the real-name submission POST. The front picture, back picture and video values of a
 * WithdrawAuthInfo go as params, and the caller's cookie goes as the Cookie header. The returned
 * RequestCall delivers the JSON result to the given callback.
 */
package com.netease.cc.auth.withdrawauth;

import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.services.global.model.WithdrawAuthInfo;

import java.util.HashMap;
import java.util.Map;

import app.config5.ApiUrls;

class WithdrawAuthRequest {

    public WithdrawAuthRequest() {
    }

    public static RequestCall uploadAuthInfo(WithdrawAuthInfo authInfo,
                                             String cookie,
                                             JsonResponseCallback callback) {
        String url = ApiUrls.iUrl(ApiConstants.zhimaRealnameSubmitPath);

        Map<String, String> params = new HashMap<>(3);
        params.put("f_pic", authInfo.frontPicture);
        params.put("b_pic", authInfo.backPicture);
        params.put("video", authInfo.video);

        Map<String, String> headers = new HashMap<>(1);
        headers.put("Cookie", cookie);

        return HttpClient2.post(url, headers, params, callback);
    }
}
