/*
 * Builds JSON request bodies for login, version, mobile code, binding, ping, mobile query and
 * security verification, and sends each one through the shared TCP client. A lazily created
 * singleton keeps the application context in a static field. Every send method obtains a JsonData,
 * fills its mJsonData object and passes it to TCPClient, with 41247 as the first and third
 * argument and a per-request command as the second and fourth. A JSONException while the body is
 * being filled is logged, and that request is not sent.
 */
package guess.tcp;

import android.content.Context;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.services.global.model.SecurityInfo;

import java.util.List;

import org.json.JSONException;

import app.log4.Logger2;

/**
 * GuessTcp 相关的TCP请求发送
 */
public class GuessTcpSender {

    private static final String TAG = "GuessTcp";

    /**
     * This field is static, so every instance shares it, and the constructor writes it.
     */
    private static Context appContext;
    private static GuessTcpSender instance;

    /**
     * The application context of the first call's context is kept; contexts passed on later calls are ignored.
     */
    public static GuessTcpSender getInstance(Context context) {
        if (instance == null) {
            instance = new GuessTcpSender(context);
        }

        return instance;
    }

    private GuessTcpSender(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public void sendLoginCheck(int loginFrom, String mobile, String captcha, String token, boolean isTicketLogin) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("type", loginFrom);
            jsonData.mJsonData.put("mobile", mobile);
            // The sms field is added only for type 2, and command 17 is used for a ticket login
            // and 7 otherwise. Example: type 2 with ticket false sends type, mobile, sms and token
            // under command 7.
            if (loginFrom == 2) {
                jsonData.mJsonData.put("sms", captcha);
            }
            jsonData.mJsonData.put("token", token);
            int cmd = isTicketLogin ? 17 : 7;
            TCPClient.getInstance(appContext).send(41247,
                    cmd,
                    41247,
                    cmd,
                    jsonData, true, false);
        } catch (JSONException e) {
            Logger2.logException(TAG, e, false);
        }
    }

    public void sendVersionInfo(int fromType) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("new_version", 3);
            jsonData.mJsonData.put("from_where", fromType);
            jsonData.mJsonData.put("sn", AppConfig.getDeviceSN());
            // Unlike the other requests, this one passes false as the sixth argument to send.
            TCPClient.getInstance(appContext).send(41247,
                    1,
                    41247,
                    1,
                    jsonData, false, false);
        } catch (JSONException e) {
            Logger2.logException(TAG, e, false);
        }
    }

    public void sendMobileCode(int type, String mobile) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("source", type);
            jsonData.mJsonData.put("mobile", mobile);
            TCPClient.getInstance(appContext).send(41247,
                    5,
                    41247,
                    5,
                    jsonData, true, false);
        } catch (JSONException e) {
            Logger2.logException(TAG, e, false);
        }
    }

    public void sendMobileBind(int type, String bindMobile) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("source", type);
            jsonData.mJsonData.put("mobile", bindMobile);
            TCPClient.getInstance(appContext).send(41247,
                    15,
                    41247,
                    15,
                    jsonData, true, false);
        } catch (JSONException e) {
            Logger2.logException(TAG, e, false);
        }
    }

    public void sendPing() {
        // Ping adds no fields to the obtained body, so there is no JSONException to handle.
        TCPClient.getInstance(appContext).send(41247,
                11,
                41247,
                11,
                JsonData.obtain(),
                true, false);
    }

    public void sendMobileQuery(String mobile) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("mobile", mobile);
            TCPClient.getInstance(appContext).send(41247,
                    18,
                    41247,
                    18,
                    jsonData,
                    true, false);
        } catch (JSONException e) {
            Logger2.logException(TAG, e, false);
        }
    }

    /**
     * 安全验证
     */
    public void sendSecurityVerify(String verification, int securityType, int mobileDeprecated, int notifySid, List<String> sec) {
        JsonData jsonData = JsonData.obtain();
        try {
            // A phone-type check sends the verification string as sms, and any other type sends it
            // as pwd.
            if (SecurityInfo.isPhoneType(securityType)) {
                jsonData.mJsonData.put("sms", verification);
            } else { //密码
                jsonData.mJsonData.put("pwd", verification);
            }
            jsonData.mJsonData.put("type", securityType);
            jsonData.mJsonData.put("sn", AppConfig.getDeviceSN());
            jsonData.mJsonData.put("notify_sid", notifySid);
            // The sec array is added only when the list is non-empty, and it keeps the list's
            // order.
            if(sec != null && sec.size() > 0){
                org.json.JSONArray jsonArray = new org.json.JSONArray();
                for (int i = 0; i < sec.size(); i++) {
                    jsonArray.put(sec.get(i));
                }
                jsonData.mJsonData.put("sec", jsonArray);
            }
            // notifySid drives two choices. Zero leaves out mobile_deprecated and selects command
            // 13, and any other value adds it and selects command 3. Example: notifySid 5 with
            // mobileDeprecated 1 sends mobile_deprecated=1 under command 3.
            if(notifySid !=0){
                jsonData.mJsonData.put("mobile_deprecated", mobileDeprecated);
            }

            int cmd;
            if (notifySid == 0) {
                cmd = 13;
            }else {
                cmd = 3;
            }
            TCPClient.getInstance(appContext).send(41247,
                    cmd,
                    41247,
                    cmd,
                    jsonData,
                    true,
                    false);
        } catch (JSONException e) {
            // Unlike the other methods, a failure here goes to logError, with the last flag set to
            // true.
            Logger2.logError(TAG, "sendGuessSecurityVerify", e, true);
        }
    }
}
