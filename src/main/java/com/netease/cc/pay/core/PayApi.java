/*
 * Builds request maps for the pay server and turns its JSON replies into models. requestPay and
 * requestPayWithLogin share buildBaseParams and the private requestPayInfo pipeline, while
 * requestBuyPoint assembles its own map. Both pipelines send through TcpRxHelper, parse on the io
 * scheduler and deliver on the Android main thread. A pay-info reply with a nonzero result becomes
 * an error in the stream, but a buy-point reply is returned with its code for the caller to check.
 */
package com.netease.cc.pay.core;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.rx2.TcpRxHelper;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import app.pay3.PayLogChannels;
import app.pay3.TimeConverter;
import app.ui.common.AppContext2;
import pay.order.PayParams;

import java.util.Map;

import org.json.JSONObject;

public class PayApi {

    // 构建各支付方式的必要参数
    private Map<Object, Object> buildBaseParams(CcPayParams params) {
        // Starts from amount and position only. The pay method's converter then adds its own keys
        // to this same map, for example paygate and subgate for DefaultPayConverter.
        Map<Object, Object> base = TcpRxHelper.mapOf("amount", params.getTicketNumber(), "position",
                params.getPosition());
        final CcPayMethod payMethod = params.getPayMethod();
        // 各支付方式的必要参数转换
        return payMethod.getConverter().convertParams(payMethod, base);
    }

    private static CcBuyPointJModel parseBuyPointModel(JSONObject pvo) throws Exception {
        CcBuyPointJModel result = new CcBuyPointJModel();
        // Missing fields fall back to -1 for result and type, and mkeySupport is true only when
        // jjl is exactly 1.
        result.code = pvo.optInt("result", -1);
        JSONObject data = pvo.optJSONObject("data");
        result.type = data.optInt("type", -1);
        result.cos = data.optString("cos");
        result.mobile = data.optString("mobile", "");
        result.mkeySupport = data.optInt("jjl", 0) == 1;
        return result;
    }

    private static CcPayInfoJModel parsePayInfo(JSONObject pvo) throws Exception {
        // A missing result reads as -1 and fails like any other nonzero code, raising
        // CcPayResponseException with the whole reply.
        int code = pvo.optInt("result", -1);
        if (code != 0) {
            throw new CcPayResponseException(code, "请求失败,请求结果为 " + pvo);
        }
        return JsonModel.parseObject(pvo.optJSONObject("data").toString(), CcPayInfoJModel.class);
    }

    private io.reactivex.Observable<CcPayInfoJModel> requestPayInfo(Map<Object, Object> reqData) {
        // Parsing runs on an io thread. A thrown parse or response exception reaches subscribers
        // as onError on the main thread.
        return TcpRxHelper.requestWithFlag(40993, 1115, true, reqData)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(PayApi::parsePayInfo)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public io.reactivex.Observable<CcPayInfoJModel> requestPayWithLogin(CcPayParams payParams, String loginId,
            String loginToken) {
        Map<Object, Object> baseParams = buildBaseParams(payParams);
        // These keys are added after the converter has run, so a converter key with the same name
        // would be replaced.
        baseParams.put("loginId", loginId);
        baseParams.put("loginToken", loginToken);
        return requestPayInfo(baseParams);
    }

    public io.reactivex.Observable<CcBuyPointJModel> requestBuyPoint(PayParams params) {
        CcPayParams payParams = params.pay;
        Map<Object, Object> reqData = TcpRxHelper.mapOf(
                "amount", payParams.getTicketNumber(),
                "exchange_type", 1,
                "clientVersion", DeviceInfo.getVersionCode(AppContext2.getApplication()),
                "point", TimeConverter.centisToSeconds(payParams.getTicketNumber()),
                "position", payParams.getPosition(),
                "version", DeviceInfo.getVersionCode(AppContext2.getApplication()),
                "new_version", 2,
                "device_id", AppConfig.getDeviceSN()
        );
        // Optional keys are added only when present: type from count, password from name and cos
        // from description.
        final Integer type = params.count;
        if (type != null) {
            //非必要参数
            reqData.put("type", type);
        }
        if (!TextUtils.isEmpty(params.name)) {
            reqData.put("password", params.name);
        }
        if (!TextUtils.isEmpty(params.description)) {
            reqData.put("cos", params.description);
        }
        // This check throws synchronously inside requestBuyPoint when code is set but message is
        // null, before any Observable is returned.
        if (params.code != null) {
            PayLogChannels.CORE_LOGGER.debug("添加 V2 验证参数");
            // 如果 checkType 不为空，则需要验证 password 不能为空
            if (params.message == null) {
                throw new IllegalArgumentException("checkType 不为空时候，password 不能为空");
            }
            Map<String, Object> vp = new ArrayMap<>(2);
            vp.put("check_type", params.code);
            vp.put("passwd", params.message);
            // The check pair is sent nested as one JSON object under new_version_check, not as
            // top-level keys.
            reqData.put("new_version_check", new JSONObject(vp));
        }
        return TcpRxHelper.requestWithFlag(40993, 3, true, reqData)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(pvo -> {
                    return parseBuyPointModel(pvo);
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public io.reactivex.Observable<CcPayInfoJModel>  requestPay(CcPayParams payParams) {
        Map<Object, Object> baseParams = buildBaseParams(payParams);
        return requestPayInfo(baseParams);
    }
}
