/*
 * Carries the settings NetCenter reads to send one request: URL, method, headers, timeouts, form
 * parameters and a callback, plus the multipart boundary used in the HTTP Content-Type header. The
 * onInterruptHandle hook that NetCenter calls with the body stream comes from the implemented
 * interfaces.
 */
package com.netease.androidcrashhandler.net;

import com.netease.androidcrashhandler.util.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public abstract class NetRequest implements NetResponseImpl, NetInterrupterImpl, Callable<Integer> {

    public static final String TAG = "NOne_Request";

    /**
     * Empty by default, so NetCenter.excute returns null until a URL is set.
     */
    public String mUrl = "";
    /**
     * POST by default, which makes NetCenter write the parameters as the body rather than the
     * query string.
     */
    public String mMethod = "POST";
    public HashMap<String, Object> mHeaderMap = new HashMap<String, Object>();
    /**
     * Both timeouts go straight to setConnectTimeout and setReadTimeout, so they are in
     * milliseconds; 5000 is five seconds.
     */
    public int mConnectTimeOut = 5000;
    public int mReadTimeOut = 5000;
    public Map<String, Object> mParamsMap = new HashMap<String, Object>();
    public NetCallbackImpl mNetCallbackImpl = null;
    /**
     * Appended after boundary= in the HTTP Content-Type header.
     */
    public final static String BOUNDARY = "--------------------------THISISHUANGJIEFENG";

    public NetRequest() {
    }


    public int getmConnectTimeOut() {
        return mConnectTimeOut;
    }

    public HashMap<String, Object> getmHeaderMap() {
        return mHeaderMap;
    }

    public String getmMethod() {
        return mMethod;
    }

    public NetCallbackImpl getmNetCallbackImpl() {
        return mNetCallbackImpl;
    }

    public Map<String, Object> getmParams() {
        return mParamsMap;
    }

    public int getmReadTimeOut() {
        return mReadTimeOut;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmConnectTimeOut(int connectTimeOut) {
        this.mConnectTimeOut = connectTimeOut;
    }

    /**
     * Stores the given map itself; null is allowed, since NetCenter and toString both check for it
     * before use.
     */
    public void setmHeaderMap(HashMap<String, Object> headerMap) {
        this.mHeaderMap = headerMap;
    }

    public void setmMethod(String method) {
        this.mMethod = method;
    }

    public void setmNetCallbackImpl(NetCallbackImpl netMCallbackImpl) {
        this.mNetCallbackImpl = netMCallbackImpl;
    }

    /**
     * Like the header setter, the map is kept by reference and may be null, in which case no
     * parameters are sent.
     */
    public void setmParams(Map<String, Object> params) {
        this.mParamsMap = params;
    }

    public void setmReadTimeOut(int readTimeOut) {
        this.mReadTimeOut = readTimeOut;
    }

    public void setmUrl(String url) {
        LogUtils.i("trace", "NetRequest [setmUrl] url = " + url);
        this.mUrl = url;
    }

    @Override
    public String toString() {
        StringBuilder paramsSB = new StringBuilder();
        paramsSB.append("NetRequest mUrl=");
        paramsSB.append(mUrl);
        paramsSB.append(", mMethod=");
        paramsSB.append(mMethod);
        // Null maps are left out of the string rather than printed.
        if (null != mHeaderMap) {
            paramsSB.append(", mHeaderMap=");
            paramsSB.append(mHeaderMap.toString());
        }
        if (null != mParamsMap) {
            paramsSB.append(", mParams=");
            paramsSB.append(mParamsMap.toString());
        }
        return paramsSB.toString();
    }

}
