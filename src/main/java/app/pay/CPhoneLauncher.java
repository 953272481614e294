/*
 * Starts an optional CPhone component for the chosen payment method, and reaches it only by
 * reflection so the app still runs without it. The constructor reads a per-app business id from
 * remote config and a local on/off preference. launchCPhone checks both values and skips a
 * method/card pair that was already launched, by comparing it with the shared PayState.bankCardNo.
 * It then builds a JSON payload, passes it with a no-op result callback to the entrance class's
 * constructor, and starts the returned launcher with the stored context. A missing class is
 * reported and shown as a toast instead of being thrown.
 */
package app.pay;

import android.content.Context;
import android.text.TextUtils;

import com.netease.epay.sdk.base.qconfig.ConfigManager;
import com.netease.epay.sdk.base.util.Logger;
import app.config.ConfigParser;
import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.util4.ErrorReporter;
import app.util4.PreferenceUtils;
import app.util4.ToastUtils;
import epay.base.PayState;
import miretro.ContextLauncher;

import java.lang.reflect.Constructor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动云盾
 */
public class CPhoneLauncher
{

    /**
     * Key names of the JSON payload that launchCPhone builds.
     */
    private static String businessIdKey = "businessId";
    private static String payMethodKey = "payMethod";
    private static String quickPayIdKey = "quickPayId";
    private Context context;
    private String businessId;
    /**
     * launchCPhone goes on only when this is 1; the value comes from preferences and defaults to 1
     * when unset.
     */
    private int cphoneEnableState = 0;

    private JSONObject yidunConfig;

    public CPhoneLauncher(Context context)
    {
        // With a null context every field keeps its default, so businessId stays null and
        // launchCPhone later reports EP1905_P and returns.
        if (context == null)
        {
            return;
        }

        this.context = context;
        if (!"empty".equals(businessId))
        {
            // The parser stores the "yidun_Android" object in yidunConfig and returns null.
            // businessId is filled below only if yidunConfig is already set when the next check
            // runs.
            ConfigManager.getInstance().getConfigAs("NEP_YiDun_Config", new ConfigParser()
            {
                @Override
                public ConfigParser parse(JSONObject configJson)
                {
                    if (configJson != null)
                    {
                        yidunConfig = configJson.optJSONObject("yidun_Android");
                    }
                    return null;
                }
            });
            if (yidunConfig != null)
            {
                // The business id is looked up by this app's package name; a missing entry yields
                // "empty", which launchCPhone treats as not configured.
                businessId = yidunConfig.optString(context.getPackageName(), "empty");
            }
            Logger.debug("businessId:" + businessId);
        }
        cphoneEnableState = PreferenceUtils.getInt2(context, "epaysdk_local_cphone_enable_state", 1);
    }

    /**
     * 启动云盾
     */
    public void launchCPhone(String payMethod, String cardNo)
    {

        if (businessId == null || "empty".equals(businessId) || cphoneEnableState != 1)
        {
            ErrorReporter.report(null, "EP1905_P");
            return;
        }

        if (payMethod == null)
        {
            ErrorReporter.reportBusinessError("EP1906_P");    //付款方式不能为空
            return;
        }

        // Dedupe key: quickpay with card 6222 gives "quickpay6222", and balance gives "balance". A
        // key equal to the last launched one returns at once.
        String payKey = payMethod;
        if ("quickpay".equals(payMethod))
        {
            payKey = payMethod + cardNo;
        }

        if (TextUtils.equals(PayState.bankCardNo, payKey))
        {
            return;
        }

        // The key is recorded before the launch attempt, so a failure below still marks it as done
        // and the next identical call is skipped.
        PayState.bankCardNo = payKey;

        JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.put(payMethodKey, payMethod);
            jsonObject.put(quickPayIdKey, cardNo);
            jsonObject.put(businessIdKey, businessId);
        }
        catch (JSONException e)
        {
            // A failed put is reported, but the launch still goes on with whatever keys were
            // added.
            ErrorReporter.report(e, "EP1907");
        }

        try
        {
            //如果未接入云盾则会因为ClassNotFoundException而不调用此功能
            Class cls = Class.forName("com.netease.epay.sdk.cphone.CPhoneEntrance");
            Constructor<?> constructor;
            constructor = cls.getConstructor(JSONObject.class, BaseController2.class);
            if (constructor == null)
            {
                return;
            }
            // The entrance object must implement ContextLauncher, or the cast throws and the
            // generic catch reports EP1909. Its result callback ignores every ControllerResult.
            ContextLauncher launcher = (ContextLauncher) constructor.newInstance(jsonObject, new BaseController2()
            {
                @Override
                public void onResult(ControllerResult result)
                {

                }
            });
            if (launcher != null)
            {
                launcher.start(context);
            }
        }
        catch (ClassNotFoundException e)
        {
            ErrorReporter.report(e, "EP1908_P");  //手动报错，不抛异常
            ToastUtils.showToastMessage(context, "error class pathcom.netease.epay.sdk.cphone.CPhoneEntrance");
            Logger.warn("Must Fix !!! error class path:com.netease.epay.sdk.cphone.CPhoneEntrance");
        }
        catch (Exception e)
        {
            ErrorReporter.report(e, "EP1909");
        }
    }

    /**
     * Sets yidunConfig from outside and returns the same object; businessId is not recomputed,
     * because that lookup happens only in the constructor.
     */
    public static JSONObject storeYidunConfig(CPhoneLauncher launcher, JSONObject jSONObject)
    {
        launcher.yidunConfig = jSONObject;
        return jSONObject;
    }
}
