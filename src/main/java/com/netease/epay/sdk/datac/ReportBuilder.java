/*
 * Assembles a JSON report and hands it, wrapped by SoldierUtils, to SoldierUploader. A report
 * either mirrors a SoldierEvent given at construction or is built from public fields set through
 * chained setters, with free-form values kept in an extras object placed under extraInfo. report
 * and reportLocal send the same payload and differ only in the flag passed to the uploader.
 * fetchNsToolInfoAndReport first fetches remote info, adds it to extras, then calls reportLocal.
 */
package com.netease.epay.sdk.datac;

import android.os.Build;
import android.text.TextUtils;

import com.netease.epay.sdk.datac.soldier.SoldierEvent;
import com.netease.epay.sdk.datac.soldier.SoldierUploader;

import org.json.JSONException;
import org.json.JSONObject;

import datautil.SoldierUtils;

/**
 * @deprecated 旧的打点记录及上传接口, wrapper类
 */
@Deprecated
public class ReportBuilder {
    /**
     * When set, buildPayload uses only this event's JSON and ignores every field and extra below.
     */
    private SoldierEvent soldierSource;

    public String sessionId;
    public String orderPid;
    public String hostAppId;
    public String action;
    public String actionUrl;
    public String errorCode;
    public String errorDes;
    public JSONObject extras;
    public String sdkVer;
    public String sdkChannel;
    public String hostAppVer;
    public String extraTag;

    private static final String EXTRA_INFO = "extraInfo";


    public ReportBuilder(){
        extras = new JSONObject();
    }

    /**
     * extras stays null with this constructor; put creates it on first use.
     */
    public ReportBuilder(SoldierEvent event) {
        this.soldierSource = event;
    }

    private String buildPayload() {
        JSONObject jo;
        if (soldierSource != null) {
            jo = soldierSource.toJson();
        } else {
            jo = new JSONObject();
            try {
                // org.json's put removes a key when its value is null, so unset fields are left
                // out of the payload rather than written as null.
                jo.put("orderPID", orderPid);
                jo.put("hostAppId", hostAppId);
                jo.put("action", action);
                jo.put("actionUrl", actionUrl);
                jo.put("errorCode", errorCode);
                jo.put("errorDes", errorDes);
                jo.put("sessionId", sessionId);
                jo.put("sdkVer", sdkVer);
                jo.put("sysVer", String.valueOf(Build.VERSION.SDK_INT));
                jo.put("deviceModel", Build.MODEL);
                if (sdkChannel != null) {
                    jo.put("sdkChannel", sdkChannel);
                }
                jo.put(EXTRA_INFO, extras);
                // An empty host app version is omitted, as well as a null one.
                if (!TextUtils.isEmpty(hostAppVer)) {
                    jo.put("hostAppVer", hostAppVer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return SoldierUtils.wrapPayload(jo);
    }

    public void put(String key, Object value){
        if (extras == null) {
            extras = new JSONObject();
        }
        try {
            extras.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ReportBuilder setHostAppId(String hostAppId) {
        this.hostAppId = hostAppId;
        return this;
    }

    public ReportBuilder setAction(String action, String actionUrl, String errorCode,
                                   String errorDes) {
        this.action = action;
        this.actionUrl = actionUrl;
        this.errorCode = errorCode;
        this.errorDes = errorDes;
        return this;
    }

    public ReportBuilder setHostAppVer(String hostAppVer) {
        this.hostAppVer = hostAppVer;
        return this;
    }

    /**
     * orderId, timeStamp and userName go into extras under extraInfo rather than into the
     * top-level object, unlike orderPid.
     */
    public ReportBuilder setOrderId(String orderId) {
        put("orderId", orderId);
        return this;
    }

    public ReportBuilder setOrderPid(String orderPid) {
        this.orderPid = orderPid;
        return this;
    }

    public ReportBuilder setSdkChannel(String sdkChannel) {
        this.sdkChannel = sdkChannel;
        return this;
    }

    public ReportBuilder setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
        return this;
    }

    public ReportBuilder setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public ReportBuilder setExtraTag(String tag) {
        this.extraTag = tag;
        return this;
    }

    public void report() {
        SoldierUploader.upload(buildPayload(), true);
    }

    public ReportBuilder setTimeStamp(String time){
        put("timeStamp", time);
        return this;
    }

    public void reportLocal(){
        SoldierUploader.upload(buildPayload(), false);
    }

    /**
     * Returns at once, and the report is sent later from the fetcher's callback. If the fetch
     * fails, info is null, so put drops the NSToolInfo key and the report still goes out without
     * it.
     */
    public void fetchNsToolInfoAndReport() {
        NsToolInfoFetcher infoFecher = new NsToolInfoFetcher(){
            @Override
            public void onInfoReady(String info) {
                put("NSToolInfo", info);
                reportLocal();
            }
        };
        infoFecher.fetchInfo(SoldierUploader.getHttpClient());
    }

    /**
     * A null name is replaced with SoldierUtils' default. This setter returns void, so it cannot
     * be chained.
     */
    public void setUserName(String userName){
        if (userName != null) {
            put("userName", userName);
        } else {
            put("userName", SoldierUtils.getDefaultUserName());
        }
    }
}
