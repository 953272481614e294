/*
 * Implements the OCR kit's data-collection hooks. call posts the OCR JSON with a loading
 * indicator, after tagging the customer tracking map with a call channel, and ignores the reply.
 * dataCollect forwards tracking events to DataTrackUtil with the keeper map plus a fixed bizType.
 */
package com.netease.epay.sdk.face.net;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;

import com.netease.epay.brick.ocrkit.DataCollector;
import com.netease.epay.sdk.datac.DataTrackUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.model.CommonParams;

import com.netease.epay.sdk.base.util.JsonUtils;

import com.netease.epay.sdk.base.network.HttpCallback2;

@Keep
public class OcrBillRequest implements DataCollector {
    @Override
    public void call(final FragmentActivity fragmentActivity, String ocrInfoJson, Map customerTrackInfo) {
        // Starts empty when the map is null or empty, so the channel tag is still added.
        JSONObject customerTrack = new JSONObject();
        if (customerTrackInfo != null && customerTrackInfo.size() > 0) {
            customerTrack = new JSONObject(customerTrackInfo);
        }
        JsonUtils.put(customerTrack, "callChannel", "EPAYSDK");
        // The success callback is empty, so nothing from the server's reply is used; the activity
        // is passed only so the loading indicator has a host.
        HttpClient.sendPostWithLoading(ocrInfoJson, new CommonParams().putExtra("customerTrack", customerTrack).build(), false, fragmentActivity, new HttpCallback2<Object>() {
            @Override
            public void success(FragmentActivity activity, Object object) {
                // 结果无需处理
            }
        }, false);
    }

    @Override
    public void dataCollect(String name, String kvs, String customerTrackInfo, Map<String, String> keeperTrackInfo) {
        // Copies the keeper map rather than writing into it, so adding bizType never changes the
        // caller's map; a null map yields an extras map holding only bizType.
        Map<String, String> extras = keeperTrackInfo == null ? new HashMap<String, String>() : new HashMap<>(keeperTrackInfo);
        extras.put("bizType", "内嵌epaysdk");
        DataTrackUtil.track(kvs, name, customerTrackInfo, extras);
    }
}
